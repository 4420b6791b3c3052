<%@ page contentType="text/html; charset=UTF-8" import="java.beans.*" %>
<%-- The result of a payment: the message and the response bean that the servlet put in the request. --%>
<%@ include file="/WEB-INF/esc.jspf" %>
<html>
<head><title>Esito del pagamento</title></head>
<body>
<h1>Esito del pagamento</h1>
<p id="msg"><%= esc(request.getAttribute("msg")) %></p>
<% if (request.getAttribute("ordine") != null) { %>
<p id="ordine">Ordine registrato: <%= esc(request.getAttribute("ordine")) %></p>
<% } %>
<%
	for (String name : new String[] { "KCResp", "sellaResp", "peResp", "shopnetResp" }) {
		Object bean = request.getAttribute(name);
		if (bean == null) {
			continue;
		}
%>
<table id="<%= name %>">
<%
		for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
			if (pd.getReadMethod() == null) {
				continue;
			}
			Object value;
			try {
				value = pd.getReadMethod().invoke(bean);
			} catch (Exception e) {
				value = "";
			}
%>
<tr><td><%= pd.getName() %></td><td><%= esc(value) %></td></tr>
<%
		}
%>
</table>
<%
	}
%>
</body>
</html>
