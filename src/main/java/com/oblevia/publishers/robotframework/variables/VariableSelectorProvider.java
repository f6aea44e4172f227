/*
 * Supplies the add and replace actions of the variable file list, both through the file selector
 * dialog, and passes the chosen path to VariableModel, which rewrites the stored path list. A
 * newly selected path is inserted at index 0, so it appears at the top of the list. Replacing
 * pre-selects the existing path in the dialog and then substitutes the new path for the old entry.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.libs.gui.dialog.pathDialog.DefaultPathContext;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.publishers.robotframework.sources.SourcePath;
import com.oblevia.publishers.robotframework.sources.SourcePathView;
import com.oblevia.publishers.robotframework.sources.SourceServiceProvider;

import java.nio.file.Paths;

public class VariableSelectorProvider extends SourceServiceProvider {
    private final VariableModel model;

    VariableSelectorProvider(VariableModel model) {
        this.model = model;
    }

    @Override
    public void selectNewPath() {
        FileSelectorDialogModel dialogModel = new FileSelectorDialogModel(new DefaultPathContext(model.getEditorContext().getClipboardProvider()));
        YestDialog<?> dialog = new FileSelectorDialog(model.getShell(), dialogModel);
        if (dialog.open()) {
            // Nothing is added when the dialog is cancelled or no path is selected.
            dialogModel.getSelectedPath().ifPresent(path -> model.addToSourceList(path.toString(), 0));
        }
    }

    @Override
    public void replacePath(SourcePath oldSourcePath) {
        FileSelectorDialogModel dialogModel = new FileSelectorDialogModel(new DefaultPathContext(model.getEditorContext().getClipboardProvider()));
        YestDialog<?> dialog = new FileSelectorDialog(model.getShell(), dialogModel);

        // Pre-selection happens before open so the dialog starts at the current file, using
        // fetchExistingPath on its real path.
        dialogModel.selectPath(SourcePathView.fetchExistingPath(Paths.get(oldSourcePath.getRealPath())));

        if (dialog.open()) {
            // The old real path is the key for replaceSourcePath, which encodes it the way the
            // entry is stored.
            dialogModel.getSelectedPath().ifPresent(path -> model.replaceSourcePath(oldSourcePath.getRealPath(), path.toString()));
        }
    }
}
