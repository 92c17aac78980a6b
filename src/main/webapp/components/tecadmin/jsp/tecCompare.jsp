<%@ page contentType="text/html; charset=UTF-8" import="com.jalnenor.ecim.foundation.basic.ConfigMap,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/tecadmin/jsp/tecCompare" component="tecadmin" title="Compare stages">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/controller" %>'>
<h1>Compare stages</h1>
<%
  String[] names = ConfigMap.get().getKnownStagesNames();
  String[] prefixes = ConfigMap.get().getKnownStagesPrefixes();
  java.util.List selected = request.getParameterValues("prefix") == null ? java.util.Collections.EMPTY_LIST : java.util.Arrays.asList(request.getParameterValues("prefix"));
  for (int i = 0; i < names.length; i++) {
%>
<label><input type="checkbox" name="prefix" value="<%= i %>"<%= selected.contains(String.valueOf(i)) ? " checked=\"checked\"" : "" %>/> <%= StringTool.escapeHTML(names[i]) %> (<code><%= StringTool.escapeHTML(prefixes[i]) %></code>)</label><br/>
<% } %>
<input type="submit" value="Compare" onclick="this.form.controller_page_context_event.value='reload';"/>
<div class="comparison"><%= ((DisplayFormDC) RequestContext.getContext(request).getFormDC()).getObject("htmlTable") %></div>
</fcf:form>
</fcf:page>
