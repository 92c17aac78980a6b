<%@ page contentType="text/html; charset=UTF-8" import="com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="/protected/general/welcome" title="Welcome">
<% DisplayFormDC dfc = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<h1>Welcome<%= dfc == null ? "" : " " + StringTool.escapeHTML(StringTool.nullToEmpty(dfc.getString("userId"))) %></h1>
</fcf:page>
