package unnamed;

import com.valvilio.room.R;

/** Texts of the rich push notifications. */
public final class StringIds {
    public static final int push_invalid_url_text = R.string.push_invalid_url_text;
    public static final int push_loading_fail_text = R.string.push_loading_fail_text;
    public static final int push_open_app = R.string.push_open_app;
    public static final int push_open_link = R.string.push_open_link;
    public static final int push_pause_media = R.string.push_pause_media;
    public static final int push_play_media = R.string.push_play_media;

    private StringIds() {
    }
}
