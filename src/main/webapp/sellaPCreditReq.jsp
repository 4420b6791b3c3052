<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The financing request to Sella Personal Credit: the request's fields, posted to its address. --%>
<%@ include file="/WEB-INF/esc.jspf" %>
<% com.ralvitra.bank.sellaPCredit.SellaPCreditReq r = (com.ralvitra.bank.sellaPCredit.SellaPCreditReq) request.getAttribute("sellaPCreditReq"); %>
<html>
<head><title>Richiesta di finanziamento Sella Personal Credit</title></head>
<body>
<h1>Richiesta di finanziamento Sella Personal Credit</h1>
<form method="post" action="<%= esc(r.getRequestServer()) %>">
<table>
<tr><td>tabellaFinanziaria</td><td><input type="text" name="tabellaFinanziaria" value="<%= esc(r.getTabellaFinanziaria()) %>"></td></tr>
<tr><td>codiceFiscale</td><td><input type="text" name="codiceFiscale" value="<%= esc(r.getCodiceFiscale()) %>"></td></tr>
<tr><td>cognome</td><td><input type="text" name="cognome" value="<%= esc(r.getCognome()) %>"></td></tr>
<tr><td>nome</td><td><input type="text" name="nome" value="<%= esc(r.getNome()) %>"></td></tr>
<tr><td>data_nascita</td><td><input type="text" name="data_nascita" value="<%= esc(r.getData_nascita()) %>"></td></tr>
</table>
<input type="submit" value="Invia">
</form>
</body>
</html>
