/*
 * Binds the settings screen's two switches to the ad library's AppPreferences. Each toggle is
 * saved as soon as it changes, so leaving with the back button keeps every change. Each switch
 * shows the stored value first and gets its listener afterwards.
 */
package app.master.boostmaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ai21.power.cleaner.boost.app.R;

import master.app.libad.ads.AppPreferences;

/**
 * Settings: the notification and lock screen switches.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // The application context, so the preferences object holds no reference to this activity.
        final AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());

        Switch notificationSwitch = findViewById(R.id.menu_notification_switch);
        // Set before the listener is attached, so showing the stored value does not write it back.
        notificationSwitch.setChecked(preferences.isNotificationEnabled());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Saved at once; there is no separate save step.
                preferences.setNotificationEnabled(checked);
            }
        });

        Switch lockScreenSwitch = findViewById(R.id.menu_lock_screen_switch);
        // Same order as the notification switch: value first, listener second.
        lockScreenSwitch.setChecked(preferences.isLockScreenEnabled());
        lockScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                preferences.setLockScreenEnabled(checked);
            }
        });

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
