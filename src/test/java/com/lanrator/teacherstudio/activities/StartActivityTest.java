/*
 * Drives the app's launch screen under Robolectric against a local API server, which is started
 * before and stopped after each test. The first test starts with no cached base data. It checks
 * that the launch fetches and stores that data, finishes, and hands over to MainActivity with a
 * four-tab host. The second test runs one launch to fill the cache, then times a second launch,
 * which must wait three seconds before starting MainActivity. The last test checks that
 * MainActivity exits only on a second back press.
 */
package com.lanrator.teacherstudio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.fragment.ActionFragment;
import com.lanrator.teacherstudio.model.BaseData;
import com.lanrator.teacherstudio.prefs.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.time.Duration;

import apiserver.ApiServer;

/** The start job: StartActivity loads the filter data and opens the four tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Reassigned in setUp for each test and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void withoutCachedDataStartWaitsForBaseDataThenOpensTheTabs() {
        // The cache must start empty, so this launch takes the path that loads base data before
        // moving on.
        assertNull(SessionStore.getBaseData(org.robolectric.RuntimeEnvironment.getApplication()));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        MainActivity main = AppTestSupport.next(start, MainActivity.class);
        assertTrue(start.isFinishing());
        BaseData data = SessionStore.getBaseData(start);
        assertNotNull(data);
        assertFalse(data.getActivity_types().isEmpty());

        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ActionFragment") instanceof ActionFragment);
        // Index 3 is the last of the four tabs; the fragment for a newly selected tab appears only
        // after the main looper runs, hence the idle before the lookup.
        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("PersonalFragment"));
    }

    @Test
    public void withCachedDataStartOpensMainAfterThreeSeconds() {
        // This first launch has no cache and stores the base data, so the launch below finds it
        // cached.
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppTestSupport.next(first, MainActivity.class);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 2900 ms is just under the three-second delay, so nothing may be started yet; the further
        // 100 ms reaches 3000 ms and must trigger the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(start).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void twoBackPressesWithinTwoSecondsExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same ACTION_DOWN event is sent twice; the first press only opens the two-second
        // window and must not finish the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // System.exit now throws instead of ending the test JVM; checkPermission allows everything
        // else, including restoring the previous manager in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press returned without calling System.exit.
            throw new AssertionError("the second back press did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exit call threw, so nothing after it ran; finish must have been called before exit
        // in the same handler.
        assertTrue(main.isFinishing());
    }
}
