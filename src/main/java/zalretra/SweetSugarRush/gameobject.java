/*
 * One class plays every role in a falling-candy game: the player, the candy launcher, the banana,
 * three vegetables and particle bursts. The role depends on which role-prefixed methods are called
 * on an instance. Methods share state through _gameref, whose role instances (_player, _banana,
 * _carrot, _turnip, _brokkoli, _candy, _tongue) and whose _gamecontrol lists (_enemies, _bullets,
 * _particles) are read and changed from here. Setup methods load images and score values once,
 * appear and update methods move sprites each tick, and _player_updatebullets resolves collisions
 * and scoring. _initialize must run first, because _class_globals creates the sprite that every
 * other method uses.
 */
package zalretra.SweetSugarRush;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import drasalor.b4a.gamespriteview.GameSpriteViewWrapper;

public class gameobject extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance that initializes and reused by
     * every later one.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is built only once per instance, but _class_globals runs on every call, so calling
     * _initialize again resets all fields and replaces the sprite.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalretra.SweetSugarRush.gameobject");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection. Otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gameobject.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
/**
 * Stays null until _class_globals runs, so any role method called before _initialize fails on the
 * sprite.
 */
public GameSpriteViewWrapper.Sprite _sprite = null;
public int _firecooldown = 0;
public float _speed = 0f;
public int _fireflag = 0;
public int _counter = 0;
public int _valuea = 0;
public int _valueb = 0;
/**
 * Its meaning changes with the role: a 0/1 visibility flag for fruit, vegetables and candies, the
 * lives count for the player (3 on reset, minus one per lost candy), and the remaining ticks for a
 * particle.
 */
public int _active = 0;
public int _movedir = 0;
public int _score = 0;
public int _spareb6 = 0;
public int _timer = 0;
public int _spareb0 = 0;
public int _spawncount = 0;
public int _index = 0;
public int _lagtimer = 0;
public float _velx = 0f;
public float _vely = 0f;
public int _animframe = 0;
public int _frameticks = 0;
/**
 * Index into _gamecontrol._enemies of the candy currently being launched. It wraps from the list
 * size back to 0.
 */
public int _slot = 0;
/**
 * Counts candy launches. At 15 it returns to 0 and the level advances.
 */
public int _launchcount = 0;
/**
 * Counts _player_updatebullets calls that finish their loop. At 9 the tongue is switched off.
 */
public int _bullticks = 0;
public float _velxstep = 0f;
public float _velystep = 0f;
public int _hits = 0;
public int _hiscore = 0;
public main _mainref = null;
public trendhelp _trendref = null;
public utils _utilsref = null;
public sugarshot _shotref = null;
public sugargame _gameref = null;
public imagekeep _imageref = null;
/**
 * Picks a side at random. Rnd(10,100) yields 10..99, so values 51..99 (49 of 90) start the banana
 * at virtualwidth+30 moving left, and the rest start it at -30 moving right at 3.2 per tick.
 */
public String  _banana_appear() throws Exception{
if (_active==0) { 
_sprite.setX((int) (-30));
_speed = (float) (3.2);
if (__c.Rnd((int) (10),(int) (100))>50) { 
_speed = -_speed;
_sprite.setX((int) (_gameref._virtualwidth+30));
 };
_sprite.setY((int) (165));
_active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._bananasoundid);
 };
return "";
}
/**
 * Acts on _gameref._banana whatever the receiver is, as the other reset and setup methods do for
 * their roles.
 */
public String  _banana_reset() throws Exception{
_gameref._banana._active = (int) (0);
return "";
}
public String  _banana_setup() throws Exception{
_gameref._banana._sprite.Copy(_gameref._gfx._bananaimage);
_gameref._banana._active = (int) (0);
// Each object's score is the amount added to the player's _score when it is eaten.
_gameref._banana._score = (int) (250);
return "";
}
/**
 * While hidden, Rnd(1,600)==19 gives one chance in 599 per tick to appear. Once active, it is
 * hidden again when it moves more than 50 past either side. The start positions are 30 outside the
 * screen, so a new banana is not hidden at once.
 */
public String  _banana_update() throws Exception{
if (_active==0) { 
if (__c.Rnd((int) (1),(int) (600))==19) { 
_banana_appear();
 };
 }else {
_sprite.setX((int) (_sprite.getX()+_speed));
if (_sprite.getX()<-50 || _sprite.getX()>_gameref._virtualwidth+50) { 
_active = (int) (0);
 };
 };
return "";
}
/**
 * Gives a diagonal velocity of 1.7 by 2.1 from a random height between 50 and 399. When it starts
 * from the right, both components are negated, so it moves left and up.
 */
