/*
 * Runs queued jobs one at a time on a background thread, through a process-wide singleton. add()
 * and check() first drop expired jobs; add() then queues a job as WAITING and starts an Engine
 * thread if none runs, and the Engine takes WAITING jobs in list order from getNextJob() and calls
 * process(). Finished jobs stay listed so check() can report their status by name until they
 * expire; the cursor current marks where the next scan starts, and list and cursor are guarded by
 * the singleton's lock.
 */
package com.ibm.rcp.aaf.util;

import java.util.LinkedList;
import java.util.List;

public class JobManager {
	public static final int WAITING = 1;

	public static final int PROCESSING = 2;

	public static final int SUCCESS = 3;

	public static final int FAILED = 4;

	public static final int DEAD = 5;

	public static final int NOT_EXIST = 6;

	public static final String ADD_STRING = "add";

	public static final String WAITING_STRING = "waiting";

	public static final String PROCESSING_STRING = "processing";

	public static final String SUCCESS_STRING = "success";

	public static final String FAILED_STRING = "failed";

	public static final String DEAD_STRING = "dead";
	
	public static final String NOT_EXIST_STRING = "not_exist";

	public static final String FULL_STRING = "full";

	private static JobManager jobManager = null;

	private static List jobs = null;

	private int queueLength = 0;

	/**
	 * Index of the next list entry getNextJob() scans; entries before it have been handed out or
	 * skipped as not WAITING.
	 */
	private int current = 0;

	private static final int QUEUE_LENGTH = 20;

	// use singleton
	private JobManager(int queueLength) {
		jobs = new LinkedList();
		this.queueLength = queueLength;
	}

	public static synchronized JobManager getJobManager() {
		if (jobManager == null) {
			jobManager = new JobManager(QUEUE_LENGTH);
		}

		return jobManager;
	}

	public boolean isFull() {
		synchronized (this) {
			if (jobs.isEmpty())
				return false;
			// Counts only entries from current onwards: with 25 listed and current 6, 19 are
			// pending and the queue is not full.
			return (jobs.size() - current >= queueLength);
		}
	}

	public String add(IQueuedJob job) {
		String result = null;

		cleanUp();

		synchronized (this) {
			if (isFull()) {
				result = FULL_STRING;
			} else if (jobs.contains(job)) {
				result = FAILED_STRING;
			} else if (!hasMoreJobs()) {
				job.setStatus(WAITING);
				jobs.add(job);
				result = ADD_STRING;
			} else {
				job.setStatus(WAITING);
				jobs.add(job);
				result = WAITING_STRING;
			}
			if (hasMoreJobs() && !(Engine.isRunning())) {
				// set here, under the lock, so no second engine starts before this one runs
				Engine.engineRunning = true;
				new Engine().start();
			}
		}

		return result;
	}

	public String check(String name) {
		String result = null;

		cleanUp();
		IQueuedJob job = getJobByName(name);
		synchronized (this) {
			if (job == null) {
				result = NOT_EXIST_STRING;
			} else if (job.getStatus() == DEAD) {
				result = DEAD_STRING;
			} else if (job.getStatus() == FAILED) {
				result = FAILED_STRING;
			} else if (job.getStatus() == WAITING) {
				result = WAITING_STRING;
			} else if (job.getStatus() == PROCESSING) {
				result = PROCESSING_STRING;
			} else if (job.getStatus() == SUCCESS) {
				result = SUCCESS_STRING;
			}
		}

		return result;
	}

	public synchronized IQueuedJob getJobByName(String name) {
		for (int i = 0; i < jobs.size(); i++) {
			IQueuedJob job = (IQueuedJob) jobs.get(i);
			// Returns the first match, comparing names without regard to case.
			if (job.getName().equalsIgnoreCase(name)) {
				return job;
			}
		}

		return null;
	}

	public static boolean hasMoreJobs() {
		synchronized (getJobManager()) {
			if (jobs.isEmpty())
				return false;
			// True while current is below the list size, i.e. some entry has not yet been scanned.
			return (jobs.size() >= getJobManager().current + 1);
		}
	}

	public static IQueuedJob getNextJob() {
		synchronized (getJobManager()) {
			IQueuedJob job = null;

			if (hasMoreJobs()) {
				// Skips entries that are no longer WAITING, such as jobs already done or marked
				// DEAD, then hands out the first waiting one and moves current past it.
				while (hasMoreJobs()
						&& ((IQueuedJob) (jobs.get(getJobManager().current)))
								.getStatus() != WAITING) {
					getJobManager().current++;
				}
				if (hasMoreJobs()) {
					job = (IQueuedJob) jobs.get(getJobManager().current);
					getJobManager().current++;
				}
			}

			return job;
		}
	}

	private boolean remove(IQueuedJob job) {
		synchronized (this) {
			if (job.getStatus() == PROCESSING) {
				return false;
			} else if (jobs.indexOf(job) == -1) {
				return false;
			}

			// Keeps current on the same entry, since removing one before it shifts later entries
			// down by one.
			if (jobs.indexOf(job) < current) {
				current--;
			}
			return jobs.remove(job);
		}
	}

	private void cleanUp() {
		synchronized (this) {
			for (int i = 0; i < jobs.size(); i++) {
				IQueuedJob job = (IQueuedJob) jobs.get(i);
				if (job.isDead()) {
					remove(job);
					// Revisits index i, which now holds the entry that followed the removed one.
					i--;
				}
			}
		}
	}

	static class Engine extends Thread {
		private static boolean engineRunning = false;

		public static boolean isRunning() {
			return engineRunning;
		}

		public void run() {
			engineRunning = true;

			System.out.println("Start NSFCompGen engine.");

			do {
				while (JobManager.hasMoreJobs()) {
					IQueuedJob job = JobManager.getNextJob();
					if (job != null) {
						job.process();
					}
				}
				// stops only while no job was added since the last look, else add() saw it running
				synchronized (getJobManager()) {
					engineRunning = JobManager.hasMoreJobs();
				}
			} while (engineRunning);
			System.out.println("NSFCompGen engine shutdown.");
		}
	}
}
