/*
 * Drives the app's account screens end to end under Robolectric. Each test registers, logs in or
 * enters as a guest, opens a drawer entry by index, then types, clicks and asserts on what is
 * shown or what the backend recorded. Replies arrive in the background, so checks poll through
 * host.waitFor up to WAIT, and dialog clicks call host.settle before the next step. answerOnce
 * swaps the next reply of one backend path and setOnline cuts the network, so single failures and
 * the RETRY path can be tested. The helpers at the end fill the password dialog, pick from popup
 * lists, read the WebView's HTML and fetch the backend's recorded state over HTTP.
 */
package com.evdevan.whirlpoolrecipes;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.SearchResultActivity;
import com.evdevan.whirlpoolrecipes.Activity.TermConditionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import evdevan.com.whirlpoolrecipe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, my notes, notifications, feedback, about us and terms, each opened from the drawer. */
public class ProfileTest extends AppTest {

    /**
     * Every field, the radio choice, state, city and picture are changed, then the user logs out
     * and back in, so the later assertions read values reloaded from the backend, not the screen
     * that was left open.
     */
    @Test
    public void profileEditsComeBackFromTheBackendAfterLoggingInAgain() throws Exception {
        MainActivity main = registerNewUser();
        // The email is saved now because the login after logging out has to type it again.
        String email = prefs().getStringFromPreference("USER_EMAIL", "");
        drawer(8);
        assertEquals("Test User", text(R.id.etProfileName));
        click(R.id.editprofile);
        type(R.id.etProfileName, "Asha Rao");
        type(R.id.etProfileMobile, "9000011111");
        type(R.id.etAddress, "7 Hill Road");
        type(R.id.etAddress2, "Indiranagar");
        type(R.id.pinCode, "560038");
        // The later isChecked assertion shows that this radio choice survived the round trip.
        view(R.id.silent).performClick();
        // State is picked before city, because the cities test below sets its reply after a state
        // is chosen, so the city list depends on that choice.
        pickFrom(R.id.state, "Karnataka");
        pickFrom(R.id.city, "Bengaluru");
        // performClick returns true only when a click listener ran, so this fails if the picture
        // view cannot be tapped.
        assertTrue(view(R.id.imageEdit).performClick());
        pickImage(main);
        click(R.id.btnProfileSubmit);
        assertShows("Your profile has been updated.");
        clickInDialog(R.id.btnYesPopup);
        // Drawer entry 15 must lead to LoginActivity, which the next line waits for.
        drawer(15);
        assertNotNull(host.waitForActivity(LoginActivity.class, WAIT));
        type(R.id.etEmail, email);
        type(R.id.etPassword, "pass1234");
        click(R.id.btnLogin);
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
        drawer(8);
        assertEquals("Asha Rao", text(R.id.etProfileName));
        assertEquals("9000011111", text(R.id.etProfileMobile));
        assertEquals("7 Hill Road", text(R.id.etAddress));
        assertEquals("Indiranagar", text(R.id.etAddress2));
        assertEquals("560038", text(R.id.pinCode));
        assertEquals("Karnataka", text(R.id.state));
        assertEquals("Bengaluru", text(R.id.city));
        assertTrue(((RadioButton) view(R.id.silent)).isChecked());
        // The stored image path must name an uploaded file, which shows the picture was sent with
        // the other fields.
        assertTrue(prefs().getStringFromPreference("image", "").contains("/images/upload-"));
    }

