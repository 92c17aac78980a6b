<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC,com.jalnenor.ecim.foundation.web.news.business.BDNews" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/NW" component="news" title="News item">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>News item</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<%! private static DisplayFormDC option(String value, String label) { DisplayFormDC o = new DisplayFormDC(); o.putString("value", value); o.putString("label", label); return o; } %>
<% String[] times = (String[]) form.getObject("timeList");
   form.put("hours", new ArrayList(Arrays.asList(times != null ? times : BDNews.getMinutesList(RequestContext.getContext(request).getLocale()))));
   form.put("mandatoryOptions", new ArrayList(Arrays.asList(option("false", "no"), option("true", "yes"))));
   form.put("stateOptions", new ArrayList(Arrays.asList(option("2", "inactive"), option("1", "active")))); %>
<% String[] errorFields = { "newsID", "topic", "newsDataID", "languagecode", "title", "date", "nextdate" };
   for (int i = 0; i < errorFields.length; i++) if (form.isUnvalidated(errorFields[i])) { %><p class="error"><%= StringTool.escapeHTML(errorFields[i] + ": " + form.getValidationError(errorFields[i])) %></p><% } %>
<table>
<tr><td>Topic</td><td><input type="text" name="topic" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("topic") != null ? String.valueOf(form.getObject("topic")) : request.getParameter("topic"))) %>"/></td></tr>
<tr><td>Segment</td><td><input type="text" name="segmentid" value="<%= StringTool.escapeHTML(StringTool.nvl(StringTool.trimEmptyToNull(form.getObject("segmentid") == null ? null : String.valueOf(form.getObject("segmentid"))), "1")) %>"/></td></tr>
<tr><td>Valid from</td><td><input type="text" name="validfrom" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("validfrom") != null ? String.valueOf(form.getObject("validfrom")) : request.getParameter("validfrom"))) %>"/> <fcf:select name="selectedHourFrom" listName="hours" currentValue='<%= StringTool.nullToEmpty(form.getObject("selectedHour1") != null ? String.valueOf(form.getObject("selectedHour1")) : request.getParameter("selectedHourFrom")) %>'/>
 <input type="submit" value="Calendar" onclick="this.form.controller_page_context_event.value='callCalPageValidFrom';"/></td></tr>
<tr><td>Valid to</td><td><input type="text" name="validto" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("validto") != null ? String.valueOf(form.getObject("validto")) : request.getParameter("validto"))) %>"/> <fcf:select name="selectedHourTo" listName="hours" currentValue='<%= StringTool.nullToEmpty(form.getObject("selectedHour2") != null ? String.valueOf(form.getObject("selectedHour2")) : request.getParameter("selectedHourTo")) %>'/>
 <input type="submit" value="Calendar" onclick="this.form.controller_page_context_event.value='callCalPageValidTo';"/></td></tr>
<tr><td>Mandatory</td><td><fcf:select name="ismandatory" listName="mandatoryOptions" valueProperty="value" displayProperty="label" currentValue='<%= String.valueOf(form.getObject("ismandatory")) %>'/></td></tr>
<tr><td>State</td><td><fcf:select name="isactive" listName="stateOptions" valueProperty="value" displayProperty="label" currentValue='<%= String.valueOf(form.getObject("isactive")) %>'/></td></tr>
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
<fcf:button label="Save" event="save"/>
<fcf:button label="Add language" event="createNewsData"/>
<% if (RequestContext.getContext(request).isInState("change")) { %>
<fcf:button label="Change language" event="changeNewsData"/>
<fcf:button label="Delete language" event="deleteNewsData"/>
<fcf:button label="Confirm" event="confirm"/>
<% } %>
<fcf:button label="Delete" event="delete"/>
<fcf:button label="Back" event="back"/>
<fcf:button label="Cancel" event="cancel"/>
</p>
</fcf:form>
</fcf:page>
