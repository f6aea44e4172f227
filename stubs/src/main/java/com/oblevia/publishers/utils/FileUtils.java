// Stand-in for the host application: file name helpers.
package com.oblevia.publishers.utils;

public final class FileUtils {

    private FileUtils() {
    }

    /** Each of \ / : * ? " < > | replaced. */
    public static String encodeFSReservedCharacters(String name, String replacement) {
        return name.replaceAll("[\\\\/:*?\"<>|]", java.util.regex.Matcher.quoteReplacement(replacement));
    }
}
