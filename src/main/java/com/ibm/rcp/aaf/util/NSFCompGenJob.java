/*
 * Queued job that turns a response file into a generated war and installs it on the portal.
 * process() first rewrites the response file through fixRspFile(), which resolves referenced files
 * to absolute paths and records the war location and verbose flag, then runs the command-line
 * processor and war builder on it, and finally installs the built war through PortalCommand,
 * keeping the returned list as the result. Checked and runtime failures are stored as an
 * AAFException and the status set to FAILED; JobManager reads status and expiry through
 * getStatus() and isDead().
 */
package com.ibm.rcp.aaf.util;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.portal.actions.AAFActionProvider;
import com.ibm.rcp.aaf.portal.command.PortalCommand;
import com.ibm.rcp.aaf.portal.command.PortalCommandException;
import com.ibm.workplace.tools.BadCommandlineException;
import com.ibm.workplace.tools.commandLineProcessor;
import com.ibm.workplace.tools.warBuilder;
import com.ibm.workplace.tools.warBuilderException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class NSFCompGenJob extends QueuedJob {
	private File rspFile;

	/**
	 * Life length in ms: 60 * 1000 = 60,000, so the job counts as expired one minute after
	 * construction unless it is processing.
	 */
	private static final long WAITING_TIME = 60 * 1000;

	private List stubs = null;

	private Throwable exception = null;

	private boolean verboseMode = false;

	private String warFileName = null;

	public NSFCompGenJob(String name, File rspFile) {
		super(name, WAITING_TIME);
		this.rspFile = rspFile;
		setStatus(JobManager.WAITING);
	}

	public void process() {
		// PROCESSING keeps isDead() false, so JobManager.cleanUp() cannot remove the job while it
		// runs.
		setStatus(JobManager.PROCESSING);

		try {
			File fixedRspFile = fixRspFile();
			// fixRspFile() sets warFileName only from a non-empty war entry; without one there is
			// nothing to build or install.
			if (warFileName == null) {
				throw new AAFException(AAFResultCodes.AAF_NCG_BAD_PARAM,
						"No war entry in " + rspFile.getName() + ".");
			}
			commandLineProcessor cmdProcessor = null;

			// The default response file is found with the same search as the other text files;
			// -verbose is added only if the response file asked for it.
			if (verboseMode) {
				String[] args = { "-response", fixedRspFile.getAbsolutePath(),
						"-default", getTxtFile("default.rsp"), "-verbose" };
				cmdProcessor = new commandLineProcessor(args);
			} else {
				String[] args = { "-response", fixedRspFile.getAbsolutePath(),
						"-default", getTxtFile("default.rsp") };
				cmdProcessor = new commandLineProcessor(args);
			}

			warBuilder builder = new warBuilder(cmdProcessor);
			builder.buildWar();

			// The war is read back from the same path that was written as the war entry of the
			// rewritten file.
			File war = new File(warFileName);
			stubs = PortalCommand.installWar(war.getName(), new FileInputStream(
					war));

			setStatus(JobManager.SUCCESS);
		} catch (PortalCommandException e) {
			exception = new AAFException(AAFResultCodes.AAF_NCG_PORTAL_CMD, e
					.getMessage());
			return;
		} catch (FileNotFoundException e) {
			exception = new AAFException(AAFResultCodes.AAF_NCG_FILE_NOT_FOUND,
					e.getMessage());
			return;
		} catch (IOException e1) {
			exception = new AAFException(AAFResultCodes.AAF_NCG_General, e1
					.getMessage());
			return;
		} catch (warBuilderException e2) {
			exception = new AAFException(AAFResultCodes.AAF_NCG_BAD_PARAM, e2
					.getMessage());
			return;
		} catch (BadCommandlineException e3) {
			exception = new AAFException(AAFResultCodes.AAF_NCG_BAD_PARAM, e3
					.getMessage());
			return;
		} catch (AAFException e4) {
			exception = e4;
			return;
		} catch (RuntimeException e5) {
			exception = new AAFException(AAFResultCodes.AAF_NCG_General, e5
					.toString());
			return;
		} finally {
			// Runs after each return above, so a stored failure always ends in FAILED; on success
			// exception stays null and SUCCESS stands.
			if (getException() != null) {
				setStatus(JobManager.FAILED);
			}
		}
	}

	public List getResult() {
		return stubs;
	}

	public int getStatus() {
		// A running job reports PROCESSING even past its expiry, so it is never marked DEAD
		// mid-run.
		if (super.getStatus() == JobManager.PROCESSING) {
			return JobManager.PROCESSING;
		}

		// Once expired, any other status, SUCCESS and FAILED included, is replaced by DEAD for
		// good; e.g. a job built 70 s ago that succeeded reads DEAD.
		if (isDead()) {
			setStatus(JobManager.DEAD);
		}

		return super.getStatus();
	}

	public boolean isDead() {
		if (super.getStatus() == JobManager.PROCESSING) {
			return false;
		}

		return super.isDead();
	}

	public Throwable getException() {
		return exception;
	}

	// Fix rsp file
	// 1. replace text file names with full paths
	// 2. replace war location with the folder of the rsp file
	private File fixRspFile() throws IOException, AAFException {
		// Reads the file as UTF-8 and rebuilds it line by line with the platform line separator.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(rspFile), "UTF-8"));
		StringBuffer buffer = new StringBuffer();
		String line = null;

		while ((line = reader.readLine()) != null) {
			int index = line.indexOf("=");
			if (index == -1) {
				buffer.append(line).append(System.getProperty("line.separator"));
				continue;
			}

			// Splits at the first '=', so values may contain more '='; the key is compared
			// ignoring case but is not trimmed.
			String var = line.substring(0, line.indexOf("="));
			String value = line.substring(line.indexOf("=") + 1);

			if (value.length() > 0) {
				if (var.equalsIgnoreCase("textreplace")
						|| var.equalsIgnoreCase("response")
						|| var.equalsIgnoreCase("wsdl")) {
					value = getTxtFile(value);
					buffer.append(var + "=" + value).append(
							System.getProperty("line.separator"));
				} else if (var.equalsIgnoreCase("war")) {
					warFileName = getTempWar(value);
					buffer.append(var + "=" + warFileName).append(
							System.getProperty("line.separator"));
				} else if (var.equalsIgnoreCase("wartemplate")) {
					value = getWarTemplate(value);
					buffer.append(var + "=" + value).append(
							System.getProperty("line.separator"));
				} else if (var.equalsIgnoreCase("-v")
						|| var.equalsIgnoreCase("v")
						|| var.equalsIgnoreCase("-verbose")
						|| var.equalsIgnoreCase("verbose")) {
					// Any verbose spelling only sets the flag; the line itself is copied
					// unchanged.
					verboseMode = true;
					buffer.append(line).append(
							System.getProperty("line.separator"));
				} else {
					buffer.append(line).append(
							System.getProperty("line.separator"));
				}
			} else {
				buffer.append(line).append(System.getProperty("line.separator"));
			}
		}

		reader.close();

		// The rewritten copy is always named fixed.rsp and placed beside the input file.
		File fixedRspFile = new File(rspFile.getParentFile(), "fixed.rsp");
		FileUtil.writeFile(buffer.toString(), fixedRspFile);
		return fixedRspFile;
	}

	// Get full path of domino web services stub generator configuration text
	// files
	private String getTxtFile(String fileName) throws AAFException {
		// check if this is already a full path
		File txtFile = new File(fileName);
		String simpleName = txtFile.getName();
		// Search order is the path as given, then its simple name in the response file's folder,
		// then the portlet's WEB-INF/nsfcompgen; e.g. a missing "conf/a.txt" falls back to "<rsp
		// folder>/a.txt".
		if (!txtFile.exists()) {
			// check if the file is under same folder of rsp file
			txtFile = new File(rspFile.getParentFile(), simpleName);
		}
		if (!txtFile.exists()) {
			// check if the file is stored on server
			txtFile = new File(AAFActionProvider.getPortletRealPath()
					+ File.separator + "WEB-INF" + File.separator
					+ "nsfcompgen" + File.separator + simpleName);
		}
		if (!txtFile.exists()) {
			throw new AAFException(AAFResultCodes.AAF_NCG_FILE_NOT_FOUND,
					"Can not find " + fileName + " on server.");
		}
		return txtFile.getAbsolutePath();
	}

	// Place the war file in the folder of the rsp file unless it already exists
	private String getTempWar(String fileName) {
		File warFile = new File(fileName);
		String fixedWarFileName = null;
		// No existence check follows the fallback: a missing "out/x.war" becomes "<rsp
		// folder>/x.war", where the build output is then expected.
		if (warFile.exists()) {
			fixedWarFileName = fileName;
		} else {
			String simpleName = warFile.getName();
			fixedWarFileName = rspFile.getParentFile().getAbsolutePath()
					+ File.separator + simpleName;
		}
		return fixedWarFileName;
	}

	// Get full path of template war file
	private String getWarTemplate(String fileName) throws AAFException {
		File templateWarFile = new File(fileName);
		String simpleName = templateWarFile.getName();
		// Tried in turn: the given path, the response file's folder, the server's installableApps
		// folder, then two folders under deployed/archive; the error names only the simple name.
		if (!templateWarFile.exists()) {
			// check if the file is under same folder of rsp file
			templateWarFile = new File(rspFile.getParentFile(), simpleName);
		}
		if (!templateWarFile.exists()) {
			// check if the file is stored under the server installableApps
			// location
			templateWarFile = new File(AAFActionProvider
					.getServerInstallDir()
					+ File.separator + "installableApps" + File.separator + simpleName);
		}
		if (!templateWarFile.exists()) {
			// check if the file is stored under the server deployed location
			templateWarFile = new File(AAFActionProvider
					.getServerInstallDir()
					+ File.separator + "deployed" + File.separator + "archive"
					+ File.separator + "com.ibm.lotus.rp" + File.separator
					+ simpleName);
		}
		if (!templateWarFile.exists()) {
			// check if the file is stored under the server deployed location
			templateWarFile = new File(AAFActionProvider
					.getServerInstallDir()
					+ File.separator + "deployed" + File.separator + "archive"
					+ File.separator + "com.ibm.rcadmin.layout" + File.separator
					+ simpleName);
		}
		if (!templateWarFile.exists()) {
			throw new AAFException(AAFResultCodes.AAF_NCG_FILE_NOT_FOUND,
					"Can not find " + simpleName + " on server.");
		}
		return templateWarFile.getAbsolutePath();
	}
}
