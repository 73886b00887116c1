/*
 * Integer codes telling the writers whether a node's action is a link URL or a script function.
 */
package com.ixrevo.view.tree.config;

/**
 * Tree Action 类型定义
 */
public class TreeActionType {
    public static int LINK      = 0;
    public static int FUNCTION  = 1;
}
