/*
 * Shows a help page built from a text file. On creation the file is downloaded over HTTP into
 * internal storage, then read line by line and laid out as labels and asset images in a scroll
 * view, each line styled by a bracketed tag at its start. The Android lifecycle methods forward to
 * the BA runtime, which raises the underscore-named event methods further down. Static flags and
 * the mostCurrent instance carry state between those callbacks. While the page is open it also
 * handles socket messages passed to _astreams_newdata: incoming game requests are queued and
 * offered one at a time in a three-button box, answers go out through the iosv service, and a
 * start-game reply opens form2 and finishes this activity.
 */
package game.Chahar.online;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * All instances share the static processBA, flags and event fields. mostCurrent points at the
 * instance whose window is live and is cleared on a real pause. The static event methods below
 * dereference mostCurrent, so they depend on it being set.
 */
public class help_form extends Activity implements B4AActivity{
	public static help_form mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width, and reset in each onCreate so a new instance
	 * waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has run, then false for later
	 * instances; it is passed to activity_create as the first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set by onPause of an instance that is not finishing, so the next onCreate can finish that
     * stale instance instead of keeping two alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent in place.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance builds the process-level BA. Later instances reuse it and
		// instead finish any earlier instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.help_form");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (help_form).");
				p.finish();
			}
		}
        // Stays paused from here until afterFirstLayout has raised the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView below or Android throws, which is why
		// the window setup comes first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        
        // Cleared so no activity-level BA from an earlier instance is reachable until
        // afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        afterFirstLayout = false;
        // The create work waits for the layout to be measured; the runnable is posted with a 5 ms
        // delay only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, pins the layout params to the measured
	 * size, and calls afterFirstLayout once. It stops early if an earlier run already finished or
	 * no instance is current.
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
			// The measured size is copied into the layout params so the layout keeps these
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, then runs globals, create and resume in that
	 * order. Returns at once if another instance has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.help_form");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this activity's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.help_form", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first, then _globals, so every wrapper field exists before
        // activity_create dereferences it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (help_form) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the create event so that resume is raised only for the instance that
		// is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (help_form) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up invalidateOptionsMenu is called by reflection so the menu is rebuilt
        // from items added during create; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

/**
 * The list is created on the first add; while it is null, onCreateOptionsMenu treats the activity
 * as having no menu.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	try {
         // The home button is enabled only when an activity_actionbarhomeclick handler exists.
         // Because the lookup is reflective, a missing ActionBar only prints a stack trace.
         if (processBA.subExists("activity_actionbarhomeclick")) {
             Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                 getClass().getMethod("getActionBar").invoke(this), true);
         }
     } catch (Exception e) {
     	e.printStackTrace();
     }
   // A hook that returns true takes over the menu, and the items below are not added.
   if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
       return true;
	// Returning false with no items tells Android not to show a menu.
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
		// Clicks raise the lowercased event name plus "_click", so an item whose event name is
		// "Save" raises save_click.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A tap on the action bar home button is routed to activity_actionbarhomeclick instead of the
    // default handling.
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
       // The focus event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * The item title is passed as the event sender, and returning true marks the click as
		 * handled.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return help_form.class;
	}
    /**
     * Filled on the first key event so subExists is not repeated for every key; null means not yet
     * looked up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back returns true at once and the keypress event runs from a
			// posted runnable, so the handler cannot change this return value. runDirectly still
			// finishes the activity if the handler returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null result or true consumes the key. False for Back finishes the activity; false for
		 * any other key hands it back to the system.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for keypress: a null or true result consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent from here on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means the first layout has not completed yet, so there is nothing to
        // pause; a stale instance returns too.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (help_form) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (help_form) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent. Until onResume sets it again, the static event
        // methods would find it null.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when not finishing, so the onCreate of a recreated instance can finish this
        // one.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs. A resume queued before a quick pause or replacement is
     * therefore dropped.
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
	        BA.LogInfo("** Activity (help_form) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA handles the result itself; the hook receives only the request and result
		// codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals: every wrapper field gets a fresh instance
	 * and the static flags are reset.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // One event is raised per permission, in order.
        for (int i = 0;i < permissions.length;i++) {
            // Each result becomes a boolean that is true only for PERMISSION_GRANTED. The loop
            // indexes grantResults by the permissions count.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure,
     * including a missing class, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * HTTP client for the help download. It is initialized with the HC prefix, so its results arrive
 * in _hc_responsesuccess and _hc_responseerror.
 */
