// Stand-in for the host application: groups of actions that a table's menus can hold.
package com.oblevia.libs.gui.nattable;

public enum ActionGroup {
    /** Insert a row and remove the selected rows. */
    EDIT_ACTIONS
}