public String  _brokkoli_appear() throws Exception{
if (_active==0) { 
_sprite.setX((int) (-30));
_velxstep = (float) (1.7);
_sprite.setY(__c.Rnd((int) (50),(int) (400)));
_velystep = (float) (2.1);
if (__c.Rnd((int) (10),(int) (100))>50) { 
_velxstep = -_velxstep;
_sprite.setX((int) (_gameref._virtualwidth+30));
_velystep = -_velystep;
 };
_active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._yucksoundid);
 };
return "";
}
public String  _brokkoli_reset() throws Exception{
_gameref._brokkoli._active = (int) (0);
return "";
}
public String  _brokkoli_setup() throws Exception{
_gameref._brokkoli._sprite.Copy(_gameref._gfx._brokkoliimage);
_gameref._brokkoli._active = (int) (0);
_gameref._brokkoli._score = (int) (-100);
return "";
}
/**
 * When the sprite goes more than 10 outside an edge, that axis's velocity is negated and one step
 * is taken back along it. The other axis is unaffected.
 */
public String  _brokkoli_update() throws Exception{
if (_active==0) { 
if (__c.Rnd((int) (1),(int) (500))==57) { 
_brokkoli_appear();
 };
 }else {
_sprite.setX((int) (_sprite.getX()+_velxstep));
_sprite.setY((int) (_sprite.getY()+_velystep));
if (_sprite.getX()<-10 || _sprite.getX()>_gameref._virtualwidth+10) { 
_velxstep = -_velxstep;
_sprite.setX((int) (_sprite.getX()+_velxstep));
 };
if (_sprite.getY()<-10 || _sprite.getY()>_gameref._virtualheight+10) { 
_velystep = -_velystep;
_sprite.setY((int) (_sprite.getY()+_velystep));
 };
 };
return "";
}
/**
 * Drops a candy from y -30 at the fixed x of 130 with speed 3.2.
 */
public String  _candy_appear() throws Exception{
if (_active==0) { 
_sprite.setY((int) (-30));
_speed = (float) (3.2);
_sprite.setX((int) (130));
_active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._yummysoundid);
 };
return "";
}
/**
 * Besides _gameref._candy, every entry in the enemies list is hidden. With an empty list the limit
 * is -1 and the loop does not run.
 */
public String  _candy_reset() throws Exception{
 gameobject _enemy = null;
 int _indx = 0;
_gameref._candy._active = (int) (0);
_enemy = new gameobject();
{
final int step = (int) (1);
final int limit = (int) (_gameref._gamecontrol._enemies.getSize()-1);
_indx = (int) (0) ;
for (;_indx <= limit ;_indx = _indx + step ) {
_enemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_indx));
_enemy._active = (int) (0);
 }
};
return "";
}
public String  _candy_setup() throws Exception{
 gameobject _tempenemy = null;
 int _n = 0;
// Each call appends 5 candies using frames 0 to 4, so candysprites needs at least 5 entries.
// Calling it again grows the enemies list further.
_gameref._candy._sprite.Copy(_gameref._gfx._candysprites[(int) (0)]);
_gameref._candy._active = (int) (0);
_gameref._candy._score = (int) (40);
{
final int step = 1;
final int limit = (int) (4);
_n = (int) (0) ;
for (;_n <= limit ;_n = _n + step ) {
// Each candy gets its own BA and sprite from _initialize before its image is copied. Listed
// candies are worth 30, while _gameref._candy itself is set to 40.
_tempenemy = new gameobject();
_tempenemy._initialize(ba);
_tempenemy._sprite.Copy(_gameref._gfx._candysprites[_n]);
_tempenemy._active = (int) (0);
_tempenemy._score = (int) (30);
_gameref._gamecontrol._enemies.Add(_tempenemy);
 }
};
return "";
}
/**
 * Moves up to five candies: the four behind _slot in ring order and the one at _slot. Any candy
 * that leaves through the top or bottom is hidden and costs the player one life, with the die
 * sound and a 500 ms vibration. All of them fall by this object's _speed, not their own.
 */
