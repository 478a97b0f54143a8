/*
 * Runs a game table screen. The lifecycle code builds processBA once per process, waits through
 * WaitForLayout for the first layout pass, then builds activityBA and the activity wrapper and
 * hands lifecycle, key, menu and permission callbacks to processBA by event name. The static subs
 * draw both player rows, a caption saying who moves first, a move-time bar and a lock overlay.
 * They share state with main (game id, user ids, role) and iosv (move and lock timers,
 * send_to_server). Every way out of a game ends in _close_table, which stops iosv's timers, zeroes
 * main's game id and finishes the activity.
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

public class form2 extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * afterFirstLayout and ResumeMessage compare against it so a stale instance does nothing, and
	 * all the static subs reach their views through it.
	 */
	public static form2 mostCurrent;
	/**
	 * Reset to false by each onCreate and set true by WaitForLayout once a width is seen, which
	 * ends the polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout in this process, and passed to activity_create as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide: only the first onCreate builds it, and later instances reuse it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static boolean dontPause;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it.
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    ArrayList<B4AMenuItem> menuItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and sets the device scale. A later
		// creation instead finishes any remembered earlier instance that is not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.form2");
		    processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (form2).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout sets it false after activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView at 411, otherwise Android
		// throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // No activityBA is published until afterFirstLayout stores a weak reference to the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is posted here only when startFromActivity returns true; wl is also
        // handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
    /**
     * Re-posts itself every 5 ms while the layout width is still 0. After that it pins the layout
     * params to the measured size and runs afterFirstLayout exactly once. It does nothing if the
     * flag is already set or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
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
    /**
     * Builds activityBA and the activity wrapper, then runs process globals, then view globals,
     * then activity_create, then the resume event, in that order. Views must exist before create
     * fills them.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.form2");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.form2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from main through reflection (see initializeProcessGlobals). The
        // "globals" event then gives this instance fresh view wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (form2) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create may run while this instance stops being current,
		// for example when onPause clears mostCurrent. The resume event is skipped in that case.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (form2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection on API 11+, and any failure is only
        // printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
		
	/**
	 * Items collected here are added to the menu in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over the menu. With no items collected, false is returned and no
	 * menu shows. Each item's click raises "<eventname in lower case>_click" with the item's
	 * title.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * The action-bar home button raises activity_actionbarhomeclick and is consumed. Other items go
  * to the default handling.
  */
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
 /**
  * The event is raised only when a sub of that name exists.
  */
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
		return form2.class;
	}
	/**
	 * Each is looked up once and then cached; null means not looked up yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * A hook gets the key first. When activity_keypress exists, a back press on API 18+ is
	 * consumed at once and handled later through HandleKeyDelayed. Other keys raise the event
	 * inline, where a null or true result consumes the key and a false result on back finishes the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	/**
	 * For back, _activity_keypress calls _leave_game and returns True, so runDirectly does not
	 * call finish(). The activity closes through _close_table instead.
	 */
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
	/**
	 * Raises activity_keyup only when that sub exists; a null or true result consumes the key.
	 */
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
	/**
	 * Stored so that getIntent returns the newest intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skipped before afterFirstLayout has run (no _activity yet) and for an instance that is no
     * longer current. The pause event receives isFinishing as its user-closed flag.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (form2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (form2) Pause event (activity is not paused). **");
		if (form2.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and is not marked paused, so the pause
        // event fires without a real pause.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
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
    /**
     * On the first resume, afterFirstLayout raises the resume event itself. On later resumes it is
     * posted through ResumeMessage instead of being run inline.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Drops the resume if another instance became current, or none did, before it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (form2) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA first; the hook receives only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, with its name and whether it was
     * granted. grantResults is read at the same index as permissions.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
                        
        }
                
    }
    /**
     * Calls main's initializeProcessGlobals through reflection. Any failure is rethrown unchecked
     * and ends the creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
public game.Chahar.online.menu _menu = null;
public game.Chahar.online.online _online = null;
public game.Chahar.online.lock_screen_act _lock_screen_act = null;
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
public static byte _av_ct = (byte) 0;
public static String _av_ct_sm = "";
public static String _av_ct_sm_nw = "";
public static int _cr = 0;
/**
 * Read only by activity_create: the "2" fields fill the row at 5% of the height, the others the
 * row at 60%. The extra fields pick the avatar.
 */
public static String _lname_text = "";
public static String _level_text = "";
public static String _extra_text = "";
public static String _lname2_text = "";
public static String _level2_text = "";
public static String _extra2_text = "";
public static int _reconnect_status = 0;
public static boolean _nobate_me = false;
public static int _connection_broken = 0;
/**
 * Starts at -1 both here and on each activity_create, while the other counters start at 0.
 */
public static int _max_pm_id = 0;
public static boolean _exit_game = false;
public static boolean _game_pause = false;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _yekan = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_lock = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_lock = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_timer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_move_bar = null;

