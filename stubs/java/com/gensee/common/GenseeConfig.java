/*
 * Stand-in for the Gensee video SDK's process-wide settings (com.gensee.common.GenseeConfig); the
 * vendor's SDK is served by no registry.
 */
package com.gensee.common;

public class GenseeConfig {
    /** Whether document pages are delivered as PNG data. */
    public static boolean isDocDataPng = true;
}
