// Stand-in for the B4A runtime's Canvas. Initialize(view) gives the view a mutable bitmap of its
// size holding what its background showed, makes that bitmap the view's background and draws on it.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    public Canvas canvas;
    private final BitmapWrapper bitmap = new BitmapWrapper();

    public void Initialize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = lp != null && lp.width > 0 ? lp.width : view.getWidth();
        int h = lp != null && lp.height > 0 ? lp.height : view.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        view.setBackground(new BitmapDrawable(view.getResources(), b));
        bitmap.setObject(b);
    }

    public BitmapWrapper getBitmap() {
        return bitmap;
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    public void DrawColor(int color) {
        canvas.drawColor(color);
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        canvas.drawRect(rect, paint(color, filled, strokeWidth));
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawPoint(float x, float y, int color) {
        canvas.drawPoint(x, y, paint(color, true, 1));
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /**
         * An unset bitmap gives 0 here and at getHeight, where B4A's Bitmap would throw as
         * uninitialized.
         */
        public int getWidth() {
            return getObject() == null ? 0 : getObject().getWidth();
        }

        public int getHeight() {
            return getObject() == null ? 0 : getObject().getHeight();
        }

        public int GetPixel(int x, int y) {
            return getObject().getPixel(x, y);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
