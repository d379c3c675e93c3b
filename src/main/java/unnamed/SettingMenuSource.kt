package unnamed

import com.valvilio.room.model.SettingMenuModel

/**
 * Builds the rows of the settings menu. Some titles and links can be replaced by models stored
 * from the payload.
 */
interface SettingMenuSource {
    /**
     * Asks the server; a failure counts as false, so the menu still builds.
     */
    suspend fun isInfluencer(): Boolean

    /**
     * The stored payload model under key, or null when none is stored.
     */
    fun loadSettingMenuModel(key: String): SettingMenuModel?

    /**
     * The row that opens the room analysis page, titled by the payload.
     */
    fun buildAnalysisItem(title: String): Setting

    /**
     * All rows in display order; influencers get the influencer platform row as well.
     */
    fun buildMenuItems(isInfluencer: Boolean): List<Setting>
}