public String  _candy_update() throws Exception{
 gameobject _enemy = null;
 gameobject _secenemy = null;
 gameobject _thirdenemy = null;
 gameobject _fourthenemy = null;
 gameobject _fifenemy = null;
 gameobject _sixenemy = null;
 float _mspeed = 0f;
 int _rel_indx = 0;
_enemy = new gameobject();
_secenemy = new gameobject();
_thirdenemy = new gameobject();
_fourthenemy = new gameobject();
_fifenemy = new gameobject();
_sixenemy = new gameobject();
// The fall speed is 2 plus the game speed, capped at 20. For example, a game speed of 5 gives 7.
// It only takes effect when the next candy launches, and then it applies to all falling candies at
// once.
_mspeed = (float) (2+_gameref._gamecontrol._speed);
if (_mspeed>20) { 
_mspeed = (float) (20);};
// the enemies list is used as a ring; slot is the most recently launched candy
_rel_indx = (int) (_slot-4);
if (_slot==0) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-4);};
if (_slot==1) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-3);};
if (_slot==2) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-2);};
if (_slot==3) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-1);};
_secenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_rel_indx));
if (_secenemy._active!=0) { 
_secenemy._sprite.setY((int) (_secenemy._sprite.getY()+_speed));
if (_secenemy._sprite.getY()<-30 || _secenemy._sprite.getY()>_gameref._virtualheight+5) { 
_secenemy._active = (int) (0);
_gameref._player._active = (int) (_gameref._player._active-1);
_gameref._soundfx._playsound(_gameref._soundfx._diesoundid);
_gameref._vibrator.Vibrate(ba,(long) (500));
 };
 };
// Same wrap for the candy three behind. With 5 candies and _slot 0, the index is 5-3 = 2.
_rel_indx = (int) (_slot-3);
if (_slot==0) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-3);};
if (_slot==1) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-2);};
if (_slot==2) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-1);};
_thirdenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_rel_indx));
if (_thirdenemy._active!=0) { 
_thirdenemy._sprite.setY((int) (_thirdenemy._sprite.getY()+_speed));
if (_thirdenemy._sprite.getY()<-30 || _thirdenemy._sprite.getY()>_gameref._virtualheight+5) {
_thirdenemy._active = (int) (0);
_gameref._player._active = (int) (_gameref._player._active-1);
_gameref._soundfx._playsound(_gameref._soundfx._diesoundid);
_gameref._vibrator.Vibrate(ba,(long) (500));
 };
 };
_rel_indx = (int) (_slot-2);
if (_slot==0) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-2);};
if (_slot==1) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-1);};
_fourthenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_rel_indx));
if (_fourthenemy._active!=0) { 
_fourthenemy._sprite.setY((int) (_fourthenemy._sprite.getY()+_speed));
if (_fourthenemy._sprite.getY()<-30 || _fourthenemy._sprite.getY()>_gameref._virtualheight+5) {
_fourthenemy._active = (int) (0);
_gameref._player._active = (int) (_gameref._player._active-1);
_gameref._soundfx._playsound(_gameref._soundfx._diesoundid);
_gameref._vibrator.Vibrate(ba,(long) (500));
 };
 };
_rel_indx = (int) (_slot-1);
if (_slot==0) { 
_rel_indx = (int) (_gameref._gamecontrol._enemies.getSize()-1);};
_fifenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_rel_indx));
if (_fifenemy._active!=0) { 
_fifenemy._sprite.setY((int) (_fifenemy._sprite.getY()+_speed));
if (_fifenemy._sprite.getY()<-30 || _fifenemy._sprite.getY()>_gameref._virtualheight+5) {
_fifenemy._active = (int) (0);
_gameref._player._active = (int) (_gameref._player._active-1);
_gameref._soundfx._playsound(_gameref._soundfx._diesoundid);
_gameref._vibrator.Vibrate(ba,(long) (500));
 };
 };
// The candy at _slot is the launch point. While it is hidden, a new one is launched with chance 1
// in 9 per tick (Rnd(1,10)==8).
_sixenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_slot));
if (_sixenemy._active==0) {
if (__c.Rnd((int) (1),(int) (10))==8) {
// Advance and wrap: with 5 candies, _slot 4 becomes 5 and then 0.
_slot = (int) (_slot+1);
if (_slot==_gameref._gamecontrol._enemies.getSize()) { 
_slot = (int) (0);};
_sixenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_slot));
_sixenemy._sprite.setY((int) (-20));
// A relaunched candy starts at y -20 with a random x from 30 to virtualwidth-31.
_speed = _mspeed;
_sixenemy._sprite.setX(__c.Rnd((int) (30),(int) (_gameref._virtualwidth-30)));
_sixenemy._active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._yummysoundid);
_launchcount = (int) (_launchcount+1);
 };
 }else {
_sixenemy._sprite.setY((int) (_sixenemy._sprite.getY()+_speed));
if (_sixenemy._sprite.getY()<-30 || _sixenemy._sprite.getY()>_gameref._virtualheight+5) {
_sixenemy._active = (int) (0);
_gameref._player._active = (int) (_gameref._player._active-1);
_gameref._soundfx._playsound(_gameref._soundfx._diesoundid);
_gameref._vibrator.Vibrate(ba,(long) (500));
 };
// Once the current candy passes half the virtual height, the next slot launches even though this
// one is still falling. That is how several candies end up on screen together.
if (_sixenemy._sprite.getY()>_gameref._virtualheight*0.5) {
_slot = (int) (_slot+1);
if (_slot==_gameref._gamecontrol._enemies.getSize()) { 
_slot = (int) (0);};
_sixenemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_slot));
_sixenemy._sprite.setY((int) (-20));
_speed = _mspeed;
_sixenemy._sprite.setX(__c.Rnd((int) (30),(int) (_gameref._virtualwidth-30)));
_sixenemy._active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._yummysoundid);
_launchcount = (int) (_launchcount+1);
 };
 };
