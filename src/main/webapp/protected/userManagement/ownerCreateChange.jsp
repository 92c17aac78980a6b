<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<%
  String umPageName = "/protected/userManagement/ownerCreateChange";
  String umTitle = "Owner";
  String umAction = "/usermanagement";
  String[][] umTable = new com.jalnenor.ecim.foundation.web.usermanagement.controller.UMGeneralStatesTable().getTableDefinition();
%>
<fcf:page component="userManagement" pageName="/protected/userManagement/ownerCreateChange" title="Owner" formDCType="com.jalnenor.ecim.foundation.web.usermanagement.business.OwnerCreateChangeFormDC">
<%@ include file="/protected/userManagement/umPage.jspf" %>
</fcf:page>
