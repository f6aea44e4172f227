// Stand-in for the host application: word styles for a colour or a font style.
package com.oblevia.libs.gui.styledparagraph;

import com.oblevia.libs.ColorProvider;

import java.awt.Color;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;

public final class WordStyles {

    private WordStyles() {
    }

    public static WordStyle color(Color color) {
        return textStyle -> textStyle.foreground = ColorProvider.COLOR_PROVIDER.getColor(color);
    }

    /** SWT.BOLD or SWT.ITALIC. */
    public static WordStyle font(int style) {
        return textStyle -> textStyle.font = style == SWT.ITALIC ? JFaceResources.getFontRegistry().getItalic(JFaceResources.DEFAULT_FONT)
                : JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
    }
}
