/*
 * Walks the app screen by screen. It starts the activity named by start.activity, or AuthActivity
 * by default, and lets it run for 3 s of app time. It then writes the activity's visible texts,
 * plus any showing dialog, to a .txt file and a rendered PNG to target/start. After that it
 * follows the activity that screen started, visiting at most three screens.
 */
package cn.zendelio.mro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs App and an activity (the launcher, or -Dstart.activity=class) against the
 * stand-ins, follows the activities it opens, and writes each screen's texts and a PNG of its root
 * view under target/start/. Run by the README's start command; not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h854dp")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "cn.zendelio.mro.ui.AuthActivity");
        File out = new File("target/start");
        out.mkdirs();
        // The chain ends after three hops, or sooner when an activity starts nothing and name
        // becomes null.
        for (int hop = 0; hop < 3 && name != null; hop++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
            // 100 passes of 30 ms give server answers and timers 3 s of app time before the
            // capture.
            for (int i = 0; i < 100; i++) {
                run(30);
            }
            String simple = activity.getClass().getSimpleName();
            String shown = texts(activity) + (dialog().isEmpty() ? "" : "--- dialog ---\n" + dialog());
            Files.write(new File(out, simple + ".txt").toPath(), shown.getBytes(StandardCharsets.UTF_8));
            View root = activity.getWindow().getDecorView();
            // The NATIVE graphics mode and the 480x854 dp qualifier give the decor view a real
            // size; a zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, simple + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("== " + simple + "\n" + shown);
            // The started intent both names the next class and becomes its launch intent, so its
            // extras carry over.
            intent = shadowOf(activity).getNextStartedActivity();
            name = intent == null ? null : intent.getComponent().getClassName();
        }
    }
}
