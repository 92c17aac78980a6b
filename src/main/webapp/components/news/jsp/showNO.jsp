<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.jalnenor.ecim.foundation.basic.StringTool,com.jalnenor.ecim.foundation.business.sbcommon.*,com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC" %>
<%@ taglib uri="/fcf" prefix="fcf" %>
<fcf:page pageName="components/news/jsp/showNO" component="news" title="Current news">
<fcf:form name="mainForm" method="post" action='<%= request.getContextPath() + "/news" %>'>
<h1>Current news</h1>
<% DisplayFormDC form = (DisplayFormDC) RequestContext.getContext(request).getFormDC(); %>
<ul class="news">
<% ArrayList list = (ArrayList) form.getObject("news"); if (list != null) for (Iterator i = list.iterator(); i.hasNext();) { Object o = i.next(); %>
<li><input type="radio" name="newsID" value="<%= ((NewsDC) o).getObjectID() %>"/><%= StringTool.escapeHTML(o instanceof NewsEntryDC ? ((NewsEntryDC) o).getTitle() : ((NewsDC) o).getTopic()) %></li>
<% } %>
</ul>
<input type="submit" value="Show" onclick="this.form.controller_page_context_event.value='showNews';"/>
<input type="submit" value="Back" onclick="this.form.controller_page_context_event.value='back';"/>
</fcf:form>
</fcf:page>
