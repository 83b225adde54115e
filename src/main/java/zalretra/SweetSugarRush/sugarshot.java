/*
 * An Android screen, built on the B4A runtime, lets the user pick a JPEG, fits it into a target
 * image view and then runs a timed session that turns the pixels of a small sampled copy into a
 * table of sine waves drawn on a graph panel, numbers on labels, tones on an AudioStreamer and
 * swapped images. The lifecycle methods at the top forward Android callbacks to processBA, which
 * raises named events such as activity_create, activity_resume and timer1_tick that reach the
 * underscore-prefixed static subs below. All subs share state through static fields and reach
 * views through mostCurrent, so they work only while an instance is current. _cc_result must
 * succeed first, because it sets _imageloaded and the bitmap in _imgscaled that _btnheal_click
 * reads. _btnheal_click then loops until _abortrequested is set, either by _timer1_tick at beat 26
 * or by a confirmed stop dialog.
 */
package zalretra.SweetSugarRush;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.rootsoft.imageprocessing.RSImageProcessing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class sugarshot extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it so that work queued for a replaced or paused instance is
	 * dropped.
	 */
	public static sugarshot mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a laid-out width; it keeps the first-layout
	 * setup from running twice for one instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; afterFirstLayout passes it as
	 * _firsttime and then clears it, so later instances skip the one-time setup in
	 * _activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and reused by every later instance; events, hooks and
	 * the paused flag all go through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object bound to this activity's layout; null until afterFirstLayout
     * runs, which onResume uses to tell whether creation has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it if it
     * is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether an activity_keypress sub exists, looked up on the first key press
     * only; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.phone.Phone.ContentChooser _cc = null;
/**
 * Ends the session loop in _btnheal_click when true; _btnheal_click clears it before each start,
 * and _timer1_tick or a YES in _abortprocess sets it.
 */
public static boolean _abortrequested = false;
/**
 * Set by the stop button and read inside the session loop, which clears it and asks for
 * confirmation instead of stopping at once.
 */
public static boolean _stoprequested = false;
/**
 * Width, height, height/width ratio and left edge of the target image as laid out, captured only
 * on the first create; _cc_result uses them as the box that each chosen image is fitted into.
 */
public static int _targetwidth = 0;
public static int _targetheight = 0;
public static double _originalratio = 0;
public static int _targetleft = 0;
public static boolean _imageloaded = false;
public static String _statustext = "";
public static boolean _soundplaying = false;
public static boolean _paused = false;
public static boolean _sessionactive = false;
public static String _lasterror = "";
/**
 * Counters for _drawwavepoints: _drawphase picks the left or right half and _drawcount clears the
 * canvas every third call.
 */
public static int _drawphase = 0;
public static long _graphcenterx = 0L;
public static int _drawcount = 0;
public static anywheresoftware.b4a.audio.AudioStreamer _audiostreamer = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Counts timer ticks in a session; _btnheal_click starts it at 1 and _timer1_tick ends the session
 * when it reaches 26.
 */
public static int _beatcount = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibration = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
/**
 * Left edges saved after the layout loads; the session loop parks images at x=2000 to hide them,
 * and these values put them back after the session and on resume.
 */
public static int _gintsaveleftposition_power1 = 0;
public static int _gintsaveleftposition_power2 = 0;
public static int _gintsaveleftposition_target = 0;
public static int _gintsaveleftposition_thumbl = 0;
public static int _gintsaveleftposition_thumbr = 0;
/**
 * One row per sampled pixel and one column per panel pixel; each entry is the y coordinate of the
 * wave at that column, filled by _precalcsinewave.
 */
public static int[][] _gintwavearray = null;
/**
 * One value per sampled pixel, scaled into 1..100; it sets the frequency and amplitude of the
 * matching wave row and the length of the display cycles.
 */
public static int[] _gintpowerarray = null;
public static float _xpoint = 0f;
public static float _ypoint = 0f;
public static float _xpoint2 = 0f;
public static float _ypoint2 = 0f;
public static float[] _plist = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelshowpower1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelshowpower2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelshowtarget = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelhealing = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagepower1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagepower2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagetarget = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgscaled = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagethumbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagethumbr = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgrotated = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnheal = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btninstructions = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnloadimage = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnstop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmainscreen = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _mycanvas = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelgraph = null;
public com.AB.ABExtDrawing.ABExtDrawing _abdrawing = null;
public com.AB.ABExtDrawing.ABExtDrawing.ABPaint _abpaint1 = null;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.trendhelp _trendhelp = null;
public zalretra.SweetSugarRush.utils _utils = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;
public zalretra.SweetSugarRush.imagekeep _imagekeep = null;

/**
 * Gives callers the Class used to start this activity, as _btnmainscreen_click does with
 * main.getObject().
 */
