/*
 * Supplies the rows of the tag list and, while the list is empty, a single button that opens
 * TagsDialog to add a tag. The button repeats TagsDynamicListItemProvider.create: it reads the
 * tags stored as JSON in the publisher configuration and lets the dialog reject names already
 * present. It then appends the chosen name and writes the whole list back through the editor's
 * command executor. Rows are TagsListItemView labels on alternating turquoise backgrounds.
 */
package com.oblevia.publishers.robotframework.tags;

import com.oblevia.core.cache.criterion.ProjectCriterionCacheTracker;
import com.oblevia.editors.IEditorContext;
import com.oblevia.libs.Colors;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dialog.yest.YestDialog;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemFactory;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemView;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.awt.Color;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Factory used to build the tag list items, and an empty view with a button
 * opening the tag selection dialog.
 * 
 */
public class TagsDynamicListItemFactory implements DynamicListItemFactory<String> {

    private final PublisherConfiguration configuration;
    private final IEditorContext editorContext;
    private final Shell shell;

    public TagsDynamicListItemFactory(final PublisherConfiguration configuration,
            final IEditorContext editorContext,
            final Shell shell) {
        this.configuration = configuration;
        this.editorContext = editorContext;
	this.shell = shell;
    }

    @Override
    public void buildEmptyView(CompositeBuilder<?> parent) {
        final ButtonModel selectTagButton = new ButtonModel(RobotframeworkMessages.select_tag_button);
        parent.addButton(selectTagButton);
        
        selectTagButton.addListener(() -> {
            // Tags are read again when the button is clicked, not when the view is built, so the
            // dialog's duplicate check uses the current configuration.
            final List<String> existingTags = TagsUtils.getTags(configuration).getTags();
            
            final TagsDialogModel dialogModel = new TagsDialogModel(editorContext.getClipboardProvider(), 
                ProjectCriterionCacheTracker.getProjectCriterionCache(), existingTags::contains);
            final YestDialog<?> dialog = new TagsDialog(shell, dialogModel);
            
            if (dialog.open()) {
                dialogModel.getSelection().ifPresent(tag -> {
                    // The new tag is added at the end. A fresh TagList wraps the updated list, and
                    // TagsUtils.setTags serialises it back into the TagList parameter.
                    existingTags.add(tag);
                    
                    final TagList tagList = new TagList();
                    tagList.setTags(existingTags);
                    TagsUtils.setTags(editorContext.getCommandExecutor(), configuration, tagList);
                });
            }
        });
    }

    @Override
    public DynamicListItemView buildItemView(final CompositeBuilder<?> clientPart, final String targetTag) {
        return new TagsListItemView(clientPart, targetTag);
    }

    /**
     * Odd and even rows differ only in turquoise shade; the element itself is ignored.
     */
    @Override
    public Color getOddBackgroundColor(final String element) {
        return Colors.YEST_TURQUOISE_VERY_LIGHTER;
    }

    @Override
    public Color getEvenBackgroundColor(final String element) {
        return Colors.YEST_TURQUOISE_LIGHTER;
    }

}
