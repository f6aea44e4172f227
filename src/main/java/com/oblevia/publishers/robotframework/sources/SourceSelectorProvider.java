/*
 * Opens the source selection dialog and writes the user's choice back into a SourcePathModel,
 * either as a new entry or as a replacement for an existing one. Each call builds a fresh dialog
 * model with a DefaultPathContext over the editor's clipboard provider, so no selection carries
 * over between dialogs. The source list is left unchanged when open() returns false or no path is
 * selected.
 */
package com.oblevia.publishers.robotframework.sources;

import com.oblevia.libs.gui.dialog.pathDialog.DefaultPathContext;
import com.oblevia.libs.gui.dialog.yest.YestDialog;

import java.nio.file.Paths;

/**
 * Launch dialog to add source files or directories
 * 
 */
public class SourceSelectorProvider extends SourceServiceProvider {

    private final SourcePathModel model;

    public SourceSelectorProvider(SourcePathModel model) {
        this.model = model;
    }

    @Override
    public void selectNewPath() {
        final SourceSelectorDialogModel dialogModel = new SourceSelectorDialogModel(new DefaultPathContext(model.getEditorContext().getClipboardProvider()));
        final YestDialog dialog = new SourceSelectorDialog(model.getShell(), dialogModel);

        if (dialog.open()) {
            dialogModel.getSelectedPath().ifPresent(path -> {
                // New sources are inserted at index 0, so the latest addition comes first in the
                // list.
                model.addToSourceList(path.toString(), 0);
            });
        }
    }

    @Override
    public void replacePath(SourcePath historicalPath) {
        final SourceSelectorDialogModel dialogModel = new SourceSelectorDialogModel(new DefaultPathContext(model.getEditorContext().getClipboardProvider()));
        final YestDialog dialog = new SourceSelectorDialog(model.getShell(), dialogModel);
        
        // The preselection has to happen before open() so the dialog starts on the path being
        // replaced; fetchExistingPath derives that starting path from the stored real path.
        dialogModel.selectPath(SourcePathView.fetchExistingPath(Paths.get(historicalPath.getRealPath())));
        
        if (dialog.open()) {
            dialogModel.getSelectedPath().ifPresent(path -> {
                    // The old entry is identified by its real path string, and the new path string
                    // is stored in its place.
                    model.replaceSourcePath(
                        historicalPath.getRealPath(), 
                        path.toString()
                    );
            });
        }
    }

}
