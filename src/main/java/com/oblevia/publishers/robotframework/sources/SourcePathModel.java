/*
 * Keeps the ordered list of Robot source paths in a single configuration parameter as
 * line-separated text, and shows it through a DynamicListModel. The list's create, remove and move
 * callbacks edit the parameter text, not the list model. The list is repopulated from the
 * parameter when handleNotifications sees a change to that parameter. Every edit reads and splits
 * the stored text again, so the parameter is the only shared state. Entries are matched as plain
 * strings in their encoded form.
 */
package com.oblevia.publishers.robotframework.sources;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.oblevia.core.CoreApplication;
import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.gui.dialog.pathDialog.DefaultPathContext;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemProvider;
import com.oblevia.libs.gui.dynamiclist.DynamicListModel;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.publishers.utils.PublisherEditorTrackerUtils;
import com.oblevia.publishers.utils.PublisherEditorUtils;
import com.oblevia.tools.Pair;
import com.oblevia.tools.stream.StreamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.widgets.Shell;

public class SourcePathModel {
    /**
     * Key of the configuration parameter that holds the newline-separated path list.
     */
    private static final String SOURCE_LIST = "RobotPathList";

    private final PublisherConfiguration configuration;
    private final IEditorContext editorContext;
    private final Shell shell;
    private final DynamicListModel<SourcePath> listModel;

    public SourcePathModel(PublisherConfiguration configuration, IEditorContext editorContext, Shell shell) {
        this.configuration = configuration;
        this.editorContext = editorContext;
        this.shell = shell;

        // The initial content is read from the parameter when the model is built.
        listModel = new DynamicListModel<>(getSourceCollection(), new DynamicListItemProvider<SourcePath>() {
            @Override
            public void create(DynamicListModel<SourcePath> listModel, int index) {
                // Opens a path picker. Nothing is stored if the dialog is cancelled or no path is
                // selected.
                SourceSelectorDialogModel dialogModel = new SourceSelectorDialogModel(new DefaultPathContext(editorContext.getClipboardProvider()));
                YestDialog dialog = new SourceSelectorDialog(shell, dialogModel);

                if (dialog.open()) {
                    dialogModel.getSelectedPath().ifPresent(p -> addToSourceList(p.toString(), index));
                }
            }

            @Override
            public void remove(DynamicListModel<SourcePath> listModel, SourcePath sourcePath) {
                // getPath returns the stored, still-encoded text, so it can be matched against the
                // parameter entries directly.
                removeFromSourceList(sourcePath.getPath());
            }

            @Override
            public void move(DynamicListModel<SourcePath> listModel, SourcePath sourcePath, int previousPosition, int newPosition) {
                // The positions are indices into the stored entries, so the list model and the
                // parameter must be in the same order for the right entry to move.
                moveInSourceList(previousPosition, newPosition);
            }

            @Override
            public void duplicate(DynamicListModel<SourcePath> listModel, SourcePath sourcePath, int position) {
                // Not used here
            }
        });
    }

    public DynamicListModel<SourcePath> getListModel() {
        return listModel;
    }

    public void dispose() {
        listModel.dispose();
    }

    private void refresh() {
        listModel.populate(getSourceCollection());
    }

    public boolean handleNotifications(Iterable<TrackingNotification> notifications) {
        for (TrackingNotification notification : notifications) {
            // Returns after the first matching notification, so the list is refreshed at most once
            // per batch.
            if (PublisherEditorTrackerUtils.matchWithParameterModification(notification, SOURCE_LIST)) {
                refresh();

                return true;
            }
        }

        return false;
    }

    private String getSourceList() {
        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, SOURCE_LIST);
        // Turns a missing or blank value into "" so callers only ever see a non-null string.
        return StringUtils.isBlank(parameterValue) ? "" : parameterValue;
    }

    void addToSourceList(String aPath, int index) {
        // The path is encoded against the current project directory. remove and replace match
        // stored entries in this same encoded form.
        String encodedPath = PublisherEditorUtils.encodeProjectDirectory(aPath, CoreApplication.APPLICATION.getProjectDirectory());

        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, SOURCE_LIST);

        if (StringUtils.isBlank(parameterValue)) {
            // When the parameter is empty, the new path becomes the only entry and the index is
            // ignored.
            saveSourceList(encodedPath);
        } else {
            // Entries are split on a line break of any platform and joined with this one's.
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));
            // Inserts before the given position; for example, [a, b] with index 1 becomes [a, new,
            // b]. An index greater than the entry count throws IndexOutOfBoundsException.
            list.add(index, encodedPath);
            saveSourceList(Joiner.on(System.lineSeparator()).join(list));
        }
    }

    private void removeFromSourceList(String path) {
        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, SOURCE_LIST);

        if (!StringUtils.isBlank(parameterValue)) {
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));

            // Only the first equal entry is removed, and nothing is saved when no entry matches.
            if (list.remove(path)) {
                saveSourceList(Joiner.on(System.lineSeparator()).join(list));
            }
        }
    }

    private void moveInSourceList(int previousPosition, int newPosition) {
        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, SOURCE_LIST);

        if (!StringUtils.isBlank(parameterValue)) {
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));

            // newPosition counts positions after the removal. For example, moving index 0 to 2 in
            // [a, b, c] gives [b, c] and then [b, c, a].
            String movedValue = list.remove(previousPosition);
            list.add(newPosition, movedValue);

            saveSourceList(Joiner.on(System.lineSeparator()).join(list));
        }
    }

    void replaceSourcePath(String oldPath, String newPath) {
        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, SOURCE_LIST);
        String encodedPath = PublisherEditorUtils.encodeProjectDirectory(newPath, CoreApplication.APPLICATION.getProjectDirectory());
        String encodedOldPath = PublisherEditorUtils.encodeProjectDirectory(oldPath, CoreApplication.APPLICATION.getProjectDirectory());

        if (!StringUtils.isBlank(parameterValue)) {
            ArrayList<String> list = Lists.newArrayList(Splitter.onPattern("\r?\n").split(parameterValue));

            // Both paths were encoded first so the old one can be found in its stored form. Only
            // the first match is replaced, and nothing is saved if the old path is not present.
            int oldIndex = list.indexOf(encodedOldPath);
            if (oldIndex >= 0) {
                list.set(oldIndex, encodedPath);
                saveSourceList(Joiner.on(System.lineSeparator()).join(list));
            }
        }
    }

    private void saveSourceList(String param) {
        // Every edit goes through here and overwrites the whole parameter value.
        PublisherConfigurationUtils.saveSilentlyPublisherParameters(editorContext.getCommandExecutor(),
                configuration, Pair.makePair(SOURCE_LIST, param));
    }

    @SuppressWarnings("UnstableApiUsage")
    public final List<SourcePath> getSourceCollection() {
        String list = getSourceList();
        // Needed because splitting an empty string with Splitter gives one empty entry instead of
        // none.
        if (StringUtils.isBlank(list)) {
            return Collections.emptyList();
        }

        // Each line becomes a SourcePath holding the encoded text. Decoding happens later, inside
        // SourcePath.
        return StreamUtils.mapping(Splitter.onPattern("\r?\n").split(list), SourcePath::new);
    }

    IEditorContext getEditorContext() {
        return editorContext;
    }

    Shell getShell() {
        return shell;
    }
}
