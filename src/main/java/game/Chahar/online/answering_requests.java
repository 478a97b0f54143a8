/*
 * Shows the entries of the static _user_list as two-column cards in a scroll view, sends the
 * user's answer for a tapped card to the server, and handles incoming game requests with a
 * three-button custom dialog that rejects by itself after 15 seconds. The Android lifecycle
 * methods create processBA once per process and wait until the layout has a size. They then raise
 * globals, activity_create and activity_resume by name, so the static underscore subs run against
 * mostCurrent. Messages passed to _astreams_newdata are routed by substring, and the first
 * matching branch returns. Static flags (_send_block_and_reject_request,
 * _request_delete_user_of_blocke, _wait_for_start_game) and _block_userid carry state from the tap
 * handlers to those replies, and _globals resets them each time an instance finishes its first
 * layout.
 */
package game.Chahar.online;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.phone.Phone;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget;
import uk.co.martinpearman.b4a.squareup.picasso.Picasso;

/**
 * An Activity that also implements B4AActivity. Most state is static, so it survives when Android
 * replaces one instance with another, and the static event subs reach the live views only through
 * mostCurrent.
 */
public class answering_requests extends Activity implements B4AActivity{
	/**
	 * Read in onCreate: fullScreen sets FLAG_FULLSCREEN on the window, and includeTitle false
	 * requests FEATURE_NO_TITLE.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. onPause sets it, onCreate
     * finishes that instance if a newer one is created, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause only logs and raises activity_pause; it leaves processBA unpaused and
     * mostCurrent set. Nothing in this class sets it.
     */
    public static boolean dontPause;
    /**
     * The instance that is currently resumed. Set in onCreate and onResume, cleared by a real
     * pause, so static subs that dereference it only work while an instance is in front.
     */
    public static answering_requests mostCurrent;
	/**
	 * Created by the first onCreate in the process and kept afterwards; every event, hook and sub
	 * lookup in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Reset to false by each onCreate and set to true by WaitForLayout once the layout has a
	 * width, which stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time argument; it becomes false after the first
	 * creation and stays false for the rest of the process.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;
    /**
     * Null until addMenuItem is first called; onCreateOptionsMenu returns false for a null list,
     * so no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else, so WaitForLayout and afterFirstLayout can tell whether this
        // instance is still the current one.
        mostCurrent = this;
		// Only the first creation in the process builds processBA, loads its subs and sets the
		// device scale. Later creations reuse it and instead finish any older instance still held
		// in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.answering_requests");
			
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check p != this keeps an instance from finishing itself when the weak reference
			// points back to it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (answering_requests).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView on Android, so both window
		// changes come before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
		// Drops the previous activity's BA; afterFirstLayout publishes a new weak reference once
		// the layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted with a 5 ms delay only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
	 * to the measured size and calls afterFirstLayout. It stops early if layout already completed
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writes the measured height and width into the layout params, so later
			// percentage-based sizes are computed against a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Returns at once for an instance that is no longer current. Otherwise it builds the
	 * activity-level BA, publishes it through sharedProcessBA, resets ViewWrapper.lastId and wraps
	 * the activity before any event is raised, so the subs can add views.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.answering_requests");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE on every creation, and then
        // the activity wrapper is reinitialised for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.answering_requests", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then globals. _globals creates the scroll view, bitmap and
        // dialog wrappers that _activity_create uses, so raising activity_create first would
        // dereference null fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (answering_requests) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received the true value, so the first creation in
		// the process sees firsttime true.
		isFirst = false;
		// activity_create can finish this instance or let another take over, so the current
		// instance is checked again before it is unpaused and resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (answering_requests) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 or later; any
        // reflection failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
            
        }
	}
	/**
	 * Items are appended in call order, and onCreateOptionsMenu adds them to the menu in that same
	 * order.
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
            // The action-bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick sub exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the menu completely, and the menuItems list is then
		// ignored.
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
                    // Items marked addToBar are shown in the action bar when there is room, set
                    // through reflection on API 11 or later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click raises "<name>_click" in lower
			// case whatever the case of the stored name.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home item is handled here and raised as activity_actionbarhomeclick; other items go
    // to their own click listeners or to the superclass.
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
    // The hook runs for its side effects; the method returns true whatever the hook returns, so
    // the menu is still shown.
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
       // The focus event is raised only when a matching sub exists, and it receives the new focus
       // state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Wraps one menu item's lowercased event name. A click raises "<name>_click" with the item
	 * title as sender and returns true to consume the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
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
     * Returns the class object that other modules receive when this activity is named, for example
     * as _iosv._act_name.
     */
    public static Class<?> getObject() {
		return answering_requests.class;
	}
    /**
     * Null until the first key event; the result of subExists is then cached for the lifetime of
     * this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before any activity_keypress handling.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // When activity_keypress exists, Back on API 18 or later is consumed at once and
            // handled on a later message-loop turn. Other keys are handled synchronously and fall
            // through to the superclass only when runDirectly returns false.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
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
    /**
     * Raises activity_keypress for one key code, either directly or from the handler queue through
     * run().
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) or true consumes the key. A false result for Back
			// finishes the activity. Example: Back with no game dialog open makes
			// _activity_keypress call Finish and return False, so this branch calls finish() and
			// returns true.
			if (res == null || res == true)
				return true;
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
       
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Mirrors onKeyDown for key release: hook first, then a cached activity_keyup lookup,
		// where a null or true result consumes the key.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips all pause handling when activity creation has not reached afterFirstLayout
        // (_activity still null) or when this instance is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before activity_pause is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (answering_requests) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (answering_requests) Pause event (activity is not paused). **");
        if (answering_requests.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks processBA paused and clears mostCurrent, so ResumeMessage and the
        // static subs ignore this instance until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that a newly created instance
        // can finish it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that a destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before the resume event, which goes through mostCurrent.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On first creation activityBA is still null and afterFirstLayout raises activity_resume
        // itself; later resumes post a ResumeMessage to the handler.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed instance weakly. When it runs it does nothing if another instance has
     * become current or the activity paused in between; otherwise it unpauses processBA and raises
     * activity_resume.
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
            BA.LogInfo("** Activity (answering_requests) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the result first; the hook gets only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and replaces every per-instance wrapper
		// field with a new, uninitialised one.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // grantResults is read at the same index as permissions, so both arrays are walked in step.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        // One event is raised per permission, with a true or false flag.
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) 
           o = new Object[] {permissions[i], true};
        else
           o = new Object[] {permissions[i], false};
        // Each event is raised through raiseEventFromDifferentThread, with the permission name and
        // its granted flag as arguments.
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

/**
 * Calls initializeProcessGlobals on the class named "<package>.main" through reflection. Any
 * failure, including a missing class or method, is wrapped in a RuntimeException and rethrown from
 * activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Name of the requester being answered; set by _select_friend_click and _show_request_start_game,
 * and shown in the auto-reject toast.
 */
public static String _str_name = "";
/**
 * User id of the request being answered. It is sent in the SetBlockUser and ResReqFreind messages,
 * and _astreams_newdata removes the _user_list entry whose USID matches it.
 */
public static String _block_userid = "";
/**
 * True from choosing reject-and-block in _select_friend_click until a ResReqFreind or SetBlockUser
 * reply is processed. It decides whether a RequsetSend reply triggers the block message and
 * whether SetBlockUser replies remove the list entry.
 */
public static boolean _send_block_and_reject_request = false;
/**
 * Set when a card is tapped and cleared once the answer's reply removes the entry; while it is
 * set, _activity_resume shows the progress dialog again.
 */
public static boolean _request_delete_user_of_blocke = false;
/**
 * Scroll position saved when a card is tapped, restored after the list is rebuilt without the
 * answered entry.
 */
public static int _scroll_position = 0;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _yekan = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
/**
 * Rows completed by _add_to_scroll; _ilastrecord2 counts cards in the current row and is 0 or 1
 * between cards.
 */
public static int _ilastrecord = 0;
public static int _ilastrecord2 = 0;
/**
 * Card background, default avatar and accept button image, decoded once in _activity_create and
 * shared by every card.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp3 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
/**
 * Custom dialog used for game requests; its back panel being visible is treated as a game request
 * dialog being open.
 */
public custommsgbox _mymsgbox = null;
/**
 * Fires once, 15 seconds after a game request dialog is shown, and rejects the request if it has
 * not been answered.
 */
public anywheresoftware.b4a.objects.Timer _send_res_game_req_timer = null;
public anywheresoftware.b4a.objects.Timer _recive_res_game_req_timer = null;
/**
 * Static list of request records as strings. _process_globals creates it, _add_to_scroll reads it,
 * and answered entries are removed from it.
 */
public static anywheresoftware.b4a.objects.collections.List _user_list = null;
public anywheresoftware.b4a.objects.Timer _tm_exit = null;
public static String _request_username = "";
public static byte _receive_information_number = 0;
/**
 * While true, _show_request_start_game shows no dialog; the game-accepted branch sets it back to
 * false.
 */
public static boolean _back_btn = false;
/**
 * True from sending an answer to a game request until the reply is handled. Queued requests are
 * not shown while it is set, and _activity_resume reshows the progress dialog.
 */
public static boolean _wait_for_start_game = false;
/**
 * Queue of raw game request messages in arrival order; the head is shown, and entries are removed
 * by matching GameID.
 */
public anywheresoftware.b4a.objects.collections.List _list_requests_start_game = null;
/**
 * While true, a Cancelled message for the current game neither hides the progress dialog nor
 * removes the request.
 */
public static boolean _wait_for_recive_request_result = false;
public static boolean _run_act = false;
/**
 * Other modules of the program, reached through mostCurrent to read and write their fields, such
 * as _main._gameid and the form2 display texts.
 */
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
public game.Chahar.online.menu _menu = null;
public game.Chahar.online.form2 _form2 = null;
public game.Chahar.online.online _online = null;
public game.Chahar.online.lock_screen_act _lock_screen_act = null;
public game.Chahar.online.help_form _help_form = null;
public game.Chahar.online.admin_message _admin_message = null;
public game.Chahar.online.top_user _top_user = null;
public game.Chahar.online.friends _friends = null;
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
 * Runs through the activity_create event after _globals, so every wrapper it initialises already
 * exists. It records this activity in _iosv, builds the title label and scroll view, decodes the
 * shared bitmaps and starts filling the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
		anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
mostCurrent._iosv._last_run_activity = "answering_requests";
mostCurrent._iosv._act_name = answering_requests.getObject();
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
mostCurrent._yekan = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("koodak.ttf"));
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setTypeface(mostCurrent._yekan.getObject());
_label1.setText(BA.ObjectToCharSequence("\u0644\u06cc\u0633\u062a \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc"));
_label1.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_label1.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"title_bar.png").getObject()));
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_label1.setTextSize((float) (22));
// The label is added at 100% width by 10% height and then shrunk to its text height plus 2% of the
// height. Example on a 1000x2000 px screen: the text measures 60 px, so the label becomes 60 + 40
// = 100 px high, and the scroll view below it starts at 100 with a height of 2000 - 100 = 1900.
mostCurrent._activity.AddView((android.view.View)(_label1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Fit the title bar to its text plus some padding
_label1.setHeight((int) (new StringUtils().MeasureMultilineTextHeight(_label1.getObject(),BA.ObjectToCharSequence(_label1.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
_label1.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// The scroll panel starts at height 0; _add_to_scroll grows it after each card it adds.
mostCurrent._scrollview1.Initialize2(mostCurrent.activityBA,(int) (0),"ScrollView1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview1.getObject()),(int) (0),_label1.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_label1.getHeight()));
// Each bitmap is decoded by InitializeSample near the given sizes. The card background is sampled
// at 46% by 20% of the width, the default avatar at an 18% square and the accept image at 15% by
// 6%.
mostCurrent._bmp1.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stick.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._bmp2.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatars/0.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA));
mostCurrent._bmp3.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"answering.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA));
// Returns as soon as _add_to_scroll first yields, so the cards appear after activity_create has
// finished.
_add_to_scroll();
return "";
}
/**
 * Nothing is saved on pause; the state this activity needs is kept in static fields.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Back while the game request dialog is visible closes it, sends a reject and consumes the key.
 * Back with no dialog finishes the activity and returns False, which makes runDirectly call
 * finish() as well. Any other key returns False and goes on to the superclass.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) { 
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._activity.Finish();
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_resume() throws Exception{
// When _iosv._recon is true, a non-cancellable progress dialog is shown and the checks below are
// skipped.
if (mostCurrent._iosv._recon==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f.\n\u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Shows the progress dialog again while a request answer or a game request answer is still waiting
// for its reply.
if(_request_delete_user_of_blocke==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u067e\u0627\u0633\u062e \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc"),anywheresoftware.b4a.keywords.Common.False);
 };
if(_wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * The resumable sub starts with a null parent and runs until its first Sleep. With i = 0 it yields
 * before adding any card, so callers return to an empty panel and the cards are added on later
 * message-loop turns.
 */
public static void  _add_to_scroll() throws Exception{
ResumableSub_add_to_scroll rsub = new ResumableSub_add_to_scroll(null);
rsub.resume(processBA, null);
}
/**
 * A state machine for the list-building loop. Each switch case is one step, and the fields keep
 * the loop's locals across each Sleep. State 47 tests the loop bound, states 3 to 45 build one
 * card, 48 increments _i, 46 hides the progress dialog and -1 ends the sub.
 */
public static class ResumableSub_add_to_scroll extends BA.ResumableSub {
public ResumableSub_add_to_scroll(game.Chahar.online.answering_requests parent) {
this.parent = parent;
}
game.Chahar.online.answering_requests parent;
int step16;
int limit16;
String _user_data = "";
Picasso _picasso = null;
DefaultTarget _target1 = null;
String _extra = "";
PanelWrapper _panel_clip = null;
LabelWrapper _name = null;
LabelWrapper _level = null;
ImageViewWrapper _bplay = null;
ImageViewWrapper _icon = null;
ImageViewWrapper _frame = null;
int _w = 0;
int _h = 0;
int _tp = 0;
int _i = 0;
String _lft = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_user_data = "";
_picasso = new uk.co.martinpearman.b4a.squareup.picasso.Picasso();
_target1 = new uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget();
_extra = "";
// Clears existing cards and both counters, so each rebuild starts from an empty panel at the first
// row.
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_ilastrecord = (int) (0);
_ilastrecord2 = (int) (0);
_panel_clip = new anywheresoftware.b4a.objects.PanelWrapper();
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_level = new anywheresoftware.b4a.objects.LabelWrapper();
_bplay = new anywheresoftware.b4a.objects.ImageViewWrapper();
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_frame = new anywheresoftware.b4a.objects.ImageViewWrapper();
_w = 0;
_h = 0;
_tp = 0;
// The first row starts 10 dip below the top of the scroll panel.
_tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_i = 0;
mostCurrent._scrollview1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (true) break;

case 1:
this.state = 46;
step16 = 1;
// For an empty list limit16 is -1, so state 47 goes straight to 46: the dialog is hidden and the
// panel stays empty.
limit16 = (int) (_user_list.getSize()-1);
_i = (int) (0) ;
this.state = 47;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
// Yield to the UI every four items
this.state = 9;
// With ten entries the sub yields before items 0, 4 and 8; Sleep(0) returns here through state 49
// on a later message-loop turn.
if (_i%4==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 49;
return;
case 49:
this.state = 9;
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
// Two cards per row: first one on the right, second on the left
this.state = 17;
// Each card is 46% wide, so the columns cover 2% to 48% and 52% to 98% of the width. _lft holds
// the left edge as a number string, which is parsed back to an int when the card is added.
if (_ilastrecord2==0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 17;
_lft = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (52),mostCurrent.activityBA));
 if (true) break;

case 14:
this.state = 17;
_lft = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA));
 if (true) break;

case 17:
this.state = 18;
_user_data = BA.ObjectToString(_user_list.Get(_i));
// Initialize makes a new view on every pass, so the wrapper fields point at the newest card while
// the earlier views stay in the panel. The event name select_friend makes a tap on the card raise
// _select_friend_click.
_panel_clip.Initialize(mostCurrent.activityBA,"select_friend");
// The card is 46% of the width wide and 16% of the width high, so it keeps the same aspect ratio
// on every screen height.
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_panel_clip.getObject()),(int)(Double.parseDouble(_lft)),_tp,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA));
_frame.Initialize(mostCurrent.activityBA,"");
_frame.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_frame.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp1.getObject()));
// The frame is added after the card is placed, so the card's width and height are already known
// and the frame covers the whole card.
_panel_clip.AddView((android.view.View)(_frame.getObject()),(int) (0),(int) (0),_panel_clip.getWidth(),_panel_clip.getHeight());
_name.Initialize(mostCurrent.activityBA,"");
_level.Initialize(mostCurrent.activityBA,"");
_name.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_level.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_name.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_level.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Name, level and extra are read from the record with _custompm, each between two field markers;
// the level text gets a fixed prefix.
_name.setText(BA.ObjectToCharSequence(mostCurrent._func._custompm(mostCurrent.activityBA,_user_data,"NkName:","Level:")));
// The tag is the USID value, a colon and the name text, which _select_friend_click splits on ":".
_panel_clip.setTag((Object)(mostCurrent._func._custompm2(mostCurrent.activityBA,_user_data,"USID:")+":"+_name.getText()));
_level.setText(BA.ObjectToCharSequence("\u0633\u0637\u062d \u06a9\u0644 : "+mostCurrent._func._custompm(mostCurrent.activityBA,_user_data,"Level:","City:")));
_extra = mostCurrent._func._custompm(mostCurrent.activityBA,_user_data,"extra:","USID:");
_name.setTypeface(mostCurrent._yekan.getObject());
_name.setTextSize((float) (16));
_level.setTypeface(mostCurrent._yekan.getObject());
_level.setTextSize((float) (16));
// The avatar view raises user_info events and carries the bare USID as its tag. It sits 14% of the
// width from the card's right edge, 1.5% from the top, as a 13% square.
_icon.Initialize(mostCurrent.activityBA,"user_info");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_icon.setTag((Object)(mostCurrent._func._custompm2(mostCurrent.activityBA,_user_data,"USID:")));
_panel_clip.AddView((android.view.View)(_icon.getObject()),(int) (_panel_clip.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA));
_icon.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp2.getObject()));
 if (true) break;

