// Stand-in for the portal server (stubs/): a portal logger, over java.util.logging. Levels at or
// above 112 are traces (FINER); lower ones are errors (SEVERE).
package com.ibm.wps.logging;

import java.util.logging.Level;

public class Logger {
	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	private static Level level(int level) {
		return level >= 112 ? Level.FINER : Level.SEVERE;
	}

	public boolean isLogging(int level) {
		return logger.isLoggable(level(level));
	}

	public void entry(int level, String method, Object[] args) {
		logger.log(level(level), "ENTRY " + method, args);
	}

	public void exit(int level, String method) {
		logger.log(level(level), "RETURN " + method);
	}

	public void text(int level, String method, String text) {
		logger.logp(level(level), logger.getName(), method, text);
	}

	public void text(int level, String method, String text, Throwable t) {
		logger.logp(level(level), logger.getName(), method, text, t);
	}
}
