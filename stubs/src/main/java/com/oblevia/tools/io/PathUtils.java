// Stand-in for the host application: file path helpers.
package com.oblevia.tools.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class PathUtils {

    private PathUtils() {
    }

    /** The folder's entries, sorted by name; none when it cannot be read. */
    public static List<Path> listPaths(Path folder) {
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.sorted().collect(Collectors.toList());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    /** True when the file name ends in ".extension", in any case. */
    public static boolean hasExtension(Path path, String extension) {
        final Path fileName = path.getFileName();
        return fileName != null && fileName.toString().toLowerCase(Locale.ROOT).endsWith('.' + extension.toLowerCase(Locale.ROOT));
    }
}
