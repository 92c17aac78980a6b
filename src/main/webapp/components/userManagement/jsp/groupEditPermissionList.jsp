<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/groupEditPermissionList";
  String umTitle = "Permissions of the group";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/groupEditPermissionList" title="Permissions of the group">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
