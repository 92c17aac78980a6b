<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/groupEditPermList";
  String umTitle = "Permissions of the group";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/groupEditPermList" title="Permissions of the group">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
