/*
 * Classifies a move between two RankType values by their declaration order, which runs NONE,
 * REGULAR, SILVER, GOLD, PLATINUM, DIAMOND.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

public enum RankTransition {
    UNKNOWN,
    REGRESSING,
    RETAINING,
    ADVANCING,
    ;

    public static RankTransition of(RankType current, RankType next) {
        // NONE on either side is checked first, e.g. NONE to GOLD gives UNKNOWN, while SILVER to
        // GOLD gives ADVANCING.
        if (current == RankType.NONE || next == RankType.NONE) {
            return UNKNOWN;
        } else if (current == next) {
            return RETAINING;
        } else if (current.ordinal() < next.ordinal()) {
            return ADVANCING;
        } else {
            return REGRESSING;
        }
    }
}
