/*
 * Implements a vertically scrolling list inside a ScrollViewWrapper, kept as two parallel Lists:
 * _itemdata holds each item's user value and _itempanels holds the border panel that wraps that
 * item's view, both at the same index. Adding, inserting and removing all go through
 * _insertpanelitem or _removeitem. These place each border at an absolute top offset with _itemgap
 * between items, keep every border's tag equal to its index, and grow or shrink the inner panel's
 * height. A click on a border reaches _panel_click, which forwards the index and user value to the
 * host module's <eventname>_ItemClick sub. _initialize must run before the other methods.
 */
package zalretra.SweetSugarRush;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance, so the reflective sub table is loaded only by the first instance
     * and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA once per instance, then runs _class_globals, either reflectively in shell
     * mode or as an event, so all fields hold fresh objects before _initialize sets them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalretra.SweetSugarRush.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", customlistview.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.collections.List _itemdata = null;
public anywheresoftware.b4a.objects.collections.List _itempanels = null;
/**
 * Vertical space in pixels above the first item and between items. It is also added once more at
 * the bottom whenever the list holds at least one item.
 */
public float _itemgap = 0f;
/**
 * Drawable shown while a border is pressed. It is placed into each item's StateListDrawable.
 */
public Object _selectordrawable = null;
public String _eventname = "";
public Object _module = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public int _itemtextsize = 0;
public int _itemtextcolor = 0;
public int _itembackcolor = 0;
/**
 * When it is not Null, text items use this drawable as their background instead of _itembackcolor.
 */
public Object _itembackground = null;
public zalretra.SweetSugarRush.main _main = null;
public zalretra.SweetSugarRush.trendhelp _trendhelp = null;
public zalretra.SweetSugarRush.utils _utils = null;
public zalretra.SweetSugarRush.sugarshot _sugarshot = null;
public zalretra.SweetSugarRush.sugargame _sugargame = null;
public zalretra.SweetSugarRush.imagekeep _imagekeep = null;
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only records the sender. Every sub name is reported as not found, so nothing is
        // dispatched through this path.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    
    }
public String  _addpanelitem(anywheresoftware.b4a.objects.PanelWrapper p,int h,Object coreObj) throws Exception{
// Appending means inserting at index == size, which takes the append branch of _insertpanelitem.
_insertpanelitem(_itemdata.getSize(),p,h,coreObj);
return "";
}
public String  _addtextitem(String text,Object coreobj) throws Exception{
_inserttextitem(_itemdata.getSize(),text,coreobj);
return "";
}
/**
 * Returns a plain view wrapper around the same scroll view object, not a new view.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getscrollview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_sv.getObject())));
}
public String  _class_globals() throws Exception{
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_itemdata = new anywheresoftware.b4a.objects.collections.List();
_itempanels = new anywheresoftware.b4a.objects.collections.List();
_itemgap = 0f;
_selectordrawable = new Object();
_eventname = "";
_module = new Object();
_su = new anywheresoftware.b4a.objects.StringUtils();
_itemtextsize = 0;
_itemtextcolor = 0;
_itembackcolor = 0;
_itembackground = new Object();
return "";
}
public String  _clear() throws Exception{
_itemdata.Clear();
_itempanels.Clear();
// The children are removed from the last index down to 0, so each RemoveViewAt index is still
// valid after the earlier removals.
_sv.getPanel().setHeight((int) (0));
{
final int step4 = -1;
final int limit4 = (int) (0);
for (int i = (int) (_sv.getPanel().getNumberOfViews()-1) ;(step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4) ;i = ((int)(0 + i + step4))  ) {
_sv.getPanel().RemoveViewAt(i);
 }
};
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper base,anywheresoftware.b4a.objects.LabelWrapper lbl,anywheresoftware.b4a.objects.collections.Map props) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper parent = null;
anywheresoftware.b4a.agraham.reflection.Reflection pr = null;
parent = new anywheresoftware.b4a.objects.PanelWrapper();
pr = new anywheresoftware.b4a.agraham.reflection.Reflection();
pr.Target = (Object)(base.getObject());
// The designer panel's parent is found through reflection, so the scroll view can be added to that
// same container.
parent.setObject((android.view.ViewGroup)(pr.RunMethod("getParent")));
// replace the designer panel with the scroll view at the same place
base.RemoveView();
// The scroll view takes the designer panel's exact bounds. It appears only if _sv was already
// initialized, so _initialize has to run first.
parent.AddView((android.view.View)(_sv.getObject()),base.getLeft(),base.getTop(),base.getWidth(),base.getHeight());
// These values overwrite the defaults set in _initialize when this runs after it, so later text
// items take the designer label's look.
_itemtextsize = (int) (lbl.getTextSize());
_itemtextcolor = lbl.getTextColor();
_itembackground = base.getBackground();
return "";
}
/**
 * The result is the index of the item that contains v. As a side effect, v is re-pointed to that
 * item's border panel.
 */
