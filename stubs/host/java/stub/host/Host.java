package stub.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's system side, under Robolectric: it starts the backend stand-in and the
 * manifest's content provider, launches activities as the launcher and the activity manager would
 * (each activity another one starts comes up on top; a finished one goes and the one below comes
 * back), hands on an intent for another app as a phone does, and lets the app's own threads and
 * main looper run. It has no screen logic of its own.
 */
public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * When set, called with each activity the host brings up once it is resumed and its window
     * attached, before the main looper runs anything it started (the start command's screenshots).
     */
    public Consumer<Activity> onShown;
    /** The last started intent that names no activity of this app (a chooser, a web page), or null. */
    public Intent handedOn;

    public Host() {
        BackendServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "evdevan.com.whirlpoolrecipe.com.squareup.picasso");
        // An installed app is signed; Robolectric's package manager has no signature for it.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820001")};
    }

    /** Launches an activity as the launcher does. */
    public Activity launch(Intent intent) {
        bringUp(intent);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The top screen's controller, to leave it and come back as Home and the recent apps do. */
    public ActivityController<? extends Activity> topScreen() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the app run (main looper and its background threads) until nothing moves, at most 300 ms of quiet. */
    public void settle() {
        waitFor(() -> false, 300);
    }

    /**
     * Runs the app until the condition holds or the time is up; returns whether it holds. Started
     * activities come up and finished ones go meanwhile.
     */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                bringUp(started);
                continue;
            }
            if (dropFinished()) {
                continue;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the app until the top activity is of the given class; returns it, or null when the time is up. */
    public <T extends Activity> T waitForActivity(Class<T> type, long millis) {
        return waitFor(() -> type.isInstance(top()), millis) ? type.cast(top()) : null;
    }

    /** Runs the app until a visible view of the top activity shows the given text. */
    public boolean waitForText(String text, long millis) {
        return waitFor(() -> top() != null && visibleTexts().stream().anyMatch(t -> t.contains(text)), millis);
    }

    /** Destroys the finished activities; when the top one went, the one below comes back. Returns whether any went. */
    private boolean dropFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                controller.pause().stop();
            }
            controller.destroy();
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume().visible();
            }
            any = true;
        }
        return any;
    }

    private void bringUp(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            // Another app would take it; this app's screens stay as they are.
            System.out.println("Host: handed on to another app: " + intent.toUri(0) + " " + intent.getExtras());
            handedOn = intent;
            return;
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!below.get().isFinishing()) {
                below.pause().stop();
            }
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (onShown == null) {
            stack.add(Robolectric.buildActivity(type, intent).setup());
            return;
        }
        // setup() step by step; the window is attached as visible() attaches it, then shown.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        Activity activity = controller.get();
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).runPaused(() -> {
            activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
            ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        });
        onShown.accept(activity);
        controller.visible().topActivityResumed(true);
    }

    /** The texts of every shown TextView (buttons and fields included) of the top activity and the dialogs and popups over it. */
    public List<String> visibleTexts() {
        List<View> covered = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() != top()) {
                covered.add(controller.get().getWindow().getDecorView());
            }
        }
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (!covered.contains(root)) {
                collect(root, texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Writes a PNG of the activity's window (real pixels under @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            // Not laid out yet (just attached): lay it out at the display's size.
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
