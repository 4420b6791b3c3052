package com.ralvitra.bank.infogroup;

/**
 * The response of Infogroup ShopNet: its state (2: paid) and the order it answers for.
 */
public class ShopnetResp {

	private long stato;
	private long id_ordine;

	public long getStato() {
		return stato;
	}

	public void setStato(long stato) {
		this.stato = stato;
	}

	public long getId_ordine() {
		return id_ordine;
	}

	public void setId_ordine(long id_ordine) {
		this.id_ordine = id_ordine;
	}
}
