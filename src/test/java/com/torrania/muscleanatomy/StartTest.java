/*
 * Robolectric tests check which activity the app opens on launch: login with no saved state, home
 * once the "FlagLogin" preference holds 2.
 */
package com.torrania.muscleanatomy;

import static org.junit.Assert.assertEquals;

import com.torrania.muscleanatomy.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsAtLogin() throws Exception {
        assertEquals(LoginActivity.class, AppDriver.launch().getClass());
    }

    @Test
    public void loggedInUserStartsAtHome() throws Exception {
        // This must run before launch so the stored flag is already present when the starting
        // activity is chosen.
        Utility.setIntegerSharedPreference(RuntimeEnvironment.getApplication(), "FlagLogin", 2);
        assertEquals(HomeActivity.class, AppDriver.launch().getClass());
    }
}
