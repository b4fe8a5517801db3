/*
 * Runs the launcher screen under Robolectric against a ReplacementServer, follows the activity the
 * launcher starts, then prints that next screen's visible texts and saves a PNG of it.
 * ApiConfig.baseUrl is pointed at the server before any activity is built, so the screens'
 * requests go to it. The finally block stops the server whether the run passes or throws.
 * printTexts walks the view tree depth first, from the decor view down.
 */
package example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.ReplacementServer;
import config.ApiConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app's launcher in Robolectric against the replacement server and shows the
 * first screen it opens (its texts on the console, a picture in target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // Started first, because the base URL below is read from the running server.
        ReplacementServer server = ReplacementServer.start(0);
        // Must be set before SplashActivity is built, or the screens' requests would go to another
        // address.
        ApiConfig.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's permission rationale names storage, camera and phone; granting these
        // three before it runs lets its permission step find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        try {
            // setup() takes the activity through create, start and resume.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs the tasks posted to the main looper, such as the answer of a queued request, so
            // the launcher has started its next screen before it is read below.
            shadowOf(Looper.getMainLooper()).idle();
            // Null if the launcher started nothing, and then next.getComponent() throws and the
            // run fails.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Robolectric does not start the next activity by itself, so it is built here from the
            // class name in the intent; passing the same intent keeps its extras.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.getWindow().getDecorView();
            System.out.println("First screen: " + screen.getClass().getSimpleName());
            printTexts(root);
            // Sized from the decor view's laid-out size, which follows the @Config qualifiers: 360
            // by 640 dp at xhdpi, 2 pixels per dp, is 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or opening the file throws.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree; TextViews with empty text
     * print nothing, and children print in their index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