// Each 15 launches, counted over both launch paths, advance the level once.
if (_launchcount==15) { 
_launchcount = (int) (0);
_gameref._level._advancelevel();
 };
return "";
}
/**
 * Same entry rule as the brokkoli, with a faster 2.5 by 2.5 diagonal.
 */
public String  _carrot_appear() throws Exception{
if (_active==0) { 
_sprite.setX((int) (-30));
_velxstep = (float) (2.5);
_sprite.setY(__c.Rnd((int) (50),(int) (400)));
_velystep = (float) (2.5);
if (__c.Rnd((int) (10),(int) (100))>50) { 
_velxstep = -_velxstep;
_sprite.setX((int) (_gameref._virtualwidth+30));
_velystep = -_velystep;
 };
_active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._yucksoundid);
 };
return "";
}
public String  _carrot_reset() throws Exception{
_gameref._carrot._active = (int) (0);
return "";
}
public String  _carrot_setup() throws Exception{
_gameref._carrot._sprite.Copy(_gameref._gfx._carrotimage);
_gameref._carrot._active = (int) (0);
_gameref._carrot._score = (int) (-100);
return "";
}
/**
 * Appears when Rnd(1,600) returns 8, one chance in 599 per tick. Its movement and edge reversal
 * match the brokkoli.
 */
public String  _carrot_update() throws Exception{
if (_active==0) { 
if (__c.Rnd((int) (1),(int) (600))==8) { 
_carrot_appear();
 };
 }else {
_sprite.setX((int) (_sprite.getX()+_velxstep));
_sprite.setY((int) (_sprite.getY()+_velystep));
if (_sprite.getX()<-10 || _sprite.getX()>_gameref._virtualwidth+10) { 
_velxstep = -_velxstep;
_sprite.setX((int) (_sprite.getX()+_velxstep));
 };
if (_sprite.getY()<-10 || _sprite.getY()>_gameref._virtualheight+10) { 
_velystep = -_velystep;
_sprite.setY((int) (_sprite.getY()+_velystep));
 };
 };
return "";
}
/**
 * Gives every field its starting value and creates a fresh sprite. It runs on each _initialize
 * call.
 */
public String  _class_globals() throws Exception{
_sprite = new GameSpriteViewWrapper.Sprite();
_firecooldown = (int) (0);
_speed = (float) (0);
_fireflag = (int) (0);
_counter = (int) (0);
_valuea = (int) (0);
_valueb = (int) (0);
_active = (int) (0);
_movedir = (int) (0);
_score = (int) (0);
_spareb6 = (int) (0);
_timer = (int) (0);
_spareb0 = (int) (0);
_spawncount = (int) (0);
_index = (int) (0);
_lagtimer = (int) (0);
_velx = (float) (0);
_vely = (float) (0);
_animframe = (int) (0);
_frameticks = (int) (0);
_slot = (int) (0);
_launchcount = (int) (0);
_bullticks = (int) (0);
_velxstep = (float) (0);
_velystep = (float) (0);
_hits = (int) (0);
_hiscore = (int) (0);
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Adds 8 particles to _gamecontrol._particles around (expx, expy), each tinted with the given RGB.
 * The power value widens the random start offset.
 */
public String  _particles_explode(float _expx,float _expy,int _power,int _red,int _green,int _blue) throws Exception{
int _i = 0;
float _offset = 0f;
int _angle = 0;
gameobject _particle = null;
{
final int step = 1;
final int limit = (int) (8);
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + step ) {
// The division applies only to the second Rnd. For power 3, the first term is 1..29 and the second
// is 0.1..2.9, so the offset ranges from -1.9 to 28.9. The same offset is added to x and y.
_offset = (float) (__c.Rnd((int) (1),(int) (_power*10))-__c.Rnd((int) (1),(int) (_power*10))/(double)10);
_angle = __c.Rnd((int) (1),(int) (360));
_particle = new gameobject();
_particle._initialize(ba);
_particle._sprite.Copy(_gameref._gfx._particleimage);
_particle._speed = (float) (2);
// active doubles as the particle's remaining lifetime in ticks
_particle._active = (int) (50);
// The magnitude is speed plus Rnd(-1,1), which yields -1 or 0, so 1 or 2 units per tick in the
// direction of the random angle.
_particle._velx = (float) (__c.CosD(_angle)*(_particle._speed+__c.Rnd((int) (-1),(int) (1))));
_particle._vely = (float) (__c.SinD(_angle)*(_particle._speed+__c.Rnd((int) (-1),(int) (1))));
_particle._sprite.Position((int) (_expx+_offset),(int) (_offset+_expy));
_particle._sprite.RGB((int) (_red),(int) (_green),(int) (_blue));
_gameref._gamecontrol._particles.Add(_particle);
 }
};
return "";
}
/**
 * Moves each particle by its velocity, fades alpha by 5 while it is above 5, and counts down its
 * lifetime. A particle is removed when the count reaches 0.
 */
