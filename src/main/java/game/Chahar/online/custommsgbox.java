// The app's custommsgbox class module (missing from the checkout), rewritten from its call sites: a
// three-button dialog drawn with views on the calling activity; a button press raises
// <EventName>_Click(panel tag) on the callback module.
package game.Chahar.online;

import anywheresoftware.b4a.BA;

public class custommsgbox {
public BA ba;
public anywheresoftware.b4a.objects.ActivityWrapper _act = null;
public Object _callback = null;
public String _eventname = "";
public String _layout = "";
public int _buttons = 0;
public int _width = 0;
public int _height = 0;
public anywheresoftware.b4a.objects.PanelWrapper _backpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _boxpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _icon = null;
public anywheresoftware.b4a.objects.LabelWrapper _title = null;
public anywheresoftware.b4a.objects.LabelWrapper _message = null;
public anywheresoftware.b4a.objects.PanelWrapper _yesbuttonpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _yesbuttoncaption = null;
public anywheresoftware.b4a.objects.PanelWrapper _cancelbuttonpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _cancelbuttoncaption = null;
public anywheresoftware.b4a.objects.PanelWrapper _nobuttonpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _nobuttoncaption = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _font = null;

public boolean IsInitialized() {
return ba != null;
}
public String  _class_globals() throws Exception{
_act = null;
_callback = null;
_eventname = "";
_layout = "";
_buttons = 0;
_width = 0;
_height = 0;
_backpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_boxpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_message = new anywheresoftware.b4a.objects.LabelWrapper();
_yesbuttonpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_yesbuttoncaption = new anywheresoftware.b4a.objects.LabelWrapper();
_cancelbuttonpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_cancelbuttoncaption = new anywheresoftware.b4a.objects.LabelWrapper();
_nobuttonpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_nobuttoncaption = new anywheresoftware.b4a.objects.LabelWrapper();
_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
return "";
}
// Builds the dialog's views; nothing is on screen until ShowMessage. Layout "H" puts the buttons in
// one row under the message, anything else stacks them. Buttons: 1 = yes, 2 = yes + no, 3 = yes +
// cancel + no. Width and height are the box's size in pixels; the icon is drawn only when set.
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _callbackmodule,String _event_name,String _layout_type,int _button_count,int _box_width,int _box_height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// a dialog still on screen from an earlier Initialize goes first
if (IsInitialized() && _backpanel_visible()) { 
_remove_msgbox();
 };
ba = _ba;
_class_globals();
_act = _activity;
_callback = _callbackmodule;
_eventname = _event_name;
_layout = _layout_type;
// Out-of-range counts are clamped: 0 becomes 1 and 5 becomes 3.
_buttons = Math.max(1, Math.min(3, _button_count));
_width = _box_width;
_height = _box_height;
try {
_font = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf"));
 } 
       catch (Exception e) {
_font = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), android.graphics.Typeface.DEFAULT);
 };
int _pad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
int _title_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
int _btn_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
// the dimmed full-screen back panel takes every touch, so the screen under it stays untouchable
_backpanel.Initialize(ba,"");
_backpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
((android.view.View) _backpanel.getObject()).setOnTouchListener((v, ev) -> true);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_boxpanel.Initialize(ba,"");
_boxpanel.setBackground(_cd.getObject());
// The box starts at 0,0; _showmessage centres it on each show.
_backpanel.AddView((android.view.View)(_boxpanel.getObject()),(int) (0),(int) (0),_width,_height);
// title bar across the top, with the icon at its right end when there is one
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdt = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdt.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (100),(int) (64)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
_title.Initialize(ba,"");
_title.setBackground(_cdt.getObject());
_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_title.setTextSize((float) (18));
_title.setTypeface((android.graphics.Typeface)(_font.getObject()));
_title.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_title.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_boxpanel.AddView((android.view.View)(_title.getObject()),(int) (0),(int) (0),_width,_title_h);
if (_bmp != null && _bmp.IsInitialized()) { 
_icon.Initialize(ba,"");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_icon.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
// The icon is a square of title_h - pad pixels, inset by pad/2 inside the title bar. Example:
// width 300, pad 10, title 40 gives left 260, top 5, size 30.
_boxpanel.AddView((android.view.View)(_icon.getObject()),_width-_pad-(_title_h-_pad),_pad/2,_title_h-_pad,_title_h-_pad);
 };
// the buttons: one row ("H") or a column at the bottom of the box
_yesbuttonpanel = _new_button(_yesbuttoncaption);
_cancelbuttonpanel = _new_button(_cancelbuttoncaption);
_nobuttonpanel = _new_button(_nobuttoncaption);
anywheresoftware.b4a.objects.PanelWrapper[] _order = null;
switch (_buttons) {
case 1:
_order = new anywheresoftware.b4a.objects.PanelWrapper[] {_yesbuttonpanel};
break;
case 2:
_order = new anywheresoftware.b4a.objects.PanelWrapper[] {_yesbuttonpanel,_nobuttonpanel};
break;
default:
_order = new anywheresoftware.b4a.objects.PanelWrapper[] {_yesbuttonpanel,_cancelbuttonpanel,_nobuttonpanel};
break;
}
int _buttons_top = 0;
if (_layout.equalsIgnoreCase("H")) { 
// right to left, as the app reads: the yes button sits at the right
_buttons_top = _height-_pad-_btn_h;
// Each button gets an equal share of the width after the gaps. Example: width 300, pad 10, 3
// buttons: (300 - 40) / 3 = 86.
int _bw = (_width-_pad*(_order.length+1))/_order.length;
for (int _i = 0;_i < _order.length;_i++) {
// For that example, i = 0, 1, 2 gives left 204, 108 and 12, so the first button in _order, yes,
// sits rightmost.
int _left = _width-_pad-(_i+1)*_bw-_i*_pad;
_place_button(_order[_i],_left,_buttons_top,_bw,_btn_h);
}
 }else {
// The column ends pad above the bottom. Example: height 300, pad 10, button 40, 3 buttons: top
// 150, buttons at 150, 200 and 250.
_buttons_top = _height-(_pad+_btn_h)*_order.length;
for (int _i = 0;_i < _order.length;_i++) {
_place_button(_order[_i],_pad,_buttons_top+_i*(_btn_h+_pad),_width-2*_pad,_btn_h);
}
 };
