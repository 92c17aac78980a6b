<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/showFN" component="news" title="News to read">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>News to read</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<% ArrayList list = (ArrayList) form.getObject("news"); if (list != null) for (Iterator i = list.iterator(); i.hasNext();) { Object o = i.next(); %>
<div class="news"><h2><%= StringTool.escapeHTML(o instanceof NewsEntryDC ? ((NewsEntryDC) o).getTitle() : ((NewsDC) o).getTopic()) %></h2>
<% if (o instanceof NewsEntryDC) { %><div class="text"><%= StringTool.escapeHTML(((NewsEntryDC) o).getText()) %></div><% } %></div>
<% } %>
<input type="hidden" name="newsids" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(form.getObject("newsids") != null ? String.valueOf(form.getObject("newsids")) : request.getParameter("newsids"))) %>"/>
<input type="submit" value="Read, continue" onclick="this.form.controller_page_context_event.value='continue';"/>
</fcf:form>
</fcf:page>
