/*
 * Holds the fields of a payment outcome message and checks its MAC. The caller fills the fields
 * through the setters. isMacRitornoOk then has getMacEsito rebuild the signed string in a fixed
 * order and hash it with EcDc.encodeHMAC_256, keyed by the outcome MAC key parameter that
 * PosteReq.initApplicationParms creates. It compares that result with the received MAC. getEsito
 * turns an outcome code into an Italian description.
 */
package com.ralvitra.bank.poste2019;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.reg.EcDc;

public class PosteRes extends _BankAdapter {

    private String IMPORTO;
    private String NUMORD;
    private String VALUTA;
    private String ESITO;
    private String AUT;
    private String IDTRANS;
    private String IDNEGOZIO;
    private String MAC;

    private String TCONTAB;
    private String TAUTOR;
    private String BPW_TIPO_TRANSAZIONE;
    private String RESPONSE_CODE_AUT;
    /**
     * These received fields pass through only and do not take part in the MAC.
     */
    private String ALIASSTR;
    private String EMAILTIT;
    private String CFTIT;

    /**
     * Outcome codes: 00 is success, and the others are the refusals and errors described in
     * getEsito.
     */
    public static final String ESITO_OK = "00";
    public static final String ESITO_KO_01 = "01";
    public static final String ESITO_KO_02 = "02";
    public static final String ESITO_KO_03 = "03";
    public static final String ESITO_KO_04 = "04";
    public static final String ESITO_KO_05 = "05";
    public static final String ESITO_KO_06 = "06";
    public static final String ESITO_KO_07 = "07";
    public static final String ESITO_KO_60 = "60";
    public static final String ESITO_KO_66 = "66";

    // descrizione del codice di esito restituito da Poste
    public static final String getEsito(String l_esito) {

        // Matches by exact string equality: an unknown code gives ??, and a null code throws
        // NullPointerException at the first equals. Codes need their leading zero, e.g. 1 does not
        // match 01.
        if (l_esito.equals(ESITO_KO_01)) {
            return "Negata dal sistema";
        }
        if (l_esito.equals(ESITO_KO_02)) {
            return "Negata per problemi sull'anagrafica negozio";
        }
        if (l_esito.equals(ESITO_KO_03)) {
            return "Negata per problemi di comunicazione con i circuiti autorizzativi";
        }
        if (l_esito.equals(ESITO_KO_04)) {
            return "Negata dall'emittente della carta";
        }
        if (l_esito.equals(ESITO_KO_05)) {
            return "Negata per numero carta errato";
        }
        if (l_esito.equals(ESITO_KO_06)) {
            return "Errore imprevisto durante l’elaborazione della richiesta";
        }
        if (l_esito.equals(ESITO_KO_07)) {
            return "Ordine duplicato";
        }
        if (l_esito.equals(ESITO_KO_60)) {
            return "Negata dai controlli antifrode di Poste";
        }
        if (l_esito.equals(ESITO_KO_66)) {
            return "Negata per mancata autenticazione dell’utente nelle procedure di verifica (ACS).";
        }
        if (l_esito.equals(ESITO_OK)) {
            return "Successo";
        }
        return "??";
    }

    public PosteRes() {
        super();

    }

    public PosteRes(ApplParmFull apFull) {
        super();
        setAp(apFull);
    }

    /**
     * Exact, case-sensitive comparison of the received MAC with the recomputed one; a null
     * received MAC throws NullPointerException.
     */
    public boolean isMacRitornoOk() {
        String macCalcolato = getMacEsito();
        if (getMAC().equals(macCalcolato)) {
            return true;
        } else {
            return false;
        }
    }

    public String getKey() {
        return getParm("XPAY_MAC_KEY").getTesto();
    }

    public String getIMPORTO() {
        return IMPORTO;
    }

    public void setIMPORTO(String importo) {
        IMPORTO = importo;
    }

    public String getNUMORD() {
        return NUMORD;
    }

    public void setNUMORD(String numord) {
        NUMORD = numord;
    }

    public String getVALUTA() {
        return VALUTA;
    }

    public void setVALUTA(String valuta) {
        VALUTA = valuta;
    }

    public String getESITO() {
        return ESITO;
    }

    public void setESITO(String esito) {
        ESITO = esito;
    }

    public String getAUT() {
        return AUT;
    }

