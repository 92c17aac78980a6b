<%@ page contentType="text/html; charset=UTF-8" import="com.jalnenor.ecim.foundation.basic.Singleton,com.jalnenor.ecim.foundation.basic.StringTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/tecadmin/jsp/reinit_singletons" component="tecadmin" title="Reinitialize singletons">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/controller" %>'>
<h1>Reinitialize singletons</h1>
<% if (Boolean.TRUE.equals(request.getAttribute("reinitialized"))) { %>
<p class="result">The singletons have been reinitialized.</p>
<% } %>
<pre class="singletons"><%= StringTool.escapeHTML(Singleton.dumpSingletonList()) %></pre>
<input type="submit" value="Reinitialize" onclick="this.form.controller_page_context_event.value='reset';"/>
</fcf:form>
</fcf:page>
