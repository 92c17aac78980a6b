<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/userCreateChange";
  String umTitle = "User";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/userCreateChange" title="User" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.UserCreateChangeFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
