package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the compatibility switches: for each function a subclass lists in
 * {@link #getFunctionConfigList()}, the configuration decides whether the new LDAP path (LACS) or
 * the old one is used. The setting is read when the singleton is built, from
 * <code>&lt;singleton id&gt;.useNewLDAP.&lt;function&gt;</code> (true/false, default false).
 */
public abstract class AbstractCompatibilitySwitch extends Singleton {

  /** function name -> use the new LDAP implementation */
  private final Map<String, Boolean> cUseNewLDAP = new HashMap<String, Boolean>();

  /**
   * The setting of each function is read once, here; a later configuration change takes effect
   * only when the singleton is built again.
   */
  protected AbstractCompatibilitySwitch(String pSingletonId) throws InitException {
    super(pSingletonId, false);
    try {
      Map<String, String> mCfg = ConfigMap.get().getSubConfig(pSingletonId, "useNewLDAP");
      // This is called from the base constructor, before the subclass's own fields are set, so the
      // list must not depend on subclass instance fields.
      String[] mFunctions = getFunctionConfigList();
      for (int i = 0; i < mFunctions.length; i++) {
        // Without a useNewLDAP sub-config every function stays on the old implementation.
        String mValue = mCfg == null ? null : mCfg.get(mFunctions[i]);
        // A missing value gives false, the old implementation.
        cUseNewLDAP.put(mFunctions[i], Boolean.valueOf(BooleanTool.getBoolean(mValue, false)));
        logMessage(sdbg1, this, pSingletonId + ": " + mFunctions[i] + " uses " + (cUseNewLDAP.get(mFunctions[i]).booleanValue() ? "the new LDAP" : "the old implementation"));
      }
    }
    catch (Exception mEx) {
      // Failures go to initFailed instead of being thrown; functions read before the failure keep
      // their entries.
      initFailed(new InitException("Failed to read the switch configuration of " + pSingletonId, mEx));
    }
  }

  /**
   * @return the names of the functions that can be switched
   */
  protected abstract String[] getFunctionConfigList();

  /**
   * @param pFunction a name of {@link #getFunctionConfigList()}
   * @return true if the configuration switches the function to the new LDAP implementation
   */
  protected boolean isUseNewLDAP(String pFunction) {
    // A name outside the function list gives false.
    Boolean mUse = cUseNewLDAP.get(pFunction);
    return mUse != null && mUse.booleanValue();
  }
}
