<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Last resort when the error page itself failed: no tags, no controller. --%>
<html><head><title>Error</title></head>
<body><h1>An error occurred</h1><p class="error">The request could not be processed, and the error page failed as well.</p></body></html>
