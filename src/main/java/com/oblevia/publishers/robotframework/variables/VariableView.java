/*
 * Builds the variables section of the publisher editor from a VariableModel. It adds a bold header
 * label, a vertically scrolling dynamic list of variable file paths whose add and replace actions
 * go through a VariableSelectorProvider, then a second label and an editable two-column table. The
 * list and the table use the model's file list model and table model directly, so edits in either
 * widget reach the model's save methods. Sort and reverse-sort actions from the model are added to
 * the table's column header menu.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dynamiclist.DynamicListBuilder;
import com.oblevia.libs.gui.menu.ActionItem;
import com.oblevia.libs.gui.nattable.ActionGroup;
import com.oblevia.libs.gui.nattable.EditableNatTableConfiguration;
import com.oblevia.libs.gui.nattable.EditableTableBuilder;
import com.oblevia.libs.gui.scrolledComposite.ScrolledCompositeBuilder;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;
import com.oblevia.publishers.robotframework.sources.SourcePath;
import com.oblevia.publishers.robotframework.sources.SourcePathFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;

public class VariableView {

    private final VariableModel model;

    public VariableView(final VariableModel variableModel) {
        model = variableModel;
    }

    public void create(CompositeBuilder<?> parent) {
        final CompositeBuilder<?> pathComposite = parent.addComposite().withGridLayout(2).fillHorizontal(); // Header composite

        pathComposite.addLabel(RobotframeworkMessages.variables_path_list_label).noMargins().bold();

        // The list scrolls vertically inside the builder.
        final ScrolledCompositeBuilder sourceComposite = parent.addScrolledComposite(SWT.V_SCROLL);
        final CompositeBuilder<?> sourceContent = sourceComposite.addContentComposite();
        sourceComposite.fillHorizontal();

        VariableSelectorProvider sourceSelectorProvider = new VariableSelectorProvider(model);
        // SourcePathFactory builds each list row with the selector provider, so its add and
        // replace buttons call back into the model.
        final DynamicListBuilder<SourcePath> listBuilder = sourceContent.addDynamicList(model.getFileListModel(), new SourcePathFactory(sourceSelectorProvider), sourceComposite);
        listBuilder.fillHorizontal();
        // The list spans two columns of its parent's grid layout.
        listBuilder.getLayoutData(GridData.class).horizontalSpan = 2;

        parent.addLabel(RobotframeworkMessages.local_variables_label).bold();

        // The configuration wraps the same table model the table is built on below.
        final EditableNatTableConfiguration configuration = new VariableTableConfiguration(model.getVariableTableModel());

        // Sort and reverse sort are added after the standard edit actions; each acts on the
        // selected column and saves the reordered list.
        configuration.withColumnHeaderActions(ActionGroup.EDIT_ACTIONS, new ActionItem(model.getSortAction()),
                new ActionItem(model.getReverseSortAction()));

        final EditableTableBuilder editableTableBuilder = parent.addEditableTable(model.getVariableTableModel(), configuration);
        editableTableBuilder.fillBoth();
    }

}
