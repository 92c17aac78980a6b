<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "components/userManagement/jsp/ownerCreateChange";
  String umTitle = "Owner";
  String umAction = "/umcomponent";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMComponentStates().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="components/userManagement/jsp/ownerCreateChange" title="Owner" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.OwnerCreateChangeFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
