/*
 * Returns the text after a path's last slash, "" for null, and null when that text is blank.
 */
package com.evmeria.lock.util;

public class FileNameUtil {

    private static int defaultIndex = -1;

    public static String getFileName(String fullpath) {
        if (fullpath == null)
            return "";
        String result = null;
        result = fullpath.substring(fullpath.lastIndexOf("/") + 1);
        if (result.trim().equals(""))
            result = null;
        return result;
    }

}