public static Class<?> getObject() {
		return sugarshot.class;
	}
	/**
	 * The new intent replaces the stored one, so later getIntent calls see the latest intent.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults is read at the same index as permissions, so both arrays must have the same
        // length.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission, in the order they were requested.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
	/**
	 * Setup order matters: the process BA is made once, a stale paused instance is finished,
	 * events stay paused, and the empty layout is shown before WaitForLayout polls for its size.
	 */
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "zalretra.SweetSugarRush", "zalretra.SweetSugarRush.sugarshot");
            processBA.loadHtSubs(this.getClass());
            // The density is set once per process so that BALayout scales dip values for this
            // device.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sugarshot).");
                p.finish();
            }
        }
        // Events stay paused until afterFirstLayout, so no event reaches the subs before their
        // views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous instance's BA until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout runs the first-layout setup again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll starts here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then pins the layout params to the measured
	 * size and runs the first-layout setup once; it stops quietly if the setup already ran or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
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
	/**
	 * Builds the per-instance BA, then runs process globals, activity globals, activity_create and
	 * activity_resume in that order, so the subs find their wrappers and shared objects already
	 * made.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalretra.SweetSugarRush", "zalretra.SweetSugarRush.sugarshot");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter, so ids for views made by this instance start again from
        // zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the instance is first announced to the shell, and the activity wrapper is
        // set up again for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalretra.SweetSugarRush.sugarshot", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (sugarshot) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may handle other messages, for example while a modal dialog is open, and
		// another instance may become current meanwhile; resume is raised only if this one still
		// is.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sugarshot) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection because invalidateOptionsMenu exists only from API 11; it rebuilds
        // the menu so items added during create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items are collected here and turned into real menu entries only when onCreateOptionsMenu
	 * runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a sub exists to handle its click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation; with no collected items the method
        // returns false and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // It is called through reflection because the method only exists from API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The name is lowercased with the runtime's culture so it matches the stored sub
            // names; a click raises "<name>_click" with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button arrives as android.R.id.home and is turned into
    // activity_actionbarhomeclick; other items get default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when its sub exists, so screens without one pay no cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * A hook may consume the key first. On API 18 and later, Back is reported as handled at once
     * and the keypress sub runs later from a posted message. Other keys run the sub directly and
     * fall through to default handling only when it returns false.
     */
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
		    runDirectly(kc);
		}
		/**
		 * A null or true result from the sub counts as consumed. False for Back finishes the
		 * activity, and false for any other key returns false so that default handling runs.
		 */
		public boolean runDirectly(int keyCode) {
		    Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
                return true;
			}
            return false;
		}
		
	}
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result consumes the key; an explicit false lets the default key-up
			// handling run.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwarding the result lets the runtime deliver it to the object that asked for it, such
		// as the content chooser whose answer arrives in _cc_result.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Calls main's initializeProcessGlobals by reflection; any failure is rethrown unchecked, so
     * creation stops instead of going on with unset statics.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void onPause() {
        super.onPause();
        // Returns early when creation has not finished or a newer instance is current, so pause is
        // raised only for the instance that got resume.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed first, then activity_pause gets UserClosed from
		// isFinishing, and mostCurrent is cleared so stale posted work stops.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (sugarshot) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only an instance that is not finishing is kept, so the next onCreate can finish it if it
        // lingers.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted, not raised here, so it runs after the current lifecycle call
        	// returns and only if this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * current when the message runs; a pause in between makes it do nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (sugarshot) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
/**
 * Builds the screen from the "sugarshot" layout, adds a frame behind the graph and two hidden 20
 * dip helper image views, saves image positions, and prepares the audio streamer and timer. Target
 * geometry is read only on the first create, so later creates keep the box from the layout and not
 * a size that _cc_result set.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("sugarshot",mostCurrent.activityBA);
// The background is sampled to the activity's size so that a large asset is not decoded at full
// size.
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"backspace5.jpg",mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight()).getObject()));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Administer Sugar Shot"));
mostCurrent._btnstop.setEnabled(false);
// grey frame panel placed just behind the graph panel
anywheresoftware.b4a.objects.PanelWrapper _pback = new anywheresoftware.b4a.objects.PanelWrapper();
_pback.Initialize(mostCurrent.activityBA,"panelBack");
_pback.setColor(Colors.LightGray);
// The frame starts 2 px up and left of the graph and is 4 px wider and taller, which leaves a 2 px
// gray edge on every side; BringToFront keeps the graph above this later-added view.
mostCurrent._activity.AddView((View)(_pback.getObject()),(int) (mostCurrent._panelgraph.getLeft()-2),(int) (mostCurrent._panelgraph.getTop()-2),(int) (mostCurrent._panelgraph.getWidth()+4),(int) (mostCurrent._panelgraph.getHeight()+4));
mostCurrent._panelgraph.BringToFront();
// The canvas draws into the graph panel; every wave draw paints on it and then invalidates the
// panel.
mostCurrent._mycanvas.Initialize((View)(mostCurrent._panelgraph.getObject()));
mostCurrent._mycanvas.DrawColor(Colors.Black);
_drawbordervc((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._imagethumbl.getObject()))),Colors.White,(int) (2));
_drawbordervc((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._imagethumbr.getObject()))),Colors.White,(int) (2));
mostCurrent._labelshowpower1.setVisible(false);
mostCurrent._labelshowpower2.setVisible(false);
mostCurrent._labelshowtarget.setVisible(false);
// _imgscaled stays hidden; _cc_result resizes it and gives it a bitmap, and _btnheal_click reads
// that bitmap's pixels.
mostCurrent._imgscaled.Initialize(mostCurrent.activityBA,"");
mostCurrent._imgscaled.setEnabled(true);
mostCurrent._imgscaled.setGravity(Gravity.FILL);
mostCurrent._imgscaled.setVisible(false);
mostCurrent._activity.AddView((View)(mostCurrent._imgscaled.getObject()),(int) (0),(int) (0),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (20)));
if (_firsttime) { 
_pws.KeepAlive(processBA,true);
_targetwidth = mostCurrent._imagetarget.getWidth();
_targetheight = mostCurrent._imagetarget.getHeight();
// Example: a target laid out 200 wide and 300 high gives _originalratio 300/200 = 1.5.
_originalratio = _targetheight/(double)_targetwidth;
_targetleft = mostCurrent._imagetarget.getLeft();
 };
// _imgrotated is another hidden helper, used by _cc_result to load and turn images with
// orientation 6.
mostCurrent._imgrotated.Initialize(mostCurrent.activityBA,"");
mostCurrent._imgrotated.setEnabled(true);
mostCurrent._imgrotated.setGravity(Gravity.FILL);
mostCurrent._imgrotated.setVisible(false);
mostCurrent._activity.AddView((View)(mostCurrent._imgrotated.getObject()),(int) (0),(int) (0),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (20)));
// Centers the label over the target: a target at left 40, width 200 and a label 60 wide gives 40 +
// 100 - 30 = 110.
mostCurrent._labelhealing.setLeft((int) (mostCurrent._imagetarget.getLeft()+(mostCurrent._imagetarget.getWidth()/(double)2)-(mostCurrent._labelhealing.getWidth()/(double)2)));
mostCurrent._labelhealing.setTop(mostCurrent._imagetarget.getTop());
if (_firsttime) { 
anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 };
// Saved after the layout loads, so the values match the layout and not any position left by an
// earlier session.
_gintsaveleftposition_power1 = mostCurrent._imagepower1.getLeft();
_gintsaveleftposition_power2 = mostCurrent._imagepower2.getLeft();
_gintsaveleftposition_target = mostCurrent._imagetarget.getLeft();
_gintsaveleftposition_thumbl = mostCurrent._imagethumbl.getLeft();
_gintsaveleftposition_thumbr = mostCurrent._imagethumbr.getLeft();
// Sized from the panel width, four floats per column gap; with a 300 px panel that is 299 * 4 =
// 1196.
_plist = new float[(int) ((mostCurrent._panelgraph.getWidth()-1)*4)];
// 11025 Hz, stereo, 16 bit, music stream
_audiostreamer.Initialize(processBA,"streamer",(int) (11025),false,(int) (16),android.media.AudioManager.STREAM_MUSIC);
// The timer fires every 5000 ms but stays off until _btnheal_click enables it.
_timer1.Initialize(processBA,"timer1",(long) (5000));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The wake lock is released on pause and taken on resume, so the screen stays awake only while
// this screen is in front.
_pws.ReleaseKeepAlive();
Common.LogImpl("33670018","in activity pause",(int) (0));
return "";
}
public static String  _activity_resume() throws Exception{
// Restores the idle screen, the same state a finished session leaves: images back at saved
// positions and visible, numbers hidden, buttons enabled and Stop disabled.
_pws.KeepAlive(processBA,true);
Common.LogImpl("33604482","in activity resume",(int) (0));
mostCurrent._imagepower1.setLeft(_gintsaveleftposition_power1);
mostCurrent._imagepower2.setLeft(_gintsaveleftposition_power2);
mostCurrent._imagethumbl.setLeft(_gintsaveleftposition_thumbl);
mostCurrent._imagethumbr.setLeft(_gintsaveleftposition_thumbr);
mostCurrent._imagepower1.setVisible(true);
mostCurrent._imagepower2.setVisible(true);
mostCurrent._imagetarget.setVisible(true);
mostCurrent._imagethumbl.setVisible(true);
mostCurrent._imagethumbr.setVisible(true);
mostCurrent._labelshowpower1.setVisible(false);
mostCurrent._labelshowpower2.setVisible(false);
mostCurrent._labelshowtarget.setVisible(false);
mostCurrent._btnheal.setEnabled(true);
mostCurrent._btninstructions.setEnabled(true);
mostCurrent._btnloadimage.setEnabled(true);
mostCurrent._btnmainscreen.setEnabled(true);
mostCurrent._btnstop.setEnabled(false);
_sessionactive = false;
return "";
}
/**
 * Runs a whole session inside this click handler. It checks shots and image, centers the number
 * labels, reads every pixel of _imgscaled's canvas bitmap, scales the values, builds the wave
 * table and then loops, letting events in through DoEvents, until _abortrequested is set.
 * Afterwards it restores the screen and uses up one shot.
 */
public static String  _btnheal_click() throws Exception{
Common.LogImpl("34587521","Starting sugar rush shot",(int) (0));
_pws.KeepAlive(processBA,true);
Common.LogImpl("34587529","in button heal",(int) (0));
// With no shots left, or no image loaded, a message is shown and the method returns before any
// state changes.
if (main._intsugarshots==0) { 
Common.Msgbox(BA.ObjectToCharSequence("You have no more Sugar Shots left. Please play the game to earn more Shots."),BA.ObjectToCharSequence("Sugar Rush Error"),mostCurrent.activityBA);
return "";
 };
if (!_imageloaded) { 
Common.Msgbox(BA.ObjectToCharSequence("Please load an image of the Person you wish to give a Sugar Rush to before clicking START"),BA.ObjectToCharSequence("Start Error"),mostCurrent.activityBA);
return "";
 };
// Each label is centered on its image: left = image left + image width/2 - label width/2, and the
// same for top with heights.
mostCurrent._labelshowpower1.setLeft((int) (mostCurrent._imagepower1.getLeft()+(mostCurrent._imagepower1.getWidth()/(double)2)-(mostCurrent._labelshowpower1.getWidth()/(double)2)));
mostCurrent._labelshowpower1.setTop((int) (mostCurrent._imagepower1.getTop()+(mostCurrent._imagepower1.getHeight()/(double)2)-(mostCurrent._labelshowpower1.getHeight()/(double)2)));
mostCurrent._labelshowpower2.setLeft((int) (mostCurrent._imagepower2.getLeft()+(mostCurrent._imagepower2.getWidth()/(double)2)-(mostCurrent._labelshowpower2.getWidth()/(double)2)));
mostCurrent._labelshowpower2.setTop((int) (mostCurrent._imagepower2.getTop()+(mostCurrent._imagepower2.getHeight()/(double)2)-(mostCurrent._labelshowpower2.getHeight()/(double)2)));
mostCurrent._labelshowtarget.setLeft((int) (mostCurrent._imagetarget.getLeft()+(mostCurrent._imagetarget.getWidth()/(double)2)-(mostCurrent._labelshowtarget.getWidth()/(double)2)));
mostCurrent._labelshowtarget.setTop((int) (mostCurrent._imagetarget.getTop()+(mostCurrent._imagetarget.getHeight()/(double)2)-(mostCurrent._labelshowtarget.getHeight()/(double)2)));
mostCurrent._labelshowpower1.setVisible(true);
mostCurrent._labelshowpower2.setVisible(true);
mostCurrent._labelshowtarget.setVisible(true);
// Only Stop stays usable during the session, so no other screen action can start while the loop
// runs.
mostCurrent._btnheal.setEnabled(false);
mostCurrent._btninstructions.setEnabled(false);
mostCurrent._btnloadimage.setEnabled(false);
mostCurrent._btnmainscreen.setEnabled(false);
mostCurrent._btnstop.setEnabled(true);
CanvasWrapper _scaledcanvas = new CanvasWrapper();
// The canvas gives access to _imgscaled's bitmap, which _cc_result set; every array below is sized
// from that bitmap.
_scaledcanvas.Initialize((View)(mostCurrent._imgscaled.getObject()));
// Pixels are stored row by row, so pixel (column j, row i) sits at i * width + j; _linit counts
// through that order.
double[] _tvalue = new double[_scaledcanvas.getBitmap().getWidth()*_scaledcanvas.getBitmap().getHeight()];
long _linit = 0L;
Common.LogImpl("34587584","before creating output array",(int) (0));
Common.LogImpl("34587586","in btn heal, trend value = "+BA.NumberToString(103683),(int) (0));
final int limitRows = _scaledcanvas.getBitmap().getHeight()-1;
// The running minimum and maximum give the range used to scale every value below.
double _mindata = 1E99;
double _maxdata = 0.0;
for (int _i = 0;_i <= limitRows;_i++) {
final int limitCols = _scaledcanvas.getBitmap().getWidth()-1;
for (int _j = 0;_j <= limitCols;_j++) {
_tvalue[(int) (_linit)] = _scaledcanvas.getBitmap().GetPixel(_j,_i)*19*361*103683;
if (_tvalue[(int) (_linit)]>_maxdata) { 
_maxdata = _tvalue[(int) (_linit)];
 };
if (_tvalue[(int) (_linit)]<_mindata) { 
_mindata = _tvalue[(int) (_linit)];
 };
_linit = _linit+1L;
 }
 }
Common.LogImpl("34587598","after creating output array",(int) (0));
// When all values are equal, the range is widened by 1 each way so the division below never
// divides by zero; every value then maps to 0.5, which is 50 and 4000.
if (_mindata==_maxdata) { 
_maxdata = _maxdata+1.0;
_mindata = _mindata-1.0;
 };
// pixel values scaled to 1..100 for the wave and 1..8000 for the displayed numbers
_gintpowerarray = new int[_scaledcanvas.getBitmap().getWidth()*_scaledcanvas.getBitmap().getHeight()];
int[] _shownumbers = new int[_scaledcanvas.getBitmap().getWidth()*_scaledcanvas.getBitmap().getHeight()];
_drawcount = 0;
final int limitValues = _tvalue.length-1;
for (int _i = 0;_i <= limitValues;_i++) {
// Example: the minimum value maps to 0 and is raised to 1, the maximum to 100 and 8000, and a
// value halfway between to 50 and 4000. The int cast truncates.
_gintpowerarray[_i] = (int) ((_tvalue[_i]-_mindata)/(_maxdata-_mindata)*100.0);
_shownumbers[_i] = (int) ((_tvalue[_i]-_mindata)/(_maxdata-_mindata)*8000.0);
if (_gintpowerarray[_i]<1) { 
_gintpowerarray[_i] = 1;
 };
if (_shownumbers[_i]<1) { 
_shownumbers[_i] = 1;
 };
 }
Common.LogImpl("34587642","before precalcsinewave",(int) (0));
// Builds _gintwavearray from _gintpowerarray, so it must run after the scaling above and before
// the first draw.
_precalcsinewave();
Common.LogImpl("34587645","after precalcsinewave",(int) (0));
int _intflip = 0;
_abortrequested = false;
_sessionactive = true;
// Half the panel width, where _drawwavepoints splits its two halves.
_graphcenterx = (long) (mostCurrent._panelgraph.getWidth()/(double)2);
Common.LogImpl("34587662","before as canvas dec",(int) (0));
Common.LogImpl("34587664","after as canvas dec",(int) (0));
int _clocker = 0;
long _flipper = 0L;
long _powercount = 0L;
int _labelclocker = 0;
int _intcount = 0;
int _flipstate = 1;
_beatcount = 1;
// The first tick comes 5000 ms after this; ticks arrive only when DoEvents in the loop lets them
// through.
_timer1.setEnabled(true);
_audiostreamer.StartPlaying();
// The loop runs on the thread that handled the click, so a Stop click or a timer tick gets through
// only when DoEvents runs; that happens once every 30 passes and once every 361 passes.
while (!_abortrequested) {
// Every 30 passes, the labels change and the next wave row is drawn.
if (_clocker==30) { 
// alternate between the next scaled value and the fixed number
if (_intcount==1) { 
// _powercount steps through _shownumbers once per two label updates and wraps to 0 at the end of
// the array.
mostCurrent._labelshowtarget.setText(BA.ObjectToCharSequence(Integer.valueOf(_shownumbers[(int) (_powercount)])));
mostCurrent._labelshowpower1.setText(BA.ObjectToCharSequence(Integer.valueOf(_shownumbers[(int) (_powercount)])));
mostCurrent._labelshowpower2.setText(BA.ObjectToCharSequence(Integer.valueOf(_shownumbers[(int) (_powercount)])));
_powercount = _powercount+1L;
if (_powercount==_gintpowerarray.length) { 
_powercount = 0L;
 };
_intcount = 0;
 }else {
mostCurrent._labelshowtarget.setText(BA.ObjectToCharSequence(Integer.valueOf(103683)));
mostCurrent._labelshowpower1.setText(BA.ObjectToCharSequence(Integer.valueOf(103683)));
mostCurrent._labelshowpower2.setText(BA.ObjectToCharSequence(Integer.valueOf(103683)));
_intcount = 1;
 };
Common.DoEvents();
// _flipper picks the wave row; it moves on by one row per draw and wraps to 0 after the last row,
// so the rows play in pixel order.
_drawwavepath(_flipper);
_flipper = _flipper+1L;
if (_flipper==_gintpowerarray.length) { 
_flipper = 0L;
 };
_clocker = 0;
 };
// Every 361 passes, all three labels show a fixed value until the next label update.
if (_labelclocker==361) { 
mostCurrent._labelshowtarget.setText(BA.ObjectToCharSequence(Integer.valueOf(83980)));
mostCurrent._labelshowpower1.setText(BA.ObjectToCharSequence(Integer.valueOf(83980)));
mostCurrent._labelshowpower2.setText(BA.ObjectToCharSequence(Integer.valueOf(83980)));
_labelclocker = 0;
Common.DoEvents();
 };
// swap the visible power and thumb images by moving them off screen
if (_intflip==30) { 
// _flipstate toggles every 30 passes, each time showing one power image and one thumb image and
// parking the other two at x=2000.
if (_flipstate==1) { 
mostCurrent._imagetarget.setVisible(true);
_flipstate = 0;
mostCurrent._imagepower1.setLeft((int) (2000));
mostCurrent._imagepower2.setLeft(_gintsaveleftposition_power2);
mostCurrent._imagethumbl.setLeft(_gintsaveleftposition_thumbl);
mostCurrent._imagethumbr.setLeft((int) (2000));
 }else {
mostCurrent._imagetarget.setVisible(false);
_flipstate = 1;
mostCurrent._imagepower1.setLeft(_gintsaveleftposition_power1);
mostCurrent._imagepower2.setLeft((int) (2000));
mostCurrent._imagethumbl.setLeft((int) (2000));
mostCurrent._imagethumbr.setLeft(_gintsaveleftposition_thumbr);
 };
_intflip = 0;
 };
_intflip = _intflip+1;
_clocker = _clocker+1;
_labelclocker = _labelclocker+1;
// The flag is cleared before the dialog, so one click asks once; a NO answer leaves
// _abortrequested false and the loop goes on.
if (_stoprequested) { 
_stoprequested = false;
_abortprocess();
 };
 }
Common.LogImpl("34587802","finished trend loop",(int) (0));
// Timer, audio and vibration are stopped before the screen is restored, so none outlives the
// session.
_timer1.setEnabled(false);
_audiostreamer.StopPlaying();
_stopvibrate();
mostCurrent._imagepower1.setLeft(_gintsaveleftposition_power1);
mostCurrent._imagepower2.setLeft(_gintsaveleftposition_power2);
mostCurrent._imagethumbl.setLeft(_gintsaveleftposition_thumbl);
mostCurrent._imagethumbr.setLeft(_gintsaveleftposition_thumbr);
mostCurrent._imagepower1.setVisible(true);
mostCurrent._imagepower2.setVisible(true);
mostCurrent._imagetarget.setVisible(true);
mostCurrent._imagethumbl.setVisible(true);
mostCurrent._imagethumbr.setVisible(true);
mostCurrent._labelshowpower1.setVisible(false);
mostCurrent._labelshowpower2.setVisible(false);
mostCurrent._labelshowtarget.setVisible(false);
mostCurrent._btnheal.setEnabled(true);
mostCurrent._btninstructions.setEnabled(true);
mostCurrent._btnloadimage.setEnabled(true);
mostCurrent._btnmainscreen.setEnabled(true);
mostCurrent._btnstop.setEnabled(false);
_pws.ReleaseKeepAlive();
// One shot is used for every session that reaches here, whether the timer ended it or the user
// confirmed Stop; the count is kept at zero or above.
main._intsugarshots = (int) (main._intsugarshots-1);
if (main._intsugarshots<0) { 
main._intsugarshots = (int) (0);};
return "";
}
/**
 * Shows a YES/NO box, modal in B4A; an empty middle button text leaves two choices, and only YES
 * sets _abortrequested, which the session loop reads on its next pass.
 */
public static String  _abortprocess() throws Exception{
int _response = 0;
Common.LogImpl("34259842","in abortProcess",(int) (0));
Common.DoEvents();
for (int _i = 1;_i <= 2000;_i++) {
 }
Common.DoEvents();
_response = Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to stop the Sugar Shot session ? You will lose a sugar shot."),BA.ObjectToCharSequence("CandySugarRush"),"YES","","NO",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_response==DialogResponse.POSITIVE) { 
_abortrequested = true;
Common.LogImpl("34259851","setting gblnAbort to true",(int) (0));};
Common.DoEvents();
return "";
}
public static String  _btninstructions_click() throws Exception{
Common.Msgbox(BA.ObjectToCharSequence("Click on the 'Load Image' Button to load an image of the Person you wish to give a Sugar Rush to.\nSet the Phone Music volume as high as possible (set a lower level if using headphones).\nClick on the 'Start' Button.\nHold the Phone with both hands and place your left thumb on the image that says 'Left Thumb'. Place your right thumb on the image that says 'Right Thumb'.\n Now focus on and think of the Person in the image. Hold the phone in this position during the whole session (should last about 2 minutes). To stop before the session is finished click on the 'Stop' Button.\n\n** Note ** For enhanced effect, connect the phone to loud speakers on high volume."),BA.ObjectToCharSequence("Sugar Rush Instructions"),mostCurrent.activityBA);
return "";
}
public static String  _btnloadimage_click() throws Exception{
// The chooser raises its answer as the "CC" event, which arrives in _cc_result.
_cc.Initialize("CC");
_cc.Show(processBA,"image/*","Choose image");
return "";
}
public static String  _btnmainscreen_click() throws Exception{
// This screen is finished before main is started, so going back does not return here.
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(main.getObject()));
return "";
}
public static String  _btnstop_click() throws Exception{
// Only the flag is set; the session loop acts on it at its next pass once DoEvents has let this
// click through.
_stoprequested = true;
Common.DoEvents();
Common.LogImpl("34194307","stop button clicked",(int) (0));
return "";
}
/**
 * Copies the chosen file to "bob.jpg" in the default external folder so its EXIF tags can be read,
 * then fits the target view to the image's shape, makes a sampled copy in _imgscaled and sets
 * _imageloaded. A failed choice or missing size tags leave _imageloaded unchanged.
 */