public String  _particles_update() throws Exception{
 gameobject _particle = null;
 int _indx = 0;
_particle = new gameobject();
{
final int step = 1;
// The limit is taken once before any removal. The break below stops the loop when the index
// reaches the last slot of the shrinking list, so Get does not run past its end.
final int limit = (int) (_gameref._gamecontrol._particles.getSize()-1);
_indx = (int) (0) ;
for (;_indx <= limit ;_indx = _indx + step ) {
_particle = (gameobject) (_gameref._gamecontrol._particles.Get(_indx));
_particle._sprite.setX((int) (_particle._sprite.getX()+_particle._velx));
_particle._sprite.setY((int) (_particle._sprite.getY()+_particle._vely));
if (_particle._sprite.getAlpha()>5) { 
_particle._sprite.setAlpha((int) (_particle._sprite.getAlpha()-5));
 };
_particle._active = (int) (_particle._active-1);
if (_particle._active<=0) { 
_gameref._gamecontrol._particles.RemoveAt(_indx);
 };
if (_indx>=_gameref._gamecontrol._particles.getSize()-1) { 
if (true) break;
 };
 }
};
return "";
}
/**
 * Places a bullet 8 above the player and adds it to the bullets list with upward speed 4.8.
 * Resetting _timer restarts the firing interval counted in _player_update.
 */
public String  _player_firenewbullet() throws Exception{
 gameobject _bullet = null;
_bullet = new gameobject();
_bullet._initialize(ba);
_bullet._sprite.Copy(_gameref._gfx._bulletimage);
_bullet._sprite.Position((int) (_sprite.getX()),(int) (_sprite.getY()-8));
_bullet._speed = (float) (4.8);
_gameref._gamecontrol._bullets.Add(_bullet);
// The later assignment wins, so the cooldown left after a shot is 18.
_firecooldown = (int) (6);
_timer = (int) (0);
_firecooldown = (int) (18);
return "";
}
/**
 * Creates a stationary tongue sprite 5 right of the player. It replaces any previous
 * _gameref._tongue.
 */
public String  _player_firetongue() throws Exception{
 gameobject _tongue = null;
_tongue = new gameobject();
_tongue._initialize(ba);
_tongue._sprite.Copy(_gameref._gfx._tongueimage);
_tongue._sprite.Position((int) (_sprite.getX()+5),(int) (_gameref._player._sprite.getY()-275));
_tongue._speed = (float) (0);
_tongue._active = (int) (1);
// The tongue becomes _gameref._tongue, which the collision checks in _player_updatebullets use. It
// sits 275 units above the player.
_gameref._tongue = _tongue;
_gameref._soundfx._playsound(_gameref._soundfx._firesoundid);
_firecooldown = (int) (6);
_timer = (int) (0);
_firecooldown = (int) (18);
return "";
}
/**
 * Shifts by speed times direction and clamps x to at least 1. Past the right limit, x is set to
 * virtualwidth-32.
 */
public String  _player_move() throws Exception{
_sprite.setX((int) (_sprite.getX()+_speed*_movedir));
if (_sprite.getX()<1) { 
_sprite.setX((int) (1));};
if (_sprite.getX()>_gameref._virtualwidth-_sprite.getWidth()+4) { 
_sprite.setX((int) (_gameref._virtualwidth-32));};
return "";
}
/**
 * Centres the anchor and places the player at 65% of the width; for example, a width of 480 gives
 * x 312. The height is set to virtual height minus 1.5 sprite heights. It also gives 3 lives and
 * empties the bullets list.
 */
