<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Support console portlet: shown after a failed action and in edit mode, which offers nothing to edit. --%>
<div class="supportconsole-error">
  The support console has nothing to edit here, or the last action failed.
  Please use the support console in view mode.
</div>
