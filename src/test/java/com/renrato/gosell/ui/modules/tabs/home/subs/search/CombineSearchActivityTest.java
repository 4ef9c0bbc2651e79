/*
 * Drives the combined search screen under Robolectric against a local backend that starts before
 * each test and shuts down after it. The first test opens search from the home button and checks
 * the history, suggestion and result panels as a keyword is typed, submitted and cleared. The
 * second opens search from a deep link whose keyword matches nothing and expects the no-result
 * panel. The private search helper re-sends the keyboard's search action until the results
 * container is visible, so each test waits on that panel and not on a fixed delay.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.tabs.home.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gosellbackend.GoSellBackend;

/**
 * The h1500dp qualifier gives every test in this class a 1500dp-tall screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CombineSearchActivityTest {

    private GoSellBackend backend;
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        backend = AppRunner.startBackend();
        main = ShopScreens.openMain();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * True only for View.VISIBLE, so INVISIBLE and GONE both count as hidden. It throws a
     * NullPointerException if the id is not in the screen's layout.
     */
    private static boolean shown(CombineSearchActivity search, int id) {
        return search.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types the keyword, then sends the keyboard's search action until the results show (the screen ignores it while suggestions load). */
    private static void search(CombineSearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.search_src_text);
        input.setText(keyword);
        // The action is sent again on every check of the condition, and the assertion fails if the
        // results container never becomes visible within waitFor's limit.
        assertTrue(AppRunner.waitFor(() -> {
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return shown(search, R.id.rlSearchResultContainer);
        }));
    }

    @Test
    public void homeSearchSuggestsWhileTypingListsMatchesAndKeepsHistory() throws Exception {
        main.findViewById(R.id.btn_search).performClick();
        // The click does not create the screen itself: the intent it fired is collected here, and
        // AppRunner.start then builds the search activity from it.
        Intent intent = AppRunner.nextStarted(2000);
        CombineSearchActivity search = (CombineSearchActivity) AppRunner.start(intent).get();
        // With nothing searched yet, the no-history panel is the first thing shown.
        assertTrue(shown(search, R.id.llNoSearchHistory));

        ((EditText) search.findViewById(R.id.search_src_text)).setText("shirt");
        // Setting the text without the search action only brings up suggestions, and the matching
        // product appears among them.
        ShopScreens.await(search, "Cotton T-shirt");
        assertTrue(shown(search, R.id.rlSearchSuggestionResultContainer));
        search(search, "shirt");
        assertTrue(shown(search, R.id.rlSearchResultContainer));
        ShopScreens.await(search, "Cotton T-shirt");
        // The results hold only matches, so the mug from the same catalog must be absent.
        assertFalse(AppRunner.screenText(search).contains("Ceramic mug"));

        ((EditText) search.findViewById(R.id.search_src_text)).setText("");
        // Clearing the box switches back to history, which now lists the keyword "shirt" that was
        // just submitted.
        ShopScreens.await(search, "shirt");
        assertTrue(shown(search, R.id.rlSearchHistoryContainer));
    }

    @Test
    public void searchLinkWithoutMatchShowsTheEmptyState() throws Exception {
        Intent intent = ShopScreens.homeLink(main, "search?q=zzz");
        // The link's q parameter reaches the screen as the Search_Keyword extra.
        assertEquals("zzz", intent.getStringExtra("Search_Keyword"));
        CombineSearchActivity search = (CombineSearchActivity) AppRunner.start(intent).get();
        // The keyword is still submitted through the helper, which needs the results container to
        // show; the no-result panel is checked after that.
        search(search, "zzz");
        assertTrue(shown(search, R.id.llNoResultFound));
    }
}
