// Stand-in for the portal server (stubs/): the portal's log manager, over java.util.logging.
package com.ibm.wps.logging;

public class LogManager {
	private static final LogManager LOG_MANAGER = new LogManager();

	public static LogManager getLogManager() {
		return LOG_MANAGER;
	}

	public Logger getLogger(Class type) {
		return new Logger(java.util.logging.Logger.getLogger(type.getName()));
	}
}
