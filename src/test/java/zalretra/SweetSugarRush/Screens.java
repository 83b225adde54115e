package zalretra.SweetSugarRush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: starts a screen as the app does, answers its modal dialogs, and draws it. */
class Screens {
    /** Starts the activity on a fresh process: module statics as at process start. */
    static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        main.processBA = null;
        main.isFirst = true;
        main.processGlobalsRun = false;
        sugarshot.processBA = null;
        sugarshot.isFirst = true;
        sugargame.processBA = null;
        sugargame.isFirst = true;
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        idle(100);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the given button of the next dialog that shows; gives up after many looks. */
    static void answer(final int which) {
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            int looks;
            public void run() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d != before && d.isShowing())
                    d.getButton(which).performClick();
                else if (++looks < 1000)
                    handler.post(this);
            }
        });
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    static void save(Bitmap b, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
