package stub.host;

import android.app.Activity;
import android.content.Intent;

import com.evdevan.whirlpoolrecipes.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (mvn -B test -Pstart): starts the backend stand-in, launches the app at its
 * launcher activity as a phone would, lets it run and navigate, and for each screen it reaches
 * prints the activity with its visible texts and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("evdevan.com.whirlpoolrecipe", SplashActivity.class.getName());
        host.launch(launcher);
        Activity shown = null;
        int screen = 0;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (host.top() != shown) {
                shown = host.top();
                File file = new File("target/screens/" + (++screen) + "-" + shown.getClass().getSimpleName() + ".png");
                Host.screenshot(shown, file);
                System.out.println("Screen " + screen + ": " + shown.getClass().getName() + " " + host.visibleTexts() + " -> " + file);
            }
            host.waitFor(() -> false, 500);
        }
    }
}
