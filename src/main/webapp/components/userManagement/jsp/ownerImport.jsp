<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/ownerImport";
  String umTitle = "Import owner";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/ownerImport" title="Import owner" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.OwnerImportFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
