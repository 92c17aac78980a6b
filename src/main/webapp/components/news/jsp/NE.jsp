<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/NE" component="news" title="News text">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>News text</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<% String[] errorFields = { "newsID", "topic", "newsDataID", "languagecode", "title", "date", "nextdate" };
   for (int i = 0; i < errorFields.length; i++) if (form.isUnvalidated(errorFields[i])) { %><p class="error"><%= StringTool.escapeHTML(errorFields[i] + ": " + form.getValidationError(errorFields[i])) %></p><% } %>
<% Set used = (Set) form.getObject("usedlanguages"); %>
<input type="hidden" name="newsDataID" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("newsDataID") != null ? String.valueOf(form.getObject("newsDataID")) : request.getParameter("newsDataID"))) %>"/>
<table>
<tr><td>Language</td><td><input type="text" name="languagecode" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("languagecode") != null ? String.valueOf(form.getObject("languagecode")) : request.getParameter("languagecode"))) %>"/><% if (used != null && !used.isEmpty()) { %> (already there: <%= StringTool.escapeHTML(new TreeSet(used).toString()) %>)<% } %></td></tr>
<tr><td>Title</td><td><fcf:input name="title" currentValue='<%= StringTool.nullToEmpty(form.getObject("title") != null ? String.valueOf(form.getObject("title")) : request.getParameter("title")) %>'/></td></tr>
<tr><td>Text</td><td><fcf:textarea name="text" rows="6" cols="60" currentValue='<%= StringTool.nullToEmpty(form.getObject("text") != null ? String.valueOf(form.getObject("text")) : request.getParameter("text")) %>'/></td></tr>
</table>
<input type="submit" value="Continue" onclick="this.form.controller_page_context_event.value='continue';"/>
<input type="submit" value="Cancel" onclick="this.form.controller_page_context_event.value='cancel';"/>
</fcf:form>
</fcf:page>
