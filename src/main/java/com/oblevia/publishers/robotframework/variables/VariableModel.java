/*
 * Keeps two publisher configuration parameters in step with two editor widgets: VARIABLE_PATHS, a
 * line-separated list of file paths shown in a dynamic list, and VARIABLE_LIST, a JSON form of a
 * name/value table. List edits (create, remove, move) and path replacements from the selector
 * provider all follow one pattern: read the parameter string, split it into lines, change the
 * list, then write it back joined with the platform line separator. Table edits reach updated()
 * through the VariableTableManager listener and are saved as JSON. handleNotifications reloads
 * whichever widget matches a changed parameter and also refreshes the provider.
 */
package com.oblevia.publishers.robotframework.variables;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.oblevia.core.CoreApplication;
import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.gui.action.ActionBuilder;
import com.oblevia.libs.gui.dialog.pathDialog.DefaultPathContext;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemProvider;
import com.oblevia.libs.gui.dynamiclist.DynamicListModel;
import com.oblevia.libs.gui.nattable.EditableTableModel;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.publishers.robotframework.sources.SourcePath;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.publishers.utils.PublisherEditorTrackerUtils;
import com.oblevia.publishers.utils.PublisherEditorUtils;
import com.oblevia.tools.Pair;
import com.oblevia.tools.comparator.Orderings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;

public class VariableModel implements VariableTableManager.VariableListListener {

    /**
     * Configuration whose VARIABLE_PATHS and VARIABLE_LIST parameters are read and written by
     * every save and edit method below.
     */
    private final PublisherConfiguration configuration;

    private final VariableListProvider variableListProvider;
    private final IEditorContext editorContext;
    private final Shell shell;

    /**
     * Shared with the VariableTableManager built in the constructor, so reloading it or sorting it
     * changes what the table shows without rebuilding the manager.
     */
    private final VariableList variableList = new VariableList();
    private final EditableTableModel variableTableModel;

    /**
     * Seeded from the provider's source collection and repopulated by refreshFileList when the
     * paths parameter changes.
     */
    private final DynamicListModel<SourcePath> fileListModel;

    public VariableModel(PublisherConfiguration configuration, final VariableListProvider variableListProvider, final IEditorContext editorContext, final Shell shell) {
        this.configuration = configuration;
        this.variableListProvider = variableListProvider;
        this.editorContext = editorContext;
        this.shell = shell;

        // The list model calls back into this provider; create, remove and move each rewrite the
        // VARIABLE_PATHS parameter, and duplicate does nothing.
        fileListModel = new DynamicListModel<>(getSourceCollection(), new DynamicListItemProvider<SourcePath>() {

            @Override
            public void create(DynamicListModel<SourcePath> listModel, int index) {
                // A path is added only when the dialog returns true and a path was actually
                // selected; it is inserted at the row the list asked for.
                FileSelectorDialogModel dialogModel = new FileSelectorDialogModel(new DefaultPathContext(editorContext.getClipboardProvider()));
                YestDialog<?> dialog = new FileSelectorDialog(shell, dialogModel);
                if (dialog.open()) {
                    dialogModel.getSelectedPath().ifPresent(path -> addToSourceList(path.toString(), index));
                }
            }

            @Override
            public void remove(DynamicListModel<SourcePath> listModel, SourcePath sourcePath) {
                // The SourcePath's path string is matched by equality against the stored lines, so
                // only an entry stored in exactly that form is removed.
                removeFromSourceList(sourcePath.getPath());
            }

            @Override
            public void move(DynamicListModel<SourcePath> listModel, SourcePath item, int previousRow, int newRow) {
                // The row indices are used directly as positions in the stored line list, so list
                // rows and parameter lines must stay in the same order.
                moveInSourceList(previousRow, newRow);
            }

            @Override
            public void duplicate(DynamicListModel<SourcePath> listModel, SourcePath item, int newRow) {
                // not used
            }
        });

        // Fills the shared list before the table manager and table model are built on it.
        retrieveVariableList();

        VariableTableManager variableTableManager = new VariableTableManager(variableList);
        // With this model as listener, every accepted cell edit and every row removal ends in
        // updated(), which saves the whole table.
        variableTableManager.addListener(this);

        // The last argument is a predicate that answers true for any rows and row count.
        variableTableModel = new EditableTableModel(variableTableManager, editorContext.getClipboardProvider(), (rows, tableRowCount) -> true);
    }