public OkHttpClientWrapper _hc = null;
/**
 * Output stream to rules.txt in internal storage. It is opened in activity_create and closed by
 * the error handler, or after success by the streaming call that writes into it.
 */
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _target = null;
/**
 * True from the start of the download until a response or error arrives; activity_resume re-shows
 * the wait dialog while it is set.
 */
public static boolean _progrees_wait_show = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_help = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvmain = null;
/**
 * Running y position, in pixels, where _sc places the next help view; it ends as the height of the
 * scroll panel.
 */
public static int _panelheight = 0;
/**
 * Lines of rules.txt in file order, followed by the null from the final read.
 */
public anywheresoftware.b4a.objects.collections.List _lst = null;
public static String _text = "";
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
/**
 * Shared scratch height, written by the _art_* methods and by _sc.
 */
public static float _ht = 0f;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
public static int _text_size_title = 0;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _text_font = null;
public game.Chahar.online.custommsgbox _mymsgbox = null;
public anywheresoftware.b4a.objects.Timer _send_res_game_req_timer = null;
public static String _str_name = "";
/**
 * While true, _show_request_start_game returns without showing anything; the start-game reply sets
 * it to false.
 */
public static boolean _back_btn = false;
/**
 * True from the moment the user answers a request until a reply clears it; while it is set, new
 * requests are only queued.
 */
public static boolean _wait_for_start_game = false;
public anywheresoftware.b4a.objects.Timer _recive_res_game_req_timer = null;
/**
 * User id of the request on screen, sent to the server if the user chooses block.
 */
public static String _block_userid = "";
/**
 * While true, a cancel message for the current game neither hides the dialog nor advances the
 * queue.
 */
public static boolean _wait_for_recive_request_result = false;
public static String _request_username = "";
public anywheresoftware.b4a.objects.Timer _tm_exit = null;
public static boolean _run_act = false;
/**
 * Queue of raw request messages. The head is the one on screen, and _delete_request removes an
 * answered entry and shows the next.
 */
public anywheresoftware.b4a.objects.collections.List _list_requests_start_game = null;
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
public game.Chahar.online.menu _menu = null;
public game.Chahar.online.form2 _form2 = null;
public game.Chahar.online.online _online = null;
public game.Chahar.online.lock_screen_act _lock_screen_act = null;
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
 * Records this activity in the iosv service, loads the koodak font and shows a non-cancelable wait
 * dialog. It then starts download job 1 for rules.txt; _response_streamfinish or _hc_responseerror
 * later hides the dialog.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._iosv._last_run_activity = "help_form";
