package com.oblevia.publishers.robotframework.selenium;

import com.oblevia.libs.gui.tree.checkboxTree.CheckboxNode;

import java.util.Collections;

/**
 * A flat, childless checkbox node for one Selenium keyword; its check status is the only state
 * that gets persisted.
 */
public class SeleniumCheckNode extends CheckboxNode<SeleniumCheckNode> {
    private final String name;

    public SeleniumCheckNode(String name, boolean isExcluded) {
        // An unchecked node marks an excluded keyword, a checked one an included keyword.
        super(null, n -> Collections.emptyList(), isExcluded ? UNCHECKED : CHECKED, null, null);
        this.name = name;
    }

    boolean isExcluded() {
        // Any status other than UNCHECKED counts as included, so a partial or unset status is never
        // saved as excluded.
        return getCheckStatus() == UNCHECKED;
    }

    public String getName() {
        return name;
    }

    public void highlight(Iterable<String> highlightedWords) {
        // do nothing
    }

    public void refresh() {
        // do nothing
    }
}