case 18:
// Keep the default avatar when no usable picture id is given
this.state = 35;
// The first character of extra is taken with _mid(extra, 1, 1) and compared with "!".
if (_extra==null || _extra.trim().length()==0 || _extra.toLowerCase().equals("null") || mostCurrent._func._mid(mostCurrent.activityBA,_extra,(int) (1),(int) (1)).equals("!") || _extra.equals("X") || _extra.equals("XX")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 35;
 if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
// Ids 1..44 are bundled avatars, anything else is loaded from the server
this.state = 34;
// Example: extra "7" loads avatars/7.png from the assets, sampled at a 16% square; "45" or "abc"
// takes the remote-image branch instead.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_extra) && Double.parseDouble(_extra)>=1 && Double.parseDouble(_extra)<=44) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 34;
_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatars/"+_extra+".png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)).getObject()));
 if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
// _picasso is created new each time the sub starts and is initialised only the first time a card
// needs a remote image during that run.
if (_picasso.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_picasso.Initialize(processBA);
 if (true) break;

case 33:
this.state = 34;
// One DefaultTarget is reused and bound to the current avatar view before each fetch; its
// "Target1" events reach _target1_success with that image view.
_target1.Initialize(processBA,"Target1",_icon.getObject());
_picasso.LoadUrl("http://avatars.example/account_tools/app1/account_picture/"+_extra+".jpg").Fetch(_target1.getObject());
 if (true) break;

case 34:
this.state = 35;
 if (true) break;

case 35:
this.state = 36;
// The name sits at 1%,1% and is 30% by 4% of the width; the level is added directly below it at
// the same size.
_panel_clip.AddView((android.view.View)(_name.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA));
_panel_clip.AddView((android.view.View)(_level.getObject()),_name.getLeft(),(int) (_name.getTop()+_name.getHeight()),_name.getWidth(),_name.getHeight());
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),mostCurrent.activityBA);
 if (true) break;

