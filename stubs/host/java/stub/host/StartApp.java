package stub.host;

import android.app.Activity;
import android.content.Intent;

import com.evdevan.whirlpoolrecipes.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start command (mvn -B test -Pstart): starts the backend stand-in, launches the app at its
 * launcher activity as a phone would, lets it run and navigate, and for each screen it reaches
 * prints the activity with its visible texts and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Host host;
    private Activity shown;
    private File file;
    private List<String> texts;
    private int screen;

    @Test
    public void start() throws Exception {
        host = new Host();
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Each screen is drawn as it comes up, before anything it started runs (so a splash that moves
        // on at once is still caught), then again on every round while it is on top and not finishing, so that its
        // screenshot shows its last state (data and images loaded); its texts are printed when it goes.
        host.onShown = this::shown;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("evdevan.com.whirlpoolrecipe", SplashActivity.class.getName());
        host.launch(launcher);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (host.top() != shown) {
                shown(host.top());
            } else if (!shown.isFinishing()) {
                draw();
            }
            host.waitFor(() -> host.top() != shown, 300);
        }
        report();
    }

    private void shown(Activity activity) {
        report();
        shown = activity;
        file = new File("target/screens/" + (++screen) + "-" + activity.getClass().getSimpleName() + ".png");
        draw();
    }

    private void draw() {
        try {
            Host.screenshot(shown, file);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        texts = host.visibleTexts();
    }

    private void report() {
        if (shown != null) {
            System.out.println("Screen " + screen + ": " + shown.getClass().getName() + " " + texts + " -> " + file);
        }
    }
}
