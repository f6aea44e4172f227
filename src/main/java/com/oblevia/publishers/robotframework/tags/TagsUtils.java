package com.oblevia.publishers.robotframework.tags;

import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.oblevia.core.cache.criterion.ProjectCriterionCacheTracker;
import com.oblevia.core.commands.CommandExecutor;
import com.oblevia.core.tracking.TrackingNotification;
import com.oblevia.libs.gui.dynamiclist.DynamicListModel;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.metamodel.TestScenario;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.publishers.utils.PublisherEditorTrackerUtils;
import com.oblevia.services.matcher.service.matching.MatchingService;
import com.oblevia.services.matcher.trace.MatchingLine;
import com.oblevia.services.matcher.trace.MatchingTrace;
import com.oblevia.tools.url.UrlUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

public final class TagsUtils {

    private TagsUtils() {
    }

    /**
     * Parameter key under which the tag list is stored as JSON.
     */
    private static final String TAGLIST = "TagList";

    public static TagList getTags(final PublisherConfiguration configuration) {
        final String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, TAGLIST);

        // When no JSON is stored, fromJson gives null, so callers always get a non-null, possibly
        // empty TagList.
        return Optional.ofNullable(new Gson().fromJson(parameterValue, TagList.class)).orElse(new TagList());
    }

    static void setTags(final CommandExecutor commandExecutor, final PublisherConfiguration configuration, final TagList tagList) {
        PublisherConfigurationUtils.setParameter(commandExecutor, configuration, TAGLIST, new Gson().toJson(tagList));
    }

    public static void handleNotifications(final PublisherConfiguration configuration, final DynamicListModel<String> tagsListModel, final Iterable<TrackingNotification> notifications) {
        for (TrackingNotification notification : notifications) {
            // Repopulates once for each matching notification; other parameter changes are
            // ignored.
            if (PublisherEditorTrackerUtils.matchWithParameterModification(notification, TAGLIST)) {
                tagsListModel.populate(getTags(configuration).getTags());
            }
        }
    }

    /**
     * Collect tags from a scenario : Retrieve tags and scan through the related version of the scenario.
     * @param tagList the tag types
     * @param scenario the test scenario
     * @return a collection of additional information values
     */
    public static Collection<String> collectTags(final TagList tagList, final TestScenario scenario) {
        // A set is used, so duplicate tag types are counted once and the result order is not
        // preserved.
        Collection<String> alltagsTypes = Sets.newHashSet(tagList.getTags());

        if (alltagsTypes.isEmpty()) {
            return Collections.emptyList();
        }

        Collection<String> resultingTags = Sets.newHashSet();

        // First, add the tags that are not criteria to the resulting collection.
        alltagsTypes.forEach(tag -> {
           // Tags that are not criterion types are used as literal tags. Criterion types are
           // resolved to their values on each line below.
           if (!ProjectCriterionCacheTracker.getProjectCriterionCache().getCriterionTypes().contains(tag)) {
                resultingTags.add(tag);
           }
        });

        // What remains are the criterion types. If there are none, the matching trace is never
        // fetched.
        alltagsTypes.removeAll(resultingTags);
        if (alltagsTypes.isEmpty()) {
            return resultingTags;
        }

        // Then, scan the matching trace of the scenario to find the criterion values.
        MatchingTrace matchingTrace = MatchingService.getMatchingService().getSyncTrace(scenario);
        // With no matching trace, only the literal tags are returned.
        if (matchingTrace == null) {
            return resultingTags;
        }

        for (MatchingLine matchingLine : matchingTrace.extractLines()) {
            collectLineTags(matchingLine, alltagsTypes, resultingTags);
        }

        return resultingTags;
    }
    
    /**
     * Collect tags at line level : retrieve the related values and append them to a target collection.
     * @param matchingLine the line to analyze
     * @param tagsTypes the type of tags to be retrieved
     * @param resultingTags a collection to hold unique values collected from the matching line
     */
    private static void collectLineTags(final MatchingLine matchingLine, 
        final Collection<String> tagsTypes, final Collection<String> resultingTags) 
    {
        Multimap<String, String> matchingLineInformations = matchingLine.getTableLine().getAdditionalInformation();
        for (Map.Entry<String, String> matchingLineInformation : matchingLineInformations.entries()) {
            
            String type = matchingLineInformation.getKey();
            // A value that appears on several lines is added only once, because the target is a
            // set.
            if (tagsTypes.contains(type)) {
                final String value = matchingLineInformation.getValue();
                
                // Jira links are reduced to their last path segment
                if (UrlUtils.isRemoteUrl(value) && UrlUtils.isJiraUrl(value)) {
                    int indexLast = value.lastIndexOf('/');
                    // A slash at index 0 or no slash at all drops the value completely. Example:
                    // ".../browse/ABC-12" gives "ABC-12".
                    if (indexLast > 0) {
                        resultingTags.add(value.substring(indexLast + 1));
                    }
                } else {
                    resultingTags.add(value);
                }
            }
        }
    }

}
