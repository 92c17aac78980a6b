<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/groupCreateChange";
  String umTitle = "Group";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/groupCreateChange" title="Group" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.GroupCreateChangeFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
