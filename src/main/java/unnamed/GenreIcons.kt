/*
 * Maps genre ids and rank keys to drawable resources and labels, all held in fixed maps built once
 * when the object is first used. The two lookup functions fall back to a default drawable for
 * unknown ids. The getters hand out the backing maps themselves rather than copies, so a change
 * made through a returned mutable map is seen by every later caller.
 */
package unnamed

import com.valvilio.room.R

/**
 * Static mappings for genre icons, rank icons, and common genre icons
 */
object GenreIcons {
    /**
     * linkedMapOf keeps insertion order, so iterating this map yields keys "6" through "1" in
     * descending order, matching rankLabels key for key.
     */
    private val rankIcons = linkedMapOf(
        "6" to R.drawable.ranks,
        "5" to R.drawable.ranka,
        "4" to R.drawable.rankb,
        "3" to R.drawable.rankc,
        "2" to R.drawable.rankd,
        "1" to R.drawable.ranke
    )

    /**
     * Uses the same six string keys as rankIcons in the same order, so one key finds both an icon
     * and its label, e.g. "6" gives R.drawable.ranks and "Sランク".
     */
    private val rankLabels = linkedMapOf(
        "6" to "Sランク",
        "5" to "Aランク",
        "4" to "Bランク",
        "3" to "Cランク",
        "2" to "Dランク",
        "1" to "Eランク"
    )

    /**
     * Uses the same 22 keys as genreIcons but maps each to the common icon set, so one id gives
     * either icon style depending on which map is consulted.
     */
    private val commonGenreIconsByLegacyId = hashMapOf(
        3000000000001108L to R.drawable.ic_common_genre_ladiesfashion,
        3000000000002364L to R.drawable.ic_common_genre_mensfashion,
        3000000000003419L to R.drawable.ic_common_genre_interior,
        3000000000004834L to R.drawable.ic_common_genre_kids,
        3000000000005403L to R.drawable.ic_common_genre_pc,
        3000000000006177L to R.drawable.ic_common_genre_electronics,
        3000000000007282L to R.drawable.ic_common_genre_camera,
        3000000000008100L to R.drawable.ic_common_genre_music,
        3000000000009419L to R.drawable.ic_common_genre_cd,
        3000000000010448L to R.drawable.ic_common_genre_food,
        3000000000011367L to R.drawable.ic_common_genre_sweets,
        3000000000012112L to R.drawable.ic_common_genre_wine,
        3000000000013220L to R.drawable.ic_common_genre_sports,
        3000000000014285L to R.drawable.ic_common_genre_outdoor,
        3000000000015181L to R.drawable.ic_common_genre_toy,
        3000000000016406L to R.drawable.ic_common_genre_game,
        3000000000017864L to R.drawable.ic_common_genre_cosme,
        3000000000018269L to R.drawable.ic_common_genre_flower,
        3000000000019164L to R.drawable.ic_common_genre_car,
        3000000000020183L to R.drawable.ic_common_genre_pet,
        3000000000021289L to R.drawable.ic_common_genre_bike,
        3000000000022894L to R.drawable.ic_common_genre_kitchen
    )

