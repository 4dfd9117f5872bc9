/*
 * Exercises the recipe screens end to end under Robolectric: the recipe of the day, browsing a
 * model's recipes with a level filter, search, share, favourite, rating and notes. It also covers
 * the messages shown when the backend replies badly or the network drops. Tests reach
 * ViewRecipeDetails by tapping the home image or a list row, then read it through find, which
 * searches every window from the newest down, so popups and dialogs count. Every tap settles, and
 * most checks poll through host.waitFor up to WAIT because replies land in the background.
 * answerOnce replaces the next reply of one backend path, so a single request can be broken while
 * the ones around it stay normal.
 */
package com.evdevan.whirlpoolrecipes;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.SearchResultActivity;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.daimajia.slider.library.SliderLayout;
import com.roger.catloadinglibrary.CatLoadingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evdevan.com.whirlpoolrecipe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recipes: recipe of the day, browsing with filters, search, favourite, rating and notes. */
public class RecipesTest extends AppTest {

    @Test
    public void recipeOfTheDayShowsTheRecipeWithImagesTabsAndModels() {
        login("seed@example.com", "secret123");
        openRecipeOfTheDay();
        // The recipe of the day alternates between seed recipes 1 and 2, both with several images.
        boolean first = prefs().getStringFromPreference("recipe_id", "").equals("1");
        String[] shown = first ? new String[]{"Paneer Tikka", "Easy", "Serves 4", "20 Mins", "Tikka masala", "HotAir Convection 30"}
                : new String[]{"Chocolate Lava Cake", "Medium", "Serves 2", "12 Mins", "Dark chocolate", "ChefLine Oven 60"};
        for (String text : shown) {
            assertShows(text);
        }
        for (String text : new String[]{"INGREDIENTS", "INSTRUCTIONS", "NOTES", "Applicable Models"}) {
            assertShows(text);
        }
        assertEquals(View.VISIBLE, find(R.id.sliderRecipeOfday).getVisibility());
        // This uses findViewById rather than find, because find only returns shown views and could
        // never return this GONE placeholder.
        assertEquals(View.GONE, host.top().findViewById(R.id.inNoSliderImage).getVisibility());
        assertTrue(((RatingBar) find(R.id.rbRecipeRating)).getRating() > 0);
        // The models pager must hold 3 pages for recipe 1 and 5 for recipe 2.
        assertEquals(first ? 3 : 5, ((ViewPager) find(R.id.viewPagerMicrowave)).getAdapter().getCount());
    }

    @Test
    public void browseModelCategoryAndFiltersThenOpenARecipe() {
        openModelChooser();
        pick("FlushFit Microwave 31");
        tap(R.id.imgCategory);
        RecyclerView list = (RecyclerView) find(R.id.rvFavMealRecipe);
        // The header pairs the model name with its capacity in brackets.
        assertShows("FlushFit Microwave 31(31 L)");
        assertShows("Chocolate Lava Cake");
        assertShows("Banana Bread");
        // Each filter asks the backend again: Medium leaves one Baking recipe for this model, All Recipes lifts the filter.
        tap(R.id.recipe_level);
        pick("Medium");
        assertTrue(host.waitFor(() -> !host.visibleTexts().contains("Banana Bread"), WAIT));
        assertShows("Chocolate Lava Cake");
        // Exactly one row is left after the Medium filter, not just Banana Bread missing.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(R.id.recipe_level);
        pick("All Recipes");
        assertShows("Banana Bread");
        // After the filter is lifted, row 1 is Banana Bread, which the details screen must then
        // show under the selected model.
        openRow(list, 1);
        assertShows("Banana Bread");
        assertShows("Selected Model");
        assertShows("FlushFit Microwave 31");
        // The reload after a favourite still shows the selected model once.
        toggleFavourite(R.drawable.ic_favorite);
        // After the reload that toggleFavourite waits for, the models pager holds one page.
        assertEquals(1, ((ViewPager) find(R.id.viewPagerMicrowave)).getAdapter().getCount());
    }

