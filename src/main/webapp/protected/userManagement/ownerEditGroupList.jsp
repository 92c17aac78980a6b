<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/ownerEditGroupList";
  String umTitle = "Groups of the owner";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/ownerEditGroupList" title="Groups of the owner">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
