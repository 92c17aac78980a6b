/*
 * Provides a process-wide singleton that reads persons and group members from LACS and turns
 * failures into LDAPException. get() returns the instance registered under ID or constructs a new
 * one. Each lookup builds a fresh facade, configures it through LacsMappingTool with the default
 * environment, and then queries it, so no LACS state is kept between calls. Configuration errors
 * always surface as LDAPException, while a LACS failure in getMemberList is only logged.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import com.jalnenor.bbs.lacs.shared.singleton.LacsFactory;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.NoValidConfigurationException;

import java.util.ArrayList;
import java.util.List;

public class LDAPCompatibilityProxy extends Singleton {

	public static final String ID = "LDAPCompatibilityProxy";

	/**
	 * These type values are compared against a person's type value; LDAPPersonDC marks a person as
	 * an external user when the value equals TYPE_CUSTOMER.
	 */
	public static final String TYPE_EMPLOYEE = "1";
	public static final String TYPE_CONTRACTOR = "2";
	public static final String TYPE_CUSTOMER = "3";


	/**
	 * Minimum password length
	 */
	static final long MINPASSWORDLENGTH = 8;

	/**
	 * Private, so instances come only through get(); an exception thrown by initSucceeded is
	 * wrapped in an InitException and handed to initFailed.
	 */
	private LDAPCompatibilityProxy(String pSingletonId) throws InitException {
		super(pSingletonId, true);
		try {
			initSucceeded(LDAPCompatibilityProxy.class);
		}
		catch (Exception mEx) {
			initFailed(new InitException("Failed to initialize ...!", mEx));
		}
	}

	/**
	 * Returns a singleton bound instance of this class.
	 *
	 * @return an instance of this singleton class.
	 * @throws InitException if initialization of this singleton failed.
	 */
	public static LDAPCompatibilityProxy get() throws InitException {
		LDAPCompatibilityProxy mSing = (LDAPCompatibilityProxy) Singleton.getSingleton(ID);
		if (mSing == null) {
			Dbg.get().println(
				sdbg0,
				LDAPCompatibilityProxy.class,
				null,
				"Instantiating IBAACompatibilityProxy.");
			mSing = new LDAPCompatibilityProxy(ID);
		}
		return mSing;
	}

	public LDAPPersonDC getPersonByCWID(String cwID) throws LDAPException {
		ILacsPerson person = null;
		try {
			ILacsFacade facade = LacsFactory.getInstance().createFacade();
			// Configuration must come before the query; with LACS_ENVIRONMENT_DEFAULT, the stage
			// and environment are taken unchanged from the lacs.env configuration.
			LacsMappingTool.configurateApplicationProp(facade.configure(), LacsMappingTool.LACS_ENVIRONMENT_DEFAULT);
			person = facade.getPerson(cwID);
		}catch (LacsException catchedException) {
			new NestingException("Unable to getUser from Lacs ", catchedException);
			// Only the cause's message is carried into the LDAPException, not the cause itself.
			throw new LDAPException(catchedException.getMessage());
		}
		catch (NoValidConfigurationException catchedException) {
			new NestingException("Unable to get valid configuration properties ", catchedException);
			throw new LDAPException(catchedException.getMessage());
		}

		return new LDAPPersonDC(person);
	}

	public List getMemberList(String cwID) throws LDAPException {
		List listCwids = new ArrayList();
		try {
			ILacsFacade facade = LacsFactory.getInstance().createFacade();
			LacsMappingTool.configurateApplicationProp(facade.configure(), LacsMappingTool.LACS_ENVIRONMENT_DEFAULT);
			listCwids.addAll(facade.getMemberAsPersonList(cwID));
		} catch (LacsException catchedException) {
			Dbg.get().println(
					sdbg0,
					LDAPCompatibilityProxy.class,
					null,
					"Unable to getMemberList of Group " + cwID +  "by Lacs");
		}
		catch (NoValidConfigurationException catchedException) {
			new NestingException("Unable to get valid configuration properties ", catchedException);
			throw new LDAPException(catchedException.getMessage());
		}
		return listCwids;
	}
	
	
}
