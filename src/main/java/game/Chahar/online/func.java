/*
 * Static helpers shared by the app's activities and services, covering button and bitmap drawing,
 * text filtering and validation, several reversible character-shift encodings, device and IMEI
 * lookup with runtime permission prompts, network checks and opening the Play Store. Most routines
 * are pure functions of their arguments, but several read globals kept in main (the cached unique
 * id, the permission helper, the stored login fields), and reload_login_inf writes the login
 * fields there. Three statics are shared between calls: the counter behind get_num, and the bitmap
 * wrapper and rectangle that resize_bitmap reuses. process_globals must run before resize_bitmap,
 * because those two wrappers start as null. Each helper takes a BA context and passes on its
 * process context when it shows dialogs, requests permissions or starts activities.
 */
package game.Chahar.online;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class func {
    private static func mostCurrent = new func();
    /**
     * Always throws, because the module has only static members and no object to hand to callers.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");}
    /**
     * Output bitmap wrapper for resize_bitmap; it is re-initialized on each call and returned
     * itself, so every caller holds the same wrapper object.
     */
    public static CanvasWrapper.BitmapWrapper _new = null;
/**
 * Destination rectangle reused by resize_bitmap, rebuilt on each call.
 */
public static CanvasWrapper.RectWrapper _destrect = null;
/**
 * Call counter for get_num; it cycles through 1..50 and stays within byte range because it is
 * reset before it could pass 127.
 */
public static byte _num = 0;
 public Common __c = null;
/**
 * References to the app's other modules; nothing in this file assigns or reads these instance
 * fields, since every helper is static and reaches main through its class.
 */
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
public cropfunc _cropfunc = null;
public get_price_service _get_price_service = null;
public in_group _in_group = null;
public iosv _iosv = null;
public pause_act _pause_act = null;
public payment_inapp _payment_inapp = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
/**
 * Android picks the first entry in a state list whose states all match, so the order of the two
 * AddState2 calls matters: an enabled, pressed button fails the first entry and falls through to
 * the second. A disabled button matches neither entry. The return value is always an empty string.
 */
public static String  _btn_style(anywheresoftware.b4a.BA _ba,  anywheresoftware.b4a.objects.ButtonWrapper _button,  anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,  anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1) throws Exception{
 anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd_press = null;
 anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd_off = null;
 anywheresoftware.b4a.objects.drawable.StateListDrawable _state = null;
_bd_press = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd_press.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
_bd_off = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd_off.Initialize((android.graphics.Bitmap)(_bmp1.getObject()));
_state = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_state.Initialize();
// enabled and not pressed -> bmp, any other enabled state -> bmp1
_state.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},(android.graphics.drawable.BitmapDrawable)(_bd_press.getObject()));
_state.AddState2(new int[]{android.R.attr.state_enabled},(android.graphics.drawable.BitmapDrawable)(_bd_off.getObject()));
// Replaces any background the button had before, including any existing state drawable.
_button.setBackground((android.graphics.drawable.Drawable)(_state.getObject()));
return "";
}
/**
 * Two internal files are checked in turn, and the result is true as soon as one holds exactly the
 * coded device id from get_device_id; if neither file exists or matches, the result is false.
 * ReadString compares the whole file content, so extra characters such as a trailing newline make
 * the match fail.
 */
public static boolean  _check_buy(anywheresoftware.b4a.BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"check1.rs")) { 
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"check1.rs")).equals(_get_device_id(_ba))) { 
return true;};};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"check.bal")) { 
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"check.bal")).equals(_get_device_id(_ba))) { 
return true;};};
return false;
}
/**
 * Returns false when the text contains a listed word and true when it does not, so true means the
 * text may be used.
 */
