/*
 * Holds the payment result fields that the caller copies from the gateway's reply, and verifies
 * them. isMacRitornoOk recomputes a SHA-1 over the returned fields plus the MAC key and compares
 * it with the mac received. The key comes from the same parameter record that XpayReq uses to sign
 * requests.
 */
package com.ralvitra.bank.xpay;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.reg.EcDc;

/** 
 * risposta di pagamento Xpay
 */
public class XpayResp extends _BankAdapter {
/**
 * A primitive, so an unset order id reads as 0 rather than null.
 */
private long id_ordine;

	private String importo;
	private String data;
	private String divisa;
	private String session_id;
	private String codTrans;
	private String orario;
	private String esito;
	private String codAut;
	private String BRAND;
	private String nome;
	private String cognome;
	private String email;
	
	private String mac;

	private String messaggio;
	/**
	 * Possible values of esito; nothing in this class checks esito against them.
	 */
	public static final String ESITO_OK = "OK";
	public static final String ESITO_KO = "KO";

	/** costruttore */
	public XpayResp() {
		
		super();
	}
	/** costruttore */
	public XpayResp(ApplParmFull apFull) {
		
		super();
		this.setAp(apFull);
	}

	
	public long getId_ordine() {
		
		return this.id_ordine ; 
	}
	public void setId_ordine(long id_ordine) {
		
		this.id_ordine = id_ordine;
		
	}
	public String getImporto() {
		
		return this.importo == null ? "" : this.importo ; 
	}
	public void setImporto(String importo) {
		
		this.importo = importo;
		
	}
	public String getData() {
		
		return this.data == null ? "" : this.data ; 
	}
	public void setData(String data) {
		
		this.data = data;
		
	}
	public String getDivisa() {
		
		return this.divisa == null ? "" : this.divisa ; 
	}
	public void setDivisa(String divisa) {
		
		this.divisa = divisa;
		
	}
	public String getSession_id() {
		
		return this.session_id == null ? "" : this.session_id ; 
	}
	public void setSession_id(String session_id) {
		
		this.session_id = session_id;
		
	}
	public String getCodTrans() {
		
		return this.codTrans == null ? "" : this.codTrans ; 
	}
	public void setCodTrans(String codTrans) {
		
		this.codTrans = codTrans;
		
	}
	public String getOrario() {
		
		return this.orario == null ? "" : this.orario ; 
	}
	public void setOrario(String orario) {
		
		this.orario = orario;
		
	}
	public String getEsito() {
		
		return this.esito == null ? "" : this.esito ; 
	}
	public void setEsito(String esito) {
		
		this.esito = esito;
		
	}
	public String getCodAut() {
		
		return this.codAut == null ? "" : this.codAut ; 
	}
	public void setCodAut(String codAut) {
		
		this.codAut = codAut;
		
	}
	public String getBRAND() {
		
		return this.BRAND == null ? "" : this.BRAND ; 
	}
	public void setBRAND(String BRAND) {
		
		this.BRAND = BRAND;
		
	}
	public String getNome() {
		
		return this.nome == null ? "" : this.nome ; 
	}
	public void setNome(String nome) {
		
		this.nome = nome;
		
	}
	public String getCognome() {
		
		return this.cognome == null ? "" : this.cognome ; 
	}
	public void setCognome(String cognome) {
		
		this.cognome = cognome;
		
	}
	public String getEmail() {
		
		return this.email == null ? "" : this.email ; 
	}
	public void setEmail(String email) {
		
		this.email = email;
		
	}
	public String getMac(){
		return this.mac == null ? "" : this.mac;
	}
	public void setMac(String value) {
		this.mac = value;
	}
	/*messaggio*/
	public String getMessaggio(){
		// The message is trimmed, so padded values compare cleanly.
		return this.messaggio == null ? "" : this.messaggio.trim();
	}
	public void setMessaggio(String value) {
		this.messaggio = value;
	}
	public boolean isMacRitornoOk() {
		// Field order here (codTrans, esito, importo, divisa, data, orario, codAut, then key)
		// differs from the request MAC. Unset fields add "", so a field missing from the reply
		// changes the hash instead of causing an error.
		String temp="codTrans="+ getCodTrans()+ "esito=" + getEsito()+ "importo=" + getImporto()+ "divisa=" + getDivisa()+ "data=" + getData()+ "orario=" + getOrario()+ "codAut=" + getCodAut()+ getKey();
		String res ="";
		try {
			res = EcDc.cryptSHA1Plain(temp);
			// Exact, case-sensitive comparison with the received mac; an empty mac never matches a
			// computed hash.
			if (!res.equals(getMac())) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			// A hashing failure is treated as a failed check.
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * recupera la chiave
	 */
	public String getKey() {
		// Reads the same P_XPAY_MAC_KEY record as XpayReq.getKey, so replies are checked with the
		// key that signed the request.
		return getParm(XpayReq.P_XPAY_MAC_KEY).getTesto();
	}
	
	
}
