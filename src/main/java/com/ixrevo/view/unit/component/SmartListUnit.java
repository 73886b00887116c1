/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrevo.view.unit.component;

public class SmartListUnit {

}
