/*
 * Builds the query-string URLs that send a customer to the payment gateway, and seeds the
 * configuration those URLs depend on. The caller sets the amount, currency code, transaction code,
 * mail and language on an instance, then asks for getRequestUrl, getFullRequestUrl or
 * getTestRequestUrl. The alias, the MAC key and the response URLs are read from parameter records
 * through getParm, using the P_XPAY_* codes. The mac parameter is a SHA-1 over codTrans, divisa
 * and importo followed by the key. initApplicationParms is meant to run before any URL is built,
 * so that those parameter records exist.
 */
package com.ralvitra.bank.xpay;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.common.Parm;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.DBAdapter;
import com.ralvitra.reg.EcDc;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 
 * richiesta di pagamento Xpay
 */
public class XpayReq extends _BankAdapter {
	 /**
	  * Three-letter page language codes; getMylanguageCode only ever returns the first five, never
	  * ITA-ENG or JPN.
	  */
	 public static final String LANG_CODE_IT = "ITA"; 
	 public static final String LANG_CODE_EN = "ENG"; 
	 public static final String LANG_CODE_ES = "SPA"; 
	 public static final String LANG_CODE_FR = "FRA"; 
	 public static final String LANG_CODE_DE = "GER"; 
	 public static final String LANG_CODE_ITA_ENG = "ITA-ENG"; 		//bilingue italiano-inglese
	 public static final String LANG_CODE_JPN = "JPN"; 
	 
	 /**
	  * Currency codes for the divisa parameter; setDivisa accepts any string, so these are not
	  * enforced.
	  */
	 public static final String DIV_CODE_LIRA = "18"; 
	 public static final String DIV_CODE_DOLLARI = "1"; 
	 public static final String DIV_CODE_EURO = "242"; 
	 public static final String DIV_CODE_STERLINE = "2"; 
	 public static final String DIV_CODE_YEN = "71"; 
	 public static final String DIV_CODE_DOLLARL_HK = "103"; 
	 public static final String DIV_CODE_REAL = "234"; 

	/**
	 * Per-request values; each getter turns null into "", so the URL and the MAC input never
	 * contain the text "null".
	 */
	private String divisa;
	private String codTrans;
	private String mail;
	private String importo;
	private String languageId;
	

	public static final String TEST_ALIAS = "YOUR_XPAY_TEST_ALIAS";
	/**
	 * Codes of the parameter records read through getParm and created by initApplicationParms.
	 */
	public static final String P_XPAY_MAC_KEY =           "XPAY_MAC_KEY";
	public static final String P_XPAY_URL_RESPONSE =   "XPAY_URL_RESPONSE";
	public static final String P_XPAY_ALIAS    =              "XPAY_ALIAS";
	public static final String P_XPAY_PAYMENT_OK_PAGE =         "XPAY_PAY_OK";
	public static final String P_XPAY_PAYMENT_ERROR_PAGE =         "XPAY_PAY_KO";
	public static final String P_XPAY_URL_RESPONSE_NULL=    "XPAY_URL_RESPONSE_NULL";

	/**
	 * Test credentials used by getTestRequestUrl and getMacEsempio, and as defaults written by
	 * initApplicationParms.
	 */
	public static final String TEST_MAC = "YOUR_XPAY_TEST_MAC_KEY";
	public static final String REQ_URL= "https://ecommerce.keyclient.it/ecomm/ecomm/DispatcherServlet";
	public static final String TEST_REQ_URL= "https://coll-ecommerce.keyclient.it/ecomm/ecomm/DispatcherServlet";
	
