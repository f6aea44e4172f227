// Stand-in for the host application: the model of a file system tree dialog, the selected path and the children shown.
package com.oblevia.libs.gui.dialog.pathDialog;

import com.oblevia.core.CoreApplication;
import com.oblevia.libs.gui.dialog.yest.YestDialogModel;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public abstract class AbstractPathDialogModel extends YestDialogModel {

    private final List<Consumer<Path>> selectionListeners = new CopyOnWriteArrayList<>();
    private Path selectedPath;

    protected AbstractPathDialogModel(PathContext pathContext) {
    }

    /** The tree's model: the dialog model itself here. */
    public AbstractPathDialogModel getTreeModel() {
        return this;
    }

    /** Which children of a folder the tree shows. */
    protected abstract Predicate<Path> childrenFilter();

    /** Whether OK may commit that selection; by default any selection. */
    protected boolean validate(Path selectedPath) {
        return true;
    }

    /** By default, opens the tree on the project folder unless a path is already selected. */
    @Override
    protected void activated() {
        if (selectedPath == null) {
            selectPath(CoreApplication.APPLICATION.getProjectDirectory());
        }
    }

    /** Selects the path and opens the tree down to it. */
    public void selectPath(Path path) {
        selectedPath = path;
        selectionListeners.forEach(listener -> listener.accept(path));
    }

    public Optional<Path> getSelectedPath() {
        return Optional.ofNullable(selectedPath);
    }

    void setSelectedPath(Path path) {
        selectedPath = path;
    }

    void addSelectionListener(Consumer<Path> listener) {
        selectionListeners.add(listener);
    }
}