public static String  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
ExifUtils _e = null;
String _o = "";
int _h = 0;
int _w = 0;
int _vl = 0;
double _ratio = 0;
int _target_height = 0;
int _target_width = 0;
Common.LogImpl("34128770","in image chooser, success val = "+BA.ObjectToString(_success),(int) (0));
if (_success) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_filename,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"bob.jpg");
_e = new ExifUtils();
_e.Initialize(File.getDirDefaultExternal(),"bob.jpg");
_o = _e.getAttribute("Orientation");
Common.LogImpl("34128783","image orientation = "+_o,(int) (0));
// If a size tag is missing, the value defaults to 0. The loaded branch below only runs when both
// values are non-zero.
_h = _e.getAttributeInt("ImageLength",(int) (0));
_w = _e.getAttributeInt("ImageWidth",(int) (0));
Common.LogImpl("34128790","width = "+BA.NumberToString(_w)+" :height = "+BA.NumberToString(_h),(int) (0));
if (_w!=0 && _h!=0) { 
Common.Msgbox(BA.ObjectToCharSequence("Success: Image loaded"),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
// unless the image is rotated (orientation 6) width and height are swapped
if (!"6".equals(_o)) { 
_vl = _w;
_w = _h;
_h = _vl;
 };
// Example: a file stored 4000 wide and 3000 high with orientation 1 is swapped to _w=3000 and
// _h=4000, giving _ratio 0.75.
_ratio = _w/(double)_h;
Common.LogImpl("34128808","org ratio = "+BA.NumberToString(_originalratio)+" :: img ratio = "+BA.NumberToString(_ratio),(int) (0));
Common.LogImpl("34128809","org target left = "+BA.NumberToString(_targetleft),(int) (0));
// Example with a 200 by 300 box: a file stored 2000 wide and 4000 high gives _w=4000, _h=2000 and
// _ratio 2, so the width is 300/2 = 150 and the left edge moves right by (200-150)/2 = 25.
if (_w>_h) { 
Common.LogImpl("34128811","height greater than width :- portrait",(int) (0));
_target_width = (int) (_targetheight/_ratio);
mostCurrent._imagetarget.setWidth(_target_width);
mostCurrent._imagetarget.setHeight(_targetheight);
mostCurrent._imagetarget.setLeft((int) (_targetleft+(_targetwidth-_target_width)/(double)2));
 }else {
Common.LogImpl("34128817","width greater than height :- landscape",(int) (0));
// Example: with _ratio 0.75 and _originalratio 1.5, the full box width 200 is kept and the height
// becomes 0.75 * 200 = 150, with the left edge unchanged.
if (_ratio<_originalratio) { 
Common.LogImpl("34128823","in ratio < orgRatio",(int) (0));
_target_width = _targetwidth;
_target_height = (int) (_ratio*_target_width);
mostCurrent._imagetarget.setLeft(_targetleft);
Common.LogImpl("34128828","target width = "+BA.NumberToString(_target_width)+" :left = "+BA.NumberToString(mostCurrent._imagetarget.getLeft()),(int) (0));
 }else {
// Example: a box 300 wide and 200 high has _originalratio 0.667; with _ratio 0.75 the height stays
// 200, the width becomes 200/0.75 = 266, and the left edge moves right by 17.
Common.LogImpl("34128833","in ratio > orgRatio",(int) (0));
_target_height = _targetheight;
_target_width = (int) (_target_height/_ratio);
mostCurrent._imagetarget.setLeft((int) (_targetleft+(_targetwidth-_target_width)/(double)2));
 };
mostCurrent._imagetarget.setWidth(_target_width);
mostCurrent._imagetarget.setHeight(_target_height);
 };
// The sampled copy starts at the target size divided by 1.1, and each pass of the loop below cuts
// its area by about 4%; a 200 by 150 target starts at 181 by 136, which is 24616 pixels, so the
// loop runs.
mostCurrent._imgscaled.setWidth((int) (mostCurrent._imagetarget.getWidth()/(double)1.1));
mostCurrent._imgscaled.setHeight((int) (mostCurrent._imagetarget.getHeight()/(double)1.1));
// shrink the sampled copy until it has fewer than 13000 pixels
while (mostCurrent._imgscaled.getWidth()*mostCurrent._imgscaled.getHeight()>=13000) {
mostCurrent._imgscaled.setWidth((int) (mostCurrent._imgscaled.getWidth()/(double)1.02));
mostCurrent._imgscaled.setHeight((int) (mostCurrent._imgscaled.getHeight()/(double)1.02));
 }
// For orientation 6, the bitmap, sampled down to the view's size, is loaded into a view with
// swapped sides, then turned 90 degrees. The same turned bitmap goes to both the target view and
// the sampled view.
if ("6".equals(_o)) { 
mostCurrent._imgrotated.setHeight(mostCurrent._imagetarget.getWidth());
mostCurrent._imgrotated.setWidth(mostCurrent._imagetarget.getHeight());
// The bitmap is sampled to the rotated view's swapped size before turning, so no full-size decode
// is kept.
mostCurrent._imgrotated.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_dir,_filename,mostCurrent._imgrotated.getWidth(),mostCurrent._imgrotated.getHeight()).getObject()));
CanvasWrapper _scaledcanvas2 = new CanvasWrapper();
_scaledcanvas2.Initialize((View)(mostCurrent._imgrotated.getObject()));
RSImageProcessing _rp = new RSImageProcessing();
_rp.Initialize();
CanvasWrapper.BitmapWrapper _brotatedbitmap = new CanvasWrapper.BitmapWrapper();
_brotatedbitmap.setObject(_rp.rotateBitmap((android.graphics.Bitmap)(_scaledcanvas2.getBitmap().getObject()),(float) (90)));
mostCurrent._imagetarget.setBitmap((android.graphics.Bitmap)(_brotatedbitmap.getObject()));
mostCurrent._imgscaled.setBitmap((android.graphics.Bitmap)(_brotatedbitmap.getObject()));
 }else {
// The target gets a bitmap sampled to its own size, and the bitmap from a canvas on the target is
// then handed to _imgscaled.
mostCurrent._imagetarget.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_dir,_filename,mostCurrent._imagetarget.getWidth(),mostCurrent._imagetarget.getHeight()).getObject()));
CanvasWrapper _scaledcanvas = new CanvasWrapper();
_scaledcanvas.Initialize((View)(mostCurrent._imagetarget.getObject()));
mostCurrent._imgscaled.setBitmap((android.graphics.Bitmap)(_scaledcanvas.getBitmap().getObject()));
 };
