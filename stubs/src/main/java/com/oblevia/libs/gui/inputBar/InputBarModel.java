// Stand-in for the host application: an input bar's text, its create button and error, and its listeners.
package com.oblevia.libs.gui.inputBar;

import com.oblevia.libs.clipboard.ClipboardProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InputBarModel {

    private final InputBarCustomization customization;
    private final List<InputBarAdapter> listeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> focusRequests = new CopyOnWriteArrayList<>();
    private String text = "";

    public InputBarModel(InputBarCustomization customization, ClipboardProvider clipboardProvider) {
        this.customization = customization;
    }

    public void addListener(InputBarAdapter listener) {
        listeners.add(listener);
    }

    public String getText() {
        return text;
    }

    public void requestFocus() {
        focusRequests.forEach(Runnable::run);
    }

    public void addFocusRequestListener(Runnable listener) {
        focusRequests.add(listener);
    }

    /** Whether the create button is enabled for the current text. */
    public boolean canCreate() {
        return customization.getCreationButtonActivation().test(text);
    }

    /** The error of the current text, or null. */
    public String getError() {
        return customization.getUserTextValidator().apply(text);
    }

    public void textChanged(String newText) {
        text = newText;
        listeners.forEach(listener -> listener.onTextChange(newText));
    }

    /** Enter, or the create button. */
    public void enterPressed() {
        listeners.forEach(InputBarAdapter::onEnterKeyPressed);
    }

    public void escapePressed() {
        listeners.forEach(InputBarAdapter::onEscapeKeyPressed);
    }
}
