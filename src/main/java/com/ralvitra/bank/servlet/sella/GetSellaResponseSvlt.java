package com.ralvitra.bank.servlet.sella;

import com.ralvitra.bank.sella.GestPayCrypt;
import com.ralvitra.bank.sella.SellaResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GetSellaResponseSvlt extends SellaSvlt {
    // -----------------------------------------------------------------------------
    // Every request is handled as a Sella response
    // -----------------------------------------------------------------------------
    @Override
    protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
        getResponse(req, res);
    }

    // -----------------------------------------------------------------------------
    // Risponde all'operazione di pagamento di Sella eseguita dal client sul sito
    // di Sella.
    // Recupera i dati passatici da Sella e, se l'operazione e' andata
    // a buon fine, registra l'ordine. Se l'operazione non e' andata a buon fine,
    // mostra la pagina di esito negativo.
    // -----------------------------------------------------------------------------
    protected void getResponse(HttpServletRequest req, HttpServletResponse res) {
        try {
            // variabili
            GestPayCrypt objdeCrypt;
            SellaResp sellaRes;
            // body
            // extract the two parameters
            String shopLogin = req.getParameter("a");
            String encryptedString = req.getParameter("b");
            shopLogin = shopLogin.trim(); //toglie eventuali carriage return e line feed
            encryptedString = encryptedString.trim(); //toglie eventuali carriage return e line feed
            objdeCrypt = new GestPayCrypt();
            // imposta il codice shop
            objdeCrypt.setShopLogin(shopLogin);
            objdeCrypt.setEncryptedString(encryptedString);
            objdeCrypt.Decrypt();

            // controllo
            sellaRes = new SellaResp(objdeCrypt);
            if (sellaRes.getMyerrorcode().equals("0")) {
                // se l'operazione di pagamento e' andata a buon fine
                // allora registra l'ordine
                setJspPageRelative(getJspOkPage(req, res), req);
                recordOrder(req, res, sellaRes);
            } else {
                setJspPageRelative(getJspKoPage(req, res), req);
            }
            // expose the result of payment and let the subclass prepare the result page
            req.setAttribute(BEAN_SELLA_RES, sellaRes);
            preparePaymenResPage(req, res, sellaRes);
            callJsp(req, res);
        } catch (Exception e) {
            String temp;
            setJspPageRelative(getJspErrorPage(req, res), req);
            temp = "ERRORE!!GestPay Error! Risposta non valida: ";
            // ++ debug
            sendMessage(req, temp);
            handleDebug(temp, 2);
            // -- debug
            preparePaymenResPage(req, res, null);

            callJsp(req, res);
        }
    }

    // -----------------------------------------------------------------------------
    // -----------------------------------------------------------------------------
    protected abstract void recordOrder(
            HttpServletRequest req,
            HttpServletResponse res,
            SellaResp sellaRes);

    // -----------------------------------------------------------------------------
    // -----------------------------------------------------------------------------
    protected abstract void preparePaymenResPage(
            HttpServletRequest req,
            HttpServletResponse res,
            SellaResp sellaRes);
}
