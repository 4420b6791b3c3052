package com.ralvitra.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.servlet.ServletContext;

/**
 * The application's settings handed to every bean: where its database is and how to log in.
 * They come from web.xml's context parameters dbUrl, dbUser and dbPassword.
 */
public class ApplParmFull {

	public static final String DEFAULT_URL = "jdbc:h2:./target/db/bank;AUTO_SERVER=TRUE;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

	private final String url;
	private final String user;
	private final String password;

	public ApplParmFull(String url, String user, String password) {
		this.url = (url == null || url.isEmpty()) ? DEFAULT_URL : url;
		this.user = (user == null ? "sa" : user);
		this.password = (password == null ? "" : password);
	}

	public ApplParmFull(ServletContext ctx) {
		this(ctx.getInitParameter("dbUrl"), ctx.getInitParameter("dbUser"), ctx.getInitParameter("dbPassword"));
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}
}
