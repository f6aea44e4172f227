/*
 * Path-tree dialog for picking Robot Framework sources, which renders each tree entry by the file
 * rules in SourceSelectorDialogModel. The label provider asks
 * SourceSelectorDialogModel.isCandidate about every path. As a result, the styling and the
 * double-click behaviour follow the same test that decides which files can be selected.
 */
package com.oblevia.publishers.robotframework.sources;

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

public class SourceSelectorDialog extends AbstractPathDialog<SourceSelectorDialogModel, AbstractPathDialogColumnProvider> {

    SourceSelectorDialog(final Shell parentShell, final SourceSelectorDialogModel model) {
        super(parentShell, model);
    }

    /**
     * Builds how each row is drawn: candidates (visible regular files ending in txt, robot or
     * resource) are bold turquoise, and every other entry is plain text.
     */
    protected AbstractPathDialogColumnProvider labelProvider() {
        return new AbstractPathDialogColumnProvider(getModel().getTreeModel()) {
            protected StyledLine getStyledLine(final Path treeElement, final String rendering) {
                final StyledLine styledLine = new StyledLine();
                if (SourceSelectorDialogModel.isCandidate(treeElement)) {
                    styledLine.addWords(rendering, WordStyles.color(Colors.YEST_TURQUOISE), WordStyles.font(SWT.BOLD));
                } else {
                    styledLine.addWords(rendering);
                }
                return styledLine;
            }

            @Override
            protected ImageSupplier getIcon(final Path treeElement) {
                // Only directories get an icon; returning null leaves files, candidates included,
                // without one.
                if (Files.isDirectory(treeElement)) {
                    return LibraryPlugin.IMG_DIRECTORY;
                } else {
                    return null;
                }
            }

            @Override
            public Runnable getDoubleClickAction(final Path treeElement) {
                // Double-clicking a candidate commits the dialog at once, so the clicked file
                // becomes the selected path that SourceSelectorProvider reads. Any other entry,
                // such as a folder, keeps the base class behaviour.
                if (SourceSelectorDialogModel.isCandidate(treeElement)) {
                    return () -> SourceSelectorDialog.this.getModel().requestCommit();
                }
                return super.getDoubleClickAction(treeElement);
            }
        };
    }
}
