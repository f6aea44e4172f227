// Stand-in for the host application: the colours of the editor's groups of elements.
package com.oblevia.libs.gui;

import java.awt.Color;

public enum ColorGroup {
    ADDITIONAL_INFO_GROUP(new Color(150, 90, 20)),
    PUBLISHER_GROUP(new Color(0, 110, 120));

    private final Color foreground;

    ColorGroup(Color foreground) {
        this.foreground = foreground;
    }

    public Color getForeground() {
        return foreground;
    }
}
