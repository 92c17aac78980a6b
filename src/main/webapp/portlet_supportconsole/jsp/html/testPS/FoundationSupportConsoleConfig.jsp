<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Support console portlet, config mode: the settings come from the application's configuration files. --%>
<div class="supportconsole-config">
  The support console is configured in the application's configuration files
  (tecadm.common: SupportConsole.*, Support.*); use the page "Change config files" in view mode.
</div>
