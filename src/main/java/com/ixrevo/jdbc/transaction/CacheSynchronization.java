/*
 * Implements the JTA Synchronization callbacks by only logging them at trace level; JTATransaction
 * registers one when it joins a transaction that is already running.
 */
package com.ixrevo.jdbc.transaction;

import javax.transaction.Synchronization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CacheSynchronization implements Synchronization {
	private static final Logger log = LoggerFactory
			.getLogger(CacheSynchronization.class);

	public void beforeCompletion() {
		log.trace("transaction before completion callback");
	}

	public void afterCompletion(int status) {
		log.trace("transaction after completion callback, status: " + status);
	}
}
