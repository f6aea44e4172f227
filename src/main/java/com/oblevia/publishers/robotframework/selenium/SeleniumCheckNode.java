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
        // Check status 1 marks an excluded keyword, 2 an included one.
        super(null, n -> Collections.emptyList(), isExcluded ? 1 : 2, null, null);
        this.name = name;
    }

    boolean isExcluded() {
        // Any status other than 1 counts as included, so a partial or unset status is never saved
        // as excluded.
        return getCheckStatus() == 1;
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
