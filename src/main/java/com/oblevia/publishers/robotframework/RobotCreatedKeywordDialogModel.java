/*
 * Backs the created-keywords dialog. It renders the provider's created keywords as text, and the
 * clean-up button asks the provider to clean them against the test scenarios collected from the
 * configuration's campaign, then re-renders the text. The close button requests a commit. The text
 * model is filled once at construction and afterwards changes only through requestTextChange after
 * a clean-up.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.base.Joiner;
import com.oblevia.libs.gui.button.ButtonModel;
import com.oblevia.libs.gui.dialog.yest.simple.SimpleYestDialogModel;
import com.oblevia.libs.gui.text.ReadOnlyTextModel;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.metamodel.utils.TestCampaignUtils;
import com.oblevia.tools.stream.StreamUtils;

import java.util.Collection;

import org.eclipse.jface.viewers.StyledString;

public class RobotCreatedKeywordDialogModel extends SimpleYestDialogModel {

    private final AutomationConfiguration configuration;
    private final RobotframeworkKeywordProvider keywordProvider;
    private final ButtonModel cleanUpButton;
    private final ButtonModel closeButton;
    private final ReadOnlyTextModel keywordsTextModel;

    RobotCreatedKeywordDialogModel(AutomationConfiguration configuration, RobotframeworkKeywordProvider keywordProvider) {
        this.configuration = configuration;
        this.keywordProvider = keywordProvider;
        this.cleanUpButton = new ButtonModel(RobotframeworkMessages.cleanup_button);
        this.cleanUpButton.addListener(this::cleanUpKeywords);
        this.closeButton = new ButtonModel(RobotframeworkMessages.close_button);
        this.closeButton.addListener(this::requestCommit);
        // Rendering reads keywordProvider, so this line must stay after the field assignments
        // above it.
        this.keywordsTextModel = new ReadOnlyTextModel(renderCreatedKeywords(), null);
    }

    /**
     * Builds one block per created keyword: its rendering name, an indented [Arguments] line when
     * it has parameters, then a blank line. Every parameter is written as ${name}, whatever its
     * type. Example: keyword Login with parameters user and pwd gives "Login\n\t[Arguments]
     * \t${user} \t${pwd}\n\n".
     */
    private StyledString renderCreatedKeywords() {
        final StringBuilder renderBuilder = new StringBuilder();
        for (RobotframeworkKeywordDefinition definition : keywordProvider.getCreatedKeywords()) {
            renderBuilder.append(definition.getRenderingName())
                         .append('\n');
            if (!definition.getParameters().isEmpty()) {
                renderBuilder.append("\t[Arguments] \t");
                renderBuilder.append(Joiner.on(" \t")
                                           .join(StreamUtils.mapping(definition.getParameters(),
                                                                     keywordParameterDefinition -> "${" + keywordParameterDefinition
                                                                             .getName() + '}')));
                renderBuilder.append('\n');
            }
            renderBuilder.append('\n');
        }
        return new StyledString(renderBuilder.toString());
    }

    private void cleanUpKeywords() {
        // With nothing created there is nothing to clean, so the method skips collecting scenarios
        // and re-rendering.
        if (keywordProvider.getCreatedKeywords().isEmpty()) {
            return;
        }
        Collection<TestScenario> testScenarios = TestCampaignUtils.collectAllTestScenarios(configuration.getCampaign());
        keywordProvider.cleanUpCreatedKeywords(testScenarios);
        // Re-rendering makes the dialog show what the provider still reports as created after the
        // clean-up.
        keywordsTextModel.requestTextChange(renderCreatedKeywords());
    }

    @Override
    protected String getHeaderTitle() {
        return RobotframeworkMessages.created_keywords_dialog_title;
    }

    ButtonModel getCleanUpButton() {
        return cleanUpButton;
    }

    ButtonModel getCloseButton() {
        return closeButton;
    }

    ReadOnlyTextModel getKeywordsTextModel() {
        return keywordsTextModel;
    }

    @Override
    public void dispose() {
        closeButton.dispose();
        cleanUpButton.dispose();
        super.dispose();
    }
}
