// Stand-in for Google's User Messaging Platform FormError: the consent stand-in never fails.
package com.google.android.ump;

public abstract class FormError {
	public abstract String getMessage();
}
