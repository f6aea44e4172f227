// Stand-in for the host application: a style of a word in a styled line.
package com.oblevia.libs.gui.styledparagraph;

import org.eclipse.swt.graphics.TextStyle;

@FunctionalInterface
public interface WordStyle {

    void apply(TextStyle textStyle);
}