public static boolean  _check_forbidden_words(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
String _ss = "";
int _i = 0;
_lst = new anywheresoftware.b4a.objects.collections.List();
// A newly constructed List is not initialized, so this block runs on every call and the word list
// is rebuilt each time. Duplicate entries only repeat a check.
if (!_lst.IsInitialized()) {
_lst.Initialize();
_lst.Add((Object)("قرآن"));
_lst.Add((Object)("قران"));
_lst.Add((Object)("دین"));
_lst.Add((Object)("کعبه"));
_lst.Add((Object)("مکه"));
_lst.Add((Object)("سوریه"));
_lst.Add((Object)("پیامبر"));
_lst.Add((Object)("حضرت"));
_lst.Add((Object)("رهبر"));
_lst.Add((Object)("خامنه ای"));
_lst.Add((Object)("روحانی"));
_lst.Add((Object)("شیعه"));
_lst.Add((Object)("(ع)"));
_lst.Add((Object)("(س)"));
_lst.Add((Object)("(ص)"));
_lst.Add((Object)("(ره)"));
_lst.Add((Object)("یاامام"));
_lst.Add((Object)("یااامام"));
_lst.Add((Object)("یااامااام"));
_lst.Add((Object)("یاامااام"));
_lst.Add((Object)("امام"));
_lst.Add((Object)("اماام"));
_lst.Add((Object)("اامام"));
_lst.Add((Object)("ااماام"));
_lst.Add((Object)("اسلام"));
_lst.Add((Object)("اسلامم"));
_lst.Add((Object)("ااسلام"));
_lst.Add((Object)("اسلاام"));
_lst.Add((Object)("ااسلاام"));
_lst.Add((Object)("جنتی"));
_lst.Add((Object)("جنّتی"));
_lst.Add((Object)("آخوند"));
_lst.Add((Object)("آخند"));
_lst.Add((Object)("آخوند"));
_lst.Add((Object)("مسلمان"));
_lst.Add((Object)("فتنه"));
_lst.Add((Object)("آشوب"));
_lst.Add((Object)("اشوب"));
_lst.Add((Object)("جنبش"));
_lst.Add((Object)("کروبی"));
_lst.Add((Object)("خاتمی"));
_lst.Add((Object)("اصلاح طلب"));
_lst.Add((Object)("اصول گرا"));
_lst.Add((Object)("موسوی"));
_lst.Add((Object)("مسیحی"));
_lst.Add((Object)("شراب"));
_lst.Add((Object)("شَراب"));
_lst.Add((Object)("ویسکی"));
_lst.Add((Object)("کس"));
_lst.Add((Object)("کُس"));
_lst.Add((Object)("کیر"));
_lst.Add((Object)("کون"));
_lst.Add((Object)("پستان"));
_lst.Add((Object)("پِستان"));
_lst.Add((Object)("ممه"));
_lst.Add((Object)("مَمِه"));
_lst.Add((Object)("ممِه"));
_lst.Add((Object)("مَمه"));
_lst.Add((Object)("سینه"));
_lst.Add((Object)("جنده"));
_lst.Add((Object)("جینده"));
_lst.Add((Object)("هرزه"));
_lst.Add((Object)("گوز"));
_lst.Add((Object)("گووز"));
_lst.Add((Object)("دشمن"));
_lst.Add((Object)("قمار"));
_lst.Add((Object)("ghomar"));
_lst.Add((Object)("ghomaar"));
_lst.Add((Object)("ghomarbaz"));
_lst.Add((Object)("ghomar baz"));
_lst.Add((Object)("ghomaar baz"));
_lst.Add((Object)("ghomaar baaz"));
_lst.Add((Object)("ghomar baaz"));
_lst.Add((Object)("ghomaarbaz"));
_lst.Add((Object)("ghomaarbaaz"));
_lst.Add((Object)("ghomar baaz"));
_lst.Add((Object)("قمارباز"));
_lst.Add((Object)("قمار باز"));
_lst.Add((Object)("داعش"));
_lst.Add((Object)("گوه"));
_lst.Add((Object)("گُه"));
_lst.Add((Object)("ریدم"));
_lst.Add((Object)("شاش"));
_lst.Add((Object)("شاشیدم"));
_lst.Add((Object)("گوزیدم"));
_lst.Add((Object)("پیف"));
_lst.Add((Object)("اَن"));
_lst.Add((Object)("گاییدن"));
_lst.Add((Object)("گاییدمت"));
_lst.Add((Object)("گایدمت"));
_lst.Add((Object)("سکس"));
_lst.Add((Object)("سکسی"));
_lst.Add((Object)("کردمت"));
_lst.Add((Object)("کَردن"));
_lst.Add((Object)("تخمک"));
_lst.Add((Object)("تُخمک"));
_lst.Add((Object)("اسپرم"));
_lst.Add((Object)("اِسپرم"));
_lst.Add((Object)("چوس"));
_lst.Add((Object)("چس"));
_lst.Add((Object)("چُس"));
_lst.Add((Object)("چُوس"));
_lst.Add((Object)("جق"));
_lst.Add((Object)("جَق"));
_lst.Add((Object)("جقی"));
_lst.Add((Object)("جَقی"));
_lst.Add((Object)("جلق"));
_lst.Add((Object)("جَلق"));
_lst.Add((Object)("جلقی"));
_lst.Add((Object)("جَلقی"));
_lst.Add((Object)("kos"));
_lst.Add((Object)("koos"));
_lst.Add((Object)("kir"));
_lst.Add((Object)("kiir"));
_lst.Add((Object)("kon"));
_lst.Add((Object)("koon"));
_lst.Add((Object)("sex"));
_lst.Add((Object)("seex"));
_lst.Add((Object)("sexy"));
_lst.Add((Object)("سکسس"));
_lst.Add((Object)("دیوس"));
_lst.Add((Object)("دیووس"));
_lst.Add((Object)("دیوث"));
_lst.Add((Object)("دیووث"));
_lst.Add((Object)("پورن"));
_lst.Add((Object)("porn"));
_lst.Add((Object)("اسهال"));
_lst.Add((Object)("تخمی"));
_lst.Add((Object)("بکمت"));
_lst.Add((Object)("بُکمت"));
_lst.Add((Object)("بُکُنمت"));
_lst.Add((Object)("بکُنمت"));
_lst.Add((Object)("گاییدم"));
_lst.Add((Object)("پفیوز"));
_lst.Add((Object)("پُفیوز"));
_lst.Add((Object)("باسن"));
_lst.Add((Object)("زنا"));
_lst.Add((Object)("زِنا"));
_lst.Add((Object)("بیشعور"));
_lst.Add((Object)("بی شعور"));
_lst.Add((Object)("کسافت"));
_lst.Add((Object)("کثافت"));
_lst.Add((Object)("کِثافت"));
_lst.Add((Object)("کِسافت"));
_lst.Add((Object)("دودول"));
_lst.Add((Object)("دول"));
_lst.Add((Object)("دوول"));
_lst.Add((Object)("حرام زاده"));
_lst.Add((Object)("حروم زاده"));
_lst.Add((Object)("حرووم"));
_lst.Add((Object)("تخم"));
_lst.Add((Object)("تُخم"));
_lst.Add((Object)("ناموس"));
_lst.Add((Object)("بی شرف"));
_lst.Add((Object)("گروهک"));
_lst.Add((Object)("شهوت"));
_lst.Add((Object)("حشری"));
_lst.Add((Object)("حَشری"));
_lst.Add((Object)("حَشَری"));
_lst.Add((Object)("حشَری"));
_lst.Add((Object)("حشر"));
_lst.Add((Object)("حَشَر"));
_lst.Add((Object)("حشَر"));
_lst.Add((Object)("حَشر"));
_lst.Add((Object)("شیطان"));
_lst.Add((Object)("آلت"));
_lst.Add((Object)("الت"));
_lst.Add((Object)("صهیونیست"));
_lst.Add((Object)("صهیونیسم"));
_lst.Add((Object)("کافر"));
_lst.Add((Object)("کفار"));
_lst.Add((Object)("کفّار"));
_lst.Add((Object)("مسیحی"));
_lst.Add((Object)("دو جنسه"));
_lst.Add((Object)("آمریکا"));
_lst.Add((Object)("امریکا"));
_lst.Add((Object)("shemale"));
_lst.Add((Object)("she male"));
_lst.Add((Object)("همجنسباز"));
_lst.Add((Object)("همجنس باز"));
_lst.Add((Object)("لزبین"));
_lst.Add((Object)("لزبی"));
_lst.Add((Object)("les"));
_lst.Add((Object)("اسراییل"));
_lst.Add((Object)("اِسراییل"));
_lst.Add((Object)("اسرائیل"));
_lst.Add((Object)("اِسرائیل"));
}
// Lowercasing makes the Latin entries, which are all lowercase, match any case; trimming lets a
// leading or trailing blank still count as the start or end. Only spaces act as word separators,
// so a word followed by punctuation such as "sex!" is not matched.
_ss = _text.toLowerCase().trim();
// a word is rejected when it equals the text or appears as a whole word at its start, end or middle
{
final int step157 = 1;
final int limit157 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit157 ;_i = _i + step157 ) {
if ((_ss).equals(BA.ObjectToString(_lst.Get(_i)))) { 
return false;};
if (_ss.indexOf(BA.ObjectToString(_lst.Get(_i))+" ")==0) { 
return false;
 };
// End-of-text check, worked: for text "hello kos" (length 9) and entry "kos" (length 3), indexOf("
// kos") is 5 and 9-3-1 is 5, so the text is rejected. The second condition keeps the expected
// position from being negative when the text is shorter than the entry plus one.
if (_ss.indexOf(" "+BA.ObjectToString(_lst.Get(_i)))==_ss.trim().length()-(BA.ObjectToString(_lst.Get(_i))).length()-1 && _ss.trim().length()-(BA.ObjectToString(_lst.Get(_i))).length()-1>-1) { 
return false;
 };
if (_ss.indexOf(" "+BA.ObjectToString(_lst.Get(_i))+" ")>-1) { 
return false;
 };
 }
};
return true;
}
public static boolean  _check_validate_email(anywheresoftware.b4a.BA _ba,String _str1) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _ma = null;
boolean _b = false;
_ma = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_b = false;
_ma = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\w+@\\w+\\.\\w+",_str1);
_b = _ma.Find();
if (_b==anywheresoftware.b4a.keywords.Common.False) { 
// On failure a modal error dialog is shown before returning false, so callers need not show their
// own.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("آدرس ایمیل وارد شده نامعتبر است !"),BA.ObjectToCharSequence("خطا"),"تایید","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
 };
