package com.ixrevo.view.page;

/**
 * <p>CachedPageManager class.</p>
 */
public class CachedPageManager {
}
