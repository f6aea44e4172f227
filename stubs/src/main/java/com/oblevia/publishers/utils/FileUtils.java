// Stand-in for the host application: file name helpers.
package com.oblevia.publishers.utils;

import java.util.regex.Matcher;

public final class FileUtils {

    private FileUtils() {
    }

    /** Each of \ / : * ? " < > | replaced. */
    public static String encodeFSReservedCharacters(String name, String replacement) {
        return name.replaceAll("[\\\\/:*?\"<>|]", Matcher.quoteReplacement(replacement));
    }
}
