// Stand-in for the host application: the UI library's images, blank placeholders made in code.
package com.oblevia.libs;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class LibraryPlugin {

    public static final IImageResource IMG_REFRESH = blankImage();
    public static final IImageResource IMG_FILE = blankImage();
    public static final IImageResource IMG_DIRECTORY = blankImage();

    private static Image blank;

    private LibraryPlugin() {
    }

    public static IImageResource blankImage() {
        return () -> {
            if (blank == null) {
                blank = new Image(Display.getCurrent(), 16, 16);
            }
            return blank;
        };
    }
}