    EditableTableModel getVariableTableModel() {
        return variableTableModel;
    }

    @Override
    public void updated() {
        saveVariableList();
    }

    /**
     * Returns true if any notification matched either parameter; one notification can match both
     * and trigger both refreshes.
     */
    public boolean handleNotifications(final Iterable<TrackingNotification> notifications) {
        boolean handled = false;
        for (TrackingNotification notification : notifications) {
            if (PublisherEditorTrackerUtils.matchWithParameterModification(notification, VariableListProvider.VARIABLE_PATHS)) {
                refreshFileList();
                handled = true;
            }

            if (PublisherEditorTrackerUtils.matchWithParameterModification(notification, VariableListProvider.VARIABLE_LIST)) {
                refreshVariableList();
                handled = true;
            }
        }
        return handled;
    }

    IAction getSortAction() {
        // Column 0 is checked first, so with both columns selected the names are sorted; with
        // neither selected nothing is sorted or saved.
        return ActionBuilder.actionBuilder(RobotframeworkMessages.sort_column_menu, () -> {
            final Collection<Integer> selectedColumns = variableTableModel.getSelectedColumns();
            if (selectedColumns.contains(0)) {
                sortVariablesByName();
                saveVariableList();
            } else if (selectedColumns.contains(1)) {
                sortVariablesByValue();
                saveVariableList();
            }
        }).toAction();
    }

    IAction getReverseSortAction() {
        return ActionBuilder.actionBuilder(RobotframeworkMessages.reverse_sort_column_menu, () -> {
            final Collection<Integer> selectedColumns = variableTableModel.getSelectedColumns();
            if (selectedColumns.contains(0)) {
                reverseSortVariablesByName();
                saveVariableList();
            } else if (selectedColumns.contains(1)) {
                reverseSortVariablesByValue();
                saveVariableList();
            }
        }).toAction();
    }

    private void sortVariablesByName() {
        // List.sort is stable, so rows with equal names keep their current relative order.
        variableList.getVariablePairs().sort((pair1, pair2) -> Orderings.obleviaNaturalOrder().compare(pair1.first, pair2.first));
    }

    private void sortVariablesByValue() {
        variableList.getVariablePairs().sort((pair1, pair2) -> Orderings.obleviaNaturalOrder().compare(pair1.second, pair2.second));
    }

    private void reverseSortVariablesByName() {
        // Swapping the compared arguments gives descending order under the same natural ordering.
        variableList.getVariablePairs().sort((pair1, pair2) -> Orderings.obleviaNaturalOrder().compare(pair2.first, pair1.first));
    }

    private void reverseSortVariablesByValue() {
        variableList.getVariablePairs().sort((pair1, pair2) -> Orderings.obleviaNaturalOrder().compare(pair2.second, pair1.second));
    }

    private void refreshFileList() {
        fileListModel.populate(getSourceCollection());
        // After the list is repopulated the provider is refreshed too, so it works from the new
        // paths.
        variableListProvider.refresh();
    }

    private void refreshVariableList() {
        retrieveVariableList();
        // The shared list is reloaded in place first, then the table is asked to redraw from it.
        variableTableModel.requestRefresh(true);
        variableListProvider.refresh();
    }