public String  _player_reset() throws Exception{
_sprite.setBitmap(_gameref._gfx._playerframes[(int) (0)].getBitmap());
_sprite.CopyRegion(_gameref._gfx._playerframes[(int) (0)]);
_sprite.MidAnchor();
_sprite.setX((int) (_gameref._virtualwidth/(double)100*65));
_sprite.setY((int) (_gameref._virtualheight-_sprite.getHeight()*1.5));
_speed = (float) (6);
_movedir = (int) (0);
_active = (int) (3);
_spareb0 = (int) (0);
_timer = (int) (0);
// A new game starts from a score of 0.
_score = (int) (0);
_gameref._gamecontrol._bullets.Clear();
return "";
}
public String  _player_setup() throws Exception{
_gameref._player._sprite.Copy(_gameref._gfx._playerframes[(int) (0)]);
return "";
}
/**
 * One tick for the player: read the tilt, animate, move, clamp to the screen and fire when due.
 */
public String  _player_update() throws Exception{
// Tilt steers only with motion control off. Values above 2 move left, below -2 move right, and
// anything from -2 to 2 stands still.
if (_gameref._motioncontrolon==__c.False) { 
_movedir = (int) (0);
if (_gameref._tiltvalue>2) { 
_movedir = (int) (-1);};
if (_gameref._tiltvalue<-2) { 
_movedir = (int) (1);};
 };
if (_firecooldown>0) { 
_firecooldown = (int) (_firecooldown-1);
 };
// The frame advances every 6 ticks through frames 0..3, then wraps to 0.
if (_frameticks==6) { 
_animframe = (int) (_animframe+1);
if (_animframe==4) { 
_animframe = (int) (0);};
_frameticks = (int) (0);
 };
_sprite.setBitmap(_gameref._gfx._playerframes[_animframe].getBitmap());
_sprite.CopyRegion(_gameref._gfx._playerframes[_animframe]);
_sprite.MidAnchor();
_frameticks = (int) (_frameticks+1);
_sprite.setX((int) (_sprite.getX()+_speed*_movedir));
// Measured from the anchor, the sprite is kept at least 4 units inside both edges of the virtual
// width.
if (_sprite.getX()-_sprite.AnchorX<4) { 
_sprite.setX((int) (_sprite.AnchorX+4));};
if (_sprite.getX()+_sprite.AnchorX>_gameref._virtualwidth-4) { 
_sprite.setX((int) ((_gameref._virtualwidth-_sprite.AnchorX)-4));};
if (_spareb0>0) { 
_spareb0 = (int) (_spareb0-1);
 };
// Firing needs the playing state, _spareb0 at zero and fewer than 5 bullets. The threshold
// falls with the level: a level index of 6 fires after 20 ticks.
if (_gameref._gamecontrol._currentstate==_gameref._gamecontrol._stateplaying && _spareb0==0) { 
if (_gameref._gamecontrol._bullets.getSize()<5) { 
_timer = (int) (_timer+1);
if (_timer>=26-_gameref._level._levelindex) { 
// Both shots fire on the same tick. firetongue runs right after firenewbullet, which gives
// _gameref._tongue a value before the collision checks in _player_updatebullets need it.
_player_firenewbullet();
_player_firetongue();
 };
 };
 };
return "";
}
/**
 * For each bullet, checks in order: tongue against the vegetables, player against candies, tongue
 * against candies, vegetables against candies, then tongue against the banana. The first hit
 * returns at once, so at most one hit is resolved per call, and that bullet does not move on that
 * call.
 */
