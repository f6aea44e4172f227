// Stand-in for the host application: listens to an input bar; every method does nothing by default.
package com.oblevia.libs.gui.inputBar;

public class InputBarAdapter {

    public void onEnterKeyPressed() {
    }

    public void onEscapeKeyPressed() {
    }

    public void onTextChange(String text) {
    }
}
