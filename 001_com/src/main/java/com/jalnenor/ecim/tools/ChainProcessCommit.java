package com.jalnenor.ecim.tools;

/**
 * An action which is performed when the chain commits.
 */
public interface ChainProcessCommit {
	void commit();
}
