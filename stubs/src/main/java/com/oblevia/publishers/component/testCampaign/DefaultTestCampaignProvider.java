// Stand-in for the host application: gives the configuration's campaign.
package com.oblevia.publishers.component.testCampaign;

import com.oblevia.editors.IEditorContext;
import com.oblevia.metamodel.AutomationConfiguration;
import com.oblevia.metamodel.TestCampaign;

import org.eclipse.swt.widgets.Shell;

public class DefaultTestCampaignProvider implements TestCampaignProvider {

    private final AutomationConfiguration configuration;

    public DefaultTestCampaignProvider(Shell shell, AutomationConfiguration configuration, IEditorContext editorContext) {
        this.configuration = configuration;
    }

    @Override
    public TestCampaign getTestCampaign() {
        return configuration.getCampaign();
    }
}
