<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/userEditPermissionList";
  String umTitle = "Permissions of the user";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/userEditPermissionList" title="Permissions of the user">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
