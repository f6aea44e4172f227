/*
 * Shows one tag as a label whose text is the decoded additional-information key. A tag that the
 * project criterion cache lists as a criterion type gets the additional-information foreground
 * colour and the criterion icon. TagsUtils.collectTags likewise treats criterion tags differently
 * from plain ones.
 */
package com.oblevia.publishers.robotframework.tags;

import com.oblevia.core.cache.criterion.ProjectCriterionCache;
import com.oblevia.core.cache.criterion.ProjectCriterionCacheTracker;
import com.oblevia.libs.gui.ColorGroup;
import com.oblevia.libs.gui.CompositeBuilder;
import com.oblevia.libs.gui.dynamiclist.DynamicListItemView;
import com.oblevia.libs.gui.label.LabelBuilder;
import com.oblevia.metamodel.utils.YestMetamodelPlugin;
import com.oblevia.metamodel.utils.additionalInformation.AdditionalInformationUtils;

import java.awt.Color;

/**
 * Swt implementations of UI
 * 
 */
public class TagsListItemView implements DynamicListItemView {

    private final LabelBuilder labelBuilder;

    TagsListItemView(final CompositeBuilder<?> clientPart, final String tag) {
        labelBuilder = clientPart.addLabel(AdditionalInformationUtils.decodeAdditionalInformationKey(tag)).noMargins();

        final ProjectCriterionCache criterionCache = ProjectCriterionCacheTracker.getProjectCriterionCache();
        // The lookup uses the raw tag, not the decoded text shown in the label.
        if (criterionCache.getCriterionTypes().contains(tag)) {
            labelBuilder.withForeground(ColorGroup.ADDITIONAL_INFO_GROUP.getForeground()).withImage(YestMetamodelPlugin.IMG_CRITERION_COLUMN);
        }
    }

    @Override
    public void updateBackground(final Color color) {
        // Only the label is recoloured; this is how the factory's alternating row colours reach
        // the item.
        labelBuilder.withBackground(color);
    }

}
