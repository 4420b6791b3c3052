/*
 * Base servlet for the Poste payment flow: processRequest reads the cmd parameter and either
 * builds a PosteReq and redirects the browser to its request URL, or hands the request to
 * getResponse, which does nothing here and is overridden by subclasses. Page paths come from
 * application parameters through getParm, each falling back to payRes.jsp or RicevutaKC.abl when
 * the text is empty. The chosen page is stored on the request with setJspPageRelative and read
 * back by callJsp, so a page should be set before callJsp runs or the ok page is used.
 */
package com.ralvitra.bank.servlet.poste2019;

import com.ralvitra.bank.infogroup.ShopnetResp;
import com.ralvitra.bank.poste2019.PosteReq;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PosteSvlt extends AcServlet {
    // -------------------------------------------------------------------------
    // CONSTANTS
    // -------------------------------------------------------------------------
    protected static final String CMD_SEND_REQ = "send";
    /**
     * Commands are compared after getCmd's value is lowercased, so "SEND" or "Res" also match.
     */
    protected static final String CMD_GET_RES = "res";

    /**
     * Request attribute name under which the response subclasses expose the PosteRes to the result
     * page.
     */
    protected static final String BEAN_KC_RES = "KCResp";

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {
        // When no page was set for this request, the ok page is used so the dispatcher always gets
        // a path.
        if (getJspPage(req).isEmpty()) {
            setJspPageRelative(getJspOkPage(req, res), req);
        }
        try {
            // forward to the result page
            RequestDispatcher rd = getServletContext().getRequestDispatcher(
                    getJspPage(req));
            // A failing forward, for example on a committed response, is only passed to
            // handleDebug; nothing more is written to the client.
            rd.forward(req, res);
        } catch (Exception e) {
            handleDebug(e);
        }

    }

    // Risponde all'operazione di pagamento eseguita dal client.
    // Qui non fa nulla: viene ridefinito nelle sottoclassi.
    protected void getResponse(HttpServletRequest req, HttpServletResponse res) {
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected String getJspErrorPage(HttpServletRequest req, HttpServletResponse res) {
        String temp;
        // Reads the same KC_PAY_KO parameter as getJspKoPage; when its text is empty the call goes
        // on to getJspKoPage, which then returns payRes.jsp.
        temp = getParm("KC_PAY_KO").getTesto();
        if (temp.isEmpty()) {
            return (getJspKoPage(req, res));
        }
        return temp;
    }

    // -------------------------------------------------------------------------
    // gives jsp page to be called when operation ok
    // ------------------------------------------------------------------------------
    protected String getJspOkPage(HttpServletRequest req, HttpServletResponse res) {
        String temp;
        temp = getParm("KC_PAY_OK").getTesto();
        if (temp.isEmpty()) {
            return ("payRes.jsp");
        }
        return temp;
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    protected String getJspKoPage(HttpServletRequest req, HttpServletResponse res) {
        String temp;
        temp = getParm("KC_PAY_KO").getTesto();
        if (temp.isEmpty()) {
            return ("payRes.jsp");
        }
        return temp;
    }

    // -----------------------------------------------------------------------------
    // Receives the cmd parameter and acts
    // If the request is a payment response, handle it through getResponse
    // If the request is a client payment's request, receive the params from parent
    // page, build the request url and redirect to the payment page
    // -----------------------------------------------------------------------------
    protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
        // getCmd must not return null, since toLowerCase is called on it before the try block.
        String cmd = getCmd(req).toLowerCase();
        // body
        try {
            if (cmd.equals(CMD_SEND_REQ)) {
                sendRequest(req, res);
            } else if (cmd.equals(CMD_GET_RES)) {
                getResponse(req, res);
            } else { // ogni altro comando e' trattato come richiesta
                // Any command other than res, including an empty one, starts a new payment
                // request.
                sendRequest(req, res);
            }
        } catch (Exception e) {
            handleDebug(e);
        }
    }

    // -----------------------------------------------------------------------------
    // -----------------------------------------------------------------------------
    protected boolean isSecureServlet(HttpServletRequest req) {
        return false;
    }

    // -----------------------------------------------------------------------------
    protected void payKoUpdateOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snres) {
        // nothing
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected void sendRequest(HttpServletRequest req, HttpServletResponse res) {

        try {
            // variabili
            ApplParmFull apFull;
            PosteReq sendReq;
            // body
            apFull = getApFull(req);
            // creates an empty object
            sendReq = new PosteReq(apFull);
            // takes request's parameters and fills object
            fillObject(req, sendReq);
            String theUrl;
            // TEST equal to 1 selects the test URL from PosteReq; any other value, including 0,
            // selects the production URL.
            if (getParm("TEST").getNumeroLong() == 1) {
                theUrl = sendReq.getTestRequestUrl();
            } else {
                theUrl = sendReq.getRequestUrl();
            }
            // An empty URL means PosteReq gave no request address, so the error page is set and
            // forwarded to instead of redirecting.
            if (!theUrl.equals("")) {
                res.sendRedirect(theUrl);
            } else {
                String temp;
                setJspPageRelative(getJspErrorPage(req, res), req);
                temp = "ERRORE!!POSTE Svlt! Impossibile creare url di richiesta!";
                // ++ debug
                sendMessage(req, temp);
                getResponse(req, res);
                handleDebug(temp, 2);
                // -- debug


                callJsp(req, res);
            }
        } catch (Exception e) {
            // Exceptions here, such as a failing sendRedirect, are only logged through
            // handleDebug.
            handleDebug(e);
        }
    }

    // -----------------------------------------------------------------------------
    // gives the url called by response
    // -----------------------------------------------------------------------------
    protected String getUrlResponse(HttpServletRequest req, HttpServletResponse res) {
        // When KC_URL_RESPONSE has empty text the default RicevutaKC.abl is returned.
        String temp = getParm("KC_URL_RESPONSE").getTesto();
        if (temp.isEmpty()) {
            return ("RicevutaKC.abl");
        }
        return temp;
    }

    // -----------------------------------------------------------------------------
    // gives the url called by response when null
    // -----------------------------------------------------------------------------
    protected String getUrlResponseNull(HttpServletRequest req, HttpServletResponse res) {
        // Same fallback as getUrlResponse, but driven by the KC_URL_RESPONSE_NULL parameter.
        String temp = getParm("KC_URL_RESPONSE_NULL").getTesto();
        if (temp.isEmpty()) {
            return ("RicevutaKC.abl");
        }
        return temp;
    }
}
