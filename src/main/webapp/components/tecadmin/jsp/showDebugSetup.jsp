<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.Debug,com.jalnenor.ecim.foundation.basic.StringTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/tecadmin/jsp/showDebugSetup" component="tecadmin" title="Debug setup" navContext="top_home">
<h1>Debug setup</h1>
<% Debug dbg = Debug.get(); %>
<h2>Physical channels</h2>
<table border="1" class="physChannels">
<tr><th>#</th><th>Configuration</th></tr>
<% for (int i = 0; i < dbg.getNumberOfPhysChannels(); i++) { %>
<tr><td><%= i %></td><td><%= StringTool.escapeHTML(String.valueOf(dbg.getPhysChannelConfig(i))) %></td></tr>
<% } %>
</table>
<h2>Configuration</h2>
<table border="1" class="debugConfig">
<tr><th>Property</th><th>Value</th></tr>
<% Properties cfg = dbg.getConfiguration(); TreeSet keys = new TreeSet(cfg.stringPropertyNames());
   for (Iterator i = keys.iterator(); i.hasNext();) { String key = (String) i.next(); %>
<tr><td><%= StringTool.escapeHTML(key) %></td><td><%= StringTool.escapeHTML(cfg.getProperty(key)) %></td></tr>
<% } %>
</table>
</fcf:page>
