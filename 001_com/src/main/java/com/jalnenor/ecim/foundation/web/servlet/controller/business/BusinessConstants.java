/*
 * Holds configuration property names and the default implementation class names for the name
 * qualifier and three method callers. The DEFAULT_ values are plain strings, so a rename or
 * package move of one of those classes must be mirrored here; the compiler does not check them.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.business;

public interface BusinessConstants {

  /**
   * Interface fields are implicitly public static final, and an implementing class can use them
   * without qualification.
   */
  public static final String TEC_BUSINESS_SEGMENT                = "Business";
  public static final String TEC_BUSINESS_NAME_QUALIFIER_PROPERTY    = "NameQualifierClass";
  public static final String TEC_BUSINESS_METHOD_CALLER_PROPERTY      = "BusinessMethodCallerClass";
  public static final String TEC_BUSINESS_PREPROCESSOR_METHOD_CALLER_PROPERTY = "PreprocessorMethodCallerClass";
  public static final String TEC_BUSINESS_ON_PAGING_METHOD_CALLER_PROPERTY    = "OnPagingMethodCallerClass";
  public static final String TEC_BUSINESS_UNIQUE_PACKAGE_NAME_PROPERTY = "NameQualifier.UniquePackageName";
  public static final String TEC_BUSINESS_PREFIX_PACKAGE_PROPERTY      = "NameQualifier.MultiplePackages.Mapping";
  public static final String TEC_BUSINESS_REPLACEMENT_PROPERTY         = "NameQualifier.MultiplePackages.Replacement";

  public static final String DEFAULT_NAME_QUALIFIER =
    "com.jalnenor.ecim.foundation.web.servlet.controller.business.MultiplePackagesNameQualifier";

  public static final String DEFAULT_BUSINESS_METHOD_CALLER =
    "com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessMethodCaller";

  public static final String DEFAULT_PREPROCESSOR_METHOD_CALLER =
    "com.jalnenor.ecim.foundation.web.servlet.controller.business.PreprocessorMethodCaller";

  public static final String DEFAULT_ON_PAGING_METHOD_CALLER =
    "com.jalnenor.ecim.foundation.web.servlet.controller.business.OnPagingMethodCaller";
}
