<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.translations.business.TranslationTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/translations/jsp/ST00" component="translations" title="All tags">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/translations" %>'>
<h1>All tags</h1>
<% ArrayList tagList = TranslationTool.getTagsFromDB(RequestContext.getContext(request).getLocale()); %>
<table class="tags"><tr><th>Component</th><th>Page</th><th>Tag</th><th>Language</th><th>Value</th></tr>
<% for (Iterator i = tagList.iterator(); i.hasNext();) { TranslationsDC t = (TranslationsDC) i.next(); %>
<tr><td><%= StringTool.escapeHTML(t.getComponent()) %></td><td><%= StringTool.escapeHTML(t.getJSPName()) %></td><td class="tag"><%= StringTool.escapeHTML(t.getTagName()) %></td><td><%= StringTool.escapeHTML(t.getLanguageCode()) %></td><td class="value"><%= StringTool.escapeHTML(t.getTagValue()) %></td></tr>
<% } %>
</table>
<%-- the state table leaves this page with event "back" from state "*" --%>
<input type="submit" value="Back" onclick="this.form.controller_page_context_state.value='*';this.form.controller_page_context_event.value='back';"/>
</fcf:form>
</fcf:page>
