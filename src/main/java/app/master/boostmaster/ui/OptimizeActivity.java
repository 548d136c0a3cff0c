/*
 * Shows the cleaned size stored by the clean and, on first creation only, asks AdHelper for the
 * interstitial whose key came in the intent. AdManager.getInstance runs first so that
 * InterstitialAdManager has this activity before the request.
 */
package app.master.boostmaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;

import app.master.boostmaster.manager.AdManager;
import app.master.boostmaster.prefs.AppPrefs;
import master.app.libad.AdHelper;

/**
 * The screen after a clean: the cleaned size, and the interstitial whose key it was started with.
 */
public class OptimizeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        // Called for its side effect: this activity is handed on to InterstitialAdManager.
        AdManager.getInstance(this);

        TextView cleanedSize = findViewById(R.id.optimize_cleaned_size);
        // The text saved by the clean, or empty if none was stored.
        cleanedSize.setText(AppPrefs.getInstance().getCleanedSize());
        findViewById(R.id.optimize_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Shown once: not again when the activity is recreated.
        if (savedInstanceState == null && getIntent().hasExtra("fullscreen_adkey")) {
            try {
                // hasExtra was checked, so the default 0 is never used; 5, 10 and the scene name
                // only reach AdHelper's debug log.
                AdHelper.getInstance().showInterstitial(getIntent().getIntExtra("fullscreen_adkey", 0),
                        5, 10, "non_unlock_screen");
            } catch (AdHelper.AdException e) {
                // Thrown when the key's vendor order has no vendor; the screen stays, with no ad.
                e.printStackTrace();
            }
        }
    }
}
