// Stand-in for the host application: a word with its styles.
package com.oblevia.libs.gui.styledparagraph;

public class StyledWord {

    private final String text;
    private final WordStyle[] styles;

    public StyledWord(String text, WordStyle... styles) {
        this.text = text;
        this.styles = styles;
    }

    public String getText() {
        return text;
    }

    public WordStyle[] getStyles() {
        return styles;
    }
}
