// Stand-in for the host application: the styled text of a read-only text field.
package com.oblevia.libs.gui.text;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Font;

public class ReadOnlyTextModel {

    private final Font font;
    private final List<Consumer<StyledString>> listeners = new CopyOnWriteArrayList<>();
    private StyledString text;

    public ReadOnlyTextModel() {
        this(new StyledString(), null);
    }

    /** The text with its font, null for the field's own. */
    public ReadOnlyTextModel(StyledString text, Font font) {
        this.text = text;
        this.font = font;
    }

    public StyledString getText() {
        return text;
    }

    public Font getFont() {
        return font;
    }

    public void requestTextChange(StyledString newText) {
        text = newText;
        listeners.forEach(listener -> listener.accept(newText));
    }

    public void addListener(Consumer<StyledString> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<StyledString> listener) {
        listeners.remove(listener);
    }

    public void dispose() {
        listeners.clear();
    }
}
