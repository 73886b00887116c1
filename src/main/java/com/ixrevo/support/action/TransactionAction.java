/*
 * Runs each action inside a database transaction. execute gets a DB and begins a transaction. It
 * then calls doAction, or, when the request names a method, a public method of that name taking
 * (DB, ActionContext). Each exception kind becomes a localized error on the ActionResult. The
 * finally block commits only if the result is still successful, otherwise rolls back, and then
 * closes the DB.
 */
package com.ixrevo.support.action;

import com.ixrevo.LangUtil;
import com.ixrevo.MapList;
import com.ixrevo.context.ActionContext;
import com.ixrevo.context.ActionContextHelper;
import com.ixrevo.context.ActionResult;
import com.ixrevo.framework.action.ActionUtil;
import com.ixrevo.framework.exception.ExceptionUtil;
import com.ixrevo.framework.session.IxreVoSession;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Transaction;
import com.ixrevo.jdbc.exception.ConstraintException;
import com.ixrevo.jdbc.exception.DiskFileException;
import com.ixrevo.jdbc.exception.ServerAccessException;
import com.ixrevo.jdbc.exception.TableConfigurationException;
import com.ixrevo.jdbc.exception.VersionException;
import com.ixrevo.support.Action;
import com.ixrevo.util.Checker;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TransactionAction implements Action {

	private static final Logger log = LoggerFactory.getLogger(TransactionAction.class);

	public TransactionAction() {
	}

	public ActionContext execute(ActionContext ac) throws Exception {
		ActionResult result = ac.getActionResult();
		DB db = this.getDB(ac);
		// Without a DB, the action fails with no message and there is nothing to close.
		if( db == null ) {
			result.setSuccessful(false);
			return ac;
		}
		
		Transaction transaction = null;
		try {
            // If beginTransaction throws, transaction stays null, so finally skips commit and
            // rollback and only closes the DB.
            transaction = db.beginTransaction();

            String method = ActionContextHelper.getActionMethod(ac);
            if( Checker.isEmpty(method) ) {
            	this.doAction(db, ac);
            } else {
            	doMethod(db, ac, method);
            }
        }
        catch(ServerAccessException e) {
        	result.setSuccessful(false);
			result.addErrorMessage(LangUtil.get(ac, "adm", "action.server_access_error"));
			log.error("", e);
        }
        catch(TableConfigurationException e) {
        	result.setSuccessful(false);
			result.addErrorMessage(LangUtil.get(ac, "adm", "action.table_configuration_error"));
			log.error("", e);
        }
        catch(VersionException e) {
        	// Version conflicts are reported as dirty data and, unlike the other cases, are not
        	// logged.
        	result.setSuccessful(false);
        	result.addErrorMessage(LangUtil.get(ac, "adm", "action.dirty"));
        }
        catch(ConstraintException e) {
        	result.setSuccessful(false);
			setConstraintError(ac, result, e);
        }
        catch(DiskFileException e) {
        	result.setSuccessful(false);
        	// A cause that mentions the temp upload directory, in either separator style, is
        	// reported as a missing upload instead of a generic file error.
        	if( ExceptionUtil.contains(e.getCause(), "\\fastunithome\\temp\\", "/fastunithome/temp/") ) {
				result.addErrorMessage(LangUtil.get(ac, "adm", "upload.null"));
			} else {
				result.addErrorMessage(LangUtil.get(ac, "adm", "action.file_error"));
			}
			
			log.error(getErrorMessage(ac), e);
        }
        catch(FileNotFoundException e) {
        	result.setSuccessful(false);
        	if( ExceptionUtil.contains(e, "\\fastunithome\\temp\\", "/fastunithome/temp/") ) {
				result.addErrorMessage(LangUtil.get(ac, "adm", "upload.null"));
			} else {
				result.addErrorMessage(LangUtil.get(ac, "adm", "action.file_not_found"));
			}
			
			log.error(getErrorMessage(ac), e);
        }
        catch(Exception e) {
			result.setSuccessful(false);
			// Foreign-key violations get the validation message; every other failure gets the
			// generic one.
			if( ExceptionUtil.isForeignKeyError(e) ) {
				result.addErrorMessage(LangUtil.get(ac, "adm", "validation.fk"));
			} else {
				result.addErrorMessage(LangUtil.get(ac, "adm", "action.failed"));
			}
			
			log.error(getErrorMessage(ac), e);
		}
		finally {
			try {
				if(transaction!=null) {
					// The commit depends only on the success flag, so a doAction that sets it
					// false without throwing still rolls back.
					if( result.isSuccessful() ) {
						transaction.commit();
					} else {
						transaction.rollback();
					}
				}
			} finally {
				if( db != null ) {
					db.close();
				}
			}
		}
		return ac;
	}

	/**
	 * Builds "do action failed: class (user/domain/unit/action)" for the log, reading the user
	 * from the visitor.
	 */
	private String getErrorMessage(ActionContext ac) {
		StringBuffer error = new StringBuffer();
		error.append("do action failed: ").append(this.getClass().getName()).append(" (")
			.append(ac.getVisitor().getUser().getId()).append("/")
			.append(ActionContextHelper.getActionDomain(ac)).append("/")
			.append(ActionContextHelper.getActionUnitId(ac)).append("/")
			.append(ActionContextHelper.getActionId(ac)).append(")");
		return error.toString();
	}
	
	protected DB getDB(ActionContext ac) {
		return ActionUtil.getActionDB(ac);
	}

    public abstract void doAction(DB db, ActionContext ac) throws Exception;
    
    /**
     * getMethod finds only public methods, including inherited ones, with exactly these
     * parameters. Each reflective failure is logged and rethrown to execute. An exception thrown
     * inside the target method arrives wrapped in InvocationTargetException, so it misses the
     * typed catches in execute and reaches the generic Exception branch.
     */
    private void doMethod(DB db, ActionContext ac, String methodName) throws Exception {
    	try {
        	Object[] param = new Object[] {db, ac};
        	Class[] classParam = {DB.class, ActionContext.class};
        	
			Method method = getClass().getMethod(methodName, classParam);
			method.invoke(this, param);
		} catch( IllegalArgumentException e ) {
			log.error("类{"+getClass().getName()+"}的方法参数不正确。");
			throw e;
		} catch (IllegalAccessException e) {
			log.error("方法{"+methodName+"}调用失败。");
			throw e;
		} catch (NoSuchMethodException e) {
			log.error("方法{"+methodName+"}不能被实例化。");
			throw e;
		} catch(ClassCastException e1) {
			log.error("类强制转换不成功，可能是将空值转换为对象");
			throw e1;
		} catch (InvocationTargetException e) {
			log.error("方法{"+methodName+"}不能抛出正确的异常。", e.getTargetException());
			throw e;
		}
    }

	private void setConstraintError(ActionContext ac, ActionResult result, ConstraintException ce) {
		// The primary-key message includes the exception's own text; invalid fields go to the
		// session in a new single-entry map keyed by the unit id.
		result.addErrorMessage(LangUtil.get(ac, "adm", "validation.pk", ce.getErrorMessage()));
		String unitId = ce.getUnitId();
		if( !Checker.isEmpty(unitId) ) {
			Map<String, MapList> invalidFields = new HashMap<String, MapList>();
			invalidFields.put(unitId, ce.getUnitInvalidFields());
			
			IxreVoSession session = ActionContextHelper.getSession(ac);
			session.setInvalidFields(invalidFields);
		}
	}

}