case 36:
this.state = 41;
if (_h==0) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 41;
// Computed only for the first card and reused after that. Example: on a 1000 px wide screen (300 -
// 175) / 2 = 62.5, stored as 62, which centres the 17.5%-wide accept image inside a 30%-wide span.
_h = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA)-_w)/(double)2);
 if (true) break;

case 41:
this.state = 42;
// A new view for the accept image, with the same select_friend event as the card, so a tap on
// either goes to the same handler.
_icon.Initialize(mostCurrent.activityBA,"select_friend");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_icon.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp3.getObject()));
_icon.setTag(_panel_clip.getTag());
_panel_clip.AddView((android.view.View)(_icon.getObject()),_h,(int) (_level.getTop()+_level.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA));
// Counts the card in the current row; a count of 2 closes the row.
_ilastrecord2 = (int) (_ilastrecord2+1);
 if (true) break;

case 42:
this.state = 45;
if (_ilastrecord2==2) { 
this.state = 44;
}if (true) break;

case 44:
// Row is full, move down to the next one
this.state = 45;
// Example: 1000 px width and density 2 give a 160 px card and 20 px gaps, so _tp moves from 20 to
// 200 for the second row.
_tp = (int) (_tp+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_ilastrecord2 = (int) (0);
_ilastrecord = (int) (_ilastrecord+1);
 if (true) break;

case 45:
this.state = 48;
// Runs after every card, so the scrollable height tracks the bottom of the newest card plus 10 dip
// while the list is still growing.
mostCurrent._scrollview1.getPanel().setHeight((int) (_panel_clip.getTop()+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 if (true) break;

case 46:
this.state = -1;
// Hides the progress dialog that the answer flows show, once the last card has been added.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 47:
this.state = 46;
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 3;
if (true) break;

case 48:
this.state = 47;
_i = ((int)(0 + _i + step16)) ;
if (true) break;
}
} 
}
}
public static String  _astream_error() throws Exception{
// A non-cancellable progress dialog is shown; nothing in this method hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f.\n\u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Tests are made in a fixed order and most branches return, so a body that matches several
 * patterns is handled only by the first one. Changing the order changes which reply wins.
 */
public static String  _astreams_newdata(String _body) throws Exception{
String[] _user_information = null;
String _str = "";
int _i = 0;
// ":UnAuthorize" is passed on to the AStream_Error sub of _iosv, and no other handling runs.
if (_body.indexOf(":UnAuthorize")>-1) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
 }else {
// Incoming game request
if (_body.contains("cwc:USID:")) { 
// Every incoming game request is queued. It is shown at once only when no game dialog is open and
// no answer is pending; otherwise it waits until _delete_request shows the head of the queue.
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._list_requests_start_game.Initialize();
 };
mostCurrent._list_requests_start_game.Add((Object)(_body));
if ((mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) || _wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
_show_request_start_game(_body);
 };
if (true) return "";
 };
// The reply to a game request's block only hides the dialog. After a friend request's reject and
// block, it goes on below and removes the answered request.
if (_send_block_and_reject_request==anywheresoftware.b4a.keywords.Common.False && ((_body.contains("SetBlockUser:added")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("SetBlockUser:State-3")==anywheresoftware.b4a.keywords.Common.True))) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
// Only a cancellation for the current _main._gameid counts. Unless a result is awaited, it hides
// the progress dialog and drops that request from the queue, which then shows the next one.
if (_body.contains("rescwwc:GameID:"+BA.NumberToString(mostCurrent._main._gameid)+".Cancelled")) { 
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
 };
if (true) return "";
 };
