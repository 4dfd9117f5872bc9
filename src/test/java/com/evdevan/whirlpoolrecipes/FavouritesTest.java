/*
 * Checks the favourites screen opened by drawer row 5. Its ViewPager holds a favourites tab at
 * index 0 and an own-recipes tab at index 1, each a child fragment with an rvRecipe list. A recipe
 * is posted straight to the backend through WebFunctions.postrecipe, opened from tab 1, marked as
 * a favourite, and then opened again from tab 0. A reply that is not JSON must end in a toast. The
 * static tapRow here is shared with CreateRecipeTest.
 */
package com.evdevan.whirlpoolrecipes;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Fragment.FaverateFragment;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import evdevan.com.whirlpoolrecipe.R;
import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue 7: FaverateFragment's two tabs list the user's favourites and own recipes; a tap opens each. */
public class FavouritesTest extends AppTest {

    @Test
    public void ownRecipeAndFavouriteShowInTheirTabsAndOpen() {
        MainActivity main = registerNewUser();
        drawer(5);
        // A fresh user has neither list, so both empty-list toasts must show.
        assertTrue(host.waitFor(() -> ShadowToast.showedToast("You have no favourite recipes yet.")
                && ShadowToast.showedToast("You have not created any recipes yet."), WAIT));

        // The recipe is posted under the new user's id; drawer row 5 is then opened again so both
        // lists are fetched anew.
        new WebFunctions().postrecipe("{\"name\":\"Masala Oats\",\"cooking_time\":\"10\",\"servings\":\"1\",\"type\":\"Veg\",\"level\":\"1\",\"microwave\":[\"301\"]}",
                "[{\"name\":\"Oats\",\"quantity\":\"1\",\"unit\":\"CUP\"}]", "", "{\"Step 1\":\"Cook the oats.\"}",
                prefs().getStringFromPreference("user_id", ""), "", "1");
        drawer(5);
        ((ViewPager) view(R.id.viewpager)).setCurrentItem(1);
        assertShows("Masala Oats");
        String id = openRow(main, 1, "Masala Oats");
        // An own recipe sets my_recipe to "1" and hides the rate view; the favourite opened later
        // shows the opposite.
        assertEquals("1", prefs().getStringFromPreference("my_recipe", ""));
        assertEquals(View.GONE, view(R.id.rate).getVisibility());

        ViewPager tabs = (ViewPager) view(R.id.RecipeDetailsviewpager);
        // The current adapter is kept so the wait below can tell when the details were rebuilt
        // after the favourite was added.
        Object shown = tabs.getAdapter();
        click(R.id.tvAddFavourite);
        assertTrue(host.waitFor(() -> ShadowToast.showedToast("The recipe has been added to your favourites."), WAIT));
        // The details reload after the change; leave once they have.
        assertTrue(host.waitFor(() -> tabs.getAdapter() != shown, WAIT));
        host.top().finish();
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
        drawer(5);
        // Tab 0 yields the same recipe id, so the favourite is the recipe just created.
        assertEquals(id, openRow(main, 0, "Masala Oats"));
        assertEquals("", prefs().getStringFromPreference("my_recipe", ""));
        assertEquals(View.VISIBLE, view(R.id.rate).getVisibility());
    }

    /** Taps the first row of the tab and waits for the recipe's details; returns the recipe id they show. */
    private String openRow(MainActivity main, int tab, String name) {
        tapRow(host, list(main, tab), 0);
        assertNotNull(host.waitForActivity(ViewRecipeDetails.class, WAIT));
        assertShows(name);
        return prefs().getStringFromPreference("recipe_detail_id", "");
    }

    /** The list of FaverateFragment's tab. */
    private static RecyclerView list(MainActivity main, int tab) {
        FaverateFragment favourites = (FaverateFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The tab index is used as the index into the child fragment list, so this relies on the
        // pages being listed in tab order.
        View page = favourites.getChildFragmentManager().getFragments().get(tab).getView();
        return (RecyclerView) page.findViewById(R.id.rvRecipe);
    }

    /** Taps a RecyclerView row whose adapter handles the tap, once the rows are laid out. */
    static void tapRow(Host host, RecyclerView list, int row) {
        // Waits until the adapter has more than row items; for row 0 that is at least one.
        assertTrue(host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > row, 10000));
        // The list is measured and laid out by hand at 1080 by 1920 pixels so that a view holder
        // exists for the row. The click then goes to the row view itself, not through touch
        // events.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        host.settle();
    }

    /** Issue 19: a list reply that is not JSON says something went wrong instead of crashing. */
    @Test
    public void aListReplyThatIsNoJsonSaysSomethingWentWrong() {
        registerNewUser();
        // Toasts are reset first so only a toast from this screen counts, and only the next
        // my_recipes reply is text that is not JSON.
        ShadowToast.reset();
        answerOnce("/api/users/my_recipes", "Bad gateway");
        drawer(5);
        assertTrue(host.waitFor(() -> ShadowToast.showedToast("Something went wrong, please try again."), WAIT));
    }
}
