<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/groupCreateConfirm";
  String umTitle = "Group stored";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/groupCreateConfirm" title="Group stored">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