if (_body.contains("ChatInf:")) { 
// The ChatInf fields are parsed with Double.parseDouble, so a non-numeric ActiveChat or Credit
// value throws NumberFormatException, and form2 is left with only the fields set before that.
mostCurrent._form2._av_ct /*byte*/  = (byte) (Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_body,"ActiveChat:","ActiveChatStamp:")));
mostCurrent._form2._av_ct_sm /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_body,"ActiveChatStamp:","Now:");
mostCurrent._form2._av_ct_sm_nw /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_body,"Now:","Credit:");
mostCurrent._form2._cr /*int*/  = (int) (Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_body,"Credit:")));
if (true) return "";
 };
// Game accepted: read both players and open the game form
if (_body.contains("rescwwc:USID:")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The text after "rescwwc:" is split on literal dots: part 0 holds this player's fields with the
// First flag, part 1 holds the opponent's. "1" makes this side Server and "0" makes it Client. Any
// other value leaves _main._server as it was, and the branch below follows that earlier value.
_str = mostCurrent._func._custompm2(mostCurrent.activityBA,_body,"rescwwc:");
_user_information = new String[(int) (2)];
java.util.Arrays.fill(_user_information,"");
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str);
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("1")) { 
mostCurrent._main._server /*String*/  = "Server";
 };
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("0")) { 
mostCurrent._main._server /*String*/  = "Client";
 };