public String  _player_updatebullets() throws Exception{
 gameobject _bullet = null;
 gameobject _enemy = null;
 int _indx = 0;
 int _xx = 0;
_bullet = new gameobject();
{
final int bulletStep = 1;
final int bulletLimit = (int) (_gameref._gamecontrol._bullets.getSize()-1);
_indx = (int) (0) ;
for (;_indx <= bulletLimit ;_indx = _indx + bulletStep ) {
_bullet = (gameobject) (_gameref._gamecontrol._bullets.Get(_indx));
// Eating a vegetable with the tongue changes no score. It only bursts particles and plays a sound.
if (_gameref._carrot._active>0 && _gameref._tongue._sprite.Overlaps(_gameref._carrot._sprite)) {
_gameref._carrot._active = (int) (0);
_gameref._shot._particles_explode((float) (_gameref._carrot._sprite.getX()),(float) (_gameref._carrot._sprite.getY()),(int) (3),(int) (255),(int) (255),(int) (255));
_gameref._soundfx._playsound(_gameref._soundfx._mmmsoundid);
if (true) return "";
 };
if (_gameref._turnip._active>0 && _gameref._tongue._sprite.Overlaps(_gameref._turnip._sprite)) {
_gameref._turnip._active = (int) (0);
_gameref._shot._particles_explode((float) (_gameref._turnip._sprite.getX()),(float) (_gameref._turnip._sprite.getY()),(int) (3),(int) (255),(int) (255),(int) (255));
_gameref._soundfx._playsound(_gameref._soundfx._mmmsoundid);
if (true) return "";
 };
if (_gameref._brokkoli._active>0 && _gameref._tongue._sprite.Overlaps(_gameref._brokkoli._sprite)) {
_gameref._brokkoli._active = (int) (0);
_gameref._shot._particles_explode((float) (_gameref._brokkoli._sprite.getX()),(float) (_gameref._brokkoli._sprite.getY()),(int) (3),(int) (255),(int) (255),(int) (255));
_gameref._soundfx._playsound(_gameref._soundfx._mmmsoundid);
if (true) return "";
 };
_enemy = new gameobject();
{
final int enemyStep = 1;
final int enemyLimit = (int) (_gameref._gamecontrol._enemies.getSize()-1);
_xx = (int) (0) ;
for (;_xx <= enemyLimit ;_xx = _xx + enemyStep ) {
_enemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_xx));
if (_enemy._active>0) { 
if (_gameref._player._sprite.Overlaps(_enemy._sprite)) {
_enemy._active = (int) (0);
// _score on this object accumulates the eaten object's value: +30 per candy, +250 for the
// banana, -100 when a vegetable hits a candy.
_score = (int) (_score+_enemy._score);
_gameref._soundfx._playsound(_gameref._soundfx._eatsoundid);
_gameref._shot._particles_explode((float) (_gameref._player._sprite.getX()),(float) (_gameref._player._sprite.getY()),(int) (3),(int) (255),(int) (40),(int) (255));
_gameref._shot._particles_explode((float) (_gameref._player._sprite.getX()),(float) (_gameref._player._sprite.getY()),(int) (4),(int) (160),(int) (140),(int) (30));
_gameref._shot._particles_explode((float) (_gameref._player._sprite.getX()),(float) (_gameref._player._sprite.getY()),(int) (5),(int) (6),(int) (140),(int) (230));
if (true) return "";
 };
 };
 }
};
// The tongue eats candies on the same terms as the player touching them, scoring each candy's own
// value.
_enemy = new gameobject();
{
final int enemyStep = 1;
final int enemyLimit = (int) (_gameref._gamecontrol._enemies.getSize()-1);
_xx = (int) (0) ;
for (;_xx <= enemyLimit ;_xx = _xx + enemyStep ) {
_enemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_xx));
if (_enemy._active>0) { 
if (_gameref._tongue._sprite.Overlaps(_enemy._sprite)) {
_enemy._active = (int) (0);
_score = (int) (_score+_enemy._score);
_gameref._soundfx._playsound(_gameref._soundfx._eatsoundid);
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (3),(int) (255),(int) (40),(int) (255));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (4),(int) (160),(int) (140),(int) (30));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (5),(int) (6),(int) (140),(int) (230));
if (true) return "";
 };
 };
 }
};
_enemy = new gameobject();
{
final int enemyStep = 1;
final int enemyLimit = (int) (_gameref._gamecontrol._enemies.getSize()-1);
_xx = (int) (0) ;
for (;_xx <= enemyLimit ;_xx = _xx + enemyStep ) {
_enemy = (gameobject) (_gameref._gamecontrol._enemies.Get(_xx));
if (_enemy._active>0) { 
// A vegetable touching a candy hides both and adds the vegetable's -100 to the score, with a 200
// ms vibration.
if (_gameref._carrot._active>0 && _gameref._carrot._sprite.Overlaps(_enemy._sprite)) {
_enemy._active = (int) (0);
_gameref._carrot._active = (int) (0);
_score = (int) (_score+_gameref._carrot._score);
_gameref._soundfx._playsound(_gameref._soundfx._eatsoundid);
_gameref._vibrator.Vibrate(ba,(long) (200));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (3),(int) (255),(int) (40),(int) (255));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (4),(int) (160),(int) (140),(int) (30));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (5),(int) (6),(int) (140),(int) (230));
if (true) return "";
 };