mostCurrent._iosv._act_name = getObject();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._hc.Initialize("HC");
mostCurrent._text_font.setObject((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("koodak.ttf")));
_text_size_title = (int) (18);
_progrees_wait_show = true;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
// Opened with append false, so each download replaces the previous file.
mostCurrent._target = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rules.txt",anywheresoftware.b4a.keywords.Common.False);
OkHttpClientWrapper.OkHttpRequest _r = new OkHttpClientWrapper.OkHttpRequest();
// The random number from Rnd(-20000, 50000) in the query string makes each request URL differ.
_r.InitializeGet("http://www.help-server.example/apps/rules.txt?a=" + BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (-20000),(int) (50000))));
mostCurrent._hc.Execute(processBA, _r, (int) (1));
mostCurrent._tm_exit.Initialize(processBA,"tm_exit",(long) (2000));
return "";
}
/**
 * Back while the request box is up closes the box, sends a reject and consumes the key. Otherwise
 * Back finishes the activity and returns false, so runDirectly also calls finish. Other keys
 * return false and go to the system.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
if ((mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible())) {
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
return true;
}
else {
mostCurrent._activity.Finish();
}};
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// When iosv's reconnect flag is set, only the lost-connection dialog is shown. Otherwise the wait
// dialog is shown again while a download or a request answer is still pending.
if (mostCurrent._iosv._recon) {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد.\nبدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
else {
if (_progrees_wait_show) {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
};
if (_wait_for_start_game) {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
};
return "";
}
}
/**
 * Sets the label's text, size, right gravity and typeface, then measures the wrapped text height.
 * That height is rescaled by how much setLineSpacing(0.1, 1.0) changed getLineHeight, set on the
 * label and returned. Example: 120 px measured, with a line height of 30 before and 31 after,
 * gives 120*31/30 = 124.
 */
public static float  _art_normal(String _matn,anywheresoftware.b4a.objects.LabelWrapper _obj,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ,int _fsize) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
float _ht1 = 0f;
float _ht2 = 0f;
_obj.setText(BA.ObjectToCharSequence(_matn));
_obj.setTextSize((float) (_fsize));
_obj.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_obj.setLeft(_obj.getLeft());
_obj.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_obj.getObject()),BA.ObjectToCharSequence(_matn)));
_ref.Target = _obj.getObject();
_ht1 = (float) (BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ref.Target = _obj.getObject();
_ref.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.0),"java.lang.float");
_ref.Target = _obj.getObject();
_ht2 = (float) (BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ht = (float) ((_ht*_ht2)/(double)_ht1);
_obj.setHeight((int) (_ht));
return _ht;
}
/**
 * Same steps and result as _art_normal; _sc uses it for [b] lines at a larger size.
 */
public static float  _art_subtitle(String _matn,anywheresoftware.b4a.objects.LabelWrapper _obj,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ,int _fsize) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
float _ht1 = 0f;
float _ht2 = 0f;
_obj.setText(BA.ObjectToCharSequence(_matn));
_obj.setTextSize((float) (_fsize));
_obj.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
_obj.setLeft(_obj.getLeft());
_obj.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_obj.getObject()),BA.ObjectToCharSequence(_matn)));
_ref.Target = _obj.getObject();
_ht1 = (float) (BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ref.Target = _obj.getObject();
_ref.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.0),"java.lang.float");
_ref.Target = _obj.getObject();
_ht2 = (float) (BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ht = (float) ((_ht*_ht2)/(double)_ht1);
_obj.setHeight((int) (_ht));
return _ht;
}
/**
 * Same as _art_normal except that the text is centered; _sc uses it for [a] lines.
 */
public static float  _art_titr(String _matn,anywheresoftware.b4a.objects.LabelWrapper _obj,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ,int _fsize) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
float _ht1 = 0f;
float _ht2 = 0f;
_obj.setText(BA.ObjectToCharSequence(_matn));
_obj.setTextSize((float) (_fsize));
_obj.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_obj.setLeft(_obj.getLeft());
_obj.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_obj.getObject()),BA.ObjectToCharSequence(_matn)));
_ref.Target = _obj.getObject();
_ht1 = (float) (BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ref.Target = _obj.getObject();
_ref.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.0),"java.lang.float");
_ref.Target = _obj.getObject();
_ht2 = (float) (BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ht = (float) ((_ht*_ht2)/(double)_ht1);
_obj.setHeight((int) (_ht));
return _ht;
}
/**
 * Dispatches a server message by the markers it contains. The unauthorized check runs first and
 * returns; the remaining markers are tested in the order below, so a message that matches several
 * is handled by the earliest branch.
 */