return _b;
}
/**
 * Walks the text with the 1-based mid helper and shifts each character code by a fixed amount;
 * encoders applies the opposite shift. get_device_id uses this to code the raw IMEI.
 */
public static String  _coders(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
int _len = 0;
String _ret = "";
int _i = 0;
_len = _s.length();
_ret = "";
// shifts every character code down by 247
{
final int step2 = 1;
final int limit2 = _len;
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_s,_i,(int) (1))))-247)));
 }
};
return _ret;
}
public static String  _custompm(anywheresoftware.b4a.BA _ba,String _str,String _ch1,String _ch2) throws Exception{
String _str1 = "";
int _p1 = 0;
int _p2 = 0;
_str1 = "";
if ((_str).equals("") == false) { 
_p1 = 0;
_p2 = 0;
// Adding ch1's length turns a missing ch1 (index -1) into a value below that length, which the
// next check rejects. Worked: str "a[bc]d", ch1 "[", ch2 "]" gives p1 = 2 and p2 = 4, so the
// result is "bc".
_p1 = (int) (_str.indexOf(_ch1)+_ch1.length());
_p2 = (int) (_str.indexOf(_ch2));
// ch2 must first occur at or after the end of the first ch1, otherwise substring throws and the
// exception reaches the caller. Empty input returns an empty string.
if (_p1>=_ch1.length() && _p2>=0) { 
_str1 = _str.substring(_p1,_p2);
 }else {
_str1 = "";
 };
 }else {
_str1 = "";
 };
return _str1;
}
public static String  _custompm2(anywheresoftware.b4a.BA _ba,String _str,String _ch1) throws Exception{
String _str1 = "";
int _p1 = 0;
_str1 = "";
if ((_str).equals("") == false) { 
_p1 = 0;
// Worked: "id=42" with ch1 "=" gives p1 = 3, so the result is "42". A missing ch1 gives an empty
// string; an empty ch1 gives the whole string.
_p1 = (int) (_str.indexOf(_ch1)+_ch1.length());
if (_p1<_ch1.length()) { 
return "";};
_str1 = _str.substring(_p1);
 }else {
_str1 = "";
 };
return _str1;
}
public static String  _decrypt(anywheresoftware.b4a.BA _ba,String _str1) throws Exception{
String _fullkey = "";
String _str2 = "";
String _ks = "";
String[] _arr = null;
int _i = 0;
int _n = 0;
String _nn = "";
int _j = 0;
boolean _found = false;
// Finds the key prefix that runs from "zero" through the first "-"; encrypt writes that prefix at
// the start of its output.
_fullkey = _getcustompmfullkey(_ba,_str1,"zero","-");
_str2 = "";
// Removes every occurrence of the key text from the input, not only the leading one.
_str1 = _str1.replace(_fullkey,"");
// Strips the markers so only the comma-separated list remains; with no listed entries it is empty,
// and splitting it yields no entry that any character code can equal.
_ks = _fullkey.replace("-","").replace("zero","");
_arr = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_ks);
{
final int step8 = 1;
final int limit8 = _str1.length();
_i = (int) (1) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// Each character's code is compared as a decimal string against the key entries.
_n = (int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_str1,_i,(int) (1)))));
_nn = BA.NumberToString(_n);
_found = false;
// characters listed in the key are kept as they are, all others are shifted back up by 3
{
final int step11 = 1;
final int limit11 = (int) (_arr.length-1);
_j = (int) (0) ;
for (;_j <= limit11 ;_j = _j + step11 ) {
if ((_arr[_j]).equals(_nn)) { 
_str2 = _str2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_n));
_found = true;
break;
 };
 }
};
if (!_found) {
// Worked: for encrypt("ab") = "zero-^_", the key is "zero-" and its list is empty, so '^' (94)
// becomes 'a' (97) and '_' (95) becomes 'b' (98), giving "ab".
_n = (int) (_n+3);
_str2 = _str2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_n));
 };
 }
};
return _str2;
}
public static String  _device_id(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
String _str = "";
// A non-blank cached unique id in main takes priority, and no IMEI read or permission prompt
// happens.
if (main._uniqueid.trim().length()>0) { 
return main._uniqueid;};
_p = new anywheresoftware.b4a.phone.Phone.PhoneId();
try {
return _p.GetDeviceId();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// When both permissions are already granted and the read still fails, prompting would not help, so
// an empty id is returned.
if (main._runtimepermission.Check("android.permission.READ_PHONE_STATE") && main._runtimepermission.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
return "";
 };
// The dialog text explains the permission need before the system prompts appear, so it must be
// shown before the two requests.
_str = "به منظور جلوگیری از تقلب در بازی و همچنین جهت پشتیبانی بهتر و حفاظت از اکانت شما ، ثبت نام برای هر دستگاه از طریق شناسه یکتای تلفن همراه (IMEI) تنها یک مرتبه انجام می شود. برای استفاده از IMEI و انتخاب تصویر اکانت دلخواه از گالری باید دسترسی های Phone و Storage فعال شود و دسترسی تماس ها به همین خاطر درخواست داده می شود و این بازی هیچ گونه دسترسی به تماس ها ندارد.\n"+"در صورت عدم فعال سازی این دسترسی ها ، ثبت نام شما ممکن نخواهد بود.";
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_str),BA.ObjectToCharSequence("نیاز به دسترسی"),"ادامه","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
main._runtimepermission.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,"android.permission.READ_PHONE_STATE");
main._runtimepermission.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
// Retries the read once after the permission requests; if it fails again the result is an empty
// string.
try {
return _p.GetDeviceId();
 } 
       catch (Exception e1) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
