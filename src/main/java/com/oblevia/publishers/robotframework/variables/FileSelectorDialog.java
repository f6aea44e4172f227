/*
 * A path-browsing dialog over a FileSelectorDialogModel whose tree rows are drawn by an anonymous
 * column provider. Rows that the model treats as variable files get bold turquoise text, and
 * directories get a folder icon. Double-clicking such a file asks the model to commit the choice,
 * while any other row keeps the inherited double-click behaviour.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.libs.Colors;
import com.oblevia.libs.LibraryPlugin;
import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialog;
import com.oblevia.libs.gui.dialog.pathDialog.AbstractPathDialogColumnProvider;
import com.oblevia.libs.gui.image.ImageSupplier;
import com.oblevia.libs.gui.styledparagraph.StyledLine;
import com.oblevia.libs.gui.styledparagraph.WordStyles;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class FileSelectorDialog extends AbstractPathDialog<FileSelectorDialogModel, AbstractPathDialogColumnProvider> {

    FileSelectorDialog(Shell parentShell, FileSelectorDialogModel model) {
        super(parentShell, model);
    }

    @Override
    protected AbstractPathDialogColumnProvider labelProvider() {
        return new AbstractPathDialogColumnProvider(getModel().getTreeModel()) {

            @Override
            protected StyledLine getStyledLine(Path path, String rendering) {
                StyledLine styledLine = new StyledLine();
                // Uses the same static test as the model's tree filter and validation, so the
                // highlighted rows are exactly the files the dialog will accept.
                if (FileSelectorDialogModel.isCandidate(path)) {
                    styledLine.addWords(rendering, WordStyles.color(Colors.YEST_TURQUOISE), WordStyles.font(SWT.BOLD));
                } else {
                    styledLine.addWords(rendering);
                }
                return styledLine;
            }

            @Override
            protected ImageSupplier getIcon(Path path) {
                if (Files.isDirectory(path)) {
                    return LibraryPlugin.IMG_DIRECTORY;
                }
                // Non-directories return null rather than an icon.
                return null;
            }

            @Override
            public Runnable getDoubleClickAction(Path path) {
                if (FileSelectorDialogModel.isCandidate(path)) {
                    return () -> FileSelectorDialog.this.getModel().requestCommit();
                }
                // Directories and non-candidate files fall back to the inherited action.
                return super.getDoubleClickAction(path);
            }

        };
    }
}
