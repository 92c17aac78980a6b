<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/NW" component="news" title="News item">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>News item</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<% String[] errorFields = { "newsID", "topic", "newsDataID", "languagecode", "title", "date", "nextdate" };
   for (int i = 0; i < errorFields.length; i++) if (form.isUnvalidated(errorFields[i])) { %><p class="error"><%= StringTool.escapeHTML(errorFields[i] + ": " + form.getValidationError(errorFields[i])) %></p><% } %>
<table>
<tr><td>Topic</td><td><input type="text" name="topic" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("topic") != null ? String.valueOf(form.getObject("topic")) : request.getParameter("topic"))) %>"/></td></tr>
<tr><td>Segment</td><td><input type="text" name="segmentid" value="<%= StringTool.escapeHTML(StringTool.nvl(StringTool.trimEmptyToNull(form.getObject("segmentid") == null ? null : String.valueOf(form.getObject("segmentid"))), "0")) %>"/></td></tr>
<tr><td>Valid from</td><td><input type="text" name="validfrom" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("validfrom") != null ? String.valueOf(form.getObject("validfrom")) : request.getParameter("validfrom"))) %>"/> <select name="selectedHourFrom"><% String[] timesselectedHourFrom = (String[]) form.getObject("timeList"); String selselectedHourFrom = form.getObject("selectedHour1") != null ? String.valueOf(form.getObject("selectedHour1")) : request.getParameter("selectedHourFrom"); if (timesselectedHourFrom == null && selselectedHourFrom != null) timesselectedHourFrom = new String[] { selselectedHourFrom }; if (timesselectedHourFrom != null) for (int t = 0; t < timesselectedHourFrom.length; t++) { %><option value="<%= timesselectedHourFrom[t] %>"<%= timesselectedHourFrom[t].equals(selselectedHourFrom) ? " selected" : "" %>><%= timesselectedHourFrom[t] %></option><% } %></select>
 <input type="submit" value="Calendar" onclick="this.form.controller_page_context_event.value='callCalPageValidFrom';"/></td></tr>
<tr><td>Valid to</td><td><input type="text" name="validto" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("validto") != null ? String.valueOf(form.getObject("validto")) : request.getParameter("validto"))) %>"/> <select name="selectedHourTo"><% String[] timesselectedHourTo = (String[]) form.getObject("timeList"); String selselectedHourTo = form.getObject("selectedHour2") != null ? String.valueOf(form.getObject("selectedHour2")) : request.getParameter("selectedHourTo"); if (timesselectedHourTo == null && selselectedHourTo != null) timesselectedHourTo = new String[] { selselectedHourTo }; if (timesselectedHourTo != null) for (int t = 0; t < timesselectedHourTo.length; t++) { %><option value="<%= timesselectedHourTo[t] %>"<%= timesselectedHourTo[t].equals(selselectedHourTo) ? " selected" : "" %>><%= timesselectedHourTo[t] %></option><% } %></select>
 <input type="submit" value="Calendar" onclick="this.form.controller_page_context_event.value='callCalPageValidTo';"/></td></tr>
<tr><td>Mandatory</td><td><select name="ismandatory"><option value="false">no</option><option value="true"<%= "true".equals(String.valueOf(form.getObject("ismandatory"))) ? " selected" : "" %>>yes</option></select></td></tr>
<tr><td>State</td><td><select name="isactive"><option value="2">inactive</option><option value="1"<%= "1".equals(String.valueOf(form.getObject("isactive"))) ? " selected" : "" %>>active</option></select></td></tr>
<tr><td>Created</td><td><%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("created") != null ? String.valueOf(form.getObject("created")) : request.getParameter("created"))) %> <%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("createdby") != null ? String.valueOf(form.getObject("createdby")) : request.getParameter("createdby"))) %></td></tr>
<tr><td>Changed</td><td><%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("changed") != null ? String.valueOf(form.getObject("changed")) : request.getParameter("changed"))) %> <%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("changedby") != null ? String.valueOf(form.getObject("changedby")) : request.getParameter("changedby"))) %></td></tr>
</table>
<h2>Languages</h2>
<table class="languages"><tr><th></th><th>Language</th><th>Title</th></tr>
<% ArrayList data = (ArrayList) form.getObject("newsdatalist"); if (data != null) for (Iterator i = data.iterator(); i.hasNext();) { NewsDataDC d = (NewsDataDC) i.next(); %>
<tr class="language"><td><input type="radio" name="newsDataID" value="<%= d.getObjectID() %>"/></td><td><%= StringTool.escapeHTML(d.getLanguageCode()) %></td><td class="title"><%= StringTool.escapeHTML(d.getTitle()) %></td></tr>
<% } %>
</table>
<p>
<input type="submit" value="Save" onclick="this.form.controller_page_context_event.value='save';"/>
<input type="submit" value="Add language" onclick="this.form.controller_page_context_event.value='createNewsData';"/>
<input type="submit" value="Change language" onclick="this.form.controller_page_context_event.value='changeNewsData';"/>
<input type="submit" value="Delete language" onclick="this.form.controller_page_context_event.value='deleteNewsData';"/>
<input type="submit" value="Confirm" onclick="this.form.controller_page_context_event.value='confirm';"/>
<input type="submit" value="Delete" onclick="this.form.controller_page_context_event.value='delete';"/>
<input type="submit" value="Back" onclick="this.form.controller_page_context_event.value='back';"/>
<input type="submit" value="Cancel" onclick="this.form.controller_page_context_event.value='cancel';"/>
</p>
</fcf:form>
</fcf:page>