public int  _finditemindex(anywheresoftware.b4a.objects.ConcreteViewWrapper v) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection r = null;
Object panel = null;
Object prev = null;
r = new anywheresoftware.b4a.agraham.reflection.Reflection();
panel = new Object();
prev = new Object();
panel = v.getObject();
// walk up the parents until the scroll view's inner panel is reached
while (!((panel instanceof android.view.ViewGroup) && _sv.getPanel().equals((android.view.ViewGroup)(panel)))) {
prev = panel;
r.Target = panel;
panel = r.RunMethod("getParent");
 }
;
v.setObject((android.view.View)(prev));
return (int) (BA.ObjectToNumber(v.getTag()));
}
public anywheresoftware.b4a.objects.PanelWrapper  _getitempanel(int index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper p = null;
p = new anywheresoftware.b4a.objects.PanelWrapper();
p.setObject((android.view.ViewGroup)(_itempanels.Get(index)));
// Child 0 of the border is the panel the caller passed in, because it is the only view added to
// the border. The caller's panel is returned, not the border.
return (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(p.GetView((int) (0)).getObject())));
}
public int  _getitemcount() throws Exception{
return _itemdata.getSize();
}
public Object  _getitem(int index) throws Exception{
return _itemdata.Get(index);
}
public String  _initialize(anywheresoftware.b4a.BA ba,Object module,String eventname) throws Exception{
innerInitialize(ba);
anywheresoftware.b4a.agraham.reflection.Reflection ref = null;
int res = 0;
_sv.Initialize2(this.ba,(int) (0),"sv");
_itemdata.Initialize();
_itempanels.Initialize();
// The gap is 2 dip converted to pixels for the current screen density.
_itemgap = (float) (__c.DipToCurrent((int) (2)));
_eventname = eventname;
_module = module;
_sv.setColor(((int) (0xffd9d7de)));
ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
// system list selector used for the pressed state of the items
res = (int) (BA.ObjectToNumber(ref.GetStaticField("android.R$drawable","list_selector_background")));
ref.Target = (Object)(ref.GetContext(this.ba));
ref.Target = ref.RunMethod("getResources");
_selectordrawable = ref.RunMethod2("getDrawable",BA.NumberToString(res),"java.lang.int");
_itemtextcolor = __c.Colors.White;
_itemtextsize = (int) (16);
_itembackcolor = __c.Colors.Black;
// Null background means text items fall back to _itembackcolor unless a designer background
// replaces it.
_itembackground = __c.Null;
return "";
}
/**
 * Wraps item in a border panel whose background shows _selectordrawable when pressed and the
 * item's old background otherwise. The item itself becomes transparent so the border's states show
 * through. The border's "panel" event prefix routes its clicks to _panel_click.
 */
