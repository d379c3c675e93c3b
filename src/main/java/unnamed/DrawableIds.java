package unnamed;

import com.valvilio.room.R;

/** Icons of the rich push audio controls and the notification. */
public final class DrawableIds {
    public static final int push_icon_pause = R.drawable.push_icon_pause;
    public static final int push_icon_play = R.drawable.push_icon_play;
    public static final int push_notification_small_icon = R.drawable.push_notification_small_icon;

    private DrawableIds() {
    }
}
