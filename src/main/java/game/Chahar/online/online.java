/*
 * Runs an Android screen that shows an animated waiting panel while it looks for an online
 * opponent, then opens the game screen or closes itself. The lifecycle part builds a process-wide
 * BA in onCreate, waits for the layout to get a size, and then in afterFirstLayout raises the
 * globals, activity_create and activity_resume events that the static underscore methods handle.
 * Those methods share static flags and counters. They send text requests through the `_iosv`
 * object's send_to_server sub, and `_astreams_newdata` reads each reply to decide what comes next.
 * Three timers drive the loop: a user-list poll, a delayed exit and GIF frame stepping.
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

/**
 * Implementing B4AActivity lets the B4A runtime add menu items through addMenuItem and reach this
 * instance through its BA objects.
 */
public class online extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. Every static event handler below reaches views, timers and other modules only
	 * through this field.
	 */
	public static online mostCurrent;
	/**
	 * Shared across instances. onCreate resets it to false, and WaitForLayout sets it to true once
	 * the layout has a width. From then on, repeated WaitForLayout runs return at once, so
	 * afterFirstLayout runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared right after that event. Because
	 * it is static, it stays false for later instances in the same process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built only by the first onCreate in the process and reused afterwards. Events, hooks, timers
	 * and sub lookups all go through it, so it must exist before any handler runs.
	 */
	public static BA processBA;
	/**
	 * Created in afterFirstLayout and bound to this instance's layout. It stays null until then,
	 * and onResume relies on that to tell a fresh creation from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * When true, onPause still raises activity_pause but does not mark the process paused or clear
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * older instance if it is still alive and is not the new one. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * With fullScreen true and includeTitle false, onCreate removes the title bar and sets the
     * fullscreen window flag.
     */
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Filled lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else, so that WaitForLayout and afterFirstLayout see this instance
        // as current.
        mostCurrent = this;
		// Only the first creation in the process loads the event subs and sets the device scale
		// from the display density. Later creations skip that and close any stale previous
		// instance instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.online");
		    processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (online).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout raises activity_resume, so nothing
        // treats the activity as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature to be called before setContentView, which is why the
		// window is set up before the layout is attached below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the reference to the previous instance's BA. That way nothing uses it between now
        // and the moment afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resetting the shared flag lets the WaitForLayout created next do its work for this
		// instance even if an earlier one already finished.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is scheduled here, 5 ms later, only when the starter helper returns
        // true. Otherwise nothing is posted from this method.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
    // Waits until the layout has its size before the activity is created.
    static class WaitForLayout implements Runnable {
        public void run() {
            // Repeated or stale posts end here once the layout has been handled.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // The layout has not been measured yet, so it checks again in 5 ms until the width is
            // non-zero.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout parameters to the measured pixel size before the views are built, so
            // that percentage-based positions in activity_create use a fixed size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // An instance that was replaced while waiting for its layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.online");
        // Published as a weak reference in the shared process BA, so code holding it does not keep
        // this instance alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets a SHELL event on the first creation and a CREATE event
        // with both BA objects. Then the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.online", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters here. Process globals create `_tm_send_request`, and globals build the
        // view wrappers and GIF timer. Only after both are ready does activity_create read them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (online) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started or finished activities, so this checks again that this
		// instance is still current before resuming it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (online) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection only on API 11 or later. This rebuilds the
        // menu so it includes any items that activity_create added. A reflection failure is only
        // printed.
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
		// The list is created on the first call, and items are shown in the order they were added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // The action bar home button is enabled by reflection only when an
        // activity_actionbarhomeclick sub exists. Any failure, such as there being no action bar,
        // is printed and ignored.
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            // Show-as-action is set by reflection on API 11 or later, and only for items marked
            // for the bar.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale, so a click raises
			// "<name>_click" in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection. Every other
    // item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Returns true whatever the hook does, so the menu is always allowed to show.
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
       // The focus event is raised only when a matching sub exists, and hasFocus is passed through
       // to it.
       if (processBA.subExists("activity_windowfocuschanged"))
          processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Holds the lower-cased event name for one menu item and raises the click event from the UI
	 * with the item title as the sender.
	 */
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
    /**
     * Returns the class object. The static handlers store it in `_iosv._act_name` before each
     * send_to_server call.
     */
    public static Class<?> getObject() {
		return online.class;
	}
	/**
	 * Null means the sub lookup has not run yet. After the first key press, the cached answer
	 * holds for the rest of this instance's life.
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
			// Back on API 18 or later is consumed at once, and the keypress event is raised later
			// from the handler queue. The later result can still finish the activity, but it can
			// no longer change what onKeyDown returned.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				// A null or true result consumes the key. A false result closes the activity for
				// Back, and other keys fall through to the default handling.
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
	 * Carries the key code through the handler queue and applies the same consume-or-finish rule
	 * as onKeyDown. run ignores the boolean that runDirectly returns.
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
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up follows the same pattern as key-down: hook first, then the cached sub check, and
        // a null or true result consumes the key.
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
		// Replacing the stored intent means later getIntent calls return this newest intent rather
		// than the one that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pauses of an instance that never finished its layout, or that is no longer current, are
        // ignored. This keeps a stale instance from raising activity_pause.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (online) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (online) Pause event (activity is not paused). **");
		if (online.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process paused and clears mostCurrent. While mostCurrent is
        // null, ResumeMessage and the static handlers' checks stop.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can close
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing this keeps a later onCreate from trying to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised now, so it runs after the current
        	// message. It carries this instance so it can be dropped if another instance becomes
        	// current first.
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
			// Runs only if the instance it was posted for is still the current one; otherwise the
			// resume is skipped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (online) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The runtime gets the request code, result code and data for its pending callbacks. The
        // hook receives only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which _globals handles. That method rebuilds the wrappers and
		// resets the static flags on every creation.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, each carrying the permission
        // name and whether it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // grantResults must be at least as long as permissions.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
                        
        }
                
    }
    public static void initializeProcessGlobals() {
        try {
            // Looks up the "main" class in the application package by reflection and calls its
            // initializeProcessGlobals. Any failure is rethrown unchecked, which aborts
            // afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _bg = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.objects.Timer _tm_exit = null;
/**
 * Static and created only in _process_globals, so the one poll timer is shared by every instance.
 * activity_create sets it to 5000 ms, and each tick turns it off until a reply handler turns it
 * back on.
 */
public static anywheresoftware.b4a.objects.Timer _tm_send_request = null;
/**
 * Becomes true when the first poll tick fires or a match arrives. While it is true,
 * _activity_resume does not restart polling.
 */
public static boolean _tm_send_request_boolean = false;
public anywheresoftware.b4a.objects.collections.List _user_list = null;
public static int _random_select_user = 0;
/**
 * USID of the candidate most recently asked for a game through a cc request.
 */
public static String _cc_userid = "";
/**
 * Counts the user-list requests sent by poll ticks. When it reaches `_try_start_real_game`, the
 * reply handlers switch to a game against the CPU.
 */
public static int _get_list_counter = 0;
public static boolean _gamebycpu = false;
/**
 * Threshold on the request counter, set to 55000 in _globals. When `_get_list_counter` reaches it,
 * a GetUserList reply asks for status2 and sets `_gamebycpu`.
 */
public static int _try_start_real_game = 0;
/**
 * Set by Back or by five failed status changes. While it is true, poll ticks send nothing, and
 * most replies answer with a status2 request.
 */
public static boolean _back_btn = false;
public anywheresoftware.b4a.objects.Timer _gif_timer = null;
public anywheresoftware.b4a.agraham.gifdecoder.GifDecoder _gif = null;
public static int _frame_current = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _gif_show = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_loader = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_loader2 = null;
/**
 * Counts setstatus replies, other than RequsetSend, that arrive after a status3 request. At five
 * the handler stops as if Back were pressed.
 */
public static int _error_change_status = 0;
/**
 * Set by a State-2 reply to a status2 request, so that the next tm_exit tick raises AStream_Error
 * on `_iosv` instead of finishing.
 */
public static boolean _exit_need = false;
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
public game.Chahar.online.menu _menu = null;
public game.Chahar.online.form2 _form2 = null;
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

public static String _process_globals() throws Exception{
// Only the poll timer is a process global. Its event name and interval are set later in
// _activity_create.
_tm_send_request = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Runs on every creation through initializeGlobals. It resets the search flags and counters for
 * each new instance, so a reopened screen starts a fresh search.
 */
public static String  _globals() throws Exception{
mostCurrent._bg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_random_select_user = 0;
mostCurrent._tm_exit = new anywheresoftware.b4a.objects.Timer();
_tm_send_request_boolean = false;
mostCurrent._user_list = new anywheresoftware.b4a.objects.collections.List();
_cc_userid = "";
_get_list_counter = 0;
_gamebycpu = false;
_try_start_real_game = (int) (55000);
_back_btn = false;
mostCurrent._gif_timer = new anywheresoftware.b4a.objects.Timer();
_frame_current = 0;
// Bound to the Gif_Timer event with a zero interval. _activity_create replaces that interval with
// the GIF's first frame delay.
mostCurrent._gif_timer.Initialize(processBA,"Gif_Timer",0);
mostCurrent._gif = new anywheresoftware.b4a.agraham.gifdecoder.GifDecoder();
mostCurrent._gif_show = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_loader = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_loader2 = new anywheresoftware.b4a.objects.LabelWrapper();
_error_change_status = (int) (0);
_exit_need = false;
return "";
}
public static String  _activity_click() throws Exception{
return "";
}
/**
 * Builds the full-screen background and a framed panel holding the GIF loader and two labels. It
 * then sizes the panel to its content and centres it. Finally it sets up the poll timer (5000 ms)
 * and the exit timer (2000 ms); other handlers enable them later.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
anywheresoftware.b4a.objects.StringUtils _s = null;
// Tells `_iosv` which screen is running, so that its later calls target this activity.
mostCurrent._iosv._last_run_activity = "online";
mostCurrent._iosv._act_name = getObject();
mostCurrent._bg.Initialize(mostCurrent.activityBA,"");
mostCurrent._bg.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The background is loaded downsampled to the screen size, here 100% of the width and height.
mostCurrent._bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._bg.setBitmap(mostCurrent._bmp.getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bg.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel1.Initialize(mostCurrent.activityBA,"");
_panel1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"frame.png").getObject()));
// A square panel 40% of the width wide, placed at 30% from the left so it is centred horizontally.
// On a 1080x1920 screen it is 432 px wide, and its first top is (1920-432)/2 = 744.
mostCurrent._activity.AddView((android.view.View)(_panel1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),(int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA))/(double)2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA));
mostCurrent._gif_show.Initialize(mostCurrent.activityBA,"");
mostCurrent._gif_show.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_panel1.AddView((android.view.View)(mostCurrent._gif_show.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (36),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA));
// The GIF view's height is replaced by a value `_func` computes from its 36%-wide width.
mostCurrent._gif_show.setHeight((int) (mostCurrent._func._setheight_gif_loading(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (36),mostCurrent.activityBA))));
mostCurrent._gif.DisposeFrames();
mostCurrent._gif.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"loader.gif");
_frame_current = (int) (0);
// The timer interval starts at frame 0's delay, and frame 0 is shown at once. `_gif_timer_tick`
// then advances the frames.
mostCurrent._gif_timer.setInterval((long) (mostCurrent._gif.Delay((int) (0))));
mostCurrent._gif_show.setBitmap(mostCurrent._gif.Frame(_frame_current));
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf"));
mostCurrent._lbl_loader.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_loader.setTypeface((android.graphics.Typeface)(_tf.getObject()));
mostCurrent._lbl_loader.setText(BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u0627\u0631\u0628\u0631 \u0622\u0646\u0644\u0627\u06cc\u0646"));
mostCurrent._lbl_loader.setTextSize((float) (19));
mostCurrent._lbl_loader.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbl_loader.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The first label sits 4% of the width below the GIF view and spans the panel width.
_panel1.AddView((android.view.View)(mostCurrent._lbl_loader.getObject()),(int) (0),(int) (mostCurrent._gif_show.getTop()+mostCurrent._gif_show.getHeight()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA)),_panel1.getWidth(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
// Shrinks the font until the text fits in the panel width minus 8% of the screen width. The label
// height is then set to the measured multi-line text height plus 5 dip.
_settextsize(mostCurrent._lbl_loader,(int) (_panel1.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8),mostCurrent.activityBA)));
_s = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._lbl_loader.setHeight((int) (_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbl_loader.getObject()),BA.ObjectToCharSequence(mostCurrent._lbl_loader.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._lbl_loader2.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_loader2.setTypeface((android.graphics.Typeface)(_tf.getObject()));
mostCurrent._lbl_loader2.setText(BA.ObjectToCharSequence("(\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f)"));
mostCurrent._lbl_loader2.setTextSize((float) (16));
mostCurrent._lbl_loader2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lbl_loader2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_panel1.AddView((android.view.View)(mostCurrent._lbl_loader2.getObject()),(int) (0),(int) (mostCurrent._lbl_loader.getTop()+mostCurrent._lbl_loader.getHeight()),_panel1.getWidth(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
// The second label uses one unit less than the first label's final size, whatever that became
// after shrinking.
mostCurrent._lbl_loader2.setTextSize((float) (mostCurrent._lbl_loader.getTextSize()-1));
mostCurrent._lbl_loader2.setHeight((int) (_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbl_loader2.getObject()),BA.ObjectToCharSequence(mostCurrent._lbl_loader2.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_panel1.setHeight((int) (mostCurrent._lbl_loader2.getTop()+mostCurrent._lbl_loader2.getHeight()+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA)));
_panel1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_panel1.getHeight())/(double)2));
_tm_send_request.Initialize(processBA,"tm_send_request",(long) (5000));
mostCurrent._tm_exit.Initialize(processBA,"tm_exit",(long) (2000));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// On Back, shows a non-cancellable wait dialog, sets `_back_btn`, stops polling and sends a
// status2 request. Returning true means onKeyDown consumes the key and does not finish the
// activity itself.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),anywheresoftware.b4a.keywords.Common.False);
_back_btn = anywheresoftware.b4a.keywords.Common.True;
if (_tm_send_request.getEnabled()) { 
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Stops the poll and animation timers. The exit timer keeps running.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// While `_iosv` is reconnecting, the screen shows a non-cancellable dialog and returns before it
// touches any timer or sends anything.
if (mostCurrent._iosv._recon) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f.\n\u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._iosv.getObject()),"StartForeground","\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u0627\u0631\u0628\u0631 \u0622\u0646\u0644\u0627\u06cc\u0646...",getObject());
 };
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._act_name = getObject();
// Each resume first stops polling and sends a status3 request. The reply is matched in
// `_astreams_newdata` by looking for this request text in `_iosv._backup_str`.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status3"));
// Polling restarts here only if no tick has fired yet and Back has not been pressed. Once a tick
// has fired, only the reply handlers re-arm it.
if (_tm_send_request_boolean==anywheresoftware.b4a.keywords.Common.False && _back_btn==anywheresoftware.b4a.keywords.Common.False && _tm_send_request.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// If Back was pressed before the pause, the non-cancellable wait dialog is shown again on resume.
if (_back_btn) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _astream_error() throws Exception{
// A lost stream shows a non-cancellable dialog and stops polling. The animation and exit timers
// are left as they are.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f.\n\u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f."),anywheresoftware.b4a.keywords.Common.False);
if (_tm_send_request.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// Handles a reply from the server.
public static String  _astreams_newdata(String _buffer) throws Exception{
String _state = "";
String _packed_date = "";
com.b4a.manamsoftware.PersianDate.ManamPersianDate _mpd = null;
String[] _date1 = null;
String _unban_date = "";
String _persian_date = "";
String _str_main = "";
anywheresoftware.b4a.phone.Phone.Email _sendemail = null;
int _msgbox = 0;
String _inf1 = "";
String _inf2 = "";
String[] _split_str = null;
String[] _splitted_str = null;
int _x = 0;
byte _lbupdinf = 0;
_state = "setstatus:State-5";
// An unauthorised reply stops all three timers and hands control to `_iosv`'s AStream_Error.
try { if (_buffer.contains(":UnAuthorize")) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
if (true) return "";
 };
// A State-5 or State-55 status, or LoginState-2, stops every timer and ends in StopForeground plus
// Finish. Only the status markers show a dialog first.
if (_buffer.contains(_state) || _buffer.contains("LoginState-2")) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_buffer.contains(_state)) { 
if (_buffer.contains("setstatus:State-55")) { 
_state = "setstatus:State-55";
 };
// _packed_date is the text after the state marker and "@". When it is not empty, it holds packed
// digits read 1-based as year (1-4), month (5-6), day (7-8), hour (9-10) and minute (11-12).
_packed_date = mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,_state+"@");
_mpd = new com.b4a.manamsoftware.PersianDate.ManamPersianDate();
// Five slots for year, month, day, hour and minute. They stay empty when no packed date follows
// the marker.
_date1 = new String[]{"","","","",""};
_persian_date = "";
if (_packed_date.trim().length()>0) { 
_date1[(int) (0)] = mostCurrent._func._mid(mostCurrent.activityBA,_packed_date,(int) (1),(int) (4));
_date1[(int) (1)] = mostCurrent._func._mid(mostCurrent.activityBA,_packed_date,(int) (5),(int) (2));
_date1[(int) (2)] = mostCurrent._func._mid(mostCurrent.activityBA,_packed_date,(int) (7),(int) (2));
_date1[(int) (3)] = mostCurrent._func._mid(mostCurrent.activityBA,_packed_date,(int) (9),(int) (2));
_date1[(int) (4)] = mostCurrent._func._mid(mostCurrent.activityBA,_packed_date,(int) (11),(int) (2));
// Only year, month and day are converted to a Persian date. Hour and minute are added as text
// later. For "202403151230", the values are 2024, 03, 15, then 12 and 30. A non-numeric part makes
// parseDouble throw, and the outer catch drops the whole reply.
_persian_date = _mpd.GregorianToPersian((int) (Double.parseDouble(_date1[(int) (0)])),(int) (Double.parseDouble(_date1[(int) (1)])),(int) (Double.parseDouble(_date1[(int) (2)])));
 };
// For State-55 the message shows the date plus 4 days, with the same hour and minute, as the unban
// time. Choosing the positive button opens an email intent whose subject includes the trimmed
// username.
if (_state.equalsIgnoreCase("setstatus:State-55")) { 
_unban_date = "";
_str_main = "";
if (_packed_date.trim().length()>0) { 
_unban_date = _mpd.AddDaysToPersianDate(_persian_date,(int) (4))+" \u0633\u0627\u0639\u062a "+_date1[(int) (3)]+":"+_date1[(int) (4)];
_str_main = _persian_date+" \u0633\u0627\u0639\u062a "+(_date1[(int) (3)]+":"+_date1[(int) (4)]);
 };
if (_packed_date.trim().length()>0) { 
_msgbox = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u06a9\u0627\u0646\u062a \u0634\u0645\u0627 \u062f\u0631 \u062a\u0627\u0631\u06cc\u062e "+_str_main+" \u0628\u0647 \u062f\u0644\u06cc\u0644 \u062a\u062e\u0644\u0641 \u062f\u0631 \u0646\u0627\u0645 \u0645\u0633\u062a\u0639\u0627\u0631 \u06cc\u0627 \u0628\u062e\u0634 \u0686\u062a \u0628\u0627\u0632\u06cc \u060c \u0645\u0633\u0640\u062f\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.\n\n"+"\u0637\u06cc 4 \u0631\u0648\u0632 \u0622\u06cc\u0646\u062f\u0647 \u062f\u0631 \u062a\u0627\u0631\u06cc\u062e "+_unban_date+" \u0627\u06a9\u0627\u0646\u062a \u0634\u0645\u0627 \u0645\u062c\u062f\u062f\u0627 \u0641\u0639\u0627\u0644 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.\n"),BA.ObjectToCharSequence("\u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0646 \u0627\u06a9\u0627\u0646\u062a"),"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc","\u0627\u0646\u0635\u0631\u0627\u0641","",(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
if (_msgbox==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
// If no email app can take the intent, the exception is recorded and a non-blocking message is
// shown instead.
try { _sendemail = new anywheresoftware.b4a.phone.Phone.Email();
_sendemail.Subject = "\u067e\u06cc\u06af\u06cc\u0631\u06cc \u0627\u06a9\u0627\u0646\u062a \u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0647 (\u0628\u0627\u0632\u06cc 4\u0628\u0631\u06af \u0622\u0646\u0644\u0627\u06cc\u0646):"+mostCurrent._main._username.trim();
_sendemail.To.Add("support@mail.example");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_sendemail.GetIntent()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0627\u06cc\u0645\u06cc\u0644 \u0641\u0639\u0627\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!\n\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0647 \u0622\u062f\u0631\u0633 \u0632\u06cc\u0631 \u0627\u0631\u0633\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f:\nsupport@mail.example"),BA.ObjectToCharSequence("\u062e\u0637\u0627"),"\u062a\u0627\u06cc\u06cc\u062f","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 }else {
// State-5 with a date shows the date plus 1 day as the unban time, in a single-button dialog.
// State-5 without a date shows a general dialog with the same email option as State-55.
if (_packed_date.trim().length()>0) { 
_msgbox = 0;
_unban_date = _mpd.AddDaysToPersianDate(_persian_date,(int) (1))+" \u0633\u0627\u0639\u062a "+_date1[(int) (3)]+":"+_date1[(int) (4)];
_str_main = _persian_date+" \u0633\u0627\u0639\u062a "+(_date1[(int) (3)]+":"+_date1[(int) (4)]);
_msgbox = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u06a9\u0627\u0646\u062a \u0634\u0645\u0627 \u062f\u0631 \u062a\u0627\u0631\u06cc\u062e "+_str_main+" \u0628\u0647 \u062f\u0644\u06cc\u0644 5 \u0645\u0631\u062a\u0628\u0647 \u062a\u0631\u06a9 \u0628\u0627\u0632\u06cc \u062f\u0631 \u06cc\u06a9 \u0631\u0648\u0632 \u060c \u0645\u0633\u0640\u062f\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.\n\n"+"\u0637\u06cc \u06cc\u06a9 \u0631\u0648\u0632 \u0622\u06cc\u0646\u062f\u0647 \u062f\u0631 \u062a\u0627\u0631\u06cc\u062e "+_unban_date+" \u0627\u06a9\u0627\u0646\u062a \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.\n"),BA.ObjectToCharSequence("\u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0646 \u0627\u06a9\u0627\u0646\u062a"),"\u062a\u0627\u06cc\u06cc\u062f","","",(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
 }else {
_msgbox = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u06a9\u0627\u0646\u062a \u0634\u0645\u0627 \u0628\u0647 \u062f\u0644\u06cc\u0644 \u0639\u062f\u0645 \u0631\u0639\u0627\u06cc\u062a \u0642\u0648\u0627\u0646\u06cc\u0646 \u0628\u0627\u0632\u06cc \u060c \u0645\u0633\u0640\u062f\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.\n"),BA.ObjectToCharSequence("\u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0646 \u0627\u06a9\u0627\u0646\u062a"),"\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc","\u0627\u0646\u0635\u0631\u0627\u0641","",(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
if (_msgbox==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
try { _sendemail = new anywheresoftware.b4a.phone.Phone.Email();
_sendemail.Subject = "\u067e\u06cc\u06af\u06cc\u0631\u06cc \u0627\u06a9\u0627\u0646\u062a \u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0647 (\u0628\u0627\u0632\u06cc 4\u0628\u0631\u06af \u0622\u0646\u0644\u0627\u06cc\u0646):"+mostCurrent._main._username.trim();
_sendemail.To.Add("support@mail.example");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_sendemail.GetIntent()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0627\u06cc\u0645\u06cc\u0644 \u0641\u0639\u0627\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!\n\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0647 \u0622\u062f\u0631\u0633 \u0632\u06cc\u0631 \u0627\u0631\u0633\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f:\nsupport@mail.example"),BA.ObjectToCharSequence("\u062e\u0637\u0627"),"\u062a\u0627\u06cc\u06cc\u062f","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
 };
// The foreground service state is stopped before the screen finishes.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"StopForeground");
mostCurrent._activity.Finish();
if (true) return "";
 };
// State-3 stops all timers and closes the screen without showing a message.
if (_buffer.contains("setstatus:State-3")) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"StopForeground");
mostCurrent._activity.Finish();
if (true) return "";
 };
// This exact reply is ignored. Timers and state stay as they are.
if ((_buffer).equals("Syntax Error.")) { 
if (true) return "";
 };
// Replies are interpreted by which request `_iosv._backup_str` last held. Here it is this user's
// status3 request.
if (mostCurrent._iosv._backup_str.contains("setstatusHashCode"+mostCurrent._main._hashcode+"status3")) { 
// RequsetSend starts the animation and polling and sets the exit interval to 2000 ms. It does not
// enable the exit timer.
if (_buffer.contains("setstatus:RequsetSend")) { 
mostCurrent._tm_exit.setInterval((long) (2000));
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 }else if(_buffer.contains("setstatus:")) { 
_error_change_status = (int) (_error_change_status+1);
if (_error_change_status>=5) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),anywheresoftware.b4a.keywords.Common.False);
_back_btn = anywheresoftware.b4a.keywords.Common.True;
if (_tm_send_request.getEnabled()) { 
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
 };
if (true) return "";
 };
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status3"));
 };
 };
// The same kind of matching for a status2 request. The GetUserList and later branches chain onto
// this check, so they run only when the last request was not status2.
if (mostCurrent._iosv._backup_str.contains("setstatusHashCode"+mostCurrent._main._hashcode+"status2")) { 
if (_buffer.contains("setstatus:RequsetSend")) { 
// The "not found" toast is skipped after Back or when a CPU game is pending. The exit timer is
// enabled either way, with its current interval.
if (_back_btn==anywheresoftware.b4a.keywords.Common.False && _gamebycpu==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u0622\u0646\u0644\u0627\u06cc\u0646\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else if(_buffer.contains("setstatus:State-2")) { 
_exit_need = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._tm_exit.setInterval((long) (8000));
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 }else {
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
 };
}else if(_buffer.contains("GetUserList:State-3")) { 
if (_back_btn) { 
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
 }else if(_get_list_counter>=_try_start_real_game) { 
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
_gamebycpu = anywheresoftware.b4a.keywords.Common.True;
 }else {
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
}else if(_buffer.contains("GetUserList:")) { 
if (_back_btn) { 
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_x = _buffer.indexOf(":");
// `_mid` counts from 1, so x+2 is the first character after the colon. For "GetUserList:A.B", x is
// 11, the start is 13 and the length is 15-12 = 3, which gives "A.B". The text is then split at
// each '.'.
_str_main = mostCurrent._func._mid(mostCurrent.activityBA,_buffer,(int) (_x+2),(int) (_buffer.length()-(_x+1)));
_split_str = new String[]{""};
_split_str = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
// The list is created on the first reply and cleared on later ones, so each reply replaces the
// previous candidates.
if (mostCurrent._user_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._user_list.Initialize();
 }else {
mostCurrent._user_list.Clear();
 };
mostCurrent._user_list.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_split_str));
if (mostCurrent._user_list.getSize()==0) { 
if (_get_list_counter>=_try_start_real_game) { 
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
_gamebycpu = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 }else {
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
 };
// Picks a random index below the list size and removes that entry, so a later retry never asks the
// same candidate again. The USID: value inside the entry becomes the cc request target.
_random_select_user = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),mostCurrent._user_list.getSize());
_inf1 = BA.ObjectToString(mostCurrent._user_list.Get(_random_select_user));
mostCurrent._user_list.RemoveAt(_random_select_user);
_inf2 = mostCurrent._func._custompm2(mostCurrent.activityBA,_inf1,"USID:");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u06a9\u0627\u0631\u0628\u0631..."),anywheresoftware.b4a.keywords.Common.True);
_cc_userid = _inf2;
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ccHashCode"+mostCurrent._main._hashcode+"userid"+_inf2));
}else if(_buffer.contains("cc:State-1") || _buffer.contains("cc:State-3") || _buffer.contains("cc:State-5") || _buffer.contains("cc:State-6") || _buffer.contains("cc:State-8")) { 
if (_back_btn) { 
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status2"));
if (true) return "";
 };
if (mostCurrent._user_list.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_random_select_user = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),mostCurrent._user_list.getSize());
_inf1 = BA.ObjectToString(mostCurrent._user_list.Get(_random_select_user));
mostCurrent._user_list.RemoveAt(_random_select_user);
_inf2 = mostCurrent._func._custompm2(mostCurrent.activityBA,_inf1,"USID:");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u06a9\u0627\u0631\u0628\u0631..."),anywheresoftware.b4a.keywords.Common.True);
_cc_userid = _inf2;
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ccHashCode"+mostCurrent._main._hashcode+"userid"+_inf2));
}else if(_buffer.contains("ChatInf:")) { 
// Copies the values between the ActiveChat:, ActiveChatStamp:, Now: and Credit: markers into
// `_form2` fields. The first and last are parsed as numbers, and a non-numeric value is dropped by
// the outer catch.
mostCurrent._form2._av_ct = (byte) (Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"ActiveChat:","ActiveChatStamp:")));
mostCurrent._form2._av_ct_sm = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"ActiveChatStamp:","Now:");
mostCurrent._form2._av_ct_sm_nw = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"Now:","Credit:");
mostCurrent._form2._cr = (int) (Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"Credit:")));
}else if(_buffer.contains("cc:USID:")) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request_boolean = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"cc:");
_splitted_str = new String[]{""};
_splitted_str = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_state);
// First:1 makes this side "Server" and First:0 makes it "Client". Any other value leaves
// `_main._server` unchanged.
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_splitted_str[(int) (0)],"First:")).equals("1")) { 
mostCurrent._main._server = "Server";
 };
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_splitted_str[(int) (0)],"First:")).equals("0")) { 
mostCurrent._main._server = "Client";
 };
mostCurrent._main._gameid = (long) (Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (0)],"GameID:","First:")));
mostCurrent._main._userid = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (0)],"USID:","USName:");
mostCurrent._form2._lname_text = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (0)],"NkName:","Level:");
mostCurrent._form2._level_text = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (0)],"Level:","City:");
mostCurrent._form2._extra_text = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (0)],"extra:","GameID:");
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_splitted_str[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"StopForeground");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 }else if(_buffer.contains("MyInfo:USName:")) { 
// Randomly decides who starts the game against the CPU.
_lbupdinf = (byte) (anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (4))+1);
// Rnd(0,4)+1 gives 1 to 4, so 2 or 4 makes this side "Server" and 1 or 3 makes it "Client".
if (_lbupdinf%2==0) { 
mostCurrent._main._server = "Server";
 }else {
mostCurrent._main._server = "Client";
 };
mostCurrent._main._userid = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"USID:","\\.");
mostCurrent._form2._lname_text = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"NkName:","Level:");
mostCurrent._form2._level_text = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"Level:","City:");
mostCurrent._form2._lname2_text = "CPU";
mostCurrent._form2._level2_text = "500";
mostCurrent._main._form_active = "Form1";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"StopForeground");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return "";
}
return "";
}
/**
 * Shows a blocking message, releases the keep-alive wake state, stops the foreground state and the
 * `_iosv` service, then closes the screen.
 */
public static String  _fullcapacity() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0634\u0645\u0627 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f \u0648 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0633\u0631\u0648\u0631 \u0645\u0634\u063a\u0648\u0644 \u0627\u0633\u062a \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."),BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631"),"\u062a\u0627\u06cc\u06cc\u062f","","",(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_pws.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"StopForeground");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._iosv.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _gif_timer_tick() throws Exception{
// The timer is stopped, moved to the next frame and started again with that frame's own delay. For
// a 3-frame GIF the shown frames go 0, 1, 2, 0.
try { mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_frame_current = (int) (_frame_current+1);
if (_frame_current>=mostCurrent._gif.getFrameCount()) { 
_frame_current = (int) (0);
 };
mostCurrent._gif_timer.setInterval((long) (mostCurrent._gif.Delay(_frame_current)));
mostCurrent._gif_show.setBitmap(mostCurrent._gif.Frame(_frame_current));
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			// A failure while stepping frames is recorded and the timer stays stopped, which
			// freezes the animation.
			processBA.setLastException(e); };
return "";
}
/**
 * Resends the status3 request for this screen, the same request that _activity_resume sends.
 */
public static String  _recon() throws Exception{
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status3"));
return "";
}
// Shrinks the label's text size until its text fits in the given width.
public static String  _settextsize(anywheresoftware.b4a.objects.LabelWrapper _lbl,int _mw) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
float _x1 = 0f;
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf.setObject((android.graphics.Typeface)(_lbl.getTypeface()));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize((android.view.View)(mostCurrent._activity.getObject()));
// Measures with a canvas on the activity view, using the label's typeface and current size, and
// lowers the size by 1 per step. For example, at size 19 a 520 px width against a limit of 500
// drops to 18 and is measured again.
_x1 = (float) (_cvs.MeasureStringWidth(_lbl.getText(),_tf.getObject(),_lbl.getTextSize()));
while ((int) _x1>_mw) {
_lbl.setTextSize((float) (_lbl.getTextSize()-1));
_x1 = (float) (_cvs.MeasureStringWidth(_lbl.getText(),_tf.getObject(),_lbl.getTextSize()));
 }
;
return "";
}
public static String  _tm_exit_tick() throws Exception{
// Acts only while the timer is still enabled, then stops all three timers, so each arming gives at
// most one outcome.
if (mostCurrent._tm_exit.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gif_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// After State-2, raises AStream_Error on `_iosv`. With a CPU game pending, sends a MyInfo request
// whose reply starts the game. Otherwise it stops the foreground state and closes the screen.
if (_exit_need==anywheresoftware.b4a.keywords.Common.True) { 
_exit_need = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
 }else if(_gamebycpu==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"MyInfoHashCode"+mostCurrent._main._hashcode));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"StopForeground");
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _tm_send_request_tick() throws Exception{
// Works as a one-shot timer. It turns itself off and marks that polling has started, so a resume
// will not restart it. Only reply handlers enable it again.
try { _tm_send_request.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm_send_request_boolean = anywheresoftware.b4a.keywords.Common.True;
// After Back no list request is sent, but the timer stays off and the flag stays set.
if (_back_btn==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";
 };
mostCurrent._iosv._act_name = getObject();
// Each list request increases `_get_list_counter`, which the reply handlers compare with
// `_try_start_real_game` to decide when to fall back to a CPU game.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"GetUserListHashCode"+mostCurrent._main._hashcode+"p11count100state1"));
_get_list_counter = (int) (_get_list_counter+1);
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
return "";
}
}