// GameID is parsed as a double and then truncated to long.
mostCurrent._main._gameid /*long*/  = (long) (Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:","First:")));
mostCurrent._main._userid /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
mostCurrent._form2._lname_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
mostCurrent._form2._level_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"Level:","City:");
mostCurrent._form2._extra_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"extra:","GameID:");
// All three timers are stopped before switching forms, so the 15 second auto-reject cannot send a
// reject after the game has started.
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
if ((mostCurrent._main._server /*String*/ .equals("Server"))) { 
mostCurrent._main._userid_oponent /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
mostCurrent._main._form_active /*String*/  = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
// Form2 is started and this activity finished, so Back from the game does not return to the
// request list.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
if ((mostCurrent._main._server /*String*/ .equals("Client"))) { 
mostCurrent._main._userid_oponent /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text /*String*/  = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
mostCurrent._main._form_active /*String*/  = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
 };
// State-1 also shows a toast; both State-1 and State-3 hide the progress dialog and remove the
// current game request from the queue.
if ((_body.contains("rescwwc:State-1")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("rescwwc:State-3")==anywheresoftware.b4a.keywords.Common.True)) { 
if (_body.contains("rescwwc:State-1")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0632\u0645\u0627\u0646 \u067e\u0627\u0633\u062e \u0628\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u062a\u0645\u0627\u0645 \u0634\u062f\u0647 \u0628\u0648\u062f."),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
if (true) return "";
 };
// This reply is ignored without any other effect.
if((_body).equals("Syntax Error.")) { 
if (true) return "";
 };
// Friend request rejected, now block the user as well
if(_send_block_and_reject_request==anywheresoftware.b4a.keywords.Common.True && _body.contains("ResReqFreind:RequsetSend")) { 
// The activity is recorded in _iosv before the follow-up block message is queued.
mostCurrent._iosv._act_name = answering_requests.getObject();
// The block request is sent only after the server confirms the reject. Its reply comes back as a
// SetBlockUser message, which removes the request below.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid);
// Returning here keeps the RequsetSend reply from removing the entry; the SetBlockUser reply does
// that.
if (true) return "";
 };
if(_body.contains("ResReqFreind:State-6")==anywheresoftware.b4a.keywords.Common.True) { 
// After the toast, control falls through to the check below, which lists State-6 and State-8, so
// the entry is still removed.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0634\u0645\u0627 \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0631\u0627 \u0628\u0644\u0627\u06a9 \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f.\n\u0627\u0628\u062a\u062f\u0627 \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0631\u0627 \u0627\u0632 \u0644\u06cc\u0633\u062a \u0628\u0644\u0627\u06a9 \u0634\u062f\u0647 \u0647\u0627 \u062d\u0630\u0641 \u06a9\u0646\u06cc\u062f."),anywheresoftware.b4a.keywords.Common.True);
 };
if(_body.contains("ResReqFreind:State-8")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0634\u0645\u0627 \u0631\u0627 \u0628\u0644\u0627\u06a9 \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a."),anywheresoftware.b4a.keywords.Common.False);
 };
// Only these replies go on to remove the answered entry. Any other body returns here, and "You
// Must Be Login." first sends the user to main and finishes this activity.
if ((_body.contains("SetBlockUser:State-3")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("SetBlockUser:added")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("ResReqFreind:State-3")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("ResReqFreind:RequsetSend")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("ResReqFreind:State-6")==anywheresoftware.b4a.keywords.Common.True) || (_body.contains("ResReqFreind:State-8")==anywheresoftware.b4a.keywords.Common.True)) { 
 }else {
if ((_body).equals("You Must Be Login.")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f. \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u0644\u0627\u06af\u06cc\u0646 \u06a9\u0646\u06cc\u062f."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
 };
if (true) return "";
 };
// The answered request is removed from the list
_send_block_and_reject_request = anywheresoftware.b4a.keywords.Common.False;
// Both flags are cleared before the removal, so later SetBlockUser replies take the earlier branch
// that only hides the dialog.
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
{
final int step85 = 1;
final int limit85 = (int) (_user_list.getSize()-1);
// Only the first entry whose USID equals _block_userid is removed, because the loop breaks after
// RemoveAt; the loop ends without change if none matches.
for (_i = (int) (0); (step85 > 0 && _i <= limit85) || (step85 < 0 && _i >= limit85); _i += step85) {
_str = BA.ObjectToString(_user_list.Get(_i));
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_str,"USID:").equals(_block_userid)) { 
_user_list.RemoveAt(_i);
if (true) break;
 };
 }
};
// With no entries left the panel is cleared and the activity finishes, unless a game request
// dialog is open, in which case it stays to let that request be answered.
if (_user_list.getSize()==0) { 
mostCurrent._scrollview1.getPanel().RemoveAllViews();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._activity.Finish();
 };
