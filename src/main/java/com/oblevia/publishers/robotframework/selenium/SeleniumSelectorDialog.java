/*
 * Dialog that shows the keyword check tree from its model as a vertically scrolling checkbox tree,
 * with each node labelled by its keyword name. Saving the choices is handled in
 * SeleniumSelectorDialogModel.
 */
package com.oblevia.publishers.robotframework.selenium;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dialog.statusDialog.StatusDialog;
import com.oblevia.libs.gui.tree.TreeNodeFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class SeleniumSelectorDialog extends StatusDialog<SeleniumSelectorDialogModel> {

    public SeleniumSelectorDialog(Shell parentShell, SeleniumSelectorDialogModel contentModel) {
        super(parentShell, contentModel, 400, 300);
    }

    @Override
    protected void createBody(CompositeBuilder<?> parent) {
        parent.addScrolledCheckboxTree(getModel().getCheckTreeModel(), getTreeNodeFactory(), SWT.V_SCROLL);
    }

    private static TreeNodeFactory<SeleniumCheckNode> getTreeNodeFactory() {
        return new TreeNodeFactory<SeleniumCheckNode>() {
            @Override
            protected void createNodeView(CompositeBuilder<?> parent, SeleniumCheckNode content) {
                // Each node's view holds only a label with the keyword name.
                parent.addLabel(content.getName());
            }
        };
    }
}
