// Stand-in for the portal server (stubs/): a product failure.
package com.ibm.workplace.util.exception;

public class ProductException extends Exception {
	public ProductException(String message) {
		super(message);
	}
}
