// Stand-in for the host application: SWT colours for AWT colours.
package com.oblevia.libs;

import java.awt.Color;

public final class ColorProvider {

    public static final ColorProvider COLOR_PROVIDER = new ColorProvider();

    private ColorProvider() {
    }

    public org.eclipse.swt.graphics.Color getColor(Color color) {
        return new org.eclipse.swt.graphics.Color(color.getRed(), color.getGreen(), color.getBlue());
    }
}
