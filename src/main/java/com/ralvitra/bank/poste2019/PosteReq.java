/*
 * Builds the outgoing payment-start request for the card payment gateway. It combines order fields
 * set by the caller (amount, currency, order number, language, emails, user id) with gateway
 * settings read through getParm. getRequestUrl appends all of them as query parameters to the test
 * or production base URL, and adds a MAC that getMacPagamento computes over a fixed-order subset
 * of the same fields, keyed by the start MAC key parameter. initApplicationParms creates or
 * completes those parameter records, so it must have run against the same ApplParmFull before the
 * parameter getters return useful text.
 */
package com.ralvitra.bank.poste2019;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.common.Parm;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.DBAdapter;
import com.ralvitra.reg.EcDc;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PosteReq extends _BankAdapter {

    //input
    private String VALUTA;
    /**
     * Order number; getNUMORD trims it, so both the request URL and the MAC see the trimmed value.
     */
    private String NUMORD;
    private String IMPORTO;
    private String LINGUA;  // ITA/EN
    private String EMAILESERC;

    /**
     * EMAIL and USERID are returned exactly as stored, without the null-to-empty mapping that the
     * other input getters apply.
     */
    private String EMAIL;
    private String USERID;

    // costanti dichiarate
    public final static String TCONTAB_DIFFERITA = "D";
    public final static String TCONTAB_IMMEDIATA = "I";
    public final static String LANG_CODE_IT = "ITA";
    public final static String LANG_CODE_EN = "EN";

    /**
     * Codes of the application parameters read by the getters below and created by
     * initApplicationParms; each code is also stored as that parameter's description.
     */
    public final static String P_POSTE19_MAC_KEY_START = "POSTE19_MAC_KEY_START";
    public final static String P_POSTE19_URL_BACK = "POSTE19_URL_BACK";
    public final static String P_POSTE19_URL_DONE = "POSTE19_URL_DONE";
    public final static String P_POSTE19_URL_MS = "POSTE19_URL_MS";
    public final static String P_POSTE19_EMAILESERC = "POSTE19_EMAILESERC";
    public final static String P_POSTE19_MAC_KEY_ESITO = "POSTE19_MAC_KEY_ESITO";
    public final static String P_POSTE19_IDNEGOZIO = "POSTE19_IDNEGOZIO";
    public final static String P_POSTE19_TCONTAB = "POSTE19_TCONTAB";
    public final static String P_POSTE19_OPTIONS = "POSTE19_OPTIONS";

    /**
     * Both base URLs already carry a query string, so getRequestUrl appends every field with a
     * leading ampersand.
     */
    public final static String URL_POSTE19_TEST = "https://acquistionlinetest.poste.it/poste/pagamenti/main?PAGE=MASTER";
    public final static String URL_POSTE19_PROD = "https://acquistionline.poste.it/poste/pagamenti/main?PAGE=MASTER";

    /**
     * initApplicationParms writes these texts only into empty parameters: the first into the back
     * URL, the second into both the done URL and the notification URL.
     */
    public final static String DEFAULT_URL_BACK_AND_DONE = "http://localhost/tf15/RicevutaPoste.abl";
    public final static String DEFAULT_URL_MS = "http://localhost/tf15/RicevutaPoste.abl";
    /**
     * Initial text of the start MAC key parameter, written by initApplicationParms only when that
     * parameter's text is empty.
     */
    public final static String TEST_MAC = "CHENESOADESSO";

    /**
     * Single-letter option flags. The OPTIONS parameter text is sent to the gateway unchanged, and
     * PosteRes tests it for the P flag with contains.
     */
    public final static String OPTIONS_G_REDIRIZIONE_IMMEDIATA = "G";
    public final static String OPTIONS_L_ORDINE_DUPLICATO_CODE_07_URLMS = "L";
    public final static String OPTIONS_N_NEGATA_SU_RULDONE = "N";
    public final static String OPTIONS_P_SEND_RESPONSE_CODE_AUT = "P";

    public PosteReq() {
        super();
    }

    /**
     * Passes the parameter source to setAp so the parameter getters can read from it.
     */
    public PosteReq(ApplParmFull apFull) {
        super();
        setAp(apFull);
    }

    /**
     * Null becomes an empty string and surrounding spaces are removed, e.g. " 123 " becomes "123".
     */
    public String getNUMORD() {
        return (NUMORD == null) ? "" : NUMORD.trim();
    }

    public void setNUMORD(String numord) {
        NUMORD = numord;
    }

    /**
     * Returns the amount exactly as set; the separator-free form comes only from getImportoUrl.
     */
    public String getIMPORTO() {
        return (IMPORTO == null) ? "" : IMPORTO;
    }

    public void setIMPORTO(String importo) {
        IMPORTO = importo;
    }

    public String getEMAILESERC() {
        return (EMAILESERC == null) ? "" : EMAILESERC;
    }

    public void setEMAILESERC(String emailEsercente) {
        EMAILESERC = emailEsercente;
    }

    public String getVALUTA() {
        return (VALUTA == null) ? "" : VALUTA;
    }

    public void setVALUTA(String valuta) {
        VALUTA = valuta;
    }

    /**
     * Returns the text of the outcome MAC key parameter, the same key PosteRes uses to check
     * outcome messages.
     */
    public String getAlias() {
        return getParm(P_POSTE19_MAC_KEY_ESITO).getTesto();
    }

    public String getMac() {
        return getMacPagamento();
    }

    /**
     * Builds the MAC input as ampersand-separated name=value pairs in a fixed order, with the URLs
     * left unencoded. It returns EcDc.encodeHMAC_256 of that string, keyed by the start MAC key.
     * Changing the order, a name or the encoding of any value gives a different digest.
     */
    public String getMacPagamento() {
        StringBuffer theUrl = new StringBuffer();
        theUrl.append("&URLMS=");
        theUrl.append(getURLMS());
        theUrl.append("&URLDONE=");
        theUrl.append(getURLDONE());

        theUrl.append("&NUMORD=");
        theUrl.append(getNUMORD());

        theUrl.append("&IDNEGOZIO=");
        theUrl.append(getIDNEGOZIO());

        theUrl.append("&IMPORTO=");
        theUrl.append(getIMPORTO());

        theUrl.append("&VALUTA=");
        theUrl.append(getVALUTA());

        theUrl.append("&TCONTAB=");
        theUrl.append(getTCONTAB());

        theUrl.append("&TAUTOR=I");

        // OPTIONS enters the MAC only when non-empty, the same test getRequestUrl uses, so the
        // signed fields and the sent fields stay in step.
        if (!getOPTIONS().isEmpty()) {
            theUrl.append("&OPTIONS=");
            theUrl.append(getOPTIONS());
        }

        // A null USERID is appended as the text null, both here and in the request URL.
        theUrl.append("&USERID=");
        theUrl.append(getUSERID());

        String res = EcDc.encodeHMAC_256(getMAC_KEY_START(), theUrl.toString());
        System.out.println("stringa mac: " + res);
        return res;
    }

    public String getLINGUA() {
        return (LINGUA == null) ? "" : LINGUA;
    }

    public void setLINGUA(
            String lang) {
        LINGUA = lang;
    }

    public String getRequestUrl() {
        return getRequestUrl(false);
    }

    /**
     * Turns a dotted amount into a form with no separator and two decimals. Null gives 0000; 5
     * becomes 5.00, then 500; 5.1 becomes 5.10, then 510; 5.25 already has two decimals and
     * becomes 525. Only a dot is treated as the separator.
     */
    public String getImportoUrl() {
        if (IMPORTO == null) {
            return "0000";
        }
        String temp = IMPORTO;
        if (temp.indexOf('.') < 0) {        //5 --> 5.00
            temp += "00";
        } else if ((temp.length() - temp.indexOf('.')) < 3) {  // 5.1 --> 5.10
            temp += "0";
        }
        return temp.replace(".", "");
    }

    public String getTestRequestUrl() {
        return getRequestUrl(true);
    }

    /**
     * Creates or completes the nine gateway parameter records and does nothing when ap is null.
     * One Parm instance is reused throughout: each block loads a code with findByCodice, sets
     * group, code, description and zero admin and type flags, then saves. Default texts are
     * written only when the stored text is empty, so repeated runs keep configured values.
     */
    public static void initApplicationParms(ApplParmFull ap) {
        if (ap != null) {
            DBAdapter.logDebug(true, "postepay 2019 chechout initParms: start");
            String l_tipoParm = "POSTEPAY 2019";
            Parm bean = new Parm(ap);

            bean.findByCodice(P_POSTE19_URL_BACK);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_URL_BACK);
            bean.setDescrizione(P_POSTE19_URL_BACK);
            bean.setFlgTipo(0l);
            if (bean.getTesto().equals("")) {
                bean.setTesto(DEFAULT_URL_BACK_AND_DONE);
            }
            // Notes of the three URL parameters and of the start MAC key are rewritten on every
            // run; the remaining notes are set only when empty.
            bean.setNota("La URL verso la quale mandare l’utente in caso di annullamento del processo di pagamento e ritorno alla modifica del carrello");
            bean.save();

            bean.findByCodice(P_POSTE19_URL_DONE);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_URL_DONE);
            bean.setDescrizione(P_POSTE19_URL_DONE);
            bean.setFlgTipo(0l);
            if (bean.getTesto().equals("")) {
                bean.setTesto(DEFAULT_URL_MS);
            }
            bean.setNota(P_POSTE19_URL_MS);
            bean.save();

            bean.findByCodice(P_POSTE19_URL_MS);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_URL_MS);
            bean.setDescrizione(P_POSTE19_URL_MS);
            bean.setFlgTipo(0l);
            if (bean.getTesto().equals("")) {
                bean.setTesto(DEFAULT_URL_MS);
            }
            bean.setNota("La URL che il sistema deve utilizzare per notificare direttamente al negozio l’esito della transazione compiuta ");
            bean.save();

            bean.findByCodice(P_POSTE19_MAC_KEY_START);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_MAC_KEY_START);
            bean.setDescrizione(P_POSTE19_MAC_KEY_START);
            bean.setFlgTipo(0l);
            if (bean.getTesto().equals("")) {
                bean.setTesto(TEST_MAC);
            }
            bean.setNota("E' la chiave per il calcolo del MAC nei messaggi di avvio pagamento");
            bean.save();

            // The outcome key, merchant email, merchant id and options get no default text, so
            // they stay empty until configured. An empty options text leaves OPTIONS out of both
            // the request and the MAC.
            bean.findByCodice(P_POSTE19_MAC_KEY_ESITO);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_MAC_KEY_ESITO);
            bean.setDescrizione(P_POSTE19_MAC_KEY_ESITO);
            bean.setFlgTipo(0l);
            if (bean.getNota().isEmpty()) {
                bean.setNota("E' la chiave per la verifica del MAC nei messaggi di esito emessi da Poste e per l’uso"
                        + "delle API.");
            }
            bean.save();

            bean.findByCodice(P_POSTE19_EMAILESERC);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_EMAILESERC);
            bean.setDescrizione(P_POSTE19_EMAILESERC);
            bean.setFlgTipo(0l);
            if (bean.getNota().isEmpty()) {
                bean.setNota("MAIL ESERCENTE AL QUALE INVIARE L'ESITO DELLA TRANSAZIONE. SE VUOTA VIENE UTILIZZATA QUELLA DELL'ANAGRAFICA DEL NEGOZIO");
            }
            bean.save();

            bean.findByCodice(P_POSTE19_IDNEGOZIO);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_IDNEGOZIO);
            bean.setDescrizione(P_POSTE19_IDNEGOZIO);
            bean.setFlgTipo(0l);
            if (bean.getNota().isEmpty()) {
                bean.setNota("Identificativo del negozio del merchant assegnato da Poste, Merchant ID (MID).");
            }
            bean.save();

            bean.findByCodice(P_POSTE19_TCONTAB);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_TCONTAB);
            bean.setDescrizione(P_POSTE19_TCONTAB);
            bean.setFlgTipo(0l);
            if (bean.getTesto().equals("")) {
                bean.setTesto(TCONTAB_IMMEDIATA);
            }
            if (bean.getNota().isEmpty()) {
                bean.setNota("Tipo di contabilizzazione da utilizzare in questo ordine. Obbligatorio.<br>"
                        + TCONTAB_DIFFERITA + " --> Differita<br>" + TCONTAB_IMMEDIATA + " --> Immediata");
            }
            bean.save();

            bean.findByCodice(P_POSTE19_OPTIONS);
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(P_POSTE19_OPTIONS);
            bean.setDescrizione(P_POSTE19_OPTIONS);
            bean.setFlgTipo(0l);
            if (bean.getNota().isEmpty()) {
                bean.setNota("Opzioni aggiuntive per il pagamento in corso.<br>"
                        + OPTIONS_G_REDIRIZIONE_IMMEDIATA + " – In caso di autorizzazione concessa il sistema invece di mostrare l’esito della transazione al consumatore effettua la redirezione immediata presso URLDONE in modo che il negozio virtuale possa mostrare un proprio “scontrino” personalizzato. In caso di autorizzazione negata all’utente viene riproposta la schermata di inserimento carta.<br>"
                        + OPTIONS_L_ORDINE_DUPLICATO_CODE_07_URLMS + " – Nel caso di ordine duplicato il sistema invia una URLMS con codice di esito 07.<br>"
                        + OPTIONS_N_NEGATA_SU_RULDONE + " – In caso di autorizzazione negata il sistema, invece di mostrare l’esito della transazione al"
                        + "consumatore, effettua la redirezione immediata verso URLDONE.<br>"
                        + OPTIONS_P_SEND_RESPONSE_CODE_AUT + " – Viene restituito, in URLMS E URDONE, il campo RESPONSE_CODE_AUT che rappresenta "
                        + "il codice di risposta ritornato dal backend "
                        + "autorizzativo.<br>");
            }
            bean.save();

            DBAdapter.logDebug(true, "postepay 2019 chechout initParms: stop");

        }
    }

    /**
     * Parameter getters keep no local copy and call getParm on every use.
     */
    private String getIDNEGOZIO() {
        return getParm(P_POSTE19_IDNEGOZIO).getTesto();
    }

    public String getURLBACK() {
        return getParm(P_POSTE19_URL_BACK).getTesto();
    }

    public String getURLDONE() {
        return getParm(P_POSTE19_URL_DONE).getTesto();
    }

    public String getURLMS() {
        return getParm(P_POSTE19_URL_MS).getTesto();
    }

    public String getTCONTAB() {
        return getParm(P_POSTE19_TCONTAB).getTesto();
    }

    /**
     * Always I, the same value that the MAC and the request URL hardcode.
     */
    public String getTAUTOR() {
        return "I";
    }

    public String getOPTIONS() {
        return getParm(P_POSTE19_OPTIONS).getTesto();
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String email) {
        EMAIL = email;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String userId) {
        USERID = userId;
    }

    private String getMAC_KEY_START() {
        return getParm(P_POSTE19_MAC_KEY_START).getTesto();
    }

    /**
     * Builds the full redirect URL: the base URL for the chosen environment, then the fields in a
     * fixed order. The three callback URLs and both email addresses are URL-encoded in UTF-8 here,
     * while the MAC is computed over the unencoded URLs. The amount is sent exactly as getIMPORTO
     * returns it.
     */
    private String getRequestUrl(boolean test) {
        StringBuilder theUrl = new StringBuilder();

        if (test) {
            theUrl.append(URL_POSTE19_TEST);
        } else {
            theUrl.append(URL_POSTE19_PROD);
        }

        theUrl.append("&IMPORTO=");
        theUrl.append(getIMPORTO());

        theUrl.append("&VALUTA=");
        theUrl.append(getVALUTA());

        theUrl.append("&NUMORD=");
        theUrl.append(getNUMORD());

        theUrl.append("&IDNEGOZIO=");
        theUrl.append(getIDNEGOZIO());

        theUrl.append("&URLBACK=");
        theUrl.append(URLEncoder.encode(getURLBACK(), StandardCharsets.UTF_8));

        theUrl.append("&URLDONE=");
        theUrl.append(URLEncoder.encode(getURLDONE(), StandardCharsets.UTF_8));

        theUrl.append("&URLMS=");
        theUrl.append(URLEncoder.encode(getURLMS(), StandardCharsets.UTF_8));

        theUrl.append("&TCONTAB=");
        theUrl.append(getTCONTAB());

        theUrl.append("&TAUTOR=I");

        theUrl.append("&MAC=");
        // The MAC is computed from the current field values at this point, so every setter must be
        // called before the URL is built.
        theUrl.append(getMacPagamento());

        theUrl.append("&LINGUA=");
        theUrl.append(getLINGUA());

        // EMAILESERC is sent only when set and is not part of the MAC.
        if (!getEMAILESERC().isEmpty()) {
            theUrl.append("&EMAILESERC=");
            theUrl.append(URLEncoder.encode(getEMAILESERC(), StandardCharsets.UTF_8));
        }

        if (!getOPTIONS().isEmpty()) {
            theUrl.append("&OPTIONS=");
            theUrl.append(getOPTIONS());
        }

        theUrl.append("&EMAIL=");
        // String.valueOf turns a null email into the text null before encoding, so EMAIL is always
        // present in the URL.
        theUrl.append(URLEncoder.encode(String.valueOf(getEMAIL()), StandardCharsets.UTF_8));

        theUrl.append("&USERID=");
        theUrl.append(getUSERID());

        return theUrl.toString();
    }
}
