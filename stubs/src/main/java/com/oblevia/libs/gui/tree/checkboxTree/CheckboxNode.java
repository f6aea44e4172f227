// Stand-in for the host application: a node of a checkbox tree; its status is 2 when checked, 1 when not.
package com.oblevia.libs.gui.tree.checkboxTree;

import com.oblevia.libs.gui.image.ImageSupplier;

import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Function;

public class CheckboxNode<N extends CheckboxNode<N>> {

    public static final int UNCHECKED = 1;
    public static final int CHECKED = 2;

    private int checkStatus;

    /**
     * The tree's content provider gives the children here, and the plug-in gives no icon and no check listener, so only the status is
     * kept.
     */
    public CheckboxNode(N parent, Function<N, Collection<N>> childrenProvider, int checkStatus, ImageSupplier icon, Consumer<N> checkListener) {
        this.checkStatus = checkStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
