/*
 * Response-side data for a GestPay payment: fillResponse copies the result fields out of a
 * GestPayCrypt bean, trimming most strings and converting currency, amount and shop transaction ID
 * to numbers. The constructor taking the bean fills everything in one step. The no-argument
 * constructor leaves every field unset, so string getters return empty strings and numeric getters
 * return 0. The shop transaction ID is kept both as text in myshoptrxID and as the order number
 * id_ordine.
 */
package com.ralvitra.bank.sella;

import com.ralvitra.bank._BankAdapter;

public class SellaResp extends _BankAdapter {
	
	public SellaResp(){
		
	}
	
	public SellaResp(GestPayCrypt bean) {		
		fillResponse(bean);
	}

	private        String  myshoplogin;
	/**
	 * Numeric currency code; stays 0 when the bean's currency is empty.
	 */
	private        int     mycurrency;
	private        float   myamount;
	private        String  myshoptrxID;
	private        String  mybuyername;
	private        String  mybuyeremail;
	private        String  mytrxresult;
	private        String  myauthcode;
	private        String  myerrorcode;
	private        String  myerrordescription;
	private        String  myerrorbanktrxid;
	/**
	 * Order number parsed from the shop transaction ID; stays 0 when that ID is empty.
	 */
	private        long    id_ordine;
	private        String  myalertcode;
	private        String  myalertdescription;
	private        String  mycustominfo;	

	public String getMyalertcode() {
		return (myalertcode==null ? "" : myalertcode);
	}

	/**
	 * Expects every string getter on bean to return a non-null value, because each result is
	 * trimmed or tested with isEmpty. Empty numeric fields are skipped, leaving the previous value
	 * in place. A non-numeric value throws NumberFormatException and stops the copy part way, with
	 * the fields before it already set.
	 */
	public void fillResponse(GestPayCrypt bean){

		setMyshoplogin(bean.getShopLogin().trim());

		//Valuta utilizzata per la transazione
		if (!bean.getCurrency().isEmpty()){
			setMycurrency(Integer.parseInt(bean.getCurrency()));
		}
		
		//Importo dell'ordine
		if (!bean.getAmount().isEmpty()){
			// Parsed as a float, so "12.50" becomes 12.5f and amounts with more digits than a
			// float holds are rounded.
			setMyamount(Float.parseFloat(bean.getAmount()));
		}
		


		//ID transazione impostato dal merchant
		setMyshoptrxID(bean.getShopTransactionID().trim());

		//Nome dell'acquirente
		setMybuyername(bean.getBuyerName().trim());

		//Indirizzo e-mail dell'acquirente
		setMybuyeremail(bean.getBuyerEmail().trim());

		//Esito della transazione
		setMytrxresult(bean.getTransactionResult().trim());

		//Codice autorizzativo della transazione
		setMyauthcode(bean.getAuthorizationCode());

		//Codice dell'errore rilevato sulla transazione
		setMyerrorcode(bean.getErrorCode());

		//Descrizione dell'errore rilevato sulla transazione
		setMyerrordescription(bean.getErrorDescription().trim());

		//Id della transazione presso la banca
		setMyerrorbanktrxid(bean.getBankTransactionID().trim());

		//Codice alert sulla transazione
		setMyalertcode(bean.getAlertCode().trim());

		//Descrizione dell'alert
		setMyalertdescription(bean.getAlertDescription().trim());

		//Dato personalizzato non standard
		setMycustominfo(bean.getCustomInfo().trim());
		
		// Trimmed like myshoptrxID above: the ID must be decimal digits, such as
		// "1045" giving order 1045, or Long.parseLong throws.
		if (!bean.getShopTransactionID().trim().isEmpty()){
			setId_ordine(Long.parseLong(bean.getShopTransactionID().trim()));
		}
	
	}
	
	
	public void setMyalertcode(String myalertcode) {
		this.myalertcode = myalertcode;
	}

	public String getMyalertdescription() {
		return (myalertdescription==null ? "" : myalertdescription);
	}
	public void setMyalertdescription(String myalertdescription) {
		this.myalertdescription = myalertdescription;
	}
	public float getMyamount() {
		return myamount;
	}
	public void setMyamount(float myamount) {
		this.myamount = myamount;
	}
	
	public String getMyauthcode() {
		return (myauthcode==null ? "" : myauthcode);
	}
	public void setMyauthcode(String myauthcode) {
		this.myauthcode = myauthcode;
	}
	public String getMybuyeremail() {
		return (mybuyeremail==null ? "" : mybuyeremail);
	}
	public void setMybuyeremail(String mybuyereemail) {
		this.mybuyeremail = mybuyereemail;
	}
	public String getMybuyername() {
		return (mybuyername==null ? "" : mybuyername);
	}
	public void setMybuyername(String mybuyername) {
		this.mybuyername = mybuyername;
	}
	public int getMycurrency() {
		return mycurrency;
	}
	public void setMycurrency(int mycurrency) {
		this.mycurrency = mycurrency;
	}
	public String getMycustominfo() {
		return (mycustominfo==null ? "" : mycustominfo);
	}
	public void setMycustominfo(String mycustominfo) {
		this.mycustominfo = mycustominfo;
	}
	public String getMyerrorbanktrxid() {
		return (myerrorbanktrxid==null ? "" : myerrorbanktrxid);
	}
	public void setMyerrorbanktrxid(String myerrorbanktrxid) {
		this.myerrorbanktrxid = myerrorbanktrxid;
	}
	public String getMyerrorcode() {
		return (myerrorcode==null ? "" : myerrorcode);
	}
	public void setMyerrorcode(String myerrorcode) {
		this.myerrorcode = myerrorcode;
	}
	public String getMyerrordescription() {
		return (myerrordescription==null ? "" : myerrordescription);
	}
	public void setMyerrordescription(String myerrordescription) {
		this.myerrordescription = myerrordescription;
	}
	public String getMyshoplogin() {
		return (myshoplogin==null ? "" : myshoplogin);
	}
	public void setMyshoplogin(String myshoplogin) {
		this.myshoplogin = myshoplogin;
	}
	public String getMyshoptrxID() {
		return (myshoptrxID==null ? "" : myshoptrxID);
	}
	public void setMyshoptrxID(String myshoptrxID) {
		this.myshoptrxID = myshoptrxID;
	}
	public String getMytrxresult() {
		return (mytrxresult==null ? "" : mytrxresult);
	}
	public void setMytrxresult(String mytrxresult) {
		this.mytrxresult = mytrxresult;
	}
	public long getId_ordine() {
		return id_ordine;
	}
	public void setId_ordine(long id_ordine) {
		this.id_ordine = id_ordine;
	}
	
}
