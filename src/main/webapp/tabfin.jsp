<%@ page contentType="text/html; charset=UTF-8" import="java.text.NumberFormat,com.ralvitra.bank.sellaPCredit.ConselTabfin" %>
<%-- The financing table: the CONSEL_TABFIN rows in "list", the amounts formatted with "nf3". --%>
<%
	java.util.List<?> list = (java.util.List<?>) request.getAttribute("list");
	NumberFormat nf3 = (NumberFormat) request.getAttribute("nf3");
%>
<html>
<head><title>Tabella finanziaria</title></head>
<body>
<h1>Tabella finanziaria</h1>
<table border="1">
<tr><th>Tipo</th><th>Valore del bene</th><th>Durata</th><th>Rata</th><th>TAN</th><th>TAEG</th><th>Interessi</th>
<th>Spese per rata</th><th>Spese totali</th><th>Bollo</th><th>Totale dovuto</th></tr>
<%
	for (Object row : list) {
		ConselTabfin t = (ConselTabfin) row;
%>
<tr><td><%= t.getFlgTipo() %></td><td><%= nf3.format(t.getValoreBene()) %></td><td><%= t.getDurata() %></td>
<td><%= nf3.format(t.getImportoRata()) %></td><td><%= nf3.format(t.getTan()) %></td><td><%= nf3.format(t.getTaeg()) %></td>
<td><%= nf3.format(t.getInteressi()) %></td><td><%= nf3.format(t.getSpeseGestSingolaRata()) %></td>
<td><%= nf3.format(t.getSpeseGestTotaleRata()) %></td><td><%= nf3.format(t.getImpostaBollo()) %></td>
<td><%= nf3.format(t.getImportoTotaleDovuto()) %></td></tr>
<%
	}
%>
</table>
</body>
</html>
