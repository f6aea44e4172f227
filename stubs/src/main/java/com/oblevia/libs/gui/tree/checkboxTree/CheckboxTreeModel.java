// Stand-in for the host application: the sorted and filtered nodes of a checkbox tree.
package com.oblevia.libs.gui.tree.checkboxTree;

import com.oblevia.libs.gui.tree.TreeContentProvider;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CheckboxTreeModel<N extends CheckboxNode<N>, P extends TreeContentProvider<N>> {

    private final P contentProvider;
    private final Comparator<N> comparator;
    private final Predicate<N> filter;

    public CheckboxTreeModel(P contentProvider, Comparator<N> comparator, Predicate<N> filter) {
        this.contentProvider = contentProvider;
        this.comparator = comparator;
        this.filter = filter;
    }

    public List<N> getRoots() {
        return arrange(contentProvider.getRoots());
    }

    public List<N> getChildren(N parent) {
        return arrange(contentProvider.getChildren(parent));
    }

    private List<N> arrange(Collection<N> nodes) {
        return nodes.stream().filter(filter).sorted(comparator).collect(Collectors.toList());
    }

    public void dispose() {
    }
}
