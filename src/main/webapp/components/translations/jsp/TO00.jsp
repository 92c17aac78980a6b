<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC,com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.translations.business.TranslationTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/translations/jsp/TO00" component="translations" title="Translations overview">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/translations" %>'>
<h1>Translations overview</h1>
<%
  Locale locale = RequestContext.getContext(request).getLocale();
  String mandant = TranslationTool.getMandant();
  ArrayList components = BATranslations.getTRComponentList(mandant, locale);
%>
<p>Mandant: <b><%= StringTool.escapeHTML(mandant) %></b>, <%= components.size() %> components.</p>
<table class="overview"><tr><th>Component</th><th>Pages</th></tr>
<% for (Iterator c = components.iterator(); c.hasNext();) {
     String component = ((TranslationsDC) c.next()).getComponent();
     StringBuffer pages = new StringBuffer();
     for (Iterator j = BATranslations.getTRJSPNameList(mandant, component, locale).iterator(); j.hasNext();) {
       pages.append(pages.length() == 0 ? "" : ", ").append(StringTool.escapeHTML(((TranslationsDC) j.next()).getJSPName()));
     } %>
<tr><td class="component"><%= StringTool.escapeHTML(component) %></td><td class="pages"><%= pages %></td></tr>
<% } %>
</table>
<input type="submit" value="Reload" onclick="this.form.controller_page_context_event.value='Reload';"/>
</fcf:form>
</fcf:page>
