<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The financing request to Consel: the request's fields, posted to Consel's address. --%>
<%@ include file="/WEB-INF/esc.jspf" %>
<% com.ralvitra.bank.consel.ConselReq r = (com.ralvitra.bank.consel.ConselReq) request.getAttribute("conselReq"); %>
<html>
<head><title>Richiesta di finanziamento Consel</title></head>
<body>
<h1>Richiesta di finanziamento Consel</h1>
<form method="post" action="<%= esc(request.getAttribute("conselSite")) %>">
<table>
<tr><td>tiposec</td><td><input type="text" name="tiposec" value="<%= esc(r.getTipoesec()) %>"></td></tr>
<tr><td>tabfin</td><td><input type="text" name="tabfin" value="<%= esc(r.getTabfin()) %>"></td></tr>
<tr><td>convenz</td><td><input type="text" name="convenz" value="<%= esc(r.getConvenz()) %>"></td></tr>
<tr><td>h_merce</td><td><input type="text" name="h_merce" value="<%= esc(r.getH_merce()) %>"></td></tr>
<tr><td>h_prod</td><td><input type="text" name="h_prod" value="<%= esc(r.getH_prod()) %>"></td></tr>
<tr><td>cognome</td><td><input type="text" name="cognome" value="<%= esc(r.getCognome()) %>"></td></tr>
<tr><td>nome</td><td><input type="text" name="nome" value="<%= esc(r.getNome()) %>"></td></tr>
<tr><td>ordine</td><td><input type="text" name="ordine" value="<%= esc(r.getOrdine()) %>"></td></tr>
<tr><td>anticipo</td><td><input type="text" name="anticipo" value="<%= esc(r.getAnticipo()) %>"></td></tr>
<tr><td>descr1</td><td><input type="text" name="descr1" value="<%= esc(r.getDescri1()) %>"></td></tr>
<tr><td>parz1</td><td><input type="text" name="parz1" value="<%= esc(r.getParz1()) %>"></td></tr>
<tr><td>tel_num</td><td><input type="text" name="tel_num" value="<%= esc(r.getTel_num()) %>"></td></tr>
<tr><td>pref_num</td><td><input type="text" name="pref_num" value="<%= esc(r.getPref_num()) %>"></td></tr>
<tr><td>impspe</td><td><input type="text" name="impspe" value="<%= esc(r.getImpspe()) %>"></td></tr>
<tr><td>impdafin</td><td><input type="text" name="impdafin" value="<%= esc(r.getImpdafin()) %>"></td></tr>
<tr><td>data_nascita</td><td><input type="text" name="data_nascita" value="<%= esc(r.getData_nascita()) %>"></td></tr>
<tr><td>indirizzo</td><td><input type="text" name="indirizzo" value="<%= esc(r.getIndirizzo()) %>"></td></tr>
<tr><td>testomail</td><td><input type="text" name="testomail" value="<%= esc(r.getTestomail()) %>"></td></tr>
<tr><td>codifisc</td><td><input type="text" name="codifisc" value="<%= esc(r.getCodfisc()) %>"></td></tr>
</table>
<input type="submit" value="Invia">
</form>
</body>
</html>
