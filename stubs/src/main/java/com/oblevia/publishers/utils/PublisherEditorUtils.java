// Stand-in for the host application: the ${PROJECT_DIR} marker of paths inside the project folder.
package com.oblevia.publishers.utils;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PublisherEditorUtils {

    private static final String PROJECT_DIR = "${PROJECT_DIR}";

    private PublisherEditorUtils() {
    }

    /** A path inside the project folder becomes the marker plus the rest; other paths pass unchanged. */
    public static String encodeProjectDirectory(String path, Path projectDirectory) {
        final Path absolute = Paths.get(path).toAbsolutePath().normalize();
        if (!absolute.startsWith(projectDirectory)) {
            return path;
        }
        final String rest = projectDirectory.relativize(absolute).toString().replace('\\', '/');
        return rest.isEmpty() ? PROJECT_DIR : PROJECT_DIR + '/' + rest;
    }

    /** The marker becomes the project folder's name; other text passes unchanged. */
    public static String decodeProjectDirectory(String text, Path projectDirectory) {
        return text.startsWith(PROJECT_DIR) ? projectDirectory.getFileName() + text.substring(PROJECT_DIR.length()) : text;
    }
}
