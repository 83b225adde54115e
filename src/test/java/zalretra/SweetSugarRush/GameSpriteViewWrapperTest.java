/*
 * Checks the sprite view and its sprites under Robolectric, starting the real game screen through
 * Screens.start and taking its view. canvasOf draws the view into a bitmap, and later Draw calls
 * paint on that bitmap, so reading a pixel checks where a virtual coordinate lands in physical
 * pixels. sheet builds sprites from 10x10 solid-colour cells, so a pixel's colour shows which
 * cell, region or flip was drawn. The timing tests sleep on the wall clock and use loose bounds.
 */
package zalretra.SweetSugarRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import drasalor.b4a.gamespriteview.GameSpriteViewWrapper;
import drasalor.b4a.gamespriteview.GameSpriteViewWrapper.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game screen's GameSpriteView and its sprites. */
@RunWith(RobolectricTestRunner.class)
public class GameSpriteViewWrapperTest {
    /** Draws the view into a fresh bitmap; the Draw calls that follow paint on it. */
    private static Bitmap canvasOf(GameSpriteViewWrapper gsv) {
        // Uses the view's laid-out size; each draw also counts as a frame, which the clock test
        // relies on.
        Bitmap b = Bitmap.createBitmap(gsv.getObject().getWidth(), gsv.getObject().getHeight(), Bitmap.Config.ARGB_8888);
        gsv.getObject().draw(new Canvas(b));
        return b;
    }

    /** A sheet of cells side by side, each 10x10 in its own colour. */
    private static Sprite sheet(int... colors) {
        // Cell i covers x from 10*i to 10*i+9, so three colours make a 30x10 bitmap.
        Bitmap b = Bitmap.createBitmap(10 * colors.length, 10, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++)
            for (int x = 0; x < 10; x++)
                for (int y = 0; y < 10; y++)
                    b.setPixel(10 * i + x, y, colors[i]);
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(b);
        Sprite s = new Sprite();
        s.setBitmap(w);
        return s;
    }

    private static GameSpriteViewWrapper view() {
        // Each call resets the module statics, so the view has the 480-wide virtual size set by
        // _activity_create.
        return Screens.start(sugargame.class).get()._gsv;
    }

    /** The virtual size follows the view; VirtualX and VirtualY convert physical pixels; the primitives draw scaled. */
    @Test
    public void virtualDisplayAndDrawing() {
        GameSpriteViewWrapper gsv = view();
        // Physical pixels per virtual pixel; for example, a 960-wide view gives 2, so virtual 240
        // is at physical 480.
        float scale = gsv.getObject().getWidth() / 480f;
        assertEquals(480, gsv.getVirtualWidth());
        assertEquals(240, gsv.VirtualX(240 * scale), 0.01);
        assertEquals(100, gsv.VirtualY(100 * scale), 0.01);
        Bitmap b = canvasOf(gsv);
        gsv.ClearCanvas(Color.BLUE);
        gsv.DrawRect(0, 0, 48, 48, Color.RED, true);
        gsv.DrawCircle(240, 300, 30, Color.GREEN, true);
        gsv.DrawLine(0, 400, 480, 400, Color.YELLOW, 6);
        // Each shape is read at its scaled centre; the last point lies outside all three shapes,
        // so it keeps the clear colour.
        assertEquals(Color.RED, b.getPixel((int) (24 * scale), (int) (24 * scale)));
        assertEquals(Color.GREEN, b.getPixel((int) (240 * scale), (int) (300 * scale)));
        assertEquals(Color.YELLOW, b.getPixel((int) (100 * scale), (int) (400 * scale)));
        assertEquals(Color.BLUE, b.getPixel((int) (400 * scale), (int) (100 * scale)));

        // A size of 0,0 makes virtual equal physical. A height alone derives the width from the
        // view's shape; for example, 1080x1920 with height 300 gives 168.
        gsv.VirtualDisplaySize(0, 0);
        assertEquals(gsv.getObject().getWidth(), gsv.getVirtualWidth());
        gsv.VirtualDisplaySize(0, 300);
        assertEquals(300, gsv.getVirtualHeight());
        assertEquals(gsv.getObject().getWidth() * 300 / gsv.getObject().getHeight(), gsv.getVirtualWidth(), 1);
    }

    /** FPS counts the frames of the last full second; DeltaTime is the time since the last frame (wall clock). */
    @Test
    public void clock() throws Exception {
        GameSpriteViewWrapper gsv = view();
        // 25 frames at about 10 a second; the range of 4 to 11 allows for sleeps running over.
        for (int i = 0; i < 25; i++) {
            canvasOf(gsv);
            Thread.sleep(100);
        }
        assertTrue(gsv.getFPS() >= 4 && gsv.getFPS() <= 11);
        canvasOf(gsv);
        // DeltaTime is in milliseconds, so it must be at least the 40 ms slept.
        Thread.sleep(40);
        assertTrue(gsv.getDeltaTime() >= 40 && gsv.getDeltaTime() < 1000);
    }

