/*
 * Adds reviews to variety 101 through the header controls of two hosts: HomeActivity with its
 * fragments, and VarietiesDetailsActivity. Both follow the same path: share button, the dialog's
 * reviews row, the reviews list, Add, a rating and text, then Save back to the list. Each path
 * checks the rows, the per-star counts and the average, and also what AppHost.server stores. Views
 * are looked up again with lastView or findViewById after every step because the fragment on
 * screen changes, and idleUntil waits for each step to settle.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.lastView;
import static com.garvavo.cropwiki.AppHost.text;
import static com.garvavo.cropwiki.AppHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.fragments.AddReviewFragment;
import com.garvavo.cropwiki.fragments.VarietyReviewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Rating and reviewing a variety, in Home and in the variety details screen (J16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReviewsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void twoReviewsAddedInHomeShowInTheListWithTheNewAverage() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        AppHost.storeFavourite(101);
        AppHost.openFavourite(home, 0);
        lastView(home, R.id.fab_VarietyDetailsFragment_Share).performClick();
        lastView(home, R.id.ll_Dialog_VarietyDetails_Reviews).performClick();
        // Waits until the reviews fragment is on top with a view and its empty-data block is
        // shown. Only then is the empty state checked.
        AppHost.idleUntil(() -> top(home) instanceof VarietyReviewsFragment && top(home).getView() != null
                && lastView(home, R.id.ll_ReviewsFragment_NoData).isShown(), 10_000);
        assertEquals("Reviews", home.titleText.getText().toString());
        assertEquals(Arrays.asList("No reviews available"), AppHost.visibleTexts(lastView(home, R.id.ll_ReviewsFragment_NoData)));

        // Ratings 4 and 5 give the average (4 + 5) / 2 = 4.5, and one review each in the five-star
        // and four-star counts.
        addReviewInHome(home, 4, "Firm fruit");
        addReviewInHome(home, 5, "Good yield");

        ListView list = (ListView) lastView(home, R.id.lv_ReviewsFragment_reviewsList);
        // Polls until both rows exist and the average has reached 4.5, and only then reads them.
        AppHost.idleUntil(() -> list.getChildCount() == 2 && ((RatingBar) lastView(home, R.id.rb_Reviewframent_AverageReview)).getRating() == 4.5f, 10_000);
        // The newest review is listed first. The rating-5 review, added second, is row 0, and the
        // rating-4 review is row 1.
        assertEquals(Arrays.asList("Asha", "Good yield"), texts(list.getChildAt(0)));
        assertEquals(5f, ((RatingBar) list.getChildAt(0).findViewById(R.id.ratingBar_Reviewframent)).getRating(), 0f);
        assertEquals(Arrays.asList("Asha", "Firm fruit"), texts(list.getChildAt(1)));
        assertEquals(4.5f, ((RatingBar) lastView(home, R.id.rb_Reviewframent_AverageReview)).getRating(), 0f);
        assertEquals("2 Reviews of Red Star", text(lastView(home, R.id.tv_Reviewfragment_totalReview)));
        assertEquals("1", text(lastView(home, R.id.tv_Reviewfragment_5starReview)));
        assertEquals("1", text(lastView(home, R.id.tv_Reviewfragment_4starReview)));
        assertEquals("0", text(lastView(home, R.id.tv_Reviewfragment_1starReview)));
        assertEquals(View.GONE, lastView(home, R.id.ll_ReviewsFragment_NoData).getVisibility());
        // The server must hold exactly two reviews, so each Save stored one review and none was
        // stored twice.
        assertEquals(2, AppHost.server.getReviews(101).size());
    }

    @Test
    public void zeroRatingIsRefusedThenARatedReviewIsListed() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        VarietiesDetailsActivity details = AppHost.openFromSearch(home, "tomato", 0);
        // Same share-and-reviews path as in Home, but here the header controls are the activity's
        // titleView, addButton and applyButton.
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_Reviews).performClick();
        AppHost.idleUntil(() -> details.findViewById(R.id.ll_ReviewsFragment_NoData) != null
                && details.findViewById(R.id.ll_ReviewsFragment_NoData).isShown(), 10_000);
        assertEquals("Reviews", details.titleView.getText().toString());
        assertEquals(View.VISIBLE, details.addButton.getVisibility());

        details.addButton.performClick();
        AppHost.idleUntil(() -> details.findViewById(R.id.ratingBar1) != null, 5_000);
        assertEquals("Add review", details.titleView.getText().toString());
        ((EditText) details.findViewById(R.id.et_AddaNoteFragment_TextArea)).setText("Not rated");
        // Saving with no stars is refused: the Save review toast appears, the Add review title
        // stays and the server gets nothing.
        details.applyButton.performClick();
        // Because the condition is never true, idleUntil simply runs the looper for the full 300
        // ms.
        AppHost.idleUntil(() -> false, 300);
        assertEquals("Save review", ShadowToast.getTextOfLatestToast());
        assertEquals("Add review", details.titleView.getText().toString());
        assertTrue(AppHost.server.getReviews(101).isEmpty());

        ((RatingBar) details.findViewById(R.id.ratingBar1)).setRating(3);
        details.applyButton.performClick();
        ListView list = details.findViewById(R.id.lv_ReviewsFragment_reviewsList);
        // Polls for one row and a total that starts with 1 before the exact label is compared.
        AppHost.idleUntil(() -> list.getChildCount() == 1
                && text(details.findViewById(R.id.tv_Reviewfragment_totalReview)).startsWith("1 "), 10_000);
        assertEquals(Arrays.asList("Asha", "Not rated"), texts(list.getChildAt(0)));
        assertEquals("1 Reviews of Red Star", text(details.findViewById(R.id.tv_Reviewfragment_totalReview)));
        assertEquals("Reviews", details.titleView.getText().toString());
        // The stored review carries the rating 3 that was set after the refusal.
        assertEquals(3, AppHost.server.getReviews(101).get(0).getRating());
    }

    /** Header Add, a rating and a text, header Save: back on the reviews list. */
    private static void addReviewInHome(HomeActivity home, int stars, String review) {
        // addText and applyText are Home's header Add and Save controls.
        home.addText.performClick();
        AppHost.idleUntil(() -> top(home) instanceof AddReviewFragment && top(home).getView() != null, 5_000);
        assertEquals("Add review", home.titleText.getText().toString());
        ((RatingBar) lastView(home, R.id.ratingBar1)).setRating(stars);
        ((EditText) lastView(home, R.id.et_AddaNoteFragment_TextArea)).setText(review);
        home.applyText.performClick();
        // After Save, the list fragment returns. The extra 300 ms idle lets it settle before the
        // next review or the assertions.
        AppHost.idleUntil(() -> top(home) instanceof VarietyReviewsFragment, 10_000);
        AppHost.idleUntil(() -> false, 300);
    }

    /** The texts of a review row other than its date. */
    private static java.util.List<String> texts(View row) {
        java.util.List<String> texts = AppHost.visibleTexts(row);
        // remove(Object) drops the first entry equal to the date text. Rows can then be compared
        // without their date.
        texts.remove(text(row.findViewById(R.id.tv_Reviewframent_Date)));
        return texts;
    }
}
