<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/groupCreateConfirm";
  String umTitle = "Group stored";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/groupCreateConfirm" title="Group stored">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
