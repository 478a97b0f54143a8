/*
 * Static helpers with no shared state: they cut text between marker strings, scale a number by a
 * ratio, load a bitmap turned to match its EXIF orientation, screenshot a panel into an ImageView
 * and save it as internal img.jpg, and rotate a view. Each takes a BA context, which is used to
 * record exceptions or find the current activity. `_panelcapture` is the only helper that calls
 * another one: it uses `_resizebitmap` to shrink the saved image.
 */
package game.Chahar.online;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class cropfunc {

/**
 * A single static instance of this module, created when the class loads.
 */
private static cropfunc mostCurrent = new cropfunc();
public Common __c = null;
public main _main = null;
public login _login = null;
public menu _menu = null;
public form2 _form2 = null;
public online _online = null;
public lock_screen_act _lock_screen_act = null;
public help_form _help_form = null;
public admin_message _admin_message = null;
public top_user _top_user = null;
public friends _friends = null;
public answering_requests _answering_requests = null;
public about _about = null;
public blockes _blockes = null;
public buy_act _buy_act = null;
public func _func = null;
public get_price_service _get_price_service = null;
public in_group _in_group = null;
public iosv _iosv = null;
public pause_act _pause_act = null;
public payment_inapp _payment_inapp = null;
public starter _starter = null;
public httputils2service _httputils2service = null;

// Returns the text of st between the first sub and the next sub2, or "" if either is missing.
public static String _custompm(anywheresoftware.b4a.BA _ba,String _st,String _sub,String _sub2) throws Exception{
try {
// An empty input returns "" before any searching.
if ((_st).equals("")) { 
if (true) return ("");
 };
int _i1 = 0;
int _i2 = 0;
_i1 = _st.indexOf(_sub);
// Moves i1 past the opening marker so the marker is left out of the result. For example,
// st="a[b]c" with sub="[" and sub2="]" gives i1=2, i2=3 and the result "b".
if (_i1>=0) {
_i1 = (int) (_i1+_sub.length());
 };
// If sub is missing, i1 stays -1, and indexOf treats a negative start as 0. The i1 check on the
// next line is what rejects this case.
_i2 = _st.indexOf(_sub2,_i1);
if (_i1>=0 && _i2>=0) { 
_st = _st.substring(_i1,_i2);
 }else {
if (true) return ("");
 };
if (true) return _st;
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
if (true) return ("");
 };
return "";
}
// Returns the text of st after the first sub, or "" if sub is missing.
public static String  _custompm2(anywheresoftware.b4a.BA _ba,String _st,String _sub) throws Exception{
if ((_st).equals("")) { 
if (true) return ("");
 };
int _i1 = 0;
_i1 = _st.indexOf(_sub);
if (_i1<0) { 
if (true) return ("");};
// For example, st="key=val" with sub="=" gives i1=4 and the result "val".
_i1 = (int) (_i1+_sub.length());
_st = _st.substring(_i1);
if (true) return _st;
return "";
}
/**
 * Returns w multiplied by g/s. For example, g=200, s=100 and w=50 give 100.
 */
public static double  _setwidth(anywheresoftware.b4a.BA _ba,double _g,double _s,double _w) throws Exception{
if (true) return (_w*(_g/_s));
return 0;
}
/**
 * This module only has static members, so there is no instance to return.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
// Loads a bitmap and rotates it according to its EXIF orientation.
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadbitmapsample2(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b1 = null;
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exif = null;
_b1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The bitmap is loaded before the EXIF data is read, so an EXIF failure still returns the image
// unrotated.
_b1.setObject((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_filename).getObject()));
_exif = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
try {
_exif.Initialize(_dir,_filename);
anywheresoftware.b4a.keywords.Common.LogImpl("827328528",_exif.getAttribute("Orientation"),0);
// Matches the Orientation text against "3", "6" and "8", which give indexes 0, 1 and 2. Those
// values rotate the image by 180, 90 and 270 degrees. Any other value, or no value, returns the
// bitmap as loaded.
switch (BA.switchObjectToInt(_exif.getAttribute("Orientation"),BA.NumberToString(3),BA.NumberToString(6),BA.NumberToString(8))) {
case 0: {
_b1 = _b1.Rotate((float) (180));
 break; }
case 1: {
_b1 = _b1.Rotate((float) (90));
 break; }
case 2: {
_b1 = _b1.Rotate((float) (270));
 break; }
default: {
// nothing to do
if (true) return _b1;
 break; }
}
;
if (true) return _b1;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("827328540",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
if (true) return _b1;
 };
return _b1;
}
/**
 * Uses the inverse of the ratio in _setwidth, h*(s/g). For example, g=200, s=100 and h=50 give 25.
 */
public static double  _setheight(anywheresoftware.b4a.BA _ba,double _g,double _s,double _h) throws Exception{
if (true) return (_h*(_s/(double)_g));
return 0;
}
// Draws the activity's view group, copies the panel's area into dest and saves it as img.jpg (at most 300x300).
public static String  _panelcapture(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _basepanel,anywheresoftware.b4a.objects.ImageViewWrapper _dest) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _dcvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rsrc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rdest = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out2 = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r2 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Uses reflection to get the activity's view group from its "vg" field, so the whole activity
// layout is drawn and not just the panel.
_r.Target = _r.GetActivityBA(_ba.processBA == null ? _ba : _ba.processBA);
_r.Target = _r.GetField("vg");
// Makes the bitmap reach the panel's right and bottom edges, so the panel's area fits in activity
// coordinates. For example, left=10 and width=100 give a width of 110.
_bmp.InitializeMutable((int) (_basepanel.getLeft()+_basepanel.getWidth()),(int) (_basepanel.getTop()+_basepanel.getHeight()));
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_r2.Target = _cvs;
// Gets the Android Canvas inside the wrapper, because View.draw needs a real
// android.graphics.Canvas.
_r2.Target = _r2.GetField("canvas");
_r.RunMethod4("draw",new Object[]{_r2.Target},new String[]{"android.graphics.Canvas"});
_dcvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// This canvas draws onto the dest view's own bitmap, and that bitmap is what gets saved below.
_dcvs.Initialize((android.view.View)(_dest.getObject()));
_rsrc = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rsrc.Initialize((int) (_basepanel.getLeft()),(int) (_basepanel.getTop()),(int) (_basepanel.getLeft()+_basepanel.getWidth()),(int) (_basepanel.getTop()+_basepanel.getHeight()));
_rdest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The source is the panel's rectangle and the destination fills dest, so the capture is stretched
// to fit dest's size.
_rdest.Initialize((int) (0),(int) (0),(int) (_dest.getWidth()),(int) (_dest.getHeight()));
_dcvs.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(_rsrc.getObject()),(android.graphics.Rect)(_rdest.getObject()));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// False opens the file without appending, so any earlier img.jpg is overwritten. The JPEG quality
// is 70.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"img.jpg",anywheresoftware.b4a.keywords.Common.False);
_dcvs.getBitmap().WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (70),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Reloads the saved file to read the size that was actually written.
_img.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"img.jpg");
// If either side is over 300, the file is rewritten at exactly 300x300. The aspect ratio is not
// kept, so a 400x200 image becomes 300x300.
if (_img.getWidth()>300 || _img.getHeight()>300) { 
_b = _resizebitmap(_ba,_img,(int) (300),(int) (300));
_out2 = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out2 = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"img.jpg",anywheresoftware.b4a.keywords.Common.False);
_b.WriteToStream((java.io.OutputStream)(_out2.getObject()),(int) (70),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out2.Close();
 };
// The method always returns ""; its results are the drawn dest view and the file.
return "";
}
/**
 * This module declares no process globals.
 */
public static String _process_globals() throws Exception{
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resizebitmap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _toreturn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rdest = null;
_toreturn = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Creates a new mutable w by h bitmap to draw into.
_toreturn.InitializeMutable(_w,_h);
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_toreturn.getObject()));
_rdest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rdest.Initialize((int) (0),(int) (0),_w,_h);
// A Null source rectangle draws the whole source bitmap, stretched to fill w by h.
_cvs.DrawBitmap((android.graphics.Bitmap)(_b.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rdest.getObject()));
if (true) return _toreturn;
return null;
}
public static String _setrotationx(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,float _rotation) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Wraps the native view in a JavaObject so that its Android methods can be called directly.
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.view.View)(_view.getObject()));
// Calls View.setRotation, which turns the view in its own plane around its pivot point by the
// given number of degrees.
_jo.RunMethod("setRotation",new Object[]{(Object)(_rotation)});
return "";
}
}
