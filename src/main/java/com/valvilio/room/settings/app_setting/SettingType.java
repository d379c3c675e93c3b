/*
 * Sixteen constants naming settings entries, from ACCOUNT_SETTING to LOGOUT; their order fixes
 * ordinal values, so inserting one shifts every later ordinal.
 */
package com.valvilio.room.settings.app_setting;

public enum SettingType {
    ACCOUNT_SETTING,
    PROFILE,
    QR_CODE,
    FRIEND_LIST,
    NOTIFICATION,
    AFFILIATE,
    ANALYSIS,
    BLOCK_USER,
    MY_RAKUTEN,
    SUPPORT,
    BLOG,
    GUIDE,
    HELP,
    USER_POLICY,
    PRIVACY_POLICY,
    LOGOUT
}
