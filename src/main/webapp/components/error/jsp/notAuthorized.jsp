<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/error/jsp/notAuthorized" component="error" title="Not authorized">
<h1>Not authorized</h1>
<p class="error">Your profile does not permit this page.</p>
</fcf:page>
