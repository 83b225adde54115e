/*
 * Checks the customlistview on the running start screen, whose list already holds the two menu
 * items valued "game" and "shot". border climbs from an item's panel to the parent that the list
 * positions, whose tag is the item's index, and top reads that parent's top. The tests add,
 * insert, remove and clear items and compare positions, tags and values. They also locate an item
 * from a view inside it, scroll to it, and put a list in place of a designer panel.
 */
package zalretra.SweetSugarRush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's customlistview, on the running start screen. */
@RunWith(RobolectricTestRunner.class)
public class customlistviewTest {
    private static ViewGroup border(customlistview clv, int i) throws Exception {
        // Item panels sit inside a parent panel, which carries the item's position and its index
        // tag.
        return (ViewGroup) clv._getitempanel(i).getObject().getParent();
    }

    private static int top(customlistview clv, int i) throws Exception {
        PanelWrapper p = new PanelWrapper();
        p.setObject(border(clv, i));
        return p.getTop();
    }

    /** Text and panel items added, inserted, removed and cleared keep positions and tags in step. */
    @Test
    public void itemsKeepOrder() throws Exception {
        main m = Screens.start(main.class).get();
        customlistview clv = m._clv;
        clv._addtextitem("Third", "c");
        // Index 2 is the new item, after the two menu items.
        int thirdTop = top(clv, 2);
        PanelWrapper p = new PanelWrapper();
        p.Initialize(m.activityBA, "");
        // Inserting a 60-high panel at 1 moves later items up one index and down by 60 plus the
        // gap.
        clv._insertpanelitem(1, p, 60, "p");
        assertEquals(4, clv._getitemcount());
        assertEquals("p", clv._getitem(1));
        assertEquals("shot", clv._getitem(2));
        assertSame(p.getObject(), clv._getitempanel(1).getObject());
        for (int i = 0; i < 4; i++)
            assertEquals(i, border(clv, i).getTag());
        // thirdTop was measured before the insert; that item, now at index 3, sits lower by
        // exactly the inserted height and the gap.
        assertEquals(thirdTop + 60 + clv._itemgap, top(clv, 3), 0);

        clv._removeitem(1);
        assertEquals(3, clv._getitemcount());
        assertEquals("c", clv._getitem(2));
        assertEquals(2, border(clv, 2).getTag());
        // Removing item 1 undoes the shift: "c" is back at index 2, with its old top and tag.
        assertEquals(thirdTop, top(clv, 2));

        clv._clear();
        assertEquals(0, clv._getitemcount());
        // Clear removes the views from the scroll panel as well as the entries.
        assertEquals(0, clv._sv.getPanel().getNumberOfViews());

        clv._addtextitem("A", 1);
        clv._addtextitem("B", 2);
        // Removing every item and adding the same two again must give the same top and panel
        // height, so a removal gives back its space.
        int freshTop = top(clv, 1), freshHeight = clv._sv.getPanel().getHeight();
        clv._removeitem(1);
        clv._removeitem(0);
        clv._addtextitem("A", 1);
        clv._addtextitem("B", 2);
        assertEquals(freshTop, top(clv, 1));
        assertEquals(freshHeight, clv._sv.getPanel().getHeight());
    }

    /** FindItemIndex climbs from a view inside an item; ScrollToItem scrolls to the item's top. */
    @Test
    public void findAndScrollToItem() throws Exception {
        main m = Screens.start(main.class).get();
        customlistview clv = m._clv;
        for (int i = 0; i < 10; i++)
            clv._addtextitem("Item " + i, i);
        // Idling lets layout run before positions are read.
        Screens.idle(50);
        ConcreteViewWrapper label = new ConcreteViewWrapper();
        // The first child of an item panel is the label that _addtextitem created.
        label.setObject(clv._getitempanel(3).getObject().getChildAt(0));
        assertEquals(3, clv._finditemindex(label));
        clv._scrolltoitem(3);
        // The scroll position is the item's top minus the gap; for example, a top of 400 with a
        // gap of 2 scrolls to 398.
        assertEquals(top(clv, 3) - clv._itemgap, clv._sv.getScrollPosition(), 0);
    }

    /** DesignerCreateView puts the list where the designer panel was, with the label's text style. */
    @Test
    public void designerCreateViewReplacesPanel() throws Exception {
        main m = Screens.start(main.class).get();
        PanelWrapper base = new PanelWrapper();
        base.Initialize(m.activityBA, "");
        m._activity.AddView(base.getObject(), 10, 20, 200, 300);
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(m.activityBA, "");
        lbl.setTextSize(22);
        lbl.setTextColor(Color.RED);
        customlistview clv = new customlistview();
        clv._initialize(m.activityBA, main.getObject(), "list");
        clv._designercreateview(base, lbl, new Map());
        // The designer panel is detached, and the scroll view takes its place in the activity with
        // its left and height.
        assertNull(base.getObject().getParent());
        assertSame(m._activity.getObject(), clv._sv.getObject().getParent());
        assertEquals(10, clv._sv.getLeft());
        assertEquals(300, clv._sv.getHeight());
        clv._addtextitem("Styled", 1);
        // Text items take their size and colour from the label passed to _designercreateview.
        TextView t = (TextView) clv._getitempanel(0).getObject().getChildAt(0);
        assertEquals(22, t.getTextSize(), 0.01);
        assertEquals(Color.RED, t.getCurrentTextColor());
    }
}
