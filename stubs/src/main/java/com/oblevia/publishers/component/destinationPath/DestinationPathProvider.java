// Stand-in for the host application: shows the tab of the destination, then asks for a folder.
package com.oblevia.publishers.component.destinationPath;

import com.oblevia.libs.gui.dialog.pathDialog.PathContext;

import java.nio.file.Path;
import java.util.Optional;

import org.eclipse.swt.widgets.Shell;

public class DestinationPathProvider implements PathProvider {

    private final Shell shell;
    private final Runnable showDestination;
    private final PathContext pathContext;

    public DestinationPathProvider(Shell shell, Runnable showDestination, PathContext pathContext) {
        this.shell = shell;
        this.showDestination = showDestination;
        this.pathContext = pathContext;
    }

    @Override
    public Optional<Path> requestPath(Path currentPath) {
        showDestination.run();
        return pathContext.getSelector().selectFolder(shell, currentPath);
    }
}
