/*
 * Checks the microwave range screens as a logged-in seeded user: the range popup opened by the
 * home screen's image2 button or by drawer row 2, the model lists per tab, a model's detail screen
 * with its tabs, videos and web link, and choosing a model, which fills the SELECTED_ preferences.
 * Further tests cover error and empty replies, going offline, the recipe category pages' arrows,
 * and restoring those pages after the process died. The helpers walk the top activity's view tree,
 * or every window root for popups, finding views by id and text. They wait through host.waitFor
 * because the lists fill in the background.
 */
package com.evdevan.whirlpoolrecipes;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.ModelDetailActivity;
import com.evdevan.whirlpoolrecipes.Activity.VideoDatailsActivity;
import com.evdevan.whirlpoolrecipes.Adapter.OurRangeDataAdapter;
import com.evdevan.whirlpoolrecipes.Adapter.VideoDataAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.ProductRangeFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 8: the range lists (home popup, drawer row 2), a model's details and selecting a model. */
@Config(qualifiers = "h800dp")
public class OurRangeTest extends AppTest {

    @Test
    public void countertopRangeListsItsModelsAndAModelOpensWithItsTabs() {
        login("seed@example.com", "secret123");
        click(R.id.image2);
        // pick taps the counter_top option in whichever window holds the range popup.
        pick(R.id.counter_top);
        rangeList("HotAir Convection 30");
        // Each tab has its own rvOurRecipe, so rangeList waits for the one that shows the model.
        tabs().getTabAt(1).select();
        rangeList("EasyHeat Solo 20");
        // A set is used because modelLists returns one list per rvOurRecipe in view-tree order,
        // not per tab; here there are three lists of two models.
        assertEquals(new HashSet<>(asList(asList("HotAir Convection 30", "HotAir Convection 25"),
                asList("QuartzGrill 25", "QuartzGrill 20"), asList("EasyHeat Solo 20", "EasyHeat Solo 25"))),
                new HashSet<>(modelLists()));

        openDetails("HotAir Convection 30");
        assertShows("\u20b917990");
        // This model has three tabs; the built-in oven below has no Panel tab.
        assertEquals(asList("Description", "Videos", "Panel"), tabTitles());
        assertShows("Convection baking");
        assertShows("Indian menu");
        tabs().getTabAt(2).select();
        assertShows("Jog dial");
        assertShows("Turn to set time, press to start.");

        // The Videos tab's list, with each row showing a title and a publish date.
        RecyclerView videos = list(R.id.recyclerViewFeature, VideoDataAdapter.class);
        assertEquals(asList("HotAir Convection 30: baking", "2018-03-04 10:00:00"), textsIn(videos));
        // AppTest's touch-based tapRow goes through the list's touch listener, and the video
        // screen then shows the row's own video id.
        tapRow(videos, 0);
        assertNotNull(host.waitForActivity(VideoDatailsActivity.class, WAIT));
        assertShows("Video vid301bakeD0");
    }

    @Test
    public void readMoreHandsOnTheModelsWebPage() {
        login("seed@example.com", "secret123");
        click(R.id.image2);
        pick(R.id.counter_top);
        openDetails("HotAir Convection 30");
        click(R.id.tvReadMore);
        // The web page is handed on as an ACTION_VIEW intent carrying the model's shop address,
        // while the details screen stays on top.
        assertEquals(Intent.ACTION_VIEW, host.handedOn.getAction());
        assertEquals("https://service.example/shop/301", host.handedOn.getDataString());
        assertTrue(host.top() instanceof ModelDetailActivity);
    }

    @Test
    public void builtInRangesFromTheDrawerListTheirModels() {
        MainActivity main = login("seed@example.com", "secret123");
        drawer(2);
        pick(R.id.built_oven);
        rangeList("ChefLine Oven 60");
        // A built-in range has a single list, so its tabs are hidden.
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        assertEquals(asList(asList("ChefLine Oven 60", "ChefLine Oven 73 Multi")), modelLists());

        openDetails("ChefLine Oven 73 Multi");
        assertEquals(asList("Description", "Videos"), tabTitles());
        assertShows("Triple glass door");
        // This model has no videos, so the Videos tab shows its empty text.
        assertShows("No video available");
        host.top().onBackPressed();
        // Back returns to MainActivity so drawer row 2 can open the built-in microwave range.
        host.waitForActivity(MainActivity.class, WAIT);

        drawer(2);
        pick(R.id.built_micro);
        rangeList("FlushFit Microwave 31");
        assertEquals(asList(asList("FlushFit Microwave 31", "FlushFit Microwave 25")), modelLists());
    }

