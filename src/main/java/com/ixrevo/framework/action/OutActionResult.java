/*
 * A result that sends nothing: execute is empty, getUrl is always null whatever setUrl stored, and
 * error and success messages are dropped while notices are kept.
 */
package com.ixrevo.framework.action;

public class OutActionResult extends AbstractActionResult {

    private static final long serialVersionUID = 1L;

    private static final String URL = null;

    @Override
    public void execute() throws Exception {

    }

    @Override
    public void addErrorMessage(String error) {
        //do nothing
    }

    @Override
    public void addSuccessMessage(String success) {
        //do nothing
    }

    @Override
    public String getUrl() {
        return URL;
    }

}
