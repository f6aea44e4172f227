// Stand-in for the host application: what a dynamic list's row buttons do.
package com.oblevia.libs.gui.dynamiclist;

public interface DynamicListItemProvider<T> {

    void create(DynamicListModel<T> listModel, int index);

    void remove(DynamicListModel<T> listModel, T item);

    void move(DynamicListModel<T> listModel, T item, int sourceIndex, int targetIndex);

    void duplicate(DynamicListModel<T> listModel, T item, int index);
}
