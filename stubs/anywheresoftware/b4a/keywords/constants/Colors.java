// Stand-in for the B4A runtime's colour constants and RGB helpers (Android's colour ints).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = android.graphics.Color.BLACK;
    public static final int White = android.graphics.Color.WHITE;
    public static final int LightGray = android.graphics.Color.LTGRAY;
    public static final int Green = android.graphics.Color.GREEN;
    public static final int Transparent = android.graphics.Color.TRANSPARENT;

    public static int RGB(int r, int g, int b) {
        return android.graphics.Color.rgb(r, g, b);
    }
}
