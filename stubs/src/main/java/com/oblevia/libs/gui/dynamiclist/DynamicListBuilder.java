// Stand-in for the host application: a dynamic list, one row per item with add, remove, up and down buttons.
package com.oblevia.libs.gui.dynamiclist;

import com.oblevia.libs.ColorProvider;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.ControlBuilder;
import com.oblevia.libs.gui.scrolledComposite.ScrolledCompositeBuilder;

import java.awt.Color;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DynamicListBuilder<T> extends ControlBuilder<DynamicListBuilder<T>> {

    private final DynamicListModel<T> model;
    private final DynamicListItemFactory<T> factory;
    private final ScrolledCompositeBuilder scrolledComposite;

    public DynamicListBuilder(Composite composite, DynamicListModel<T> model, DynamicListItemFactory<T> factory,
            ScrolledCompositeBuilder scrolledComposite) {
        super(composite);
        this.model = model;
        this.factory = factory;
        this.scrolledComposite = scrolledComposite;
        CompositeBuilder.of(composite).noMargins().noSpacings();
        final Runnable listener = this::buildRows;
        model.addListener(listener);
        composite.addListener(SWT.Dispose, event -> model.removeListener(listener));
        buildRows();
    }

    private void buildRows() {
        final Composite composite = (Composite) control;
        for (Control child : composite.getChildren()) {
            child.dispose();
        }
        final List<T> items = model.getItems();
        if (items.isEmpty()) {
            factory.buildEmptyView(CompositeBuilder.of(composite));
        }
        for (int index = 0; index < items.size(); index++) {
            final T item = items.get(index);
            final int row = index;
            final CompositeBuilder<?> rowBuilder = CompositeBuilder.of(new Composite(composite, SWT.NONE)).withGridLayout(2).fillHorizontal();
            final DynamicListItemView view = factory.buildItemView(rowBuilder, item);
            final CompositeBuilder<?> buttons = rowBuilder.addComposite().withGridLayout(4).noMargins();
            addRowButton(buttons, "+", () -> model.getProvider().create(model, row + 1));
            addRowButton(buttons, "-", () -> model.getProvider().remove(model, item));
            addRowButton(buttons, "\u2191", () -> model.getProvider().move(model, item, row, row - 1)).setEnabled(row > 0);
            addRowButton(buttons, "\u2193", () -> model.getProvider().move(model, item, row, row + 1)).setEnabled(row < items.size() - 1);
            final Color background = row % 2 == 0 ? factory.getOddBackgroundColor(item) : factory.getEvenBackgroundColor(item);
            rowBuilder.withBackground(ColorProvider.COLOR_PROVIDER.getColor(background), true);
            view.updateBackground(background);
        }
        composite.requestLayout();
        scrolledComposite.refreshSize();
    }

    private static Button addRowButton(CompositeBuilder<?> buttons, String text, Runnable action) {
        final Button button = new Button(buttons.getComposite(), SWT.PUSH);
        button.setText(text);
        button.addListener(SWT.Selection, event -> action.run());
        return button;
    }
}
