/*
 * Hosts the start screen and the process-wide state that the other screens read. onCreate builds
 * the process BA the first time. On later starts it finishes any earlier instance that was left
 * behind, then hands setup to WaitForLayout, which polls every 5 ms until the layout has a width.
 * afterFirstLayout then creates the activity BA, runs process globals once and globals, and raises
 * activity_create and activity_resume by name to the underscore-prefixed methods loaded by
 * loadHtSubs. The list built in _activity_create reports clicks to _clv_itemclick, which starts
 * the game or Sugar Shot screen.
 */
package zalretra.SweetSugarRush;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The start screen: a list with one item for the game and one for Sugar Shot. It also holds the
 * process globals that every module shares, such as the Sugar Shots earned.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause,
	 * and the deferred runnables check it so that work for a replaced instance is dropped.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has handed over to afterFirstLayout; onCreate resets it so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed as that
	 * event's first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so module globals are reset only once per process; sugargame
     * reaches the same guard through reflection.
     */
    static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event host, created by whichever onCreate first finds it null and kept across
	 * later instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static so sugargame can add to it directly; only _process_globals sets it back to 0.
 */
public static int _intsugarshots = 0;
public zalretra.SweetSugarRush.customlistview _clv = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;

public static Class<?> getObject() {
		return main.class;
	}
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds the process BA and sets the device scale;
        // later instances instead finish a stale instance remembered by onPause.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "zalretra.SweetSugarRush", "zalretra.SweetSugarRush.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Events stay paused and no activity BA is shared until afterFirstLayout has built the
        // views.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; when that call returns true, the first layout check
        // is posted after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout is not measured yet, so the check re-posts itself
            // every 5 ms until it is.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the measured size before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over during the wait; only mostCurrent goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalretra.SweetSugarRush", "zalretra.SweetSugarRush.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Process globals, then globals, must run before activity_create, because _activity_create
        // initialises the _clv object that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may start another screen or the instance may be replaced, so resume
		// is raised only if this one is still in front.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /** Runs the process globals of every activity module, once per process. */
    public static void initializeProcessGlobals() {
        // Runs all three modules' process globals together, so whichever screen starts first
        // initialises the others too.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                sugarshot._process_globals();
                sugargame._process_globals();
            } catch (Exception e) {
                // processGlobalsRun is already true at this point, so a run that throws is not
                // attempted again.
                throw new RuntimeException(e);
            }
        }
    }
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
        // isFinishing is passed as UserClosed; only an instance that is not finishing is
        // remembered in previousOne.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent null, any pending WaitForLayout or ResumeMessage returns without
        // effect.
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
        // activityBA stays null until first layout, and afterFirstLayout raises the first resume
        // itself, so only later resumes post a ResumeMessage.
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
			// Drops the message if another instance came to the front, or this one paused, before
			// it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
public static String  _process_globals() throws Exception{
// Sugar Shots are earned by playing the game and used up by the Sugar Shot screen.
_intsugarshots = (int) (0);
return "";
}
public static String  _globals() throws Exception{
// Each instance gets a fresh list object; _activity_create initialises it and places it.
mostCurrent._clv = new zalretra.SweetSugarRush.customlistview();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Sweet Sugar Rush"));
// The event name "clv" routes the list's item clicks to _clv_itemclick.
mostCurrent._clv._initialize(mostCurrent.activityBA,main.getObject(),"clv");
// The list's scroll view fills the whole activity.
mostCurrent._activity.AddView((View)(mostCurrent._clv._getscrollview().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
// The second argument is the value handed back on a click and matched in _clv_itemclick.
mostCurrent._clv._addtextitem("Play Sweet Sugar Rush",(Object)("game"));
mostCurrent._clv._addtextitem("Sugar Shot",(Object)("shot"));
return "";
}
public static String  _clv_itemclick(int _index,Object _value) throws Exception{
// switchObjectToInt gives the position of the value among the listed cases: "game" is 0 and "shot"
// is 1. Any other value matches no case, so nothing starts.
switch (BA.switchObjectToInt(_value,(Object)("game"),(Object)("shot"))) {
case 0: {
Common.StartActivity(processBA,(Object)(sugargame.getObject()));
 break; }
case 1: {
Common.StartActivity(processBA,(Object)(sugarshot.getObject()));
 break; }
}
;
return "";
}
}
