// Stand-in for the host application: gives an editor the campaign whose scenarios it shows.
package com.oblevia.publishers.component.testCampaign;

import com.oblevia.metamodel.TestCampaign;

public interface TestCampaignProvider {

    TestCampaign getTestCampaign();
}