return "";
 }
 }
}
/**
 * Opposite of coders: each character code is shifted up by 247 instead of down.
 */
public static String  _encoders(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
int _len = 0;
String _ret = "";
int _i = 0;
_len = _s.length();
_ret = "";
// shifts every character code up by 247
{
final int step2 = 1;
final int limit2 = _len;
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_s,_i,(int) (1))))+247)));
 }
};
return _ret;
}
public static String  _encrypt(anywheresoftware.b4a.BA _ba,String _str1) throws Exception{
int _len = 0;
String _str2 = "";
String _ks = "";
int _i = 0;
int _n = 0;
_len = _str1.length();
_str2 = "";
// The output always starts with "zero", followed by a comma-terminated list of 1-based positions
// and then "-", and the shifted text comes last.
_ks = "zero";
// shifts each character down by 3; positions that cannot be shifted are listed in the "zero...-" key prefix
{
final int step4 = 1;
final int limit4 = _len;
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_n = (int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_str1,_i,(int) (1)))));
// Only codes above 3 are shifted, so no character becomes code 0 or negative; lower codes stay as
// they are and their position is recorded.
if (_n-3>0) { 
_str2 = _str2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (_n-3)));
 }else {
_str2 = _str2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_n));
_ks = _ks+BA.NumberToString(_i)+",";
 };
 }
};
// Worked: "ab" becomes "zero-^_". A string whose first character has code 2 gives "zero1,-"
// followed by that character unchanged and then the rest.
return _ks+"-"+_str2;
}
/**
 * Unlike device_id, this ignores the cached unique id and never prompts. Any failure, including a
 * null IMEI reaching coders, yields an empty string.
 */
