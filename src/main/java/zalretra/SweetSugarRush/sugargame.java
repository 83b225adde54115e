/*
 * Runs the game screen and keeps the game's objects in static fields, so they outlive a recreated
 * activity. _process_globals creates them once per process. _activity_create initialises and sets
 * them up only on the first create; on every create it adds a new sprite view, fixes its virtual
 * width and picks a background from the game state. Timer ticks drive gamecontrol's update and a
 * redraw. Touches start games and steer, and pause and resume stop and restart the accelerometer
 * and timer. _sethiscore adds to main's Sugar Shot count.
 */
package zalretra.SweetSugarRush;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The game screen. A GameSpriteView 480 virtual pixels wide fills the screen; the game timer runs
 * one update of the game objects and a redraw per tick. A touch starts a game, a finger steers
 * the player, and with no finger the accelerometer's tilt steers.
 */
public class sugargame extends Activity implements B4AActivity{
	/**
	 * The instance in front; set in onCreate and onResume and cleared in onPause, so the deferred
	 * runnables can tell whether they still apply.
	 */
	public static sugargame mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Separate from main's processBA; created by this screen's first onCreate in the process.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Ticks every 16 ms once initialised; it is enabled only while a game is playing and the screen is
 * resumed.
 */
public static anywheresoftware.b4a.objects.Timer _gametimer = null;
public static zalretra.SweetSugarRush.gameobject _player = null;
public static zalretra.SweetSugarRush.gameobject _banana = null;
public static zalretra.SweetSugarRush.gameobject _candy = null;
public static zalretra.SweetSugarRush.gameobject _carrot = null;
public static zalretra.SweetSugarRush.gameobject _turnip = null;
public static zalretra.SweetSugarRush.gameobject _brokkoli = null;
public static zalretra.SweetSugarRush.gameobject _shot = null;
public static zalretra.SweetSugarRush.gameobject _tongue = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrator = null;
public static anywheresoftware.b4a.phone.Phone.PhoneAccelerometer _accelerometer = null;
public static anywheresoftware.b4a.audio.SoundPoolWrapper _soundpool = null;
public static zalretra.SweetSugarRush.sounds _soundfx = null;
public static zalretra.SweetSugarRush.graphics _gfx = null;
public static zalretra.SweetSugarRush.levelhandler _level = null;
public static zalretra.SweetSugarRush.gamecontrol _gamecontrol = null;
/**
 * These stay 0 until _activity_create reads them back from the sprite view.
 */
public static int _virtualwidth = 0;
public static int _virtualheight = 0;
/**
 * True while a finger is down during play; each tick then overrides the player's direction from
 * _touchx.
 */
public static boolean _motioncontrolon = false;
/**
 * Latest accelerometer x value, overwritten on every change.
 */
public static float _tiltvalue = 0f;
/**
 * Finger position already converted to virtual pixels, so it compares directly with the player
 * sprite's x.
 */
public static float _touchx = 0f;
/**
 * Per instance, unlike the static game objects, so a recreated activity gets a new view that draws
 * the same game state.
 */
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper _gsv = null;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;

public static Class<?> getObject() {
		return sugargame.class;
	}
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance builds the process BA; later ones finish a stale instance
        // remembered by onPause.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "zalretra.SweetSugarRush", "zalretra.SweetSugarRush.sugargame");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sugargame).");
                p.finish();
            }
        }
        // Events stay paused until afterFirstLayout has created the views.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // An unmeasured layout has width 0, so the check re-posts itself every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the wait.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalretra.SweetSugarRush", "zalretra.SweetSugarRush.sugargame");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Goes through main so its once-per-process guard also covers this screen's globals.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (sugargame) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Resume is raised only if the create handler left this instance in front.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sugargame) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static void initializeProcessGlobals() {
        try {
            // Looks up main by package name and calls its initializeProcessGlobals reflectively;
            // any failure in the lookup or the call is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        BA.LogInfo("** Activity (sugargame) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Pending layout and resume runnables see null and do nothing.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
	}
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Only instances that are already laid out post a resume; the first resume comes from
        // afterFirstLayout.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
    }
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (sugargame) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
public static String  _process_globals() throws Exception{
// main's guard runs this at most once per process, so these objects and their game state survive
// activity recreation.
_gametimer = new anywheresoftware.b4a.objects.Timer();
_player = new zalretra.SweetSugarRush.gameobject();
_banana = new zalretra.SweetSugarRush.gameobject();
_candy = new zalretra.SweetSugarRush.gameobject();
_carrot = new zalretra.SweetSugarRush.gameobject();
_turnip = new zalretra.SweetSugarRush.gameobject();
_brokkoli = new zalretra.SweetSugarRush.gameobject();
_shot = new zalretra.SweetSugarRush.gameobject();
_tongue = new zalretra.SweetSugarRush.gameobject();
_vibrator = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_accelerometer = new anywheresoftware.b4a.phone.Phone.PhoneAccelerometer();
_soundpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_soundfx = new zalretra.SweetSugarRush.sounds();
_gfx = new zalretra.SweetSugarRush.graphics();
_level = new zalretra.SweetSugarRush.levelhandler();
_gamecontrol = new zalretra.SweetSugarRush.gamecontrol();
_virtualwidth = (int) (0);
_virtualheight = (int) (0);
_motioncontrolon = false;
_tiltvalue = (float) (0);
_touchx = (float) (0);
return "";
}
public static String  _globals() throws Exception{
mostCurrent._gsv = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Setup runs only on the first create in the process; later creates reuse the initialised objects
// as they are.
if (_firsttime) { 
_gfx._initialize(processBA);
_soundfx._initialize(processBA);
_soundfx._soundon = true;
_level._initialize(processBA);
_gamecontrol._initialize(processBA);
_player._initialize(processBA);
_banana._initialize(processBA);
_candy._initialize(processBA);
_carrot._initialize(processBA);
_turnip._initialize(processBA);
_brokkoli._initialize(processBA);
_shot._initialize(processBA);
_tongue._initialize(processBA);
_player._player_setup();
_banana._banana_setup();
_candy._candy_setup();
_carrot._carrot_setup();
_turnip._turnip_setup();
_brokkoli._brokkoli_setup();
// 16 ms per tick is about 62 frames a second; the timer is left disabled here.
_gametimer.Initialize(processBA,"gametimer",(long) (16));
 };
mostCurrent._gsv.Initialize(mostCurrent.activityBA,"gsv");
mostCurrent._activity.AddView((View)(mostCurrent._gsv.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
// Fixes the virtual width at 480 and passes 0 for the height; the sizes the view then reports are
// stored just below.
mostCurrent._gsv.VirtualDisplaySize((int) (480),(int) (0));
_virtualwidth = mostCurrent._gsv.getVirtualWidth();
_virtualheight = mostCurrent._gsv.getVirtualHeight();
// A finished game keeps its game-over background when the screen is recreated; any other state
// gets the play background.
if (_gamecontrol._currentstate==_gamecontrol._stategameover) { 
_changebackground("gameover3.jpg");
 }else {
_changebackground("backspace5.jpg");
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The accelerometer listens only while resumed, and the timer restarts only if a game was in
// progress, so an idle or finished game stays still.
_accelerometer.StartListening(processBA,"accel");
if (_gamecontrol._currentstate==_gamecontrol._stateplaying) { 
_gametimer.setEnabled(true);};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_accelerometer.StopListening(processBA);
// Stopping the timer freezes the game in the background; resume re-enables it only while playing.
_gametimer.setEnabled(false);
return "";
}
public static String  _accel_accelerometerchanged(float _x,float _y,float _z) throws Exception{
_tiltvalue = _x;
return "";
}
public static String  _gametimer_tick() throws Exception{
// While a finger is down the player heads for it, and stops once within one step of it.
if (_motioncontrolon) { 
// Reset to 0 on each tick, so a finger near the player leaves it standing. For example, with x 200
// and speed 5, a touch at 196 keeps 0 and a touch at 194 gives -1.
_player._movedir = (int) (0);
if (_touchx<_player._sprite.getX()-_player._speed) { 
_player._movedir = (int) (-1);};
if (_touchx>_player._sprite.getX()+_player._speed) { 
_player._movedir = (int) (1);};
 };
// The update runs before Invalidate, so the redraw shows this tick's positions.
_gamecontrol._updategame();
mostCurrent._gsv.Invalidate();
return "";
}
public static String  _gsv_touch(int _action,float _x,float _y) throws Exception{
// A touch in the idle or game over state starts a new game.
if (_gamecontrol._currentstate==_gamecontrol._stateidle || _gamecontrol._currentstate==_gamecontrol._stategameover) { 
// Only a press starts a game; other actions in these states fall through to the return below.
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_gamecontrol._resetgame();
_gamecontrol._currentstate = _gamecontrol._stateplaying;
_changebackground("backspace5.jpg");
_gametimer.setEnabled(true);
 };
// Touches while not playing never reach the steering code.
return "";
 };
// During play, any action other than ACTION_UP sets the target, and a release hands steering back.
if (_action==android.view.MotionEvent.ACTION_UP) { 
_motioncontrolon = false;
 }else {
_motioncontrolon = true;
// Converts physical x to virtual pixels; for example, on a 960-pixel-wide view 300 becomes 150.
_touchx = mostCurrent._gsv.VirtualX(_x);
 };
return "";
}
public static String  _gsv_draw() throws Exception{
gameobject _obj = null;
int _i = 0;
// Outside of play, only the hiscore is drawn.
if (_gamecontrol._currentstate!=_gamecontrol._stateplaying) { 
mostCurrent._gsv.DrawText("Hiscore: "+BA.NumberToString(_player._hiscore),(int) (20),(int) (50),(int) (32),Colors.White);
return "";
 };
// Enemies are drawn first, then the single named objects, bullets, particles and the player last,
// so later ones paint on top.
for (_i = 0; _i <= _gamecontrol._enemies.getSize()-1; _i++) {
_obj = (gameobject) (_gamecontrol._enemies.Get(_i));
// An _active above 0 marks an object as drawn; bullets and particles are drawn without this check.
if (_obj._active>0) { 
_obj._sprite.Draw();};
 }
if (_banana._active>0) { 
_banana._sprite.Draw();};
if (_carrot._active>0) { 
_carrot._sprite.Draw();};
if (_turnip._active>0) { 
_turnip._sprite.Draw();};
if (_brokkoli._active>0) { 
_brokkoli._sprite.Draw();};
if (_tongue._active>0) { 
_tongue._sprite.Draw();};
for (_i = 0; _i <= _gamecontrol._bullets.getSize()-1; _i++) {
((gameobject) (_gamecontrol._bullets.Get(_i)))._sprite.Draw();
 }
for (_i = 0; _i <= _gamecontrol._particles.getSize()-1; _i++) {
((gameobject) (_gamecontrol._particles.Get(_i)))._sprite.Draw();
 }
_player._sprite.Draw();
mostCurrent._gsv.DrawText("Score: "+BA.NumberToString(_player._score),(int) (20),(int) (50),(int) (32),Colors.White);
return "";
}
public static String  _changebackground(String _file) throws Exception{
// LoadBitmapSample loads the asset sampled down toward the activity's size instead of at full
// resolution.
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmapSample(Common.File.getDirAssets(),_file,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight()).getObject()));
return "";
}
public static String  _sethiscore(int _score) throws Exception{
// Each game played to the end earns one Sugar Shot.
main._intsugarshots = (int) (main._intsugarshots+1);
Common.LogImpl("1","hiscore = "+BA.NumberToString(_score)+", sugar shots = "+BA.NumberToString(main._intsugarshots),(int) (0));
return "";
}
public static String  _showadd() throws Exception{
// Ad stand-in: ads are not part of this build, so the slot only logs that it was reached.
Common.LogImpl("2","ad slot reached",(int) (0));
return "";
}
}