// Set only here, after both views have bitmaps; _btnheal_click refuses to start while it is false.
_imageloaded = true;
// The gray border is drawn onto the target's bitmap after it is set.
_drawbordervc((ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._imagetarget.getObject()))),Colors.LightGray,(int) (2));
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Fail: Image must be 'jpeg' format."),BA.ObjectToCharSequence("Symbol Chooser"),mostCurrent.activityBA);
 };
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Failure: Image not loaded"),BA.ObjectToCharSequence("Image Chooser"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Opens a canvas on the view and strokes an unfilled rectangle from (0,0) to (width - border,
 * height - border) with the border width as stroke, then invalidates the view so it redraws; a 100
 * by 80 view with border 2 gets the rectangle 0,0,98,78.
 */
public static String  _drawbordervc(ConcreteViewWrapper _vc,int _bordercolor,int _borderwidth) throws Exception{
CanvasWrapper _canvas = null;
CanvasWrapper.RectWrapper _rect = null;
_canvas = new CanvasWrapper();
_canvas.Initialize((View)(_vc.getObject()));
_rect = new CanvasWrapper.RectWrapper();
_rect.Initialize((int) (0),(int) (0),(int) (_vc.getWidth()-_borderwidth),(int) (_vc.getHeight()-_borderwidth));
_canvas.DrawRect((android.graphics.Rect)(_rect.getObject()),_bordercolor,false,(float) (_borderwidth));
_vc.Invalidate();
return "";
}
/**
 * Clears the panel and joins each column's y value to the next with a 1 dip green line. The loop
 * stops at width - 2 because each step reads column i + 1: with width 300 it draws 299 segments
 * ending at column 299.
 */
