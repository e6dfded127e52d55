/*
 * Maps color names to fixed int identifiers as static constants, with no methods. Most are
 * compile-time constants set inline. Two dark entries are blank finals that only the static
 * initializer assigns.
 */
package app.fabmenu;

public final class MaterialColorIds {

    /**
     * Values rise with the field names in text sort order, with gaps between some neighbours. This
     * abc_ run has no gaps, each name one above the one before.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099655;
    public static final int abc_background_cache_hint_selector_material_light = 2131099656;
    public static final int abc_btn_colored_borderless_text_material = 2131099657;
    public static final int abc_btn_colored_text_material = 2131099658;
    public static final int abc_color_highlight_material = 2131099659;
    public static final int abc_hint_foreground_material_dark = 2131099660;
    public static final int abc_hint_foreground_material_light = 2131099661;
    public static final int abc_input_method_navigation_guard = 2131099662;
    public static final int abc_primary_text_disable_only_material_dark = 2131099663;
    public static final int abc_primary_text_disable_only_material_light = 2131099664;
    public static final int abc_primary_text_material_dark = 2131099665;
    public static final int abc_primary_text_material_light = 2131099666;
    public static final int abc_search_url_text = 2131099667;
    public static final int abc_search_url_text_normal = 2131099668;
    public static final int abc_search_url_text_pressed = 2131099669;
    public static final int abc_search_url_text_selected = 2131099670;
    public static final int abc_secondary_text_material_dark = 2131099671;
    public static final int abc_secondary_text_material_light = 2131099672;
    public static final int abc_tint_btn_checkable = 2131099673;
    public static final int abc_tint_default = 2131099674;
    public static final int abc_tint_edittext = 2131099675;
    public static final int abc_tint_seek_thumb = 2131099676;
    public static final int abc_tint_spinner = 2131099677;
    public static final int abc_tint_switch_track = 2131099678;
    /**
     * With no initializer this is a blank final, not a compile-time constant. Other classes read
     * it at run time instead of inlining it, and it cannot serve as a switch case label.
     */
    public static final int accent_material_dark;
    public static final int accent_material_light = 2131099686;

    /**
     * In every dark/light pair here the dark name holds the lower value and the light one is one
     * higher, e.g. background_material_dark 2131099722 and background_material_light 2131099723.
     */
    public static final int background_floating_material_dark = 2131099719;
    public static final int background_floating_material_light = 2131099720;
    public static final int background_material_dark = 2131099722;
    public static final int background_material_light = 2131099723;
    public static final int bright_foreground_disabled_material_dark = 2131099735;
    public static final int bright_foreground_disabled_material_light = 2131099736;
    public static final int bright_foreground_inverse_material_dark = 2131099737;
    public static final int bright_foreground_inverse_material_light = 2131099738;
    public static final int bright_foreground_material_dark = 2131099739;
    public static final int bright_foreground_material_light = 2131099740;
    public static final int button_material_dark = 2131099749;
    public static final int button_material_light = 2131099750;

    /**
     * Gaps between groups mean an id cannot be derived from a neighbour by adding an offset:
     * button_material_light is 2131099750, but the next field holds 2131099974.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099974;
    public static final int dim_foreground_disabled_material_light = 2131099975;
    public static final int dim_foreground_material_dark = 2131099976;
    public static final int dim_foreground_material_light = 2131099977;
    public static final int error_color_material_dark = 2131099980;
    public static final int error_color_material_light = 2131099981;

    public static final int foreground_material_dark = 2131100132;
    public static final int foreground_material_light = 2131100133;


    /**
     * Like accent_material_dark, this gets its value only in the static block, which runs when the
     * class is first initialised.
     */
    public static final int highlighted_text_material_dark;
    public static final int highlighted_text_material_light = 2131100174;

    /**
     * Numeric suffixes sort as text, not numbers: material_grey_300 (2131100227) comes before
     * material_grey_50 (2131100228), which comes before material_grey_600.
     */
    public static final int material_blue_grey_800 = 2131100221;
    public static final int material_blue_grey_900 = 2131100222;
    public static final int material_blue_grey_950 = 2131100223;
    public static final int material_deep_teal_200 = 2131100224;
    public static final int material_deep_teal_500 = 2131100225;
    public static final int material_grey_100 = 2131100226;
    public static final int material_grey_300 = 2131100227;
    public static final int material_grey_50 = 2131100228;
    public static final int material_grey_600 = 2131100229;
    public static final int material_grey_800 = 2131100230;
    public static final int material_grey_850 = 2131100231;
    public static final int material_grey_900 = 2131100232;

    /**
     * These two are two apart, unlike the adjacent dark/light pairs.
     */
    public static final int notification_action_color_filter = 2131100358;
    public static final int notification_icon_bg_color = 2131100360;

    public static final int primary_dark_material_dark = 2131100376;
    public static final int primary_dark_material_light = 2131100377;
    public static final int primary_material_dark = 2131100378;
    public static final int primary_material_light = 2131100379;
    public static final int primary_text_default_material_dark = 2131100380;
    public static final int primary_text_default_material_light = 2131100381;
    public static final int primary_text_disabled_material_dark = 2131100382;
    public static final int primary_text_disabled_material_light = 2131100383;
    public static final int ripple_material_dark = 2131100395;
    public static final int ripple_material_light = 2131100396;
    public static final int secondary_text_default_material_dark = 2131100399;
    public static final int secondary_text_default_material_light = 2131100400;
    public static final int secondary_text_disabled_material_dark = 2131100401;
    public static final int secondary_text_disabled_material_light = 2131100402;
    public static final int switch_thumb_disabled_material_dark = 2131100421;
    public static final int switch_thumb_disabled_material_light = 2131100422;
    public static final int switch_thumb_material_dark = 2131100423;
    public static final int switch_thumb_material_light = 2131100424;
    public static final int switch_thumb_normal_material_dark = 2131100425;
    public static final int switch_thumb_normal_material_light = 2131100426;
    public static final int tooltip_background_dark = 2131100440;
    public static final int tooltip_background_light = 2131100441;

    static {
            // Both blank finals must be assigned exactly once here or the class does not compile.
            // Each value stays one below its light partner.
            accent_material_dark = 2131099685;
            highlighted_text_material_dark = 2131100173;
    }

}
