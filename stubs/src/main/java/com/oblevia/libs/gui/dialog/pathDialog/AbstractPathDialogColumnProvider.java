// Stand-in for the host application: how a file system tree dialog draws a path and what a double-click on it does.
package com.oblevia.libs.gui.dialog.pathDialog;

import com.oblevia.libs.gui.image.ImageSupplier;
import com.oblevia.libs.gui.styledparagraph.StyledLine;

import java.nio.file.Path;

import org.eclipse.jface.viewers.TreeViewer;

public abstract class AbstractPathDialogColumnProvider {

    TreeViewer viewer;

    public AbstractPathDialogColumnProvider(AbstractPathDialogModel treeModel) {
    }

    protected abstract StyledLine getStyledLine(Path path, String rendering);

    /** The path's icon, or null. */
    protected abstract ImageSupplier getIcon(Path path);

    /** By default, opens or closes the folder. */
    public Runnable getDoubleClickAction(Path path) {
        return () -> viewer.setExpandedState(path, !viewer.getExpandedState(path));
    }
}