    /**
     * Keyed by the same ids as commonGenreIconsByLegacyId; typed MutableMap, but handed out by
     * getGenreIconMap only as a read-only Map view of this same instance.
     */
    private val genreIcons: MutableMap<Long, Int> = hashMapOf(
        3000000000001108L to R.drawable.ic_genre_ladiesfashion,
        3000000000002364L to R.drawable.ic_genre_mensfashion,
        3000000000003419L to R.drawable.ic_genre_interior,
        3000000000004834L to R.drawable.ic_genre_kids,
        3000000000005403L to R.drawable.ic_genre_pc,
        3000000000006177L to R.drawable.ic_genre_electronics,
        3000000000007282L to R.drawable.ic_genre_camera,
        3000000000008100L to R.drawable.ic_genre_music,
        3000000000009419L to R.drawable.ic_genre_cd,
        3000000000010448L to R.drawable.ic_genre_food,
        3000000000011367L to R.drawable.ic_genre_sweets,
        3000000000012112L to R.drawable.ic_genre_wine,
        3000000000013220L to R.drawable.ic_genre_sports,
        3000000000014285L to R.drawable.ic_genre_outdoor,
        3000000000015181L to R.drawable.ic_genre_toy,
        3000000000016406L to R.drawable.ic_genre_game,
        3000000000017864L to R.drawable.ic_genre_cosme,
        3000000000018269L to R.drawable.ic_genre_flower,
        3000000000019164L to R.drawable.ic_genre_car,
        3000000000020183L to R.drawable.ic_genre_pet,
        3000000000021289L to R.drawable.ic_genre_bike,
        3000000000022894L to R.drawable.ic_genre_kitchen
    )

    /**
     * Holds a second, disjoint id set for the same 22 common icons, so an id from the legacy set
     * is not found here, and the reverse.
     */
    private val commonGenreIconsById: MutableMap<Long, Int> = hashMapOf(
        2400000231744220L to R.drawable.ic_common_genre_ladiesfashion,
        2400000231745111L to R.drawable.ic_common_genre_mensfashion,
        2400000231746368L to R.drawable.ic_common_genre_interior,
        2400000231747441L to R.drawable.ic_common_genre_kids,
        2400000231748230L to R.drawable.ic_common_genre_pc,
        2400000231749121L to R.drawable.ic_common_genre_electronics,
        2400000231750283L to R.drawable.ic_common_genre_camera,
        2400000231751176L to R.drawable.ic_common_genre_music,
        2400000231752403L to R.drawable.ic_common_genre_cd,
        2400000231753825L to R.drawable.ic_common_genre_food,
        2400000231754403L to R.drawable.ic_common_genre_sweets,
        2400000231755365L to R.drawable.ic_common_genre_wine,
        2400000231756108L to R.drawable.ic_common_genre_sports,
        2400000231757218L to R.drawable.ic_common_genre_outdoor,
        2400000231758302L to R.drawable.ic_common_genre_toy,
        2400000231759354L to R.drawable.ic_common_genre_game,
        2400000231760374L to R.drawable.ic_common_genre_cosme,
        2400000231761517L to R.drawable.ic_common_genre_flower,
        2400000231762226L to R.drawable.ic_common_genre_car,
        2400000231763118L to R.drawable.ic_common_genre_pet,
        2400000231764187L to R.drawable.ic_common_genre_bike,
        2400000231765291L to R.drawable.ic_common_genre_kitchen
    )

    /**
     * Consults commonGenreIconsById only; a miss, such as any legacy id, yields
     * ic_common_genre_default instead of null.
     */
    fun getCommonGenreIcon(categoryId: Long): Int =
        commonGenreIconsById[categoryId] ?: R.drawable.ic_common_genre_default

    /**
     * Same lookup against the legacy-keyed map, also defaulting to ic_common_genre_default on a
     * miss.
     */
    fun getCommonGenreIconByLegacyId(categoryId: Long): Int =
        commonGenreIconsByLegacyId[categoryId] ?: R.drawable.ic_common_genre_default

    /**
     * Returns the legacy-keyed map, so ids accepted by getCommonGenreIcon are not among its keys.
     */
    fun getCommonGenreIconMap(): Map<Long, Int> = commonGenreIconsByLegacyId

    /**
     * Returns the ordered backing map itself; because its type is LinkedHashMap, a caller can
     * mutate it and change what later calls see.
     */
    fun getRankIconMap(): LinkedHashMap<String, Int> = rankIcons

    /**
     * Returns the same instance on every call, with labels ordered like getRankIconMap.
     */
    fun getRankLabelMap(): LinkedHashMap<String, String> = rankLabels

    fun getGenreIconMap(): Map<Long, Int> = genreIcons
}
