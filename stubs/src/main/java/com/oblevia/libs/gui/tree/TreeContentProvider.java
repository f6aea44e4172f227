// Stand-in for the host application: the roots and children of a tree.
package com.oblevia.libs.gui.tree;

import java.util.Collection;

public interface TreeContentProvider<N> {

    Collection<N> getRoots();

    Collection<N> getChildren(N parent);
}