if (true) return "";
 }else {
// Rebuilds the cards from the remaining entries and restores the scroll position saved when the
// card was tapped.
_add_to_scroll();
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._scrollview1.setScrollPosition(_scroll_position);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
 };
return "";
}
public static String  _delete_request() throws Exception{
int _i = 0;
String _data = "";
// While a game dialog is visible nothing is removed, so the request being shown stays at the head
// of the queue.
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) { 
if (true) return "";
 };
// The wait flag is cleared before the queue checks, including when the queue was never
// initialised.
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
{
final int step775 = 1;
final int limit775 = (int) (mostCurrent._list_requests_start_game.getSize()-1);
_i = (int) (0) ;
for (;(step775 > 0 && _i <= limit775) || (step775 < 0 && _i >= limit775) ;_i = ((int)(0 + _i + step775))  ) {
_data = BA.ObjectToString(mostCurrent._list_requests_start_game.Get(_i));
// The first queued message containing "GameID:" followed by the current game id is removed, and
// the loop stops there.
if (_data.contains("GameID:"+BA.NumberToString(mostCurrent._main._gameid))==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._list_requests_start_game.RemoveAt(_i);
if (true) break;
 };
 }
};
// Show the next pending request, if any
if (mostCurrent._list_requests_start_game.getSize()>0) { 
// Shows the new head of the queue, which sets _main._gameid to that request's id.
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get((int) (0))));
 };
