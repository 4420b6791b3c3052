/*
 * Handles the return call from the Poste payment page: processRequest sends every request to
 * getResponse, which builds a PosteRes from the application parameters, fills it from the request
 * and throws when isMacRitornoOk fails. ESITO then chooses the ok or ko page, and recordOrder in
 * the subclass runs only on ESITO_OK. Either way the PosteRes is stored under BEAN_KC_RES,
 * preparePaymenResPage runs and callJsp forwards. Any exception moves to the error page and calls
 * preparePaymenResPage with null, so subclasses must handle a null result.
 */
package com.ralvitra.bank.servlet.poste2019;

import com.ralvitra.bank.poste2019.PosteRes;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GetPosteResponseSvlt extends PosteSvlt {
    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    protected abstract void preparePaymenResPage(
            HttpServletRequest req,
            HttpServletResponse res,
            PosteRes posteRes);

    /**
     * Runs only for a response whose MAC was accepted and whose ESITO is ESITO_OK.
     */
    protected abstract void recordOrder(
            HttpServletRequest req,
            HttpServletResponse res,
            PosteRes posteRes);

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    @Override
    protected void getResponse(HttpServletRequest req, HttpServletResponse res) {
        try {
            // variabili
            PosteRes posteRes = new PosteRes(getApFull(req));
            // body
            // fill the response object from the request parameters
            fillObject(req, posteRes);
            // controllo: a response without the MAC of Poste is not valid
            if (!posteRes.isMacRitornoOk()) {
                throw new IllegalArgumentException("MAC non valido");
            }
            // A null ESITO throws and is handled as an error; every value other than ESITO_OK
            // selects the ko page.
            if (posteRes.getESITO().equals(PosteRes.ESITO_OK)) {
                setJspPageRelative(getJspOkPage(req, res), req);
                // If this throws, the ok page already set is replaced by the error page in the
                // catch.
                recordOrder(req, res, posteRes);
            } else {
                setJspPageRelative(getJspKoPage(req, res), req);
            }
            // expose the result of payment and let the subclass prepare the result page
            req.setAttribute(BEAN_KC_RES, posteRes);
            preparePaymenResPage(req, res, posteRes);
            callJsp(req, res);
        } catch (Exception e) {
            String temp;
            setJspPageRelative(getJspErrorPage(req, res), req);
            temp = "ERRORE!!Key Client! Risposta non valida: ";
            // ++ debug
            sendMessage(req, temp);
            handleDebug(temp, 2);
            // -- debug
            preparePaymenResPage(req, res, null);

            callJsp(req, res);
        }
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    @Override
    protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
        // body
        getResponse(req, res);
    }
}
