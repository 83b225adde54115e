/*
 * Robolectric tests of the sugarshot screen: image loading through a faked chooser result,
 * refusals of Start, full heal sessions, the Stop confirmation, navigation and the wake lock. A
 * click on Start returns only when its session is over. A second thread therefore moves the shadow
 * clock on and acts at chosen beats. The static shot count main._intsugarshots and the static beat
 * counter sugarshot._beatcount are set and read directly, and dialog text comes from the newest
 * ShadowAlertDialog.
 */
package zalretra.SweetSugarRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class sugarshotTest {
    /**
     * Reads the newest dialog's message whether or not it is still showing, so it also sees
     * dialogs that were already answered.
     */
    private static String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Layout, background, title, black graph, framed thumbs, Stop disabled. */
    @Test
    public void opensIdle() throws Exception {
        sugarshot s = Screens.start(sugarshot.class).get();
        assertEquals("Administer Sugar Shot", s.getTitle().toString());
        assertFalse(s._btnstop.getEnabled());
        assertTrue(s._btnheal.getEnabled());
        // The graph starts all black, and a corner pixel of the left thumb's drawing is white.
        assertEquals(Color.BLACK, s._mycanvas.getBitmap().GetPixel(10, 10));
        Bitmap thumb = Screens.draw(s._imagethumbl.getObject());
        assertEquals(Color.WHITE, thumb.getPixel(0, 0));
    }

    /** A JPEG whose left half and right half have the given colours. */
    private static Uri jpeg(int w, int h, int left, int right) throws Exception {
        // Columns 0 to w/2 - 1 get left and the rest get right, so a 200-wide image splits at 100.
        // The file name carries the size, so images of the same size overwrite one file.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(left);
        c.drawRect(0, 0, w / 2, h, p);
        p.setColor(right);
        c.drawRect(w / 2, 0, w, h, p);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + w + "x" + h + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Load Image, with the chooser returning the file (or failing when null); the dialog is answered. */
    private static void choose(sugarshot s, Uri uri) {
        s._btnloadimage.getObject().performClick();
        // The intent that Load Image started for a result is answered with RESULT_OK and the URI,
        // or with RESULT_CANCELED and no data. The result dialog is then answered positively and
        // queued work runs.
        Intent request = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(request, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        Screens.idle(10);
    }

    /** Instructions shows the instructions. */
    @Test
    public void instructionsShowDialog() {
        sugarshot s = Screens.start(sugarshot.class).get();
        // Because the answer is given ahead, the instructions dialog is closed at once, so it is
        // no longer showing although its message is still readable.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        s._btninstructions.getObject().performClick();
        assertTrue(lastMessage().startsWith("Click on the 'Load Image' Button"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The chosen image fits the target to its shape; a failed chooser and a zero size are told. */
    @Test
    public void loadImageFitsTarget() throws Exception {
        sugarshot s = Screens.start(sugarshot.class).get();
        choose(s, jpeg(200, 100, Color.RED, Color.BLUE));
        assertEquals("Success: Image loaded", lastMessage());
        // A 200x100 image keeps its 2:1 shape at 120x60, and the 100x200 one below keeps its 1:2
        // shape at 75x150.
        assertEquals(120, s._imagetarget.getWidth());
        assertEquals(60, s._imagetarget.getHeight());
        assertTrue(s._imgscaled.getWidth() * s._imgscaled.getHeight() < 13000);
        Bitmap target = Screens.draw(s._imagetarget.getObject());
        // The corner is light grey, and (20, 30) lies in the red left half; the bounds allow for
        // JPEG colour error.
        assertEquals(Color.LTGRAY, target.getPixel(0, 0));
        int px = target.getPixel(20, 30);
        assertTrue(Color.red(px) > 200 && Color.blue(px) < 60);
        choose(s, jpeg(100, 200, Color.RED, Color.BLUE));
        assertEquals(75, s._imagetarget.getWidth());
        assertEquals(150, s._imagetarget.getHeight());

        choose(s, null);
        assertEquals("Failure: Image not loaded", lastMessage());

        File f = new File(jpeg(100, 200, Color.RED, Color.BLUE).getPath());
        byte[] data = java.nio.file.Files.readAllBytes(f.toPath());
        // Finds the first baseline start-of-frame marker, FF C0. After it come a 2-byte length and
        // a 1-byte precision, so bytes 5 and 6 hold the height, which is set to 0 here; the screen
        // reports that image with the jpeg format message.
        for (int i = 0; i + 1 < data.length; i++) {
            if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xc0) {
                data[i + 5] = 0;
                data[i + 6] = 0;
                break;
            }
        }
        java.nio.file.Files.write(f.toPath(), data);
        choose(s, Uri.fromFile(f));
        assertEquals("Fail: Image must be 'jpeg' format.", lastMessage());
    }

    /** Start refuses with no Sugar Shots, and with no image. */
    @Test
    public void startRefusesWithoutShotsOrImage() {
        sugarshot s = Screens.start(sugarshot.class).get();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // With no shots, Start refuses. With one shot but no image it refuses again, leaves Stop
        // disabled and uses no shot.
        s._btnheal.getObject().performClick();
        assertTrue(lastMessage().startsWith("You have no more Sugar Shots left."));
        main._intsugarshots = 1;
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        s._btnheal.getObject().performClick();
        assertTrue(lastMessage().startsWith("Please load an image"));
        assertFalse(s._btnstop.getEnabled());
        assertEquals(1, main._intsugarshots);
    }

    /** Presses Start while a user thread lets the clock run, and acts as told when beats are reached. */
    private static List<String> session(sugarshot s, final IntPredicate user) throws Exception {
        // Copy-on-write so that texts can be added while the clock thread runs; every text set on
        // _labelshowtarget is recorded, repeats included.
        final List<String> shown = new CopyOnWriteArrayList<String>();
        s._labelshowtarget.getObject().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) { }
            public void onTextChanged(CharSequence t, int a, int b, int c) { }
            public void afterTextChanged(Editable e) {
                shown.add(e.toString());
            }
        });
        final boolean[] done = {false};
        // Each pass moves the shadow clock on 100 ms, lets the predicate act on the current beat
        // and sleeps 1 ms; the predicate's result is ignored.
        Thread clock = new Thread(new Runnable() {
            public void run() {
                try {
                    while (!done[0]) {
                        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                        user.test(sugarshot._beatcount);
                        Thread.sleep(1);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        clock.start();
        // Returns only when the session ends, which is why the other thread must move the clock;
        // that thread is then stopped and joined.
        s._btnheal.getObject().performClick();
        done[0] = true;
        clock.join();
        return shown;
    }

    /** A session runs to beat 26 with numbers from the image, tones, vibration and the wave. */
    @Test
    public void sessionRunsToTheEnd() throws Exception {
        final List<byte[]> tones = new CopyOnWriteArrayList<byte[]>();
        // Each PCM buffer written to any AudioTrack is recorded as one tone.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> tones.add(data));
        sugarshot s = Screens.start(sugarshot.class).get();
        main._intsugarshots = 2;
        choose(s, jpeg(200, 100, Color.WHITE, Color.WHITE));
        // An all-white image runs the full 26 beats and uses one of the two shots, ending with a
        // 30000 ms vibration.
        List<String> plain = session(s, beat -> true);
        assertEquals(26, sugarshot._beatcount);
        assertEquals(1, main._intsugarshots);
        // Opaque pixels are negative ints: all white maps every value to the bottom of the range.
        assertEquals(java.util.Set.of("1"), numbers(plain));
        assertTrue(s._btnheal.getEnabled());
        assertFalse(s._btnstop.getEnabled());
        assertEquals(30000, ((ShadowVibrator) shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class))).getMilliseconds());
        Bitmap graph = s._mycanvas.getBitmap().getObject();
        int green = 0;
        // More non-black graph pixels than the graph is wide shows that a wave was drawn across
        // it.
        for (int x = 0; x < graph.getWidth(); x++)
            for (int y = 0; y < graph.getHeight(); y++)
                if (graph.getPixel(x, y) != Color.BLACK)
                    green++;
        assertTrue(green > graph.getWidth());

        choose(s, jpeg(200, 100, Color.WHITE, Color.BLACK));
        List<String> split = session(s, beat -> true);
        // A half-black image yields more than one distinct number.
        assertTrue(numbers(split).size() > 1);
        assertEquals(0, main._intsugarshots);
        // Waits up to about 2 s for 48 tone buffers across both sessions. Tone 23 then changes
        // sign more often than tone 0, so its pitch is higher.
        for (int i = 0; i < 200 && tones.size() < 48; i++)
            Thread.sleep(10);
        assertEquals(48, tones.size());
        assertTrue(crossings(tones.get(23)) > crossings(tones.get(0)));
    }

    /** The numbers shown from the image, without the two fixed ones. */
    private static java.util.Set<String> numbers(List<String> shown) {
        java.util.Set<String> n = new java.util.HashSet<String>(shown);
        n.removeAll(java.util.Set.of("103683", "83980"));
        return n;
    }

    private static int crossings(byte[] pcm) {
        // Treats the data as 16-bit little-endian samples, whose sign sits in the high byte at
        // each odd index, and counts sign changes between neighbours. Bytes 1 and 3 compare the
        // first two samples, so high bytes 0x10 then 0xF0 count one crossing.
        int n = 0;
        for (int i = 3; i < pcm.length; i += 2)
            if ((pcm[i] < 0) != (pcm[i - 2] < 0))
                n++;
        return n;
    }

    /** Stop asks first: NO lets the session run on, YES ends it and uses a shot. */
    @Test
    public void stopAsksToConfirm() throws Exception {
        final sugarshot s = Screens.start(sugarshot.class).get();
        main._intsugarshots = 1;
        choose(s, jpeg(200, 100, Color.WHITE, Color.BLACK));
        final Handler ui = new Handler(Looper.getMainLooper());
        final int[] answers = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        final int[] step = {0};
        final AlertDialog[] before = {null};
        session(s, beat -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Even steps press Stop once their beat is reached: step 0 at beat 3, and step 2 at 3
            // + 3*2/2 = 6. The dialog showing at that moment is remembered, so only a new one gets
            // answered.
            if (step[0] % 2 == 0 && step[0] < 4 && beat >= 3 + 3 * step[0] / 2) {
                before[0] = d;
                step[0]++;
                // Clicks are posted to the main looper because this predicate runs on the clock
                // thread.
                ui.post(() -> s._btnstop.getObject().performClick());
            } else if (step[0] % 2 == 1 && d != before[0] && d.isShowing()) {
                // An odd step answers the new confirmation. Step 1 gets NO and the session runs
                // on; step 3 gets YES, which ends it between beat 6 and 26 with the one shot used.
                final int answer = answers[step[0]++ / 2];
                ui.post(() -> d.getButton(answer).performClick());
            }
            return true;
        });
        assertTrue(lastMessage().startsWith("Are you sure you want to stop"));
        assertTrue(sugarshot._beatcount >= 6 && sugarshot._beatcount < 26);
        assertEquals(0, main._intsugarshots);
    }

    /** Main Screen closes this screen and opens main. */
    @Test
    public void mainScreenOpensMain() {
        sugarshot s = Screens.start(sugarshot.class).get();
        s._btnmainscreen.getObject().performClick();
        assertTrue(s.isFinishing());
        assertEquals(main.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /** The wake lock is held while the screen is in front; resume puts the screen back to idle. */
    @Test
    public void wakeLockFollowsPauseAndResume() {
        ActivityController<sugarshot> c = Screens.start(sugarshot.class);
        // The wake lock is held after start and released on pause. Resume takes it again, and
        // after idling Stop is disabled again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.get()._btnstop.setEnabled(true);
        c.resume();
        Screens.idle(10);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(c.get()._btnstop.getEnabled());
    }
}