// the message fills what is left between the title and the buttons
_message.Initialize(ba,"");
_message.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_message.setTextSize((float) (16));
_message.setTypeface((android.graphics.Typeface)(_font.getObject()));
_message.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// For the column example the message is 150 - 40 - 10 = 100 high; a box too small for its buttons
// gives height 0, never a negative one.
_boxpanel.AddView((android.view.View)(_message.getObject()),_pad,_title_h+_pad/2,_width-2*_pad,Math.max(0, _buttons_top-_title_h-_pad));
return "";
}
// One button: a rounded panel holding a centred caption. The click is a plain listener on the
// panel's view, so it works whatever the panel's tag or the callback module.
public anywheresoftware.b4a.objects.PanelWrapper  _new_button(anywheresoftware.b4a.objects.LabelWrapper _caption) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = new anywheresoftware.b4a.objects.PanelWrapper();
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (30),(int) (136),(int) (229)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_pnl.Initialize(ba,"");
_pnl.setBackground(_cd.getObject());
_pnl.setTag((Object)(""));
final anywheresoftware.b4a.objects.PanelWrapper _target = _pnl;
((android.view.View) _pnl.getObject()).setOnClickListener(v -> {
try {
_button_click(_target);
 } 
       catch (Exception e) {
// The click listener cannot throw checked exceptions, so they leave wrapped in a RuntimeException.
throw new RuntimeException(e);
 }
});
_caption.Initialize(ba,"");
_caption.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_caption.setTextSize((float) (16));
_caption.setTypeface((android.graphics.Typeface)(_font.getObject()));
_caption.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_caption.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
return _pnl;
}
public String  _place_button(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _left,int _top,int _w,int _h) throws Exception{
_boxpanel.AddView((android.view.View)(_pnl.getObject()),_left,_top,_w,_h);
anywheresoftware.b4a.objects.LabelWrapper _caption = null;
if (_pnl == _yesbuttonpanel) { 
_caption = _yesbuttoncaption;
 }else if(_pnl == _cancelbuttonpanel) { 
_caption = _cancelbuttoncaption;
 }else {
_caption = _nobuttoncaption;
 };
_pnl.AddView((android.view.View)(_caption.getObject()),(int) (0),(int) (0),_w,_h);
return "";
}
// A press closes the dialog, then raises <EventName>_Click(tag) on the callback module.
public String  _button_click(anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
// Presses after the dialog is gone are ignored, for example a second tap queued behind the first.
if (_backpanel_visible()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// The tag is read before the views are removed.
String _tag = BA.ObjectToString(_pnl.getTag());
// The dialog is removed before the event is raised, so a handler that shows a new dialog does not
// have it taken away again.
_remove_msgbox();
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_eventname+"_click",(Object)(_tag));
return "";
}
// Puts the dialog on the activity with the given text. Align: "R" right (RTL text), "L" left,
// anything else centred.
public String  _showmessage(String _text,String _align) throws Exception{
if (_backpanel_visible()) { 
// A view that already has a parent cannot be added again, so a dialog that is still showing is
// detached first.
_backpanel.RemoveView();};
_message.setText(BA.ObjectToCharSequence(_text));
int _g = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
if (_align.equalsIgnoreCase("R")) { 
// The Gravity flags share no bits, so adding them is the same as OR-ing them.
_g = (int) (anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
((android.view.View) _message.getObject()).setTextDirection(android.view.View.TEXT_DIRECTION_RTL);
 }else if(_align.equalsIgnoreCase("L")) { 
_g = (int) (anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 };
_message.setGravity(_g);
int _w = _act.getWidth();
int _h = _act.getHeight();
// Example: activity width 1080 and box width 600 give left 240.
_boxpanel.setLeft((int) ((_w-_width)/(double)2));
_boxpanel.setTop((int) ((_h-_height)/(double)2));
_act.AddView((android.view.View)(_backpanel.getObject()),(int) (0),(int) (0),_w,_h);
// This keeps the dialog above views the activity added before it.
_backpanel.BringToFront();
return "";
}
// True while the dialog is attached to a screen and showing.
public boolean  _backpanel_visible() throws Exception{
if (_backpanel == null || _backpanel.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;};
android.view.View _v = (android.view.View) _backpanel.getObject();
// A back panel that has been removed has no parent, so it counts as not showing even while it is
// still VISIBLE.
return _v.getParent() != null && _v.getVisibility() == android.view.View.VISIBLE;
}
public String  _remove_msgbox() throws Exception{
if (_backpanel != null && _backpanel.IsInitialized()) { 
_backpanel.RemoveView();};
return "";
}
}
