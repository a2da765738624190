/*
 * Checks favourites from end to end: marking varieties on their details screen, the Favorites grid
 * in Home's drawer, unmarking from a tile, and the login prompt a guest gets instead. On the
 * details screen, the share button opens a popup, and its Favorite item toggles the mark and shows
 * a toast. showTiles waits until the grid's adapter holds the expected count and a rating has been
 * bound. storedFavourites reads the marked ids back from the database as the child keys under the
 * user's favourites node.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.lastView;
import static com.garvavo.cropwiki.AppHost.openFromSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Marking and unmarking favourites and the Favorites list (J13, J14). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouritesTest {
    /**
     * Both guest paths, the drawer and the details popup, are checked against this one exact
     * wording.
     */
    private static final String LOGIN_REQUIRED = "You need to login to use this feature. Do you want to login?";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void markTwoSeeBothUnmarkOneSeeOneLeft() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        // Only variety 102 gets a rating, so only its tile shows "4.0", and showTiles waits on
        // that text.
        AppHost.addReview(102, 4);

        // Search results 0 and 1 for "tomato" are varieties 101 and 102, as the stored ids below
        // confirm.
        markFavourite(openFromSearch(home, "tomato", 0));
        markFavourite(openFromSearch(home, "tomato", 1));
        assertEquals(Arrays.asList("101", "102"), storedFavourites());

        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        RecyclerView tiles = showTiles(home, 2);
        // Red Star has no rating, so its tile shows only its name; the rated tile lists its rating
        // before its name.
        assertEquals(Arrays.asList("Red Star"), AppHost.visibleTexts(tiles.getChildAt(0)));
        assertEquals(Arrays.asList("4.0", "Golden Plum"), AppHost.visibleTexts(tiles.getChildAt(1)));

        AppHost.openTile(home, tiles, 0);
        assertEquals(View.VISIBLE, lastView(home, R.id.tv_VarietyDetailsFragment_favMarked).getVisibility());
        assertEquals("Red Star", home.titleText.getText().toString());
        // Tapping Favorite on a variety that is already marked removes the mark, which is the
        // reverse of markFavourite.
        lastView(home, R.id.fab_VarietyDetailsFragment_Share).performClick();
        lastView(home, R.id.ll_Dialog_VarietyDetails_Favorite).performClick();
        // The condition is never true, so this call just runs the main looper for 200 ms, which
        // lets the toast and the database write land.
        AppHost.idleUntil(() -> false, 200);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lastView(home, R.id.tv_VarietyDetailsFragment_favMarked).getVisibility());
        assertEquals(Arrays.asList("102"), storedFavourites());

        // Back returns to the grid, which must reload and now show only the rated variety.
        home.backText.performClick();
        tiles = showTiles(home, 1);
        assertEquals(Arrays.asList("4.0", "Golden Plum"), AppHost.visibleTexts(tiles));
    }

    @Test
    public void noFavouritesSaysSo() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        // The test waits for the fragment's view and then two more seconds, so a late load still
        // has to end on the no-data message.
        AppHost.idleUntil(() -> home.findViewById(R.id.tv_FavoriteFragment_NoData) != null, 5_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Favorites", home.titleText.getText().toString());
        assertEquals(Arrays.asList("No favorites yet"), AppHost.visibleTexts(home.findViewById(R.id.ll_FavoriteFragment_NoData)));
    }

    @Test
    public void guestIsAskedToLogInInsteadOfMarking() throws Exception {
        HomeActivity home = AppHost.guestHome();

        home.findViewById(R.id.tv_HomeActivity_Drawer_Favorites).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // contains is used because the dialog holds other texts besides the prompt.
        assertTrue(AppHost.visibleTexts(prompt.getWindow().getDecorView()).contains(LOGIN_REQUIRED));
        prompt.findViewById(R.id.tv_DialogOtherUser_Cancel).performClick();

        VarietiesDetailsActivity details = openFromSearch(home, "tomato", 0);
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_Favorite).performClick();
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppHost.visibleTexts(prompt.getWindow().getDecorView()).contains(LOGIN_REQUIRED));
        // The heart must stay hidden, since a guest's tap asks for a login and marks nothing.
        assertEquals(View.GONE, details.findViewById(R.id.tv_VarietyDetailsFragment_favMarked).getVisibility());
        prompt.findViewById(R.id.tv_DialogOtherUser_Ok).performClick();
        // OK on the prompt starts the login screen from the details activity itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the popup and taps Favorite: toast, heart shown; then leaves the details screen. */
    private static void markFavourite(VarietiesDetailsActivity details) {
        // The heart must start hidden, so each call needs a variety that is not yet marked.
        View heart = details.findViewById(R.id.tv_VarietyDetailsFragment_favMarked);
        assertEquals(View.GONE, heart.getVisibility());
        details.findViewById(R.id.fab_VarietyDetailsFragment_Share).performClick();
        details.findViewById(R.id.ll_Dialog_VarietyDetails_Favorite).performClick();
        AppHost.idleUntil(() -> false, 200);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, heart.getVisibility());
        // Back finishes the details activity, so the next openFromSearch starts again from Home.
        details.findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Back).performClick();
        assertTrue(details.isFinishing());
    }

    /** Waits for the Favorites grid to show this many tiles with their ratings. */
    private static RecyclerView showTiles(HomeActivity home, int count) {
        AppHost.idleUntil(() -> home.findViewById(R.id.recycler_view) != null, 5_000);
        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        // The wait needs both the count and a bound "4.0", because every caller expects variety
        // 102's rating among the tiles. The result of idleUntil is ignored here, so a timeout
        // shows up as a later assertion failing.
        AppHost.idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == count
                && AppHost.visibleTexts(tiles).contains("4.0"), 10_000);
        return tiles;
    }

    /** The variety ids stored as the signed-in user's favourites. */
    private static List<String> storedFavourites() {
        List<String> ids = new ArrayList<>();
        // Each child's key is a variety id, so the list reads, for example, ["101", "102"] after
        // both are marked.
        for (DataSnapshot child : AppHost.read(AppHost.favourites()).getChildren()) ids.add(child.getKey());
        return ids;
    }
}