public static String  _drawwaverow(long _adisplayrow) throws Exception{
int _i = 0;
mostCurrent._mycanvas.DrawColor(Colors.Black);
{
final int limit55 = (int) (mostCurrent._panelgraph.getWidth()-2);
_i = (int) (0) ;
for (;_i <= limit55 ;_i = _i + 1 ) {
mostCurrent._mycanvas.DrawLine((float) (_i),(float) (_gintwavearray[(int) (_adisplayrow)][_i]),(float) (_i+1),(float) (_gintwavearray[(int) (_adisplayrow)][_i+1]),Colors.Green,Common.DipToCurrent((int) (1)));
 }
};
mostCurrent._panelgraph.Invalidate();
return "";
}
/**
 * Draws half a wave row as points per call: the left half from 0 to the center, then the right
 * half from the center to the last column, so the center column is drawn twice. The canvas is
 * cleared on every third call, before the draw. With width 300 the halves are 0..150 and 150..299.
 */
public static String  _drawwavepoints(long _adisplayrow) throws Exception{
int _i = 0;
if (_drawcount==3) { 
mostCurrent._mycanvas.DrawColor(Colors.Black);
_drawcount = (int) (0);
 };
if (_drawphase==2) { 
_drawphase = (int) (0);
 };
// draws the left half on one call and the right half on the next
if (_drawphase==0) { 
{
final int limit10 = (int) (_graphcenterx);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + 1 ) {
mostCurrent._mycanvas.DrawPoint((float) (_i),(float) (_gintwavearray[(int) (_adisplayrow)][_i]),Colors.Green);
 }
};
 }else {
{
final int limit17 = (int) (mostCurrent._panelgraph.getWidth()-1);
_i = (int) (_graphcenterx) ;
for (;_i <= limit17 ;_i = _i + 1 ) {
mostCurrent._mycanvas.DrawPoint((float) (_i),(float) (_gintwavearray[(int) (_adisplayrow)][_i]),Colors.Green);
 }
};
 };
