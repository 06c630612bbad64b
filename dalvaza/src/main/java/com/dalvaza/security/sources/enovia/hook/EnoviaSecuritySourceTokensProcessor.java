package com.dalvaza.security.sources.enovia.hook;

import java.util.Set;

import matrix.db.Context;

/**
 * Hook that adjusts a user's security tokens; the returned set replaces the given one.
 */
public interface EnoviaSecuritySourceTokensProcessor {
	
	
	/**
	 * Overload security tokens for the given context
	 * @param securityTokens Current security tokens before hook processing
	 */
	Set<String> overloadSecurityTokens(Context ctx, Set<String> securityTokens);
}
