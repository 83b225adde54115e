/*
 * Keeps the current level number and turns it into a shape grid. _advancelevel moves _levelindex
 * through 1 to 20, wrapping to 1, and raises the game control's speed held in the shared sugargame
 * object on every call. _getshapegrid reads _levelindex to build the layout. Since the index
 * starts at 0, _getshapegrid returns an empty builder until _advancelevel has run once.
 */
package zalretra.SweetSugarRush;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class levelhandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalretra.SweetSugarRush.levelhandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", levelhandler.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * 0 before the first advance; once _advancelevel has run, it keeps the value in 1 to 20.
 */
public int _levelindex = 0;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.trendhelp _trendhelp = null;
public zalretra.SweetSugarRush.utils _utils = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;
public zalretra.SweetSugarRush.imagekeep _imagekeep = null;
public String  _class_globals() throws Exception{
_levelindex = 0;
return "";
}
// Six rows of eight cells per level; 'x' marks a filled cell.
public anywheresoftware.b4a.keywords.StringBuilderWrapper  _getshapegrid() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Levels 1 to 10 have shapes and levels 11 to 20 repeat them. Index 0 falls to default and returns
// an empty builder. Cell (row r, column c) is at character r*8+c, so a full grid is 48 characters.
switch ((_levelindex-1)%10+1) {
case 1: {
_sb.Append("xx....xx").Append(".xx..xx.").Append("..x..x..").Append("........").Append(".xxxxxx.").Append("..xxxx..");
 break; }
case 2: {
_sb.Append("...xx...").Append("...xx...").Append("...xx...").Append("..xxxx..").Append(".xxxxxx.").Append("xxxxxxxx");
 break; }
case 3: {
_sb.Append("..x..x..").Append(".xxxxxx.").Append("xx.xx.xx").Append("xx.xx.xx").Append("..x..x..").Append(".x.xx.x.");
 break; }
case 4: {
_sb.Append(".xxxxxx.").Append("x..xx..x").Append("x.x..x.x").Append("xx....xx").Append("x......x").Append(".x....x.");
 break; }
case 5: {
_sb.Append("..xxxx..").Append(".xxxxxx.").Append(".x....x.").Append(".xxxxxx.").Append("xxxxxxxx").Append("..xxxx..");
 break; }
case 6: {
_sb.Append(".xx..xx.").Append(".xxxxxx.").Append(".xxxxxx.").Append("xxx..xxx").Append(".xxxxxx.").Append(".xx..xx.");
 break; }
case 7: {
_sb.Append("xxxxxxxx").Append("..x.x.x.").Append("xxxxxxxx").Append("...x.x..").Append("xxxxxxxx").Append("..xxxx..");
 break; }
case 8: {
_sb.Append(".xx.....").Append("x..x....").Append("x..x.xx.").Append(".xx.x..x").Append("....x..x").Append(".....xx.");
 break; }
case 9: {
_sb.Append("..xxxx..").Append(".xx..xx.").Append("xxx..xxx").Append("..xxxx..").Append("...xx...").Append("..xxxx..");
 break; }
case 10: {
_sb.Append(".xxxxxx.").Append("xx.....x").Append("x.xx...x").Append("x...xx.x").Append("x.....xx").Append(".xxxxxx.");
 break; }
default:
 break;
}
;
return _sb;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _advancelevel() throws Exception{
// From 20 the index becomes 21 and is reset to 1, so levels cycle 1 to 20 and each shape comes up
// twice per cycle.
_levelindex = (int) (_levelindex+1);
if (_levelindex>20) { 
_levelindex = (int) (1);};
// Speed grows by 0.52 on every call, including the wrap from 20 to 1, so it keeps rising across
// cycles; after ten calls it is about 5.2 higher.
_sugargame._gamecontrol._speed = (float) (_sugargame._gamecontrol._speed+0.52);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
