/*
 * Holds a single JsonRequestTask reference, which starts as null and has no accessors.
 */
package com.drarodor.hrd.yzj.common;

public class TaskHolder {
    private JsonRequestTask task = null;

}
