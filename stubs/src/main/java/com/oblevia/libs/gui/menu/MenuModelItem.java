// Stand-in for the host application: an item of a menu.
package com.oblevia.libs.gui.menu;

import org.eclipse.jface.action.IAction;

public interface MenuModelItem {

    IAction getAction();
}