return "";
}
public static String  _fullcapacity() throws Exception{
Phone.PhoneWakeState _pws = null;
// Msgbox2 is modal, so the wake release, service stop and finish run only after the user closes
// the message.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0634\u0645\u0627 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f \u0648 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0633\u0631\u0648\u0631 \u0645\u0634\u063a\u0648\u0644 \u0627\u0633\u062a \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."),BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631"),"\u062a\u0627\u06cc\u06cc\u062f","","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_pws = new Phone.PhoneWakeState();
// Releases the keep-alive wake state, so the screen may dim and turn off again.
_pws.ReleaseKeepAlive();
// Stops the _iosv service before this activity finishes.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._iosv.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs through the globals event on every creation, before activity_create. It resets the static
 * flags and ids as well, so an answer pending in a replaced instance is forgotten. It does not
 * touch _user_list, which belongs to _process_globals.
 */
public static String  _globals() throws Exception{
_receive_information_number = (byte) (0);
mostCurrent._yekan = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_ilastrecord = 0;
_ilastrecord2 = 0;
mostCurrent._bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_send_block_and_reject_request = false;
_request_delete_user_of_blocke = false;
_block_userid = "";
_str_name = "";
_request_username = "";
_scroll_position = 0;
mostCurrent._mymsgbox = new game.Chahar.online.custommsgbox();
mostCurrent._send_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._recive_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._tm_exit = new anywheresoftware.b4a.objects.Timer();
mostCurrent._list_requests_start_game = new anywheresoftware.b4a.objects.collections.List();
_back_btn = false;
_wait_for_start_game = false;
_wait_for_recive_request_result = false;
_run_act = false;
_str_name = "";
_block_userid = "";
_request_username = "";
return "";
}
public static String  _image2_roundcorners(anywheresoftware.b4a.objects.ImageViewWrapper _imageview,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _width,int _height,int _radius) throws Exception{
RSImageEffects _effects = null;
RSImageProcessing _processing = null;
_effects = new RSImageEffects();
_processing = new RSImageProcessing();
_processing.Initialize();
// RoundCorner builds a new bitmap with the given corner radius, which replaces the image view's
// bitmap.
_imageview.setBitmap((android.graphics.Bitmap)(_effects.RoundCorner((android.graphics.Bitmap)(_bitmap.getObject()),_radius)));
return "";
}
/**
 * Receives the tag of the pressed dialog button: "accept" sends Result 1, "reject" sends Result 0
 * for the current game id, and "block" sends SetBlockUser for _block_userid. The back key and the
 * 15 second timer also call it with "reject".
 */
public static String  _msgbox_accept_game_request_click(String _tag) throws Exception{
// The wait flag and progress dialog are set before the tag is checked, so an unmatched tag (index
// -1) still leaves them set with nothing sent.
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."),anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(_tag,"accept","reject","block")) {
case 0:
mostCurrent._iosv._act_name = answering_requests.getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(1));
 break;
case 1:
mostCurrent._iosv._act_name = answering_requests.getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(0));
 break;
case 2:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid);
 break;
}
;
_request_username = "";
// Stopping the timer here keeps an answered request from being rejected again when the 15 seconds
// run out.
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
// Creates a new, empty _user_list.
_user_list = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _recon() throws Exception{
mostCurrent._iosv._act_name = answering_requests.getObject();
// Marks this activity in _iosv and queues a setstatus message with status5 to the server.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status5");
return "";
}
public static String  _select_friend_click() throws Exception{
String _tag_data = "";
Object _chk = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _accept = null;
String[] _parts = null;
int _answer = 0;
// Any exception in the handler is stored with setLastException and not rethrown, so a malformed
// tag leaves the flags as they were set before the failure.
try { 
_tag_data = "";
_chk = new Object();
// The sender can be the card panel or the accept image. Both carry the same tag, so either is
// read as a plain view.
_chk = anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA);
_accept = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_accept.setObject((android.view.View)(_chk));
// Tag holds "userid:name"
_tag_data = BA.ObjectToString(_accept.getTag());
_parts = new String[(int) (2)];
java.util.Arrays.fill(_parts,"");
// Example: tag "42:abc" sets _block_userid to "42" and _str_name to "abc".
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_tag_data);
mostCurrent._block_userid = _parts[(int) (0)];
mostCurrent._str_name = _parts[(int) (1)];
// Flag and scroll position are set before the modal dialog, so a resume during the wait reshows
// the progress dialog.
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.True;
_scroll_position = mostCurrent._scrollview1.getScrollPosition();
_answer = 0;
// Msgbox2 is modal and takes the button captions in positive, cancel, negative order; its result
// selects which message is sent below.
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u06af\u0632\u06cc\u0646\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f :"),BA.ObjectToCharSequence("\u067e\u0627\u0633\u062e \u0628\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc"),"\u0645\u06cc \u067e\u0630\u06cc\u0631\u0645","\u0631\u062f \u0645\u06cc\u06a9\u0646\u0645","\u0628\u0644\u0627\u06a9\u0634 \u0645\u06cc \u06a9\u0646\u0645",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u067e\u0627\u0633\u062e \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._act_name = answering_requests.getObject();
// Accept
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Accept and reject send the same ResReqFreind message and differ only in the result value, 1 or
// 0.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ResReqFreindHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid+"result"+BA.NumberToString(1));
 };