    public void setAUT(String aut) {
        AUT = aut;
    }

    public String getIDTRANS() {
        return IDTRANS;
    }

    public void setIDTRANS(String idTrans) {
        IDTRANS = idTrans;
    }

    public String getIDNEGOZIO() {
        return IDNEGOZIO;
    }

    public void setIDNEGOZIO(String idNegozio) {
        IDNEGOZIO = idNegozio;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String mac) {
        MAC = mac;
    }

    /**
     * Key for checking outcome messages, stored under the parameter code that PosteReq declares.
     */
    private String getMAC_KEY_ESITO() {
        return getParm(PosteReq.P_POSTE19_MAC_KEY_ESITO).getTesto();
    }

    /**
     * Concatenates the received fields in a fixed order: NUMORD, IDNEGOZIO, AUT, IMPORTO, VALUTA,
     * IDTRANS, TCONTAB, TAUTOR, ESITO, BPW_TIPO_TRANSAZIONE and, optionally, RESPONSE_CODE_AUT.
     * Any change in order, name or value gives a different digest, and unset fields are appended
     * as the text null.
     */
    public String getMacEsito() {
        StringBuffer theUrl = new StringBuffer();
        theUrl.append("&NUMORD=");
        theUrl.append(getNUMORD());

        theUrl.append("&IDNEGOZIO=");
        theUrl.append(getIDNEGOZIO());

        theUrl.append("&AUT=");
        theUrl.append(getAUT());

        theUrl.append("&IMPORTO=");
        theUrl.append(getIMPORTO());

        theUrl.append("&VALUTA=");
        theUrl.append(getVALUTA());

        theUrl.append("&IDTRANS=");
        theUrl.append(getIDTRANS());

        theUrl.append("&TCONTAB=");
        theUrl.append(getTCONTAB());

        theUrl.append("&TAUTOR=");
        theUrl.append(getTAUTOR());

        theUrl.append("&ESITO=");
        theUrl.append(getESITO());

        theUrl.append("&BPW_TIPO_TRANSAZIONE=");
        theUrl.append(getBPW_TIPO_TRANSAZIONE());

        // RESPONSE_CODE_AUT is included only when the configured options text contains P; e.g. GP
        // includes it and G leaves it out. This depends on the current parameter, not on the
        // options sent with the original request.
        if (getOPTIONS().contains(PosteReq.OPTIONS_P_SEND_RESPONSE_CODE_AUT)) {
        theUrl.append("&RESPONSE_CODE_AUT=");
        theUrl.append(getRESPONSE_CODE_AUT());
        }

        String res = EcDc.encodeHMAC_256(getMAC_KEY_ESITO(), theUrl.toString());
        System.out.println("stringa mac esito: " + res);
        return res;
    }

    public String getTCONTAB() {
        return TCONTAB;
    }

    public void setTCONTAB(String tCONTAB) {
        TCONTAB = tCONTAB;
    }

    public String getTAUTOR() {
        return TAUTOR;
    }

    public void setTAUTOR(String tAUTOR) {
        TAUTOR = tAUTOR;
    }

    public String getBPW_TIPO_TRANSAZIONE() {
        return BPW_TIPO_TRANSAZIONE;
    }

    public void setBPW_TIPO_TRANSAZIONE(String bpwTipoTransazione) {
        BPW_TIPO_TRANSAZIONE = bpwTipoTransazione;
    }

    public String getRESPONSE_CODE_AUT() {
        return RESPONSE_CODE_AUT;
    }

    public void setRESPONSE_CODE_AUT(String responseCodeAut) {
        RESPONSE_CODE_AUT = responseCodeAut;
    }

    public String getALIASSTR() {
        return ALIASSTR;
    }

    public void setALIASSTR(String aliasStr) {
        ALIASSTR = aliasStr;
    }

    public String getEMAILTIT() {
        return EMAILTIT;
    }

    public void setEMAILTIT(String emailTit) {
        EMAILTIT = emailTit;
    }

    public String getCFTIT() {
        return CFTIT;
    }

    public void setCFTIT(String cfTit) {
        CFTIT = cfTit;
    }

    /**
     * Reads the same options parameter as PosteReq.getOPTIONS.
     */
    public String getOPTIONS() {
        return getParm(PosteReq.P_POSTE19_OPTIONS).getTesto();
    }

}
