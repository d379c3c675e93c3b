package unnamed

/**
 * Which settings row this is; the presenter picks the screen to open from it. Section titles
 * (ACCOUNT_SETTING, REWARD, SUPPORT) open nothing.
 */
enum class SettingId {
    ACCOUNT_SETTING,
    PROFILE,
    QR_CODE,
    FRIEND_LIST,
    NOTIFICATION,
    AFFILIATE,
    ANALYSIS,
    BLOCK_USER,
    MY_RAKUTEN,
    REWARD,
    REWARD_DASHBOARD,
    REWARD_TUTORIAL,
    SUPPORT,
    INFLUENCER,
    BLOG,
    GUIDE,
    HELP,
    USER_POLICY,
    PRIVACY_POLICY,
    LOGOUT,
}
