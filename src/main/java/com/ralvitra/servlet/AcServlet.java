/*
 * Gives the application's servlets one request path. init builds an ApplParmFull from the servlet
 * context's parameters, and GET and POST both reach doPost, which refuses with 403 a request that
 * has no authenticated user unless the subclass opens it through isSecureServlet; it then calls
 * the subclass's processRequest. The subclass fills its beans with fillObject, picks the page with
 * setJspPage or setJspPageRelative, adds text with sendMessage and forwards with callJsp. The page
 * and the message travel as the request attributes jspPage and msg, so they last only for that
 * request.
 */
package com.ralvitra.servlet;

import com.ralvitra.common.Parm;
import com.ralvitra.db.ApplParmFull;
import com.ralvitra.db.DBAdapter;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the application's servlets: builds the ApplParmFull from web.xml's context parameters,
 * hands GET and POST to processRequest, and keeps in the request the page to show and the
 * message that it shows.
 */
public abstract class AcServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected static final String ATTR_JSP_PAGE = "jspPage";
	protected static final String ATTR_MESSAGE = "msg";

	private ApplParmFull apFull;

	@Override
	public void init() throws ServletException {
		// Runs once per servlet instance, so all of that instance's requests share this
		// ApplParmFull.
		apFull = new ApplParmFull(getServletContext());
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		doPost(req, res);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// With isSecureServlet true, as by default, a request with no remote user gets 403 and
		// processRequest never runs.
		if (isSecureServlet(req) && req.getRemoteUser() == null) {
			res.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		processRequest(req, res);
	}

	protected abstract void processRequest(HttpServletRequest req, HttpServletResponse res);

	protected boolean isSecureServlet(HttpServletRequest req) {
		return true;
	}

	protected ApplParmFull getApFull() {
		return apFull;
	}

	protected ApplParmFull getApFull(HttpServletRequest req) {
		return apFull;
	}

	protected Parm getParm(String codice) {
		Parm parm = new Parm(apFull);
		parm.findByCodice(codice);
		return parm;
	}

	/**
	 * Each request parameter to the bean's setter of that name, ignoring case.
	 */
	protected void fillObject(HttpServletRequest req, Object bean) {
		Enumeration<String> names = req.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			// The boolean result is ignored, so a parameter with no matching setter, or whose text
			// does not parse to the setter's type, is skipped.
			DBAdapter.setProperty(bean, name, req.getParameter(name));
		}
	}

	protected String getCmd(HttpServletRequest req) {
		return getRequestParameter(req, "cmd");
	}

	protected String getAct(HttpServletRequest req) {
		return getRequestParameter(req, "act");
	}

	protected String getRequestParameter(HttpServletRequest req, String name) {
		String value = req.getParameter(name);
		// An absent parameter reads as an empty string, so callers can compare cmd and act without
		// a null check.
		return (value == null ? "" : value);
	}

	protected void setJspPage(String page, HttpServletRequest req) {
		req.setAttribute(ATTR_JSP_PAGE, page);
	}

	/**
	 * The page relative to the web application's root.
	 */
	protected void setJspPageRelative(String page, HttpServletRequest req) {
		// The dispatcher needs a path from the root: "payRes.jsp" becomes "/payRes.jsp", while
		// "/ok.jsp" stays as it is.
		setJspPage(page.startsWith("/") ? page : "/" + page, req);
	}

	protected String getJspPage(HttpServletRequest req) {
		Object page = req.getAttribute(ATTR_JSP_PAGE);
		return (page == null ? "" : page.toString());
	}

	protected void callJsp(HttpServletRequest req, HttpServletResponse res) {
		try {
			RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
		} catch (Exception e) {
			handleDebug(e);
		}
	}

	/**
	 * Adds to the message that the result page shows.
	 */
	protected void sendMessage(HttpServletRequest req, String msg) {
		Object old = req.getAttribute(ATTR_MESSAGE);
		// Messages are joined with one space: "A" followed by "B" leaves "A B".
		forceMessage(req, old == null ? msg : old + " " + msg);
	}

	/**
	 * Replaces the message that the result page shows.
	 */
	protected void forceMessage(HttpServletRequest req, String msg) {
		req.setAttribute(ATTR_MESSAGE, msg);
	}

	protected void handleDebug(Exception e) {
		log(e.getMessage(), e);
	}

	protected void handleDebug(String msg, int level) {
		log("[" + level + "] " + msg);
	}

	/**
	 * The format of the amounts in the financing pages.
	 */
	protected NumberFormat getNf3() {
		// Italian grouping and decimal comma with exactly two decimals: 1234.5 prints as
		// "1.234,50".
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ITALY);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		return nf;
	}

	protected void sendHtmlMsgResponse(HttpServletRequest req, HttpServletResponse res, String text) {
		try {
			res.setContentType("text/html;charset=UTF-8");
			res.getWriter().print(text);
		} catch (IOException e) {
			handleDebug(e);
		}
	}
}
