/*
 * Stand-in for the com.classic.core library (no registry serves it), written from its callers.
 */
package com.classic.core.utils;

public class FileUtil {
    /** The name after the last '/', or null for an empty path. */
    public static String getFileName(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
