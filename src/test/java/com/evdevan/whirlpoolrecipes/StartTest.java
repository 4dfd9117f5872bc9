package com.evdevan.whirlpoolrecipes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.SearchResultActivity;
import com.evdevan.whirlpoolrecipes.Activity.SplashActivity;
import com.evdevan.whirlpoolrecipes.Activity.TermConditionActivity;
import com.evdevan.whirlpoolrecipes.Activity.TutorialPage;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.AboutUsFragment;
import com.evdevan.whirlpoolrecipes.Fragment.CreateFragment;
import com.evdevan.whirlpoolrecipes.Fragment.FaverateFragment;
import com.evdevan.whirlpoolrecipes.Fragment.FeedbackFragment;
import com.evdevan.whirlpoolrecipes.Fragment.HomeFragment;
import com.evdevan.whirlpoolrecipes.Fragment.NotificationFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeFilterFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeFragment;
import com.evdevan.whirlpoolrecipes.Fragment.TutorialFragment;
import com.evdevan.whirlpoolrecipes.Fragment.UserNotesFragment;
import com.evdevan.whirlpoolrecipes.Fragment.UserProfileFragment;
import com.evdevan.whirlpoolrecipes.Fragment.VideosMainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import evdevan.com.whirlpoolrecipe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /**
     * Returns the fragment now in MainActivity's content_frame. Settling first lets pending
     * fragment transactions from a drawer tap commit; without it the previous fragment could be
     * returned. The cast only works while MainActivity is the top activity.
     */
    private Fragment content() {
        host.settle();
        return ((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The drawer's header shows the user's picture (loaded from the backend) instead of the placeholder. */
    private void assertPictureShown(MainActivity main) {
        ImageView pic = MainActivity.imgUserPic;
        // The static MainActivity.imgUserPic must be the view in this activity's own layout, so
        // the check below reads the header that is actually on screen.
        assertSame(main.findViewById(R.id.imgUserPic), pic);
        // The loaded picture is told apart from the male placeholder only by intrinsic width, so a
        // picture exactly as wide as the placeholder would fail this check.
        int placeholder = main.getResources().getDrawable(R.drawable.male).getIntrinsicWidth();
        assertTrue("user's picture not shown", host.waitFor(() -> pic.getDrawable() != null
                && pic.getDrawable().getIntrinsicWidth() != placeholder, WAIT));
    }

    /**
     * Presses back on the top activity and fails unless the expected activity is on top within
     * WAIT.
     */
    private void back(Class<? extends Activity> expected) {
        host.top().onBackPressed();
        assertNotNull(host.waitForActivity(expected, WAIT));
    }

    /** Job 1: a new user's start fetches the app's data and opens the tutorial. */
    @Test
    public void firstStartFetchesDataAndOpensTutorial() {
        startApp(TutorialPage.class);
        // Polls until both the recipe data and fcm equal to "1" are saved, since both are written
        // after asynchronous replies; a single read could run too early.
        assertTrue(host.waitFor(() -> !prefs().getStringFromPreference("allrecipedata", "").isEmpty()
                && prefs().getStringFromPreference("fcm", "").equals("1"), WAIT));
        // The recipe of the day alternates by date between seed recipes 1 and 2.
        assertEquals(prefs().getStringFromPreference("recipe_id", "").equals("1") ? "Paneer Tikka" : "Chocolate Lava Cake",
                prefs().getStringFromPreference("RECIPE_OF_DAY_NAME", ""));
        // Each list is checked only for being non-empty, and the key is passed as the failure
        // message so a failing key is named.
        for (String key : new String[]{"MEAL_TYPE_LIST", "RECIPE_LEVEL_LIST", "RECIPE_CUSINE_LIST", "model_cat_list", "ingrident_list", "noti_count"}) {
            assertFalse(key, prefs().getStringFromPreference(key, "").isEmpty());
        }
    }

    /** Job 1, offline: the RETRY snackbar; back online, RETRY starts again and goes on. */
    @Test
    public void offlineStartShowsRetry() {
        setOnline(false);
        // The splash screen is launched directly, not through startApp, so the offline start can
        // be watched.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertShows("No internet connection!");
        assertShows("RETRY");
        setOnline(true);
        // Tapping the snackbar action after going back online must carry the start on to the
        // tutorial.
        host.top().findViewById(R.id.snackbar_action).performClick();
        assertNotNull(host.waitForActivity(TutorialPage.class, WAIT));
    }

    /** Job 2: the slides come from the backend; skip marks the tutorial seen and opens the login screen. */
    @Test
    public void tutorialShowsSlidesAndSkipOpensLogin() {
        startApp(TutorialPage.class);
        ViewPager pager = (ViewPager) view(R.id.viewpager);
        // The pager gets its adapter only after the slides arrive, so the test waits for exactly
        // three pages.
        assertTrue(host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, WAIT));
        click(R.id.llGuestLogin);
        LoginActivity login = host.waitForActivity(LoginActivity.class, WAIT);
        // Skipping the tutorial passes extra data "0" to LoginActivity; the drawer's logout row is
        // expected to pass the same value.
        assertEquals("0", login.getIntent().getStringExtra("data"));
        assertEquals("1", prefs().getStringFromPreference("tutorials", ""));
    }

    /** Job 3: the seed user logs in; the user is stored and the next start goes straight to the main screen. */
    @Test
    public void seedUserLogsIn() {
        login("seed@example.com", "secret123");
        assertEquals("1", prefs().getStringFromPreference("user_id", ""));
        assertEquals("Seed User", prefs().getStringFromPreference("USER_NAME", ""));
        assertEquals("seed@example.com", prefs().getStringFromPreference("USER_EMAIL", ""));
        assertEquals("9876543210", prefs().getStringFromPreference("USER_MOBILE", ""));
        // Only the file name at the end of the stored image URL is fixed, so only the suffix is
        // compared.
        assertTrue(prefs().getStringFromPreference("image", "").endsWith("avatar_1.png"));
        assertEquals("0", prefs().getStringFromPreference("password_blank", ""));
        assertEquals("Mumbai", prefs().getStringFromPreference("city", ""));
        assertEquals("400069", prefs().getStringFromPreference("pincode", ""));

        MyPreference prefs = prefs();
        prefs.saveStringInPreference("SELECTED_MICROWAVE_NAME", "QuartzGrill 25");
        // The model name is committed before MainActivity starts, so it is already saved when the
        // new activity starts.
        prefs.commitPreference();
        MainActivity main = startApp(MainActivity.class);
        // selected and tv_nav are static views in MainActivity; with a model saved, the indicator
        // must be visible and the saved name shown.
        assertEquals(View.VISIBLE, MainActivity.selected.getVisibility());
        assertEquals("QuartzGrill 25", MainActivity.tv_nav.getText().toString());
        assertPictureShown(main);
    }

    /** Job 3: a wrong password and an empty field are reported; nothing is stored. */
    @Test
    public void wrongPasswordOrEmptyFieldIsReported() {
        startAtLogin();
        type(R.id.etEmail, "seed@example.com");
        type(R.id.etPassword, "wrong");
        click(R.id.btnLogin);
        assertShows("The password is wrong.");
        // A second attempt with the password cleared checks the empty-field message on the same
        // screen.
        type(R.id.etPassword, "");
        click(R.id.btnLogin);
        assertShows("Please enter your e-mail and password.");
        assertTrue(host.top() instanceof LoginActivity);
        // Neither failed attempt may leave a user id or login type behind.
        assertEquals("", prefs().getStringFromPreference("user_id", ""));
        assertEquals("", prefs().getStringFromPreference("LOGIN_TYPE", ""));
    }

    /** Job 4: a registered user is logged in as that user; a forgotten password shows the backend's message. */
    @Test
    public void registerLogsInAndForgottenPasswordIsAnswered() {
        registerNewUser();
        String email = prefs().getStringFromPreference("USER_EMAIL", "");
        assertTrue(email, email.startsWith("user"));
        // The default "1" makes a missing user_id fail as well, so this passes only when an id
        // other than the seed user's is stored.
        assertNotEquals("1", prefs().getStringFromPreference("user_id", "1"));
        assertEquals("1", prefs().getStringFromPreference("LOGIN_TYPE", ""));

        // Drawer row 15 logs out to the login screen, where the forgotten-password link is tried
        // with the new user's e-mail.
        drawer(15);
        host.waitForActivity(LoginActivity.class, WAIT);
        type(R.id.etEmail, email);
        click(R.id.tvForgotPassword);
        assertShows("We have sent a link to reset your password to " + email + ".");
    }

    /** Job 5: a guest goes on to the main screen, which opens the home screen first. */
    @Test
    public void guestContinuesToHome() {
        startAtLogin();
        click(R.id.tvGuest);
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
        assertTrue(content() instanceof HomeFragment);
        assertEquals("", prefs().getStringFromPreference("user_id", ""));
    }

    /** A guest past ten recipe views is sent to login with the caller's prompt, and after logging in returns there. */
    @Test
    public void guestPastTenRecipesLogsInAndReturns() {
        startAtLogin();
        click(R.id.tvGuest);
        MainActivity main = host.waitForActivity(MainActivity.class, WAIT);
        // Eleven recipe views must each open ViewRecipeDetails and come back; the twelfth tap
        // below must lead to login instead.
        for (int i = 0; i < 11; i++) {
            click(R.id.image);
            assertNotNull("view " + (i + 1), host.waitForActivity(ViewRecipeDetails.class, WAIT));
            back(MainActivity.class);
        }
        click(R.id.image);
        LoginActivity login = host.waitForActivity(LoginActivity.class, WAIT);
        assertNotNull(login);
        assertShows("Login/Register to view more recipes.");
        type(R.id.etEmail, "seed@example.com");
        type(R.id.etPassword, "secret123");
        click(R.id.btnLogin);
        // assertSame requires that logging in returns to the very same MainActivity instance, not
        // a new one.
        assertSame(main, host.waitForActivity(MainActivity.class, WAIT));
        assertEquals("1", prefs().getStringFromPreference("user_id", ""));
        // The default -1 means the assertion needs a stored page_count of 0 after login.
        assertEquals(0, prefs().getIntFromPreference("page_count", -1));
        assertPictureShown(main);
    }

    /** Job 6: each drawer row opens its screen; Logout logs out to the login screen. */
    @Test
    public void drawerRowsOpenTheirScreens() {
        login("seed@example.com", "secret123");
        // Expected fragment for drawer rows 0 to 10. Rows 0 and 2 both show HomeFragment; row 2 is
        // told apart in the loop by its "Built In Ovens" text.
        Class<?>[] fragments = {HomeFragment.class, RecipeFragment.class, HomeFragment.class, VideosMainFragment.class,
                CreateFragment.class, FaverateFragment.class, UserNotesFragment.class, NotificationFragment.class,
                UserProfileFragment.class, FeedbackFragment.class, AboutUsFragment.class};
        for (int row = 0; row < fragments.length; row++) {
            drawer(row);
            assertTrue("row " + row + ": " + content(), fragments[row].isInstance(content()));
            if (row == 2) {
                assertShows("Built In Ovens");
            }
        }
        // After the loop the content is row 10's AboutUsFragment, whose argument data must be
        // "about-us".
        assertEquals("about-us", content().getArguments().getString("data"));
        // Rows 11 to 13 open activities instead of fragments; activities[row - 11] maps them, so
        // row 12 maps to TutorialPage.
        Class<?>[] activities = {TermConditionActivity.class, TutorialPage.class, SearchResultActivity.class};
        for (int row = 11; row < 14; row++) {
            drawer(row);
            assertTrue("row " + row + ": " + host.top(), activities[row - 11].isInstance(host.top()));
            // Unlike on a first start, skipping the tutorial reached from the drawer must lead
            // back to MainActivity, so it is left with skip rather than back.
            if (row == 12) {
                click(R.id.llGuestLogin);
                assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
            } else {
                back(MainActivity.class);
            }
        }
        // Row 14 shows the recipe filter screen, which must list a seed recipe.
        drawer(14);
        assertTrue(content() instanceof RecipeFilterFragment);
        assertShows("Chocolate Lava Cake");
        drawer(15);
        LoginActivity login = host.waitForActivity(LoginActivity.class, WAIT);
        assertEquals("0", login.getIntent().getStringExtra("data"));
        // The default "x" keeps an absent value from matching, so logout must leave user_id read
        // back as empty.
        assertEquals("", prefs().getStringFromPreference("user_id", "x"));
        assertEquals("0", prefs().getStringFromPreference("LOGIN_TYPE", ""));
    }

    /** Issue 18: a device registration reply without a status leaves "fcm" empty (tried again next time) and the start goes on. */
    @Test
    public void registrationReplyWithoutStatusIsTriedAgainNextTime() {
        // The one-off reply to register_device carries a message but no status field.
        answerOnce("/api/users/register_device", "{\"message\":\"Try again later.\"}");
        startApp(TutorialPage.class);
        host.settle();
        // The default "x" means fcm must be read back as empty, not merely absent, after the start
        // has settled.
        assertEquals("", prefs().getStringFromPreference("fcm", "x"));
    }

    /** Issue 20: re-created by the system after the process died (the pages' static list gone), the tutorial comes back and skip still works. */
    @Test
    public void tutorialComesBackAfterTheProcessDied() {
        startApp(TutorialPage.class);
        ViewPager pager = (ViewPager) view(R.id.viewpager);
        assertTrue(host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, WAIT));
        host.settle();
        // Clearing TutorialFragment's static strings field by reflection and then recreating the
        // activity loses the static state while the activity is rebuilt.
        ReflectionHelpers.setStaticField(TutorialFragment.class, "strings", null);
        host.topScreen().recreate();
        // recreate builds new views, so the pager is looked up again instead of reusing the old
        // reference.
        ViewPager again = (ViewPager) view(R.id.viewpager);
        assertTrue(host.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3, WAIT));
        click(R.id.llGuestLogin);
        assertNotNull(host.waitForActivity(LoginActivity.class, WAIT));
    }
}
