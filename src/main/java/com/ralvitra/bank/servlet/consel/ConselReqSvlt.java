/*
 * Builds a ConselReq bean for a consumer-credit request and hands it to a JSP, together with the
 * address of the remote form the page targets. sendRequest creates the bean, fills it from the
 * request with fillObject, and then calls the subclass hook caricaConselRequest. If the
 * CONSEL_TEST parameter is 1, it then overwrites the identity fields with fixed demo values before
 * forwarding. Because of this order, demo values win over hook values, and hook values win over
 * request values. sendRequestOld instead posts the fields itself and copies the remote reply
 * straight into this servlet's response.
 */
package com.ralvitra.bank.servlet.consel;

import com.ralvitra.bank.consel.ConselReq;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ConselReqSvlt extends ConselSvlt {

	protected void sendRequest(HttpServletRequest req, HttpServletResponse res) {
		try {

			// Defines URL
			String conselSite = "https://reserved.e-consel.it/DOL/faces/frmECProntoTuo.jsp";

			ConselReq conselReq = new ConselReq(getApFull());
			
			fillObject(req, conselReq);
			
			// The hook runs after fillObject, so any field it sets replaces the value bound from
			// the request.
			caricaConselRequest(req, conselReq);
			
			// Only a value of exactly 1 switches on the demo data. Any other number sends the
			// request as built.
			if (getParm("CONSEL_TEST").getNumeroLong()==1) {
				caricaDemoRequest(req, conselReq);			
				
			}
			
			// The forwarded JSP reads the bean and the site address under these attribute names,
			// so renaming either breaks the page.
			req.setAttribute(BEAN_CONSEL_REQ, conselReq);
			req.setAttribute("conselSite", conselSite);
			RequestDispatcher rd = getServletContext().getRequestDispatcher(CONSEL_REQ_JSP);
			rd.forward(req, res);

		} catch (Exception e) {
			handleDebug(e);
			// The error page comes from ConselSvlt.getJspErrorPage, so an empty error parameter
			// falls back to the KO page and then to conselRes.jsp.
			setJspPageRelative(getJspErrorPage(req, res), req);
			sendMessage(req, "ERRORE!!Consel! " + e.getMessage());
			callJsp(req, res);
		}

	}

	@Override
	protected void processRequest(HttpServletRequest req,HttpServletResponse res) {
		try {
			// sendRequest already catches its own exceptions, so this catch only sees failures
			// raised while that method handles an error.
			sendRequest(req,res);
		} catch (Exception e) {
			handleDebug(e);
		}
	}
	
	/**
	 * Subclasses fill request-specific fields here. It is called after request binding and before
	 * any demo override.
	 */
	protected abstract void caricaConselRequest(HttpServletRequest req,ConselReq conselReq);
	
	/**
	 * Only the fiscal code, surname, first name and birth date are replaced. All other fields keep
	 * their bound or hook values.
	 */
	private void caricaDemoRequest(HttpServletRequest req,ConselReq conselReq) {
		conselReq.setCodfisc("CLMCST80A01D969I");
		conselReq.setCognome("COLOMBO");
		conselReq.setNome("CRISTOFORO");
		conselReq.setData_nascita("01/01/1980");		
	}

	protected void sendRequestOld(HttpServletRequest req, HttpServletResponse res) {
		try {

			// Defines URL
			String conselSite = "https://reserved.e-consel.it/DOL/faces/frmECProntoTuo.jsp";

			ConselReq conselReq = new ConselReq(getApFull());
			
			fillObject(req, conselReq);
			
			caricaConselRequest(req, conselReq);
			
			// This path checks the TEST parameter, whereas sendRequest checks CONSEL_TEST.
			if (getParm("TEST").getNumeroLong()==1) {
				caricaDemoRequest(req, conselReq);			
				
			}
			
			// Builds a form-encoded body in which names and string values are UTF-8 URL-encoded
			// and numeric getters are appended as they are. For example, a surname "DE ROSSI"
			// becomes cognome=DE+ROSSI.
			String data = URLEncoder.encode("tiposec", "UTF-8") + "=" + URLEncoder.encode(conselReq.getTipoesec(), "UTF-8");
			data += "&" + URLEncoder.encode("tabfin", "UTF-8") + "=" + URLEncoder.encode(conselReq.getTabfin(), "UTF-8");
			data += "&" + URLEncoder.encode("convenz", "UTF-8") + "=" + URLEncoder.encode(conselReq.getConvenz(), "UTF-8");
			data += "&" + URLEncoder.encode("h_merce", "UTF-8") + "=" + URLEncoder.encode(conselReq.getH_merce(), "UTF-8");
			data += "&" + URLEncoder.encode("h_prod", "UTF-8") + "=" + URLEncoder.encode(conselReq.getH_prod(), "UTF-8");
			data += "&" + URLEncoder.encode("cognome", "UTF-8") + "=" + URLEncoder.encode(conselReq.getCognome(), "UTF-8");
			data += "&" + URLEncoder.encode("nome", "UTF-8") + "=" + URLEncoder.encode(conselReq.getNome(), "UTF-8");
			data += "&" + URLEncoder.encode("ordine", "UTF-8") + "=" + URLEncoder.encode(conselReq.getOrdine(), "UTF-8");
			data += "&" + URLEncoder.encode("anticipo", "UTF-8") + "=" + conselReq.getAnticipo();
			data += "&" + URLEncoder.encode("descr1", "UTF-8") + "=" + URLEncoder.encode(conselReq.getDescri1(), "UTF-8") ;
			data += "&" + URLEncoder.encode("parz1", "UTF-8") + "=" + conselReq.getParz1();
			data += "&" + URLEncoder.encode("tel_num", "UTF-8") + "=" + URLEncoder.encode(conselReq.getTel_num(), "UTF-8");
			data += "&" + URLEncoder.encode("pref_num", "UTF-8") + "=" + URLEncoder.encode(conselReq.getPref_num(), "UTF-8");
			data += "&" + URLEncoder.encode("impspe", "UTF-8") + "=" + conselReq.getImpspe();
			data += "&" + URLEncoder.encode("impdafin", "UTF-8") + "=" + conselReq.getImpdafin();
			data += "&" + URLEncoder.encode("data_nascita", "UTF-8") + "=" + URLEncoder.encode(conselReq.getData_nascita(), "UTF-8");
			data += "&" + URLEncoder.encode("indirizzo", "UTF-8") + "=" + URLEncoder.encode(conselReq.getIndirizzo(), "UTF-8");
			data += "&" + URLEncoder.encode("testomail", "UTF-8") + "=" + URLEncoder.encode(conselReq.getTestomail(), "UTF-8");
			data += "&" + URLEncoder.encode("codifisc", "UTF-8") + "=" + URLEncoder.encode(conselReq.getCodfisc(), "UTF-8");
			
			URL url = new URL(conselSite);
			URLConnection conn = url.openConnection();
			// setDoOutput(true) lets the connection take a request body, so the write below goes
			// out as a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(data);
			wr.flush();

			// Get the response
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.ISO_8859_1));
			ServletOutputStream sos = res.getOutputStream();

			String line;
			// Each line is re-terminated with "\n" whatever its original ending. Decoding and
			// re-encoding with ISO-8859-1 maps each byte to one char and back, so the byte values
			// pass through unchanged.
			while ((line = rd.readLine()) != null) {
				byte[] bytes = (line + "\n").getBytes(StandardCharsets.ISO_8859_1);
				sos.write(bytes, 0, bytes.length);                        
			}   
			wr.close();          
			sos.flush();
			sos.close();
			rd.close();

		} catch (Exception e) {
			// Failures are only logged here; no error page is chosen.
			handleDebug(e);
		}

	}


}
