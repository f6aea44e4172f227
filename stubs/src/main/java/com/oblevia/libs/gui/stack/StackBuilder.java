// Stand-in for the host application: a composite that shows one of its layers, the one its model selects.
package com.oblevia.libs.gui.stack;

import com.oblevia.libs.gui.CompositeBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class StackBuilder<K> extends CompositeBuilder<StackBuilder<K>> {

    private final StackModel<K> model;
    private final StackLayout layout = new StackLayout();
    private final Map<K, Control> layers = new HashMap<>();

    public StackBuilder(Composite composite, StackModel<K> model) {
        super(composite);
        this.model = model;
        composite.setLayout(layout);
        final Consumer<K> listener = this::show;
        model.addListener(listener);
        composite.addListener(SWT.Dispose, event -> model.removeListener(listener));
    }

    public void addLayer(K key, Control layer) {
        layers.put(key, layer);
        show(model.getSelectedLayer());
    }

    private void show(K key) {
        layout.topControl = layers.get(key);
        getComposite().layout();
    }
}