_drawcount = (int) (_drawcount+1);
_drawphase = (int) (_drawphase+1);
return "";
}
/**
 * Draws the same segments as _drawwaverow with the ABExtDrawing paint (green, stroke 2) and leaves
 * the last segment's ends in the static point fields; the session loop uses this one.
 */
public static String  _drawwavepath(long _adisplayrow) throws Exception{
int _i = 0;
mostCurrent._mycanvas.DrawColor(Colors.Black);
{
final int limit4 = (int) (mostCurrent._panelgraph.getWidth()-2);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + 1 ) {
_xpoint = (float) (_i);
_ypoint = (float) (_gintwavearray[(int) (_adisplayrow)][_i]);
_xpoint2 = (float) (_i+1);
_ypoint2 = (float) (_gintwavearray[(int) (_adisplayrow)][_i+1]);
mostCurrent._abdrawing.drawLine(mostCurrent._mycanvas,_xpoint,_ypoint,_xpoint2,_ypoint2,mostCurrent._abpaint1);
 }
};
mostCurrent._panelgraph.Invalidate();
return "";
}
/**
 * Creates the view wrappers and drawing objects for each new instance. The wave table starts as
 * 100 rows of one int and the power array as one int, so both are non-null before _precalcsinewave
 * replaces them.
 */
