<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/ownerImport";
  String umTitle = "Import owner";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/ownerImport" title="Import owner" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.OwnerImportFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
