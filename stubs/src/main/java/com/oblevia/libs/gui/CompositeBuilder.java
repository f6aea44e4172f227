// Stand-in for the host application: builds SWT composites and the library's controls in them, in GridLayouts.
package com.oblevia.libs.gui;

import com.oblevia.libs.ColorProvider;
import com.oblevia.libs.Colors;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.button.custom.CustomCheckBoxModel;
import com.oblevia.libs.gui.dynamiclist.DynamicListBuilder;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemFactory;
import com.oblevia.libs.gui.dynamiclist.DynamicListModel;
import com.oblevia.libs.gui.inputBar.InputBarModel;
import com.oblevia.libs.gui.label.LabelBuilder;
import com.oblevia.libs.gui.nattable.EditableNatTableConfiguration;
import com.oblevia.libs.gui.nattable.EditableTableBuilder;
import com.oblevia.libs.gui.nattable.EditableTableModel;
import com.oblevia.libs.gui.scrolledComposite.ScrolledCompositeBuilder;
import com.oblevia.libs.gui.stack.StackBuilder;
import com.oblevia.libs.gui.stack.StackModel;
import com.oblevia.libs.gui.text.ReadOnlyTextModel;
import com.oblevia.libs.gui.tree.TreeNodeFactory;
import com.oblevia.libs.gui.tree.checkboxTree.CheckboxNode;
import com.oblevia.libs.gui.tree.checkboxTree.CheckboxTreeModel;
import com.oblevia.publishers.utils.additionalInformationSelection.AdditionalInformationSelectionListItemFactory;
import com.oblevia.publishers.utils.additionalInformationSelection.AdditionalInformationSelectionListModel;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class CompositeBuilder<B extends CompositeBuilder<B>> extends ControlBuilder<B> {

    public CompositeBuilder(Composite composite) {
        super(composite);
        if (composite.getLayout() == null) {
            composite.setLayout(new GridLayout());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompositeBuilder<?> of(Composite composite) {
        return new CompositeBuilder(composite);
    }

    public Composite getComposite() {
        return (Composite) control;
    }

    private GridLayout layout() {
        return (GridLayout) getComposite().getLayout();
    }

    private static int style(int... styles) {
        int style = SWT.NONE;
        for (int value : styles) {
            style |= value;
        }
        return style;
    }

    public B withGridLayout(int columns) {
        layout().numColumns = columns;
        return self();
    }

    public B noSpacings() {
        layout().horizontalSpacing = 0;
        layout().verticalSpacing = 0;
        return self();
    }

    /** Draws a border of that width on the chosen sides. */
    public B withBorderColor(java.awt.Color color, boolean top, boolean right, boolean bottom, boolean left, int width) {
        final Color border = ColorProvider.COLOR_PROVIDER.getColor(color);
        getComposite().addPaintListener(event -> {
            final Rectangle area = getComposite().getClientArea();
            event.gc.setBackground(border);
            if (top) {
                event.gc.fillRectangle(0, 0, area.width, width);
            }
            if (right) {
                event.gc.fillRectangle(area.width - width, 0, width, area.height);
            }
            if (bottom) {
                event.gc.fillRectangle(0, area.height - width, area.width, width);
            }
            if (left) {
                event.gc.fillRectangle(0, 0, width, area.height);
            }
        });
        return self();
    }

    public CompositeBuilder<?> addComposite(int... style) {
        return CompositeBuilder.of(new Composite(getComposite(), style(style)));
    }

    public LabelBuilder addLabel(String text, int... style) {
        final CLabel label = new CLabel(getComposite(), style(style));
        label.setText(text);
        return new LabelBuilder(label);
    }

    /** A push button bound to the model, aligned in its cell when an alignment is given. */
    public ControlBuilder<?> addButton(ButtonModel model, int... alignment) {
        final Button button = new Button(getComposite(), SWT.PUSH);
        model.bind(button);
        final ControlBuilder<?> builder = ControlBuilder.of(button);
        if (alignment.length > 0) {
            builder.getLayoutData(GridData.class).horizontalAlignment = alignment[0];
        }
        return builder;
    }

    public ControlBuilder<?> addCustomCheckBox(CustomCheckBoxModel model) {
        final Button checkBox = new Button(getComposite(), SWT.CHECK);
        model.bind(checkBox);
        return ControlBuilder.of(checkBox);
    }

    /** A read-only styled text showing the model's styled string and following its changes. */
    public ControlBuilder<?> addReadOnlyRichText(ReadOnlyTextModel model, int... style) {
        final StyledText text = new StyledText(getComposite(), style(style) | SWT.READ_ONLY);
        if (model.getFont() != null) {
            text.setFont(model.getFont());
        }
        final Consumer<StyledString> show = styledString -> {
            text.setText(styledString.getString());
            text.setStyleRanges(styledString.getStyleRanges());
        };
        show.accept(model.getText());
        model.addListener(show);
        text.addListener(SWT.Dispose, event -> model.removeListener(show));
        return ControlBuilder.of(text);
    }

    public ScrolledCompositeBuilder addScrolledComposite(int... style) {
        return new ScrolledCompositeBuilder(new ScrolledComposite(getComposite(), style(style)));
    }

    public <T> DynamicListBuilder<T> addDynamicList(DynamicListModel<T> model, DynamicListItemFactory<T> factory, ScrolledCompositeBuilder scrolled) {
        return new DynamicListBuilder<>(new Composite(getComposite(), SWT.NONE), model, factory, scrolled);
    }

    public <K> StackBuilder<K> addStack(StackModel<K> model) {
        return new StackBuilder<>(new Composite(getComposite(), SWT.NONE), model);
    }

    /** A text field with a create button, enabled while the model accepts the text, and an error line. */
    public CompositeBuilder<?> addInputBar(InputBarModel model) {
        final CompositeBuilder<?> bar = addComposite().withGridLayout(2).noMargins();
        final Text text = new Text(bar.getComposite(), SWT.BORDER | SWT.SINGLE);
        ControlBuilder.of(text).fillHorizontal();
        final Button create = new Button(bar.getComposite(), SWT.PUSH);
        create.setText("+");
        create.setEnabled(model.canCreate());
        final LabelBuilder error = bar.addLabel("").withForeground(Colors.RED).fillHorizontal();
        error.getLayoutData(GridData.class).horizontalSpan = 2;
        text.addListener(SWT.Modify, event -> {
            model.textChanged(text.getText());
            create.setEnabled(model.canCreate());
            ((CLabel) error.getControl()).setText(model.getError() == null ? "" : model.getError());
        });
        text.addListener(SWT.Traverse, event -> {
            if (event.detail == SWT.TRAVERSE_RETURN || event.detail == SWT.TRAVERSE_ESCAPE) {
                event.doit = false;
                if (event.detail == SWT.TRAVERSE_RETURN) {
                    model.enterPressed();
                } else {
                    model.escapePressed();
                }
            }
        });
        create.addListener(SWT.Selection, event -> model.enterPressed());
        model.addFocusRequestListener(() -> {
            if (!text.isDisposed()) {
                text.setFocus();
            }
        });
        return bar;
    }

    /** A row for each item of the model, built again when its filter changes. */
    public CompositeBuilder<?> addNewList(AdditionalInformationSelectionListModel model, AdditionalInformationSelectionListItemFactory factory) {
        final CompositeBuilder<?> list = addComposite().fillHorizontal();
        final Runnable fill = () -> {
            for (Control child : list.getComposite().getChildren()) {
                child.dispose();
            }
            model.getItems().forEach(item -> factory.createItem(list, item));
            ScrolledCompositeBuilder.refreshAround(list.getComposite());
        };
        fill.run();
        model.addListener(fill);
        list.getComposite().addListener(SWT.Dispose, event -> model.removeListener(fill));
        return list;
    }

    /** A scrolled tree of check boxes, each node drawn by the factory beside its box. */
    public <N extends CheckboxNode<N>> ScrolledCompositeBuilder addScrolledCheckboxTree(CheckboxTreeModel<N, ?> model, TreeNodeFactory<N> factory, int style) {
        final ScrolledCompositeBuilder scrolled = addScrolledComposite(style).fillBoth();
        addNodes(scrolled.addContentComposite(), model, model.getRoots(), factory, 0);
        scrolled.refreshSize();
        return scrolled;
    }

    private static <N extends CheckboxNode<N>> void addNodes(CompositeBuilder<?> parent, CheckboxTreeModel<N, ?> model, List<N> nodes,
            TreeNodeFactory<N> factory, int depth) {
        for (N node : nodes) {
            final CompositeBuilder<?> row = parent.addComposite().withGridLayout(2).withMargins(depth * 20, 0, 0, 0);
            final Button checkBox = new Button(row.getComposite(), SWT.CHECK);
            checkBox.setSelection(node.getCheckStatus() == CheckboxNode.CHECKED);
            checkBox.addListener(SWT.Selection, event -> node.setCheckStatus(checkBox.getSelection() ? CheckboxNode.CHECKED : CheckboxNode.UNCHECKED));
            factory.createRow(row, node);
            addNodes(parent, model, model.getChildren(node), factory, depth + 1);
        }
    }

    public EditableTableBuilder addEditableTable(EditableTableModel model, EditableNatTableConfiguration configuration) {
        return new EditableTableBuilder(getComposite(), model, configuration);
    }
}
