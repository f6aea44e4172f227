// Stand-in for the host application: stylers from style names ("bold", "italic", and colour names).
package com.oblevia.libs.gui.text;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.TextStyle;

public final class StyledStringStyles {

    private static final Map<String, Color> COLORS = Map.of(
            "purple", new Color(128, 0, 128),
            "blue", new Color(20, 60, 200));

    private StyledStringStyles() {
    }

    public static StyledString.Styler createStyler(String... styles) {
        final List<String> names = Arrays.asList(styles);
        return new StyledString.Styler() {
            @Override
            public void applyStyles(TextStyle textStyle) {
                if (textStyle instanceof StyleRange range) {
                    range.fontStyle |= (names.contains("bold") ? SWT.BOLD : 0) | (names.contains("italic") ? SWT.ITALIC : 0);
                }
                names.stream().filter(COLORS::containsKey).forEach(name -> textStyle.foreground = COLORS.get(name));
            }
        };
    }
}
