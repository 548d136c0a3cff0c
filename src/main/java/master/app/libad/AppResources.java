package master.app.libad;

/**
 * The ad library's resource ids, as aapt gives them in master.app.libad.R.
 */
public final class AppResources {

    public static final class layout {
        public static final int activity_ad_info = R.layout.activity_ad_info;
        public static final int ad_item_layout = R.layout.ad_item_layout;
    }

    public static final class color {
        public static final int full_screen_bg_start_color = R.color.full_screen_bg_start_color;
    }

    public static final class id {
        public static final int adinfo_back_button = R.id.adinfo_back_button;
        public static final int facebook_app_id = R.id.facebook_app_id;
        public static final int facebook_list_view = R.id.facebook_list_view;
        public static final int admob_app_id = R.id.admob_app_id;
        public static final int admob_list_view = R.id.admob_list_view;
        public static final int amopub_list_view = R.id.amopub_list_view;
        public static final int alta_app_id = R.id.alta_app_id;
        public static final int alta_list_view = R.id.alta_list_view;
        public static final int dap_app_id = R.id.dap_app_id;
        public static final int dap_list_view = R.id.dap_list_view;
        public static final int appsflyer_dev_key = R.id.appsflyer_dev_key;
        public static final int app_name = R.id.app_name;
        public static final int app_icon = R.id.app_icon;
        public static final int version_name = R.id.version_name;
        public static final int version_code = R.id.version_code;
        public static final int ad_id = R.id.ad_id;
    }

    public static final class string {
        public static final int facebook_app_id_text = R.string.facebook_app_id_text;
        public static final int facebook_app_id = R.string.facebook_app_id;
        public static final int admob_app_id_text = R.string.admob_app_id_text;
        public static final int admob_app_id = R.string.admob_app_id;
        public static final int alta_app_key = R.string.alta_app_key;
        public static final int alta_app_id_text = R.string.alta_app_id_text;
        public static final int duapp_app_id = R.string.duapp_app_id;
        public static final int dap_app_id_text = R.string.dap_app_id_text;
        public static final int appsflyer_dev_key = R.string.appsflyer_dev_key;
        public static final int appsflyer_dev_key_read = R.string.appsflyer_dev_key_read;
        public static final int app_name_read = R.string.app_name_read;
        public static final int version_code = R.string.version_code;
        public static final int version_name = R.string.version_name;
        public static final int ad_kaka_url = R.string.ad_kaka_url;
    }

    public static final class array {
        public static final int fb_ids = R.array.fb_ids;
        public static final int admob_ids = R.array.admob_ids;
        public static final int mopub_ids = R.array.mopub_ids;
        public static final int alta_ids = R.array.alta_ids;
        public static final int duapp_ids = R.array.duapp_ids;
    }

    public static final class xml {
        public static final int remote_config_defaults = R.xml.remote_config_defaults;
    }
}
