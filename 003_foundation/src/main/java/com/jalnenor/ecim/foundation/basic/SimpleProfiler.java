package com.jalnenor.ecim.foundation.basic;

import java.util.HashMap;

/**
 * Simple profiler for Java code.
 * 
 * <br><br>For flexible usage, there is a configuration entry for activating, deactivating and selecting different outputs for profiling:
 * <ul>
 *   <li>status: active / inactive</li>
 *   <li>stdout: active if written to standard out</li>
 *   <li>dbg2: active if written to dbg channel FSPB_DBG2</li>
 * </ul>
 * 
 */
public final class SimpleProfiler {

	/* debug channel */
	private static final int dbg2 = Dbg.get().getChannelByName("FSPB_DBG2", "FSPB_DBG2", "fsp.sl.dbg2");

	/* standard instance for inactive instances */
	private static final SimpleProfiler INACTIVE_PROFILER = new SimpleProfiler("<INACTIVE>", false);

	/* list of all watches */
	private HashMap<String, Long> watches = null;

	/* flag indicating if this instance is active */
	private boolean active = false;
	
	/* flag indicating if messages will be print to debug console 
	 * FSPB_DBG2 */
	private boolean useDBG2 = false;

	/* flag indicating if messages will be print to standard out */
	private boolean useStdOut = false;
	
	/* id for this instance */
	private String id = null;

	/* thread this instance is attached to */
	private Thread attachedThread = null;

	/**
	 * Private constructor to allow instance handling.
	 * 
	 * @param pID The id of this instance.
	 * @param isActive <code>true</code> if an active instance is needed, <code>false</code> otherwise
	 */
	private SimpleProfiler(String pID, boolean isActive) {
		this.id = pID;
		this.active = isActive;

		/* initialize fields for watches, if active instance */
		if (this.isActive()) {
			this.watches = new HashMap<String, Long>();

			/* configuration values for outputting */
			/* for debug console */
			try {
				// A missing or unreadable configuration disables this output instead of failing
				// construction.
				this.useDBG2 = StringTool.nullToEmpty(ConfigMap.get().getSubConfig(
						"SimpleProfiler", this.id).get("dbg2")).equalsIgnoreCase("active");
			} catch (InitException e) {
				this.useDBG2 = false;
			}
			/* for standard out */
			try {
				this.useStdOut = StringTool.nullToEmpty(ConfigMap.get()
						.getSubConfig("SimpleProfiler", this.id).get(
								"stdout")).equalsIgnoreCase("active");
			} catch (InitException e) {
				this.useStdOut = false;
			}
		}

		/* but inactive, if no outputting is configured */
		if (!this.useStdOut && !this.useDBG2) {
			// A profiler with no configured output is turned off even if its status is active, so
			// watch calls do nothing.
			this.active = false;
		}

		if (this.active) {
			// The thread is fixed at creation; checkCurrentThread() rejects use from any other
			// thread since the watches map is not synchronized.
			this.attachedThread = Thread.currentThread();
		}
	}


	/**
	 * Starts a watch.
	 * 
	 * @param watchID The id of this watch.
	 */
	public void startWatch(String watchID) {
		try {
			if (this.isActive()) {
				this.checkCurrentThread();
				// Starting a watch whose id is still running fails; stopWatch() must be called
				// before the id can be used again.
				if (this.watches.containsKey(watchID)) {
					throw new InitException("Duplicate watch '" + watchID
							+ "'.");
				} else {
					/* add new watch */
					this.watches.put(watchID, new Long(System
							.currentTimeMillis()));

					//entry message
					this.checkWatch(watchID, "Watch started.");
				}
			}
		} catch (InitException e) {
			throw new NestingRuntimeException("Starting a watch ('" + watchID
					+ "') failed.", e);
		}
	}
	
	/**
	 * Checks a watch, i.e. outputs the time passed since the watch was started.
	 * 
	 * @param watchID The id of the watch.
	 * @param message An additional message
	 */
	public void checkWatch(String watchID, String message) {
		if (this.isActive()) {
			this.checkCurrentThread();
			Long startTime = this.watches.get(watchID);
			StringBuffer messageBuffer = new StringBuffer("[" + this.id
					+ "|" + watchID + ">" + Thread.currentThread().getName()
					+ "] - ");
			if (startTime != null) {
				messageBuffer.append((System.currentTimeMillis() - startTime)
						+ "ms");
			} else {
				messageBuffer.append("Invalid watch '" + watchID
						+ "' given.");
			}
			messageBuffer.append(" (" + message + ")");
			this.display(messageBuffer.toString());
		}
	}
	
	private void display(String message) {
		if (this.useStdOut) {
			System.out.println(message);
		}
		if (this.useDBG2) {
			Dbg.get().println(dbg2, this, null, message);
		}
	}

	/**
	 * Stops a watch.
	 * 
	 * @param watchID The id of the watch.
	 */
	public void stopWatch(String watchID) {
		if (this.isActive()) {
			this.checkCurrentThread();

			//check watch
			this.checkWatch(watchID, "Watch stopped.");
			//remove watch
			this.watches.remove(watchID);
		}
	}

	/**
	 * Checks if the current running thread is the one this instance is 
	 * attached to. If not, a runtime exception is thrown.
	 */
	private void checkCurrentThread() {
		if (!Thread.currentThread().equals(this.attachedThread)) {
			throw new NestingRuntimeException(
					"Shared use of SimpleProfiler instances is not permitted ("
							+ this.attachedThread + "/" + Thread.currentThread()
							+ ").", null);
		}
	}

	/**
	 * Gives information if this instance is active or not.
	 * 
	 * @return <code>true</code> if this instance is active,
	 * <code>false</code> otherwise.
	 */
	public boolean isActive() {
		return this.active;
	}


	/**
	 * Creates a new profiler instance.
	 * 
	 * @param profilerID The id of the profiler (selects its configuration).
	 * @return The profiler instance.
	 */
	@Deprecated
	public static SimpleProfiler create(String profilerID) {
		try {
			boolean isActive = false;
			synchronized (SimpleProfiler.class) {
				isActive = StringTool.nullToEmpty(ConfigMap.get()
						.getSubConfig("SimpleProfiler", profilerID).get(
								"status")).equalsIgnoreCase("active");
			}
			// Every inactive request gets the shared INACTIVE_PROFILER, which never checks threads
			// since all its methods test isActive() first.
			return isActive ? new SimpleProfiler(profilerID, true) : INACTIVE_PROFILER;
		} catch (InitException e) {
			throw new NestingRuntimeException(
					"Creating a simple profiler instance ('" + profilerID
							+ "') failed.", e);
		}
	}

}
