/*
 * Shows a diagnostic screen with the app's name, icon, version and AppsFlyer key, plus ad ids for
 * Facebook, AdMob, MoPub, Alta and DAP. onCreate sets the layout, tints the status bar and calls
 * populateAdIds. That method fills the app info first, then for each network builds a list of
 * non-empty ids from AdIdProvider and binds it to a CustomListView through an AdIdAdapter. The
 * resource arrays only decide how many id slots are asked for; the shown text comes from
 * AdIdProvider.
 */
package master.app.libad.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import master.app.libad.R;
import master.app.libad.ads.AdIdProvider;
import master.app.libad.view.CustomListView;

public class AdInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad_info);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.full_screen_bg_start_color));

        populateAdIds();
    }

    /**
     * Each network block follows the same steps: find a header and list view, query ids, wrap them
     * in a new adapter. Empty ids are skipped but each row keeps its original index. For example,
     * with three fb_ids entries and an empty id 2, the rows read "Facebook ad id 1" and "Facebook
     * ad id 3".
     */
    private void populateAdIds() {
        populateAppInfo();

        ImageView back = findViewById(R.id.adinfo_back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // facebook
        TextView bannerAdIdText = findViewById(R.id.facebook_app_id);
        // The template's placeholder is filled with the app id string resource.
        bannerAdIdText.setText(String.format(getResources().getString(R.string.facebook_app_id_text), getResources().getString(R.string.facebook_app_id)));
        CustomListView listView;
        listView = findViewById(R.id.facebook_list_view);
        ArrayList<String> itemList = new ArrayList<>();
        String[] facebookAdIds = getResources().getStringArray(R.array.fb_ids);
        // The index runs from 1 to length inclusive, matching AdIdProvider's 1-based slots. The
        // array's values are never read, only its size.
        for (int i = 1; i <= facebookAdIds.length; i++) {
            // The provider is called twice per index, once to test for emptiness and once to build
            // the row text.
            if (!TextUtils.isEmpty(AdIdProvider.getFacebookAdId(this, i)))
                itemList.add("Facebook ad id " + i + ": \n" + AdIdProvider.getFacebookAdId(this, i));
        }
        AdIdAdapter itemAdapter = new AdIdAdapter(itemList);
        listView.setAdapter(itemAdapter);

        // admob
        TextView adMobAppId = findViewById(R.id.admob_app_id);
        adMobAppId.setText(String.format(getResources().getString(R.string.admob_app_id_text), getResources().getString(R.string.admob_app_id)));
        listView = findViewById(R.id.admob_list_view);
        itemList = new ArrayList<>();
        String[] admobAdIds = getResources().getStringArray(R.array.admob_ids);
        for (int i = 1; i <= admobAdIds.length; i++) {
            if (!TextUtils.isEmpty(AdIdProvider.getAdmobAdId(this, i)))
                itemList.add("Admob ad id " + i + ": \n" + AdIdProvider.getAdmobAdId(this, i));
        }
        itemAdapter = new AdIdAdapter(itemList);
        listView.setAdapter(itemAdapter);

        // mopub
        itemList = new ArrayList<>();
        // MoPub gets no header text, and its lookup takes no Context.
        String[] moPubAdIds = getResources().getStringArray(R.array.mopub_ids);
        for (int i = 1; i <= moPubAdIds.length; i++) {
            if (!TextUtils.isEmpty(AdIdProvider.getMopubAdId(i)))
                itemList.add("Mopub ad id " + i + ": \n" + AdIdProvider.getMopubAdId(i));
        }
        // The MoPub list is bound to the view with id amopub_list_view.
        listView = findViewById(R.id.amopub_list_view);
        itemAdapter = new AdIdAdapter(itemList);
        listView.setAdapter(itemAdapter);

        // alta
        TextView alta = findViewById(R.id.alta_app_id);
        // The Alta header shows the app key string rather than an app id.
        String altaAdId = getResources().getString(R.string.alta_app_key);
        alta.setText(String.format(getResources().getString(R.string.alta_app_id_text), altaAdId));
        String[] altaAdIds = getResources().getStringArray(R.array.alta_ids);
        itemList = new ArrayList<>();
        for (int i = 1; i <= altaAdIds.length; i++) {
            if (!TextUtils.isEmpty(AdIdProvider.getAltaAdId(this, i)))
                itemList.add("Alta ad id " + i + ": \n" + AdIdProvider.getAltaAdId(this, i));
        }
        listView = findViewById(R.id.alta_list_view);
        itemAdapter = new AdIdAdapter(itemList);
        listView.setAdapter(itemAdapter);

        // dap
        TextView dap = findViewById(R.id.dap_app_id);
        String dapAdId = getResources().getString(R.string.duapp_app_id);
        dap.setText(String.format(getResources().getString(R.string.dap_app_id_text), dapAdId));
        String[] dapAdIds = getResources().getStringArray(R.array.duapp_ids);
        itemList = new ArrayList<>();
        for (int i = 1; i <= dapAdIds.length; i++) {
            if (!TextUtils.isEmpty(AdIdProvider.getDapAdId(this, i)))
                itemList.add("Dap ad id " + i + ": \n" + AdIdProvider.getDapAdId(this, i));
        }
        listView = findViewById(R.id.dap_list_view);
        itemAdapter = new AdIdAdapter(itemList);
        listView.setAdapter(itemAdapter);
    }

    /**
     * Fills the AppsFlyer dev key, label, icon, version code and version name. The AppsFlyer line
     * is set before the try block, so it is shown even if a package lookup fails.
     */
    private void populateAppInfo() {
        TextView appsFlyerText = findViewById(R.id.appsflyer_dev_key);
        String appsFlyerDevKey = getResources().getString(R.string.appsflyer_dev_key);
        appsFlyerText.setText(String.format(getResources().getString(R.string.appsflyer_dev_key_read), appsFlyerDevKey));

        TextView appName = findViewById(R.id.app_name);
        ImageView appIcon = findViewById(R.id.app_icon);
        TextView versionName = findViewById(R.id.version_name);
        TextView versionCode = findViewById(R.id.version_code);

        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            // If either PackageManager lookup throws NameNotFoundException, the stack trace is
            // printed and every field still unset keeps its layout default.
            ai = pm.getApplicationInfo(this.getPackageName(), 0);
            CharSequence applicationName = pm.getApplicationLabel(ai);

            appName.setText(String.format(getResources().getString(R.string.app_name_read), applicationName));
            Drawable icon = pm.getApplicationIcon(ai);
            appIcon.setImageDrawable(icon);

            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            int code = pInfo.versionCode;
            String version = pInfo.versionName;

            // The int version code is concatenated with an empty string so that it is passed to
            // the template as a String.
            versionCode.setText(String.format(getResources().getString(R.string.version_code), code + ""));
            versionName.setText(String.format(getResources().getString(R.string.version_name), version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists preformatted id strings, one row per string, and reuses row views through a
     * ViewHolder.
     */
    class AdIdAdapter extends BaseAdapter {
        private ArrayList<String> items;

        public AdIdAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows; otherwise the nested check returns size() in both
            // branches.
            return items == null ? 0 : items.size() == 0 ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no key of their own, so the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            // A fresh row is inflated against parent for layout params but not attached to it. Its
            // TextView is cached in the tag, so recycled rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(AdInfoActivity.this).inflate(R.layout.ad_item_layout, parent, false);
                holder = new ViewHolder();
                holder.text = view.findViewById(R.id.ad_id);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            holder.text.setText(items.get(position));

            return view;
        }

        /**
         * Holds the single TextView of a row between recycles.
         */
        class ViewHolder {
            TextView text;
        }
    }
}
