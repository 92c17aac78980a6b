<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/NO" component="news" title="News">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>News</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<% String[] errorFields = { "newsID", "topic", "newsDataID", "languagecode", "title", "date", "nextdate" };
   for (int i = 0; i < errorFields.length; i++) if (form.isUnvalidated(errorFields[i])) { %><p class="error"><%= StringTool.escapeHTML(errorFields[i] + ": " + form.getValidationError(errorFields[i])) %></p><% } %>
<fcf:paging quickSearch="true" pagingBar="true">
<table class="news"><tr><th></th><th>Id</th><th>Topic</th><th>State</th><th>Valid from</th><th>Valid to</th></tr>
<% ArrayList list = (ArrayList) form.getObject("news"); if (list != null) for (Iterator i = list.iterator(); i.hasNext();) { NewsDC n = (NewsDC) i.next(); %>
<tr class="item"><td><input type="radio" name="newsID" value="<%= n.getObjectID() %>"/></td><td><%= n.getObjectID() %></td><td class="topic"><%= StringTool.escapeHTML(n.getTopic()) %></td><td><%= n.getObjectStateID() %></td><td><%= StringTool.escapeHTML(n.getFormattedValidFrom()) %></td><td><%= StringTool.escapeHTML(n.getFormattedValidTo()) %></td></tr>
<% } %>
</table>
</fcf:paging>
<input type="submit" value="New" onclick="this.form.controller_page_context_event.value='createNews';"/>
<input type="submit" value="Change" onclick="this.form.controller_page_context_event.value='changeNews';"/>
<input type="submit" value="Switch state" onclick="this.form.controller_page_context_event.value='changeState';"/>
</fcf:form>
</fcf:page>
