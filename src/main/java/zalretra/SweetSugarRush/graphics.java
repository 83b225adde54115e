/*
 * Cuts the game's sprites out of bitmap sheets stored in the app's assets folder. _class_globals
 * puts a fresh, empty Sprite in every sprite field and array slot. _initialize first runs that
 * through innerInitialize, then loads each sheet into a local sprite and gives each field the
 * sheet's bitmap, a Region of it and a mid anchor. The fields hold images only after _initialize
 * finishes, and a second call to _initialize replaces them all with new sprites and loads every
 * sheet again.
 */
package zalretra.SweetSugarRush;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class graphics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance's BA loads the map of subs from this class, and
     * later instances pass the filled map to their BA instead of loading it again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalretra.SweetSugarRush.graphics");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs on every call, not only the first, so _class_globals resets each sprite field
        // whenever _initialize runs. In shell mode it is called by reflection; otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", graphics.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite[] _playerframes = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _playerghost = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite[] _candysprites = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _bananaimage = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _bulletimage = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _tongueimage = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _particleimage = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _highlight = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _carrotimage = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _brokkoliimage = null;
public drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _turnipimage = null;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.trendhelp _trendhelp = null;
public zalretra.SweetSugarRush.utils _utils = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;
public zalretra.SweetSugarRush.imagekeep _imagekeep = null;
public String  _class_globals() throws Exception{
// The array holds four frames and each slot gets its own Sprite, so _initialize can set slots 0 to
// 3 without meeting null.
_playerframes = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite[(int) (4)];
;
{
final int step7 = 1;
final int limit7 = (int) (_playerframes.length-1);
// The step is fixed at 1, so only the first half of the condition is ever true and i runs 0, 1, 2,
// 3.
for (int i = (int) (0); (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7))) {
_playerframes[i] = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
}
};
_playerghost = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
// Five slots, matching the candy loop in _initialize that runs _i from 0 to 4.
_candysprites = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite[(int) (5)];
;
{
final int step9 = 1;
final int limit9 = (int) (_candysprites.length-1);
for (int i = (int) (0); (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9))) {
_candysprites[i] = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
}
};
_bananaimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_bulletimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_tongueimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_particleimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_highlight = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_carrotimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_brokkoliimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_turnipimage = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The sheet sprites are locals: only their bitmaps are kept, through getBitmap, by the fields
// below.
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _gamespritesheet = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _playerspritesheet = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _candyspritesheet = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _tonguespritesheet = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _facespritesheet1 = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _facespritesheet2 = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _facespritesheet3 = null;
drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite _highlightsprite = null;
int _i = 0;
_gamespritesheet = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_playerspritesheet = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
;
_candyspritesheet = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_tonguespritesheet = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_facespritesheet1 = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_facespritesheet2 = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
;
_facespritesheet3 = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
_highlightsprite = new drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite();
// Each sheet is loaded once, and several sprites below share one sheet's bitmap. The banana,
// particle and bullet images are all cut from gamesprites.png.
_gamespritesheet.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gamesprites.png"));
_playerspritesheet.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"playersprites3.png"));
_candyspritesheet.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"candysprites2.png"));
_tonguespritesheet.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"tongue5.png"));
_facespritesheet1.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"face1.png"));
_facespritesheet2.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"face2.png"));
_facespritesheet3.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"face3.png"));
_highlightsprite.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"banana.png"));
// The four frames share one bitmap and differ only in their first Region argument: 0, 69, 137 and
// 205. The first step is 69 and the later ones 68, while the 68 and 67 arguments stay the same for
// every frame.
_playerframes[(int) (0)].setBitmap(_playerspritesheet.getBitmap());
_playerframes[(int) (0)].Region((int) (0),(int) (0),(int) (68),(int) (67));
_playerframes[(int) (0)].MidAnchor();
_playerframes[(int) (1)].setBitmap(_playerspritesheet.getBitmap());
_playerframes[(int) (1)].Region((int) (69),(int) (0),(int) (68),(int) (67));
_playerframes[(int) (1)].MidAnchor();
_playerframes[(int) (2)].setBitmap(_playerspritesheet.getBitmap());
_playerframes[(int) (2)].Region((int) (137),(int) (0),(int) (68),(int) (67));
_playerframes[(int) (2)].MidAnchor();
_playerframes[(int) (3)].setBitmap(_playerspritesheet.getBitmap());
_playerframes[(int) (3)].Region((int) (205),(int) (0),(int) (68),(int) (67));
_playerframes[(int) (3)].MidAnchor();
// Copy reads frame 0 only after its bitmap, region and anchor are set above; moving this earlier
// would copy the empty sprite from _class_globals.
_playerghost.Copy(_playerframes[(int) (0)]);
_playerghost.ScaleSize((float) (0.6));
_bananaimage.setBitmap(_gamespritesheet.getBitmap());
_bananaimage.Region((int) (98),(int) (88),(int) (10),(int) (22));
_bananaimage.MidAnchor();
// candy sprites sit side by side, 41 pixels apart, on one sheet
{
final int step39 = 1;
final int limit39 = (int) (4);
// _i runs 0 to 4, one pass per slot of the five-slot array; for _i = 3 the region starts at 3*41 =
// 123. Adding a candy means raising both this limit and the array size in _class_globals.
for (_i = (int) (0) ; (step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39); _i = ((int)(0 + _i + step39)) ) {
_candysprites[(int) (_i+0)].setBitmap(_candyspritesheet.getBitmap());
_candysprites[(int) (_i+0)].Region((int) (_i*41),(int) (0),(int) (41),(int) (49));
_candysprites[(int) (_i+0)].MidAnchor();
 }
};
_tongueimage.setBitmap(_tonguespritesheet.getBitmap());
_tongueimage.Region((int) (0),(int) (0),(int) (26),(int) (450));
_tongueimage.MidAnchor();
// Each face sheet feeds exactly one sprite, cut from its top-left corner; the turnip's third
// Region argument is 71 where the other two use 65.
_carrotimage.setBitmap(_facespritesheet1.getBitmap());
_carrotimage.Region((int) (0),(int) (0),(int) (65),(int) (65));
_carrotimage.MidAnchor();
_turnipimage.setBitmap(_facespritesheet2.getBitmap());
_turnipimage.Region((int) (0),(int) (0),(int) (71),(int) (65));
_turnipimage.MidAnchor();
_brokkoliimage.setBitmap(_facespritesheet3.getBitmap());
_brokkoliimage.Region((int) (0),(int) (0),(int) (65),(int) (65));
_brokkoliimage.MidAnchor();
_highlight.setBitmap(_highlightsprite.getBitmap());
_highlight.Region((int) (0),(int) (0),(int) (75),(int) (60));
_highlight.MidAnchor();
_particleimage.setBitmap(_gamespritesheet.getBitmap());
_particleimage.Region((int) (134),(int) (94),(int) (7),(int) (7));
_particleimage.MidAnchor();
_bulletimage.setBitmap(_gamespritesheet.getBitmap());
_bulletimage.Region((int) (144),(int) (90),(int) (44),(int) (48));
_bulletimage.MidAnchor();
// The bullet is scaled by 1.2 and then tinted with alpha 120 out of 255, full red and green and no
// blue.
_bulletimage.ScaleSize((float) (1.2));
_bulletimage.ARGB((int) (120),(int) (0xff),(int) (0xff),(int) (0x0));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
