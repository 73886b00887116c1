/*
 * Sends one flow instance's data map to a single recipient user.
 */
package com.ixrevo.support;

import com.ixrevo.User;

import java.io.Serializable;
import java.util.Map;

public interface FlowMessenger extends Serializable {
    public void send(Map<String, String> flowInstData, User recipient);
}
