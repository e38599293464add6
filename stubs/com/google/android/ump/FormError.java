// Stand-in for Google's User Messaging Platform FormError: the consent stand-in fails only with no network.
package com.google.android.ump;

public class FormError {
	private final String message;

	FormError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
