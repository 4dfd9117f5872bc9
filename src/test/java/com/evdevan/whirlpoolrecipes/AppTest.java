package com.evdevan.whirlpoolrecipes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.SplashActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import evdevan.com.whirlpoolrecipe.R;
import stub.backend.BackendServer;
import stub.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts the app from its launcher activity against the backend
 * stand-in, through stub.host.Host, and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger USERS = new AtomicInteger();
    protected static final long WAIT = 10000;
    protected Host host;
    private NetworkInfo network;

    @Before
    public void startHost() {
        host = new Host();
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith(BackendServer.ONCE));
    }

    /** The backend's next answer at the path ("/api/recipes", say) is the body, once, with HTTP 200. */
    protected static void answerOnce(String path, String body) {
        System.setProperty(BackendServer.ONCE + path, body);
    }

    /** Takes the device's network away (false) or gives it back (true). */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    protected MyPreference prefs() {
        return new MyPreference(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from its launcher activity and waits for the screen the splash chooses. */
    protected <T extends Activity> T startApp(Class<T> next) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        host.launch(launcher);
        T screen = host.waitForActivity(next, WAIT);
        assertNotNull("expected " + next.getSimpleName() + " after the splash, got " + host.top(), screen);
        return screen;
    }

    /** Starts the app as a user who saw the tutorial, and waits for the login screen. */
    protected LoginActivity startAtLogin() {
        MyPreference prefs = prefs();
        prefs.saveStringInPreference("tutorials", "1");
        prefs.commitPreference();
        return startApp(LoginActivity.class);
    }

    /** Logs in through the login screen. */
    protected MainActivity login(String email, String password) {
        startAtLogin();
        type(R.id.etEmail, email);
        type(R.id.etPassword, password);
        click(R.id.btnLogin);
        MainActivity main = host.waitForActivity(MainActivity.class, WAIT);
        assertNotNull("login failed: " + host.visibleTexts(), main);
        return main;
    }

    /** Registers a new user through the login screen (a new e-mail each time) and lands on the main screen. */
    protected MainActivity registerNewUser() {
        startAtLogin();
        click(R.id.btnRegister);
        type(R.id.etName, "Test User");
        type(R.id.etMobile, "9123456780");
        type(R.id.etEmail, "user" + USERS.incrementAndGet() + "." + System.nanoTime() + "@example.com");
        type(R.id.etPassword, "pass1234");
        click(R.id.btnRegister);
        MainActivity main = host.waitForActivity(MainActivity.class, WAIT);
        assertNotNull("registration failed: " + host.visibleTexts(), main);
        return main;
    }

    protected View view(int id) {
        View view = host.top().findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        return view;
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        assertTrue(view(id).performClick());
        host.settle();
    }

    /** Taps row position of the main screen's drawer and lets the screen it opens load. */
    protected void drawer(int position) {
        ListView nav = (ListView) view(R.id.nav_list);
        nav.performItemClick(nav.getAdapter().getView(position, null, nav), position, position);
        host.settle();
    }

    /** A finger's tap (down and up) on the centre of the row at the adapter position, which a RecyclerTouchListener turns into a click. */
    protected void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    /** The list of the newest shown popup or dialog other than the drawer, or null. */
    protected static ListView popupList() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            ListView list = listIn(windows.getRootView(names[i]));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView && view.isShown() && view.getId() != R.id.nav_list) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Answers the image chooser the app has just started as the gallery would: with the content
     * Uri of a picture (the host only hands a chooser on).
     */
    protected void pickImage(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(photo, getClass().getResourceAsStream("/backend/images/avatar_1.png"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        host.settle();
    }

    /** Waits until the top screen, its dialogs or popups show the text. */
    protected void assertShows(String text) {
        assertTrue("expected \"" + text + "\" in " + host.visibleTexts(), host.waitForText(text, WAIT));
    }
}
