package com.valvilio.pitari.domain;

import java.io.Serializable;

/**
 * One feature of an A/B test experiment as the server sends it: its key and content, and the
 * campaign, pattern and experiment it belongs to. Serializable because the local store writes the
 * fetched list to its config files as it stands.
 */
public final class Feature implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String featureKey;
    private final String featureContent;
    private final String campaignName;
    private final String patternName;
    private final String abTestValue;
    private final String experimentId;
    private final String patternId;
    // "yyyy-MM-dd'T'HH:mm:ss'Z'" in GMT; a feature without both dates is hidden outside TESTING.
    private final String experimentStartDate;
    private final String experimentEndDate;

    public Feature(String featureKey, String featureContent, String campaignName, String patternName,
                   String abTestValue, String experimentId, String patternId,
                   String experimentStartDate, String experimentEndDate) {
        this.featureKey = featureKey;
        this.featureContent = featureContent;
        this.campaignName = campaignName;
        this.patternName = patternName;
        this.abTestValue = abTestValue;
        this.experimentId = experimentId;
        this.patternId = patternId;
        this.experimentStartDate = experimentStartDate;
        this.experimentEndDate = experimentEndDate;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    public String getFeatureContent() {
        return featureContent;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getAbTestValue() {
        return abTestValue;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getPatternId() {
        return patternId;
    }

    public String getExperimentStartDate() {
        return experimentStartDate;
    }

    public String getExperimentEndDate() {
        return experimentEndDate;
    }

    // The store logs the lists it replaces, so the key and experiment are enough to tell them apart.
    @Override
    public String toString() {
        return "Feature(" + featureKey + ", experiment=" + experimentId + ", pattern=" + patternId + ")";
    }
}
