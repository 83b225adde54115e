/*
 * Robolectric tests of the sugargame screen, which keeps its game state in static fields such as
 * _player, _gamecontrol and _soundfx that the tests read and set directly. Play is driven by
 * touches sent to the _gsv view, by ticks of simulated time, and, with _gametimer off, by single
 * manual calls to _gamecontrol._updategame on hand-placed objects. Sounds are checked by the paths
 * the shadow SoundPool played, vibration by the shadow vibrator and screens by sampled pixels.
 */
package zalretra.SweetSugarRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class sugargameTest {
    /**
     * Sends one event straight to the game view, with down time and event time both now, at x and
     * a fixed y of 100. It then idles briefly so that work posted to the main looper runs before
     * the caller checks state.
     */
    private static void touch(sugargame g, int action, float x) {
        long t = SystemClock.uptimeMillis();
        g._gsv.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100, 0));
        Screens.idle(1);
    }

    /** Opens the game and starts playing with a touch. */
    private static sugargame play() {
        sugargame g = Screens.start(sugargame.class).get();
        touch(g, MotionEvent.ACTION_DOWN, 100);
        touch(g, MotionEvent.ACTION_UP, 100);
        return g;
    }

    /**
     * One tick idles Screens for 16, so tick(5) idles 80; the tests rely on the game timer firing
     * within that time.
     */
    private static void tick(int n) {
        Screens.idle(16L * n);
    }

    private static ShadowSoundPool pool() {
        return shadowOf((SoundPool) sugargame._soundpool.getObject());
    }

    private static boolean played(String sound) {
        // Expects each sound to be loaded from the application cache directory under its file
        // name, so played("mmm.wav") checks that path.
        return pool().wasPathPlayed(RuntimeEnvironment.getApplication().getCacheDir() + "/" + sound);
    }

    private static ShadowVibrator vibrator() {
        // The shadow's getMilliseconds gives the length of the most recent vibrate call, compared
        // with 200, 500 and 1000 below.
        return (ShadowVibrator) shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
    }

    /** Whether the screen's bottom right shows the background of the given colour. */
    private static boolean background(sugargame g, int r, int gr, int b) {
        // Draws the whole window and reads the pixel at (315, 465). Channel distances are summed
        // to allow small rendering error: (17, 21, 62) against (15, 20, 60) gives 2 + 1 + 2 = 5
        // and passes, while a total of 8 or more fails.
        int px = Screens.draw(g.getWindow().getDecorView()).getPixel(315, 465);
        return Math.abs(Color.red(px) - r) + Math.abs(Color.green(px) - gr) + Math.abs(Color.blue(px) - b) < 8;
    }

    private static gameobject candy(int i) {
        return (gameobject) sugargame._gamecontrol._enemies.Get(i);
    }

    /** The screen loads the sprites and sounds, and waits idle with sound on. */
    @Test
    public void opensIdleWithSpritesAndSounds() throws Exception {
        sugargame g = Screens.start(sugargame.class).get();
        assertEquals(480, sugargame._virtualwidth);
        assertEquals(68, sugargame._gfx._playerframes[3].getWidth());
        assertEquals(273, sugargame._gfx._playerframes[3].getBitmap().getWidth());
        assertEquals(41, sugargame._gfx._candysprites[4].getWidth());
        assertEquals(49, sugargame._gfx._candysprites[4].getHeight());
        assertEquals(26, sugargame._gfx._tongueimage.getWidth());
        assertEquals(5, sugargame._gamecontrol._enemies.getSize());
        assertTrue(sugargame._soundfx._soundon);
        assertTrue(sugargame._soundfx._bananasoundid > sugargame._soundfx._shootsoundid);
        // State 0 is the waiting screen; the game timer stays off until a touch starts play.
        assertEquals(0, sugargame._gamecontrol._currentstate);
        assertFalse(sugargame._gametimer.getEnabled());
        assertTrue(background(g, 15, 20, 60));
    }

    /** A touch starts a game. */
    @Test
    public void touchStartsGame() throws Exception {
        play();
        // Play is state 1, with the timer running, three lives in _player._active and a zero
        // score.
        assertEquals(1, sugargame._gamecontrol._currentstate);
        assertTrue(sugargame._gametimer.getEnabled());
        assertEquals(3, sugargame._player._active);
        assertEquals(0, sugargame._player._score);
    }

    /** Ticks move a falling candy, and the screen shows it where it is. */
    @Test
    public void ticksMoveCandiesOnScreen() throws Exception {
        sugargame g = play();
        gameobject c = null;
        int y = 0;
        // Waits for a candy that falls on through the next tick (one may be eaten instead).
        for (int i = 0; i < 300 && (c == null || c._active == 0 || c._sprite.getY() <= y); i++) {
            // Each pass picks the last active candy below y 20 and notes its y before one tick.
            // Within 300 ticks the loop ends once the candy picked before a tick is still active
            // and has a larger y after it, which means it fell.
            c = null;
            for (int k = 0; k < 5; k++)
                if (candy(k)._active > 0 && candy(k)._sprite.getY() > 20)
                    c = candy(k);
            y = c == null ? 0 : c._sprite.getY();
            tick(1);
        }
        assertTrue(c._active > 0 && c._sprite.getY() > y);
        sugargame._gametimer.setEnabled(false);
        Bitmap screen = Screens.draw(g._gsv.getObject());
        // Sprite positions are in the 480-wide virtual space, and scale turns them into view
        // pixels: in a 720-pixel view a candy at x 100 is drawn at x 150.
        float scale = g._gsv.getObject().getWidth() / 480f;
        int px = screen.getPixel((int) (c._sprite.getX() * scale), (int) (c._sprite.getY() * scale));
        assertEquals(255, Color.alpha(px));
    }

    /** A finger steers toward itself; with no finger the tilt steers (positive tilt goes left). */
    @Test
    public void fingerAndTiltSteer() throws Exception {
        sugargame g = play();
        int x = sugargame._player._sprite.getX();
        // A finger at x 10, near the left edge, turns motion control on and pulls the player left
        // over five ticks.
        touch(g, MotionEvent.ACTION_DOWN, 10);
        tick(5);
        assertTrue(sugargame._motioncontrolon);
        assertTrue(sugargame._player._sprite.getX() < x);
        touch(g, MotionEvent.ACTION_UP, 10);
        assertFalse(sugargame._motioncontrolon);
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // sendSensorEventToListeners reaches every listener on the SensorManager, so this relies
        // on the game having registered one.
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // An x reading of -5 must move the player right; the reading of +5 below must move it
        // left.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {-5, 0, 0}).build());
        x = sugargame._player._sprite.getX();
        tick(5);
        assertTrue(sugargame._player._sprite.getX() > x);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {5, 0, 0}).build());
        x = sugargame._player._sprite.getX();
        tick(5);
        assertTrue(sugargame._player._sprite.getX() < x);
    }

    /** The player eats a candy (+30), the tongue eats the banana (+250), a vegetable on a candy costs 100. */
    @Test
    public void eatingScores() throws Exception {
        play();
        // Ticks until the first bullet exists, at most 100 times, before the game is frozen.
        for (int i = 0; i < 100 && sugargame._gamecontrol._bullets.getSize() == 0; i++)
            tick(1);
        sugargame._gametimer.setEnabled(false);
        // Every candy, vegetable and the banana is cleared, so each manual update sees only the
        // objects placed here.
        for (int k = 0; k < 5; k++)
            candy(k)._active = 0;
        sugargame._carrot._active = sugargame._turnip._active = sugargame._brokkoli._active = sugargame._banana._active = 0;
        int score = sugargame._player._score;
        gameobject c = candy(0);
        c._active = 1;
        // A candy placed on the player is eaten in one update: the score rises by 30, the candy
        // goes inactive, the crunch sound plays and at least 24 particles appear.
        c._sprite.Position(sugargame._player._sprite.getX(), sugargame._player._sprite.getY());
        sugargame._gamecontrol._updategame();
        assertEquals(score + 30, sugargame._player._score);
        assertEquals(0, c._active);
        assertTrue(played("eatCrunch.wav"));
        assertTrue(sugargame._gamecontrol._particles.getSize() >= 24);

        sugargame._tongue._active = 1;
        sugargame._banana._active = 1;
        // Speed 0 keeps the banana on the tongue during the update, which adds 250 for a running
        // total of +280.
        sugargame._banana._speed = 0;
        sugargame._banana._sprite.Position(sugargame._tongue._sprite.getX(), sugargame._tongue._sprite.getY());
        sugargame._gamecontrol._updategame();
        assertEquals(score + 280, sugargame._player._score);
        assertTrue(played("yummy4.wav"));

        c._active = 1;
        // A candy and a carrot placed together cost 100, so the total drops from +280 to +180,
        // with a 200 ms vibration.
        c._sprite.Position(40, 300);
        sugargame._carrot._active = 1;
        sugargame._carrot._sprite.Position(40, 300);
        sugargame._gamecontrol._updategame();
        assertEquals(score + 180, sugargame._player._score);
        assertEquals(200, vibrator().getMilliseconds());
    }

    /** Any falling candy that leaves the screen costs a life, with sound and vibration. */
    @Test
    public void missedCandyCostsLife() throws Exception {
        play();
        sugargame._gametimer.setEnabled(false);
        // The newest candy falls from the top meanwhile, so no launch reuses a checked slot.
        candy(sugargame._candy._slot)._active = 1;
        candy(sugargame._candy._slot)._sprite.setY(0);
        // The 2nd to 4th candies behind the newest one each fall out in turn.
        for (int back = 2; back <= 4; back++) {
            // Walks back around the five slots: slot 1 with back 2 gives (1 + 5 - 2) % 5 = 4.
            gameobject c = candy((sugargame._candy._slot + 5 - back) % 5);
            c._active = 1;
            c._sprite.setY(sugargame._virtualheight + 10);
            sugargame._gamecontrol._updategame();
            assertEquals(0, c._active);
            // Lives fall from 3 to 2, 1 and 0 as back goes 2, 3 and 4.
            assertEquals(4 - back, sugargame._player._active);
        }
        assertTrue(played("dieSplat.wav"));
        assertEquals(500, vibrator().getMilliseconds());
    }

    /** Every 15 launched candies the level and the speed go up; levels past 10 still have a shape. */
    @Test
    public void fifteenCandiesAdvanceLevel() throws Exception {
        play();
        float speed = sugargame._gamecontrol._speed;
        for (int i = 0; i < 2000 && sugargame._level._levelindex == 0; i++) {
            // Lives are refilled before each tick so the game cannot end before the level changes.
            sugargame._player._active = 3;
            tick(1);
        }
        assertEquals(1, sugargame._level._levelindex);
        // One level raises _speed by 0.52 and resets the launch count to 0.
        assertEquals(speed + 0.52f, sugargame._gamecontrol._speed, 0.001);
        assertEquals(0, sugargame._candy._launchcount);
        // Ten more advances reach level index 11, whose shape grid string still has 48 characters.
        for (int i = 1; i <= 10; i++) sugargame._level._advancelevel();
        assertEquals(48, sugargame._level._getshapegrid().getObject().length());
    }

    /** Game over shows the hiscore on the game-over background, keeps the higher hiscore, earns a shot. */
    @Test
    public void gameOverKeepsHiscoreAndEarnsShot() throws Exception {
        sugargame g = play();
        // With no lives the next tick ends the game: state 3, hiscore 500, one shot added to
        // main's static count, timer off, a 1000 ms vibration and the game-over background.
        sugargame._player._score = 500;
        sugargame._player._active = 0;
        tick(1);
        assertEquals(3, sugargame._gamecontrol._currentstate);
        assertEquals(500, sugargame._player._hiscore);
        assertEquals(1, main._intsugarshots);
        assertFalse(sugargame._gametimer.getEnabled());
        assertEquals(1000, vibrator().getMilliseconds());
        assertTrue(background(g, 90, 10, 20));

        // A down touch alone restarts from state 3, with score 0 and the play background.
        touch(g, MotionEvent.ACTION_DOWN, 100);
        assertEquals(1, sugargame._gamecontrol._currentstate);
        assertEquals(0, sugargame._player._score);
        assertTrue(background(g, 15, 20, 60));
        sugargame._player._score = 200;
        sugargame._player._active = 0;
        // A lower score of 200 keeps the hiscore at 500 but still adds a shot, making 2.
        tick(1);
        assertEquals(500, sugargame._player._hiscore);
        assertEquals(2, main._intsugarshots);
    }

    /** Sounds play at normal rate while sound is on, and not at all when it is off. */
    @Test
    public void soundsPlayOnlyWithSoundOn() throws Exception {
        Screens.start(sugargame.class);
        // Turning _soundon off is enough to silence _playsound; once it is on, the single playback
        // of mmm.wav runs at rate 1.
        sugargame._soundfx._soundon = false;
        sugargame._soundfx._playsound(sugargame._soundfx._mmmsoundid);
        assertFalse(played("mmm.wav"));
        sugargame._soundfx._soundon = true;
        sugargame._soundfx._playsound(sugargame._soundfx._mmmsoundid);
        assertTrue(played("mmm.wav"));
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/mmm.wav";
        assertEquals(1f, pool().getPathPlaybacks(path).get(0).rate, 0);
    }
}