public static String  _globals() throws Exception{
mostCurrent._labelshowpower1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelshowpower2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelshowtarget = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelhealing = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imagepower1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagepower2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagetarget = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgscaled = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagethumbl = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagethumbr = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgrotated = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnheal = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btninstructions = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnloadimage = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnstop = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmainscreen = new anywheresoftware.b4a.objects.ButtonWrapper();
_gintsaveleftposition_power1 = (int) (0);
_gintsaveleftposition_power2 = (int) (0);
_gintsaveleftposition_target = (int) (0);
_gintsaveleftposition_thumbl = (int) (0);
_gintsaveleftposition_thumbr = (int) (0);
mostCurrent._mycanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._panelgraph = new anywheresoftware.b4a.objects.PanelWrapper();
_gintwavearray = new int[(int) (100)][];
{
final int d0 = _gintwavearray.length;
for (int i0 = 0;i0 < d0;i0++) {
_gintwavearray[i0] = new int[(int) (1)];
}
}
;
_gintpowerarray = new int[(int) (1)];
;
mostCurrent._abdrawing = new com.AB.ABExtDrawing.ABExtDrawing();
mostCurrent._abpaint1 = new com.AB.ABExtDrawing.ABExtDrawing.ABPaint();
mostCurrent._abpaint1.Initialize();
mostCurrent._abpaint1.SetColor(Colors.Green);
mostCurrent._abpaint1.SetStrokeWidth((float) (2));
_xpoint = (float) (0);
_ypoint = (float) (0);
_xpoint2 = (float) (0);
_ypoint2 = (float) (0);
_plist = new float[(int) (0)];
return "";
}
/**
 * Fills one wave row per power value: _angle is one full turn over the panel width, so at value
 * 100 a row has 19 cycles. Amplitude is value/100 times half the height minus 2, and _cap centers
 * it. Example for a 300 by 200 panel: power 98 and cap 99, so value 100 spans y 1..197 and value
 * 50 spans 50..148 with 9.5 cycles.
 */
public static String  _precalcsinewave() throws Exception{
double _angle = 0;
double _power = 0;
double _freq = 0;
double _cap = 0;
double[] _vfreq = null;
double[] _vamplitude = null;
int _i = 0;
int _j = 0;
_angle = 6.28318530717959/mostCurrent._panelgraph.getWidth();
_power = mostCurrent._panelgraph.getHeight()/(double)2-2.0;
_freq = _angle*19.0;
_cap = 1.0+_power;
_vfreq = new double[_gintpowerarray.length];
;
{
final int limit9 = (int) (_gintpowerarray.length-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + 1 ) {
_vfreq[_i] = _gintpowerarray[_i]/100.0*_freq;
 }
};
_vamplitude = new double[_gintpowerarray.length];
;
{
final int limit15 = (int) (_gintpowerarray.length-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + 1 ) {
_vamplitude[_i] = _gintpowerarray[_i]/100.0*_power;
 }
};
// The table takes rows × panel-width ints, so its memory grows with the pixel count of the sampled
// bitmap.
_gintwavearray = new int[_gintpowerarray.length][];
{
int d0 = _gintwavearray.length;
int d1 = mostCurrent._panelgraph.getWidth();
for (int i0 = 0;i0 < d0;i0++) {
_gintwavearray[i0] = new int[d1];
}
}
;
{
final int limit23 = (int) (_gintpowerarray.length-1);
_i = (int) (0) ;
for (;_i <= limit23 ;_i = _i + 1 ) {
{
final int limit24 = (int) (mostCurrent._panelgraph.getWidth()-1);
_j = (int) (0) ;
for (;_j <= limit24 ;_j = _j + 1 ) {
_gintwavearray[_i][_j] = (int) (Common.Sin(_j*_vfreq[_i])*_vamplitude[_i]+_cap);
 }
};
 }
};
return "";
}
/**
 * Builds the same table as _precalcsinewave but replaces Sin with a two-branch parabola. Because
 * _j * _vfreq is never negative, the remainder falls in 0..2π, and phases above π move down by 2π:
 * 4.0 becomes about -2.28 and takes the negative branch.
 */
