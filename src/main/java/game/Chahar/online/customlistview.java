// The app's customlistview class module (missing from the checkout), rewritten from its call sites:
// a vertical list in a ScrollView whose inner panel stacks the item panels, each followed by a
// divider.
package game.Chahar.online;

import anywheresoftware.b4a.BA;

public class customlistview {
public BA ba;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
public anywheresoftware.b4a.objects.collections.List _values = null;
public anywheresoftware.b4a.objects.collections.List _dividers = null;
public Object _callback = null;
public String _eventname = "";
public int _dividerheight = 0;
public int _dividercolor = 0;

public boolean IsInitialized() {
// ba is set only by _initialize, so a list that was never initialized reports false.
return ba != null;
}
public String  _class_globals() throws Exception{
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_values = new anywheresoftware.b4a.objects.collections.List();
_dividers = new anywheresoftware.b4a.objects.collections.List();
_callback = null;
_eventname = "";
_dividerheight = 0;
_dividercolor = 0;
return "";
}
// Callback and event name are kept for the module's events; the list raises none the app handles.
public String  _initialize(BA _ba,Object _callbackmodule,String _event_name,int _divider_height,int _divider_color) throws Exception{
ba = _ba;
// Calling this again drops the earlier ScrollView and lists, together with every item they held.
_class_globals();
_callback = _callbackmodule;
_eventname = _event_name;
_dividerheight = _divider_height;
_dividercolor = _divider_color;
_items.Initialize();
_values.Initialize();
_dividers.Initialize();
// The inner panel starts at height 0; only _add grows it, so the scroll range always matches the
// items.
_sv.Initialize(ba,(int) (0));
_sv.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
return "";
}
// The ScrollView itself; the caller adds it to its activity.
public anywheresoftware.b4a.objects.ScrollViewWrapper  _asview() throws Exception{
return _sv;
}
public String  _clear() throws Exception{
_sv.getPanel().RemoveAllViews();
// Resetting the height shrinks the scroll range to nothing; _bottom returns 0 again because the
// divider list is emptied.
_sv.getPanel().setHeight((int) (0));
_items.Clear();
_values.Clear();
_dividers.Clear();
return "";
}
// Appends pnl (its current view: callers reuse the wrapper) under the last item, followed by a
// divider, and grows the inner panel to fit.
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _itemheight,Object _value) throws Exception{
int _top = _bottom();
int _w = _list_width();
anywheresoftware.b4a.objects.PanelWrapper _divider = new anywheresoftware.b4a.objects.PanelWrapper();
_divider.Initialize(ba,"");
_divider.setColor(_dividercolor);
_sv.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),_top,_w,_itemheight);
_sv.getPanel().AddView((android.view.View)(_divider.getObject()),(int) (0),_top+_itemheight,_w,_dividerheight);
// The view is stored rather than the wrapper, so a caller's later reuse of the wrapper leaves this
// item alone.
_items.Add((Object)(_pnl.getObject()));
_values.Add(_value);
_dividers.Add((Object)(_divider.getObject()));
// Example: top 120, item 100, divider 2 gives an inner height of 222.
_sv.getPanel().setHeight(_top+_itemheight+_dividerheight);
return "";
}
public int  _getsize() throws Exception{
return _items.getSize();
}
public String  _setscrollposition(int _position) throws Exception{
_sv.setScrollPosition(_position);
return "";
}
// Bottom of the last divider, i.e. where the next item goes.
public int  _bottom() throws Exception{
// With no items the first one goes at the top.
if (_dividers.getSize()==0) { 
return (int) (0);};
anywheresoftware.b4a.objects.ConcreteViewWrapper _last = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// This relies on the dividers being kept in the order they were added, which _add always does.
_last = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_dividers.Get((int) (_dividers.getSize()-1))));
return (int) (_last.getTop()+_last.getHeight());
}
// Items take the list's width: the size it was added with, else its laid-out width, else the
// activity's width.
public int  _list_width() throws Exception{
android.view.ViewGroup.LayoutParams _lp = ((android.view.View) _sv.getObject()).getLayoutParams();
// Only a positive width counts; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall through.
if (_lp != null && _lp.width > 0) { 
return _lp.width;};
if (((android.view.View) _sv.getObject()).getWidth() > 0) { 
return ((android.view.View) _sv.getObject()).getWidth();};
// Before layout the ScrollView reports width 0, so items then span the whole activity.
return anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba);
}
}