public String  _insertpanelitem(int index,anywheresoftware.b4a.objects.PanelWrapper item,int estimatedItemHeight,Object user) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable cd = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable likeColorselector = null;
int top = 0;
anywheresoftware.b4a.objects.PanelWrapper border = null;
anywheresoftware.b4a.objects.PanelWrapper prevPanel = null;
int i = 0;
anywheresoftware.b4a.objects.PanelWrapper panel = null;
likeColorselector = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
likeColorselector.Initialize();
likeColorselector.AddState(likeColorselector.State_Pressed,(android.graphics.drawable.Drawable)(_selectordrawable));
likeColorselector.AddCatchAllState(item.getBackground());
border = new anywheresoftware.b4a.objects.PanelWrapper();
border.Initialize(ba,"panel");
border.setBackground((android.graphics.drawable.Drawable)(likeColorselector.getObject()));
cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
cd.Initialize(__c.Colors.Transparent,(int) (0));
item.setBackground((android.graphics.drawable.Drawable)(cd.getObject()));
border.AddView((android.view.View)(item.getObject()),(int) (0),(int) (0),_sv.getWidth(),estimatedItemHeight);
border.setTag((Object)(index));
if (index==_itemdata.getSize()) { 
_itemdata.Add(user);
_itempanels.Add((Object)(border.getObject()));
// Example of an append with a 2 px gap: the first item of height 50 gets top 2, and the inner
// height becomes 0+50+2=52, then 54 after the one-item extra gap. The next item then starts at top
// 54.
top = (int) (BA.ObjectToNumber(((index==0) ? ((Object)(_itemgap)) : ((Object)(_sv.getPanel().getHeight())))));
_sv.getPanel().AddView((android.view.View)(border.getObject()),(int) (0),top,_sv.getWidth(),estimatedItemHeight);
 }else {
// For a middle insert, the top is taken from the previous item's bottom plus the gap, or just the
// gap at index 0.
if (index==0) { 
top = (int) (_itemgap);
 }else {
prevPanel = new anywheresoftware.b4a.objects.PanelWrapper();
prevPanel.setObject((android.view.ViewGroup)(_itempanels.Get((int) (index-1))));
top = (int) (prevPanel.getTop()+prevPanel.getHeight()+_itemgap);
 };
// shift the following items down and renumber them
{
final int step43 = 1;
final int limit43 = (int) (_itempanels.getSize()-1);
for (i = index ;(step43 > 0 && i <= limit43) || (step43 < 0 && i >= limit43) ;i = ((int)(0 + i + step43))  ) {
panel = new anywheresoftware.b4a.objects.PanelWrapper();
panel.setObject((android.view.ViewGroup)(_itempanels.Get(i)));
// Items from index onward move down by the new height plus the gap. They are tagged i+1 before the
// Lists shift, so each tag matches its new index.
panel.setTop((int) (panel.getTop()+estimatedItemHeight+_itemgap));
panel.setTag((Object)(i+1));
 }
};
_itemdata.InsertAt(index,user);
_itempanels.InsertAt(index,(Object)(border.getObject()));
_sv.getPanel().AddView((android.view.View)(border.getObject()),(int) (0),top,_sv.getWidth(),estimatedItemHeight);
 };
_sv.getPanel().setHeight((int) (_sv.getPanel().getHeight()+estimatedItemHeight+_itemgap));
if (_itemdata.getSize()==1) { 
// The extra gap leaves space below the last item. _removeitem takes it off again when the list
// becomes empty.
_sv.getPanel().setHeight((int) (_sv.getPanel().getHeight()+_itemgap));};
return "";
}
public String  _inserttextitem(int index,String text,Object coreObj) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper base = null;
anywheresoftware.b4a.objects.LabelWrapper lbl = null;
base = new anywheresoftware.b4a.objects.PanelWrapper();
base.Initialize(ba,"");
lbl = new anywheresoftware.b4a.objects.LabelWrapper();
lbl.Initialize(ba,"");
lbl.setGravity(__c.Bit.Or(__c.Gravity.CENTER_VERTICAL,__c.Gravity.LEFT));
// The label starts 5 dip in and 2 dip down. Its 20 dip height is provisional, because it is
// remeasured below.
base.AddView((android.view.View)(lbl.getObject()),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (2)),(int) (_sv.getWidth()-__c.DipToCurrent((int) (5))),__c.DipToCurrent((int) (20)));
lbl.setText(BA.ObjectToCharSequence(text));
lbl.setTextSize((float) (_itemtextsize));
lbl.setTextColor(_itemtextcolor);
if (_itembackground!= __c.Null) { 
base.setBackground((android.graphics.drawable.Drawable)(_itembackground));
 }else {
base.setColor(_itembackcolor);
 };
