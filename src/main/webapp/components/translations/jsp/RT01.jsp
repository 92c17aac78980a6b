<%@ page contentType="text/html; charset=UTF-8" import="com.jalnenor.ecim.foundation.basic.StringTool" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/translations/jsp/RT01" component="translations" title="New tag">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/translations" %>'>
<h1>New tag</h1>
<table>
<tr><td>Component</td><td><input type="text" name="CompoName" value="<%= StringTool.escapeHTML(StringTool.nullToEmpty(request.getParameter("componentname"))) %>"/></td></tr>
<tr><td>Page</td><td><input type="text" name="JSPName" value=""/></td></tr>
<tr><td>Tag</td><td><input type="text" name="TagName" value=""/></td></tr>
<tr><td>Value (en)</td><td><textarea name="TagVal" rows="3" cols="60"></textarea></td></tr>
</table>
<input type="submit" value="Save" onclick="this.form.controller_page_context_event.value='Save';"/>
<input type="submit" value="Cancel" onclick="this.form.controller_page_context_event.value='Cancel';"/>
</fcf:form>
</fcf:page>
