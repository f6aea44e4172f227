// Stand-in for the host application: draws each node of a tree beside its check box.
package com.oblevia.libs.gui.tree;

import com.oblevia.libs.gui.CompositeBuilder;

public abstract class TreeNodeFactory<N> {

    protected abstract void createNodeView(CompositeBuilder<?> parent, N content);

    /** Builds the row of that node. */
    public void createRow(CompositeBuilder<?> parent, N node) {
        createNodeView(parent, node);
    }
}
