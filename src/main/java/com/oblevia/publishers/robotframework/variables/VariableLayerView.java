/*
 * Builds the body of the variables tab: a bold heading over a vertically scrolling list of
 * variable-file paths, then a bold heading over an editable table of local variables. Both widgets
 * take their data from the layer's VariableModel. Rows of the list are created by a
 * SourcePathFactory wired to a VariableSelectorProvider. The table's column header carries the
 * model's sort and reverse-sort actions beside the standard edit actions.
 */
package com.oblevia.publishers.robotframework.variables;

import com.oblevia.editors.body.AbstractEditorLayerView;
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

public class VariableLayerView extends AbstractEditorLayerView<VariableLayerModel> {
    public VariableLayerView(VariableLayerModel model) {
        super(model);
    }

    @Override
    protected void fillBody(CompositeBuilder<?> parent) {
        CompositeBuilder<?> pathComposite = parent.addComposite().withGridLayout(2).fillHorizontal();
        pathComposite.addLabel(RobotframeworkMessages.variables_path_list_label).noMargins().bold();

        ScrolledCompositeBuilder sourceComposite = parent.addScrolledComposite(SWT.V_SCROLL);
        CompositeBuilder<?> sourceContent = sourceComposite.addContentComposite();
        sourceComposite.fillHorizontal();

        VariableModel variableModel = model.getVariableModel();
        VariableSelectorProvider sourceSelectorProvider = new VariableSelectorProvider(variableModel);

        DynamicListBuilder<SourcePath> listBuilder = sourceContent.addDynamicList(variableModel.getFileListModel(),
                new SourcePathFactory(sourceSelectorProvider),
                sourceComposite);
        listBuilder.fillHorizontal();
        listBuilder.getLayoutData(GridData.class).horizontalSpan = 2;

        parent.addLabel(RobotframeworkMessages.local_variables_label).bold();

        // The same table model feeds both the configuration and the table builder, so column
        // header actions and cell edits work on one set of data.
        EditableNatTableConfiguration configuration = new VariableTableConfiguration(variableModel.getVariableTableModel());
        configuration.withColumnHeaderActions(ActionGroup.EDIT_ACTIONS,
                new ActionItem(variableModel.getSortAction()),
                new ActionItem(variableModel.getReverseSortAction()));

        EditableTableBuilder editableTableBuilder = parent
                .addEditableTable(variableModel.getVariableTableModel(), configuration);
        // The table fills both directions, while the path list above only fills horizontally.
        editableTableBuilder.fillBoth();
    }

}
