package com.melvero.mca.go.login.activities;

/**
 * Enum with the screen types handled by the login flow.
 */
public enum LoginScreenType {
	/**
	 * Adding or reordering constants changes their ordinal() values.
	 */
	REGISTER,
	REMEMBER_PASSWORD
}
