/*
 * Backs the keyword selection dialog. At construction it reads each keyword's excluded flag from
 * the loader into a check tree model. On commit it writes every root node's check state back
 * through the loader, then runs the base commit. Validation always passes, and no status label is
 * shown.
 */
package com.oblevia.publishers.robotframework.selenium;

import com.oblevia.libs.gui.dialog.statusDialog.StatusDialogModel;
import com.oblevia.publishers.robotframework.RobotframeworkMessages;

import java.util.Map;

public class SeleniumSelectorDialogModel extends StatusDialogModel {
    private final SeleniumKeywordsLoader seleniumKeywordsLoader;
    private final SeleniumCheckTreeModel checkTreeModel;

    public SeleniumSelectorDialogModel(SeleniumKeywordsLoader seleniumKeywordsLoader) {
        this.seleniumKeywordsLoader = seleniumKeywordsLoader;
        // Read only once, so configuration changes made while the dialog is open do not appear in
        // the tree.
        Map<String, Boolean> keywordsWithExclusion = seleniumKeywordsLoader.getKeywordsWithExclusion();
        checkTreeModel = new SeleniumCheckTreeModel(keywordsWithExclusion);
    }

    @Override
    protected String getHeaderTitle() {
        return RobotframeworkMessages.selenium_selector_title;
    }

    @Override
    public void requestCommit() {
        // Nodes are saved one at a time. setKeywordExclusion reads the parameter again on each
        // call, so each call sees the writes made earlier in this loop.
        for (SeleniumCheckNode node : checkTreeModel.getRoots()) {
            seleniumKeywordsLoader.setKeywordExclusion(node.getName(), node.isExcluded());
        }

        super.requestCommit();
    }

    public SeleniumCheckTreeModel getCheckTreeModel() {
        return checkTreeModel;
    }

    @Override
    protected boolean hasStatusLabel() {
        return false;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void dispose() {
        // Releases the tree model this class created before the base cleanup runs.
        checkTreeModel.dispose();

        super.dispose();
    }
}
