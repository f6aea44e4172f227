// Stand-in for the host application: fonts derived from the default font.
package com.oblevia.libs;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public final class FontProvider {

    public static final FontProvider FONT_PROVIDER = new FontProvider();

    private FontProvider() {
    }

    /** The default font, its height multiplied by the ratio. */
    public Font getFontByRatio(float ratio) {
        final String key = "ratio-" + ratio;
        if (!JFaceResources.getFontRegistry().hasValueFor(key)) {
            final FontData[] data = JFaceResources.getDefaultFont().getFontData();
            for (FontData fontData : data) {
                fontData.setHeight(Math.round(fontData.getHeight() * ratio));
            }
            JFaceResources.getFontRegistry().put(key, data);
        }
        return JFaceResources.getFontRegistry().get(key);
    }
}
