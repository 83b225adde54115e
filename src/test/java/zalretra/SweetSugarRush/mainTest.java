/*
 * Robolectric tests of the menu activity main, started through Screens. They read item panels from
 * the list view _clv and click each item's row. The first item must start sugargame and the second
 * sugarshot.
 */
package zalretra.SweetSugarRush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class mainTest {
    /** The start command: the menu shows its two items; the screen is saved to target/screen.png. */
    @Test
    public void startsOnMenuWithTwoItems() throws Exception {
        main m = Screens.start(main.class).get();
        assertEquals(2, m._clv._getitemcount());
        assertEquals("Play Sweet Sugar Rush", ((android.widget.TextView) ((android.view.ViewGroup) m._clv._getitempanel(0).getObject()).getChildAt(0)).getText().toString());
        Screens.save(Screens.draw(m.getWindow().getDecorView()), "target/screen.png");
    }

    /** Each item opens its screen. */
    @Test
    public void itemsOpenTheirScreens() throws Exception {
        main m = Screens.start(main.class).get();
        ((android.view.View) m._clv._getitempanel(0).getObject().getParent()).performClick();
        // Each call pops the next queued start intent, so the later check sees only the start
        // caused by the second click.
        Intent game = shadowOf(m).getNextStartedActivity();
        assertEquals(sugargame.class.getName(), game.getComponent().getClassName());
        ((android.view.View) m._clv._getitempanel(1).getObject().getParent()).performClick();
        assertEquals(sugarshot.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}