    @Test
    public void selectingAModelSetsTheSelectedMicrowave() {
        MainActivity main = login("seed@example.com", "secret123");
        click(R.id.image2);
        pick(R.id.counter_top);
        tabs().getTabAt(2).select();
        rangeList("EasyHeat Solo 25");
        openDetails("EasyHeat Solo 25");
        // This model has no features, so its description shows the empty text.
        assertShows("No feature available");
        host.top().onBackPressed();
        host.waitForActivity(MainActivity.class, WAIT);

        // The row's tvSeletedModel button chooses the model. It switches content_frame to
        // RecipeFragment, shows MainActivity's static selected view and name, and stores the
        // model's data under the SELECTED_ keys.
        row(rangeList("EasyHeat Solo 20"), "EasyHeat Solo 20").findViewById(R.id.tvSeletedModel).performClick();
        host.settle();
        assertEquals(View.VISIBLE, MainActivity.selected.getVisibility());
        assertEquals("EasyHeat Solo 20", MainActivity.tv_nav.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RecipeFragment);
        // Both the model id key and the microwave id key receive the same id.
        assertEquals("321", prefs().getStringFromPreference("SELECTED_MODEL_ID", ""));
        assertEquals("321", prefs().getStringFromPreference("SELECTED_MICROWAVE_ID", ""));
        assertEquals("EasyHeat Solo 20", prefs().getStringFromPreference("SELECTED_MICROWAVE_NAME", ""));
        assertEquals("20 L", prefs().getStringFromPreference("SELECTED_MICROWAVE_CAPACITY", ""));
        assertEquals("Solo", prefs().getStringFromPreference("SELECTED_MICROWAVE_CATEGORY", ""));
        // Only the end of the image address is checked.
        assertTrue(prefs().getStringFromPreference("SELECTED_MICROWAVE_IMAGE", "").endsWith("/model_321.png"));
    }

