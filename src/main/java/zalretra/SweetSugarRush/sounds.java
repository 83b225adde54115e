/*
 * Loads the game's sound effects into the sound pool held by sugargame and plays them by ID.
 * _initialize sets up that pool, then stores the ID that Load returns for each asset file in its
 * own field. _playsound plays an ID only while _soundon is true, and it starts false.
 */
package zalretra.SweetSugarRush;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sounds extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalretra.SweetSugarRush.sounds");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sounds.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Nothing in this class turns it on, so sounds stay silent until it is set to true.
 */
public boolean _soundon = false;
public int _shootsoundid = 0;
public int _diesoundid = 0;
public int _yummysoundid = 0;
public int _eatsoundid = 0;
public int _firesoundid = 0;
public int _yucksoundid = 0;
public int _mmmsoundid = 0;
public int _bananasoundid = 0;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.trendhelp _trendhelp = null;
public zalretra.SweetSugarRush.utils _utils = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;
public zalretra.SweetSugarRush.imagekeep _imagekeep = null;
public String  _class_globals() throws Exception{
_soundon = false;
_shootsoundid = 0;
_diesoundid = 0;
_yummysoundid = 0;
_eatsoundid = 0;
_firesoundid = 0;
_yucksoundid = 0;
_mmmsoundid = 0;
_bananasoundid = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The pool must be initialized before the Load calls below; 5 is the number of streams it may play
// at once.
_sugargame._soundpool.Initialize((int) (5));
// Each field keeps the 0 set by _class_globals until its Load returns here; _playsound takes one
// of these IDs.
_shootsoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"playershoot.wav"));
_yummysoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"yummy4.wav"));
_eatsoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eatCrunch.wav"));
_diesoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dieSplat.wav"));
_firesoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fireSpring4.wav"));
_yucksoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"yuck2.wav"));
_mmmsoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mmm.wav"));
_bananasoundid = (int) (_sugargame._soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"banana3.wav"));
return "";
}
public String  _playsound(int _sndid) throws Exception{
// When sound is off the call does nothing and still returns an empty string.
if (_soundon) { 
// Full volume on both channels, priority 1, loop 0 so the sound plays once, at normal rate 1.
_sugargame._soundpool.Play(_sndid,(float) (1),(float) (1),(int) (1),(int) (0),(float) (1));};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and answers SubNotFound for every name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
