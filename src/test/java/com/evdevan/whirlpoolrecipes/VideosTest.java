/*
 * Robolectric tests of the videos screen, reached from drawer row 3 or the home tile image3, run
 * on an 800dp-tall screen set by the Config qualifier. The two list tests log in as the seed user
 * and poll the window for the view with the given id that has been filled, since more than one
 * view may carry that id. They then compare its texts from textsIn with the seeded videos and open
 * one in VideoDatailsActivity. The other tests use one-off replies from the videos endpoint or an
 * offline device and expect a message on screen instead of a list.
 */
package com.evdevan.whirlpoolrecipes;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.VideoDatailsActivity;
import com.evdevan.whirlpoolrecipes.Adapter.VideoDataAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import evdevan.com.whirlpoolrecipe.R;

import static com.evdevan.whirlpoolrecipes.OurRangeTest.all;
import static com.evdevan.whirlpoolrecipes.OurRangeTest.textsIn;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Issue 9: the videos screen's product and recipe tabs (drawer row 3, home tile). */
@Config(qualifiers = "h800dp")
public class VideosTest extends AppTest {

    @Test
    public void productTabGroupsVideosByModelAndATapPlaysOne() {
        MainActivity main = login("seed@example.com", "secret123");
        drawer(3);
        // A one-element array lets the lambda hand back the view it finds. The view kept is the
        // one with an adapter set.
        ExpandableListView[] found = new ExpandableListView[1];
        host.waitFor(() -> {
            for (View v : all(main.getWindow().getDecorView(), R.id.exp_list)) {
                if (((ExpandableListView) v).getExpandableListAdapter() != null) found[0] = (ExpandableListView) v;
            }
            return found[0] != null;
        }, WAIT);
        ExpandableListView groups = found[0];
        assertNotNull("no product videos: " + host.visibleTexts(), groups);
        host.settle();
        // EasyHeat Solo 20 has recipe videos only, so it has no group here.
        assertEquals(4, groups.getCount());
        assertEquals(asList("ChefLine Oven 60", "FlushFit Microwave 31", "HotAir Convection 30", "QuartzGrill 25"), textsIn(groups));

        // Clicking group 0 expands ChefLine Oven 60. Per the assertion below, textsIn then gives
        // the group title followed by a video title and its model name for each child.
        groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
        host.settle();
        assertEquals(asList("ChefLine Oven 60", "ChefLine Oven 60: first use", "ChefLine Oven 60",
                "ChefLine Oven 60: cleaning", "ChefLine Oven 60"), textsIn(groups).subList(0, 5));
        // Child view 0 is the group header, so index 2 is the second video row, the cleaning
        // video, whose details show vid101cleanB.
        groups.getChildAt(2).performClick();
        assertNotNull(host.waitForActivity(VideoDatailsActivity.class, WAIT));
        assertShows("Video vid101cleanB");
    }

    @Test
    public void recipeTabListsRecipeVideosFromTheHomeTile() {
        login("seed@example.com", "secret123");
        click(R.id.image3);
        ((TabLayout) view(R.id.tabs)).getTabAt(1).select();
        RecyclerView[] found = new RecyclerView[1];
        host.waitFor(() -> {
            for (View v : all(host.top().getWindow().getDecorView(), R.id.rvVideolist)) {
                RecyclerView rv = (RecyclerView) v;
                // Only a list backed by VideoDataAdapter that already has child rows counts, so an
                // empty or unrelated list is passed over.
                if (rv.getAdapter() instanceof VideoDataAdapter && rv.getChildCount() > 0) found[0] = rv;
            }
            return found[0] != null;
        }, WAIT);
        RecyclerView recipes = found[0];
        assertNotNull("no recipe videos: " + host.visibleTexts(), recipes);
        // Texts come in pairs, a video title followed by its model name, one pair per row.
        assertEquals(asList("How to make Chocolate Lava Cake", "ChefLine Oven 60", "How to make Paneer Tikka", "HotAir Convection 30",
                "How to make Tandoori Chicken", "QuartzGrill 25", "Reheating rice evenly", "EasyHeat Solo 20"), textsIn(recipes));
        // Row 1 is the second pair, the Paneer Tikka video, hence vidrec1tikka.
        tapRow(recipes, 1);
        assertNotNull(host.waitForActivity(VideoDatailsActivity.class, WAIT));
        assertShows("Video vidrec1tikka");
    }

    /** Issue 20: a videos reply that is not JSON, lacks its status, fails, or has no videos ends in a message, not a crash. */
    @Test
    public void aBadOrEmptyVideosReplyIsTold() {
        login("seed@example.com", "secret123");
        // A body that is not JSON must end in the generic error message.
        answerOnce("/api/videos", "Service unavailable");
        drawer(3);
        assertShows("Something went wrong, please try again.");
        // A status of "0" must show the reply's own message.
        answerOnce("/api/videos", "{\"status\":\"0\",\"message\":\"No videos yet.\",\"data\":[]}");
        drawer(3);
        assertShows("No videos yet.");
        // A status of "1" with empty data must show the app's own no-video text. Each case reopens
        // the screen through drawer row 3.
        answerOnce("/api/videos", "{\"status\":\"1\",\"message\":\"Videos\",\"data\":[]}");
        drawer(3);
        assertShows("No video available");
    }

    /** Issue 20: offline, the videos screen says so. */
    @Test
    public void offlineVideosSayNoInternet() {
        login("seed@example.com", "secret123");
        // Going offline after login means only opening the videos screen is affected.
        setOnline(false);
        drawer(3);
        assertShows("No internet connection!");
    }
}
