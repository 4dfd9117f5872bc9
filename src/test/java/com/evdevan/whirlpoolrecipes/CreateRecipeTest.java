/*
 * Drives recipe creation end to end, as a user would, through the create pager's four pages:
 * details, ingredients, method and notes. Each page is advanced by its btnContactsubmit button
 * through press. Page views are found through on, which searches the child fragments of the
 * fragment in content_frame, and the page shown is read from CreateFragment's static viewPager.
 * Each test first registers a fresh user and opens drawer row 4. The tests check the full round
 * trip, each page's validation, which microwave ids page 0 stores in main_data, and that a failed
 * submit keeps the recipe so it can be sent again.
 */
package com.evdevan.whirlpoolrecipes;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Fragment.CreateFragment;
import com.evdevan.whirlpoolrecipes.Fragment.CreateRecipe_fragment;
import com.evdevan.whirlpoolrecipes.Fragment.FavoritesChildFragment1;
import com.evdevan.whirlpoolrecipes.Fragment.IngridentsFragment;
import com.evdevan.whirlpoolrecipes.Fragment.MethodFragment;
import com.evdevan.whirlpoolrecipes.Fragment.NotesFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import evdevan.com.whirlpoolrecipe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 6: a recipe entered through CreateFragment's four pages reaches the backend and My Recipes. */
public class CreateRecipeTest extends AppTest {

    /**
     * The full path: the user fills all four pages, and the new recipe shows in My Recipes and
     * opens with its data.
     */
    @Test
    public void recipeEnteredThroughTheFourPagesShowsInMyRecipesAndOpens() {
        MainActivity main = registerNewUser();
        // A fresh user has no recipes of their own, so the new recipe becomes row 0 of My Recipes,
        // which is the row tapped below.
        drawer(4);
        fillDetails("Lemon Rice");
        press(CreateRecipe_fragment.class);
        // Page 0 passed its checks, so the pager moved from 0 to 1; each later press is checked
        // the same way, ending on page 3.
        assertEquals(1, CreateFragment.viewPager.getCurrentItem());

        addIngredient("Rice", "200");
        press(IngridentsFragment.class);
        assertEquals(2, CreateFragment.viewPager.getCurrentItem());
        addStep("Boil the rice.");
        addStep("Stir in the lemon juice.");
        press(MethodFragment.class);
        assertEquals(3, CreateFragment.viewPager.getCurrentItem());

        ((TextView) on(NotesFragment.class, R.id.etContactName)).setText("Serve warm.");
        on(NotesFragment.class, R.id.upload).performClick();
        // The upload tap started an image chooser; pickImage answers it through MainActivity, the
        // activity that started it.
        pickImage(main);
        on(NotesFragment.class, R.id.checkboxTermCondition).performClick();
        // With the note, the image and the terms box set, submit sends the recipe, and success
        // replaces the create screen with FavoritesChildFragment1.
        press(NotesFragment.class);

        assertTrue(host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof FavoritesChildFragment1, WAIT));
        assertShows("Lemon Rice");
        // The new recipe is listed by name and marked Private.
        assertShows("Private");

