// Stand-in for the host application: the UI library's colours.
package com.oblevia.libs;

import java.awt.Color;

public final class Colors {

    public static final Color RED = new Color(200, 30, 30);
    public static final Color YEST_TURQUOISE = new Color(0, 150, 160);
    public static final Color YEST_TURQUOISE_LIGHTER = new Color(200, 235, 238);
    public static final Color YEST_TURQUOISE_VERY_LIGHTER = new Color(232, 246, 247);

    private Colors() {
    }
}
