<%@ page contentType="text/html; charset=UTF-8" import="com.jalnenor.ecim.foundation.basic.NestingException,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/error/jsp/error" component="error" isErrorPage="true" title="Error">
<h1>An error occurred</h1>
<%
  RequestContext ctx = RequestContext.getContext(request);
  Throwable error = (ctx == null) ? null : ctx.getOriginalError();
%>
<p class="error"><%= error == null ? "Unknown error." : StringTool.escapeHTML(String.valueOf(error.getMessage())) %></p>
<% if (ctx != null) for (int i = 0; i < ctx.getErrorCount(); i++) { Throwable[] chain = NestingException.getEncapsulatedThrowableList(ctx.getError(i)); Throwable t = chain[chain.length - 1]; %>
<p class="cause"><%= StringTool.escapeHTML(t.getClass().getName() + ": " + t.getMessage()) %></p>
<% } %>
</fcf:page>
