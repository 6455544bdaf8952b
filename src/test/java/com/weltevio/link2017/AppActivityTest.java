/*
 * Robolectric tests that set up an AppActivity, call the static ADController entry points, drain
 * the main looper, then check the banner's visibility and how many log lines under a tag start
 * with a given text. The billing stub's paidForTests flag is static, so the after-hook clears it
 * between tests.
 */
package com.weltevio.link2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.google.android.gms.ads.AdView;
import com.weltevio.jni.ADController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The app as the game's native side drives it; the game's side is read from its stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity.
     */
    private final AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();

    @After
    public void unpaid() {
        IabHelper.paidForTests = false;
    }

    /**
     * Prefix match, so a logged call with detail after it still counts.
     */
    private static List<String> log(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * Runs what waits on the main looper, where the stub ads and GL view post work; tests call it
     * before checking.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * First AdView directly inside the content frame, or null if none.
     */
    private AdView banner() {
        ViewGroup content = app.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                return (AdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void startsWithBannerHiddenAndBillingSetUp() {
        assertNotNull(banner());
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertTrue(app.iap_init_ok);
    }

    @Test
    public void bannerShowsAndHides() {
        ADController.jniShowBanner();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
        ADController.jniCloseBanner();
        idle();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialShowsWhenLoadedAndOnlyLoadsBefore() {
        ADController.jniShowInterstital();
        ADController.jniShowInterstital(); // runs after the first closed, before its reload
        idle();
        // One opens: the stub's show() clears loaded and the reload sets it only when the looper
        // idles, so the second call is not ready.
        assertEquals(1, log("WelteVio", "onAdOpened").size());
        assertEquals(1, log("SHOW", "Interstitial ad was not ready").size());
        ADController.jniShowInterstital();
        idle();
        assertEquals(2, log("WelteVio", "onAdOpened").size());
    }

    @Test
    public void videoEndsInCallbackTwo() {
        ADController.jniShowVideo();
        idle();
        // The stub video plays to COMPLETED inside show(), so one callback is expected.
        assertEquals(1, log("Game", "jniVideoCallback(2)").size());
    }

    @Test
    public void purchaseUnpaidThenPaid() {
        // Unpaid, the stub flow fails at once: callback with 0, no dialog.
        ADController.jniOnPay(2);
        idle();
        assertEquals(1, log("Game", "jniPayCallback(2, 0)").size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        IabHelper.paidForTests = true;
        ADController.jniOnPay(4);
        idle();
        assertEquals(1, log("Game", "jniPayCallback(4, 1)").size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void leftOverPurchaseIsConsumedAtStart() {
        // Buys through a separate helper while paid, so the stub's static owned map holds the item
        // before a second activity starts.
        IabHelper.paidForTests = true;
        IabHelper store = new IabHelper(app, "");
        store.launchPurchaseFlow(app, "com.weltevio.link2017003", IabHelper.ITEM_TYPE_INAPP, 1, (result, info) -> { }, "");
        IabHelper.paidForTests = false;

        Robolectric.buildActivity(AppActivity.class).setup();
        List<Object> left = new ArrayList<>();
        // The stub answers synchronously; one null here means startup consumed the leftover.
        store.queryInventoryAsync((result, inv) -> left.add(inv.getPurchase("com.weltevio.link2017003")));
        assertEquals(Collections.singletonList(null), left);
    }
}
