/*
 * Robolectric tests of the launcher's category screen, MainActivity1: the card labels, the consent
 * form and the extras of the banner request, the interstitial between a card and its category, the
 * menu items, and the rate dialog that back may show. Each test starts the app through launch(),
 * and preferences written in a test persist across further launches within it. The helpers idle
 * and closeAd are shared with DesignGridTest.
 */
package eid.design.mehndi.mehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /**
     * Card ids in screen order; the names and types arrays in the tests are indexed in parallel,
     * so their orders must match this one.
     */
    private static final int[] CARDS = {R.id.cv_hands, R.id.cv_foot, R.id.cv_bridl, R.id.cv_eid};

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER intent, then settles. */
    static MainActivity1 launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails first if the manifest's launcher activity is no longer MainActivity1.
        assertEquals(MainActivity1.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and makes the window visible; tasks posted to the main
        // looper, such as the callbacks the stub ad and consent classes post, run only in idle().
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Robolectric's paused main looper runs posted tasks only when asked; idle runs every task
        // that is due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "Close" on the interstitial placeholder that is showing. */
    static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The stub placeholder is content, then a LinearLayout whose first child is the Close
        // button, so the button is reached by position; reordering the stub's views breaks this.
        ViewGroup content = ad.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        idle();
    }

    private static Map<Class<?>, Bundle> bannerExtras(MainActivity1 activity) {
        AdView adView = activity.findViewById(R.id.adView);
        // Reads the request the banner last loaded through the stub AdView and AdRequest's private
        // fields, so renaming those fields breaks every caller.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(adView, "request"), "networkExtras");
    }

    @Test
    public void opensOnCategoryScreenWithFourCards() {
        MainActivity1 activity = launch();
        String[] names = {"Hands", "Foot", "Bridal", "Eid"};
        for (int i = 0; i < CARDS.length; i++) {
            CardView card = activity.findViewById(CARDS[i]);
            assertTrue(card.isShown());
            // The label is taken to be the card's first child, a TextView.
            assertEquals(names[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void choosingNonPersonalizedAdsLoadsBannerWithNpaExtras() {
        MainActivity1 activity = launch();
        // The stub consent form is a platform AlertDialog: positive is personalized ads, negative
        // is non-personalized.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertNotNull(form.getButton(DialogInterface.BUTTON_POSITIVE));
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // The default is true, so false shows the choice was actually written.
        assertFalse(SharedPrefUtil.getBoolean(activity, "isPersonalized", true));
        // An npa value of "1" in the AdMob extras marks the request as non-personalized.
        assertEquals("1", bannerExtras(activity).get(AdMobAdapter.class).getString("npa"));

        // A flag left true by an earlier run outside the EEA yields to the stored choice.
        SharedPrefUtil.putBoolean(activity, "isPersonalized", true);
        // The second launch shares the same preferences, both the app's file and the stub's
        // consent file.
        assertEquals("1", bannerExtras(launch()).get(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void personalizedChoiceIsKeptAndNextStartLoadsAdsAtOnce() {
        MainActivity1 first = launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SharedPrefUtil.getBoolean(first, "isPersonalized", false));
        // An empty extras map means no npa bundle was added, so the request is personalized.
        assertTrue(bannerExtras(first).isEmpty());
        // The run that showed the form holds no interstitial even after idling, unlike the next
        // start below.
        assertNull(ReflectionHelpers.getField(first, "mInterstitialAd"));

        MainActivity1 activity = launch();
        // The latest dialog must not be showing, so the second start opened no consent form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bannerExtras(activity).isEmpty());

        // With the interstitial loaded, a card shows it first and opens the category once closed.
        activity.findViewById(R.id.cv_eid).performClick();
        // Nothing has started yet: the ad stands between the card and its category.
        assertNull(shadowOf(activity).getNextStartedActivity());
        closeAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("eid", intent.getStringExtra("type"));
    }

    @Test
    public void eachCardOpensItsCategory() {
        MainActivity1 activity = launch();
        String[] types = {"hands", "foot", "bridl", "eid"};
        for (int i = 0; i < CARDS.length; i++) {
            activity.findViewById(CARDS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each turn of the loop sees
            // only the start its own card caused.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
    }

    @Test
    public void privacyMenuOpensPrivacyPolicyPage() {
        MainActivity1 activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_privacyp);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        WebView webView = policy.findViewById(R.id.wv_privacy);
        // The page is checked by the URL the WebView shadow last recorded, not by any loaded
        // content.
        assertEquals(policy.getString(R.string.privacy_policy_link), shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * The rate dialog is an androidx AlertDialog, which is not a platform AlertDialog, so
     * ShadowAlertDialog.getLatestAlertDialog would not return it.
     */
    private static androidx.appcompat.app.AlertDialog rateDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateMenuRemindsLaterOrRatesThenBackLeaves() {
        MainActivity1 activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        androidx.appcompat.app.AlertDialog dialog = rateDialog();
        View later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Remind Me Later", ((TextView) later).getText().toString());
        later.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=eid.design.mehndi.mehndidesigns", market.getDataString());

        // After the neutral tap, back finishes at once instead of showing the rate dialog as in
        // the test below.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeRatingAsksWithExitThatCloses() {
        MainActivity1 activity = launch();
        activity.onBackPressed();
        // Before any rating, back shows the rate dialog instead of finishing.
        assertFalse(activity.isFinishing());
        View exit = rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Exit", ((TextView) exit).getText().toString());
        exit.performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
