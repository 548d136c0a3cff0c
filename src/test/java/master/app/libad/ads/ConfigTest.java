/*
 * Robolectric tests of the ad configuration layer: RemoteConfigManager's readers, AdSwitches, the
 * Firebase message service's fan-out to MessageListenerManager listeners, and AppPreferences'
 * lock-screen and notification flags. Each test first calls TestSupport.resetApp(), then reads
 * through the RemoteConfigManager singleton, whose remoteConfig field holds the
 * FirebaseRemoteConfig in use. fetchAndActivate mimics a server value by writing into that
 * object's private fetched map and activating it. From then on the activated value wins over the
 * XML default for that key.
 */
package master.app.libad.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.master.boostmaster.TestSupport;
import master.app.libad.service.MessageListenerManager;
import master.app.libad.service.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Key prefix the readers put before their keys, as the kaka URL and order tests show; the
     * channel switch in channelSwitchesTurnOffOnlyOnFalse is fetched under its bare name instead.
     */
    private static final String PREFIX = "com_ai21_power_cleaner_boost_app_";
    private Context app;
    private RemoteConfigManager config;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        config = RemoteConfigManager.getInstance();
    }

    /** Stands in for a fetch from the server: the value is fetched, then activated. */
    @SuppressWarnings("unchecked")
    private void fetchAndActivate(String key, String value) throws Exception {
        // The map is reached by its field name, so this helper depends on FirebaseRemoteConfig
        // having a private Map field called fetched.
        Field fetched = config.remoteConfig.getClass().getDeclaredField("fetched");
        fetched.setAccessible(true);
        ((Map<String, String>) fetched.get(config.remoteConfig)).put(key, value);
        // activateFetched moves every fetched entry into the activated values and returns false
        // when nothing was fetched, so a put that went nowhere fails here.
        assertTrue(config.remoteConfig.activateFetched());
    }

    @Test
    public void packagePrefixedKeysComeFromTheXmlDefaults() {
        // Nothing has been activated yet, so every value read in this test comes from the XML
        // defaults.
        assertEquals(3, config.getAdFrequency(app, 2));
        assertEquals("102030", config.getAdShowOrderAddDapId(app, 2));
        assertEquals(0, config.getOutSideAdClickArea(app, 20, 1));
        assertTrue(config.getBoolean("fb_ad_enable"));
    }

    @Test
    public void vendorOrdersParseOrFallBackToTheDefaults() throws Exception {
        // The order string is read in two-character pairs: the default 102030 becomes 10, 20, 30,
        // and id 9 has its own default of four pairs.
        assertArrayEquals(new Integer[]{10, 20, 30}, config.getAdOrderAddDap(app, 2));
        assertArrayEquals(new Integer[]{20, 30, 10, 50}, config.getAdOrderAddDap(app, 9));
        // Three characters do not split into pairs, so the reader keeps id 9's default order
        // rather than using the fetched value.
        fetchAndActivate(PREFIX + "ad_show_order_add_dap_id_9", "203");
        assertArrayEquals(new Integer[]{20, 30, 10, 50}, config.getAdOrderAddDap(app, 9));
        // 2x30 splits into 2x and 30; the pair that is not a number becomes null, and the rest of
        // the order is kept.
        fetchAndActivate(PREFIX + "ad_show_order_lockscreen", "2x30");
        assertArrayEquals(new Integer[]{null, 30}, config.getLockScreenAdOrder(app));
        // An empty activated value counts as unset, so the lock-screen default order comes back.
        fetchAndActivate(PREFIX + "ad_show_order_lockscreen", "");
        assertArrayEquals(new Integer[]{10, 30, 50}, config.getLockScreenAdOrder(app));
    }

    @Test
    public void kakaUrlFallsBackToTheBuiltInTemplate() throws Exception {
        // With no value activated, a built-in template is returned; the activated value below
        // replaces it unchanged.
        assertTrue(config.getAdKakaUrl(app).startsWith("https://click.example/ck/sl/CAMPAIGN_ID"));
        fetchAndActivate(PREFIX + "ad_kaka_url", "https://kaka.test/x");
        assertEquals("https://kaka.test/x", config.getAdKakaUrl(app));
    }

    @Test
    public void channelSwitchesTurnOffOnlyOnFalse() throws Exception {
        // A switch that has no value at all reads as enabled.
        assertTrue(AdSwitches.getInstance().isEnabled(app, "no_such_switch"));
        // The value has surrounding spaces and upper case, yet it still turns the switch off, so
        // the read trims and ignores case.
        fetchAndActivate("mopub_ad_enable", " FALSE ");
        assertFalse(AdSwitches.getInstance().isEnabled(app, "mopub_ad_enable"));
    }

    @Test
    public void dataMessagesAndDeletionsReachEveryListener() {
        // Entries 0 and 1 count each listener's received messages; entries 2 and 3 count its
        // deletion notices.
        final int[] counts = new int[4];
        for (int i = 0; i < 2; i++) {
            final int index = i;
            MessageListenerManager.get(app).listeners.add(new MessageListenerManager.MessageListener() {
                public void onMessageReceived() {
                    counts[index]++;
                }

                public void onMessagesDeleted() {
                    counts[index + 2]++;
                }
            });
        }
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message with a data payload and no notification.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("k", "v"), null));
        // A message with empty data and only a notification body; after both, each listener has
        // one call, so only one of the two is passed on.
        service.onMessageReceived(new RemoteMessage("sender", new HashMap<String, String>(), "body only"));
        assertArrayEquals(new int[]{1, 1, 0, 0}, counts);
        // A deletion notice reaches both listeners exactly once.
        service.onDeletedMessages();
        assertArrayEquals(new int[]{1, 1, 1, 1}, counts);
    }

    @Test
    public void adSourceInstallsDefaultTheFlagsOnAndAStoredFlagWins() {
        AppPreferences preferences = AppPreferences.getInstance(app);
        assertFalse(preferences.isLockScreenEnabled() || preferences.isNotificationEnabled());
        // Neither flag has been stored, so both follow the install source, and this media source
        // turns both on.
        preferences.setMediaSource("TEST123_campaign");
        assertTrue(preferences.isLockScreenEnabled() && preferences.isNotificationEnabled());
        // A stored value beats the default worked out from the media source.
        preferences.setLockScreenEnabled(false);
        assertFalse(preferences.isLockScreenEnabled());
        // The unstored notification flag turns off again for an organic referrer, so its default
        // is recomputed on each read rather than saved.
        preferences.setMediaSource("");
        preferences.setReferrer("utm_source=organic");
        assertFalse(preferences.isNotificationEnabled());
        // A Facebook_ads referrer alone is enough to turn the notification flag back on.
        preferences.setReferrer("utm_source=Facebook_ads");
        assertTrue(preferences.isNotificationEnabled());
    }
}
