/*
 * Holds a Consel financing request as plain properties: the customer's identity and contacts, the
 * goods, the order and the amounts. Text getters turn an unset field into "", so callers can
 * concatenate or compare them without null checks. The four amounts are primitive doubles that
 * start at 0. The ApplParmFull given to the constructor is kept by _BankAdapter so that getParm
 * can read the application's settings.
 */
package com.ralvitra.bank.consel;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.db.ApplParmFull;

/**
 * A financing request to Consel: the customer, the goods and the amounts to finance.
 */
public class ConselReq extends _BankAdapter {

	private String tipoesec;
	private String tabfin;
	private String convenz;
	private String h_merce;
	private String h_prod;
	private String cognome;
	private String nome;
	private String ordine;
	/**
	 * Amounts are binary doubles and are not exact: setting 0.1 and adding 0.2 gives
	 * 0.30000000000000004, so any text sent on needs its own rounding.
	 */
	private double anticipo;
	private String descri1;
	private double parz1;
	private String tel_num;
	private String pref_num;
	private double impspe;
	private double impdafin;
	/**
	 * The birth date is kept as text with no format check; it is returned exactly as set.
	 */
	private String data_nascita;
	private String indirizzo;
	private String testomail;
	private String codfisc;

	/**
	 * setAp is the only way _BankAdapter gets its settings, so the constructor calls it at once;
	 * there is no constructor without settings.
	 */
	public ConselReq(ApplParmFull apFull) {
		super();
		setAp(apFull);
	}

	public String getTipoesec() {
		// Like every text getter here, this reads null as "", so callers can't tell an unset field
		// from an empty one.
		return (tipoesec == null ? "" : tipoesec);
	}

	public void setTipoesec(String tipoesec) {
		this.tipoesec = tipoesec;
	}

	public String getTabfin() {
		return (tabfin == null ? "" : tabfin);
	}

	public void setTabfin(String tabfin) {
		this.tabfin = tabfin;
	}

	public String getConvenz() {
		return (convenz == null ? "" : convenz);
	}

	public void setConvenz(String convenz) {
		this.convenz = convenz;
	}

	public String getH_merce() {
		return (h_merce == null ? "" : h_merce);
	}

	public void setH_merce(String h_merce) {
		this.h_merce = h_merce;
	}

	public String getH_prod() {
		return (h_prod == null ? "" : h_prod);
	}

	public void setH_prod(String h_prod) {
		this.h_prod = h_prod;
	}

	public String getCognome() {
		return (cognome == null ? "" : cognome);
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getNome() {
		return (nome == null ? "" : nome);
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getOrdine() {
		return (ordine == null ? "" : ordine);
	}

	public void setOrdine(String ordine) {
		this.ordine = ordine;
	}

	public double getAnticipo() {
		// Unset amounts read 0, so a missing advance looks the same as a zero one.
		return anticipo;
	}

	public void setAnticipo(double anticipo) {
		this.anticipo = anticipo;
	}

	public String getDescri1() {
		return (descri1 == null ? "" : descri1);
	}

	public void setDescri1(String descri1) {
		this.descri1 = descri1;
	}

	public double getParz1() {
		return parz1;
	}

	public void setParz1(double parz1) {
		this.parz1 = parz1;
	}

	public String getTel_num() {
		return (tel_num == null ? "" : tel_num);
	}

	public void setTel_num(String tel_num) {
		this.tel_num = tel_num;
	}

	public String getPref_num() {
		return (pref_num == null ? "" : pref_num);
	}

	public void setPref_num(String pref_num) {
		this.pref_num = pref_num;
	}

	public double getImpspe() {
		return impspe;
	}

	public void setImpspe(double impspe) {
		this.impspe = impspe;
	}

	public double getImpdafin() {
		// No check ties the amount to finance to the advance or the other amounts; each is
		// returned as set.
		return impdafin;
	}

	public void setImpdafin(double impdafin) {
		this.impdafin = impdafin;
	}

	public String getData_nascita() {
		return (data_nascita == null ? "" : data_nascita);
	}

	public void setData_nascita(String data_nascita) {
		this.data_nascita = data_nascita;
	}

	public String getIndirizzo() {
		return (indirizzo == null ? "" : indirizzo);
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getTestomail() {
		return (testomail == null ? "" : testomail);
	}

	public void setTestomail(String testomail) {
		this.testomail = testomail;
	}

	public String getCodfisc() {
		// The tax code is returned as set, with no case change or length check.
		return (codfisc == null ? "" : codfisc);
	}

	public void setCodfisc(String codfisc) {
		this.codfisc = codfisc;
	}
}
