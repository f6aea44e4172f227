// Stand-in for the host application: a row for each criterion type of a selection list; a click selects it.
package com.oblevia.publishers.utils.additionalInformationSelection;

import com.oblevia.libs.gui.CompositeBuilder;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;

public class AdditionalInformationSelectionListItemFactory {

    private final Consumer<String> select;

    /** The typed text is the list model's filter here, so only the selection is kept. */
    public AdditionalInformationSelectionListItemFactory(Supplier<String> text, Consumer<String> select) {
        this.select = select;
    }

    public void createItem(CompositeBuilder<?> parent, String type) {
        parent.addLabel(type).fillHorizontal().getControl().addListener(SWT.MouseUp, event -> select.accept(type));
    }
}
