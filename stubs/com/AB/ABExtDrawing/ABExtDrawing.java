// Stand-in for the ABExtDrawing library: draws on a B4A canvas with a paint of its own.
package com.AB.ABExtDrawing;

import android.graphics.Paint;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
    public void drawLine(CanvasWrapper canvas, float x1, float y1, float x2, float y2, ABPaint paint) {
        canvas.canvas.drawLine(x1, y1, x2, y2, paint.paint);
    }

    public static class ABPaint {
        private Paint paint;

        public void Initialize() {
            paint = new Paint();
        }

        public void SetColor(int color) {
            paint.setColor(color);
        }

        public void SetStrokeWidth(float width) {
            paint.setStrokeWidth(width);
        }
    }
}
