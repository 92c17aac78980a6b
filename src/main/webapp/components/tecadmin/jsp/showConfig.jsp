<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.ConfigMap,com.jalnenor.ecim.foundation.basic.StringTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/tecadmin/jsp/showConfig" title="Loaded configuration">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/controller" %>'>
<h1>Loaded configuration</h1>
<%
  String filter = StringTool.nullToEmpty(request.getParameter("filter"));
  ConfigMap cm = ConfigMap.get();
  TreeSet keys = new TreeSet();
  for (Iterator i = cm.keySet().iterator(); i.hasNext();) {
    String key = String.valueOf(i.next());
    if (key.toLowerCase().indexOf(filter.toLowerCase()) != -1) keys.add(key);
  }
%>
<p>Filter: <fcf:input name="filter" currentValue="<%= filter %>"/> <input type="submit" value="Search" onclick="this.form.controller_page_context_event.value='search';"/></p>
<p>Stages: <%= StringTool.escapeHTML(Arrays.asList(cm.getKnownStagesNames()).toString()) %>, <%= keys.size() %> properties.</p>
<table border="1" class="config">
<tr><th>Property</th><th>Value</th></tr>
<% for (Iterator i = keys.iterator(); i.hasNext();) { String key = (String) i.next(); %>
<tr><td><%= StringTool.escapeHTML(key) %></td><td><%= StringTool.escapeHTML(String.valueOf(cm.get(key))) %></td></tr>
<% } %>
</table>
</fcf:form>
</fcf:page>
