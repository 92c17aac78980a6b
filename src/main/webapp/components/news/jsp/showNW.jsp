<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/showNW" component="news" title="News">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<% NewsEntryDC article = (NewsEntryDC) form.getObject("article"); %>
<h1 class="title"><%= article == null ? "" : StringTool.escapeHTML(article.getTitle()) %></h1>
<div class="text"><%= article == null ? "" : StringTool.escapeHTML(article.getText()) %></div>
<input type="submit" value="Back" onclick="this.form.controller_page_context_event.value='back';"/>
</fcf:form>
</fcf:page>
