<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/groupEditUserList";
  String umTitle = "Users of the group";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/groupEditUserList" title="Users of the group">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