public static String  _astreams_newdata(String _buffer) throws Exception{
if (_buffer.contains(":UnAuthorize")) {
// The unauthorized case is handed to AStream_Error in the iosv service.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
return "";
}
// Every new request is queued, but it is shown only when no request box is visible and no answer
// is pending; otherwise _delete_request shows it later.
if (_buffer.contains("cwc:USID:")) {
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
mostCurrent._list_requests_start_game.Initialize();
};
mostCurrent._list_requests_start_game.Add((Object)(_buffer));
if ((mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible())==anywheresoftware.b4a.keywords.Common.False && _wait_for_start_game==anywheresoftware.b4a.keywords.Common.False) {
_show_request_start_game(_buffer);
}else {
return "";
};
}else if(_buffer.contains("SetBlockUser:added") || _buffer.contains("SetBlockUser:State-3")){
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
}else if(_buffer.contains("rescwwc:GameID:"+BA.NumberToString(mostCurrent._main._gameid)+".Cancelled")){
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
};
}else if(_buffer.contains("ChatInf:")){
// Each chat field is read with its own marker and the marker that follows it. The active-chat
// value is narrowed to a byte and the credit to an int; non-numeric text throws
// NumberFormatException.
mostCurrent._form2._av_ct = (byte) (int) (Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"ActiveChat:","ActiveChatStamp:")));
mostCurrent._form2._av_ct_sm = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"ActiveChatStamp:","Now:");
mostCurrent._form2._av_ct_sm_nw = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"Now:","Credit:");
mostCurrent._form2._cr = (int) (Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"Credit:")));
}else if(_buffer.contains("rescwwc:USID:")){
// Start-game reply: hides the dialog, clears _back_btn and splits the text after "rescwwc:" on
// dots.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
String[] _user_information = null;
String _str_main = mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"rescwwc:");
_user_information = new String[]{""};
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
// First:1 makes this device Server and First:0 makes it Client. Any other value leaves
// _main._server unchanged, and if that is neither role, no branch below opens form2.
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("1")) {
mostCurrent._main._server = "Server";
};
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("0")) {
mostCurrent._main._server = "Client";
};
// Element 0 of the dot-split reply describes this player and element 1 the opponent; a reply with
// a single element makes the _user_information[1] reads below throw.
mostCurrent._main._gameid = (long) (Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:","First:")));
mostCurrent._main._userid = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
mostCurrent._form2._lname_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
mostCurrent._form2._level_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"Level:","City:");
mostCurrent._form2._extra_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"extra:","GameID:");
// All three timers are stopped, including the 15 s auto-reject, so none of them fires after the
// switch to form2.
if (mostCurrent._send_res_game_req_timer.IsInitialized()) {
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
};
if (mostCurrent._recive_res_game_req_timer.IsInitialized()) {
mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
};
if (mostCurrent._tm_exit.IsInitialized()) {
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
};
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
// Both roles copy the same opponent fields from element 1 and open form2; they differ only in the
// _main._server value already set.
if (mostCurrent._main._server.equals("Server")) {
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
};
if (mostCurrent._main._server.equals("Client")) {
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA, (Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
};
}else if(_buffer.contains("rescwwc:State-1") || _buffer.contains("rescwwc:State-3")){
if (_buffer.contains("rescwwc:State-1")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("زمان پاسخ به درخواست بازی تمام شده بود."),anywheresoftware.b4a.keywords.Common.True);
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
}
else{
return "";
};
return "";
}
/**
 * Does nothing while a request box is visible. Otherwise it clears the pending flag, removes the
 * first queued entry containing "GameID:" plus the current game id, and shows the new head.
 * Example: a queue holding GameID:7 then GameID:9 with _gameid 7 leaves the 9 entry, which is
 * shown and becomes _gameid.
 */
