<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.ConfigMap,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/tecadmin/jsp/showConfig" component="tecadmin" title="Loaded configuration">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/controller" %>'>
<h1>Loaded configuration</h1>
<%
  String filter = ((DisplayFormDC) RequestContext.getContext(request).getFormDC()).getString("filter");
  ConfigMap cm = ConfigMap.get();
  TreeSet keys = new TreeSet();
  for (Iterator i = cm.keySet().iterator(); i.hasNext();) {
    String key = String.valueOf(i.next());
    if (key.toLowerCase().indexOf(filter.toLowerCase()) != -1) keys.add(key);
  }
%>
<p>Filter: <fcf:input name="filter" currentValue="<%= filter %>"/> <input type="submit" value="Search" onclick="this.form.controller_page_context_event.value='search';"/></p>
<p>Stages: <%= StringTool.escapeHTML(Arrays.asList(cm.getKnownStagesNames()).toString()) %>, <%= keys.size() %> properties.</p>
<%
  ArrayList properties = new ArrayList();
  for (Iterator i = keys.iterator(); i.hasNext();) { String key = (String) i.next(); properties.add(new String[] { key, String.valueOf(cm.get(key)) }); }
  ((DisplayFormDC) RequestContext.getContext(request).getFormDC()).putArrayList("properties", properties);
%>
<fcf:table listName="properties" dc="java.lang.String[]" classID="config">
<fcf:tr><fcf:td classID="key"><%= StringTool.escapeHTML(rowData[0]) %></fcf:td><fcf:td classID="value"><%= StringTool.escapeHTML(rowData[1]) %></fcf:td></fcf:tr>
</fcf:table>
</fcf:form>
</fcf:page>