if (_gameref._turnip._active>0 && _gameref._turnip._sprite.Overlaps(_enemy._sprite)) {
_enemy._active = (int) (0);
_gameref._turnip._active = (int) (0);
_score = (int) (_score+_gameref._turnip._score);
_gameref._soundfx._playsound(_gameref._soundfx._eatsoundid);
_gameref._vibrator.Vibrate(ba,(long) (200));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (3),(int) (255),(int) (40),(int) (255));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (4),(int) (160),(int) (140),(int) (30));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (5),(int) (6),(int) (140),(int) (230));
if (true) return "";
 };
if (_gameref._brokkoli._active>0 && _gameref._brokkoli._sprite.Overlaps(_enemy._sprite)) {
_enemy._active = (int) (0);
_gameref._brokkoli._active = (int) (0);
_score = (int) (_score+_gameref._brokkoli._score);
_gameref._soundfx._playsound(_gameref._soundfx._eatsoundid);
_gameref._vibrator.Vibrate(ba,(long) (200));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (3),(int) (255),(int) (40),(int) (255));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (4),(int) (160),(int) (140),(int) (30));
_gameref._shot._particles_explode((float) (_enemy._sprite.getX()),(float) (_enemy._sprite.getY()),(int) (5),(int) (6),(int) (140),(int) (230));
if (true) return "";
 };
 };
 }
};
// Each tongue hit on the banana adds the banana's 250.
if (_gameref._banana._active>0) { 
if (_gameref._tongue._sprite.Overlaps(_gameref._banana._sprite)) {
_score = (int) (_score+_gameref._banana._score);
_gameref._banana._active = (int) (0);
_gameref._shot._particles_explode((float) (_gameref._banana._sprite.getX()),(float) (_gameref._banana._sprite.getY()),(int) (3),(int) (255),(int) (255),(int) (255));
_gameref._soundfx._playsound(_gameref._soundfx._yummysoundid);
if (true) return "";
 };
 };
// A bullet with no hit moves up by 4.8. Once it is above y 0 it is removed, which also ends the
// call.
_bullet._sprite.setY((int) (_bullet._sprite.getY()-_bullet._speed));
if (_bullet._sprite.getY()<0) { 
_gameref._gamecontrol._bullets.RemoveAt(_indx);
if (true) return "";
 };
 }
};
// Only reached when the loop finishes without a return, including when the bullets list is empty.
// The tongue is therefore switched off after 9 such calls.
_bullticks = (int) (_bullticks+1);
if (_bullticks==9) { 
_gameref._tongue._active = (int) (0);
_bullticks = (int) (0);
 };
return "";
}
/**
 * Same entry rule as the other vegetables, with a diagonal of 2.5 by 2.
 */
public String  _turnip_appear() throws Exception{
if (_active==0) { 
_sprite.setX((int) (-30));
_velxstep = (float) (2.5);
_sprite.setY(__c.Rnd((int) (50),(int) (400)));
_velystep = (float) (2);
if (__c.Rnd((int) (10),(int) (100))>50) { 
_velxstep = -_velxstep;
_sprite.setX((int) (_gameref._virtualwidth+30));
_velystep = -_velystep;
 };
_active = (int) (1);
_gameref._soundfx._playsound(_gameref._soundfx._yucksoundid);
 };
return "";
}
public String  _turnip_reset() throws Exception{
_gameref._turnip._active = (int) (0);
return "";
}
public String  _turnip_setup() throws Exception{
_gameref._turnip._sprite.Copy(_gameref._gfx._turnipimage);
_gameref._turnip._active = (int) (0);
_gameref._turnip._score = (int) (-100);
return "";
}
/**
 * Appears when Rnd(1,600) returns 369, one chance in 599 per tick. Its movement matches the carrot
 * and brokkoli.
 */
public String  _turnip_update() throws Exception{
if (_active==0) { 
if (__c.Rnd((int) (1),(int) (600))==369) { 
_turnip_appear();
 };
 }else {
_sprite.setX((int) (_sprite.getX()+_velxstep));
_sprite.setY((int) (_sprite.getY()+_velystep));
if (_sprite.getX()<-10 || _sprite.getX()>_gameref._virtualwidth+10) { 
_velxstep = -_velxstep;
_sprite.setX((int) (_sprite.getX()+_velxstep));
 };
if (_sprite.getY()<-10 || _sprite.getY()>_gameref._virtualheight+10) { 
_velystep = -_velystep;
_sprite.setY((int) (_sprite.getY()+_velystep));
 };
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
