/*
 * Wraps a JTA UserTransaction behind the Transaction interface. configure must run first, because
 * it stores the naming context, the transaction manager and the UserTransaction name that begin
 * depends on. begin looks up the UserTransaction and either starts a transaction or joins the
 * running one. commit and rollback then act differently depending on which happened. Subclasses
 * supply the transaction manager and an optional UserTransaction name.
 */
package com.ixrevo.jdbc.transaction;

import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.exception.JDBCException;
import com.ixrevo.jdbc.exception.TransactionException;
import com.ixrevo.util.Checker;
import com.ixrevo.util.NamingUtil;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JTATransaction implements TransactionImplementor {
	private static final Logger log = LoggerFactory
			.getLogger(JTATransaction.class);
	private static final String DEFAULT_USER_TRANSACTION_NAME = "java:comp/UserTransaction";
	/**
	 * Set by each begin from the JNDI lookup and used by commit and rollback.
	 */
	private UserTransaction ut;
	/**
	 * True when begin found no active transaction and started one, so this object owns its commit
	 * or rollback.
	 */
	private boolean newTransaction;
	/**
	 * Set only after every step of begin succeeds, so a failed begin makes commit and rollback
	 * throw.
	 */
	private boolean begun;
	/**
	 * Set when ut.commit throws, so a later rollback skips ut.rollback on that transaction.
	 */
	private boolean commitFailed;
	private InitialContext context;
	private String utName;
	private TransactionManager transactionManager;

	public void commit() throws JDBCException {
		if (!begun) {
			throw new TransactionException("Transaction not successfully started");
		}

		if (log.isDebugEnabled()) {
			log.debug("commit");
		}

		// A joined transaction is not committed here; its owner completes it.
		if (newTransaction) {
			try {
				ut.commit();
			} catch (Exception e) {
				commitFailed = true;
				log.error("Commit failed");
				throw new TransactionException("Commit failed with exception: ", e);
			}
		}
	}

	public void rollback() throws JDBCException {
		if (!begun) {
			throw new TransactionException("Transaction not successfully started");
		}

		if (log.isDebugEnabled()) {
			log.debug("rollback");
		}

		try {
			// A transaction started here is rolled back directly. A joined one can only be marked
			// rollback-only, so that its owner's completion fails.
			if (newTransaction) {
				if (!commitFailed) {
					ut.rollback();
				}
			} else {
				ut.setRollbackOnly();
			}
		} catch (Exception e) {
			log.error("Rollback failed");
			throw new TransactionException("Rollback failed with exception", e);
		}
	}

	public Transaction begin(DB db) throws TransactionException {
		if (log.isDebugEnabled())
			log.debug("Looking for UserTransaction under: " + utName);

		try {
			ut = (UserTransaction) context.lookup(utName);
		} catch (NamingException e) {
			log.error("Could not find UserTransaction in JNDI");
			throw new TransactionException("Could not find UserTransaction in JNDI: ", e);
		}

		if (ut == null) {
			throw new TransactionException("A naming service lookup returned null");
		}

		if (log.isDebugEnabled()) {
			log.debug("Obtained UserTransaction");
		}

		try {
			// A status of STATUS_NO_TRANSACTION means nothing is running on this thread; any other
			// status is treated as joining.
			newTransaction = ut.getStatus() == Status.STATUS_NO_TRANSACTION;
			if (newTransaction) {
				if (log.isDebugEnabled()) {
					log.debug("beginning new transaction");
				}
				ut.begin();
			}
		} catch (Exception e) {
			log.error("Begin failed");
			throw new TransactionException("Begin failed with exception", e);
		}

		// The synchronization is registered only when joining, and only if the subclass supplied a
		// transaction manager.
		if (!newTransaction && transactionManager != null) {
			try {
				transactionManager.getTransaction().registerSynchronization(new CacheSynchronization());
			} catch (Exception e) {
				log.error("Could not register Synchronization");
				throw new TransactionException("Could not register Synchronization", e);
			}
		}

		begun = true;

		return this;
	}

	public void configure(Properties props, String userTransaction)
			throws TransactionException {
		try {
			context = NamingUtil.getInitialContext(props);
		} catch (NamingException e) {
			log.error("Could not obtain initial context");
			throw new TransactionException("Could not obtain initial context", e);
		}

		transactionManager = getTransactionManager(context);

		// The name is chosen in order of precedence: first the explicit argument, then the
		// subclass's name, and last "java:comp/UserTransaction" when Checker.isEmpty rejects both.
		if (!Checker.isEmpty(userTransaction)) {
			utName = userTransaction;
		} else {
			utName = getUserTransactionName();
			if (Checker.isEmpty(utName)) {
				utName = DEFAULT_USER_TRANSACTION_NAME;
			}
		}
	}

	public abstract TransactionManager getTransactionManager(
			InitialContext context) throws TransactionException;

	public abstract String getUserTransactionName();

}
