/*
 * Stand-in for the push client library's LogUtil (org.androidpn.client), which no registry serves.
 */
package org.androidpn.client;

public class LogUtil {
    private static final int MAX_TAG_LENGTH = 23;

    /** A log tag for the class: its simple name, cut to the length Android allows. */
    public static String makeLogTag(Class<?> cls) {
        String name = cls.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }
}
