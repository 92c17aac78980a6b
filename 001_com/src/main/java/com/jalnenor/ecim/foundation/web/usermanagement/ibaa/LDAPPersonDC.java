package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.ibaa.publique.IBAAUserDC;

/**
 * Data container class for user profile.
 */
public class LDAPPersonDC extends UM2IBAAPersonDC {

	private boolean isExternUser;
	private String Title;


	public LDAPPersonDC() {
		super();
	}

	public LDAPPersonDC(IBAAUserDC initUserValues) {
		super(initUserValues);
	}

	/**
	 * The LACS constructor also derives the extern flag and title, which the IBAA constructor
	 * leaves unset.
	 */
	public LDAPPersonDC(ILacsPerson initUserValues) {
		super(initUserValues);
		makeLDAPPersonDC(initUserValues);
	}
	/**
	 * @return Returns the isExternUser.
	 */
	public boolean isExternUser() {
		return isExternUser;
	}
	/**
	 * @param isExternUser The isExternUser to set.
	 */
	public void setExternUser(boolean isExternUser) {
		this.isExternUser = isExternUser;
	}

	/**
	 * @return Returns the Title.
	 */
	public String getTitle() {
		return Title;
	}
	/**
	 * @param title The Title to set.
	 */
	public void setTitle(String title) {
		this.Title = title;
	}

	/**
	* Make person data containers.
	 */
	protected void makeLDAPPersonDC(ILacsPerson aPerson) {
		if(aPerson != null) {
			// Only type "3" (customer) counts as external; employees ("1") and contractors ("2")
			// do not. A person whose getType() returns null would raise a NullPointerException
			// here.
			setExternUser(LDAPCompatibilityProxy.TYPE_CUSTOMER.equals(aPerson.getType().getValue()));
			setTitle("");
		}
	}
}
