package unnamed;

import com.valvilio.room.R;

/** Pressed text colors of the server-styled rich push buttons. */
public final class ColorIds {
    public static final int push_info_pressed = R.color.push_info_pressed;
    public static final int push_warning_pressed = R.color.push_warning_pressed;
    public static final int push_success_pressed = R.color.push_success_pressed;
    public static final int push_black_pressed = R.color.push_black_pressed;
    public static final int push_yellow_pressed = R.color.push_yellow_pressed;
    public static final int push_white_pressed = R.color.push_white_pressed;
    public static final int push_crimson_red_pressed = R.color.push_crimson_red_pressed;

    private ColorIds() {
    }
}