	/** costruttore */
	public XpayReq() {
		
		super();
	}
	/** costruttore */
	public XpayReq(ApplParmFull apFull) {
		
		super();
		this.setAp(apFull);
	}

	
	public String getCodTrans() {
		
		return this.codTrans == null ? "" : this.codTrans; 
	}
	public void setCodTrans(String codTrans) {
		
		this.codTrans = codTrans;
	}
	public String getImporto() {
		
		return this.importo == null ? "" : this.importo; 
	}
	public void setImporto(String importo) {
		
		this.importo = importo;
	}
	public String getMail() {
		
		return this.mail == null ? "" : this.mail; 
	}
	public void setMail(String mail) {
		
		this.mail = mail;
	}
	public String getDivisa() {
		
		return this.divisa == null ? "" : this.divisa; 
	}
	public void setDivisa(String divisa) {
		
		this.divisa = divisa;
	}
	public String getAlias() {
		
		
		return getParm(P_XPAY_ALIAS).getTesto();
	}
	private String getMylanguageCode() {
		// Compares case-insensitively, so "IT" and "it" both give ITA; any other id, including an
		// empty one, gives "".
		if (getLanguageId().toLowerCase().equals("it")) {
			return LANG_CODE_IT;
		} else if (getLanguageId().toLowerCase().equals("en")) {
			return LANG_CODE_EN;
		} else if (getLanguageId().toLowerCase().equals("es")) {
			return LANG_CODE_ES;
		} else if (getLanguageId().toLowerCase().equals("fr")) {
			return LANG_CODE_FR;
		} else if (getLanguageId().toLowerCase().equals("de")) {
			return LANG_CODE_DE;
		}
		return "";
	}
	public String getMacEsempio() {
		// Signs a fixed amount of 1 with TEST_MAC rather than the configured key, so it agrees
		// with the importo=1 and the test alias sent by getTestRequestUrl.
		String temp="codTrans="+ getCodTrans()+ "divisa="+ getDivisa()+ "importo=1"+ TEST_MAC;
		String res ="";
		try {
			res = EcDc.cryptSHA1Plain(temp);
			// Also prints the hash to standard output; if hashing throws, "" is returned.
			System.out.println(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	public String getMac( ) {
		// Fields are concatenated with no separators, and the key is appended last, e.g.
		// "codTrans=A1divisa=242importo=1250" + key. The amount uses the getImportoUrl form, so
		// the hash matches the importo that getRequestUrl sends.
		String temp="codTrans="+ getCodTrans()+ "divisa="+ getDivisa()+ "importo=" + getImportoUrl()+ getKey();
		String res ="";
		try {
			res = EcDc.cryptSHA1Plain(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public String getLanguageId() {
		
		return this.languageId == null ? "" : languageId; 
	}
	public void setLanguageId(String lang) {
		
		languageId = lang;
	}
	
	
	/** 
	 * costruisce l'url di richiesta con l'importo non formattato
	 */
	public String getFullRequestUrl() {
		// Sends the amount exactly as stored and computes the MAC inline over that same raw
		// amount, so the signed value and the sent value stay equal without the decimal point
		// being removed.
		StringBuffer theUrl = new StringBuffer(REQ_URL);
		theUrl.append("?");
		theUrl.append("alias=");
		// Alias, amount, currency and transaction code go in unencoded, while mail, mac and the
		// response URLs go through URLEncoder.
		theUrl.append(getAlias());			//codice dell'esercente
		theUrl.append("&importo=");
		theUrl.append(getImporto());		//importo della transazione
		theUrl.append("&divisa=");
		theUrl.append(getDivisa());			//codice valuta
		theUrl.append("&codTrans=");
		theUrl.append(getCodTrans());		//identificativo della transazione
		theUrl.append("&mail=");
		theUrl.append(URLEncoder.encode(getMail(), StandardCharsets.UTF_8));			//indirizzo e-mail del cliente
		theUrl.append("&mac=");
		try {
			theUrl.append(URLEncoder.encode(EcDc.cryptSHA1Plain("codTrans="+ getCodTrans()+ "divisa="+ getDivisa()+ "importo=" + getImporto()+ getKey()), "UTF-8"));
		} catch (Exception e) {
			// If hashing throws, mac is left empty and the URL is still returned.
			e.printStackTrace();
		}	//Message Authentication Code
		theUrl.append("&languageId=");
		theUrl.append(getLanguageId());		//lingua della pagina di pagamento
		theUrl.append("&url=");
		theUrl.append(URLEncoder.encode(getUrl(), StandardCharsets.UTF_8));				//url di risposta
		// url_back is added only when its parameter text is not empty.
		if (!getUrl_back().isEmpty()) {
			theUrl.append("&url_back=");
			theUrl.append(URLEncoder.encode(getUrl_back(), StandardCharsets.UTF_8));			//url di ritorno
		}
		
		return theUrl.toString();
	}
	/** 
	 * costruisce l'url di richiesta
	 */
	public String getRequestUrl() {
		// Same layout as getFullRequestUrl, but the amount has no decimal point and the MAC comes
		// from getMac.
		StringBuffer theUrl = new StringBuffer(REQ_URL);
		theUrl.append("?");
		theUrl.append("alias=");
		theUrl.append(getAlias());			//codice dell'esercente
		theUrl.append("&importo=");
		theUrl.append(getImportoUrl());		//importo della transazione senza punto decimale
		theUrl.append("&divisa=");
		theUrl.append(getDivisa());			//codice valuta
		theUrl.append("&codTrans=");
		theUrl.append(getCodTrans());		//identificativo della transazione
		theUrl.append("&mail=");
		theUrl.append(URLEncoder.encode(getMail(), StandardCharsets.UTF_8));			//indirizzo e-mail del cliente
		theUrl.append("&mac=");
		try {
			theUrl.append(URLEncoder.encode(getMac(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}	//Message Authentication Code
		theUrl.append("&languageId=");
		theUrl.append(getLanguageId());		//lingua della pagina di pagamento
		theUrl.append("&url=");
		theUrl.append(URLEncoder.encode(getUrl(), StandardCharsets.UTF_8));				//url di risposta
		if (!getUrl_back().isEmpty()) {
			theUrl.append("&url_back=");
			theUrl.append(URLEncoder.encode(getUrl_back(), StandardCharsets.UTF_8));			//url di ritorno
		}
		
		return theUrl.toString();
	}

	/**
	 * recupera la chiave
	 */
	public String getKey() {
		return getParm(XpayReq.P_XPAY_MAC_KEY).getTesto();
	}
	
	public String getImportoUrl() {
		// A missing amount is sent as "0000".
		if (this.importo == null) return "0000";	//se non c'e importo lo lascio a zero
		String temp = this.importo;
		//se non ci sono decimali aggiungo due zeri alla fine, se ce n'e uno solo aggiungo uno zero
		if (temp.indexOf('.') < 0 ) {
			temp += "00";
		} else if (temp.length() - temp.indexOf('.') < 3) {
			temp += "0";
		}
		//tolgo il punto
		temp = temp.replace(".", "");
		return temp;
	}

	/** 
	 * recupera l'url.
	 */
	public String getUrl() {
		return getParm(XpayReq.P_XPAY_URL_RESPONSE).getTesto();
	}
	/**
	 * recupera l'url_back
	 */
	public String getUrl_back() {
		return getParm(XpayReq.P_XPAY_URL_RESPONSE_NULL).getTesto();
	}
	/** 
	 * costruisce l'url di richiesta per l'ambiente di test
	 */
	public String getTestRequestUrl() {
		// Uses the test endpoint, the fixed test alias, amount 1 and getMacEsempio, but the
		// response URLs still come from the configured parameters.
		StringBuffer theUrl = new StringBuffer(TEST_REQ_URL);
		theUrl.append("?");
		theUrl.append("alias=");
		theUrl.append(TEST_ALIAS);	//codice dell'esercente di test
		theUrl.append("&importo=1");		//importo della transazione
		theUrl.append("&divisa=");
		theUrl.append(getDivisa());			//codice valuta
		theUrl.append("&codTrans=");
		theUrl.append(getCodTrans());		//identificativo della transazione
		theUrl.append("&mail=");
		theUrl.append(URLEncoder.encode(getMail(), StandardCharsets.UTF_8));			//indirizzo e-mail del cliente
		theUrl.append("&mac=");
		try {
			theUrl.append(URLEncoder.encode(getMacEsempio(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}	//Message Authentication Code
		theUrl.append("&languageId=");
		theUrl.append(getLanguageId());		//lingua della pagina di pagamento
		theUrl.append("&url=");
		theUrl.append(URLEncoder.encode(getUrl(), StandardCharsets.UTF_8));				//url di risposta
		if (!getUrl_back().isEmpty()) {
			theUrl.append("&url_back=");
			theUrl.append(URLEncoder.encode(getUrl_back(), StandardCharsets.UTF_8));			//url di ritorno
		}
		
		return theUrl.toString();
	}
	
	/**
	 * verifica e completa configurazione
	 */
	public static void initApplicationParms(ApplParmFull ap) {
		// For each of six codes, the same bean loads the record by code, then resets its type to
		// XPAY, its flags to 0 and its description, and saves it. The text is filled with a
		// default only when the loaded text is empty, so values an administrator has set survive
		// repeated calls.
		boolean debug = false;
		// With no application parameters, nothing is created.
		if (ap == null) return;

		DBAdapter.logDebug(debug, "Xpay initParms: start");
		String l_tipoParm = "XPAY";
		
		Parm bean = new Parm(ap);
	
	
		bean.findByCodice(P_XPAY_PAYMENT_ERROR_PAGE);
		bean.setFlgAdmin(0L);
	
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_XPAY_PAYMENT_ERROR_PAGE);
		bean.setDescrizione(P_XPAY_PAYMENT_ERROR_PAGE);
		bean.setFlgTipo(0L);
		// findByCodice must come before this check, because the loaded text decides whether a
		// default is written.
		if (bean.getTesto().equals("")) bean.setTesto("payRes.jsp");
		bean.setNota(P_XPAY_PAYMENT_ERROR_PAGE);
		bean.save();
		
		bean.findByCodice(P_XPAY_PAYMENT_OK_PAGE);
		bean.setFlgAdmin(0L);
	
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_XPAY_PAYMENT_OK_PAGE);
		bean.setDescrizione(P_XPAY_PAYMENT_OK_PAGE);
		bean.setFlgTipo(0L);
		if (bean.getTesto().equals("")) bean.setTesto("payRes.jsp");
		bean.setNota(P_XPAY_PAYMENT_OK_PAGE);
		bean.save();
	
		bean.findByCodice(P_XPAY_MAC_KEY);
		bean.setFlgAdmin(0L);
	
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_XPAY_MAC_KEY);
		bean.setDescrizione(P_XPAY_MAC_KEY);
		bean.setFlgTipo(0L);
		// Until an administrator changes it, getMac signs real requests with this test key.
		if (bean.getTesto().equals("")) bean.setTesto(TEST_MAC);
		// Unlike the other records, the note for the key and the alias is only written when empty,
		// so an edited note is kept.
		if (bean.getNota().isEmpty())bean.setNota(P_XPAY_MAC_KEY + ". mac di esempio: " + TEST_MAC);
		bean.save();
	
		bean.findByCodice(P_XPAY_ALIAS);
		bean.setFlgAdmin(0L);
	
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_XPAY_ALIAS);
		bean.setDescrizione(P_XPAY_ALIAS);
		bean.setFlgTipo(0L);
		if (bean.getTesto().equals("")) bean.setTesto(TEST_ALIAS);
		if (bean.getNota().isEmpty())bean.setNota(P_XPAY_MAC_KEY + ". ALIAS DI TEST: " + TEST_ALIAS);
		bean.save();
	
		bean.findByCodice(P_XPAY_URL_RESPONSE_NULL);
		bean.setFlgAdmin(0L);
	
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_XPAY_URL_RESPONSE_NULL);
		bean.setDescrizione(P_XPAY_URL_RESPONSE_NULL);
		bean.setFlgTipo(0L);
		if (bean.getTesto().equals("")) bean.setTesto("http://localhost/td/RicevutaXPAY.abl");
		bean.setNota(P_XPAY_PAYMENT_OK_PAGE);
		bean.save();
		
		bean.findByCodice(P_XPAY_URL_RESPONSE);
		bean.setFlgAdmin(0L);
	
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_XPAY_URL_RESPONSE);
		bean.setDescrizione(P_XPAY_URL_RESPONSE);
		bean.setFlgTipo(0L);
		if (bean.getTesto().equals("")) bean.setTesto("http://localhost/td/RicevutaXPAY.abl");
		bean.setNota(P_XPAY_URL_RESPONSE);
		bean.save();
		DBAdapter.logDebug(debug, "Xpay initParms: false");
	}
}