    void addToSourceList(String aPath, int index) {
        // The new path is encoded against the project directory before storing, which is the form
        // replaceSourcePath later searches for.
        String encodedPath = PublisherEditorUtils.encodeProjectDirectory(aPath, CoreApplication.APPLICATION.getProjectDirectory());

        final String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, VariableListProvider.VARIABLE_PATHS);

        // With no stored paths the index is ignored and the new path becomes the only line.
        if (StringUtils.isBlank(parameterValue)) {
            saveSourceList(encodedPath);
        } else {
            // The pattern accepts both "\n" and "\r\n", so a value written on either platform
            // splits the same way.
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));
            // For example, stored "a" and "b" with index 1 gives [a, c, b] for new path c; an
            // index past the list size makes ArrayList.add throw.
            list.add(index, encodedPath);
            saveSourceList(Joiner.on(System.lineSeparator()).join(list));
        }
    }

    private void removeFromSourceList(String path) {
        final String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, VariableListProvider.VARIABLE_PATHS);

        if (!StringUtils.isBlank(parameterValue)) {
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));
            // Only the first equal line is removed, and nothing is saved when no line matches.
            if (list.remove(path)) {
                saveSourceList(Joiner.on(System.lineSeparator()).join(list));
            }
        }
    }

    private void moveInSourceList(int previousIndex, int index) {
        final String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, VariableListProvider.VARIABLE_PATHS);

        if (!StringUtils.isBlank(parameterValue)) {
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));
            // Removing before inserting means the target index refers to the shortened list: [a,
            // b, c] moved from 0 to 2 becomes [b, c] then [b, c, a].
            final String element = list.remove(previousIndex);
            list.add(index, element);
            saveSourceList(Joiner.on(System.lineSeparator()).join(list));
        }
    }

    void replaceSourcePath(String previousPath, String newPath) {
        final String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, VariableListProvider.VARIABLE_PATHS);
        // Both paths are encoded the way addToSourceList stores them, so the old entry is found by
        // equality even when given as a real path.
        String encodedPath = PublisherEditorUtils.encodeProjectDirectory(newPath, CoreApplication.APPLICATION.getProjectDirectory());
        String encodedPreviousPath = PublisherEditorUtils.encodeProjectDirectory(previousPath, CoreApplication.APPLICATION.getProjectDirectory());

        if (!StringUtils.isBlank(parameterValue)) {
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));
            // previousPath is encoded the way addToSourceList stores it, so it is found by
            // equality; only the first equal entry is replaced.
            int index = list.indexOf(encodedPreviousPath);
            if (index >= 0) {
                list.set(index, encodedPath);
                saveSourceList(Joiner.on(System.lineSeparator()).join(list));
            }
        }
    }

    private void saveSourceList(String sourceList) {
        // Writes the joined path list through the editor's command executor; the table is saved
        // through setParameter instead.
        PublisherConfigurationUtils.saveSilentlyPublisherParameters(editorContext.getCommandExecutor(), configuration, Pair.makePair(VariableListProvider.VARIABLE_PATHS, sourceList));
    }

    private List<SourcePath> getSourceCollection() {
        return variableListProvider.getSourceCollection();
    }

    public void dispose() {
        // Both models are disposed here, so this must be called when the editor section is torn
        // down.
        fileListModel.dispose();
        variableTableModel.dispose();
    }

    IEditorContext getEditorContext() {
        return editorContext;
    }

    private void retrieveVariableList() {
        // The provider fills the existing shared instance rather than replacing it, which keeps
        // the table manager's reference valid.
        variableListProvider.retrieveVariableList(variableList);
    }

    private void saveVariableList() {
        // The whole VariableList object is serialized with a fresh Gson instance on every save.
        PublisherConfigurationUtils.setParameter(editorContext.getCommandExecutor(), configuration, VariableListProvider.VARIABLE_LIST, new Gson().toJson(variableList));
    }

    public Shell getShell() {
        return shell;
    }

    DynamicListModel<SourcePath> getFileListModel() {
        return fileListModel;
    }
}
