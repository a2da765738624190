/*
 * Runs searches from Home, started either by the search icon or by the keyboard's search action.
 * It checks the three result tabs with their counts, the rows of each tab, and the activity that a
 * tapped row opens. tabs reads the three tab labels; rows waits until every adapter item has a
 * child view and collects each row's main text; row returns one child view to click.
 * AppHost.follow returns the activity started by that click, and its intent extras name the chosen
 * family, crop or variety.
 */
package com.garvavo.cropwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garvavo.cropwiki.Activities.CropsActivity;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.VarietyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Search from Home: each word looked up as a prefix in the tags of families, crops and varieties. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aCropFoundFromHomeOpensItsVarieties() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        ((EditText) home.findViewById(R.id.et_HomeFragment_Search)).setText("tomato");
        home.findViewById(R.id.tv_HomeActivity_SearchIcon).performClick();
        // Results count as ready once the varieties tab label ends with the closing bracket around
        // its count.
        AppHost.waitFor(() -> AppHost.text(home, R.id.tv_SearchResultFragment_Varieties).endsWith(")"));
        assertEquals("Search result", home.titleText.getText().toString());
        // Searching for tomato finds no family, one crop and two varieties.
        assertEquals(Arrays.asList("Crop families(0)", "Crop(1)", "Varieties(2)"), tabs(home));

        home.findViewById(R.id.tv_SearchResultFragment_Crops).performClick();
        // Clicking the crops tab refills the same list with that tab's rows.
        assertEquals(Collections.singletonList("Tomato"), rows(home));
        row(home, 0).performClick();
        // follow returns the activity the row click started. Its cropId extra, 11, identifies the
        // tapped crop.
        Activity varieties = AppHost.follow(home);
        assertTrue(varieties instanceof VarietyActivity);
        assertEquals(11, varieties.getIntent().getIntExtra("cropId", 0));
        assertEquals("Tomato", AppHost.text(varieties, R.id.tv_CropActivity_ActionBar_Title));
        assertEquals(Arrays.asList("Red Star", "Golden Plum"), AppHost.shownTiles(varieties));
    }

    @Test
    public void everyWordIsSearchedAsAPrefixAndEachTabOpensItsScreen() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        EditText search = home.findViewById(R.id.et_HomeFragment_Search);
        // The two partial words together yield one family, one crop and two varieties.
        search.setText("gou chil");
        // Fires the keyboard's search action instead of clicking the search icon.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> AppHost.text(home, R.id.tv_SearchResultFragment_Varieties).endsWith(")"));
        assertEquals(Arrays.asList("Crop families(1)", "Crop(1)", "Varieties(2)"), tabs(home));

        // Right after a search, the list shows the families tab.
        assertEquals(Collections.singletonList("Cucurbitaceae"), rows(home));
        row(home, 0).performClick();
        Activity crops = AppHost.follow(home);
        assertTrue(crops instanceof CropsActivity);
        assertEquals(2, crops.getIntent().getIntExtra("familyId", 0));
        assertEquals(Arrays.asList("Cucumber", "Watermelon"), AppHost.shownTiles(crops));

        home.findViewById(R.id.tv_SearchResultFragment_Crops).performClick();
        assertEquals(Collections.singletonList("Chilli"), rows(home));
        home.findViewById(R.id.tv_SearchResultFragment_Varieties).performClick();
        assertEquals(Arrays.asList("Green Flame", "Ruby Dry"), rows(home));
        // Row 1, the second variety, opens the details activity with varietyId 112.
        row(home, 1).performClick();
        Activity details = AppHost.follow(home);
        assertTrue(details instanceof VarietiesDetailsActivity);
        assertEquals(112, details.getIntent().getIntExtra("varietyId", 0));
    }

    @Test
    public void aWordThatMatchesNothingFindsNothing() throws Exception {
        HomeActivity home = AppHost.signedInHome("Asha");
        ((EditText) home.findViewById(R.id.et_HomeFragment_Search)).setText("tomato");
        home.findViewById(R.id.tv_HomeActivity_SearchIcon).performClick();
        // Waits for the exact first result, Varieties(2), so the later Varieties(0) can only come
        // from the second search.
        AppHost.waitFor(() -> AppHost.text(home, R.id.tv_SearchResultFragment_Varieties).equals("Varieties(2)"));

        // The second search uses the result screen's own search box, not Home's.
        EditText again = home.findViewById(R.id.et_SearchResultFragment_Search);
        again.setText("okra");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> AppHost.text(home, R.id.tv_SearchResultFragment_Varieties).equals("Varieties(0)"));
        assertEquals(Arrays.asList("Crop families(0)", "Crop(0)", "Varieties(0)"), tabs(home));
        // With no results, the list is hidden and the no-data text is shown in its place.
        assertEquals(View.GONE, home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_SearchResultFragment_NoData).getVisibility());
        assertEquals("No result found", AppHost.text(home, R.id.tv_SearchResultFragment_NoData));
    }

    private static List<String> tabs(HomeActivity home) {
        return Arrays.asList(AppHost.text(home, R.id.tv_SearchResultFragment_Families),
                AppHost.text(home, R.id.tv_SearchResultFragment_Crops),
                AppHost.text(home, R.id.tv_SearchResultFragment_Varieties));
    }

    /** The main texts of the result rows of the selected tab. */
    private static List<String> rows(HomeActivity home) {
        ListView list = home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails);
        // Waits until every adapter item has a created child view, because getChildAt reaches only
        // created views.
        AppHost.waitFor(() -> list.getChildCount() == list.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the first visible text of each row's main text view. A row with no visible
            // main text would make get(0) throw.
            texts.add(AppHost.visibleTexts(list.getChildAt(i).findViewById(R.id.tv_listitemSearch_MainText)).get(0));
        }
        return texts;
    }

    private static View row(HomeActivity home, int position) {
        // getChildAt reaches only created child views, so position must be one of the rows that
        // rows has already seen.
        return ((ListView) home.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails)).getChildAt(position);
    }
}
