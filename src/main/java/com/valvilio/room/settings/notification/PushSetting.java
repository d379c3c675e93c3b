/*
 * Lists the push notification kinds shown in settings and maps each to the string resource used as
 * its title.
 */
package com.valvilio.room.settings.notification;

import com.valvilio.room.R;

/**
 * Constant names are lowercase with underscores, so name() yields exactly those strings, e.g.
 * room_news.name() is "room_news".
 */
enum PushSetting {
    room_recollect,
    room_collect_liked,
    room_follow_user,
    room_collect_commented,
    room_rank_up,
    room_news,
    room_affiliate;

    /**
     * Each of the seven constants has its own case, so the default of 0 is reached only by a
     * constant that is added without a case, and 0 is not a valid resource id.
     */
    public final int getTitleResId() {
        switch (this) {
            case room_recollect:
                return R.string.notification_settings_push_collect;
            case room_affiliate:
                return R.string.notification_settings_push_affiliate;
            case room_news:
                return R.string.notification_settings_push_news;
            case room_rank_up:
                return R.string.notification_settings_push_ranked_up;
            case room_collect_liked:
                return R.string.notification_settings_push_like;
            case room_follow_user:
                return R.string.notification_settings_push_follow;
            case room_collect_commented:
                return R.string.notification_settings_push_comment;
            default:
                return 0;
        }
    }
}