public static String  _get_device_id(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
_p = new anywheresoftware.b4a.phone.Phone.PhoneId();
try {
return _coders(_ba,_p.GetDeviceId());
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return "";
 }
}
public static String  _get_model_product_sdk(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
String _str1 = "";
String _str2 = "";
int _i = 0;
_p = new anywheresoftware.b4a.phone.Phone();
// The three parts are joined without separators. Worked: model "Pixel 4", product "flame" and SDK
// 30 give "Pixel 4flame30", which becomes "Pixel4flame30" once spaces are removed.
_str1 = _p.getModel()+_p.getProduct()+BA.NumberToString(_p.getSdkVersion());
_str2 = "";
// drop all spaces
{
final int step3 = 1;
final int limit3 = _str1.length();
_i = (int) (1) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if ((_mid(_ba,_str1,_i,(int) (1))).equals(" ") == false) { 
_str2 = _str2+_mid(_ba,_str1,_i,(int) (1));};
 }
};
return _str2;
}
public static String  _get_num(anywheresoftware.b4a.BA _ba) throws Exception{
long _date1 = 0L;
// The counter runs 1, 2, ..., 50 and then back to 1, so calls in the same millisecond get distinct
// values unless more than 50 of them fall in it.
_num = (byte) (_num+1);
if (_num>50) { 
_num = (byte) (1);};
_date1 = anywheresoftware.b4a.keywords.Common.DateTime_2.getNow();
// The counter is appended without a separator after the millisecond time and followed by the "|~"
// marker; for time T and counter 7 the result is "T7|~".
return BA.NumberToString(_date1)+BA.NumberToString(_num)+"|~";
}
public static String  _get_rnd_link(anywheresoftware.b4a.BA _ba) throws Exception{
String _s = "";
// Date and time parts are appended without zero padding, so the length varies.
_s = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime_2.GetYear(anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime_2.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime_2.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime_2.GetHour(anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime_2.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime_2.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()));
// A random number from Rnd(1, 50000) is appended last to reduce collisions between calls in the
// same second.
return _s+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (50000)));
}
public static String  _get_string(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
int _len = 0;
String _ret = "";
int _i = 0;
_len = _s.length();
_ret = "";
// even positions are shifted up by 247, odd ones by 239
{
final int step2 = 1;
final int limit2 = _len;
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Positions are 1-based, so the first character is odd and gets the 239 shift. set_string applies
// the opposite shifts position by position, and reload_login_inf decodes the stored login entries
// with this routine.
if (_i%2==0) { 
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_s,_i,(int) (1))))+247)));
 }else {
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_s,_i,(int) (1))))+239)));
 };
 }
};
return _ret;
}
public static String  _getcustompmfullkey(anywheresoftware.b4a.BA _ba,String _str,String _ch1,String _ch2) throws Exception{
String _str1 = "";
int _p1 = 0;
int _p2 = 0;
_str1 = "";
try {
if ((_str).equals("") == false) { 
_p1 = 0;
_p2 = 0;
// The key runs from the first ch1 to the end of the first ch2. Any substring error is caught and
// turned into an empty string, which the catch block returns.
_p1 = (int) (_str.indexOf(_ch1));
_p2 = (int) (_str.indexOf(_ch2)+_ch2.length());
if (_p1>=0 && _p2>=0) { 
_str1 = _str.substring(_p1,(int) (_p2-_p1));
 }else {
_str1 = "";
 };
 }else {
_str1 = "";
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return _str1;
 };
return _str1;
}
/**
 * Returns a list whose second entry is either a real IMEI or the "Imei2IsNull" placeholder; on a
 * permission failure it returns null, so callers must check for null before using it.
 */
public static anywheresoftware.b4a.objects.collections.List  _getdualsim(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _LstIMEI = null;
anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
com.reza.sh.imei.Imei _r = null;
String _s = "";
String _s1 = "";
String _s2 = "";
// A cached unique id short-circuits the IMEI lookup and is returned as the first entry, with a
// placeholder as the second.
if (main._uniqueid.trim().length()>0) { 
_LstIMEI = new anywheresoftware.b4a.objects.collections.List();
_LstIMEI.Initialize();
_LstIMEI.Add((Object)(main._uniqueid));
_LstIMEI.Add((Object)("Imei2IsNull"));
return _LstIMEI;
 };
try {
_LstIMEI = new anywheresoftware.b4a.objects.collections.List();
_LstIMEI.Initialize();
_p = new anywheresoftware.b4a.phone.Phone.PhoneId();
_r = new com.reza.sh.imei.Imei();
_r.inintialize(_ba.processBA == null ? _ba : _ba.processBA);
if (_r.isDualSIM()) { 
_s = _r.getimeiSIM1();
_s1 = _r.getimeiSIM2();
if (_s != null && _s1 != null) { 
// both slots report the same IMEI: mark the second one as empty
if ((_s).equals(_s1)) { 
// Sentinel marking the second slot as empty; the check before adding entries drops it, so a
// duplicated IMEI is listed once.
_s1 = "khaali hast$";
 };
 }else {
// If either dual-SIM slot returns null, the first entry falls back to the single device id, while
// the second keeps whatever its slot returned.
_s = _p.GetDeviceId();
 };
 }else {
_s = _p.GetDeviceId();
_s1 = "";
 };
if (_s != null && _s.trim().length()>0) { 
_LstIMEI.Add((Object)(_s));
 };
if (_s1 != null && (_s1).equals("khaali hast$") == false && _s1.trim().length()>0) { 
_LstIMEI.Add((Object)(_s1));
 };
// Last attempt when neither slot gave a usable value; if the device id is also blank, the returned
// list is empty.
if (_LstIMEI.getSize()==0) { 
_s2 = _p.GetDeviceId();
if (_s2 != null && _s2.trim().length()>0) { 
_LstIMEI.Add((Object)(_s2));
 };
 };
// Pads a single IMEI with the placeholder so callers can read two entries.
if (_LstIMEI.getSize()==1) { 
_LstIMEI.Add((Object)("Imei2IsNull"));};
return _LstIMEI;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// With the phone permission already granted, a failed read returns two placeholders instead of
// prompting again.
if (main._runtimepermission.Check("android.permission.READ_PHONE_STATE")) { 
_LstIMEI.Clear();
_LstIMEI.Add((Object)("Imei1IsNull"));
_LstIMEI.Add((Object)("Imei2IsNull"));
return _LstIMEI;
 };
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("به منظور متمایز کردن خرید شما در این دستگاه از خریدهای دیگر کاربران و جهت پشتیبانی بهتر و حفاظت اکانت شما ، نیاز به شناسه یکتای تلفن همراه (IMEI) می باشد. برای خواندن IMEI باید دسترسی Phone فعال شود و دسترسی تماس ها به همین خاطر درخواست داده می شود و این بازی هیچ گونه دسترسی به تماس ها ندارد."+"\n"+"در صورت عدم فعال سازی این دسترسی ، خرید اعتبار ممکن نخواهد بود."),BA.ObjectToCharSequence("نیاز به دسترسی"),"ادامه","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
main._runtimepermission.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,"android.permission.READ_PHONE_STATE");
// Returns null after the explanation and the permission request; the caller learns the user's
// answer only through the app's permission handling.
return null;
 }
}
public static boolean  _isconnected(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.ariagplib.ARIAlib _al = null;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
try {
_al = new anywheresoftware.b4a.ariagplib.ARIAlib();
// The library test is tried first; only an exception from it leads to the socket-based fallback.
return _al.TestInterntConnection();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_p = new anywheresoftware.b4a.phone.Phone();
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
try {
// Port 0 lets the system pick any free port; the socket is used only to read the device's own
// addresses, and a loopback main address means no network.
_ss.Initialize(_ba.processBA == null ? _ba : _ba.processBA,(int) (0),"");
if ((_ss.GetMyIP()).equals("127.0.0.1")) { 
return false;};
// connected when mobile data is up or a wifi address is present
return _p.GetDataState().equalsIgnoreCase("CONNECTED") || (_ss.GetMyWifiIP()).equals("127.0.0.1")==false;
 } 
       catch (Exception e1) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
return false;
 }
 }
}
public static String  _mid(anywheresoftware.b4a.BA _ba,String _s,int _p,int _l) throws Exception{
// 1-based substring of length l starting at p
try {
// Any out-of-range position or length is caught and returns an empty string. Worked: mid("abc", 2,
// 1) is "b", while mid("abc", 4, 1) is "".
return _s.substring((int) (_p-1),(int) (_p-1+_l));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return "";
 }
}
public static String  _opengoogleplaystore(anywheresoftware.b4a.BA _ba,String _pkgname) throws Exception{
ariagp.intent.AriaIntent _toopengoogle = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_toopengoogle = new ariagp.intent.AriaIntent();
try {
// Three attempts, each tried only if the one before throws: a market URI in the Play Store app,
// the web URL in the Play Store app, then the web URL with no package so any handler such as a
// browser can open it. If the last attempt fails too, its exception reaches the caller.
_toopengoogle.initialize("android.intent.action.VIEW","market://details?id="+_pkgname);
_toopengoogle.SetPackage("com.android.vending");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,_toopengoogle.getObject());
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
try {
_toopengoogle.initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id="+_pkgname);
_toopengoogle.SetPackage("com.android.vending");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,_toopengoogle.getObject());
 } 
       catch (Exception e1) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id="+_pkgname);
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,_intent.getObject());
 };
 };