    /** Regions, anchors, Draw and DrawTo, flips, rotation, tint and alpha place the right pixels. */
    @Test
    public void spritesDrawByAnchor() {
        GameSpriteViewWrapper gsv = view();
        // Virtual and physical sizes match here, so the pixel coordinates below equal the sprite
        // coordinates.
        gsv.VirtualDisplaySize(0, 0);
        Bitmap b = canvasOf(gsv);
        gsv.ClearCanvas(Color.BLACK);
        Sprite s = sheet(Color.RED, Color.BLUE);
        assertEquals(20, s.getWidth());
        // The region picks the second cell, x 10 to 19, which is blue; MidAnchor then centres on
        // that 10x10 size, giving anchor 5.
        s.Region(10, 0, 10, 10);
        s.MidAnchor();
        assertEquals(5, s.AnchorX);
        s.Position(50, 50);
        // Position 50,50 with anchor 5 covers 45 to 54, so 46 is blue and 56 is background.
        s.Draw();
        assertEquals(Color.BLUE, b.getPixel(46, 46));
        assertEquals(Color.BLACK, b.getPixel(56, 56));
        // With the same anchor, DrawTo(100,100) covers 95 to 104.
        s.DrawTo(100, 100);
        assertEquals(Color.BLUE, b.getPixel(95, 95));

        Sprite whole = sheet(Color.RED, Color.BLUE);
        whole.Position(150, 0);
        whole.FlipX = true;
        whole.Draw();
        // Flipped horizontally with anchor 0 at 150, the sheet shows blue first, over 150 to 159.
        assertEquals(Color.BLUE, b.getPixel(152, 5));
        whole.FlipX = false;
        whole.Rotate = 180;
        // Rotated 180 about its anchor point 200,50, the sheet covers x 181 to 200 and y 41 to 50
        // with the cells reversed: blue over 181 to 190 and red over 191 to 200.
        whole.DrawTo(200, 50);
        assertEquals(Color.BLUE, b.getPixel(183, 45));
        assertEquals(Color.RED, b.getPixel(193, 45));

        Sprite tinted = sheet(Color.WHITE);
        // Tinting a white cell gives the tint colour itself; at alpha 128 over black, red lands
        // near 128.
        tinted.RGB(0, 255, 0);
        tinted.DrawTo(10, 150);
        assertEquals(0xff00ff00, b.getPixel(15, 155));
        tinted.ARGB(128, 255, 255, 255);
        assertEquals(128, tinted.getAlpha());
        tinted.DrawTo(30, 150);
        assertEquals(128, Color.red(b.getPixel(35, 155)), 2);

        Sprite cells = sheet(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // The drawn cell is 2, the third colour, blue.
        cells.AnimSequence(4, 1, 2, 3, true, 100, false);
        cells.DrawTo(0, 250);
        assertEquals(Color.BLUE, b.getPixel(5, 255));

        Sprite copy = new Sprite();
        // The copy takes the blue region and anchor 5 of s, so drawn at 0,200 it covers -5 to 4
        // and includes x 0.
        copy.Copy(s);
        copy.DrawTo(0, 200);
        assertEquals(Color.BLUE, b.getPixel(0, 200));
        assertEquals(s.AnchorX, copy.AnchorX);

        // Size rescales the anchor with the sprite: a 10x10 cell anchored at 5,5 becomes 100x40
        // anchored near 50,20.
        s.Size(100, 40);
        assertEquals(50, s.AnchorX, 1);
        assertEquals(20, s.AnchorY, 1);
    }

    /** isOver, Overlaps and DistanceTo honour the anchors. */
    @Test
    public void spriteGeometry() {
        Sprite a = sheet(Color.RED, Color.BLUE);
        a.Position(50, 50);
        // With anchor 0, the 20x10 sheet at 50,50 covers x 50 to 69. MidAnchor's 10,5 moves it to
        // x 40 to 59 and y 45 to 54, so 65 is outside and 45 is inside.
        assertTrue(a.isOver(55, 55));
        a.MidAnchor();
        assertFalse(a.isOver(65, 55));
        assertTrue(a.isOver(45, 45));
        Sprite b = sheet(Color.RED);
        b.Position(62, 50);
        // b covers 62 to 71, clear of a's right edge at 59; anchoring b at 5 shifts it to 57 to
        // 66, which overlaps.
        assertFalse(a.Overlaps(b));
        b.Anchor(5, 0);
        assertTrue(a.Overlaps(b));
        Sprite c = sheet(Color.RED);
        c.Position(b.getX() + 3, b.getY() + 4);
        // 3 across and 4 down from b gives a distance of 5.
        assertEquals(5, b.DistanceTo(c), 0.01);
    }

    /** An animation steps through its cell range in order, each cell once a cycle, both ways. */
    @Test
    public void animationCells() throws Exception {
        // Each cell has its own colour, though only cell numbers are checked here.
        Sprite s = sheet(0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xff000005, 0xff000006);
        s.AnimSequence(3, 2, 2, 5, true, 1, false);
        assertEquals(2, s.getAnimCellNumber());
        int[] next = new int[5];
        for (int i = 0; i < 5; i++) {
            // The sleeps keep each step apart on the wall clock.
            Thread.sleep(2);
            s.AnimNextCell();
            next[i] = s.getAnimCellNumber();
        }
        // Cycling over 2 to 5 wraps back to 2, so five steps from 2 give 3, 4, 5, 2, 3.
        org.junit.Assert.assertArrayEquals(new int[] {3, 4, 5, 2, 3}, next);
        Thread.sleep(2);
        s.AnimCellRange(2, 5);
        // AnimCellRange restarts at cell 2, so stepping back wraps to the range's last cell, 5.
        s.AnimPreviousCell();
        assertEquals(5, s.getAnimCellNumber());

        // Defining 3 by 2 cells spans all six cells and restarts at 0, so six steps give 1 to 5
        // and then wrap to 0.
        s.AnimDefineCells(3, 2);
        java.util.List<Integer> cycle = new java.util.ArrayList<Integer>();
        for (int i = 0; i < 6; i++) {
            Thread.sleep(2);
            s.AnimNextCell();
            cycle.add(s.getAnimCellNumber());
        }
        assertEquals(java.util.Arrays.asList(1, 2, 3, 4, 5, 0), cycle);
    }
}
