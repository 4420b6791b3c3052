/*
 * Request-side data for a GestPay payment: string fields set by the caller, with getters that turn
 * null into an empty string so a request can be built without null checks. The language code sent
 * to GestPay is either set directly or derived on first read from the ISO code in lang. The static
 * initApplicationParms needs no instance and writes the SELLA parameter records (merchant code,
 * full-contract flag, OK and KO result pages) through a Parm bean, keeping any result page name
 * already configured.
 */
package com.ralvitra.bank.sella;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.common.Parm;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.DBAdapter;

public class SellaReq extends _BankAdapter {

	//Codici lingua GestPay
	//Italiano 	1
	//Inglese 	2
	//Spagnolo 	3
	//Francese 	4
	//Tedesco 	5
	
	final static public String LANG_CODE_IT      ="1";
	/**
	 * The EN code doubles as the fallback for any ISO code that getMylanguageCode does not
	 * recognise.
	 */
	final static public String LANG_CODE_EN      ="2";
	final static public String LANG_CODE_ES      ="3";
	final static public String LANG_CODE_FR      ="4";
	final static public String LANG_CODE_DE      ="5";
	
	//Codici valuta GestPay:
	//Lira 			                18			
	//Euro 	                    242
	//Dollaro USA  				    1
	//Sterlina  				    2
	//Yen  				            71
	//Dollaro Di Hong Kong 		    103
	//Real  		                234
	
    final static public String DIV_CODE_LIRA="18";
    /**
     * Kept as strings because they travel as request text; mycurrency is expected to hold one of
     * these.
     */
    final static public String DIV_CODE_EURO="242";
    final static public String DIV_CODE_DOLLARI="1";
    final static public String DIV_CODE_STERLINE="2";
    final static public String DIV_CODE_YEN="71";
    final static public String DIV_CODE_DOLLARL_HK="103";
    final static public String DIV_CODE_REAL="234";
        
    
    
    /**
     * Parameter codes written by initApplicationParms under the SELLA parameter type.
     */
    public static final String P_COD_ESER_SELLA="COD_ESER_SELLA";	
    public static final String P_SELLA_FULL="SELLA_FULL";
    
    private        String  myshoplogin;  // Numero Rapporto Shop
    private        String  mycurrency;  // Codice valuta
	private        String  myamount; // l'importo della transazione
	private        String  myshoptransactionID; // ID transazione impostato dal merchant. 
	private        String  mybuyername; // Nome dell'acquirente. 
	private        String  mybuyeremail;// Indirizzo e-mail dell'acquirente
	private        String  mylanguage; // codice lingua	
	/**
	 * Two-letter ISO code, compared without regard to case, read only when mylanguage is null or
	 * empty.
	 */
	private        String  lang; //codice ISO della lingua
	private        String  mycustominfo; //dato personalizzato non standard

    public static final String P_PAYMENT_OK_PAGE="SELLA_OK";
    public static final String P_PAYMENT_ERROR_PAGE="SELLA_KO";
	
	public String getMyamount() {
		return  (myamount==null ? "" : myamount);
	}
	public void setMyamount(String myamount) {
		this.myamount = myamount;
	}
	public String getMybuyeremail() {
		return  (mybuyeremail==null ? "" : mybuyeremail);
	}
	public void setMybuyeremail(String mybuyereemail) {
		this.mybuyeremail = mybuyereemail;
	}
	public String getMybuyername() {
		return  (mybuyername==null ? "" : mybuyername);
	}
	public void setMybuyername(String mybuyername) {
		this.mybuyername = mybuyername;
	}
	public String getMycurrency() {
		return  (mycurrency==null ? "" : mycurrency);
	}
	public void setMycurrency(String mycurrency) {
		this.mycurrency = mycurrency;
	}
	public String getMycustominfo() {
		return  (mycustominfo==null ? "" : mycustominfo);
	}
	public void setMycustominfo(String mycustominfo) {
		this.mycustominfo = mycustominfo;
	}
	/**
	 * Derivation is lazy and sticky: the first read with mylanguage null or empty stores the
	 * derived code, so a later setLang has no effect until setMylanguage is called with null or an
	 * empty string.
	 */
	public String getMylanguage() {
		if (mylanguage==null || mylanguage.isEmpty()){
			mylanguage=getMylanguageCode();
		}		
		return (mylanguage );
	}	
	/**
	 * Maps lang to a GestPay language code ignoring case: for example "FR" gives "4", while "pt"
	 * or an empty lang falls through to "2", the English code.
	 */
	private String  getMylanguageCode() {
		
		if (getLang().toLowerCase().equals("it")){
		  return LANG_CODE_IT;
		} else if (getLang().toLowerCase().equals("en")){
			return LANG_CODE_EN;
		} else if (getLang().toLowerCase().equals("es")){
			return LANG_CODE_ES;
		} else if (getLang().toLowerCase().equals("fr")){
			return LANG_CODE_FR;
		} else if (getLang().toLowerCase().equals("de")){
			return LANG_CODE_DE;
		} else return LANG_CODE_EN;
	}
	
