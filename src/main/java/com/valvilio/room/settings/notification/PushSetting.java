package com.valvilio.room.settings.notification;

enum PushSetting {
    room_recollect,
    room_collect_liked,
    room_follow_user,
    room_collect_commented,
    room_rank_up,
    room_news,
    room_affiliate;

    /**
     * Every constant has its own case. A constant added without a case gets 0, which Android
     * treats as no resource.
     */
    public final int getTitleResId() {
        switch (this) {
            case room_recollect:
                return 2131821132;
            case room_affiliate:
                return 2131821131;
            case room_news:
                return 2131821137;
            case room_rank_up:
                return 2131821138;
            case room_collect_liked:
                return 2131821135;
            case room_follow_user:
                return 2131821134;
            case room_collect_commented:
                return 2131821133;
            default:
                return 0;
        }
    }
}
