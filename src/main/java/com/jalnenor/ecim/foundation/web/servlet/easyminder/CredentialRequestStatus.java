package com.jalnenor.ecim.foundation.web.servlet.easyminder;

/**
 * <p>
 * The result of a credential check: whether the credentials of a request suffice for the requested resource, and
 * the header data to pass on to the target.
 * </p>
 */
public class CredentialRequestStatus {

	private final boolean sufficient;
	private final SiteminderHeader siteminderHeader;

	/**
	 * The header data may be null; the filter's request wrapper then adds no headers.
	 */
	public CredentialRequestStatus(boolean sufficient, SiteminderHeader siteminderHeader) {
		this.sufficient = sufficient;
		this.siteminderHeader = siteminderHeader;
	}

	public boolean hasSufficientCredentials() {
		return sufficient;
	}

	public SiteminderHeader getSiteminderHeader() {
		return siteminderHeader;
	}
}
