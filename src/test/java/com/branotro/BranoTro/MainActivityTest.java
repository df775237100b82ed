/*
 * Robolectric tests that start MainActivity through the package's launcher intent and check three
 * things: the page the WebView loads, where the floating button starts, and how the button answers
 * drags and taps. Before each test, the setup method keeps the launch intent, the WebView and the
 * button in fields. The touch helper sends synthetic events to the button and then drains the main
 * looper, so posted work has run before any assertion.
 */
package com.branotro.BranoTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent launch;
    private WebView webView;
    private View fab;

    @Before
    public void launchFromLauncher() {
        launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.branotro.BranoTro");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is taken as the first child of the content view and the button as the
        // second, so this depends on the order in which MainActivity adds them.
        webView = (WebView) content.getChildAt(0);
        fab = content.getChildAt(1);
        // Runs work posted during setup, such as positioning the button, before the tests read its
        // coordinates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both 0. The 250 ms sleep in the tap test can only matter if
        // the press length comes from a clock, not from the event.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsPageAndButtonAtBottomEnd() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("file:///android_asset/public/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(110f, fab.getX(), 0f);
        assertEquals(204f, fab.getY(), 0f);
    }

    @Test
    public void dragMovesButtonWithFinger() {
        float x = fab.getX();
        float y = fab.getY();
        touch(MotionEvent.ACTION_DOWN, 150, 250);
        touch(MotionEvent.ACTION_MOVE, 120, 290);
        // The finger moves from (150,250) to (120,290), a change of -30 and +40, so the button
        // should shift by the same amounts.
        assertEquals(x - 30, fab.getX(), 0f);
        assertEquals(y + 40, fab.getY(), 0f);
    }

    @Test
    public void onlyShortTapClicksScanButton() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 150, 250);
        Thread.sleep(250);
        touch(MotionEvent.ACTION_UP, 150, 250);
        // A 250 ms press must not count as a tap, so no JavaScript has been evaluated yet.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        touch(MotionEvent.ACTION_DOWN, 150, 250);
        touch(MotionEvent.ACTION_UP, 150, 250);
        assertEquals("document.getElementById('scanBtn').click();", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
