/*
 * Holds the financing table and customer data of a Sella Personal Credit request. It reads the
 * address of the request page from the PARM row named by P_SELLA_P_CREDIT_URL. The settings come
 * from the ApplParmFull passed to the constructor, which _BankAdapter keeps for getParm.
 */
package com.ralvitra.bank.sellaPCredit;

import com.ralvitra.bank._BankAdapter;
import com.ralvitra.db.ApplParmFull;

/**
 * A financing request to Sella Personal Credit: the financing table and the customer.
 */
public class SellaPCreditReq extends _BankAdapter {

	/**
	 * Code of the PARM row whose text is the request address; changing it means rows saved under
	 * the old code are no longer found.
	 */
	public static final String P_SELLA_P_CREDIT_URL = "SELLA_P_CREDIT_URL";

	/**
	 * The financing table is text, returned as set; the example request servlet logs it with the
	 * surname.
	 */
	private String tabellaFinanziaria;
	private String codiceFiscale;
	private String cognome;
	private String nome;
	private String data_nascita;

	public SellaPCreditReq(ApplParmFull apFull) {
		super();
		setAp(apFull);
	}

	public String getTabellaFinanziaria() {
		return (tabellaFinanziaria == null ? "" : tabellaFinanziaria);
	}

	public void setTabellaFinanziaria(String tabellaFinanziaria) {
		this.tabellaFinanziaria = tabellaFinanziaria;
	}

	public String getCodiceFiscale() {
		return (codiceFiscale == null ? "" : codiceFiscale);
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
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

	public String getData_nascita() {
		return (data_nascita == null ? "" : data_nascita);
	}

	public void setData_nascita(String data_nascita) {
		this.data_nascita = data_nascita;
	}

	/**
	 * The address of the financing company's request page.
	 */
	public String getRequestServer() {
		// Each call builds a new Parm and queries again, so a changed row is seen at once, at the
		// cost of one lookup per call.
		return getParm(P_SELLA_P_CREDIT_URL).getTesto();
	}
}