public static String  _delete_request() throws Exception{
if ((mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible())) {
return "";
}
else {
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
return "";
}
else {
{
int step6 = 1;
int limit6 = (int) (mostCurrent._list_requests_start_game.getSize()-1);
int index6 = 0 ;
// Walks indexes 0 to size-1 and stops after the first removal, so the shrinking list is never read
// past its end.
for ( ; (step6 > 0 && index6 <= limit6) || (step6 < 0 && index6 >= limit6) ;index6 = ((int)(0 + index6 + step6))  ) {
if (BA.ObjectToString(mostCurrent._list_requests_start_game.Get(index6)).contains("GameID:"+BA.NumberToString(mostCurrent._main._gameid))) {
mostCurrent._list_requests_start_game.RemoveAt(index6);
break;
};
}
};
if (mostCurrent._list_requests_start_game.getSize()>0) {
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get((int) (0))));
};};
return "";
}
}
/**
 * Shows a modal message, releases the keep-alive lock, stops the iosv service and finishes this
 * activity.
 */
public static String  _fullcapacity() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("اتصال شما با سرور قطع شد و در حال حاضر سرور مشغول است ، لطفا چند دقیقه آینده مجددا اقدام نمایید."),BA.ObjectToCharSequence("اتصال به سرور"),"تایید","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_pws.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._iosv.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Gives every wrapper field a new uninitialized instance and resets the static values;
 * afterFirstLayout runs it before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._hc = new OkHttpClientWrapper();
mostCurrent._target = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_progrees_wait_show = false;
mostCurrent._pnl_help = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scvmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panelheight = 0;
mostCurrent._lst = new anywheresoftware.b4a.objects.collections.List();
_text = "";
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
_ht = 0f;
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_text_size_title = 0;
mostCurrent._text_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._mymsgbox = new game.Chahar.online.custommsgbox();
mostCurrent._send_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
_str_name = "";
_back_btn = false;
_wait_for_start_game = false;
mostCurrent._recive_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
_block_userid = "";
_wait_for_recive_request_result = false;
_request_username = "";
mostCurrent._tm_exit = new anywheresoftware.b4a.objects.Timer();
_run_act = false;
mostCurrent._list_requests_start_game = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Closes the partly written file and hides the dialog; _show_help is not reached on this path.
 */
public static String  _hc_responseerror(String _error,int _responsecode,int _jobname) throws Exception{
_progrees_wait_show = false;
mostCurrent._target.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Streams the response body into _target; the True argument closes that stream when done.
 * Completion arrives as Response_StreamFinish with the same job number.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _jobname) throws Exception{
_progrees_wait_show = false;
_response.GetAsynchronously(processBA,"Response",(java.io.OutputStream)(mostCurrent._target.getObject()),anywheresoftware.b4a.keywords.Common.True,_jobname);
return "";
}
/**
 * 1-based substring of _len characters starting at _pos. Arguments out of range record the
 * exception and return "". Example: _mid("[i]pic",4,3) is "pic", and _mid("ab",1,3) is "".
 */
public static String  _mid(String _txt,int _pos,int _len) throws Exception{
try {return _txt.substring(_pos-1,_pos+_len-1);
}
catch (Exception e) {
 processBA.setLastException(e); return ""; }
}
/**
 * Handles a request-box button by its tag: accept sends Result 1 and reject sends Result 0 for the
 * current game id, while block sends a block request for _block_userid. Every tag sets the pending
 * flag, shows a wait dialog and stops the 15 s auto-reject timer.
 */
public static String  _msgbox_accept_game_request_click(String _tag) throws Exception{
_wait_for_start_game = true;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(_tag,"accept","reject","block")) {
case 0: {
mostCurrent._iosv._act_name = getObject();
// Sent through iosv's send_to_server with CallSubDelayed2, so the send runs after this handler
// returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, mostCurrent._iosv.getObject(), "send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(1));
break; }
case 1: {
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, mostCurrent._iosv.getObject(), "send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(0));
break; }
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, mostCurrent._iosv.getObject(), "send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid);
break; }
}
;
_request_username = "";
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Records this activity in iosv and sends a status 5 message to the server.
 */
public static String  _recon() throws Exception{
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, mostCurrent._iosv.getObject(), "send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status5");
return "";
}
/**
 * Only job 1 is handled. A successful stream hides the dialog and builds the help page; a failed
 * one shows an error box.
 */