        RecyclerView list = (RecyclerView) view(R.id.rvRecipe);
        // This uses FavouritesTest.tapRow, which lays the list out and clicks the row view, not
        // AppTest's touch-event tapRow.
        FavouritesTest.tapRow(host, list, 0);
        assertNotNull(host.waitForActivity(ViewRecipeDetails.class, WAIT));
        assertShows("Lemon Rice");
        // Opening one's own recipe stores "1" under my_recipe; FavouritesTest checks that a
        // favourite leaves it "".
        assertEquals("1", prefs().getStringFromPreference("my_recipe", ""));
        // The step entered on the method page shows in the details, so the steps made the whole
        // round trip.
        assertShows("Stir in the lemon juice.");
    }

    @Test
    public void eachPageStopsOnWhatIsMissing() {
        MainActivity main = registerNewUser();
        drawer(4);
        // Next on an empty page 0 puts an error on the name field and leaves the pager on page 0.
        press(CreateRecipe_fragment.class);
        assertEquals("Please enter recipe name", ((TextView) on(CreateRecipe_fragment.class, R.id.etContactName)).getError());
        assertEquals(0, CreateFragment.viewPager.getCurrentItem());
        fillDetails("Plain Dal");
        press(CreateRecipe_fragment.class);

        // No ingredient has been added yet, so only a toast shows and the pager stays on page 1.
        press(IngridentsFragment.class);
        assertEquals("Please add the ingredients", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CreateFragment.viewPager.getCurrentItem());
        // Add with an empty name field sets that field's error instead of adding a row.
        on(IngridentsFragment.class, R.id.btnAdd).performClick();
        assertEquals("Please enter ingredient name", ((TextView) on(IngridentsFragment.class, R.id.etIngredientName)).getError());
        addIngredient("Dal", "1");
        press(IngridentsFragment.class);

        press(MethodFragment.class);
        assertEquals("Please add the method", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CreateFragment.viewPager.getCurrentItem());
        addStep("Cook the dal.");
        press(MethodFragment.class);

        // The notes page checks the image before the terms box: first the image toast, then, once
        // a picture is picked, the terms toast.
        press(NotesFragment.class);
        assertEquals("Please upload a recipe image.", ShadowToast.getTextOfLatestToast());
        on(NotesFragment.class, R.id.upload).performClick();
        pickImage(main);
        press(NotesFragment.class);
        assertEquals("Please agree with terms & conditions", ShadowToast.getTextOfLatestToast());
        // With the terms box unticked nothing is sent, so CreateFragment still fills
        // content_frame.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateFragment);
    }

    /** Page 0 as a user fills it: name, time, servings, a level from its popup, all microwaves, veg. */
    private void fillDetails(String name) {
        ((TextView) on(CreateRecipe_fragment.class, R.id.etContactName)).setText(name);
        ((TextView) on(CreateRecipe_fragment.class, R.id.etContactMobileNo)).setText("15");
        ((TextView) on(CreateRecipe_fragment.class, R.id.etContactEmail)).setText("2");
        // The level field opens a popup list; popupList finds the newest shown ListView other than
        // the drawer, and the first level is picked.
        on(CreateRecipe_fragment.class, R.id.select_level).performClick();
        host.settle();
        ListView levels = popupList();
        assertNotNull(levels);
        levels.performItemClick(null, 0, 0);
        // CreateFragment fetches the microwave list in the background when it opens.
        assertTrue(host.waitFor(() -> !prefs().getStringFromPreference("model_list", "").isEmpty(), WAIT));
        // The microwave dialog's rows come from model_list, hence the wait above. Row 0 is the
        // all-models choice, and OK closes the dialog.
        on(CreateRecipe_fragment.class, R.id.select_micro).performClick();
        host.settle();
        ListView models = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The item view passed here is built by the adapter for position 0, not taken from the
        // laid-out list.
        models.performItemClick(models.getAdapter().getView(0, null, models), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        on(CreateRecipe_fragment.class, R.id.radioVeg).performClick();
    }

    private void addIngredient(String name, String quantity) {
        ((TextView) on(IngridentsFragment.class, R.id.etIngredientName)).setText(name);
        ((TextView) on(IngridentsFragment.class, R.id.etQuantity)).setText(quantity);
        on(IngridentsFragment.class, R.id.btnAdd).performClick();
    }

    private void addStep(String step) {
        ((TextView) on(MethodFragment.class, R.id.etStep)).setText(step);
        on(MethodFragment.class, R.id.btnAdd).performClick();
    }

    /** Taps the page's Next/Submit button. */
    private void press(Class<? extends Fragment> page) {
        ((Button) on(page, R.id.btnContactsubmit)).performClick();
        // settle lets the page's checks and any background work finish before the test reads the
        // pager or the toasts.
        host.settle();
    }

    /** A view of one page of the create pager. */
    private View on(Class<? extends Fragment> page, int id) {
        // content_frame holds CreateFragment, and its pages are child fragments, so the search
        // runs over its child fragment manager.
        Fragment create = ((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : create.getChildFragmentManager().getFragments()) {
            // A page whose view is null is skipped. If no page of the class has a view, the
            // AssertionError names that class.
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }


    /** Issue 19: a model checked then unchecked, or All Models unchecked, is left out of the recipe. */
    @Test
    public void uncheckedModelsAreLeftOut() throws Exception {
        registerNewUser();
        drawer(4);
        fillDetails("Plain Dal");
        // Reading model_list builds the expected id from the same data the dialog rows show.
        JSONArray all = new org.json.JSONArray(prefs().getStringFromPreference("model_list", ""));
        // Row 1 is tapped twice and row 2 once, so a toggle back is covered; the assert gives the
        // one id that must remain.
        pickModels(1, 1, 2);
        press(CreateRecipe_fragment.class);
        assertEquals("[\"" + all.getJSONObject(1).getString("id") + "\"]", savedModels());
        // Going back to page 0 through the static pager keeps its fields filled. Tapping row 0
        // twice turns all models on and off, which must leave the saved list empty.
        CreateFragment.viewPager.setCurrentItem(0);
        host.settle();
        pickModels(0, 0);
        press(CreateRecipe_fragment.class);
        assertEquals("[]", savedModels());
    }

    /** Issue 19: a reply without a status, or no JSON reply, says so and keeps the recipe to send again. */
    @Test
    public void aBrokenReplyToTheNewRecipeSaysSoAndItCanBeSentAgain() {
        MainActivity main = registerNewUser();
        drawer(4);
        fillDetails("Lemon Rice");
        press(CreateRecipe_fragment.class);
        addIngredient("Rice", "200");
        press(IngridentsFragment.class);
        addStep("Boil the rice.");
        press(MethodFragment.class);
        on(NotesFragment.class, R.id.upload).performClick();
        pickImage(main);
        on(NotesFragment.class, R.id.checkboxTermCondition).performClick();

        // The next create reply is JSON with no status field; the error popup must show.
        answerOnce("/api/recipes/create", "{\"message\":\"Saved\"}");
        press(NotesFragment.class);
        assertShows("Something went wrong, please try again.");
        // btnYesPopup closes the popup, and the pages keep what was entered, so the same submit is
        // tried again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        host.settle();
        // This time the reply is not JSON at all and must end in the same popup, with the create
        // screen still shown.
        answerOnce("/api/recipes/create", "Bad gateway");
        press(NotesFragment.class);
        assertShows("Something went wrong, please try again.");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateFragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesPopup).performClick();
        // No answer is queued any more, so the backend's usual reply saves the recipe and My
        // Recipes opens with it.
        press(NotesFragment.class);
        assertTrue(host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof FavoritesChildFragment1, WAIT));
        assertShows("Lemon Rice");
    }

    /** Opens the microwave dialog, taps its rows in order as shown on screen, and presses OK. */
    private void pickModels(int... rows) {
        on(CreateRecipe_fragment.class, R.id.select_micro).performClick();
        host.settle();
        ListView models = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int row : rows) {
            // performItemClick is given the row's on-screen child, so the adapter position becomes
            // a child index by subtracting the first visible position. For example, row 2 with
            // first visible position 0 is child 2.
            models.performItemClick(models.getChildAt(row - models.getFirstVisiblePosition()), row, row);
            host.settle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** The microwave ids page 0 saved for the recipe. */
    private String savedModels() throws Exception {
        // Page 0 stores its fields as the main_data JSON object. Its microwave array is compared
        // as text, for example [] or ["<id>"].
        return new org.json.JSONObject(prefs().getStringFromPreference("main_data", "")).getJSONArray("microwave").toString();
    }
}
