/*
 * Search criteria for ConselTabfin.findByCR, with a settable field for each column of the table.
 * That query reads only valoreBene, flgTipo and durata, and each one filters only when set to a
 * meaningful value. A field left at its default is dropped from the search, so a fresh instance
 * with nothing set matches every row.
 */
package com.ralvitra.bank.sellaPCredit;

import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.CRAdapter;

public class ConselTabfinCR extends CRAdapter   {

	//Fields

	private  long id_conselTabfin;
	/**
	 * Matched through a bound parameter; a null or whitespace-only value counts as unset.
	 */
	private  String flgTipo;
	/**
	 * Filters only when above 0, and then must equal the stored value exactly.
	 */
	private  double valoreBene;
	/**
	 * Filters only when 1 or more; 0 or a negative duration leaves it out of the search.
	 */
	private  long durata;
	private  double importoRata;
	private  double tan;
	private  double taeg;
	private  double interessi;
	private  double speseGestSingolaRata;
	private  double speseGestTotaleRata;
	private  double impostaBollo;
	private  double importoTotaleDovuto;


	public ConselTabfinCR(ApplParmFull newApplParmFull) {
		super(newApplParmFull);
	}
	public ConselTabfinCR() {
		super();
	}
	/**
	* Setter method for id_conselTabfin<br>
	* @param newId_conselTabfin
	*/
	public void setId_conselTabfin(long newId_conselTabfin) {
	id_conselTabfin = newId_conselTabfin;
	}
	/**
	* Setter method for flgTipo<br>
	* @param newFlgTipo
	*/
	public void setFlgTipo(String newFlgTipo) {
	flgTipo = newFlgTipo;
	}
	/**
	* Setter method for valoreBene<br>
	* @param newValoreBene
	*/
	public void setValoreBene(double newValoreBene) {
	valoreBene = newValoreBene;
	}
	/**
	* Setter method for durata<br>
	* @param newDurata
	*/
	public void setDurata(long newDurata) {
	durata = newDurata;
	}
	/**
	* Setter method for importoRata<br>
	* @param newImportoRata
	*/
	public void setImportoRata(double newImportoRata) {
	importoRata = newImportoRata;
	}
	/**
	* Setter method for tan<br>
	* @param newTan
	*/
	public void setTan(double newTan) {
	tan = newTan;
	}
	/**
	* Setter method for taeg<br>
	* @param newTaeg
	*/
	public void setTaeg(double newTaeg) {
	taeg = newTaeg;
	}
	/**
	* Setter method for interessi<br>
	* @param newInteressi
	*/
	public void setInteressi(double newInteressi) {
	interessi = newInteressi;
	}
	/**
	* Setter method for speseGestSingolaRata<br>
	* @param newSpeseGestSingolaRata
	*/
	public void setSpeseGestSingolaRata(double newSpeseGestSingolaRata) {
	speseGestSingolaRata = newSpeseGestSingolaRata;
	}
	/**
	* Setter method for speseGestTotaleRata<br>
	* @param newSpeseGestTotaleRata
	*/
	public void setSpeseGestTotaleRata(double newSpeseGestTotaleRata) {
	speseGestTotaleRata = newSpeseGestTotaleRata;
	}
	/**
	* Setter method for impostaBollo<br>
	* @param newImpostaBollo
	*/
	public void setImpostaBollo(double newImpostaBollo) {
	impostaBollo = newImpostaBollo;
	}
	/**
	* Setter method for importoTotaleDovuto<br>
	* @param newImportoTotaleDovuto
	*/
	public void setImportoTotaleDovuto(double newImportoTotaleDovuto) {
	importoTotaleDovuto = newImportoTotaleDovuto;
	}
	/**
	* Getter method for id_conselTabfin<br>
	* @return id_conselTabfin
	*/
	public long getId_conselTabfin() {
	return id_conselTabfin;
	}
	/**
	* Getter method for flgTipo<br>
	* @return flgTipo
	*/
	public String getFlgTipo() {
	// Returning "" for null and trimming lets findByCR test isEmpty without a null check, so a
	// value of "  " means no type filter.
	return (flgTipo==null ?"" : flgTipo).trim();
	}
	/**
	* Getter method for valoreBene<br>
	* @return valoreBene
	*/
	public double getValoreBene() {
	return valoreBene;
	}
	/**
	* Getter method for durata<br>
	* @return durata
	*/
	public long getDurata() {
	return durata;
	}
	/**
	* Getter method for importoRata<br>
	* @return importoRata
	*/
	public double getImportoRata() {
	return importoRata;
	}
	/**
	* Getter method for tan<br>
	* @return tan
	*/
	public double getTan() {
	return tan;
	}
	/**
	* Getter method for taeg<br>
	* @return taeg
	*/
	public double getTaeg() {
	return taeg;
	}
	/**
	* Getter method for interessi<br>
	* @return interessi
	*/
	public double getInteressi() {
	return interessi;
	}
	/**
	* Getter method for speseGestSingolaRata<br>
	* @return speseGestSingolaRata
	*/
	public double getSpeseGestSingolaRata() {
	return speseGestSingolaRata;
	}
	/**
	* Getter method for speseGestTotaleRata<br>
	* @return speseGestTotaleRata
	*/
	public double getSpeseGestTotaleRata() {
	return speseGestTotaleRata;
	}
	/**
	* Getter method for impostaBollo<br>
	* @return impostaBollo
	*/
	public double getImpostaBollo() {
	return impostaBollo;
	}
	/**
	* Getter method for importoTotaleDovuto<br>
	* @return importoTotaleDovuto
	*/
	public double getImportoTotaleDovuto() {
	return importoTotaleDovuto;
	}

	
}
