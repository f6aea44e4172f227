// Stand-in for the host application: builds the rows of a dynamic list and its view when empty.
package com.oblevia.libs.gui.dynamiclist;

import com.oblevia.libs.gui.CompositeBuilder;

import java.awt.Color;

public interface DynamicListItemFactory<T> {

    void buildEmptyView(CompositeBuilder<?> parent);

    DynamicListItemView buildItemView(CompositeBuilder<?> clientPart, T item);

    Color getOddBackgroundColor(T item);

    Color getEvenBackgroundColor(T item);
}
