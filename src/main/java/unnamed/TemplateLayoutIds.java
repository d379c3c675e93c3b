package unnamed;

import com.valvilio.room.R;

/** Layouts of the rich push templates (banner and extended, with their Android 12 variants). */
public final class TemplateLayoutIds {
    public static final int push_template_banner_01 = R.layout.push_template_banner_01;
    public static final int push_template_banner_02 = R.layout.push_template_banner_02;
    public static final int push_template_banner_03 = R.layout.push_template_banner_03;
    public static final int push_template_extended_01 = R.layout.push_template_extended_01;
    public static final int push_template_extended_01_v_12 = R.layout.push_template_extended_01_v_12;
    public static final int push_template_extended_02 = R.layout.push_template_extended_02;
    public static final int push_template_extended_02_v_12 = R.layout.push_template_extended_02_v_12;
    public static final int push_template_extended_03 = R.layout.push_template_extended_03;
    public static final int push_template_extended_03_reduce_space = R.layout.push_template_extended_03_reduce_space;
    public static final int push_template_extended_04 = R.layout.push_template_extended_04;
    public static final int push_template_extended_04_v_12 = R.layout.push_template_extended_04_v_12;

    private TemplateLayoutIds() {
    }
}
