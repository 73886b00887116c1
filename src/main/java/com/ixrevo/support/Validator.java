/*
 * Serializable checks for an integer or a string value. Each check is given a tip and a field name
 * and returns a string result.
 */
package com.ixrevo.support;

import com.ixrevo.context.ActionContext;

import java.io.Serializable;

public interface Validator extends Serializable {
    public String validate(ActionContext ac, String tip, String name, int value);

    public String validate(ActionContext ac, String tip, String name, String value);
}
