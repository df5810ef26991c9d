/*
 * Job contract for JobManager: name, settable status code, process() for the work, an expiry test,
 * and result or failure.
 */
package com.ibm.rcp.aaf.util;

import java.util.List;

public interface IQueuedJob {
	public abstract int getStatus();
	public abstract void setStatus(int status);

	public abstract String getName();

	public abstract void process();
	
	public abstract boolean isDead();
	
	public abstract List getResult();
	
	public abstract Throwable getException();
}
