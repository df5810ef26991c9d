// Stand-in for the portal server (stubs/): a portal command that failed.
package com.ibm.wps.command;

public class CommandException extends Exception {
	public CommandException(String message) {
		super(message);
	}

	public CommandException(Object command) {
		super(command.getClass().getSimpleName() + " failed");
	}
}
