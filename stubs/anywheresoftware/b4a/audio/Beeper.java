// Stand-in for the B4A Audio library's Beeper (only created here, never sounded).
package anywheresoftware.b4a.audio;

public class Beeper {
}
