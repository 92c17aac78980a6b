// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): the configurator
// of one facade (application, stage, intranet or extranet directory, logging).
package com.jalnenor.bbs.lacs.internal.declaration;

import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import java.util.Map;

public interface IConfigurator {
  void configureFromConfigurationMap(Map map) throws LacsException;
  void setLoggingComponent(ILoggingComponent component);
  ILoggingComponent getLoggingComponent();
  CommonProperties commonProperties();
  Defaults defaults();

  interface CommonProperties {
    void setBindingBehaviour(String behaviour);
  }

  interface Defaults {
    void configureAsIntranetApplicationOnDEV(String application) throws LacsException;
    void configureAsIntranetApplicationOnQA(String application) throws LacsException;
    void configureAsIntranetApplicationOnPROD(String application) throws LacsException;
    void configureAsExtranetApplicationOnDEV(String application) throws LacsException;
    void configureAsExtranetApplicationOnQA(String application) throws LacsException;
    void configureAsExtranetApplicationOnPROD(String application) throws LacsException;
  }
}
