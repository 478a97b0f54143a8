/*
 * Shows a full-screen status page while the player is away from the game table, and sends them
 * back to the table. Android lifecycle callbacks feed a BA event bridge: onCreate builds the
 * process-wide processBA once, waits for the first layout, then raises globals, activity_create
 * and activity_resume, which land in the underscore methods at the end. The static flags and
 * _new_data hold what happened to the game; activity_resume turns them into one message, and
 * btn_back_click, reached by the button or the back key, clears them and starts form2. mostCurrent
 * names the live instance, and several callbacks do nothing when they come from another instance.
 */
package game.Chahar.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class lock_screen_act extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is on; the static
	 * underscore methods reach views only through it, so they need a live instance.
	 */
	public static lock_screen_act mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static boolean dontPause;
    /**
     * Weak so that a paused instance kept here is never held in memory by this field alone; the
     * next onCreate finishes it if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    ArrayList<B4AMenuItem> menuItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it is built only for the first instance in the process; later
		// instances reuse it and instead close any instance left over from an earlier pause.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.lock_screen_act");
		    processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (lock_screen_act).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event, so events
        // raised during setup see it as not yet running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared until afterFirstLayout builds the new activity BA, so nothing reaches the BA of
        // a previous instance in the meantime.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Only when startFromActivity returns true is the layout wait posted from here, after a 5
        // ms delay.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
    /**
     * Polls every 5 ms until the layout has a real size, then pins the layout params to that
     * measured size so later percent-based placement works from fixed numbers.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of zero means the view is not measured yet; the runnable reposts itself and
            // returns rather than building views against a zero-sized screen.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait ran; the stale one
        // then builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.lock_screen_act");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.lock_screen_act", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then the globals event, which runs _globals and creates
        // fresh view wrappers before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (lock_screen_act) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent may have changed while activity_create ran; in that
		// case the resume event is skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (lock_screen_act) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection and only on API 11 or later; a failure is
        // printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
		
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is turned on only when a handler named
            // activity_actionbarhomeclick exists; reflection errors are printed and the menu is
            // still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul so a click raises, for example, a name given
			// as Save as save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
    
}
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
          processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return lock_screen_act.class;
	}
	/**
	 * Cached after the first key event, so the lookup of each handler name runs once per instance;
	 * null means not looked up yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 on the back key is handled on a later handler turn rather than inside
			// onKeyDown; the key is reported consumed at once.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				// A handler result of null or true consumes the key; false on the back key closes
				// the activity, and false on any other key falls through to the default handling.
				if (res == null || res == true)
                    return true;
                else if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
				
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout built _activity, or from an instance that is no longer
        // current, raises no event.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (lock_screen_act) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (lock_screen_act) Pause event (activity is not paused). **");
		if (lock_screen_act.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause on, the pause event is still raised, but processBA stays unpaused and
        // mostCurrent keeps this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept, so the next onCreate can finish it if
        // the system made a new instance instead of resuming this one.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On a first creation the resume event comes from afterFirstLayout instead, so it is not
        // raised twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped when another instance became current between the post and the run, so only
			// the live instance gets activity_resume.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (lock_screen_act) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, pairing each name with the grant
        // result at the same index, for example a granted camera permission gives the name and
        // true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
                        
        }
                
    }
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            // Any failure to find or run main.initializeProcessGlobals is rethrown unchecked,
            // which stops the activity setup.
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
public game.Chahar.online.menu _menu = null;
public game.Chahar.online.form2 _form2 = null;
public game.Chahar.online.online _online = null;
public game.Chahar.online.help_form _help_form = null;
public game.Chahar.online.admin_message _admin_message = null;
public game.Chahar.online.top_user _top_user = null;
public game.Chahar.online.friends _friends = null;
public game.Chahar.online.answering_requests _answering_requests = null;
public game.Chahar.online.about _about = null;
public game.Chahar.online.blockes _blockes = null;
public game.Chahar.online.buy_act _buy_act = null;
public game.Chahar.online.cropfunc _cropfunc = null;
public game.Chahar.online.func _func = null;
public game.Chahar.online.get_price_service _get_price_service = null;
public game.Chahar.online.in_group _in_group = null;
public game.Chahar.online.iosv _iosv = null;
public game.Chahar.online.pause_act _pause_act = null;
public game.Chahar.online.payment_inapp _payment_inapp = null;
public game.Chahar.online.starter _starter = null;
public game.Chahar.online.httputils2service _httputils2service = null;
/**
 * Process-wide game state read by activity_resume and cleared by btn_back_click; nothing in this
 * class sets them to true or fills _new_data.
 */
