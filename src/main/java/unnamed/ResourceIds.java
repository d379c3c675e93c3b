package unnamed;

import com.valvilio.room.R;

/** Drawables of the rich push templates: the button backgrounds per color, state and theme, the transparent round button and the small icon. */
public final class ResourceIds {
    public static final int push_info_normal_dark = R.drawable.push_info_normal_dark;
    public static final int push_info_normal_light = R.drawable.push_info_normal_light;
    public static final int push_info_pressed_dark = R.drawable.push_info_pressed_dark;
    public static final int push_info_pressed_light = R.drawable.push_info_pressed_light;
    public static final int push_warning_normal_dark = R.drawable.push_warning_normal_dark;
    public static final int push_warning_normal_light = R.drawable.push_warning_normal_light;
    public static final int push_warning_pressed_dark = R.drawable.push_warning_pressed_dark;
    public static final int push_warning_pressed_light = R.drawable.push_warning_pressed_light;
    public static final int push_success_normal_dark = R.drawable.push_success_normal_dark;
    public static final int push_success_normal_light = R.drawable.push_success_normal_light;
    public static final int push_success_pressed_dark = R.drawable.push_success_pressed_dark;
    public static final int push_success_pressed_light = R.drawable.push_success_pressed_light;
    public static final int push_black_normal_dark = R.drawable.push_black_normal_dark;
    public static final int push_black_normal_light = R.drawable.push_black_normal_light;
    public static final int push_black_pressed_dark = R.drawable.push_black_pressed_dark;
    public static final int push_black_pressed_light = R.drawable.push_black_pressed_light;
    public static final int push_yellow_normal_dark = R.drawable.push_yellow_normal_dark;
    public static final int push_yellow_normal_light = R.drawable.push_yellow_normal_light;
    public static final int push_yellow_pressed_dark = R.drawable.push_yellow_pressed_dark;
    public static final int push_yellow_pressed_light = R.drawable.push_yellow_pressed_light;
    public static final int push_white_normal_dark = R.drawable.push_white_normal_dark;
    public static final int push_white_normal_light = R.drawable.push_white_normal_light;
    public static final int push_white_pressed_dark = R.drawable.push_white_pressed_dark;
    public static final int push_white_pressed_light = R.drawable.push_white_pressed_light;
    public static final int push_crimson_red_normal_dark = R.drawable.push_crimson_red_normal_dark;
    public static final int push_crimson_red_normal_light = R.drawable.push_crimson_red_normal_light;
    public static final int push_crimson_red_pressed_dark = R.drawable.push_crimson_red_pressed_dark;
    public static final int push_crimson_red_pressed_light = R.drawable.push_crimson_red_pressed_light;
    public static final int push_notification_small_icon = R.drawable.push_notification_small_icon;
    public static final int push_round_button_transparent = R.drawable.push_round_button_transparent;

    private ResourceIds() {
    }
}
