<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The answer of the financing company: the state of the request, and the message of an error. --%>
<%@ include file="/WEB-INF/esc.jspf" %>
<%
	Object resp = request.getAttribute("conselResp");
	if (resp == null) {
		resp = request.getAttribute("sellaPCreditResp");
	}
	String stato = "";
	if (resp instanceof com.ralvitra.bank.consel.ConselResp) {
		stato = ((com.ralvitra.bank.consel.ConselResp) resp).getStato();
	} else if (resp instanceof com.ralvitra.bank.sellaPCredit.SellaPCreditResp) {
		stato = ((com.ralvitra.bank.sellaPCredit.SellaPCreditResp) resp).getStato();
	}
%>
<html>
<head><title>Esito del finanziamento</title></head>
<body>
<h1>Esito del finanziamento</h1>
<p id="msg"><%= esc(request.getAttribute("msg")) %></p>
<p id="stato">Stato: <%= esc(stato) %></p>
</body>
</html>
