// Stand-in for the host application: asks the user for a folder.
package com.oblevia.publishers.component.destinationPath;

import java.nio.file.Path;
import java.util.Optional;

public interface PathProvider {

    /** The chosen folder, empty when cancelled. */
    Optional<Path> requestPath(Path currentPath);
}
