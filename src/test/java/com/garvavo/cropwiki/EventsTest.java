/*
 * Drives the Events screen from Home's drawer under Robolectric, against the host that AppHost
 * starts before each test and stops after it. One test goes from the list of two events into the
 * later event's variety tiles and then to a variety's details screen. The other two tests first
 * delete parts of the seeded database: one shows that an event missing a detail is left out, the
 * other shows the empty-list message. Each test expects the seed to list two events for country IN
 * in the order shown, with the second one linking two varieties.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The drawer's Events: the events of the country in the language, and an event's varieties. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventsTest {

    @Before
    public void setUp() throws Exception {
        // Tests that delete database nodes do so after this call, so the host must be started
        // before any data is touched.
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void anEventOpensItsVarietiesWithTheirRatings() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        // A single rating of 3 for variety 111, stored before the screen opens, makes its tile's
        // average read 3.0.
        AppHost.addReview(111, 3);

        AppHost.openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Events);
        assertEquals("Events", home.titleText.getText().toString());
        ListView events = home.findViewById(R.id.lv_EventsFragment_EventList);
        // Counting children works because both rows fit the 640dp-high screen set by @Config; a
        // ListView holds views only for the rows it draws.
        assertEquals(2, events.getChildCount());
        assertEquals(Arrays.asList("Tomato field day", "2019-11-12", "›"), AppHost.visibleTexts(events.getChildAt(0)));
        assertEquals(Arrays.asList("Seed fair", "2019-12-03", "›"), AppHost.visibleTexts(events.getChildAt(1)));

        // Tapping row 1 (the seed fair) opens its varieties inside Home and does not start a new
        // activity, which is why the title changes on the same activity.
        events.performItemClick(events.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("Green Flame", "Sugar Belle"), AppHost.shownTiles(home));
        assertEquals("Seed fair", home.titleText.getText().toString());
        View greenFlame = AppHost.tile(home, 0);
        assertEquals("3.0", ((TextView) greenFlame.findViewById(R.id.tv_VarietyMasonryFragment_avgRating4)).getText().toString());
        // Only a tile with a rating shows the rating row; Sugar Belle has none in this test, so
        // its row is GONE.
        assertEquals(View.VISIBLE, greenFlame.findViewById(R.id.ll_VarietyMasonryFragment_avgRating4).getVisibility());
        assertEquals(View.GONE, AppHost.tile(home, 1).findViewById(R.id.ll_VarietyMasonryFragment_avgRating4).getVisibility());

        greenFlame.performClick();
        // The tile tap starts the details activity from Home, and follow returns that started
        // activity.
        Activity details = AppHost.follow(home);
        assertTrue(details instanceof VarietiesDetailsActivity);
        // The variety id travels as the "varietyId" extra; the default of 0 would show that the
        // extra was missing.
        assertEquals(111, details.getIntent().getIntExtra("varietyId", 0));
    }

    @Test
    public void anEventMissingADetailInTheLanguageIsLeftOut() throws Exception {
        // Only the English venue of event 1 is removed, and the guest reads in English, so that
        // event must vanish while the seed fair stays.
        FirebaseDatabase.getInstance().getReference().child("IN").child("events").child("1").child("EN").child("venue").removeValue();
        HomeActivity home = AppHost.guestHome();

        AppHost.openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Events);
        ListView events = home.findViewById(R.id.lv_EventsFragment_EventList);
        assertEquals(1, events.getChildCount());
        assertEquals(Arrays.asList("Seed fair", "2019-12-03", "›"), AppHost.visibleTexts(events.getChildAt(0)));
    }

    @Test
    public void noEventsSaysSo() throws Exception {
        // With the whole events node of IN gone, the list stays empty and the no-data text is
        // shown in its place.
        FirebaseDatabase.getInstance().getReference().child("IN").child("events").removeValue();
        HomeActivity home = AppHost.guestHome();

        AppHost.openFromDrawer(home, R.id.tv_HomeActivity_Drawer_Events);
        ListView events = home.findViewById(R.id.lv_EventsFragment_EventList);
        TextView noData = home.findViewById(R.id.tv_EventFragment_NoData);
        assertEquals(0, events.getChildCount());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No events available", noData.getText().toString());
    }
}
