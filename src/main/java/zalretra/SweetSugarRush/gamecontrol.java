/*
 * Holds the game's state numbers and current state, and advances one game step. While the current
 * state equals the playing state, _updategame updates the player, its bullets, the food actors and
 * the shot particles held by the sugargame module. It ends the game when the player check fails.
 * _resetgame stops the game timer, resets speed and every actor, and clears the bullet list.
 * _initialize must run first, because _class_globals leaves all state numbers at 0, which would
 * make every state compare equal.
 */
package zalretra.SweetSugarRush;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class gamecontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalretra.SweetSugarRush.gamecontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", gamecontrol.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public int _stateidle = 0;
public int _stateplaying = 0;
public int _stategameover = 0;
public int _stateplaying1 = 0;
public int _statewin = 0;
/**
 * Starts at 0, which matches _stateidle after _initialize, so _updategame does nothing until
 * another module sets this to _stateplaying.
 */
public int _currentstate = 0;
public float _speed = 0f;
public anywheresoftware.b4a.objects.collections.List _enemies = null;
public anywheresoftware.b4a.objects.collections.List _bullets = null;
public anywheresoftware.b4a.objects.collections.List _particles = null;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.trendhelp _trendhelp = null;
public zalretra.SweetSugarRush.utils _utils = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;
public zalretra.SweetSugarRush.imagekeep _imagekeep = null;
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    
    }
public String  _class_globals() throws Exception{
_stateidle = 0;
_stateplaying = 0;
_stategameover = 0;
_stateplaying1 = 0;
_statewin = 0;
_currentstate = 0;
_speed = 0f;
_enemies = new anywheresoftware.b4a.objects.collections.List();
_bullets = new anywheresoftware.b4a.objects.collections.List();
_particles = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// State values are 0, 1, 3, 4 and 9. Only _stateplaying and _stategameover are used in this class.
_stateidle = (int) (0);
_stateplaying = (int) (1);
_stategameover = (int) (3);
_stateplaying1 = (int) (4);
_statewin = (int) (9);
_enemies.Initialize();
_bullets.Initialize();
_particles.Initialize();
return "";
}
public String  _resetgame() throws Exception{
_sugargame._gametimer.setEnabled(__c.False);
// Movement speed restarts at 1.2 on every reset. Only _bullets is cleared here, while _enemies and
// _particles keep their contents.
_speed = (float) (1.2);
_sugargame._player._player_reset();
_sugargame._banana._banana_reset();
_sugargame._candy._candy_reset();
_sugargame._carrot._carrot_reset();
_sugargame._turnip._turnip_reset();
_sugargame._brokkoli._brokkoli_reset();
_bullets.Clear();
return "";
}
public String  _updategame() throws Exception{
// switchObjectToInt yields 0 only when _currentstate equals _stateplaying, and every other state
// falls to the empty default.
switch (BA.switchObjectToInt(_currentstate,_stateplaying)) {
case 0:
if (_sugargame._player._active<1 && _sugargame._player._spareb0<5) {
// the player is out: end the game, keep the score and show the game over screen
_currentstate = _stategameover;
_sugargame._vibrator.Vibrate(ba,(long) (1000));
// The score becomes the hiscore only when it is higher.
if (_sugargame._player._score>_sugargame._player._hiscore) { 
_sugargame._player._hiscore = _sugargame._player._score;};
// The sugargame module receives its background, high score and ShowAdd calls by sub name, after
// the state has been changed.
__c.CallSubNew2(ba,_sugargame.getObject(),"ChangeBackground",(Object)("gameover3.jpg"));
__c.CallSubNew2(ba,_sugargame.getObject(),"SetHiScore",(Object)(_sugargame._player._hiscore));
__c.CallSubNew(ba,_sugargame.getObject(),"ShowAdd");
// The reset disables the game timer, and break leaves the switch, so no actor updates run in the
// step where the game ends.
_resetgame();
 break;
}
// The banana updates first, then the player and its bullets, then the other food actors, and
// finally the shot particles.
_sugargame._banana._banana_update();
_sugargame._player._player_update();
_sugargame._player._player_updatebullets();
_sugargame._candy._candy_update();
_sugargame._carrot._carrot_update();
_sugargame._turnip._turnip_update();
_sugargame._brokkoli._brokkoli_update();
_sugargame._shot._particles_update();
 break;
default:
 break;
}
;
return "";
}
}
