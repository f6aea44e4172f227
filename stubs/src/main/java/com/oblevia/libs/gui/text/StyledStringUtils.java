// Stand-in for the host application: common stylers and styled strings.
package com.oblevia.libs.gui.text;

import org.eclipse.jface.viewers.StyledString;

public final class StyledStringUtils {

    public static final StyledString.Styler BLUE_BOLD_STYLER = StyledStringStyles.createStyler("blue", "bold");

    private StyledStringUtils() {
    }

    public static StyledString createStyledString() {
        return new StyledString();
    }
}
