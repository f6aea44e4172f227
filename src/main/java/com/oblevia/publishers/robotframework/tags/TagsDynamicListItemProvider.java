/*
 * Applies the tag list's add, remove and reorder actions to the TagList parameter of an automation
 * configuration. Each operation reads the list from the configuration again, edits it in memory
 * and stores a new TagList through TagsUtils.setTags with the editor's command executor. The
 * listModel argument is not modified here. TagsUtils.handleNotifications repopulates the displayed
 * list when the TagList parameter changes.
 */
package com.oblevia.publishers.robotframework.tags;

import com.oblevia.core.cache.criterion.ProjectCriterionCacheTracker;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemProvider;
import com.oblevia.libs.gui.dynamiclist.DynamicListModel;
import com.oblevia.metamodel.AutomationConfiguration;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Provider used to build/delete tags in the TagList dynamic list
 * 
 */
public class TagsDynamicListItemProvider implements DynamicListItemProvider<String> {

	private final IEditorContext editorContext;
	private final AutomationConfiguration configuration;
	private final Shell shell;

    public TagsDynamicListItemProvider(
            final IEditorContext editorContext,
            final AutomationConfiguration configuration,
            final Shell shell) {
        this.editorContext = editorContext;
        this.configuration = configuration;
        this.shell = shell;
    }

    @Override
    public void create(final DynamicListModel<String> listModel, final int tagIndex) {
        // The tagIndex argument is ignored: a tag chosen in the dialog is always appended at the
        // end.
        final List<String> existingTags = TagsUtils.getTags(configuration).getTags();
        
        final TagsDialogModel dialogModel = new TagsDialogModel(editorContext.getClipboardProvider(), 
            ProjectCriterionCacheTracker.getProjectCriterionCache(), existingTags::contains);
        final YestDialog<?> dialog = new TagsDialog(shell, dialogModel);
        
        if (dialog.open()) {
            dialogModel.getSelection().ifPresent(tag -> {
                // Reaching this point means select accepted the name, so it is non-blank and not
                // already in existingTags.
                existingTags.add(tag);
                
                final TagList tagList = new TagList();
                tagList.setTags(existingTags);
                TagsUtils.setTags(editorContext.getCommandExecutor(), configuration, tagList);
            });
        }
    }

    @Override
    public void remove(final DynamicListModel<String> listModel, final String tag) {
        final List<String> existingTags = TagsUtils.getTags(configuration).getTags();
        // remove(Object) drops only the first equal entry. If the tag is absent, the list is
        // stored back unchanged.
        existingTags.remove(tag);
        
        final TagList tagList = new TagList();
        tagList.setTags(existingTags);
        TagsUtils.setTags(editorContext.getCommandExecutor(), configuration, tagList);
    }

    @Override
    public void move(final DynamicListModel<String> listModel, final String tag, final int sourceIndex, final int targetIndex) {
        final List<String> existingTags = TagsUtils.getTags(configuration).getTags();
        
        // The target index counts positions after the removal. With [a, b, c], moving 0 to 2
        // removes a to give [b, c], then inserts at 2 to give [b, c, a].
        final String removedElement = existingTags.remove(sourceIndex);
        existingTags.add(targetIndex, removedElement);
        
        final TagList tagList = new TagList();
        tagList.setTags(existingTags);
        TagsUtils.setTags(editorContext.getCommandExecutor(), configuration, tagList);
    }

    @Override
    public void duplicate(final DynamicListModel<String> listModel, final String tag, final int index) {
        // Duplicating a tag is not supported.
    }
}