return "";
}
/**
 * Creates the shared wrappers and resets the counter; this must run before resize_bitmap, which
 * uses _new and _destrect.
 */
public static String  _process_globals() throws Exception{
_new = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_destrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_num = (byte) (0);
return "";
}
public static boolean  _reload_login_inf(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lst_log.res")) { 
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_lst = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lst_log.res");
// Only a list with exactly two entries, user name then password, is accepted; otherwise false is
// returned and main's fields are left unchanged.
if (_lst.getSize()==2) { 
main._username = _get_string(_ba,BA.ObjectToString(_lst.Get((int) (0))));
main._password = _get_string(_ba,BA.ObjectToString(_lst.Get((int) (1))));
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resize_bitmap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,float _started) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
String _w = "";
String _h = "";
double _croph = 0;
double _cropw = 0;
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Scaled size kept as text and parsed back below; the factor multiplies both sides, so the aspect
// ratio is preserved.
_w = BA.NumberToString(_bmp.getWidth()*_started);
_h = BA.NumberToString(_bmp.getHeight()*_started);
_croph = 0;
_cropw = 0;
// The output keeps the original size, so the scaled image sits inside a canvas of the same
// dimensions.
_new.InitializeMutable(_bmp.getWidth(),_bmp.getHeight());
_cvs.Initialize2((android.graphics.Bitmap)(_new.getObject()));
// offsets that center the scaled size inside the original size
_croph = ((_bmp.getHeight()-Double.parseDouble(_h))/(double)2);
_cropw = ((_bmp.getWidth()-Double.parseDouble(_w))/(double)2);
// Worked: a 200x100 bitmap with factor 0.5 gives a 100x50 image, offsets 50 and 25, and
// destination rectangle (50, 25, 150, 75). A factor above 1 gives negative offsets, so the edges
// fall outside the canvas and are cut off.
_destrect.Initialize((int) (_cropw),(int) (_croph),(int) (_cropw+Double.parseDouble(_w)),(int) (_croph+Double.parseDouble(_h)));
// A null source rectangle draws the whole source bitmap into the destination rectangle.
_cvs.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_destrect.getObject()));
return _new;
}
public static String  _set_string(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
int _len = 0;
String _ret = "";
int _i = 0;
_len = _s.length();
_ret = "";
// reverse of get_string: even positions down by 247, odd ones by 239
{
final int step2 = 1;
final int limit2 = _len;
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Inverts get_string for each 1-based position, so set_string(get_string(s)) gives back s.
if (_i%2==0) { 
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_s,_i,(int) (1))))-247)));
 }else {
_ret = _ret+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_ba,_s,_i,(int) (1))))-239)));
 };
 }
};
return _ret;
}
public static double  _setheight(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,double _scaling) throws Exception{
double _ratio = 0;
_ratio = 0;
// Height for a given width that keeps the bitmap's aspect ratio. Worked: a 200x100 bitmap with
// scaling 300 gives 300 * 0.5 = 150.
_ratio = (_bmp.getHeight()/(double)_bmp.getWidth());
return (_scaling*_ratio);
}
public static double  _setheight_gif_loading(anywheresoftware.b4a.BA _ba,double _scaling) throws Exception{
double _ratio = 0;
// Uses a fixed ratio instead of one read from a bitmap.
_ratio = 0.45936395759717313;
return (_scaling*_ratio);
}
public static String  _setninepatchdrawable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _objectview1,String _objectview_str1) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _resid = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_resid = 0;
// looks up the drawable id by name in the app's R$drawable class
_resid = (int)(BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"))+".R$drawable",_objectview_str1)));
_r.Target = (Object)(_r.GetContext(_ba.processBA == null ? _ba : _ba.processBA));
_r.Target = _r.RunMethod("getResources");
// Calls the one-argument Resources.getDrawable with that id and sets the result as the view's
// background, replacing the old one.
_objectview1.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int")));
return "";
}
public static double  _setwidth(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,double _scaling) throws Exception{
double _ratio = 0;
_ratio = 0;
// Width for a given height; this is the inverse of setheight. Worked: a 200x100 bitmap with
// scaling 150 gives 150 * 2 = 300.
_ratio = (_bmp.getWidth()/(double)_bmp.getHeight());
return (_scaling*_ratio);
}
public static String  _sleep2(anywheresoftware.b4a.BA _ba,long _duration) throws Exception{
long _start = 0L;
_start = 0L;
_start = anywheresoftware.b4a.keywords.Common.DateTime_2.getNow();
// busy wait that keeps processing events
while (anywheresoftware.b4a.keywords.Common.DateTime_2.getNow()<=_start+_duration) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
public static String  _uniqueid(anywheresoftware.b4a.BA _ba) throws Exception{
com.persian.uniquid.DeviceUtils _persianiq = null;
// A library id is fetched only when main has no cached id; otherwise the result is an empty
// string.
if (main._uniqueid.trim().length()==0) { 
_persianiq = new com.persian.uniquid.DeviceUtils();
return _persianiq.GetUniqueID();
 }else {
return "";
 }
}
public static boolean  _check_version(anywheresoftware.b4a.BA _ba) throws Exception{
// Always returns false.
return false;
}
}
