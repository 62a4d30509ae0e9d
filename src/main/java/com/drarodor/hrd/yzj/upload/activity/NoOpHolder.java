/*
 * Empty class with no fields or methods.
 */
package com.drarodor.hrd.yzj.upload.activity;

class NoOpHolder {
}
