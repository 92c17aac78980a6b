package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jalnenor.ecim.foundation.web.servlet.controller.InitializableUtils;

import org.junit.Test;

/**
 * The in-memory session store as the controller creates it from its configuration: sessions live for the configured
 * time-to-live (default 15 minutes) and are removed by the cleanup after it.
 */
public class InMemorySessionManagerTest {

	/**
	 * The spec is the class name, optionally followed by ":" and a time-to-live.
	 */
	private static InMemorySessionManager create(String spec) throws Exception {
		return (InMemorySessionManager) InitializableUtils.instantiate(null, spec, SessionManager.class);
	}

	@Test
	public void sessionsOutliveTheCleanupWithinTheirTimeToLive() throws Exception {
		InMemorySessionManager manager = create(InMemorySessionManager.class.getName());
		manager.saveSession("s1", null);
		// Some time passes, but far less than the default time-to-live.
		Thread.sleep(5);
		manager.cleanUpTimer = 0; // the next access runs the cleanup
		manager.loadSession("other");
		assertNotNull(manager.sessionMap.get("s1"));
	}

	@Test
	public void cleanupRemovesSessionsOlderThanTheConfiguredTimeToLive() throws Exception {
		InMemorySessionManager manager = create(InMemorySessionManager.class.getName() + ":2");
		manager.saveSession("s1", null);
		// The wait has to exceed the time-to-live given by ":2" for the cleanup to remove the
		// session.
		Thread.sleep(20);
		manager.cleanUpTimer = 0;
		manager.loadSession("other");
		assertNull(manager.sessionMap.get("s1"));
	}
}
