package app.resources2;

public final class RawRes
{
    public static final int alert = 2131820544;

    public static final int file_converter = 2131820546;

    public static final int loader_os_logo = 2131820548;

    public static final int music_player_default_dark_theme = 2131820549;
    public static final int music_player_default_light_theme = 2131820550;

    public static final int pc_file_transfer_bouncing = 2131820551;

    public static final int player_indicator = 2131820552;
    public static final int player_indicator_m3u = 2131820553;

    public static final int vault = 2131820554;
    public static final int vault_creation = 2131820555;
}
