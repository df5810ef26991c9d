/*
 * Base job that stores name and status, expires a fixed time after construction, and compares jobs
 * by name.
 */
package com.ibm.rcp.aaf.util;

public abstract class QueuedJob implements IQueuedJob {
	private String name = null;

	private int status = 0;

	private long timeStamp = 0;

	private long lifeLengh;

	private boolean dead = false;

	public QueuedJob(String name, long lifeLengh) {
		this.name = name;
		this.timeStamp = System.currentTimeMillis();
		this.lifeLengh = lifeLengh;
	}

	public boolean isDead() {
		if (!dead) {
			// Expiry is sticky: once the elapsed time exceeds lifeLengh, dead stays true on every
			// later call.
			dead = (System.currentTimeMillis() - timeStamp) > lifeLengh;
		}

		return dead;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean equals(Object object) {
		if (getName() == null || !(object instanceof IQueuedJob)) {
			return false;
		}

		IQueuedJob rqi = (IQueuedJob) object;
		// Equality by exact name lets JobManager refuse a second job with the same name.
		return getName().equals(rqi.getName());
	}

	public int hashCode() {
		return getName() == null ? 0 : getName().hashCode();
	}
}
