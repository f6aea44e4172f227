// Stand-in for the host application: a check box's state and toggle listeners.
package com.oblevia.libs.gui.button.custom;

import com.oblevia.libs.gui.button.ToggleButtonListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

public class CustomCheckBoxModel {

    private final String tooltip;
    private final List<ToggleButtonListener> listeners = new CopyOnWriteArrayList<>();
    private boolean checked;

    public CustomCheckBoxModel(boolean checked, String tooltip) {
        this.checked = checked;
        this.tooltip = tooltip;
    }

    public boolean isChecked() {
        return checked;
    }

    public void addListener(ToggleButtonListener listener) {
        listeners.add(listener);
    }

    /** What a click on the check box does. */
    public void toggle() {
        checked = !checked;
        listeners.forEach(ToggleButtonListener::onToggle);
    }

    /** Makes the SWT check box show this model and toggle it. */
    public void bind(Button checkBox) {
        checkBox.setSelection(checked);
        checkBox.setToolTipText(tooltip);
        checkBox.addListener(SWT.Selection, event -> toggle());
    }

    public void dispose() {
        listeners.clear();
    }
}