/**
 * Resets the static game state; main calls it through initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_av_ct = (byte) (0);
_av_ct_sm = "";
_av_ct_sm_nw = "";
_cr = 0;
_lname_text = "";
_level_text = "";
_extra_text = "";
_lname2_text = "";
_level2_text = "";
_extra2_text = "";
_reconnect_status = 0;
_nobate_me = false;
_connection_broken = 0;
_max_pm_id = (int) (-1);
_exit_game = false;
_game_pause = false;
return "";
}
/**
 * Each creation gets new wrappers, so no view of an earlier instance is reused.
 */
public static String  _globals() throws Exception{
mostCurrent._yekan = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._pnl_lock = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_lock = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_timer = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_move_bar = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Adds views in stacking order, with the lock overlay last so it covers everything once shown.
 * Then it starts the move clock on the side that moves first.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _role = null;
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
mostCurrent._yekan = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf")));
_max_pm_id = (int) (-1);
_exit_game = anywheresoftware.b4a.keywords.Common.False;
_game_pause = anywheresoftware.b4a.keywords.Common.False;
_connection_broken = (int) (0);
// With rows 35% of the height tall, the first row spans 5–40%, the caption 45–55%, the bar sits at
// 56%, and the second row spans 60–95%.
_add_player(_lname2_text,_level2_text,_extra2_text,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
_add_player(_lname_text,_level_text,_extra_text,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA));
_role = new anywheresoftware.b4a.objects.LabelWrapper();
_role.Initialize(mostCurrent.activityBA,"");
_role.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_role.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_role.setTextSize((float) (20));
_role.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// main._server is "Server" when this player moves first and "Client" when the opponent does.
if ((mostCurrent._main._server).equals("Server")) { 
_role.setText(BA.ObjectToCharSequence("شما اول بازی می کنید."));
 }else {
_role.setText(BA.ObjectToCharSequence("حریف اول بازی می کند."));
 };
mostCurrent._activity.AddView((android.view.View)(_role.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._pnl_move_bar.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_move_bar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._pnl_move_bar.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_move_bar.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (56),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
// The event name makes taps on the overlay reach _pnl_lock_click, which ignores them.
mostCurrent._pnl_lock.Initialize(mostCurrent.activityBA,"pnl_lock");
mostCurrent._pnl_lock.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_lock.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lbl_lock.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_lock.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
mostCurrent._lbl_lock.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbl_lock.setTextSize((float) (18));
mostCurrent._lbl_lock.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pnl_lock.AddView((android.view.View)(mostCurrent._lbl_lock.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
mostCurrent._lbl_timer.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_timer.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._lbl_timer.setTextSize((float) (30));
mostCurrent._lbl_timer.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pnl_lock.AddView((android.view.View)(mostCurrent._lbl_timer.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (55),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._pnl_lock.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Seconds allowed for a move; the first move belongs to the "Server" side.
mostCurrent._iosv._move_timer_max_number = (int) (30);
// Only the side that moves first starts its own move timer; the other side turns the opponent
// timer off and then on.
if ((mostCurrent._main._server).equals("Server")) { 
mostCurrent._iosv._move_timer_start();
 }else {
mostCurrent._iosv._opponent_time_for_move.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._opponent_time_for_move.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
// Shows one player: avatar, nickname and level, in a row at the given top.
public static String  _add_player(String _name,String _level,String _extra,int _top) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _icon = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
String _avatar = "";
_avatar = "avatars/0.png";
// The avatar number comes from extra and must be between 1 and 44. "7" and "7.9" both give
// avatars/7.png because the value is cast to int. "0", "45" or non-numeric text fall back to
// avatars/0.png.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_extra)) { 
if ((double)(Double.parseDouble(_extra))>=1 && (double)(Double.parseDouble(_extra))<=44) { 
_avatar = "avatars/"+BA.NumberToString((int)(Double.parseDouble(_extra)))+".png";};
 };
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_icon.Initialize(mostCurrent.activityBA,"");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_avatar).getObject()));
// The icon is a square 35% of the height on each side, placed at 75% of the width; the label spans
// 5% to 73%.
mostCurrent._activity.AddView((android.view.View)(_icon.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA),_top,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),mostCurrent.activityBA));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTextSize((float) (18));
_lbl.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.RIGHT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl.setText(BA.ObjectToCharSequence(_name+anywheresoftware.b4a.keywords.Common.CRLF+"سطح کل : "+_level));
mostCurrent._activity.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (68),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),mostCurrent.activityBA));
return "";
}
/**
 * Returning True consumes the key, so the back press only leaves the game and does not also finish
 * the activity here.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Leaving the table gives up the game, as iosv does when the move time runs out away from it.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_leave_game();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Sets the exit flag and closes the table. When a game is running, it first queues send_to_server
 * on iosv.
 */
public static String  _leave_game() throws Exception{
_exit_game = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._main._gameid!=0) { 
// The message string is built before _close_table zeroes main._gameid, so it carries the old id
// even though send_to_server runs later.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ExitHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)));
 };
