/*
 * Declares to the JSP translator the scripting variables a page tag introduces. The request
 * context is exposed as "rc" and "requestContext", the tags object as "tg" and "tags", and the
 * form DC as "fields" and "formDC". The form DC type is read from the formDCType attribute, and
 * DisplayFormDC is used when that attribute is absent. The request and tags variables are NESTED,
 * so they are visible only inside the tag body. The form DC variables are AT_BEGIN, so they stay
 * visible from the start tag to the end of the page.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class PageTEI extends TagExtraInfo
{
   public static final String REQUEST_CONTEXT_NAME_1 = "rc";

   public static final String REQUEST_CONTEXT_NAME_2 = "requestContext";
   
   public static final String FORMDC_NAME_1 = "fields";

   public static final String FORMDC_NAME_2 = "formDC";

   public static final String TAGS_NAME_1 = "tg";

   public static final String TAGS_NAME_2 = "tags";

   private final VariableInfo requestInfo1 = new VariableInfo(REQUEST_CONTEXT_NAME_1,
	"com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext", true, VariableInfo.NESTED);

   private final VariableInfo requestInfo2 = new VariableInfo(REQUEST_CONTEXT_NAME_2,
   "com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext", true, VariableInfo.NESTED);

   private static final VariableInfo tagInfo1 = new VariableInfo(TAGS_NAME_1,
	"com.jalnenor.ecim.foundation.business.sbeanaccess.Tags", true, VariableInfo.NESTED);

   private static final VariableInfo tagInfo2 = new VariableInfo(TAGS_NAME_2,
   "com.jalnenor.ecim.foundation.business.sbeanaccess.Tags", true, VariableInfo.NESTED);

   public VariableInfo[] getVariableInfo(TagData data)
   {
      LC.dbg2(this, "getVariableInfo: Start of call.");

      // getAttributeString returns null when the attribute is not given, and that case falls back
      // to DisplayFormDC below.
      String type = data.getAttributeString("formDCType");
      
      if (type == null)
      {
         type = "com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC";
      }
      
      if (type == null)
      {
         VariableInfo[] vInfo = { requestInfo1, requestInfo2, tagInfo1, tagInfo2};
         return vInfo;
      }
      else
      {
         // The true flag tells the translator to declare these variables with the given class, so
         // a page can call type-specific methods on "fields" without a cast.
         VariableInfo formDCInfo1 = new VariableInfo(FORMDC_NAME_1, type, true, VariableInfo.AT_BEGIN);
         VariableInfo formDCInfo2 = new VariableInfo(FORMDC_NAME_2, type, true, VariableInfo.AT_BEGIN);
         VariableInfo[] vInfo = { requestInfo1, requestInfo2, formDCInfo1, formDCInfo2, tagInfo1, tagInfo2};
         return vInfo;
      }
   }
}
