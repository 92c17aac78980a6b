<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/userEditGroupList";
  String umTitle = "Groups of the user";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/userEditGroupList" title="Groups of the user">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