public static String  _precalcapproxsinewave() throws Exception{
double _angle = 0;
double _power = 0;
double _freq = 0;
double _cap = 0;
double[] _vfreq = null;
double[] _vamplitude = null;
long _rows = 0L;
int _i = 0;
int _j = 0;
double _ph = 0;
double _valf = 0;
_angle = 6.28318531/mostCurrent._panelgraph.getWidth();
_power = mostCurrent._panelgraph.getHeight()/(double)2-2.0;
_freq = 19.0*_angle;
_cap = _power+1.0;
_vfreq = new double[_gintpowerarray.length];
;
{
final int limit9 = (int) (_gintpowerarray.length-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + 1 ) {
_vfreq[_i] = _gintpowerarray[_i]/100.0*_freq;
 }
};
_vamplitude = new double[_gintpowerarray.length];
;
{
final int limit15 = (int) (_gintpowerarray.length-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + 1 ) {
_vamplitude[_i] = _gintpowerarray[_i]/100.0*_power;
 }
};
_rows = _gintpowerarray.length;
Common.LogImpl("34456470","powerArraylenght = "+BA.NumberToString(_rows),(int) (0));
Common.LogImpl("34456471","PanelDrawWidth = "+BA.NumberToString(mostCurrent._panelgraph.getWidth()),(int) (0));
_gintwavearray = new int[(int) (_rows)][];
{
int d0 = _gintwavearray.length;
int d1 = mostCurrent._panelgraph.getWidth();
for (int i0 = 0;i0 < d0;i0++) {
_gintwavearray[i0] = new int[d1];
}
}
;
{
final int limit23 = (int) (_gintpowerarray.length-1);
_i = (int) (0) ;
for (;_i <= limit23 ;_i = _i + 1 ) {
{
final int limit24 = (int) (mostCurrent._panelgraph.getWidth()-1);
_j = (int) (0) ;
for (;_j <= limit24 ;_j = _j + 1 ) {
// parabolic sine approximation on a phase wrapped into -PI..PI
_ph = (_j*_vfreq[_i])%6.28318531;
if (_ph>3.14159265) { 
_ph = _ph-6.28318531;
 };
if (_ph<0) { 
_valf = _ph*(1.27323954+0.405284735*_ph);
 }else {
_valf = _ph*(1.27323954-0.405284735*_ph);
 };
_gintwavearray[_i][_j] = (int) (_valf*_vamplitude[_i]+_cap);
 }
};
 }
};
return "";
}
/**
 * Creates the per-process objects (chooser, streamer, timer, vibrator and wake-state wrappers) and
 * resets the flags; these survive every new instance of the activity.
 */
public static String  _process_globals() throws Exception{
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
_abortrequested = false;
_stoprequested = false;
_targetwidth = 0;
_targetheight = 0;
_originalratio = 0;
_targetleft = 0;
_imageloaded = false;
_statustext = "";
_soundplaying = false;
_paused = false;
_sessionactive = false;
_lasterror = "";
_drawphase = (int) (0);
_graphcenterx = (long) (0);
_drawcount = (int) (0);
_audiostreamer = new anywheresoftware.b4a.audio.AudioStreamer();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_beatcount = (int) (0);
_vibration = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _fittargetwidth(CanvasWrapper.BitmapWrapper _vvbitmap) throws Exception{
double _ratio = 0;
int _target_width = 0;
// Only a bitmap taller than wide changes the target: a 300 by 600 bitmap has ratio 2, so a 400 px
// high target becomes 200 px wide.
if (_vvbitmap.getHeight()>_vvbitmap.getWidth()) { 
_ratio = _vvbitmap.getHeight()/(double)_vvbitmap.getWidth();
_target_width = (int) (mostCurrent._imagetarget.getHeight()/_ratio);
mostCurrent._imagetarget.setWidth(_target_width);
 };
return "";
}
public static String  _stopvibrate() throws Exception{
Reflection _r = null;
_r = new Reflection();
// Gets the vibrator system service by reflection and calls cancel on it, which also stops the
// 30000 ms vibration started at beat 23.
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod("cancel");
return "";
}
public static String  _timer1_tick() throws Exception{
// The count starts at 1, so 25 ticks of 5000 ms reach 26 after about 125 s. Ticks 2 to 25 each
// write a 6000 ms tone with pitch beat × 19, capped at 361, so beat 2 gives 38 and beat 24 gives
// 361.
_beatcount = (int) (_beatcount+1);
if (_beatcount==26) { 
_audiostreamer.StopPlaying();
_abortrequested = true;
_timer1.setEnabled(false);
_stopvibrate();
 }else {
// pitch rises with each beat up to beat 19
_writesoftpitchtone((int) (6000),(_beatcount <= 19 ? _beatcount : 19)*19);
if (_beatcount==23) { 
_vibration.Vibrate(processBA,(long) (30000));
 };
 };
return "";
}
/**
 * Android reads the first entry of a vibration pattern as a wait and the second as vibration time;
 * repeat index 0 replays the pattern until _stopvibrate cancels it.
 */
public static String  _vibratepattern(long _on,long _off) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod4("vibrate",new Object[]{new long[]{_on,_off},0},new String[]{"[J","java.lang.int"});
return "";
}
public static String  _writesinetone(int _millis,int _freq) throws Exception{
byte[] _audiobuffer = null;
int _nsamples = 0;
int _i = 0;
short _k = 0;
// Sample count is the duration times 11025 per second: 1000 ms gives 11025 samples and 22050 bytes
// at two bytes each.
_nsamples = (int) (_millis/1000.0*11025);
_audiobuffer = new byte[(int) (_nsamples*2)];
;
{
final int limit5 = (int) (_nsamples-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + 1 ) {
// One cycle lasts 11025/freq samples, so freq 441 repeats every 25 samples; the sine is scaled to
// full 16-bit range.
_k = (short) (int) (Common.Sin(6.283185307179586*_i/((double) 11025/_freq))*32767.0);
// 16 bit little endian sample
_audiobuffer[(int) (2*_i)] = (byte) (Bit.And(0xff,_k));
// Masking with 0xff00 and shifting by 8 takes the high byte; for k = -1 that gives 0xff, as two's
// complement needs.
_audiobuffer[(int) (2*_i+1)] = (byte) (Bit.ShiftRight(Bit.And(0xff00,_k),(int) (8)));
 }
};
_audiostreamer.Write(_audiobuffer);
return "";
}
public static String  _writesoftpitchtone(int _millis,int _pitch) throws Exception{
byte[] _audiobuffer = null;
int _nsamples = 0;
int _half = 0;
int _i = 0;
short _k = 0;
// Example: 6000 ms gives 66150 samples, 132300 bytes per copy and 264600 bytes in all; the second
// copy starts at byte _half.
_nsamples = (int) (_millis/1000.0*11025);
// buffer holds the tone twice in a row
_audiobuffer = new byte[(int) (_nsamples*4)];
_half = _nsamples*2;
{
final int limit8 = (int) (_nsamples-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + 1 ) {
// Example: pitch 361 gives a cycle of 11025/361, about 30.5 samples.
_k = (short) (int) (Common.Sin(6.283185307179586*_i/((double) 11025/_pitch))*32767.0);
_audiobuffer[(int) (2*_i)] = (byte) (Bit.And(0xff,_k));
_audiobuffer[(int) (2*_i+1)] = (byte) (Bit.ShiftRight(Bit.And(0xff00,_k),(int) (8)));
// Each byte is copied to the same offset in the second half, so the second half repeats the first
// exactly.
_audiobuffer[(int) (2*_i+_half)] = _audiobuffer[(int) (2*_i)];
_audiobuffer[(int) (2*_i+1+_half)] = _audiobuffer[(int) (2*_i+1)];
 }
};
// The whole buffer is handed to the streamer in one write.
_audiostreamer.Write(_audiobuffer);
return "";
}
}