    @Test
    public void searchNarrowsByNameAndOpensTheTappedRecipe() {
        RecyclerView list = openSearch();
        // An empty query lists 12 recipes; "cake" narrows this to 2, and row 1 is the mug cake.
        waitForRows(list, 12);
        search("cake");
        waitForRows(list, 2);
        openRow(list, 1);
        assertShows("Two Minute Mug Cake");
    }

    @Test
    public void shareHandsOnTheRecipesNameAndStepsToAnotherApp() {
        RecyclerView list = openSearch();
        search("Paneer");
        waitForRows(list, 1);
        openRow(list, 0);
        assertShows("Paneer Tikka");
        tap(R.id.tvShareit);
        // host.handedOn holds the intent passed on by Share: a chooser wrapping an ACTION_SEND
        // whose text is the name, a line break and the numbered steps.
        assertEquals(Intent.ACTION_CHOOSER, host.handedOn.getAction());
        Intent send = host.handedOn.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Paneer Tikka\n"));
        assertTrue(text, text.contains("Step 1-Whisk the yoghurt with the spices and salt."));
        assertTrue(text, text.contains("Step 4-Turn, brush with butter and grill for 8 minutes more."));
        // Sharing must leave the details screen on top.
        assertTrue(host.top() instanceof ViewRecipeDetails);
    }

    @Test
    public void searchWithNoMatchShowsNothingAndClearingItShowsAll() {
        RecyclerView list = openSearch();
        search("zzz");
        waitForRows(list, 0);
        search("");
        waitForRows(list, 12);
    }

    @Test
    public void favouriteThenRemoveFollowsTheBackend() {
        registerNewUser();
        openRecipeOfTheDay();
        assertHeart(R.drawable.ic_favorite_border_black_24dp);
        toggleFavourite(R.drawable.ic_favorite);
        // The slider's indicator count must match the recipe's images: 2 for recipe 1 and 3 for
        // recipe 2.
        int images = prefs().getStringFromPreference("recipe_id", "").equals("1") ? 2 : 3;
        assertEquals(images, ((SliderLayout) find(R.id.sliderRecipeOfday)).getPagerIndicator().getChildCount());
        // A new load shows the backend's flag, and a second tap removes the favourite again.
        host.top().finish();
        openRecipeOfTheDay();
        assertHeart(R.drawable.ic_favorite);
        toggleFavourite(R.drawable.ic_favorite_border_black_24dp);
        host.top().finish();
        openRecipeOfTheDay();
        assertHeart(R.drawable.ic_favorite_border_black_24dp);
    }

    @Test
    public void guestTappingFavouriteIsSentToLogin() {
        enterAsGuest();
        openRecipeOfTheDay();
        tap(R.id.tvAddFavourite);
        assertNotNull(host.waitForActivity(LoginActivity.class, WAIT));
        assertShows("Log in to add favorite.");
    }

    @Test
    public void guestPastTenRecipeViewsIsSentToLogin() {
        enterAsGuest();
        // As if the guest had opened ten recipes already: the eleventh still opens.
        MyPreference prefs = prefs();
        // page_count is committed as 10 before opening, so this view is the guest's eleventh.
        prefs.saveIntInPreference("page_count", 10);
        prefs.commitPreference();
        openRecipeOfTheDay();
        // Opening the recipe raised the count to 11, and the next tap on the home image goes to
        // LoginActivity instead.
        assertEquals(11, prefs().getIntFromPreference("page_count", 0));
        host.top().finish();
        host.waitForActivity(MainActivity.class, WAIT);
        tap(R.id.image);
        assertNotNull(host.waitForActivity(LoginActivity.class, WAIT));
        assertShows("Login/Register to view more recipes.");
    }