public static String  _response_streamfinish(boolean _success,int _jobname) throws Exception{
if (_success) {
switch (_jobname) {
case 1: {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_show_help();
break; }
}
;
}else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("دیتای دریافت شده از سرور خراب است.\nلطفا مجددا تلاش نمایید."),BA.ObjectToCharSequence("خطا در دیتای دریافتی"),"تایید","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
};
return "";
}
/**
 * Creates the scroll view inside pnl_help and adds one view per line of _lst from top to bottom,
 * moving _panelheight past each. At the end the scroll panel is sized to that total.
 */
public static String  _sc() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _i = 0;
// The inner height of 500 is only a starting value; it is replaced by _panelheight after the loop.
mostCurrent._scvmain.Initialize(mostCurrent.activityBA,(int) (500));
mostCurrent._pnl_help.AddView((android.view.View)(mostCurrent._scvmain.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._pnl_help.getHeight());
_panelheight = 0;
String _filename = "";
String _matn = "";
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_text = BA.ObjectToString(mostCurrent._lst.Get(_i));
_text = _text.trim();
// the list ends with a null entry from the last ReadLine
if (_text.equals("null")) {
break;
};
// An image line names an asset, so "[i]intro" loads learn/intro.jpg.
if (_mid(_text,(int) (1),(int) (3)).equals("[i]")) {
_img.Initialize(mostCurrent.activityBA,"Imageview1");
_filename = _text;
_filename = _mid(_filename,(int) (4),_filename.length()-3);
mostCurrent._bitmap1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"learn/"+_filename+".jpg");
_img.setBitmap(mostCurrent._bitmap1.getObject());
// The image is 80% of the screen width and centered. On a screen 1000 px wide it is 800 px wide
// with its left edge at (1000-800)/2 = 100; its height comes from _func._setheight with the bitmap
// and that width.
String _width = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA));
String _height = BA.NumberToString(mostCurrent._func._setheight(mostCurrent.activityBA,mostCurrent._bitmap1,(double) (Double.parseDouble(_width))));
mostCurrent._scvmain.getPanel().AddView((android.view.View)(_img.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(Double.parseDouble(_width)))/(double)2),_panelheight,(int) (Double.parseDouble(_width)),(int) (Double.parseDouble(_height)));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The next view starts 2 dip below the image.
_panelheight = _img.getTop()+_img.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
}else {
_lbl.Initialize(mostCurrent.activityBA,"lblTest");
// Each label starts 2 dip from the left and spans the width less 10 dip. The 50 dip height is only
// initial; the _art_* call sets the real one.
mostCurrent._scvmain.getPanel().AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_panelheight,(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_lbl.setTextSize((float) (18));
// Tags are checked at position 2 as well as position 1, so a line with one character before the
// tag is styled too, and that character is dropped along with the tag. "x[a]Rules" becomes
// "Rules".
if (_mid(_text,(int) (2),(int) (3)).equals("[a]")) {
_matn = _text;
_text = _mid(_matn,(int) (5),_matn.length()-4);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
// _text_size_title is 18, so titles are red at size 22.
_ht = _art_titr(_text,_lbl,mostCurrent._text_font,_text_size_title+4);
// The returned height is replaced by a fresh measurement of the label text plus 5 dip.
// _panelheight then grows by that height plus 2 dip, while the label keeps the height set by the
// _art_* call.
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
}else if(_mid(_text,(int) (1),(int) (3)).equals("[a]")) {
_matn = _text;
_text = _mid(_matn,(int) (4),_matn.length()-3);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_ht = _art_titr(_text,_lbl,mostCurrent._text_font,_text_size_title+4);
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
}else if(_mid(_text,(int) (1),(int) (3)).equals("[b]")) {
_matn = _text;
_text = _mid(_matn,(int) (4),_matn.length()-3);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0x7f),(int) (0x27)));
_ht = _art_subtitle(_text,_lbl,mostCurrent._text_font,_text_size_title+2);
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
}
else if(_mid(_text,(int) (2),(int) (3)).equals("[b]")) {
_matn = _text;
_text = _mid(_matn,(int) (5),_matn.length()-4);
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0x7f),(int) (0x27)));
_ht = _art_subtitle(_text,_lbl,mostCurrent._text_font,_text_size_title+2);
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
}
else {
// Untagged lines are black and right aligned at size 18.
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_ht = _art_normal(_text,_lbl,mostCurrent._text_font,_text_size_title);
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText())))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_panelheight = (int) (_panelheight+_ht+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
};
};
}
};
mostCurrent._scvmain.getPanel().setHeight(_panelheight);
return "";
}
/**
 * Fires when a shown request has gone unanswered for 15 s: the timer stops itself, closes the box,
 * sends a reject and reports it in a toast.
 */
