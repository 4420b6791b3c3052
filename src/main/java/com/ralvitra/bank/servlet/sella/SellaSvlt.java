/*
 * Base servlet for the GestPay flow at Sella: processRequest calls sendRequest, which fills a
 * SellaReq from the request, copies its fields into a GestPayCrypt, encrypts them and redirects
 * the browser to the Sella payment page with the shop login as parameter a and the encrypted
 * string as b. When encryption reports an error code other than "0", the error page is set and
 * callJsp forwards to it. Page paths come from the SELLA_OK and SELLA_KO application parameters
 * with payRes.jsp as fallback, and callJsp uses the page stored on the request, or the ok page
 * when none is set.
 */
package com.ralvitra.bank.servlet.sella;

import com.ralvitra.bank.sella.GestPayCrypt;
import com.ralvitra.bank.sella.SellaReq;
import com.ralvitra.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SellaSvlt extends AcServlet {
    // -------------------------------------------------------------------------
    // CONSTANTS
    // -------------------------------------------------------------------------
    protected static final String CMD_SEND_REQ = "send";
    protected static final String CMD_GET_RES = "res";
    /**
     * Request attribute name under which GetSellaResponseSvlt exposes the decrypted SellaResp to
     * the result page.
     */
    protected static final String BEAN_SELLA_RES = "sellaResp";
    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {
        if (getJspPage(req).isEmpty()) {
            setJspPageRelative(getJspOkPage(req, res), req);
        }
        try {
            // forward to the result page
            RequestDispatcher rd = getServletContext().getRequestDispatcher(
                    getJspPage(req));
            // A failing forward is only passed to handleDebug; no other output is sent.
            rd.forward(req, res);
        } catch (Exception e) {
            handleDebug(e);
        }
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected void sendRequest(HttpServletRequest req, HttpServletResponse res) {

        try {
            // variabili
            GestPayCrypt objCrypt = new GestPayCrypt();
            // SellaReq is created empty and filled by fillObject from the request parameters
            // before any of its getters are read.
            SellaReq sellareq = new SellaReq();
            // body
            // prende i dati dalla request e li imposta nell'oggetto
            fillObject(req, sellareq);
            // The shop login comes from getCodiceEsercente, so a subclass can supply it per
            // request.
            objCrypt.setShopLogin(getCodiceEsercente(req)); // codice esercente
            objCrypt.setCurrency(sellareq.getMycurrency()); // codice valuta
            // in test si usa un importo fisso
            if (getParm("TEST").getNumeroLong() == 1) {
                objCrypt.setAmount("0.12"); // importo
            } else {
                objCrypt.setAmount(sellareq.getMyamount()); // importo
            }
            objCrypt.setShopTransactionID(sellareq.getMyshoptransactionID());
            // With SELLA_FULL set, buyer name, email, language and custom info are copied only
            // when non-empty; these getters must not return null, since isEmpty is called on them.
            if (getParm("SELLA_FULL").isTrue()) {
                if (!sellareq.getMybuyername().isEmpty()) {
                    objCrypt.setBuyerName(sellareq.getMybuyername());
                }
                if (!sellareq.getMybuyeremail().isEmpty()) {
                    objCrypt.setBuyerEmail(sellareq.getMybuyeremail());
                }
                if (!sellareq.getMylanguage().isEmpty()) {
                    objCrypt.setLanguage(sellareq.getMylanguage());
                }
                if (!sellareq.getMycustominfo().isEmpty()) {
                    objCrypt.setCustomInfo(sellareq.getMycustominfo());
                }
            }
            String tempX;
            tempX = "cod eserc.: " + objCrypt.getShopLogin();
            tempX = tempX + " curr:" + objCrypt.getCurrency();
            tempX = tempX + " amount:" + objCrypt.getAmount();
            tempX = tempX + " shoptranid:" + objCrypt.getShopTransactionID();
            tempX = tempX + " buyername:" + objCrypt.getBuyerName();
            tempX = tempX + " buyeremail:" + objCrypt.getBuyerEmail();
            tempX = tempX + " lang:" + sellareq.getMylanguage();
            tempX = tempX + " custinfo:" + objCrypt.getCustomInfo();
            System.out.println("SELLA:SENDREQUEST ENCRYPT: " + tempX);

            // Encrypt sets the error code read next: "0" means success, any other value leads to
            // the error page.
            objCrypt.Encrypt();
            String encryptedString = "";
            String shopLogin = "";
            if (objCrypt.getErrorCode().equals("0")) {
                // Tutto ok: prepara la url per la richiesta
                encryptedString = objCrypt.getEncryptedString();
                shopLogin = objCrypt.getShopLogin();
                // ho ottenuto la stringa cifrata
                String sellaSite;
                // TEST equal to 1 chooses the test host; the same check above fixed the amount at
                // 0.12, so test payments never carry the order amount.
                if (getParm("TEST").getNumeroLong() == 1) {
                    sellaSite = "testecomm.sella.it";
                } else {
                    sellaSite = "ecomm.sella.it";
                }
                String requestPage =
                        "https://"
                                + sellaSite
                                + "/gestpay/pagam.asp?a="
                                + shopLogin
                                + "&b=" + encryptedString;
                // va alla pagina di richiesta a Sella
                res.sendRedirect(requestPage);
            } else {
                // errore nella cifratura: mostra la pagina di errore

                String temp;
                setJspPageRelative(getJspErrorPage(req, res), req);
                // The message carries the GestPay error code and description and is passed to
                // sendMessage and handleDebug.
                temp = "ERRORE!!GestPay Error! Code: ";
                temp = temp + objCrypt.getErrorCode() + ": ";
                temp = temp + objCrypt.getErrorDescription();
                // ++ debug
                sendMessage(req, temp);
                handleDebug(temp, 2);

                // -- debug

                callJsp(req, res);
            }
        } catch (Exception e) {
            handleDebug(e);
        }
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected String getCodiceEsercente(HttpServletRequest req) {
        // Returns the COD_ESER_SELLA text as it is; an empty value is not replaced here.
        return getParm("COD_ESER_SELLA").getTesto();
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected String getJspErrorPage(HttpServletRequest req, HttpServletResponse res) {
        String temp;
        // SELLA_KO serves the error page too; when its text is empty the call falls through to
        // getJspKoPage, which reads SELLA_KO again and returns payRes.jsp.
        temp = getParm("SELLA_KO").getTesto();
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
        temp = getParm("SELLA_OK").getTesto();
        if (temp.isEmpty()) {
            return ("payRes.jsp");
        }
        return temp;
    }

    // ------------------------------------------------------------------------------
    // ------------------------------------------------------------------------------
    protected String getJspKoPage(HttpServletRequest req, HttpServletResponse res) {
        String temp;
        temp = getParm("SELLA_KO").getTesto();
        if (temp.isEmpty()) {
            return ("payRes.jsp");
        }
        return temp;
    }

    // -----------------------------------------------------------------------------
    // Every request is handled as a client payment's request: receive the params
    // from parent page, calculate Sella variables and redirect to Sella payment page
    // -----------------------------------------------------------------------------
    protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
        // body
        try {
            // Every request starts a payment here; GetSellaResponseSvlt overrides processRequest
            // to handle the return call instead.
            sendRequest(req, res);
        } catch (Exception e) {
            handleDebug(e);
        }
    }

    // -----------------------------------------------------------------------------
    // -----------------------------------------------------------------------------
    protected boolean isSecureServlet(HttpServletRequest req) {
        return false;
    }
}
