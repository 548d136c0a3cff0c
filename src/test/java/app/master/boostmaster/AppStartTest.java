/*
 * Robolectric tests that the app starts. The launcher intent must target CleanActivity under
 * BoostApplication, and that screen must show the junk-clean title. The ad info screen must open
 * with its version label.
 */
package app.master.boostmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ai21.power.cleaner.boost.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.master.boostmaster.ui.CleanActivity;
import master.app.libad.ui.AdInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Resets the static singletons first, so state left by an earlier test cannot change what
        // the screens show.
        TestSupport.resetApp();
    }

    @Test
    public void launcherOpensTheScanScreenUnderTheApplication() {
        // Resolves the launcher intent through the package manager, which reads the manifest's
        // launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(CleanActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof BoostApplication);

        // setup() runs create, start, resume and visible, so the title is bound before it is read.
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class, launch).setup().get();
        TextView title = activity.findViewById(R.id.main_title_text);
        assertEquals(activity.getString(R.string.junk_clean), title.getText().toString());
    }

    @Test
    public void adInfoScreenOpens() {
        AdInfoActivity activity = Robolectric.buildActivity(AdInfoActivity.class).setup().get();
        TextView versionName = activity.findViewById(R.id.version_name);
        assertEquals("Version name: 1.0", versionName.getText().toString());
    }
}
