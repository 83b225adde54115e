// Stand-in for the B4A runtime's Activity object: wraps the activity's BALayout, loads designer
// layouts from res/layout and binds each view with an id to the activity's field _<id>.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName, true);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        innerInitialize(ba, eventName, true);
    }

    /**
     * Inflates an Android layout resource named by the lowercased file name, where B4A reads a
     * designer .bal file from the assets.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        Context c = ba.context;
        int id = c.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout", c.getPackageName());
        LayoutInflater.from(c).inflate(id, getObject(), true);
        bind(getObject(), ba);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bind(ViewGroup parent, BA ba) throws Exception {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v.getId() == View.NO_ID)
                continue;
            String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            // A missing _<name> field throws here, while B4A leaves undeclared designer views
            // unbound.
            ViewWrapper w = (ViewWrapper) ba.activity.getClass().getField("_" + name).get(ba.activity);
            w.setObject(v);
            w.innerInitialize(ba, name, true);
            if (v instanceof ViewGroup)
                bind((ViewGroup) v, ba);
        }
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void Finish() {
        ba.activity.finish();
    }
}
