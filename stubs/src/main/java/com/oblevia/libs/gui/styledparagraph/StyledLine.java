// Stand-in for the host application: a line of styled words.
package com.oblevia.libs.gui.styledparagraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.TextStyle;

public class StyledLine {

    private final List<StyledWord> words = new ArrayList<>();

    public StyledLine(StyledWord... words) {
        this.words.addAll(Arrays.asList(words));
    }

    public void addWords(String text, WordStyle... styles) {
        words.add(new StyledWord(text, styles));
    }

    public StyledString toStyledString() {
        final StyledString styledString = new StyledString();
        for (StyledWord word : words) {
            styledString.append(word.getText(), new StyledString.Styler() {
                @Override
                public void applyStyles(TextStyle textStyle) {
                    Arrays.stream(word.getStyles()).forEach(style -> style.apply(textStyle));
                }
            });
        }
        return styledString;
    }
}
