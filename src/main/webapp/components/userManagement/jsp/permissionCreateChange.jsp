<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/permissionCreateChange";
  String umTitle = "Permission";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/permissionCreateChange" title="Permission" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.PermissionCreateChangeFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
