/*
 * Turns a map from keyword name to excluded flag into a flat checkbox tree model. Each entry
 * becomes one root node with no children, roots are ordered by name, and the filter lets every
 * node through.
 */
package com.oblevia.publishers.robotframework.selenium;

import com.oblevia.libs.gui.tree.TreeContentProvider;
import com.oblevia.libs.gui.tree.checkboxTree.CheckboxTreeModel;
import com.oblevia.tools.comparator.Orderings;
import com.oblevia.tools.stream.StreamUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.function.Predicate;

public class SeleniumCheckTreeModel extends CheckboxTreeModel<SeleniumCheckNode, TreeContentProvider<SeleniumCheckNode>> {
    public SeleniumCheckTreeModel(Map<String, Boolean> nameMap) {
        super(buildContentProvider(buildRoots(nameMap)), getComparator(), buildFilter());
    }

    private static Predicate<SeleniumCheckNode> buildFilter() {
        // The predicate returns true for every node.
        return seleniumCheckNode -> true;
    }

    private static Comparator<SeleniumCheckNode> getComparator() {
        // Nodes are compared by name alone, so two nodes with the same name compare as equal.
        return (n1, n2) -> Orderings.naturalOrder().compare(n1.getName(), n2.getName());
    }

    private static Collection<SeleniumCheckNode> buildRoots(Map<String, Boolean> nameMap) {
        // Each map entry becomes one node. A true value makes the node start unchecked and a false
        // value makes it start checked.
        return StreamUtils.mapping(nameMap.entrySet(), e -> new SeleniumCheckNode(e.getKey(), e.getValue()));
    }

    private static TreeContentProvider<SeleniumCheckNode> buildContentProvider(Collection<SeleniumCheckNode> root) {
        return new TreeContentProvider<SeleniumCheckNode>() {
            @Override
            public Collection<SeleniumCheckNode> getRoots() {
                // Hands back the collection built once in the constructor rather than a new one on
                // each call.
                return root;
            }

            @Override
            public Collection<SeleniumCheckNode> getChildren(SeleniumCheckNode parent) {
                return Collections.emptyList();
            }
        };
    }
}
