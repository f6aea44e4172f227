// Stand-in for the host application: listens to a check box's toggles.
package com.oblevia.libs.gui.button;

@FunctionalInterface
public interface ToggleButtonListener {

    void onToggle();
}
