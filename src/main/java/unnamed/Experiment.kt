/*
 * Immutable record of one experiment's pattern, campaign, ratio, identifier and date strings.
 */
package unnamed

data class Experiment(
    val patternId: String,
    val patternName: String,
    val campaignName: String,
    val ratio: Double,
    val experimentId: Int,
    val experimentStartDate: String,
    val experimentEndDate: String
)
