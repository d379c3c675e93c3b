/*
 * Builds the settings menu as one flat list in which section title rows are followed by their menu
 * rows. Labels come from the injected Resources, the analysis row and the blog and guide titles
 * come from SettingMenuModel objects saved in shared preferences, and the reward dashboard row
 * carries RewardManager's count. isInfluencer asks the API on its own, while buildMenuItems takes
 * that answer as a plain Boolean and adds the influencer row only when it is true. The injection
 * in init must happen before any method that reads the lateinit fields.
 */
package unnamed

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.SettingMenuModel
import javax.inject.Inject

class SettingMenuProvider : SettingMenuSource {
    @Inject
    lateinit var androidResource: Resources

    @Inject
    lateinit var influencerApi: InfluencerApi

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var rewardManager: RewardManager

    init {
        // Fills all four lateinit fields, and reading any of them before this would throw
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    override suspend fun isInfluencer(): Boolean {
        // Returns false when data is null, when isInfluencer is null, or when the call throws, so
        // a failed lookup leaves the influencer row out of buildMenuItems.
        return try {
            influencerApi.getInfluencerStatus().data?.isInfluencer ?: false
        } catch (e: Exception) {
            Logger2.d("Influencer API", e.toString())
            false
        }
    }

    override fun loadSettingMenuModel(key: String): SettingMenuModel? {
        // The result is nullable, and buildMenuItems treats null as no stored model, skipping the
        // analysis row or falling back to built-in strings.
        return sharedPreferenceRepository.getObject("pref_key_pay_load", key, SettingMenuModel::class.java)
    }

    override fun buildAnalysisItem(title: String): Setting {
        // The icon, type and id are fixed, so only the title changes between calls.
        return Setting(R.drawable.icusero24, title, SettingItemType.MAIN_MENU, SettingId.ANALYSIS)
    }

    override fun buildMenuItems(isInfluencer: Boolean): List<Setting> {
        // The add order is the display order. With a valid analysis model and isInfluencer true
        // the list holds 20 entries, and with neither it holds 18.
        val settings = mutableListOf<Setting>()

        // TITLE rows have no drawable and act as section headers.
        val accountSection =
            Setting(
                drawableId = null,
                title = androidResource.getString(R.string.settings_account_settings_section_title),
                type = SettingItemType.TITLE,
                id = SettingId.ACCOUNT_SETTING,
            )
        settings.add(accountSection)

        // Account Settings
        settings.add(
            Setting(
                R.drawable.usero,
                androidResource.getString(R.string.settings_profile),
                SettingItemType.MAIN_MENU,
                SettingId.PROFILE,
            ),
        )
        settings.add(
            Setting(
                R.drawable.qrcodedisplay,
                androidResource.getString(R.string.title_qr_code),
                SettingItemType.MAIN_MENU,
                SettingId.QR_CODE,
            ),
        )
        settings.add(
            Setting(
                R.drawable.registeraccounto,
                androidResource.getString(R.string.settings_sns_friend_list),
                SettingItemType.MAIN_MENU,
                SettingId.FRIEND_LIST,
            ),
        )
        settings.add(
            Setting(
                R.drawable.noticeusero,
                androidResource.getString(R.string.settings_notifications),
                SettingItemType.MAIN_MENU,
                SettingId.NOTIFICATION,
            ),
        )
        settings.add(
            Setting(
                R.drawable.pointo,
                androidResource.getString(R.string.settings_affiliate),
                SettingItemType.MAIN_MENU,
                SettingId.AFFILIATE,
            ),
        )

        val userWebview = loadSettingMenuModel("setting_my_room_analysis_key")
        // The analysis row needs a non-empty title and a URL that TextValidator accepts, and the
        // title check is what makes the !! below safe.
        if (userWebview != null && !userWebview.title.isNullOrEmpty() && TextValidator.isValidUrl(userWebview.url)) {
            settings.add(buildAnalysisItem(userWebview.title!!))
        }

        settings.add(
            Setting(
                R.drawable.bano,
                androidResource.getString(R.string.settings_block_user_list),
                SettingItemType.MAIN_MENU,
                SettingId.BLOCK_USER,
            ),
        )

        settings.add(
            Setting(
                R.drawable.mypage,
                androidResource.getString(R.string.settings_my_rakuten),
                SettingItemType.MAIN_MENU,
                SettingId.MY_RAKUTEN,
            ),
        )

        // Reward Settings
        settings.add(
            Setting(
                null,
                androidResource.getString(R.string.settings_reward_section_title),
                SettingItemType.TITLE,
                SettingId.REWARD,
            ),
        )
        // The count is read once per build, so the row shows the value at the time the list is
        // made.
        val rewardCount = rewardManager.rewardCount
        settings.add(
            Setting(
                R.drawable.ic_reward_dashboard,
                androidResource.getString(R.string.settings_reward_dashboard),
                SettingItemType.MAIN_MENU,
                SettingId.REWARD_DASHBOARD,
                rewardCount,
            ),
        )

        settings.add(
            Setting(
                R.drawable.helpo,
                androidResource.getString(R.string.settings_reward_tutorial),
                SettingItemType.MAIN_MENU,
                SettingId.REWARD_TUTORIAL,
            ),
        )

        // Support Settings
        settings.add(
            Setting(
                null,
                androidResource.getString(R.string.settings_support_section_title),
                SettingItemType.TITLE,
                SettingId.SUPPORT,
            ),
        )
        // When present, the influencer row sits right after the support title and before blog and
        // guide.
        if (isInfluencer) {
            with(settings) {
                Setting(
                    R.drawable.ic_menu_influencer,
                    androidResource.getString(R.string.settings_influencer_platform),
                    SettingItemType.MAIN_MENU,
                    SettingId.INFLUENCER,
                ).also {
                    add(it)
                }
            }
        }

        val whatIsRoomModel = loadSettingMenuModel("setting_blog_key")
        // A non-empty stored title wins, otherwise the built-in string is used. For example, if no
        // model is stored, whatIsRoomModel?.title is null, isNullOrEmpty is true, and the resource
        // string is chosen. The !! is reached only when both the model and its title are non-null.
        val whatIsRoomTitle = if (whatIsRoomModel?.title.isNullOrEmpty()) androidResource.getString(R.string.settings_what_is_room) else whatIsRoomModel?.title!!

        val guideModel = loadSettingMenuModel("setting_guide_key")
        // Uses the same fallback as the blog title: a non-empty title from setting_guide_key,
        // otherwise the built-in guide string.
        val guideTitle = if (guideModel?.title.isNullOrEmpty()) androidResource.getString(R.string.settings_guide) else guideModel?.title!!

        // The blog and guide rows always appear, whatever titles they end up with.
        settings.add(
            Setting(
                R.drawable.campaigno,
                whatIsRoomTitle,
                SettingItemType.MAIN_MENU,
                SettingId.BLOG,
            ),
        )

        settings.add(
            Setting(
                R.drawable.newusero,
                guideTitle,
                SettingItemType.MAIN_MENU,
                SettingId.GUIDE,
            ),
        )

        settings.add(
            Setting(
                R.drawable.helpo,
                androidResource.getString(R.string.settings_help),
                SettingItemType.MAIN_MENU,
                SettingId.HELP,
            ),
        )
        settings.add(
            Setting(
                R.drawable.listo,
                androidResource.getString(R.string.settings_user_policy),
                SettingItemType.MAIN_MENU,
                SettingId.USER_POLICY,
            ),
        )
        settings.add(
            Setting(
                R.drawable.securityo,
                androidResource.getString(R.string.settings_privacy_policy),
                SettingItemType.MAIN_MENU,
                SettingId.PRIVACY_POLICY,
            ),
        )
        // Logout is always the last entry.
        settings.add(
            Setting(
                R.drawable.logout,
                androidResource.getString(R.string.settings_btn_logout),
                SettingItemType.MAIN_MENU,
                SettingId.LOGOUT,
            ),
        )

        // Each call returns a newly built list, so edits to one result do not affect later calls.
        return settings
    }
}
