/*
 * Drives a hosted card payment. On command send it posts the payment data to the gateway's init
 * URL, reads back a payment id and page URL, has the subclass record the id and redirects the
 * browser there. On risultato or result it prepares the result page; any other command treats the
 * request as the gateway's notification and answers with a redirect line. Configuration parameters
 * supply credentials, URLs and pages, each with a fallback default.
 */
package com.ralvitra.bank.servlet.setefi;

import com.ralvitra.bank.setefi.SetefiReq;
import com.ralvitra.bank.setefi.SetefiResp;
import com.ralvitra.db.ResParm;
import com.ralvitra.servlet.AcServlet;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class MonetaOnlineSvlt extends AcServlet {

	protected static final String CMD_GET_RES="res";
	protected static final String CMD_SEND_REQ="send";
	
	protected final void callJsp(HttpServletRequest req,HttpServletResponse res) {
		
		// Every call replaces the current page with the response JSP before forwarding, so pages
		// set earlier by callers do not survive.
		setJspPageRelative(getResponseJsp(req,res),req);
		
		try {
			
			RequestDispatcher rd=getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
			
		} catch (Exception e) {
			handleDebug(e);
		}
		
	}
	
	protected String getResponsePage(HttpServletRequest req,HttpServletResponse res) {
		String temp=getParm("MONETAONLINE_RESPONSE_PAGE").getTesto();
		if (temp.isEmpty())
			return "http://www.miodominio.it/xxx_response-#-@.html";
		else
			return temp;
	}

	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		
		// Anything other than send or the two result words, including an empty command, falls
		// through to getResponse.
		String cmd=getCmd(req).toLowerCase();
		
		if (cmd.equals(CMD_SEND_REQ))
			sendRequest(req,res);
		else if (getCmd(req).equals("risultato") || getCmd(req).equals("result")) {
			preparePaymentResultPage(req,res);
			setJspPage(getResponseJsp(req,res),req);
			callJsp(req,res);
		} else
			getResponse(req,res);
			
	}

	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}
	
	
	protected abstract ResParm recordPaymentId(HttpServletRequest req,HttpServletResponse res,String payment_id);
	
	
	protected void sendRequest(HttpServletRequest req,HttpServletResponse res) {
		
		try {
		
			// TEST equal to 1 selects fixed test credentials here and, in getInitUrl, the test
			// endpoint unless MONETAONLINE_INIT_URL is set.
			boolean testMode=getParm("TEST").getNumeroInt()==1;
			
			
			SetefiReq setefiReq=new SetefiReq();

			
			fillObject(req,setefiReq);

			String theUrl=getInitUrl(req,res);
			
			if (testMode) {
				setefiReq.setId("99999999");
				setefiReq.setPassword("99999999");
			} else {
				setefiReq.setId(getParm("MONETAONLINE_ID").getTesto());
				setefiReq.setPassword(getParm("MONETAONLINE_PASSWORD").getTesto());
			}
			
			setefiReq.setResponseurl(getResponseUrl(req,res));
			String rawData=setefiReq.getRawdata();
			
			// An empty raw data string means no request could be built, so no connection is opened
			// and an error message is shown instead.
			if (!rawData.equals("")) {
				
			String type = "application/x-www-form-urlencoded";

			URL u = new URL(theUrl);
						
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
						
			conn.setDoInput( true ); 
			conn.setDoOutput( true );
     		conn.setUseCaches ( false );
     		conn.setRequestMethod("POST");
     		conn.setRequestProperty( "Content-Type", type );
     		// The character count matches the bytes sent because writeBytes writes one low byte
     		// per char.
     		conn.setRequestProperty( "Content-Length", String.valueOf(rawData.length()));
 
     		conn.connect();
				
			DataOutputStream os = new DataOutputStream(conn.getOutputStream());
			os.writeBytes(rawData);
			os.flush(); 
			os.close();
		     
			BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line =read.readLine();
			String html="";
			// Lines are joined without separators, giving one string for the colon split below.
			while (line != null) {
				html += line;
				line =read.readLine();
			}
			
				// the response has the form "paymentId:paymentUrl"
				int intcolon=html.indexOf(":");
				// The id is the text before the first colon and the URL is everything after it, so
				// "ab:xyz" gives id ab and redirect target xyz?paymentid=ab. Without a colon,
				// indexOf returns -1, substring throws and the outer catch reports it.
				String paymentIDnew=html.substring(0, intcolon);
				String urltemp=html.substring(intcolon+1, html.length());
			

				String extraPar="?paymentid="+paymentIDnew;
				String urlConcat=urltemp+extraPar;
				System.out.println(urlConcat);
				
			 ResParm rp=recordPaymentId(req,res,paymentIDnew);
				
			 // The browser goes to the gateway only if the subclass recorded the id; otherwise its
			 // error message is shown.
			 if (rp.getStatus())
				 res.sendRedirect(urlConcat);
			else {
				setJspPageRelative(getResponsePage(req,res),req);
				sendMessage(req,rp.getErrMsg());
				getResponse(req,res);
				callJsp(req,res);

			}
			
			} else {
				setJspPageRelative(getResponsePage(req,res),req);
				String temp="ERRORE!!MonetaOnline Svlt! Impossibile creare url di richiesta!";
				sendMessage(req,temp);
				getResponse(req,res);
				handleDebug(temp,2);
				callJsp(req,res);
			}
			
		} catch (Exception e) {
			handleDebug(e);
			sendMessage(req,"ERRORE!!MonetaOnline Svlt! "+e.getMessage());
			callJsp(req,res);
		}
  		
	}
	
	protected String getResponseJsp(HttpServletRequest req,HttpServletResponse res) {
		String temp=getParm("MONETAONLINE_RESPONSE_JSP").getTesto();
		if (temp.isEmpty())
			return "/payResMO.jsp";
		else
			return temp;
	}
	

	protected String getInitUrl(HttpServletRequest req,HttpServletResponse res) {

		String temp=getParm("MONETAONLINE_INIT_URL").getTesto();
		if (!temp.isEmpty())
			return temp;
		else if (getParm("TEST").getNumeroInt()==1)
			return "https://test.monetaonline.it/monetaweb/hosted/init/http";
		else
			return "https://www.monetaonline.it/monetaweb/hosted/init/http";
	}

	protected String getResponseUrl(HttpServletRequest req,HttpServletResponse res) {

		String temp=getParm("MONETAONLINE_RESPONSE_URL").getTesto();
		if (temp.isEmpty())
			return "http://www.miodoninio.it/RicevutaMO.abl";
		else
			return temp;
	}
	
	
	protected abstract void preparePaymentResultPage(HttpServletRequest req,HttpServletResponse res);
	
	protected abstract void checkPaymentId(HttpServletRequest req,HttpServletResponse res,SetefiResp setefiResp);
	
	protected void getResponse(HttpServletRequest req,HttpServletResponse res) {
		
		try {
			SetefiResp setefiResp=new SetefiResp();
					
			fillObject(req,setefiResp);
			
			
			checkPaymentId(req,res,setefiResp);

			// In the response page template, # becomes the track id and @ the payment id, so
			// page-#-@.html with track 7 and payment 9 becomes page-7-9.html.
			String theUrl=getResponsePage(req,res).replace("#",setefiResp.getTrackid());
						
			theUrl=theUrl.replace("@",String.valueOf(setefiResp.getPaymentid()));
			
			System.out.println("redirect url :" + theUrl);
			
			sendHtmlMsgResponse(req, res,"redirect="+theUrl);
			
		} catch (Exception e) {
			
			setJspPageRelative(getResponsePage(req,res),req);
			String temp="ERRORE!!MONETAONLINE ! Risposta non valida: ";
			sendMessage(req,temp);
			handleDebug(temp,2);
			
			setJspPage(getResponsePage(req,res),req);
			
			callJsp(req,res);
			
			callJsp(req,res);
			
		}
		
	}
	
	
}
