// Stand-in for the host application: asks the user for a folder.
package com.oblevia.libs.gui.dialog.pathDialog;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

public class PathSelector {

    /** The chosen folder, empty when cancelled. */
    public Optional<Path> selectFolder(Shell shell, Path initialFolder) {
        final DirectoryDialog dialog = new DirectoryDialog(shell);
        if (initialFolder != null) {
            dialog.setFilterPath(initialFolder.toString());
        }
        return Optional.ofNullable(dialog.open()).map(Paths::get);
    }
}
