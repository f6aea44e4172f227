/*
 * Path-selection dialog whose tree labels highlight Robot-related entries. Directories are drawn
 * in green, files accepted by RobotPathSelectorModel.isCandidate in green and bold, and any other
 * path in the default style. No icon is supplied for any path.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialog;
import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogColumnProvider;
import com.oblevia.libs.gui.image.ImageSupplier;
import com.oblevia.libs.gui.styledparagraph.StyledLine;
import com.oblevia.libs.gui.styledparagraph.WordStyles;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class RobotPathSelectorDialog extends AbstractPathDialog<RobotPathSelectorModel, AbstractPathDialogColumnProvider> {

    /**
     * A dark green, shared by directories and by candidate files.
     */
    private static final Color ROBOT_FILE_COLOR = new Color(31, 114, 70);

    RobotPathSelectorDialog(Shell parentShell, RobotPathSelectorModel model) {
        super(parentShell, model);
    }

    @Override
    protected AbstractPathDialogColumnProvider labelProvider() {
        return new AbstractPathDialogColumnProvider(getModel().getTreeModel()) {

            @Override
            protected StyledLine getStyledLine(Path path, String rendering) {
                final StyledLine styledLine = new StyledLine();
                // Directories are tested first because isCandidate also accepts them; with the
                // branches swapped, directories would be shown in bold as well.
                if (Files.isDirectory(path)) {

                    styledLine.addWords(rendering, WordStyles.color(ROBOT_FILE_COLOR));
                } else if (RobotPathSelectorModel.isCandidate(path)) {
                    styledLine.addWords(rendering, WordStyles.color(ROBOT_FILE_COLOR), WordStyles.font(SWT.BOLD));
                } else {
                    styledLine.addWords(rendering);
                }
                return styledLine;
            }

            @Override
            protected ImageSupplier getIcon(Path path) {
                // Returns no icon for any path.
                return null;
            }
        };
    }
}