public static String  _send_res_game_req_timer_tick() throws Exception{
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("درخواست بازی "+_str_name+" بصورت اتوماتیک رد شد."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The first call builds a hidden white full-screen panel, reads rules.txt into _lst and lays it
 * out with _sc; later calls reuse that panel. Every call scrolls to the top and brings the panel
 * to the front.
 */
public static String  _show_help() throws Exception{
String _filename = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
if (mostCurrent._pnl_help.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
mostCurrent._pnl_help.Initialize(mostCurrent.activityBA,"pnl_help");
mostCurrent._pnl_help.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnl_help.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_help.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lst.Initialize();
_filename = "";
_filename = "rules.txt";
String _content = "";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename).getObject()));
_content = _tr.ReadLine();
// The first line is added only if it is non-null; the loop then adds every later read, including
// the final null that _sc treats as the end. An empty file leaves _lst empty.
if (_content!= null) {
mostCurrent._lst.Add((Object)(_content));
};
while (_content!= null) {
_content = _tr.ReadLine();
mostCurrent._lst.Add((Object)(_content));
}
;
_tr.Close();
_tr = null;
_sc();
};
mostCurrent._scvmain.setScrollPosition((int) (0));
mostCurrent._pnl_help.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_help.BringToFront();
return "";
}
/**
 * Returns at once while _back_btn is set. Otherwise it parses the request, stores the requester's
 * user id, game id and nickname, shows the three-button box and starts the 15 s auto-reject timer.
 */
public static String  _show_request_start_game(String _res) throws Exception{
String[] _user_information = null;
int _indx = 0;
String _str_main = "";
if (_back_btn) {
return "";
};
_user_information = new String[]{""};
_indx = _res.indexOf(":");
// Takes the text after the first colon. For "cwc:USID:5", indx is 3, so _mid starts at position 5
// and yields "USID:5"; the length len-(indx+1) covers the rest of the string.
_str_main = mostCurrent._func._mid(mostCurrent.activityBA,_res,(int) (_indx+2),(int) ((_res.length())-(_indx+1)));
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
_block_userid = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
// Overwrites _main._gameid, so answers and _delete_request refer to the request now on screen.
mostCurrent._main._gameid = (long) (Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:")));
_str_name = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
mostCurrent._mymsgbox._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"msgbox_accept_game_request","H",(int) (3),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("درخواست بازی"));
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("بلاکش میکنم"));
// The tags are what _msgbox_accept_game_request_click switches on: the yes button blocks, cancel
// accepts and no rejects.
mostCurrent._mymsgbox._yesbuttonpanel.setTag((Object)("block"));
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("میپذیرم"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag((Object)("accept"));
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("رد میکنم"));
mostCurrent._mymsgbox._nobuttonpanel.setTag((Object)("reject"));
mostCurrent._mymsgbox._showmessage(_str_name+" به شما درخواست بازی داده است. آیا تمایل به بازی دارید ؟","R");
mostCurrent._send_res_game_req_timer.Initialize(processBA,"send_res_game_req_timer",(long) (15000));
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
