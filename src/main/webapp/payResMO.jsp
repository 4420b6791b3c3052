<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The result of a MonetaOnline payment: the message, the order and its result. --%>
<%@ include file="/WEB-INF/esc.jspf" %>
<html>
<head><title>Esito del pagamento</title></head>
<body>
<h1>Esito del pagamento</h1>
<p id="msg"><%= esc(request.getAttribute("msg")) %></p>
<p id="ordine">Ordine: <%= esc(request.getAttribute("ordine")) %></p>
<p id="result">Esito: <%= esc(request.getAttribute("result")) %></p>
</body>
</html>
