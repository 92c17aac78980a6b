package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.web.usermanagementN.UmCwidDetailsNDC;

/**
 * CWID details row (config template <code>getCwidDetailsList</code>) as the old user management
 * reads it; the columns and accessors are those of the user management N carrier.
 */
public class UmCwidDetailsDC extends UmCwidDetailsNDC {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds no fields; everything comes from UmCwidDetailsNDC.
	 */
	public UmCwidDetailsDC() {
		super();
	}
}
