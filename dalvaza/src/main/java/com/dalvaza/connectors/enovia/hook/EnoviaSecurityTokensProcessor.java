package com.dalvaza.connectors.enovia.hook;

import java.util.Set;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;

import org.apache.log4j.Logger;

/**
 * Hook for adjusting document security tokens. The caller runs initialize once before any overload
 * call, then uses each returned set in place of the one passed in.
 */
public interface EnoviaSecurityTokensProcessor {

	/**
	 * Initializes the process
	 */
	void initialize(Context context, Logger logger) throws Exception;
	
	/**
	 * Overload security tokens for the given business object
	 * @param securityTokens Current security tokens before hook processing
	 */
	Set<String> overloadBusinessObjectSecurityTokens(BusinessObjectWithSelect boSelect, Set<String> securityTokens, Context context, Logger logger) throws Exception;
	

	/**
	 * Overload security tokens for the given business object and FCS file
	 * @param securityTokens Current security tokens before hook processing
	 */
	Set<String> overloadFCSFileSecurityTokens(BusinessObjectWithSelect boSelect, String fcsFileURL, Set<String> securityTokens, Context context, Logger logger) throws Exception;
}
