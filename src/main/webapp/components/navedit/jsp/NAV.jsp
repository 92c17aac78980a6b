<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.NavigationDC,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/navedit/jsp/NAV" component="navedit" title="Navigation editor" formDCType="com.jalnenor.ecim.foundation.web.navedit.business.NavMaintenanceFormDC">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/editnav" %>'>
<h1>Navigation editor</h1>
<%
  DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC();
  ArrayList components = (ArrayList) form.getObject("components");
  String[] groups = (String[]) form.getObject("groups");
  ArrayList items = (ArrayList) form.getObject("items");
  String navComponent = StringTool.nullToEmpty(request.getParameter("navComponent"));
  if (navComponent.length() == 0 && components != null && components.size() > 0) navComponent = (String) components.get(0);
  String[] errorFields = { "newComponentFieldFormatError", "contextFieldFormatError", "positionFieldFormatError" };
  for (int i = 0; i < errorFields.length; i++) { String error = form.getValidationError(errorFields[i]);
    if (form.isUnvalidated(errorFields[i])) { %><p class="error"><%= StringTool.escapeHTML(errorFields[i] + ": " + error) %></p><% } } %>
<p>Component: <select name="navComponent">
<% if (components != null) for (Iterator i = components.iterator(); i.hasNext();) { String c = (String) i.next(); %>
<option value="<%= StringTool.escapeHTML(c) %>"<%= c.equals(navComponent) ? " selected" : "" %>><%= StringTool.escapeHTML(c) %></option>
<% } %>
</select>
<% if (groups != null) for (int i = 0; i < groups.length; i++) { %>
<input type="checkbox" name="filter_<%= groups[i] %>"<%= "on".equals(request.getParameter("filter_" + groups[i])) ? " checked" : "" %>/><%= StringTool.escapeHTML(groups[i]) %>
<% } %>
<input type="submit" value="Show" onclick="this.form.controller_page_context_event.value='chFilter';"/></p>
<% if (items != null) { %>
<table class="items"><tr><th>Id</th><th>Parent</th><th>Position</th><th>Context</th><th>Tag</th><th>Link</th><th>Groups</th></tr>
<% for (Iterator i = items.iterator(); i.hasNext();) { NavigationDC n = (NavigationDC) i.next(); %>
<tr class="item"><td><%= n.getObjectID() %></td><td><%= n.getParentID() == null ? "" : n.getParentID().toString() %></td><td><%= n.getPosition() == null ? "" : n.getPosition().toString() %></td><td><%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getNavContext())) %></td><td><%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getNavTag())) %></td><td><%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getLink())) %></td><td><%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getGroups())) %></td></tr>
<% } %>
</table>
<% } %>
<h2>Item</h2>
<input type="hidden" name="NavComponent" value="<%= StringTool.escapeHTML(navComponent) %>"/>
<table>
<tr><td>Id (empty for a new item)</td><td><input type="text" name="ObjectID" value=""/><input type="hidden" name="objectID" value=""/></td></tr>
<tr><td>Parent id</td><td><input type="text" name="ParentID" value=""/></td></tr>
<tr><td>Position (0..999)</td><td><input type="text" name="Position" value=""/></td></tr>
<tr><td>Context</td><td><input type="text" name="Context" value=""/></td></tr>
<tr><td>Tag</td><td><input type="text" name="Tag" value=""/></td></tr>
<tr><td>Link</td><td><input type="text" name="Link" value=""/></td></tr>
<tr><td>Target</td><td><input type="text" name="Target" value=""/></td></tr>
<tr><td>Groups</td><td><% if (groups != null) for (int i = 0; i < groups.length; i++) { %><input type="checkbox" name="<%= groups[i] %>"/><%= StringTool.escapeHTML(groups[i]) %> <% } %></td></tr>
</table>
<p>
<% boolean change = RequestContext.getContext(request).isInState("change"); if (change) { %>
<input type="submit" value="Add" onclick="this.form.controller_page_context_event.value='add';"/>
<input type="submit" value="Change" onclick="this.form.controller_page_context_event.value='change';"/>
<input type="submit" value="Delete" onclick="this.form.objectID.value=this.form.ObjectID.value;this.form.controller_page_context_event.value='delete';"/>
<% } %>
<input type="submit" value="Apply changes" onclick="this.form.controller_page_context_event.value='processChanges';"/>
</p>
<% if (change) { %>
<h2>Subtree</h2>
<p>Copy <select name="CopySubTreeID"><% for (Iterator i = items.iterator(); i.hasNext();) { NavigationDC n = (NavigationDC) i.next(); %><option value="<%= n.getObjectID() %>"><%= n.getObjectID() %> <%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getNavContext())) %></option><% } %></select>
below <select name="PasteSubTreeID"><% for (Iterator i = items.iterator(); i.hasNext();) { NavigationDC n = (NavigationDC) i.next(); %><option value="<%= n.getObjectID() %>"><%= n.getObjectID() %> <%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getNavContext())) %></option><% } %></select>
<input type="submit" value="Copy subtree" onclick="this.form.controller_page_context_event.value='copySubTree';"/></p>
<p>Root: <select name="RootID"><% for (Iterator i = items.iterator(); i.hasNext();) { NavigationDC n = (NavigationDC) i.next(); if (n.getParentID() == null) { %><option value="<%= n.getObjectID() %>"><%= n.getObjectID() %> <%= StringTool.escapeHTML(StringTool.nullToEmpty(n.getNavContext())) %></option><% } } %></select>
<input type="submit" value="Delete root" onclick="this.form.objectID.value=this.form.RootID.value;this.form.controller_page_context_event.value='deleteRoot';"/></p>
<% } else { %>
<h2>New component</h2>
<p><input type="text" name="NewComponent" value=""/>
<input type="submit" value="Add component" onclick="this.form.controller_page_context_event.value='addComponent';"/></p>
<% } %>
<h2>Transfer</h2>
<% ArrayList destinations = (ArrayList) form.getObject("destinations");
   ArrayList bckFiles = (ArrayList) form.getObject("bckFiles");
   ArrayList distributions = (ArrayList) form.getObject("distributions");
   String destination = StringTool.nullToEmpty(request.getParameter("destination"));
   if (destinations != null && destinations.size() > 0) { %>
<p>Destination: <select name="destination">
<% for (int i = 0; i < destinations.size(); i++) { %><option value="<%= i %>"<%= String.valueOf(i).equals(destination) ? " selected" : "" %>><%= StringTool.escapeHTML(String.valueOf(destinations.get(i))) %></option><% } %>
</select>
<input type="submit" value="List backups" onclick="this.form.controller_page_context_event.value='Reload';"/>
<input type="submit" value="Backup to file" onclick="this.form.controller_page_context_event.value='BackupToFile';"/></p>
<p>Backup: <select name="filenameup">
<% if (bckFiles != null) for (Iterator i = bckFiles.iterator(); i.hasNext();) { String f = (String) i.next(); %><option value="<%= StringTool.escapeHTML(f) %>"><%= StringTool.escapeHTML(f) %></option><% } %>
</select>
<input type="submit" value="Load from file" onclick="this.form.controller_page_context_event.value='LoadFromFile';"/></p>
<% } if (distributions != null && distributions.size() > 0) { %>
<p>Distribution: <select name="transferId">
<% for (int i = 0; i < distributions.size(); i++) { %><option value="<%= i %>"><%= StringTool.escapeHTML(String.valueOf(distributions.get(i))) %></option><% } %>
</select>
<input type="submit" value="Transfer" onclick="this.form.controller_page_context_event.value='TransferGeneric';"/></p>
<% } %>
</fcf:form>
</fcf:page>
