package com.ralvitra.db;

import com.ralvitra.util.Vectumerator;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Base of the database beans: holds the bean's connection and fills beans from the rows of a
 * query, matching each column label to the setter of that name.
 */
public class DBAdapter {

	public static final Vectumerator AB_EMPTY_VECTUMERATOR = new Vectumerator();

	protected ApplParmFull ap;
	private Connection conn;

	public DBAdapter() {
	}

	public DBAdapter(ApplParmFull ap) {
		this.ap = ap;
	}

	public static void logDebug(boolean debug, String msg) {
		if (debug) {
			System.out.println(msg);
		}
	}

	/**
	 * Sets the property of that name, ignoring case, converting the text to the setter's type;
	 * false when the bean has no such setter or the text does not fit it.
	 */
	public static boolean setProperty(Object bean, String name, String value) {
		for (Method m : bean.getClass().getMethods()) {
			if (m.getParameterCount() != 1 || !m.getName().equalsIgnoreCase("set" + name)) {
				continue;
			}
			Class<?> type = m.getParameterTypes()[0];
			try {
				String v = value.trim();
				Object arg;
				if (type == String.class) {
					arg = value;
				} else if (type == long.class || type == Long.class) {
					arg = Long.valueOf(v);
				} else if (type == int.class || type == Integer.class) {
					arg = Integer.valueOf(v);
				} else if (type == double.class || type == Double.class) {
					arg = Double.valueOf(v);
				} else if (type == float.class || type == Float.class) {
					arg = Float.valueOf(v);
				} else if (type == boolean.class || type == Boolean.class) {
					arg = Boolean.valueOf(v);
				} else {
					continue;
				}
				m.invoke(bean, arg);
				return true;
			} catch (NumberFormatException e) {
				// the text does not fit this setter
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	protected Connection getConn() throws SQLException {
		if (conn == null) {
			conn = ap.getConnection();
		}
		return conn;
	}

	protected void removeCPConnection() {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			handleDebug(e);
		}
		conn = null;
	}

	protected void handleDebug(Exception e) {
		e.printStackTrace();
	}

	/**
	 * A bean of this class for each row of the page asked (pageRows 0: every row).
	 */
	protected Vectumerator findRows(PreparedStatement stmt, int pageNumber, int pageRows) throws SQLException {
		Vectumerator rows = new Vectumerator();
		try (ResultSet rs = stmt.executeQuery()) {
			int skip = pageRows > 0 ? Math.max(pageNumber - 1, 0) * pageRows : 0;
			while (rs.next() && (pageRows == 0 || rows.size() < pageRows)) {
				if (skip-- > 0) {
					continue;
				}
				DBAdapter bean = getClass().getDeclaredConstructor().newInstance();
				bean.ap = ap;
				bean.fill(rs);
				rows.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new SQLException(e);
		} finally {
			stmt.close();
			removeCPConnection();
		}
		return rows;
	}

	/**
	 * Fills this bean from the first row, if any.
	 */
	protected void findFirstRecord(PreparedStatement stmt) throws SQLException {
		try (ResultSet rs = stmt.executeQuery()) {
			if (rs.next()) {
				fill(rs);
			}
		} finally {
			stmt.close();
			removeCPConnection();
		}
	}

	private void fill(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			String value = rs.getString(i);
			if (value != null) {
				setProperty(this, md.getColumnLabel(i), value);
			}
		}
	}
}