	public String getMyshoplogin() {
		return (myshoplogin==null ? "" : myshoplogin);
	}
	public void setMyshoplogin(String myshoplogin) {
		this.myshoplogin = myshoplogin;
	}
	public String getMyshoptransactionID() {
		return (myshoptransactionID==null ? "" : myshoptransactionID);
	}
	public void setMyshoptransactionID(String myshoptransactionID) {
		this.myshoptransactionID = myshoptransactionID;
	}
	public void setMylanguage(String mylanguage) {
		this.mylanguage = mylanguage;
	}
	public String getLang() {
		return (lang==null ? "" : lang);
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	

	
	/**
	 * Does nothing when ap is null. Each record is looked up by its code into the same Parm bean,
	 * has its fields overwritten and is then saved, so every run resets admin flag, parameter
	 * type, description, flag type and note on all four records.
	 */
	public static  void initApplicationParms(ApplParmFull ap) {
		final boolean debug=true;
				
		if (ap !=null){
			DBAdapter.logDebug(debug, "SELLA chechout initParms: start");
	    	
			
			String l_tipoParm="SELLA";
			
			// One bean is reused for all four records; each block sets every field it relies on
			// after its own findByCodice call.
			final  Parm bean =new Parm(ap);		
   

			// =======================DATI ANAGRAFICI ESERCENTE ========================	      
			bean.findByCodice(P_COD_ESER_SELLA);	      
			bean.setFlgAdmin(0);
			bean.setTipoParm(l_tipoParm); 
			bean.setCodice(P_COD_ESER_SELLA);
			bean.setDescrizione(P_COD_ESER_SELLA);
			bean.setFlgTipo(0L);
			bean.setNota("CODICE ESERCENTE BANCA SELLA");
			bean.save();		
			
			bean.findByCodice(P_SELLA_FULL);	      
			bean.setFlgAdmin(0);
			bean.setTipoParm(l_tipoParm); 
			bean.setCodice(P_SELLA_FULL);
			bean.setDescrizione(P_SELLA_FULL);
			// SELLA_FULL is the only record saved with flag type 5; the other three use 0.
			bean.setFlgTipo(5L);
			bean.setNota("SPECIFICA SE IL CONTRATTO CON SELLA E' DI TIPO FULL");
			bean.save();	
			
			// ======================= PAGINE JSP OK / KO =====================================
			
			bean.findByCodice(P_PAYMENT_ERROR_PAGE);	      
			bean.setFlgAdmin(0);
			bean.setTipoParm(l_tipoParm); 
			bean.setCodice(P_PAYMENT_ERROR_PAGE);
			bean.setDescrizione(P_PAYMENT_ERROR_PAGE);
			bean.setFlgTipo(0L);
			// The page name is filled only when empty, so a page already set on the record
			// survives later runs; both the OK and the KO page default to the same "payRes.jsp".
			if (bean.getTesto().equals("")){
				bean.setTesto("payRes.jsp");
			}	
			bean.setNota(P_PAYMENT_ERROR_PAGE);
			bean.save();	

			bean.findByCodice(P_PAYMENT_OK_PAGE);	      
			bean.setFlgAdmin(0);
			bean.setTipoParm(l_tipoParm); 
			bean.setCodice(P_PAYMENT_OK_PAGE);
			bean.setDescrizione(P_PAYMENT_OK_PAGE);
			bean.setFlgTipo(0L);
			if (bean.getTesto().equals("")){
				bean.setTesto("payRes.jsp");
			}	
			bean.setNota(P_PAYMENT_OK_PAGE);
			bean.save();	

			DBAdapter.logDebug(debug, "SELLA chechout initParms: start");
		}	
	}

}
