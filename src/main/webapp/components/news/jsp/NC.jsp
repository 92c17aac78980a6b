<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/NC" component="news" title="Calendar">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>Calendar</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<% String[] errorFields = { "newsID", "topic", "newsDataID", "languagecode", "title", "date", "nextdate" };
   for (int i = 0; i < errorFields.length; i++) if (form.isUnvalidated(errorFields[i])) { %><p class="error"><%= StringTool.escapeHTML(errorFields[i] + ": " + form.getValidationError(errorFields[i])) %></p><% } %>
<% boolean create = "create".equals(form.getObject("stateNW")); %>
<% String date = StringTool.nullToEmpty((String) form.getObject("nextdate")); String[] ymd = date.split("\\|");
   // the calendar widget's yyyy|M|d (month from 0) in the user's date format, which saveNW reads
   if (ymd.length == 3) date = com.jalnenor.ecim.foundation.basic.FormatPool.getFormatterPool(RequestContext.getContext(request).getLocale()).formatDate(new GregorianCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])).getTime()); %>
<p>Date: <input type="text" name="date" value="<%= StringTool.escapeHTML(date) %>"/> Other date: <input type="text" name="nextdate" value=""/></p>
<input type="submit" value="Take over" onclick="this.form.controller_page_context_event.value='<%= create ? "toCreate" : "toChange" %>';"/>
<input type="submit" value="Show other date" onclick="this.form.controller_page_context_event.value='changeDate';"/>
<input type="submit" value="Cancel" onclick="this.form.controller_page_context_event.value='<%= create ? "cancelCreate" : "cancelChange" %>';"/>
</fcf:form>
</fcf:page>
