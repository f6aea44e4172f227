// Stand-in for the host application: which layer of a stack is shown.
package com.oblevia.libs.gui.stack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class StackModel<K> {

    private final List<Consumer<K>> listeners = new CopyOnWriteArrayList<>();
    private K selectedLayer;

    public StackModel(K initialLayer) {
        this.selectedLayer = initialLayer;
    }

    public K getSelectedLayer() {
        return selectedLayer;
    }

    public void selectLayer(K layer) {
        selectedLayer = layer;
        listeners.forEach(listener -> listener.accept(layer));
    }

    public void addListener(Consumer<K> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<K> listener) {
        listeners.remove(listener);
    }
}
