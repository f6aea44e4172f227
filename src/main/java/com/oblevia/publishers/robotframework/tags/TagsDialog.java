/*
 * Builds the tag selection dialog's layout around TagsDialogModel: an input bar on top and a
 * vertically scrolling list of additional-information entries below it.
 */
package com.oblevia.publishers.robotframework.tags;

import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dialog.yest.simple.SimpleYestDialog;
import com.oblevia.publishers.utils.additionalInformationSelection.AdditionalInformationSelectionListItemFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to select an existing tag or create a new one
 * 
 */
public class TagsDialog extends SimpleYestDialog<TagsDialogModel> {

    TagsDialog(final Shell dialogShell, final TagsDialogModel model) {
        super(dialogShell, model);
    }

    protected void createBody(final CompositeBuilder<?> parent) {
        final CompositeBuilder<?> body = parent.addComposite().fillBoth().withMargins(10).noSpacings();
        body.addInputBar(getModel().getInputBarModel()).fillHorizontal();
        // The item factory gets the input bar's current text and the model's select method. Any
        // choice reported through that callback is checked by the same rule as pressing Enter: the
        // name must be non-blank and not already a tag.
        body.addScrolledComposite(SWT.V_SCROLL).noMargins().addContentComposite().noMargins().noSpacings().addNewList(getModel().getListModel(),
                new AdditionalInformationSelectionListItemFactory(getModel().getInputBarModel()::getText, getModel()::select)).noMargins();
    }

}
