// Stand-in for the host application: a button's label, image, tooltip, enabled state and click listeners.
package com.oblevia.libs.gui.button;

import com.oblevia.libs.gui.image.ImageSupplier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

public class ButtonModel {

    private final String label;
    private final ImageSupplier image;
    private final String tooltip;
    private final List<ButtonListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Button> buttons = new CopyOnWriteArrayList<>();
    private boolean enabled = true;

    public ButtonModel(String label) {
        this(label, null, null);
    }

    public ButtonModel(String label, ImageSupplier image) {
        this(label, image, null);
    }

    public ButtonModel(String label, ImageSupplier image, String tooltip) {
        this.label = label;
        this.image = image;
        this.tooltip = tooltip;
    }

    public void addListener(ButtonListener listener) {
        listeners.add(listener);
    }

    public void requestStateChange(boolean enabled) {
        this.enabled = enabled;
        buttons.forEach(button -> button.setEnabled(enabled));
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** What a click on the button does. */
    public void click() {
        listeners.forEach(ButtonListener::onClick);
    }

    /** Makes the SWT button show this model and fire its listeners. */
    public void bind(Button button) {
        button.setText(label);
        if (image != null) {
            button.setImage(image.getImage());
        }
        button.setToolTipText(tooltip);
        button.setEnabled(enabled);
        button.addListener(SWT.Selection, event -> click());
        buttons.add(button);
        button.addListener(SWT.Dispose, event -> buttons.remove(button));
    }

    public void dispose() {
        listeners.clear();
    }
}