    /** Taps the radio button of the home screen's range popup. */
    private void pick(int id) {
        // settle runs first so the popup exists. Every window root is searched because the popup
        // has its own window, apart from the activity's views.
        host.settle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View button = windows.getRootView(name).findViewById(id);
            if (button != null) {
                assertTrue(button.performClick());
                host.settle();
                return;
            }
        }
        throw new AssertionError("no popup with that option: " + host.visibleTexts());
    }

    private TabLayout tabs() {
        // ModelDetailActivity's tab bar has a different id from the range screen's.
        return (TabLayout) view(host.top() instanceof ModelDetailActivity ? R.id.RecipeDetailstabs : R.id.tabs);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) titles.add(tabs().getTabAt(i).getText().toString());
        return titles;
    }

    /** The range list that shows the model. */
    private RecyclerView rangeList(String model) {
        // A one-element array lets the lambda hand back its result; if several lists match, the
        // last one found wins.
        RecyclerView[] found = new RecyclerView[1];
        host.waitFor(() -> {
            for (View v : all(host.top().getWindow().getDecorView(), R.id.rvOurRecipe)) {
                if (row((RecyclerView) v, model) != null) found[0] = (RecyclerView) v;
            }
            return found[0] != null;
        }, WAIT);
        // waitFor's result is not read; this assert reports the failure with the texts on screen.
        assertNotNull(model + " not listed: " + host.visibleTexts(), found[0]);
        return found[0];
    }

    private List<List<String>> modelLists() {
        List<List<String>> lists = new ArrayList<>();
        for (View v : all(host.top().getWindow().getDecorView(), R.id.rvOurRecipe)) {
            RecyclerView rv = (RecyclerView) v;
            // rvOurRecipe lists whose adapter is not OurRangeDataAdapter are skipped.
            if (!(rv.getAdapter() instanceof OurRangeDataAdapter)) continue;
            List<String> names = new ArrayList<>();
            // Only laid-out children are read, so a list longer than its space gives only the
            // names shown.
            for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvModelName)).getText().toString());
            lists.add(names);
        }
        return lists;
    }

    private static View row(RecyclerView list, String model) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains compares whole texts, so "EasyHeat Solo 2" would not match a row showing
            // "EasyHeat Solo 20".
            if (textsIn(list.getChildAt(i)).contains(model)) return list.getChildAt(i);
        }
        return null;
    }

    private void openDetails(String model) {
        // The row's tvViewDetails opens ModelDetailActivity, which must then show the model's
        // name.
        row(rangeList(model), model).findViewById(R.id.tvViewDetails).performClick();
        assertNotNull(host.waitForActivity(ModelDetailActivity.class, WAIT));
        assertShows(model);
    }

    // Shared with VideosTest.

    /** The shown list with the id whose adapter is of the type, once it has rows. */
    RecyclerView list(int id, Class<?> adapter) {
        RecyclerView[] found = new RecyclerView[1];
        host.waitFor(() -> {
            for (View v : all(host.top().getWindow().getDecorView(), id)) {
                RecyclerView rv = (RecyclerView) v;
                // isShown leaves out the lists of tabs off screen, and a child count above zero
                // waits until rows are laid out.
                if (v.isShown() && adapter.isInstance(rv.getAdapter()) && rv.getChildCount() > 0) found[0] = rv;
            }
            return found[0] != null;
        }, WAIT);
        assertNotNull("no list of " + adapter.getSimpleName() + ": " + host.visibleTexts(), found[0]);
        return found[0];
    }

    static List<View> all(View view, int id) {
        List<View> found = new ArrayList<>();
        // The search is depth first, parent before children, so results come in tree order, and a
        // view that matches is still searched inside.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** The non-empty texts shown in the view, in order. */
    static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are skipped, so only words that are actually shown are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Issue 18: a model reply with status 1 but no data ends in the error popup instead of a crash. */
    @Test
    public void aModelReplyWithoutDataEndsInTheErrorPopup() {
        login("seed@example.com", "secret123");
        click(R.id.image2);
        pick(R.id.counter_top);
        // Only the next reply for this model has status 1 with an empty data array.
        answerOnce("/api/microwaves/301", "{\"status\":\"1\",\"message\":\"Model details\",\"data\":[]}");
        row(rangeList("HotAir Convection 30"), "HotAir Convection 30").findViewById(R.id.tvViewDetails).performClick();
        assertNotNull(host.waitForActivity(ModelDetailActivity.class, WAIT));
        assertShows("Something went wrong, please try again.");
    }

    /** Issue 20: a model list that is an empty array is told in a toast, not a crash of the loading task. */
    @Test
    public void anEmptyModelListIsToldInAToast() {
        login("seed@example.com", "secret123");
        // The next model list reply is an empty array, which must lead to the No Model Available
        // toast.
        answerOnce("/api/microwaves", "{\"status\":\"1\",\"message\":\"Models\",\"data\":[]}");
        click(R.id.image2);
        pick(R.id.counter_top);
        assertTrue("no toast: " + host.visibleTexts(), host.waitFor(() -> "No Model Available".equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }

    /** Issue 20: offline, a range shows RETRY; back online, RETRY lists the models. */
    @Test
    public void retryOnARangeListsItsModels() {
        login("seed@example.com", "secret123");
        // Offline before the range opens, so the list load fails and a snackbar offers RETRY.
        setOnline(false);
        click(R.id.image2);
        pick(R.id.counter_top);
        assertShows("RETRY");
        setOnline(true);
        // snackbar_action is the snackbar's RETRY button; once back online, it loads the models.
        host.top().findViewById(R.id.snackbar_action).performClick();
        host.settle();
        rangeList("HotAir Convection 30");
    }

    /** Issue 20: the recipe category pages' arrows: no left on the first page; left and right move from the page shown, also after a tab tap. */
    @Test
    public void recipeCategoryArrowsMoveFromThePageShown() {
        // recipeCategories logs in and opens drawer row 1 whenever MainActivity is not on top.
        ViewPager pager = recipeCategories();
        int last = pager.getAdapter().getCount() - 1;
        // The first page has no left arrow.
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.img_left).getVisibility());
        tabs().getTabAt(1).select();
        host.settle();
        // Left from page 1 goes to 0 and right from 0 goes to 1, so the arrows move from the page
        // shown, even after a tab tap.
        page(pager, 1).findViewById(R.id.img_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        page(pager, 0).findViewById(R.id.img_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs().getTabAt(last).select();
        host.settle();
        // Right on the last page stays there, and left goes to last - 1; for example, with 5 pages
        // last is 4 and left lands on 3.
        page(pager, last).findViewById(R.id.img_right).performClick();
        assertEquals(last, pager.getCurrentItem());
        page(pager, last).findViewById(R.id.img_left).performClick();
        assertEquals(last - 1, pager.getCurrentItem());
    }

    /** Issue 20: re-created by the system after the process died (the pages' static list gone), the recipe categories come back. */
    @Test
    public void recipeCategoriesComeBackAfterTheProcessDied() {
        recipeCategories();
        // Clearing ProductRangeFragment's static newlist leaves the pages without their list, as
        // after the process died. recreate rebuilds the screen, which must load the categories
        // again.
        ReflectionHelpers.setStaticField(ProductRangeFragment.class, "newlist", null);
        host.topScreen().recreate();
        host.settle();
        recipeCategories();
    }

    /** Opens the recipe categories of a stored model and waits for its pages. */
    private ViewPager recipeCategories() {
        if (!(host.top() instanceof MainActivity)) {
            MyPreference prefs = prefs();
            // The stored model id lets the categories load for model 301 without choosing it
            // first.
            prefs.saveStringInPreference("SELECTED_MODEL_ID", "301");
            prefs.commitPreference();
            login("seed@example.com", "secret123");
            drawer(1);
        }
        ViewPager pager = (ViewPager) view(R.id.viewpager);
        // More than two pages must appear, because the pages come from a background load.
        assertTrue("no categories: " + host.visibleTexts(), host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2, WAIT));
        host.settle();
        return pager;
    }

    private static View page(ViewPager pager, int position) {
        // The adapter's instantiateItem gives the fragment for the position, and its view holds
        // that page's arrows.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
