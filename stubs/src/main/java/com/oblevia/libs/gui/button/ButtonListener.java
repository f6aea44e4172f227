// Stand-in for the host application: listens to a button's clicks.
package com.oblevia.libs.gui.button;

@FunctionalInterface
public interface ButtonListener {

    void onClick();
}
