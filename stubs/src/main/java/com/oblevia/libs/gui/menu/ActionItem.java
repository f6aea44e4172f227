// Stand-in for the host application: a menu item that runs an action.
package com.oblevia.libs.gui.menu;

import org.eclipse.jface.action.IAction;

public class ActionItem implements MenuModelItem {

    private final IAction action;

    public ActionItem(IAction action) {
        this.action = action;
    }

    @Override
    public IAction getAction() {
        return action;
    }
}
