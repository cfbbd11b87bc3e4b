/*
 * Robolectric tests of the category grid, MainActivity: each category's title, design count and
 * two equally spaced columns, the default category when no extra is given, and how a tap opens
 * ImageViewActivity, with an interstitial placed first on some taps according to the shared
 * Constants.interstitialcount. The idle and closeAd helpers come from CategoryScreenTest.
 */
package eid.design.mehndi.mehndidesigns;

import static eid.design.mehndi.mehndidesigns.CategoryScreenTest.closeAd;
import static eid.design.mehndi.mehndidesigns.CategoryScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesignGridTest {

    /** Opens a category's grid as the category screen does: an intent with extra "type". */
    private static MainActivity open(String type) {
        // Building the intent directly bypasses MainActivity1, so the only input is the type
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("type", type);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void tap(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_designs);
        // Only laid-out holders are found, so positions beyond the first screen would give null
        // here.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void eachCategoryShowsItsDesignsInTwoEquallySpacedColumns() {
        String[] types = {"hands", "foot", "bridl", "eid"};
        String[] titles = {"Hand Designs", "Foot Designs", "Bridal Designs", "Eid Designs"};
        // Expected image counts per category; adding or removing a category's drawables needs
        // these updated.
        int[] counts = {44, 13, 39, 19};
        for (int i = 0; i < types.length; i++) {
            MainActivity activity = open(types[i]);
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
            RecyclerView grid = activity.findViewById(R.id.rv_designs);
            assertEquals(counts[i], grid.getAdapter().getItemCount());
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

            // 16 px at both edges and between the columns, and both columns as wide.
            ImageView left = (ImageView) grid.getChildAt(0);
            ImageView right = (ImageView) grid.getChildAt(1);
            // For a spacing of 16 over 2 spans, EqualSpacingItemDecoration gives column 0 left 16
            // and right 8 (1*16/2), and column 1 left 8 (16-16/2) and right 16: 16 at each edge
            // and 8+8 between the columns.
            assertEquals(16, left.getLeft());
            assertEquals(16, right.getLeft() - left.getRight());
            assertEquals(16, grid.getWidth() - right.getRight());
            assertEquals(left.getWidth(), right.getWidth());
            // Both cells sit in the first row, which alone gets the top spacing.
            assertEquals(left.getTop(), right.getTop());
        }
    }

    @Test
    public void withoutCategoryExtraShowsHandDesigns() {
        // No intent and so no type extra: the screen falls back to the hand designs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Hand Designs", activity.getSupportActionBar().getTitle().toString());
        assertEquals(44, ((RecyclerView) activity.findViewById(R.id.rv_designs)).getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheWholePictureOfThatDesign() {
        // The counter is static and outlives each activity, so it is reset for a known start.
        Constants.interstitialcount = 0;
        MainActivity activity = open("hands");
        tap(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the drawable id itself, which ImageViewActivity shows unchanged.
        assertEquals(R.drawable.hands2, intent.getIntExtra("picture", 0));

        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        ImageView picture = image.findViewById(R.id.iv_picture);
        // getCreatedFromResId tells which resource the shown drawable was decoded from.
        assertEquals(R.drawable.hands2, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everySecondTapShowsTheLoadedAdBeforeTheImage() {
        Constants.interstitialcount = 0;
        MainActivity activity = open("foot");
        tap(activity, 0);
        assertEquals(R.drawable.foot1, shadowOf(activity).getNextStartedActivity().getIntExtra("picture", 0));
        // The first tap, at count 0, opens the image directly and raises the count to 1.
        assertEquals(1, Constants.interstitialcount);

        tap(activity, 1);
        // The second tap, at count 1, shows the ad, and nothing starts until it is closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        closeAd();
        assertEquals(R.drawable.foot2, shadowOf(activity).getNextStartedActivity().getIntExtra("picture", 0));
        assertEquals(2, Constants.interstitialcount);
    }
}
