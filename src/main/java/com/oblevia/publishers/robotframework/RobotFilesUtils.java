/*
 * Relativizes a path against a destination and returns the path unchanged when Path.relativize
 * throws IllegalArgumentException.
 */
package com.oblevia.publishers.robotframework;

import java.nio.file.Path;

public final class RobotFilesUtils {

    private RobotFilesUtils() {
    }

    static Path getRelativePath(Path destination, Path fromPath) {
        try {
            return destination.relativize(fromPath);
        } catch (IllegalArgumentException e) {
            return fromPath;
        }
    }
}