    @Test
    public void changingThePasswordChecksTheCurrentOneAndAsksToLogInAgain() {
        registerNewUser();
        String email = prefs().getStringFromPreference("USER_EMAIL", "");
        drawer(8);
        // A registered user sees the change-password control, while the guest test expects it
        // GONE.
        assertEquals(View.VISIBLE, view(R.id.changepass).getVisibility());
        // A wrong current password only shows a toast and keeps MainActivity on top. The right one
        // then sends the user to LoginActivity, where only the new password is tried.
        changePassword("wrong123", "fresh567");
        assertTrue(host.waitFor(() -> "Your current password is wrong.".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(host.top() instanceof MainActivity);
        changePassword("pass1234", "fresh567");
        assertNotNull(host.waitForActivity(LoginActivity.class, WAIT));
        type(R.id.etEmail, email);
        type(R.id.etPassword, "fresh567");
        click(R.id.btnLogin);
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
    }

    @Test
    public void aDeactivatedAccountCanNoLongerLogIn() {
        registerNewUser();
        String email = prefs().getStringFromPreference("USER_EMAIL", "");
        drawer(8);
        click(R.id.deactivate);
        assertShows("Are you sure you want to deactivate your account.");
        clickInDialog(R.id.btnYesPopup);
        assertNotNull(host.waitForActivity(LoginActivity.class, WAIT));
        // An empty user_id means the session was cleared locally before the backend refuses the
        // next login.
        assertEquals("", prefs().getStringFromPreference("user_id", ""));
        type(R.id.etEmail, email);
        type(R.id.etPassword, "pass1234");
        click(R.id.btnLogin);
        assertShows("This account has been deactivated.");
    }

    @Test
    public void aGuestSeesAnEmptyProfileAndCannotDeactivate() {
        startAtLogin();
        click(R.id.tvGuest);
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
        drawer(8);
        assertEquals("", text(R.id.etProfileName));
        // With no profile, the state field keeps its prompt text.
        assertEquals("Select State", text(R.id.state));
        assertEquals(View.GONE, view(R.id.changepass).getVisibility());
        click(R.id.deactivate);
        // Confirming deactivation as a guest gives a toast and leaves MainActivity on top instead
        // of opening LoginActivity.
        clickInDialog(R.id.btnYesPopup);
        assertTrue(host.waitFor(() -> "Please log in again.".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aUserWithoutNotesIsToldSo() {
        registerNewUser();
        drawer(6);
        assertShows("No recipe notes were found.");
        // When there are no notes, the list is hidden and the message is shown in its place.
        assertEquals(View.GONE, view(R.id.list).getVisibility());
    }

    @Test
    public void mySeedNoteAndTheNotificationsAreListed() {
        login("seed@example.com", "secret123");
        // Entry 6 lists the seed account's note with its recipe name, and entry 7 lists the
        // notifications.
        drawer(6);
        assertShows("Use fresh basil and a thin crust.");
        assertShows("Margherita Pizza");
        drawer(7);
        assertShows("Try our festive biryani this weekend.");
        assertShows("Grill models crisp paneer tikka in under 20 minutes.");
    }

    @Test
    public void feedbackIsSentAndTheMainScreenComesBack() throws Exception {
        MainActivity main = registerNewUser();
        drawer(9);
        // Name and mobile come prefilled from the registered user. The email is read from the
        // field so the backend check below can match whatever address was filled in.
        assertEquals("Test User", text(R.id.etFeedbackName));
        assertEquals("9123456780", text(R.id.etFeedbackMobileNo));
        String email = text(R.id.etFeedbackEmail);
        type(R.id.etFeedbackCommants, "Please add more soups.");
        // The counter shows characters typed out of 200: "Please add more soups." is 22
        // characters, giving 22/200.
        assertEquals("22/200", text(R.id.textCount));
        click(R.id.tvFeedbacksubmit);
        assertShows("Thank you for your feedback.");
        clickInDialog(R.id.btnYesPopup);
        // A MainActivity other than the one from registration must reach the top, so a successful
        // submit brings up a fresh main screen.
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && host.top() != main, WAIT));
        // The recorded state is text; finding the exact email, mobile, name and comment in it
        // shows the request carried every field.
        String state = get("/stub/state");
        assertTrue(state, state.contains("\"email\":\"" + email + "\"") && state.contains("Please add more soups.")
                && state.contains("\"mobile\":\"9123456780\"") && state.contains("\"name\":\"Test User\""));
    }

    @Test
    public void feedbackChecksEachFieldBeforeSending() {
        startAtLogin();
        click(R.id.tvGuest);
        assertNotNull(host.waitForActivity(MainActivity.class, WAIT));
        drawer(9);
        // Each submit stops at the first invalid field, in the order name, mobile, email,
        // comments, so fields are fixed one at a time and each error is read from that field.
        submitFeedbackExpecting(R.id.etFeedbackName, "Please enter your name !");
        type(R.id.etFeedbackName, "Guest");
        // Five digits is refused as a mobile number.
        type(R.id.etFeedbackMobileNo, "12345");
        submitFeedbackExpecting(R.id.etFeedbackMobileNo, "Please enter your valid mobile no !");
        type(R.id.etFeedbackMobileNo, "9123456780");
        type(R.id.etFeedbackEmail, "guest@example");
        submitFeedbackExpecting(R.id.etFeedbackEmail, "Please enter valid email !");
        type(R.id.etFeedbackEmail, "guest@example.com");
        submitFeedbackExpecting(R.id.etFeedbackCommants, "Please enter your feedback !");
        // No dialog was ever shown, so none of the invalid submits reached the result popup.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aboutUsAndTermsShowTheBackendsPages() {
        registerNewUser();
        drawer(10);
        // The title is polled because it only becomes "About Us" once that screen has loaded.
        assertTrue(host.waitFor(() -> "About Us".equals(text(R.id.tv_title)), WAIT));
        assertTrue(page().contains("tested recipes to your microwave and oven"));
        drawer(11);
        assertNotNull(host.waitForActivity(TermConditionActivity.class, WAIT));
        // page() stays null until the terms screen loads its HTML, so null is checked before
        // contains.
        assertTrue(host.waitFor(() -> page() != null && page().contains("personal, non-commercial use"), WAIT));
        // The search control on the terms screen must open SearchResultActivity.
        click(R.id.search);
        assertNotNull(host.waitForActivity(SearchResultActivity.class, WAIT));
    }

    /**
     * The new password goes into both the new and confirm fields, so only the current-password
     * check can decide the outcome.
     */
    private void changePassword(String current, String fresh) {
        click(R.id.changepass);
        // The dialog opened by the click is the latest one Robolectric recorded, and its fields
        // are filled directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.old_pass)).setText(current);
        ((TextView) dialog.findViewById(R.id.new_pass)).setText(fresh);
        ((TextView) dialog.findViewById(R.id.confirm_password)).setText(fresh);
        clickInDialog(R.id.ok);
    }

    /**
     * String.valueOf turns a missing error into "null", so a field without an error fails the
     * equality with a readable message instead of a NullPointerException.
     */
    private void submitFeedbackExpecting(int field, String error) {
        click(R.id.tvFeedbacksubmit);
        assertEquals(error, String.valueOf(((TextView) view(field)).getError()));
    }

    /** The HTML the screen's WebView was given, or null. */
    private String page() {
        // Robolectric records only loadDataWithBaseURL calls here; its data field holds the HTML
        // string that was passed.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) view(R.id.discription)).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    /** What the backend stand-in stored (its test view). */
    private static String get(String path) throws Exception {
        // The port comes from the system property backend.http.port, or 80 when it is unset.
        URL url = new URL("http://127.0.0.1:" + Integer.getInteger("backend.http.port", 80) + path);
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8.
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void clickInDialog(int id) {
        // The click must reach a listener. Settling afterwards lets its effects land before the
        // caller asserts.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
        host.settle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the view until its popup lists the item (the lists come in the background), then picks it. */
    private void pickFrom(int id, String item) {
        // Each poll first checks whether the open popup already lists the item. If not, it
        // dismisses any open popup and taps the view again, so a tap made before the list arrived
        // is repeated once the data is in. For example, a first tap on state may show an empty
        // list, and a later poll finds "Karnataka" and stops.
        assertTrue(item, host.waitFor(() -> {
            if (position(popupList(), item) >= 0) {
                return true;
            }
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (shown != null) {
                shown.dismiss();
            }
            view(id).performClick();
            return false;
        }, WAIT));
        ListView list = popupList();
        int i = position(list, item);
        // performItemClick needs a row view, so one is built from the adapter for position i,
        // which is also passed as the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        host.settle();
    }

    private static int position(ListView list, String item) {
        // A null list, as when no popup is open, gives -1 without touching an adapter. Only an
        // item equal to the string matches.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Issue 19: a notes reply without a status says so; offline, RETRY loads the notes once back online. */
    @Test
    public void myNotesSayWhenTheReplyIsBrokenAndRetryLoadsThem() {
        login("seed@example.com", "secret123");
        // This notes reply has a message but no status. The failure dialog must show, followed by
        // the empty-notes text.
        answerOnce("/api/users/my_notes", "{\"message\":\"Your notes\"}");
        drawer(6);
        assertShows("Something went wrong, please try again.");
        assertShows("No recipe notes were found.");
        // Offline, opening notes offers RETRY. Tapping the snackbar action once back online loads
        // the seed note.
        setOnline(false);
        drawer(6);
        assertShows("RETRY");
        setOnline(true);
        click(R.id.snackbar_action);
        assertShows("Use fresh basil and a thin crust.");
    }

    /** Issue 19: the server's reason for no notes also shows as a toast. */
    @Test
    public void aUserWithoutNotesSeesTheServersMessage() {
        registerNewUser();
        drawer(6);
        // showedToast checks every toast shown so far, not only the latest.
        assertTrue(host.waitFor(() -> ShadowToast.showedToast("You have no recipe notes yet."), WAIT));
    }

    @Test
    public void emptyOrFailedStateAndCityListsAreToldOfInsteadOfCrashing() {
        login("seed@example.com", "secret123");
        // Both an empty data array with status 1 and a status 0 reply must give the same toast.
        // reset clears recorded toasts so the second check cannot pass on the first toast.
        answerOnce("/api/users/states", "{\"status\":\"1\",\"message\":\"States\",\"data\":[]}");
        drawer(8);
        assertToast("No Model Available");
        ShadowToast.reset();
        answerOnce("/api/users/states", "{\"status\":\"0\",\"message\":\"No states\"}");
        drawer(8);
        assertToast("No Model Available");
        ShadowToast.reset();
        // This third opening gets the normal states reply, so Delhi can be picked. Only the cities
        // reply is set empty, just before the pick.
        drawer(8);
        answerOnce("/api/users/cities", "{\"status\":\"1\",\"message\":\"Cities\",\"data\":[]}");
        pickFrom(R.id.state, "Delhi");
        assertToast("No Model Available");
    }

    @Test
    public void aProfileReplyWithoutStatusIsNotShownAsASuccess() {
        registerNewUser();
        drawer(8);
        click(R.id.editprofile);
        pickFrom(R.id.state, "Karnataka");
        pickFrom(R.id.city, "Bengaluru");
        // answerOnce affects a single reply, so the first submit fails and the second, with the
        // same fields, succeeds.
        answerOnce("/api/users/edit_profile", "{\"message\":\"Saved\"}");
        click(R.id.btnProfileSubmit);
        assertShows("Something went wrong, please try again.");
        clickInDialog(R.id.btnYesPopup);
        click(R.id.btnProfileSubmit);
        assertShows("Your profile has been updated.");
    }

    @Test
    public void feedbackAndNotificationRepliesThatCannotBeReadEndInAMessage() {
        login("seed@example.com", "secret123");
        drawer(9);
        type(R.id.etFeedbackName, "Seed");
        type(R.id.etFeedbackMobileNo, "9123456780");
        type(R.id.etFeedbackEmail, "seed@example.com");
        type(R.id.etFeedbackCommants, "More soups.");
        // Two kinds of bad reply are tried on feedback: JSON without a status, then plain text
        // that is not JSON. Both must end in the failure dialog.
        answerOnce("/api/feedbacks/create", "{\"message\":\"Thanks\"}");
        click(R.id.tvFeedbacksubmit);
        assertShows("Something went wrong, please try again.");
        clickInDialog(R.id.btnYesPopup);
        answerOnce("/api/feedbacks/create", "Service unavailable");
        click(R.id.tvFeedbacksubmit);
        assertShows("Something went wrong, please try again.");
        clickInDialog(R.id.btnYesPopup);
        answerOnce("/api/notifications", "Service unavailable");
        drawer(7);
        assertShows("Something went wrong, please try again.");
        assertShows("No notifications were found.");
        clickInDialog(R.id.btnYesPopup);
        // A status 0 reply's message must appear both on screen and as the latest toast.
        answerOnce("/api/notifications", "{\"status\":\"0\",\"message\":\"No notifications yet.\"}");
        drawer(7);
        assertShows("No notifications yet.");
        assertToast("No notifications yet.");
    }

    @Test
    public void retryOnAboutUsAndNotificationsLoadsThemOnceOnline() {
        login("seed@example.com", "secret123");
        // The About Us page and the notifications each offer RETRY when loaded offline, and load
        // once the network is back.
        setOnline(false);
        drawer(10);
        assertShows("No internet connection!");
        setOnline(true);
        click(R.id.snackbar_action);
        assertTrue(host.waitFor(() -> page() != null && page().contains("tested recipes to your microwave and oven"), WAIT));
        setOnline(false);
        drawer(7);
        assertShows("No internet connection!");
        setOnline(true);
        click(R.id.snackbar_action);
        assertShows("Try our festive biryani this weekend.");
    }

    @Test
    public void aboutUsThatLoadsWhileTheUserIsAwayShowsOnReturn() {
        MainActivity main = login("seed@example.com", "secret123");
        ListView nav = (ListView) view(R.id.nav_list);
        // The About Us row, position 10, is clicked without waiting, so the screen can be paused
        // and stopped before its page arrives.
        nav.performItemClick(nav.getAdapter().getView(10, null, nav), 10, 10);
        // Running pending transactions adds the fragment before the activity is paused.
        main.getSupportFragmentManager().executePendingTransactions();
        ActivityController<?> screen = host.topScreen();
        screen.pause().stop();
        // The page arrives while the screen is stopped, and it must still be there with its title
        // after restart and resume.
        assertTrue(host.waitFor(() -> page() != null, WAIT));
        screen.restart().resume();
        host.settle();
        assertTrue(page().contains("tested recipes to your microwave and oven"));
        assertEquals("About Us", text(R.id.tv_title));
    }

    @Test
    public void aProfileSavedWhileTheUserIsAwayIsToldOnReturn() {
        registerNewUser();
        drawer(8);
        click(R.id.editprofile);
        type(R.id.etProfileName, "Asha Rao");
        // performClick alone starts the save without waiting, so the request is still in flight
        // when the screen stops.
        assertTrue(view(R.id.btnProfileSubmit).performClick());
        ActivityController<?> screen = host.topScreen();
        screen.pause().stop();
        // USER_NAME changing to the new name shows the save finished while the screen was stopped.
        // The success dialog must still appear after resume.
        assertTrue(host.waitFor(() -> "Asha Rao".equals(prefs().getStringFromPreference("USER_NAME", "")), WAIT));
        screen.restart().resume();
        assertShows("Your profile has been updated.");
    }

    private void assertToast(String text) {
        // Only the latest toast is compared, so a matching toast followed by a different one
        // fails.
        assertTrue(text, host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }
}
