/*
 * Lets tests run the servlets as web.xml declares them, without a container. servlet reads web.xml
 * and builds the mapped servlet with a mocked context and config that point at the shared
 * in-memory database. call drives that servlet once with a mocked request and response, and the
 * attributes, forward, redirect and body it leaves land in an Exchange. parm and sql change the
 * shared database between calls, and serve starts a real Jetty server for stubs that the code
 * under test reaches over HTTP.
 */
package com.ralvitra.bank;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.ralvitra.common.Parm;
import com.ralvitra.db.ApplParmFull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The web application as web.xml joins it, on an in-memory database: the servlet mapped to a URL,
 * called with a mocked request and response.
 */
public final class WebApp {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
	 * data lasts across tests; INIT runs schema.sql each time a connection opens.
	 */
	public static final String DB_URL = "jdbc:h2:mem:bank;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";
	/**
	 * Every test and every servlet built here share this instance, so tests clear PARM themselves.
	 */
	public static final ApplParmFull AP = new ApplParmFull(DB_URL, "sa", "");

	private WebApp() {
	}

	/** What one call of a servlet left: the request's attributes, the page forwarded to, the redirect, the body. */
	public static class Exchange {
		public final Map<String, Object> attributes = new HashMap<>();
		public String forward;
		public String redirect;
		public final StringWriter writer = new StringWriter();
		public final ByteArrayOutputStream output = new ByteArrayOutputStream();

		public String body() {
			// Returns the writer's text first, then the output stream's bytes in the platform
			// charset; a servlet usually writes to only one of them.
			return writer + output.toString();
		}
	}

	public static void parm(String codice, String testo) {
		Parm parm = new Parm(AP);
		parm.setCodice(codice);
		parm.setTesto(testo);
		parm.save();
	}

	public static void sql(String sql) throws Exception {
		try (Connection conn = AP.getConnection()) {
			conn.createStatement().execute(sql);
		}
	}

	/** The servlet that web.xml maps to the url, with web.xml's context parameters but the in-memory database. */
	public static HttpServlet servlet(String url) throws Exception {
		// The path is relative to the working directory, so tests must run from the project root.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"));
		Map<String, String> params = new HashMap<>();
		NodeList list = doc.getElementsByTagName("context-param");
		for (int i = 0; i < list.getLength(); i++) {
			params.put(text(list.item(i), "param-name"), text(list.item(i), "param-value"));
		}
		// Replaces web.xml's dbUrl so that the servlet's ApplParmFull opens the in-memory
		// database.
		params.put("dbUrl", DB_URL);
		String name = null;
		list = doc.getElementsByTagName("servlet-mapping");
		for (int i = 0; i < list.getLength(); i++) {
			// The url must equal a url-pattern exactly, with no wildcard matching; if several
			// mappings match, the last one wins.
			if (text(list.item(i), "url-pattern").equals(url)) {
				name = text(list.item(i), "servlet-name");
			}
		}
		list = doc.getElementsByTagName("servlet");
		for (int i = 0; i < list.getLength(); i++) {
			if (text(list.item(i), "servlet-name").equals(name)) {
				HttpServlet servlet = (HttpServlet) Class.forName(text(list.item(i), "servlet-class")).getDeclaredConstructor().newInstance();
				ServletContext ctx = mock(ServletContext.class);
				// An unknown parameter name answers null, as a real context would.
				when(ctx.getInitParameter(anyString())).thenAnswer(a -> params.get(a.getArgument(0)));
				when(ctx.getRequestDispatcher(anyString())).thenAnswer(a -> {
					RequestDispatcher rd = mock(RequestDispatcher.class);
					// Instead of rendering, forward stores the dispatcher's path in the request
					// attribute test.forward, which call then copies into Exchange.forward.
					doAnswer(f -> {
						((HttpServletRequest) f.getArgument(0)).setAttribute("test.forward", a.getArgument(0));
						return null;
					}).when(rd).forward(any(), any());
					return rd;
				});
				ServletConfig config = mock(ServletConfig.class);
				when(config.getServletContext()).thenReturn(ctx);
				when(config.getInitParameterNames()).thenReturn(Collections.emptyEnumeration());
				// GenericServlet.init(config) keeps the config and then calls init(), so AcServlet
				// builds its ApplParmFull from this mocked context.
				servlet.init(config);
				return servlet;
			}
		}
		throw new IllegalArgumentException("web.xml maps no servlet to " + url);
	}

	/** Calls the servlet mapped to the url with the parameters given as name, value, name, value... */
	public static Exchange call(String url, String... params) throws Exception {
		// Builds a new servlet for each call, so web.xml is read again and init runs every time.
		return call(servlet(url), "", params);
	}

	public static Exchange call(HttpServlet servlet, String body, String... params) throws Exception {
		Exchange ex = new Exchange();
		Map<String, String> map = new LinkedHashMap<>();
		// Pairs each name with the value that follows it, so an odd count throws. The
		// LinkedHashMap keeps the given order for getParameterNames, and a repeated name keeps its
		// last value.
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getMethod()).thenReturn("POST");
		when(req.getParameter(anyString())).thenAnswer(a -> map.get(a.getArgument(0)));
		when(req.getParameterNames()).thenAnswer(a -> Collections.enumeration(map.keySet()));
		when(req.getReader()).thenReturn(new BufferedReader(new StringReader(body)));
		// getAttribute and setAttribute share ex.attributes, so the servlet reads back what it
		// set, and the test sees all of it after the call.
		when(req.getAttribute(anyString())).thenAnswer(a -> ex.attributes.get(a.getArgument(0)));
		doAnswer(a -> ex.attributes.put(a.getArgument(0), a.getArgument(1))).when(req).setAttribute(anyString(), any());
		HttpServletResponse res = mock(HttpServletResponse.class);
		when(res.getWriter()).thenReturn(new PrintWriter(ex.writer, true));
		when(res.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				ex.output.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
		// Records the redirect target without sending anything.
		doAnswer(a -> ex.redirect = a.getArgument(0)).when(res).sendRedirect(anyString());
		// HttpServlet.service dispatches on getMethod, here POST, so doPost runs.
		servlet.service(req, res);
		ex.forward = (String) ex.attributes.get("test.forward");
		return ex;
	}

	/** A stand-in server of stubs/ on a free port of this machine, serving under path; the caller stops it. */
	public static Server serve(Class<? extends HttpServlet> servlet, String path) throws Exception {
		// Port 0 lets the system pick a free port, which url reads once the server has started.
		Server server = new Server(new java.net.InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(servlet), path + "/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static String url(Server server, String path) {
		// A server built from an address has one ServerConnector, and its local port is known only
		// after the start.
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	private static String text(org.w3c.dom.Node node, String tag) {
		// Returns the trimmed text of the first element with that tag; a missing tag leaves
		// item(0) null and the call fails.
		return ((Element) node).getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