_close_table();
return "";
}
/**
 * A pause the user caused, or one with no game running, leaves iosv's target unchanged.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// While the table is away iosv watches the game itself and reports through lock_screen_act.
if (_userclosed==anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._gameid!=0) { 
mostCurrent._iosv._last_run_activity = "lock_screen_act";
mostCurrent._iosv._act_name = mostCurrent._lock_screen_act.getObject();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The game may have ended while the table was away (lock_screen_act then clears the game id).
if (mostCurrent._main._gameid==0) { 
_close_table();
if (true) return "";
 };
// Otherwise iosv is pointed back at this activity, both by name and by class.
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = getObject();
return "";
}
/**
 * The tests run in order and the first match wins. Each one is a substring search within the
 * buffer. A result for this game shows a win toast when this player's own user id is marked
 * winner, and a loss toast otherwise.
 */
public static String  _astreams_newdata(String _buffer) throws Exception{
if (_buffer.contains(":UnAuthorize")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
if (true) return "";
 };
// The opponent going offline stops the opponent move timer and shows the overlay while iosv's lock
// countdown runs.
if (_buffer.contains("outGameid:"+BA.NumberToString(mostCurrent._main._gameid)) && _buffer.contains("User "+mostCurrent._main._userid_oponent+" offline")) { 
mostCurrent._iosv._opponent_time_for_move.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_lock_screen_for_reconnect_oponent("ارتباط حریف شما با سرور قطع شد. تا بازگشت حریف صبر کنید.");
mostCurrent._iosv._lock_screen_timer_start();
if (true) return "";
 };
// The opponent coming back stops the countdown; passing False hides the overlay.
if (_buffer.contains("Recon:Userid:"+mostCurrent._main._userid_oponent+":ReBack")) { 
mostCurrent._iosv._lock_screen_timer_stop();
_lock_screen_hide(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_buffer.contains("ResultGame:") && _buffer.contains(BA.NumberToString(mostCurrent._main._gameid)) && _buffer.contains(":winner")) { 
if (_buffer.contains("Userid:"+mostCurrent._main._userid+":winner")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("شما برنده بازی شدید."),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("شما بازی را باختید."),anywheresoftware.b4a.keywords.Common.True);
 };
_close_table();
 };
return "";
}
// Shows the lock overlay over the table with the given text.
public static String  _lock_screen_for_reconnect_oponent(String _msg) throws Exception{
// The countdown text is cleared until _show_timer fills it. BringToFront keeps the overlay above
// views added after it.
mostCurrent._lbl_lock.setText(BA.ObjectToCharSequence(_msg));
mostCurrent._lbl_timer.setText(BA.ObjectToCharSequence(""));
mostCurrent._pnl_lock.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_lock.BringToFront();
return "";
}
/**
 * Empty on purpose in effect: it receives the overlay's taps so they do nothing.
 */
public static String  _pnl_lock_click() throws Exception{
return "";
}
/**
 * The argument is the visibility to set, so False hides the overlay.
 */
public static String  _lock_screen_hide(boolean _visible) throws Exception{
mostCurrent._pnl_lock.setVisible(_visible);
return "";
}
// The countdown on the lock overlay, in seconds.
public static String  _show_timer(int _seconds) throws Exception{
mostCurrent._lbl_timer.setText(BA.ObjectToCharSequence(BA.NumberToString(_seconds)));
return "";
}
// The opponent did not come back before the countdown ran out: this side claims the win.
public static String  _are_you_winner() throws Exception{
mostCurrent._lbl_lock.setText(BA.ObjectToCharSequence("حریف شما برنگشت."));
// Sends the game id with state 1 through iosv. The overlay stays up with the new text, and the
// table is not closed here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ResultGameHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"state"+BA.NumberToString(1)));
return "";
}
// The opponent made no move in time: this side claims the win.
public static String  _winner() throws Exception{
_are_you_winner();
return "";
}
// The move-time bar shrinks by 18 units a second.
public static String  _show_move_timer(int _value) throws Exception{
mostCurrent._pnl_move_bar.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Width is 100%x × (1 − value / (max × 18)). With max 30 the divisor is 540. On a screen 1080 px
// wide, value 0 gives the full 1080 px, value 180 gives 720 px, and value 540 gives 0.
mostCurrent._pnl_move_bar.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)*(1-_value/(double)(mostCurrent._iosv._move_timer_max_number*18))));
return "";
}
// This player's move time ran out: the game is given up.
public static String  _finish_move_timer() throws Exception{
// Leaving goes through _leave_game, so the server is told when a game id is still set.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("زمان انتخاب کارت شما تمام شد."),anywheresoftware.b4a.keywords.Common.True);
_leave_game();
return "";
}
/**
 * Nothing is sent to the server; the table just closes after the toast.
 */
public static String  _reconnect_faild() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("بازگشت به بازی ممکن نشد، بازی به پایان رسیده است."),anywheresoftware.b4a.keywords.Common.True);
_close_table();
return "";
}
// Leaves the table after the game has ended.
public static String  _close_table() throws Exception{
// Stops all three iosv clocks before the game id is cleared.
_exit_game = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._iosv._move_timer_stop();
mostCurrent._iosv._opponent_time_for_move.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._lock_screen_timer_stop();
// With the id at 0, a later _leave_game sends nothing and _activity_pause skips the hand-over to
// lock_screen_act.
mostCurrent._main._gameid = (long) (0);
mostCurrent._iosv._cc_get = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
}