    @Test
    public void rateRecipeShowsTheBackendsAverageOnReload() {
        registerNewUser();
        openRecipeOfTheDay();
        tap(R.id.rate);
        ((RatingBar) find(R.id.ratingBar1)).setRating(1);
        tap(R.id.ok);
        assertShows("Its rating is now ");
        String message = host.visibleTexts().stream().filter(t -> t.contains("Its rating is now ")).findFirst().get();
        // The regex keeps the number between "now " and the final dot: "Its rating is now 3.5."
        // gives 3.5.
        float average = Float.parseFloat(message.replaceAll(".*now ([0-9.]+)\\.$", "$1"));
        RatingBar bar = (RatingBar) host.top().findViewById(R.id.rbRecipeRating);
        // The expected bar value rounds the average to the bar's step: with a step of 0.5 and an
        // average of 3.3, 3.3 / 0.5 = 6.6 rounds to 7, giving 3.5 stars.
        float stars = Math.round(average / bar.getStepSize()) * bar.getStepSize();
        assertTrue("rating " + bar.getRating() + ", expected " + stars, host.waitFor(() -> bar.getRating() == stars, WAIT));
    }

    @Test
    public void addNoteOnARecipeShowsItOnTheNextVisit() {
        registerNewUser();
        openRecipeOfTheDay();
        ((ViewPager) find(R.id.RecipeDetailsviewpager)).setCurrentItem(2);
        host.settle();
        type(R.id.tvRecipeNotes, "Less chilli next time");
        tap(R.id.add_button);
        assertShows("Your notes have been saved.");
        host.top().finish();
        openRecipeOfTheDay();
        ((ViewPager) find(R.id.RecipeDetailsviewpager)).setCurrentItem(2);
        host.settle();
        // The note typed on the first visit must be reloaded into the field on the next one.
        assertEquals("Less chilli next time", ((TextView) find(R.id.tvRecipeNotes)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private void enterAsGuest() {
        startAtLogin();
        click(R.id.tvGuest);
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
    }

    private void openRecipeOfTheDay() {
        // The result is not asserted here, so callers that are already past the main screen are
        // not failed by this wait.
        host.waitForActivity(MainActivity.class, WAIT);
        tap(R.id.image);
        assertNotNull(host.waitForActivity(ViewRecipeDetails.class, WAIT));
        // "Serves" appears only once the details reply has been shown.
        assertShows("Serves");
    }

    private RecyclerView openSearch() {
        login("seed@example.com", "secret123");
        tap(R.id.search);
        assertNotNull(host.waitForActivity(SearchResultActivity.class, WAIT));
        return (RecyclerView) find(R.id.recyclerview);
    }

    private void search(String text) {
        // The SearchView is found by type within the top decor view, and the test waits until it
        // exists.
        assertTrue(host.waitFor(() -> findIn(host.top().getWindow().getDecorView(), SearchView.class) != null, WAIT));
        ((SearchView) findIn(host.top().getWindow().getDecorView(), SearchView.class)).setQuery(text, false);
        host.settle();
    }

    /** Taps the heart and waits for the recipe to load again. */
    private void toggleFavourite(int drawable) {
        // A reload after the tap replaces the models pager's adapter, so a different adapter
        // instance shows that the recipe came back.
        ViewPager models = (ViewPager) find(R.id.viewPagerMicrowave);
        PagerAdapter loaded = models.getAdapter();
        tap(R.id.tvAddFavourite);
        assertTrue(host.waitFor(() -> models.getAdapter() != loaded, WAIT));
        assertHeart(drawable);
    }

    private void assertHeart(int drawable) {
        ImageView heart = (ImageView) host.top().findViewById(R.id.tvAddFavourite);
        // The heart is compared by the resource id its drawable was created from.
        assertTrue(host.waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == drawable, WAIT));
    }

    /** Waits until no loading dialog is up. */
    private void waitForLoaders() {
        // Loading dialogs are CatLoadingView fragments, so none among the top activity's fragments
        // means nothing is still loading.
        assertTrue(host.waitFor(() -> ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CatLoadingView), WAIT));
    }

    private void waitForRows(RecyclerView list, int rows) {
        // Besides the count, there must be no pending adapter updates and no requested layout, so
        // the rows are laid out before they are tapped.
        assertTrue("rows: " + list.getAdapter().getItemCount() + ", expected " + rows, host.waitFor(() ->
                list.getAdapter().getItemCount() == rows && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested(), WAIT));
    }

    /** The shown view with the id in the topmost window that has one (popups and dialogs included). */
    private View find(int id) {
        assertTrue("no view " + id, host.waitFor(() -> lookUp(id) != null, WAIT));
        return lookUp(id);
    }

    private View lookUp(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Roots are checked from the last added down, so a dialog or popup wins over the activity
        // below it.
        for (int i = names.length - 1; i >= 0; i--) {
            View view = windows.getRootView(names[i]).findViewById(id);
            // isShown excludes views that are hidden or inside hidden parents.
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private static View findIn(View view, Class<?> type) {
        // The search is depth-first and returns the first match in child order, starting with the
        // view itself.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findIn(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private void tap(int id) {
        assertTrue(find(id).performClick());
        host.settle();
    }

    /** Taps the row with the text in the list of the topmost popup or dialog. */
    private void pick(String text) {
        // Waiting for the text first makes sure the popup and its rows exist before the last
        // window is searched.
        assertShows(text);
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = (ListView) findIn(WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]), ListView.class);
        // Only rows currently laid out as children are checked, and each is read through its text1
        // view.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().equals(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A new user opens the built-in microwaves and their model chooser. */
    private void openModelChooser() {
        registerNewUser();
        // A new user goes to the built-in microwaves, waits for loading to finish, then opens the
        // model chooser.
        tap(R.id.image1);
        tap(R.id.built_micro);
        waitForLoaders();
        tap(R.id.textView2);
    }

    /** Taps a recipe row as a finger does and waits for its details. */
    private void openRow(RecyclerView list, int position) {
        tapRow(list, position);
        assertNotNull(host.waitForActivity(ViewRecipeDetails.class, WAIT));
    }

    /** Issue 19: a reply to a new note without a status, or no JSON reply, says something went wrong. */
    @Test
    public void aBrokenReplyToANoteSaysSomethingWentWrong() {
        registerNewUser();
        openRecipeOfTheDay();
        ((ViewPager) find(R.id.RecipeDetailsviewpager)).setCurrentItem(2);
        host.settle();
        type(R.id.tvRecipeNotes, "Less chilli next time");
        // Two bad note replies are tried, JSON without a status and then plain text. The first
        // failure dialog is dismissed before the second try.
        answerOnce("/api/recipes/notes", "{\"message\":\"Saved\"}");
        tap(R.id.add_button);
        assertShows("Something went wrong, please try again.");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        host.settle();
        answerOnce("/api/recipes/notes", "Bad gateway");
        tap(R.id.add_button);
        assertShows("Something went wrong, please try again.");
    }

    @Test
    public void recipeListAfterABadReplyShowsNoRecipesAndRetryReloadsIt() {
        openModelChooser();
        pick("FlushFit Microwave 31");
        tap(R.id.imgCategory);
        assertShows("Banana Bread");
        // Removing the model offline offers RETRY, which loads the list for every model once the network is back.
        setOnline(false);
        // Removing the model while offline leaves a RETRY. Once online, it loads recipes for every
        // model, which includes Baked Pasta.
        tap(R.id.remove);
        assertShows("No internet connection!");
        setOnline(true);
        tap(R.id.snackbar_action);
        assertShows("Baked Pasta");
        // A reply without a status, or one that is no JSON, shows no recipes: not the old list, not a crash.
        answerOnce("/api/recipes", "{\"message\":\"Bad request\"}");
        tap(R.id.recipe_level);
        pick("Medium");
        assertShows("No recipe available");
        tap(R.id.recipe_level);
        pick("All Recipes");
        assertShows("Baked Pasta");
        answerOnce("/api/recipes", "Service unavailable");
        tap(R.id.recipe_level);
        pick("Medium");
        assertShows("No recipe available");
        // Waiting for loaders shows that the failed reply did not leave a loading dialog open.
        waitForLoaders();
    }

    @Test
    public void recipeCategoriesRetryOnceOnlineAndABadReplyShowsAMessage() {
        openModelChooser();
        // The network goes while the categories load: RETRY loads them once it is back.
        setOnline(false);
        // The model is picked while offline, so its categories fail to load until RETRY is tapped.
        pick("FlushFit Microwave 31");
        assertShows("No internet connection!");
        setOnline(true);
        tap(R.id.snackbar_action);
        tap(R.id.imgCategory);
        assertShows("Banana Bread");
        // A reply with status 1 but no categories ends in a message, not a crash.
        answerOnce("/api/recipes/categories", "{\"status\":\"1\",\"message\":\"Recipe categories\"}");
        drawer(1);
        assertShows("Something went wrong, please try again.");
    }

    @Test
    public void badRepliesOnTheRecipeScreenEndInAMessage() {
        login("seed@example.com", "secret123");
        // A details reply that is no JSON, or one lacking a key, ends in the failure dialog; Share then does nothing.
        for (String reply : new String[]{"<html>Bad gateway</html>", "{\"status\":\"1\",\"message\":\"Recipe details\",\"data\":[{\"id\":\"1\"}]}"}) {
            openRecipeAnswered(reply);
            assertShows("Something went wrong, please try again.");
            tap(R.id.btnYesPopup);
            tap(R.id.tvShareit);
            // After a failed load, Share must hand on no intent.
            assertNull(host.handedOn);
            host.top().finish();
        }
        // A favourite reply that is no JSON ends in a message, the heart unchanged.
        openRecipeOfTheDay();
        assertHeart(R.drawable.ic_favorite_border_black_24dp);
        // A favourite reply that is not JSON must give the failure toast and leave the heart
        // empty.
        answerOnce("/api/recipes/add_to_favourite", "<html>Bad gateway</html>");
        tap(R.id.tvAddFavourite);
        assertTrue(host.waitFor(() -> "Something went wrong, please try again.".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertHeart(R.drawable.ic_favorite_border_black_24dp);
    }

    @Test
    public void shareOfARecipeWithoutImagesHandsOnItsNameAndSteps() {
        enterAsGuest();
        // A recipe whose images are "".
        openRecipeAnswered("{\"status\":\"1\",\"message\":\"Recipe details\",\"data\":[{\"id\":\"1\",\"name\":\"Plain Rice\","
                + "\"preparation_time\":\"5\",\"cooking_time\":\"15\",\"servings\":\"2\",\"method\":{\"Step 1\":\"Boil the rice.\"},"
                + "\"notes\":\"\",\"type\":\"Veg\",\"meal_type_id\":\"1\",\"level_id\":\"1\",\"category_id\":\"1\",\"cuisine_id\":\"1\","
                + "\"rating\":\"4\",\"occasions\":\"\",\"image_1\":\"\",\"image_2\":\"\",\"image_3\":\"\",\"ingredients\":[],"
                + "\"meal_type\":\"Lunch\",\"level\":\"Easy\",\"images\":\"\",\"favourite\":\"\",\"created_by\":\"1\",\"models\":[]}]}");
        assertShows("Serves 2");
        tap(R.id.tvShareit);
        assertNotNull(host.handedOn);
        Intent send = host.handedOn.getParcelableExtra(Intent.EXTRA_INTENT);
        // A recipe with empty image fields still shares: the name, three line breaks and then the
        // first step.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Plain Rice\n\n\nStep 1-Boil the rice."));
    }

    /** Opens the recipe of the day with the backend's next details reply set to the body. */
    private void openRecipeAnswered(String reply) {
        host.waitForActivity(MainActivity.class, WAIT);
        // Settling first lets requests already started by the main screen finish before the
        // one-off reply is set.
        host.settle();
        answerOnce("/api/recipes", reply);
        tap(R.id.image);
        assertNotNull(host.waitForActivity(ViewRecipeDetails.class, WAIT));
    }
}
