/*
 * Holds one shared string constant that prefixes authenticated-user security tokens.
 */
package com.dalvaza.connectors.enovia;

public class Constants {

	public static final String SECURITY_TOKEN_AUTHENTICATED_USER_PREFIX = "AuthenticatedUser/";
}