// Reject
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ResReqFreindHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid+"result"+BA.NumberToString(0));
 };
// Reject and block afterwards
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
// The flag makes the RequsetSend reply trigger the SetBlockUser message in _astreams_newdata.
_send_block_and_reject_request = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._iosv.getObject(),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"ResReqFreindHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid+"result"+BA.NumberToString(0));
 };
} 
       catch (Exception e20) {
			processBA.setLastException(e20);
 };
return "";
}
public static String  _send_res_game_req_timer_tick() throws Exception{
// The timer is disabled first, so it fires once per shown request.
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mymsgbox._remove_msgbox();
// The dialog is removed before the reject is sent; the visibility checks in _delete_request and
// _astreams_newdata then see no dialog open.
_msgbox_accept_game_request_click("reject");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc "+mostCurrent._str_name+" \u0628\u0635\u0648\u0631\u062a \u0627\u062a\u0648\u0645\u0627\u062a\u06cc\u06a9 \u0631\u062f \u0634\u062f."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _show_request_start_game(String _body) throws Exception{
String[] _user_information = null;
int _indexof = 0;
String _body2 = "";
// While _back_btn is set, no dialog is shown and the request stays queued.
if (_back_btn) { 
if (true) return "";};
_user_information = new String[(int) (1)];
java.util.Arrays.fill(_user_information,"");
// The requester's fields are in the first dot-separated part after the first colon
_indexof = _body.indexOf(":");
// The text after the first colon is taken with _mid and split on literal dots; part 0 is parsed
// below.
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._func._mid(mostCurrent.activityBA,_body,(int) (_indexof+2),(int) (_body.length()-(_indexof+1))));
_body2 = "";
_body2 = _user_information[(int) (0)];
// These three values come from part 0: _block_userid for a block, _main._gameid for the accept and
// reject messages and cancellation matching, and _str_name for the dialog text and the timeout
// toast.
mostCurrent._block_userid = mostCurrent._func._custompm(mostCurrent.activityBA,_body2,"USID:","USName:");
mostCurrent._main._gameid /*long*/  = (long) (Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_body2,"GameID:")));
mostCurrent._str_name = mostCurrent._func._custompm(mostCurrent.activityBA,_body2,"NkName:","Level:");
// The dialog raises msgbox_accept_game_request events, so a button press reaches
// _msgbox_accept_game_request_click with the button panel's tag.
mostCurrent._mymsgbox._initialize /*String*/ (mostCurrent.activityBA,mostCurrent._activity,getObject(),("msgbox_accept_game_request"),("H"),(int) (3),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc"));
// The yes button is tagged "block", the cancel button "accept" and the no button "reject"; the
// click handler switches on these tags, not on the button roles.
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("\u0628\u0644\u0627\u06a9\u0634 \u0645\u06cc\u06a9\u0646\u0645"));
mostCurrent._mymsgbox._yesbuttonpanel.setTag((Object)("block"));
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("\u0645\u06cc\u067e\u0630\u06cc\u0631\u0645"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag((Object)("accept"));
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("\u0631\u062f \u0645\u06cc\u06a9\u0646\u0645"));
mostCurrent._mymsgbox._nobuttonpanel.setTag((Object)("reject"));
mostCurrent._mymsgbox._showmessage(mostCurrent._str_name+" \u0628\u0647 \u0634\u0645\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u062f\u0627\u062f\u0647 \u0627\u0633\u062a. \u0622\u06cc\u0627 \u062a\u0645\u0627\u06cc\u0644 \u0628\u0647 \u0628\u0627\u0632\u06cc \u062f\u0627\u0631\u06cc\u062f \u061f","R");
// Auto-reject when there is no answer within 15 seconds
mostCurrent._send_res_game_req_timer.Initialize(processBA,"send_res_game_req_timer",(long) (15000));
// Initialize is called again for each request shown, so a new request restarts the 15 second
// countdown.
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _target1_success(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,Object _imageview) throws Exception{
// Called by the Picasso target when a remote image arrives. The image view comes as a plain Object
// and is wrapped again before the bitmap is rounded with a 7 dip radius.
_image2_roundcorners(anywheresoftware.b4a.AbsObjectWrapper.<anywheresoftware.b4a.objects.ImageViewWrapper>ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_imageview)),_bitmap,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16.66),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16.66),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
return "";
}
}