public static boolean _disconnect = false;
public static boolean _recon = false;
public static boolean _oponent_disconnect = false;
public static boolean _hastesh = false;
public static String _new_data = "";
public static boolean _winner = false;
public static boolean _move_finish = false;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _yekan = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_state = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_back = null;

public static String  _process_globals() throws Exception{
_disconnect = false;
_recon = false;
_oponent_disconnect = false;
_hastesh = false;
_new_data = "";
_winner = false;
_move_finish = false;
return "";
}
public static String  _globals() throws Exception{
// Runs on every creation through the globals event, so each instance gets new wrappers before
// activity_create initializes them.
mostCurrent._yekan = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._lbl_state = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_back = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
mostCurrent._yekan = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf")));
mostCurrent._lbl_state.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_state.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
mostCurrent._lbl_state.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_state.setTextSize((float) (20));
mostCurrent._lbl_state.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Positions are percentages of the activity size; on a 1080 by 1920 layout the label sits at left
// 54, top 480, with width 972 and height 576 pixels.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lbl_state.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA));
mostCurrent._btn_back.Initialize(mostCurrent.activityBA,"btn_back");
mostCurrent._btn_back.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
mostCurrent._btn_back.setText(BA.ObjectToCharSequence("بازگشت به بازی"));
// The button height is 55 dip rather than a percentage, so on a density of 2 it is 110 pixels on
// any screen height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btn_back.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
// Shows what iosv kept while the table was away: how the game ended, or the opponent's last move.
public static String  _activity_resume() throws Exception{
mostCurrent._iosv._last_run_activity = "lock_screen_act";
mostCurrent._iosv._act_name = getObject();
// The checks go in order and the first match wins, so a timed-out move outranks a win and a
// recorded winner outranks an opponent move in the same data.
if (_move_finish) { 
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence("زمان انتخاب کارت شما تمام شد و بازی را باختید."));
 }else if(_winner) { 
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence("حریف شما در زمان خود بازی نکرد و شما برنده شدید."));
 }else if(_new_data.contains(":winner") && _new_data.contains("Userid:"+mostCurrent._main._userid+":winner")) { 
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence("شما برنده بازی شدید."));
 }else if(_new_data.contains(":winner")) { 
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence("شما بیش از 50 ثانیه از بازی خارج شدید و بازی را باختید."));
 }else if(_new_data.contains("com_opnd=")) { 
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence("حریف شما کارت خود را انتخاب کرد، نوبت شماست."));
 }else {
mostCurrent._lbl_state.setText(BA.ObjectToCharSequence("بازی در جریان است."));
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The back key takes the same path as the button and returns True, so onKeyDown consumes it and
// does not finish the activity itself.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_btn_back_click();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
// Returns to the table; a game that ended while away closes it there.
public static String  _btn_back_click() throws Exception{
// The game id is cleared before the flags are reset, since this check reads those flags; a game
// that is still running keeps its id.
if (_move_finish || _winner || _new_data.contains(":winner")) { 
mostCurrent._main._gameid = (long) (0);
 };
// Reset so the next visit to this page shows the in-progress message unless new data arrives.
_move_finish = anywheresoftware.b4a.keywords.Common.False;
_winner = anywheresoftware.b4a.keywords.Common.False;
_new_data = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
}
}
