/*
 * Database bean for rows of the CONSEL_TABFIN table, each describing a financing option by type,
 * goods value and duration together with its instalment, rates and cost figures. findByCR returns
 * a page of rows filtered by whichever of value, type and duration are set in a ConselTabfinCR.
 * findByTipoValoreDurata always applies all three filters and loads the first match through
 * findFirstRecord. Both build the SQL with WcString, bind only the type as a parameter, and on
 * SQLException drop the pooled connection and log the error.
 */
package com.ralvitra.bank.sellaPCredit;

import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.DBAdapter;
import com.ralvitra.db.ResParm;
import com.ralvitra.db.WcString;
import com.ralvitra.util.Vectumerator;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConselTabfin extends DBAdapter implements Serializable  {
	
	public static final double MIN_FIN=168;
	public static final double MAX_FIN=7500;
	private  long id_conselTabfin;
	private  String flgTipo;
	private  double valoreBene;
	private  long durata;
	private  double importoRata;
	private  double tan;
	private  double taeg;
	private  double interessi;
	private  double speseGestSingolaRata;
	private  double speseGestTotaleRata;
	private  double impostaBollo;
	private  double importoTotaleDovuto;


	public ConselTabfin(ApplParmFull newApplParmFull) {
		super(newApplParmFull);
	}
	public ConselTabfin() {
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
	// Null becomes an empty string and surrounding spaces are trimmed, so callers can compare the
	// type directly.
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
	/**
	* Method for the check before the removal of the bean<br>
	* @return ResParm
	*/
	protected ResParm checkDeleteCascade() {
		// Always returns a ResParm built with true, so no condition is checked before removal.
		return new ResParm(true);
	}

	/**
	* Method for the delete in cascade of the bean<br>
	*/
	protected void deleteCascade() {
	}


	/**
	* Find method - findbyCR.<br>
	* This method returns the rows matching the criteria
	* @param CR criterio di reperimento dei dati
	* @param pageNumber page number
	* @param pageRows rows per page
	* @return com.ralvitra.util.Vectumerator
	*/
	public Vectumerator findByCR(ConselTabfinCR CR, int pageNumber, int pageRows) {
		//Parte "select" dell'sql
		String s_Sql_Find = "select DISTINCT A.* from CONSEL_TABFIN AS A";

		//Parte "order" dell'sql
		String s_Sql_Order= "";

		//Gestione dei parametri
		WcString wc= new WcString();

		// Each filter is added only when set: value above 0, type non-empty after trimming,
		// duration 1 or more. The numbers are written straight into the SQL text, so a value of
		// 500 appears as "A.valoreBene=500.0" because a double is concatenated.
		if (CR.getValoreBene() > 0){wc.addWc("A.valoreBene="+CR.getValoreBene());}
		if (!CR.getFlgTipo().isEmpty()){wc.addWc("A.flgTipo=?");}
		if (!(CR.getDurata() <1)){wc.addWc("A.durata="+CR.getDurata());}

		try {																					
			// The type is the only placeholder, so it is always bound at index 1 whether or not
			// the numeric filters come before it in the clause.
			PreparedStatement stmt =getConn().prepareStatement(s_Sql_Find+wc.toString()+s_Sql_Order);
			//flgTipo e' l'unico parametro passato come segnaposto
			if (!CR.getFlgTipo().isEmpty()){stmt.setString(1, CR.getFlgTipo());}
			return findRows(stmt, pageNumber, pageRows);

		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
			// On error the caller gets the shared empty result instead of an exception, so the
			// return value alone does not tell an empty page from a failed query.
			return AB_EMPTY_VECTUMERATOR;
		}
	}
	
	
	public void findByTipoValoreDurata(String l_flgTipo, double l_valore, long l_durata) {
		//Parte "select" dell'sql
		String s_Sql_Find = "select DISTINCT A.* from CONSEL_TABFIN AS A";

		//Parte "order" dell'sql
		String s_Sql_Order= "";

		//Gestione dei parametri
		WcString wc= new WcString();

		// The value is rounded to the nearest whole number before matching, so 1499.6 becomes
		// "A.valoreBene=1500". Duration and type are always applied, even when zero or empty.
		wc.addWc("A.valoreBene="+Math.round(l_valore));
		wc.addWc("A.flgTipo=?");
		wc.addWc("A.durata="+l_durata);

		try {																					
			PreparedStatement stmt =getConn().prepareStatement(s_Sql_Find+wc.toString()+s_Sql_Order);
			stmt.setString(1, l_flgTipo);
			// Any match is handled by findFirstRecord; this method returns nothing and reports no
			// failure to its caller.
			findFirstRecord(stmt);
		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
		}
	}
	
}
