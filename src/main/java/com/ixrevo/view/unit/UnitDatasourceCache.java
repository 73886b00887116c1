/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrevo.view.unit;

public class UnitDatasourceCache {
}
