package com.procuresuite.api.security;

/**
 * The CSRF token of the API's sessions. An API call logs in and out by itself, so its session
 * holds this fixed value.
 */
public final class Token {

	/** The CSRF token value of an API session */
	public static final String VALUE = "API";

	private Token() {
	}

}
