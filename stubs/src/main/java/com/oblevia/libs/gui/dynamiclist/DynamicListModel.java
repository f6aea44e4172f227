// Stand-in for the host application: the items of a dynamic list and the provider of its row actions.
package com.oblevia.libs.gui.dynamiclist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DynamicListModel<T> {

    private final DynamicListItemProvider<T> provider;
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private List<T> items;

    public DynamicListModel(Collection<T> items, DynamicListItemProvider<T> provider) {
        this.items = new ArrayList<>(items);
        this.provider = provider;
    }

    public List<T> getItems() {
        return items;
    }

    public DynamicListItemProvider<T> getProvider() {
        return provider;
    }

    /** Replaces the items; the rows are built again. */
    public void populate(Collection<T> newItems) {
        items = new ArrayList<>(newItems);
        listeners.forEach(Runnable::run);
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void dispose() {
        listeners.clear();
    }
}
