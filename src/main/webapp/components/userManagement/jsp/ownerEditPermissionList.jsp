<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/ownerEditPermissionList";
  String umTitle = "Permissions of the owner";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/ownerEditPermissionList" title="Permissions of the owner">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
