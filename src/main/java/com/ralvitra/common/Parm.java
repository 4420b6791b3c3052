package com.ralvitra.common;

import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.DBAdapter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One application setting, a row of the PARM table, found by its code.
 */
public class Parm extends DBAdapter {

	private String codice;
	private String tipoParm;
	private String descrizione;
	private String testo;
	private String nota;
	private long flgAdmin;
	private long flgTipo;

	public Parm(ApplParmFull ap) {
		super(ap);
	}

	/**
	 * Loads the row of that code; with none, the bean is left empty.
	 */
	public void findByCodice(String l_codice) {
		codice = tipoParm = descrizione = testo = nota = null;
		flgAdmin = flgTipo = 0;
		if (ap == null) {
			return;
		}
		try {
			PreparedStatement stmt = getConn().prepareStatement("select * from PARM where codice=?");
			stmt.setString(1, l_codice);
			findFirstRecord(stmt);
		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
		}
	}

	/**
	 * Updates the row of this code, or inserts it.
	 */
	public void save() {
		try (PreparedStatement stmt = getConn().prepareStatement(
				"merge into PARM (codice, tipoParm, descrizione, testo, nota, flgAdmin, flgTipo) key (codice) values (?,?,?,?,?,?,?)")) {
			stmt.setString(1, codice);
			stmt.setString(2, tipoParm);
			stmt.setString(3, descrizione);
			stmt.setString(4, testo);
			stmt.setString(5, nota);
			stmt.setLong(6, flgAdmin);
			stmt.setLong(7, flgTipo);
			stmt.executeUpdate();
		} catch (SQLException e) {
			handleDebug(e);
		} finally {
			removeCPConnection();
		}
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public void setTipoParm(String tipoParm) {
		this.tipoParm = tipoParm;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getTesto() {
		return (testo == null ? "" : testo);
	}

	public void setTesto(String testo) {
		this.testo = testo;
	}

	public String getNota() {
		return (nota == null ? "" : nota);
	}

	public void setNota(String nota) {
		this.nota = nota;
	}

	public void setFlgAdmin(long flgAdmin) {
		this.flgAdmin = flgAdmin;
	}

	public void setFlgTipo(long flgTipo) {
		this.flgTipo = flgTipo;
	}

	/**
	 * The text as a number, 0 when it is none.
	 */
	public long getNumeroLong() {
		try {
			return Long.parseLong(getTesto().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getNumeroInt() {
		return (int) getNumeroLong();
	}

	/**
	 * The text says yes: S, SI, Y, YES, TRUE or 1, in any case.
	 */
	public boolean isTrue() {
		String t = getTesto().trim().toUpperCase();
		return t.equals("S") || t.equals("SI") || t.equals("Y") || t.equals("YES") || t.equals("TRUE") || t.equals("1");
	}
}
