/*
 * Checks the version check through the VERSION_CHECK preferences. Update dialogs are shown from
 * cached versions. A server request is made only when the stored launch count has reached 3, and
 * the reply, which comes from the stub's version.json entry, is stored.
 */
package com.galleto.evolve;

import android.content.SharedPreferences;

import com.galleto.evolve.start.Device;
import com.galleto.evolve.start.Steps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VersionCheckTest extends AppRun {

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("VERSION_CHECK", 0);
    }

    @Test
    public void aCachedForceVersionAboveThisOneRequiresTheUpdate() throws Exception {
        // commit writes synchronously, so the values are in place before the launch reads them.
        prefs().edit().putInt("forceUpdateVersion", 25).putInt("supportedVersion", 26).commit();
        device.launch();
        String screen = device.describe();
        assertTrue(screen, screen.contains("Required Update"));
        assertFalse(screen, screen.contains("Update App"));
        Steps.play(device, "press Exit");
        assertFalse(device.hasActivity());
    }

    @Test
    public void aCachedSupportedVersionAboveThisOneOffersTheUpdate() throws Exception {
        prefs().edit().putInt("supportedVersion", 25).putInt("numberOfLaunches", 3).commit();
        device.launch();
        String screen = device.describe();
        assertTrue(screen, screen.contains("Update App"));
        assertTrue(screen, screen.contains("We're not longer supporting this version"));
    }

    @Test
    public void everyThirdLaunchAsksTheServerAndStoresItsReply() throws Exception {
        device.launch();
        Device.settle(500);
        assertEquals(2, prefs().getInt("numberOfLaunches", 0));
        assertFalse(prefs().contains("supportedVersion"));
        device.launch();
        Device.settle(500);
        // A second launch in the same process leaves the count at 2, so only a new process counts
        // as a launch.
        assertEquals("a launch in the same process", 2, prefs().getInt("numberOfLaunches", 0));

        prefs().edit().putInt("numberOfLaunches", 3).commit();
        device.relaunch();
        assertTrue(Device.waitFor(() -> prefs().getInt("supportedVersion", 0) == 20, 10000));
        assertEquals(10, prefs().getInt("forceUpdateVersion", 0));
        assertEquals("Please update to keep reading.", prefs().getString("forceUpdateMessage", null));
        // After the request the count starts again at 1. No dialog is expected, because neither
        // stored number is above this app's version, while 25 in the other two tests is.
        assertEquals(1, prefs().getInt("numberOfLaunches", 0));
        assertFalse(device.describe().contains("[dialog]"));
    }
}
