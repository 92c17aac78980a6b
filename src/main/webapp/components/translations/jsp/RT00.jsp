<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC,com.jalnenor.ecim.foundation.web.translations.business.TranslationTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/translations/jsp/RT00" component="translations" title="Manage translations">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/translations" %>'>
<h1>Manage translations</h1>
<%
  DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC();
  String component = StringTool.nullToEmpty(request.getParameter("componentname"));
  String jsp = StringTool.nullToEmpty(request.getParameter("JSP_name"));
  ArrayList components = (ArrayList) form.getObject("componentList");
  ArrayList jsps = (ArrayList) form.getObject("jspList");
  ArrayList destinations = (ArrayList) form.getObject("destinations");
  ArrayList bckFiles = (ArrayList) form.getObject("bckFiles");
  ArrayList distributions = (ArrayList) form.getObject("distributions");
  String destination = StringTool.nullToEmpty(request.getParameter("destination"));
%>
<p>Component: <select name="componentname" onchange="this.form.controller_page_context_event.value='Reload';this.form.submit();">
<option value=""></option>
<% for (Iterator i = components.iterator(); i.hasNext();) { String c = ((TranslationsDC) i.next()).getComponent(); %>
<option value="<%= StringTool.escapeHTML(c) %>"<%= c.equals(component) ? " selected" : "" %>><%= StringTool.escapeHTML(c) %></option>
<% } %>
</select>
Page: <select name="JSP_name" onchange="this.form.controller_page_context_event.value='Reload';this.form.submit();">
<option value="All">All</option>
<% for (Iterator i = jsps.iterator(); i.hasNext();) { String j = ((TranslationsDC) i.next()).getJSPName(); %>
<option value="<%= StringTool.escapeHTML(j) %>"<%= j.equals(jsp) ? " selected" : "" %>><%= StringTool.escapeHTML(j) %></option>
<% } %>
</select></p>
<% if (component.length() > 0 && jsp.length() > 0 && !"All".equals(jsp)) {
     ArrayList tagList = TranslationTool.getTagContentN(TranslationTool.getMandant(), component, jsp, RequestContext.getContext(request).getLocale()); %>
<table class="tags"><tr><th>Tag</th><th>Language</th><th>Value</th></tr>
<% for (Iterator i = tagList.iterator(); i.hasNext();) { Object o = i.next(); if (!(o instanceof TranslationsDC)) continue; TranslationsDC t = (TranslationsDC) o; %>
<tr><td class="tag"><%= StringTool.escapeHTML(t.getTagName()) %></td><td><%= StringTool.escapeHTML(t.getLanguageCode()) %></td><td class="value"><%= StringTool.escapeHTML(t.getTagValue()) %></td></tr>
<% } %>
</table>
<% } %>
<p>
<input type="submit" value="Reload" onclick="this.form.controller_page_context_event.value='Reload';"/>
<input type="submit" value="Show all tags" onclick="this.form.controller_page_context_event.value='ShowAllTags';"/>
<input type="submit" value="New tag" onclick="this.form.controller_page_context_event.value='NewCompo';"/>
</p>
<% if (destinations != null && destinations.size() > 0) { %>
<p>Backup destination: <select name="destination">
<% for (int i = 0; i < destinations.size(); i++) { %><option value="<%= i %>"<%= String.valueOf(i).equals(destination) ? " selected" : "" %>><%= StringTool.escapeHTML(String.valueOf(destinations.get(i))) %></option><% } %>
</select>
<input type="submit" value="List backups" onclick="this.form.controller_page_context_event.value='ChangeBackupDest';"/>
<input type="submit" value="Backup to file" onclick="this.form.controller_page_context_event.value='BackupToFile';"/></p>
<p>Backup: <select name="filenameup">
<% for (Iterator i = bckFiles.iterator(); i.hasNext();) { String f = (String) i.next(); %><option value="<%= StringTool.escapeHTML(f) %>"><%= StringTool.escapeHTML(f) %></option><% } %>
</select>
<input type="submit" value="Load from file" onclick="this.form.controller_page_context_event.value='LoadFromFile';"/></p>
<% } if (distributions.size() > 0) { %>
<p>Distribution: <select name="transferId">
<% for (int i = 0; i < distributions.size(); i++) { %><option value="<%= i %>"><%= StringTool.escapeHTML(String.valueOf(distributions.get(i))) %></option><% } %>
</select>
<input type="submit" value="Transfer" onclick="this.form.controller_page_context_event.value='TransferGeneric';"/>
<% if ("true".equals(form.getObject("enableQaToProdButton"))) { %><input type="submit" value="Transfer QA to production" onclick="this.form.controller_page_context_event.value='TransferQaToProd';"/><% } %></p>
<% } %>
</fcf:form>
</fcf:page>