int h = _su.MeasureMultilineTextHeight((android.widget.TextView)(lbl.getObject()),BA.ObjectToCharSequence(text));
// The label is at least 50 dip tall. The item height passed on is the label height plus 2 dip,
// covering its top offset.
lbl.setHeight((int) (__c.Max(__c.DipToCurrent((int) (50)),h)));
_insertpanelitem(index,base,(int) (lbl.getHeight()+__c.DipToCurrent((int) (2))),coreObj);
return "";
}
public String  _scrolltoitem(int index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper panel = null;
int target = 0;
int i = 0;
panel = new anywheresoftware.b4a.objects.PanelWrapper();
target = 0;
{
final int step3 = 1;
// Sums the heights plus gaps of the items before index, clamped to the item count. index 0 gives
// limit -1, so the loop does not run and the target is 0. The item then appears one gap below the
// top edge, since its own top is that gap.
final int limit3 = (int) (__c.Min(index-1,_itemdata.getSize()-1));
for (i = (int) (0); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3))) {
panel.setObject((android.view.ViewGroup)(_itempanels.Get(i)));
target = (int) (target+panel.getHeight()+_itemgap);
 }
};
// The position is set, pending messages are processed with DoEvents, and then the same position is
// set again.
_sv.setScrollPosition(target);
__c.DoEvents();
_sv.setScrollPosition(target);
__c.DoEvents();
return "";
}
public String  _panel_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper v = null;
// Nothing happens unless the host module defines the sub. The sender is the clicked border, whose
// tag is used both as the index and to look up the user value.
if (__c.SubExists(ba,_module,_eventname+"_ItemClick")) { 
v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
v.setObject((android.view.View)(__c.Sender(ba)));
__c.CallSubNew3(ba,_module,_eventname+"_ItemClick",v.getTag(),_itemdata.Get((int) (BA.ObjectToNumber(v.getTag()))));
 };
return "";
}
public String  _removeitem(int index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper panel = null;
anywheresoftware.b4a.objects.PanelWrapper panel2 = null;
int i = 0;
panel = new anywheresoftware.b4a.objects.PanelWrapper();
panel.setObject((android.view.ViewGroup)(_itempanels.Get(index)));
// move the following items up and renumber them
{
final int step3 = 1;
final int limit3 = (int) (_itemdata.getSize()-1);
for (i = (int) (index+1); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3))) {
panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
panel2.setObject((android.view.ViewGroup)(_itempanels.Get(i)));
panel2.setTag((Object)(i-1));
// Following items move up by the removed height plus the gap and are retagged i-1, keeping each
// tag equal to its future index.
panel2.setTop((int) (panel2.getTop()-panel.getHeight()-_itemgap));
 }
};
_sv.getPanel().setHeight((int) (_sv.getPanel().getHeight()-panel.getHeight()-_itemgap));
_itemdata.RemoveAt(index);
_itempanels.RemoveAt(index);
if (_itemdata.getSize()==0) { 
// Removing the last item also takes off the bottom gap added when the first item was inserted, so
// the inner panel goes back to height 0.
_sv.getPanel().setHeight((int) (_sv.getPanel().getHeight()-_itemgap));};
panel.RemoveView();
return "";
}
}
