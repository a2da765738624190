/*
 * Drives the catalogue through the real activities. Each test starts the host fresh and stops it
 * afterwards, seeds or changes data, and opens the catalogue from the home drawer. Robolectric
 * does not create started activities by itself, so each screen a tap starts is created by
 * AppHost.follow before it is checked. The first test walks from families to crops, varieties and
 * a variety's details with a review and a favourite in place. The second changes the database
 * before the guest home is built, so an inactive crop and a variety without an English name are
 * left out of the lists.
 */
package com.garvavo.cropwiki;

import static com.garvavo.cropwiki.AppHost.addReview;
import static com.garvavo.cropwiki.AppHost.guestHome;
import static com.garvavo.cropwiki.AppHost.openFromDrawer;
import static com.garvavo.cropwiki.AppHost.shownTiles;
import static com.garvavo.cropwiki.AppHost.signedInHome;
import static com.garvavo.cropwiki.AppHost.storeFavourite;
import static com.garvavo.cropwiki.AppHost.text;
import static com.garvavo.cropwiki.AppHost.tile;
import static com.garvavo.cropwiki.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.CropsActivity;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.VarietyActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** Browsing the catalogue: the drawer's crop families, a family's crops, a crop's varieties, a variety's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void walksFromTheFamiliesToAVarietysDetails() throws Exception {
        HomeActivity home = signedInHome("Asha");
        // Together these produce the later badges: variety 101 is the first variety tile, showing
        // the 4.0 rating, and 102 is the second, showing the mark.
        addReview(101, 4);
        storeFavourite(102);

        openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Catalog);
        assertEquals("Crop families", home.titleText.getText().toString());
        ListView families = home.findViewById(R.id.lv_FamilyFragment_FamilyList);
        // The two rows' expected lists are in different orders, so the assertions pin the exact
        // order visibleTexts returns, not just which texts are present.
        assertEquals(2, families.getChildCount());
        assertEquals(Arrays.asList("2", "Crops", "SOLANACEAE"), AppHost.visibleTexts(families.getChildAt(0)));
        assertEquals(Arrays.asList("CUCURBITACEAE", "2", "Crops"), AppHost.visibleTexts(families.getChildAt(1)));
        assertNotNull(families.getChildAt(0).findViewById(R.id.iv_listitem_FamilyImg).getBackground());

        // Fires the list's item listener for position 0 with id 0, as a tap on the first row
        // would.
        families.performItemClick(families.getChildAt(0), 0, 0);
        Activity crops = AppHost.follow(home);
        assertTrue(crops instanceof CropsActivity);
        // The family listed in capitals appears title-cased as the crops screen's title.
        assertEquals("Solanaceae", text(crops, R.id.tv_CropActivity_ActionBar_Title));
        assertEquals(Arrays.asList("Tomato", "Chilli"), shownTiles(crops));

        tile(crops, 0).performClick();
        Activity varieties = AppHost.follow(crops);
        assertTrue(varieties instanceof VarietyActivity);
        assertEquals("Tomato", text(varieties, R.id.tv_CropActivity_ActionBar_Title));
        assertEquals(Arrays.asList("Red Star", "Golden Plum"), shownTiles(varieties));
        // The second tile's mark becomes visible only some time after the tiles are shown, so the
        // test waits for it before checking the settled badge states below.
        waitFor(() -> tile(varieties, 1).findViewById(R.id.tv_cropMasonry_Mark4).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tile(varieties, 0).findViewById(R.id.ll_VarietyMasonryFragment_avgRating4).getVisibility());
        assertEquals("4.0", ((TextView) tile(varieties, 0).findViewById(R.id.tv_VarietyMasonryFragment_avgRating4)).getText().toString());
        assertEquals(View.GONE, tile(varieties, 1).findViewById(R.id.ll_VarietyMasonryFragment_avgRating4).getVisibility());
        // The first tile's mark is INVISIBLE, which keeps its space, while the second tile's
        // rating block is GONE, which removes it from the layout.
        assertEquals(View.INVISIBLE, tile(varieties, 0).findViewById(R.id.tv_cropMasonry_Mark4).getVisibility());
        assertEquals(View.VISIBLE, tile(varieties, 1).findViewById(R.id.tv_cropMasonry_Mark4).getVisibility());

        tile(varieties, 0).performClick();
        Activity details = AppHost.follow(varieties);
        assertTrue(details instanceof VarietiesDetailsActivity);
        // getIntExtra falls back to 0 when the extra is missing, so reading 101 proves the first
        // tile opened the variety that carries the seeded review.
        assertEquals(101, details.getIntent().getIntExtra("varietyId", 0));
        // The name is filled in after the details screen is created, so the test waits up to five
        // seconds for it.
        AppHost.idleUntil(() -> AppHost.visibleTexts(details.getWindow().getDecorView()).contains("Red Star"), 5_000);
        assertTrue(AppHost.visibleTexts(details.getWindow().getDecorView()).contains("Red Star"));
    }

    @Test
    public void listsOnlyActiveCropsAndVarietiesNamedInTheLanguage() throws Exception {
        // These writes under the "IN" branch happen before guestHome builds any screen, so every
        // list loads already changed. The single tiles expected below show that crop 12 is the
        // chilli and variety 102 is the second tomato variety.
        DatabaseReference catalog = FirebaseDatabase.getInstance().getReference().child("IN");
        catalog.child("crops").child("12").child("status").setValue("I");
        catalog.child("varieties").child("102").child("EN").removeValue();
        HomeActivity home = guestHome();

        openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Catalog);
        ListView families = home.findViewById(R.id.lv_FamilyFragment_FamilyList);
        families.performItemClick(families.getChildAt(0), 0, 0);
        Activity crops = AppHost.follow(home);
        assertEquals(Collections.singletonList("Tomato"), shownTiles(crops));

        tile(crops, 0).performClick();
        Activity varieties = AppHost.follow(crops);
        assertEquals(Collections.singletonList("Red Star"), shownTiles(varieties));
        // With only one variety left, the screen is still expected to stay open rather than
        // finish.
        assertFalse(varieties.isFinishing());
    }
}
