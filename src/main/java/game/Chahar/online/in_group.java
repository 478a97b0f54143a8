/*
 * Android screen that asks the game server for the players who are online, lays them out as cards
 * two to a row in a scroll view, and lets the player send, answer or block game requests before
 * moving on to form2. The lifecycle methods at the top create a process-wide BA, wait until the
 * layout has a size, and then raise named events such as globals, activity_create and
 * activity_resume, which land in the static underscore methods of the same names. Outgoing
 * commands go to iosv's send_to_server through CallSubDelayed2, and each incoming server text
 * passed to _astreams_newdata is matched by a resumable state machine. That state machine updates
 * shared static flags, the queue of pending requests and four timers. The flags
 * _wait_for_recive_request_result, _wait_for_start_game and _cancel_request_with_me decide which
 * progress dialog or toast appears, and whether a newly arrived request is shown at once or kept
 * in the queue.
 */
package game.Chahar.online;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Nearly all state is reached through the static mostCurrent, so the static event methods and the
 * resumable sub rely on an instance being current when they run.
 */
public class in_group extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; WaitForLayout,
	 * ResumeMessage and afterFirstLayout compare against it to drop work meant for an instance
	 * that has been replaced.
	 */
	public static in_group mostCurrent;
	/**
	 * Guards WaitForLayout so that afterFirstLayout runs only once for each onCreate; onCreate
	 * resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; its value is passed as
	 * the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance; it raises
	 * events, runs hooks and owns the timers.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout; it stays null during creation, and onResume
	 * relies on that to tell a first start from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Applied in onCreate together with includeTitle, before setContentView: no title bar,
	 * full-screen window flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so only one in_group stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Set by the back-key handler after it sends the status change; reset by _globals.
     */
    public static boolean _back_btn = false;
    /**
     * Set when this screen's own 20 s answer timer rejects a request, so the rescwwc:State-1 reply
     * that follows does not show the late-answer toast as well; cleared once that reply is
     * handled.
     */
    public static boolean _cancel_request_with_me = false;
    /**
     * User id of the player this screen last sent a request to, taken from the tapped play
     * button's tag.
     */
    public static String _cwc_userid = "";
    /**
     * Display name of the other player, used in progress texts and toasts; set both for outgoing
     * requests and for incoming ones.
     */
    public static String _str_name = "";
    /**
     * USID of the player whose incoming request is on screen; it is sent if the block button is
     * chosen.
     */
    public static String _block_userid = "";
    public static String _request_username = "";
    public static boolean _send_get_user_list_request = false;
    /**
     * True from sending a request until an answer, rejection or timeout; it makes resume re-show
     * the waiting dialog and keeps newly arrived requests in the queue.
     */
    public static boolean _wait_for_recive_request_result = false;
    /**
     * True after the player answers an incoming request, until game details arrive or
     * _delete_request runs; while set, newly arrived requests are queued instead of shown.
     */
    public static boolean _wait_for_start_game = false;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Raw incoming cwc:USID: messages in arrival order; _delete_request removes the answered one
     * and shows the entry at index 0.
     */
    public anywheresoftware.b4a.objects.collections.List _list_requests_start_game = null;
    public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _yekan = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _refresh = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
    /**
     * One entry per online player from the last GetUserList reply, split on dots.
     */
    public anywheresoftware.b4a.objects.collections.List _user_list = null;
    /**
     * Count of completed card rows; _ilastrecord2 counts the cards in the current row (0 or 1) and
     * picks the right or left column.
     */
    public static int _ilastrecord = 0;
    public static int _ilastrecord2 = 0;
    /**
     * Sampled card bitmaps loaded once in _activity_create: _bmp1 is the card background, _bmp2
     * the default avatar, _bmp3 the play button and _bmp the refresh icon.
     */
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp3 = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
    /**
     * Refresh timer, 3 s, re-sends GetUserList when it fires; it is disabled again when a game
     * starts.
     */
    public anywheresoftware.b4a.objects.Timer _refresh_timer = null;
    /**
     * Fires 15 s after an incoming request is shown and rejects it if it has not been answered.
     */
    public anywheresoftware.b4a.objects.Timer _send_res_game_req_timer = null;
    /**
     * Fires 20 s after the server confirms an outgoing request and gives up waiting for the other
     * player.
     */
    public anywheresoftware.b4a.objects.Timer _recive_res_game_req_timer = null;
    /**
     * Enabled only after the server confirms the status change sent on back; its 2 s tick finishes
     * this screen.
     */
    public anywheresoftware.b4a.objects.Timer _tm_exit = null;
    public static byte _receive_information_number = (byte)0;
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
    public func _func = null;
    public get_price_service _get_price_service = null;
    public iosv _iosv = null;
    public pause_act _pause_act = null;
    public payment_inapp _payment_inapp = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;
    /**
     * Dialog showing one incoming request with block, accept and reject buttons; while its back
     * panel is visible, back rejects that request and new requests are not shown.
     */
    public custommsgbox _mymsgbox = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Registered first so that WaitForLayout and the static event methods see this instance.
		mostCurrent = this;
        // The first instance in the process creates processBA and sets the layout scale from
        // screen density; later instances instead finish a remembered earlier instance that is not
        // this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.in_group");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (in_group).");
				p.finish();
			}
		}
		// Kept paused until afterFirstLayout finishes creation and raises the first resume.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView below, or Android rejects the
		// request.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Cleared so that nothing reaches a previous instance's views through the shared BA until
		// afterFirstLayout installs this one's.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl; when it returns true the layout check is posted here
        // after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then pins the measured size into the layout
	 * params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the first layout pass has not happened yet, so it tries again
            // later instead of building views against a zero size.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured height and width into the params so that the percentage-based
			// placement in _activity_create works on that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, raises globals and activity_create, and
	 * then the first activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was pending; in that case
        // nothing is built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.in_group");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the shell is notified once per process, and again on each create with this
        // instance's objects, before the wrapper is rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.in_group", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, reached through main, are set before the globals event resets this
        // module's fields, which _activity_create then fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (in_group) Create " + (isFirst ? "(first time)" : "") + " **");
        // On the first call in the process _activity_create receives true, afterwards false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have finished this activity or started another one, so it checks
		// again before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (in_group) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the menu is rebuilt with any items that activity_create added.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Queues items for onCreateOptionsMenu; the list is created on first use.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only if activity_actionbarhomeclick exists. A hook
	 * returning true takes over; otherwise each queued item becomes a menu entry whose click
	 * raises its lower-cased event name plus _click.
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
		// No queued items means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			android.view.MenuItem citem = menu.add(mi.title);
			if (mi.drawable != null)
				citem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown in the action bar when there is room; the
                    // call is by reflection because it needs API 11.
                    if (mi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(citem, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			citem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; every other item goes to the framework
    // default.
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
	/**
	 * Raises the item's event with its title as the sender and always reports the click as
	 * handled.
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
     * Class used as the target when other modules start this screen; this file also stores it in
     * iosv._act_name before most sends.
     */
    public static Class<?> getObject() {
		return in_group.class;
	}
    /**
     * Cached results of subExists, filled on the first key event so the lookup is not repeated.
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
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress. A null or true result consumes the key; false on back finishes the
	 * activity; false on any other key returns false so onKeyDown passes the key on.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// Example: back with _activity_keypress returning true leaves the activity open; with
			// false it is finished here.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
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
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (in_group) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (in_group) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference keeps a destroyed instance from being finished again by a later
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Restored here because onPause cleared it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting lets onResume return first; ResumeMessage drops the event if another
        	// instance became current in the meantime.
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
            // Compares against the instance captured when the message was posted, so a resume
            // meant for a replaced activity is ignored.
            in_group current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (in_group) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to processBA, which routes them to whoever started the child activity; the
		// hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * The globals event lands in _globals, which resets this module's fields and flags.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult per permission. Example: two permissions with only the
    // first granted raises (first, true) and then (second, false).
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * Runs main's process globals by reflection; any failure is rethrown unchecked, which stops
 * creation.
 */
public static void initializeProcessGlobals() {
		try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}
/**
 * Builds the fixed UI: title label, scroll view and refresh icon. It then sends the first
 * GetUserList request under a progress dialog and prepares the card bitmaps and timers; the reply
 * later fills the scroll view.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._iosv._last_run_activity = "in_group";
// The typeface from koodak.ttf is kept in _yekan and reused for the title and for every card's
// labels.
mostCurrent._yekan = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("koodak.ttf"));
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "bg.jpg").getObject());
LabelWrapper _lbl_title = new LabelWrapper();
_lbl_title.Initialize(mostCurrent.activityBA, "");
_lbl_title.setTypeface(mostCurrent._yekan.getObject());
_lbl_title.setText(BA.ObjectToCharSequence("\u062f\u0648\u0633\u062a\u0627\u0646 \u0622\u0646\u0644\u0627\u06cc\u0646"));
_lbl_title.setGravity(Gravity.CENTER);
_lbl_title.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "title_bar.png").getObject());
_lbl_title.setTextColor(Colors.Yellow);
_lbl_title.setTextSize(22.0F);
// The title is added at 10% of the height, then set to its measured text height plus 2% of the
// height.
mostCurrent._activity.AddView(_lbl_title.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
// Example: on a 1920 px tall screen, with text measuring 60 px, the title becomes about 60 + 38 =
// 98 px tall.
_lbl_title.setHeight(new StringUtils().MeasureMultilineTextHeight(_lbl_title.getObject(), BA.ObjectToCharSequence(_lbl_title.getText())) + Common.PerYToCurrent(2.0F, mostCurrent.activityBA));
_lbl_title.setGravity(Gravity.CENTER);
mostCurrent._scrollview1.Initialize2(mostCurrent.activityBA, 0, "ScrollView1");
// The top is fixed at 15% of the height, while the height is the full height minus the measured
// title height; on a 1920 px screen with a 98 px title that is top about 288 and height about
// 1822.
mostCurrent._activity.AddView(mostCurrent._scrollview1.getObject(), 0, Common.PerYToCurrent(15.0F, mostCurrent.activityBA), Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _lbl_title.getHeight());
mostCurrent._bmp.Initialize(File.getDirAssets(), "refresh.png");
mostCurrent._refresh.Initialize(mostCurrent.activityBA, "refresh");
mostCurrent._refresh.setGravity(Gravity.FILL);
mostCurrent._refresh.setBitmap(mostCurrent._bmp.getObject());
// Square icon 7% of the width on each side, placed 1% of the height from the left, with its bottom
// at 99% of the height; on 1080 x 1920 that is about 75 px, left 19, top about 1825.
mostCurrent._activity.AddView(mostCurrent._refresh.getObject(), Common.PerYToCurrent(1.0F, mostCurrent.activityBA), Common.PerYToCurrent(99.0F, mostCurrent.activityBA) - Common.PerXToCurrent(7.0F, mostCurrent.activityBA), Common.PerXToCurrent(7.0F, mostCurrent.activityBA), Common.PerXToCurrent(7.0F, mostCurrent.activityBA));
mostCurrent._iosv._act_name = getObject();
// Every command in this file is built the same way: fixed prefix, a message id from func._get_num,
// the command name, HashCode followed by main._hashcode, then the command's fields.
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "GetUserListHashCode" + mostCurrent._main._hashcode + "p11count100state2");
// The dialog stays up until the GetUserList reply hides it in _astreams_newdata.
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u06cc\u0627\u0641\u062a\u0646 \u062f\u0648\u0633\u062a\u0627\u0646 \u0622\u0646\u0644\u0627\u06cc\u0646..."), false);
// Bitmaps are decoded sampled to about the size they are drawn on each card, so the card loop does
// not decode these files again.
mostCurrent._bmp1.InitializeSample(File.getDirAssets(), "stick.png", Common.PerXToCurrent(46.0F, mostCurrent.activityBA), Common.PerXToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._bmp2.InitializeSample(File.getDirAssets(), "avatars/0.png", Common.PerXToCurrent(18.0F, mostCurrent.activityBA), Common.PerXToCurrent(18.0F, mostCurrent.activityBA));
mostCurrent._bmp3.InitializeSample(File.getDirAssets(), "play_req.png", Common.PerXToCurrent(15.0F, mostCurrent.activityBA), Common.PerXToCurrent(6.0F, mostCurrent.activityBA));
// Initialized at 3 s but not enabled here; the refresh icon reaches the same tick method.
if (!mostCurrent._refresh_timer.IsInitialized()) {
mostCurrent._refresh_timer.Initialize(processBA, "refresh_timer", 3000L);
}
// Initialized disabled; only the setstatus:RequsetSend reply enables it.
mostCurrent._tm_exit.Initialize(processBA, "tm_exit", 2000L);
return "";
}
/**
 * Back while the request dialog is open removes the dialog and rejects that request. Otherwise
 * back shows a wait dialog and sends a status change, and the reply later enables tm_exit.
 * Returning true keeps HandleKeyDelayed from finishing the activity; other keys return false.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) {
mostCurrent._mymsgbox._remove_msgbox();
// The reject goes through the same path as the dialog's reject button, so flags and the 15 s timer
// are handled the same way.
_msgbox_accept_game_request_click("reject");
return true;
}
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."), false);
_back_btn = true;
mostCurrent._iosv._act_name = getObject();
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "setstatusHashCode" + mostCurrent._main._hashcode + "status2");
return true;
}
return false;
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
// After a lost connection only the reconnect notice is shown and the request state is left alone.
if (mostCurrent._iosv._recon) {
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f.\n\u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f."), false);
return "";
}
// These flags outlive a pause, so the matching wait dialog is shown again when the screen returns.
if (_wait_for_recive_request_result) {
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0645\u0646\u062a\u0638\u0631 \u067e\u0627\u0633\u062e \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u0628\u0627 " + _str_name + " \u0628\u0645\u0627\u0646\u06cc\u062f ..."), false);
}
if (_wait_for_start_game) {
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."), false);
}
return "";
}
public static String _astream_error() throws Exception{
// The dialog is not dismissible and is not hidden here; another message handler or screen has to
// close it.
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f.\n\u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f."), false);
return "";
}
public static void _astreams_newdata(String _msg) throws Exception{
// Each message gets its own state machine started at state 0; it runs at once until it returns or
// reaches Sleep. Parent is null because only static members are used.
new ResumableSub_AStreams_NewData(null, _msg).resume(processBA, null);
}
/**
 * Does nothing while the request dialog is visible. Otherwise it clears _wait_for_start_game,
 * removes the first queued request whose text contains the current game id, and shows the next
 * one. Example: queue [GameID:5…, GameID:7…] with main._gameid 5 leaves [GameID:7…] and shows it.
 */
public static String _delete_request() throws Exception{
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) {
return "";
}
_wait_for_start_game = false;
if (!mostCurrent._list_requests_start_game.IsInitialized()) {
return "";
}
// Stopping right after RemoveAt keeps the loop from reading past the shortened list.
final int _limit = mostCurrent._list_requests_start_game.getSize() - 1;
for (int _i = 0; _i <= _limit; _i++) {
String _request = BA.ObjectToString(mostCurrent._list_requests_start_game.Get(_i));
if (_request.contains("GameID:" + BA.NumberToString(mostCurrent._main._gameid))) {
mostCurrent._list_requests_start_game.RemoveAt(_i);
break;
}
}
// show the next pending request, if any
if (mostCurrent._list_requests_start_game.getSize() > 0) {
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get(0)));
}
return "";
}
public static String _fullcapacity() throws Exception{
// Modal message first; after it the keep-alive wake state is released, the iosv service is stopped
// and this screen finishes.
Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0634\u0645\u0627 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f \u0648 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0633\u0631\u0648\u0631 \u0645\u0634\u063a\u0648\u0644 \u0627\u0633\u062a \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."), BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631"), "\u062a\u0627\u06cc\u06cc\u062f", "", "", (Bitmap) Common.Null, mostCurrent.activityBA);
Phone.PhoneWakeState _pws = new Phone.PhoneWakeState();
_pws.ReleaseKeepAlive();
Common.StopService(processBA, iosv.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Raised through initializeGlobals on each creation, so the view wrappers, lists, timers and state
 * flags from a previous instance do not carry over.
 */
public static String _globals() throws Exception{
mostCurrent._list_requests_start_game = new List();
_receive_information_number = (byte) 0;
mostCurrent._yekan = new TypefaceWrapper();
mostCurrent._refresh = new ImageViewWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._user_list = new List();
_ilastrecord = 0;
_ilastrecord2 = 0;
mostCurrent._bmp1 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp3 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
mostCurrent._refresh_timer = new Timer();
mostCurrent._send_res_game_req_timer = new Timer();
mostCurrent._recive_res_game_req_timer = new Timer();
mostCurrent._tm_exit = new Timer();
_send_get_user_list_request = false;
_wait_for_recive_request_result = false;
_wait_for_start_game = false;
_cancel_request_with_me = false;
_cwc_userid = "";
_str_name = "";
_block_userid = "";
_request_username = "";
// A new dialog object each time, so IsInitialized stays false until _show_request_start_game
// initializes it.
mostCurrent._mymsgbox = new custommsgbox();
_back_btn = false;
return "";
}
/**
 * Sets the image view to RSImageEffects.RoundCorner's result for the given bitmap and radius.
 */
public static String _image2_roundcorners(ImageViewWrapper _imageview, CanvasWrapper.BitmapWrapper _bitmap, int _width, int _height, int _radius) throws Exception{
RSImageEffects _effects = new RSImageEffects();
RSImageProcessing _processing = new RSImageProcessing();
_processing.Initialize();
_imageview.setBitmap(_effects.RoundCorner(_bitmap.getObject(), _radius));
return "";
}
/**
 * Handles block, accept and reject, whether they come from the dialog's buttons, from back or from
 * a timeout. It marks the player as waiting for the game to start, sends the matching command for
 * main._gameid or _block_userid, and stops the 15 s auto-reject timer.
 */
public static String _msgbox_accept_game_request_click(String _result_id) throws Exception{
_wait_for_start_game = true;
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."), false);
// The index of the matching string picks the case; an id matching none gives -1, so nothing is
// sent, but the flags, dialog and timer below still change.
switch (BA.switchObjectToInt(_result_id, "accept", "reject", "block")) {
case 0: {
mostCurrent._iosv._act_name = getObject();
// Accept sends rescwwc with Result 1 and reject sends it with Result 0, both for main._gameid,
// which _show_request_start_game set to the request on screen.
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "rescwwcHashCode" + mostCurrent._main._hashcode + "gameid" + BA.NumberToString(mostCurrent._main._gameid) + "Result" + BA.NumberToString(1));
break;
}
case 1: {
mostCurrent._iosv._act_name = getObject();
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "rescwwcHashCode" + mostCurrent._main._hashcode + "gameid" + BA.NumberToString(mostCurrent._main._gameid) + "Result" + BA.NumberToString(0));
break;
}
case 2: {
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "SetBlockUserHashCode" + mostCurrent._main._hashcode + "userid" + _block_userid);
break;
}
}
_request_username = "";
// Stopping it keeps the 15 s tick from rejecting the same request a second time.
mostCurrent._send_res_game_req_timer.setEnabled(false);
return "";
}
public static String _process_globals() throws Exception{
return "";
}
/**
 * Fires 20 s after the server confirmed an outgoing request. If still waiting, it marks the cancel
 * as this screen's own, sends a reject for main._gameid and toasts that the other player declined;
 * in every case it then clears the waiting flag, drops the request and hides the dialog.
 */
public static String _recive_res_game_req_timer_tick() throws Exception{
if (mostCurrent._recive_res_game_req_timer.IsInitialized()) {
mostCurrent._recive_res_game_req_timer.setEnabled(false);
}
if (_wait_for_recive_request_result) {
// Set before the reject so the rescwwc:State-1 reply it triggers skips the late-answer toast.
_cancel_request_with_me = true;
_msgbox_accept_game_request_click("reject");
Common.ToastMessageShow(BA.ObjectToCharSequence(_str_name + " \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u0634\u0645\u0627 \u0631\u0627 \u0631\u062f \u06a9\u0631\u062f."), true);
}
_wait_for_recive_request_result = false;
_delete_request();
Common.ProgressDialogHide();
return "";
}
public static String _recon() throws Exception{
mostCurrent._iosv._act_name = getObject();
// Same command as the back key but with status5.
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "setstatusHashCode" + mostCurrent._main._hashcode + "status5");
return "";
}
public static String _refresh_click() throws Exception{
// A tap runs the same code as the timer tick.
_refresh_timer_tick();
return "";
}
/**
 * Sends GetUserList again under a progress dialog; the reply rebuilds the whole grid in
 * _astreams_newdata.
 */
public static String _refresh_timer_tick() throws Exception{
if (mostCurrent._refresh_timer.IsInitialized()) {
mostCurrent._refresh_timer.setEnabled(false);
}
_send_get_user_list_request = false;
mostCurrent._iosv._act_name = getObject();
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "GetUserListHashCode" + mostCurrent._main._hashcode + "p11count100state2");
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u0622\u0646\u0644\u0627\u06cc\u0646..."), false);
return "";
}
public static String _select_friend_click() throws Exception{
String[] _parts = new String[0];
Arrays.fill(_parts, "");
ImageViewWrapper _img = new ImageViewWrapper();
_img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) Common.Sender(mostCurrent.activityBA));
// tag holds "userid:name"
_cwc_userid = BA.ObjectToString(_img.getTag());
// Example: tag 42:abc gives _cwc_userid 42 and _str_name abc; a name containing a colon keeps only
// the text before its first colon.
_parts = Regex.Split(":", _cwc_userid);
_cwc_userid = _parts[0];
_str_name = _parts[1];
// From here, resume, the 20 s timer and newly arrived requests treat this screen as waiting for an
// answer.
_wait_for_recive_request_result = true;
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("\u0645\u0646\u062a\u0638\u0631 \u067e\u0627\u0633\u062e \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u0628\u0627 " + _str_name + " \u0628\u0645\u0627\u0646\u06cc\u062f ..."), false);
mostCurrent._iosv._act_name = getObject();
// The cwc command carries only the target user id; the server's cwc:GameID: reply starts the 20 s
// wait.
Common.CallSubDelayed2(processBA, iosv.getObject(), "send_to_server", "Hashe3feeh|~MessageID" + mostCurrent._func._get_num(mostCurrent.activityBA) + "cwcHashCode" + mostCurrent._main._hashcode + "userid" + _cwc_userid);
return "";
}
public static String _send_res_game_req_timer_tick() throws Exception{
// One-shot: disabled first, then the dialog is removed and the request rejected.
mostCurrent._send_res_game_req_timer.setEnabled(false);
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc " + _str_name + " \u0628\u0635\u0648\u0631\u062a \u0627\u062a\u0648\u0645\u0627\u062a\u06cc\u06a9 \u0631\u062f \u0634\u062f."), true);
return "";
}
/**
 * Parses an incoming request and shows it in the custom dialog. The message is passed to func._mid
 * from two past its first colon and split on dots; USID, GameID and NkName are read from the first
 * part.
 */
public static String _show_request_start_game(String _msg) throws Exception{
String[] _user_information = new String[0];
Arrays.fill(_user_information, "");
int _pos = _msg.indexOf(":");
String _str_main = mostCurrent._func._mid(mostCurrent.activityBA, _msg, _pos + 2, _msg.length() - (_pos + 1));
_user_information = Regex.Split("\\.", _str_main);
_block_userid = mostCurrent._func._custompm(mostCurrent.activityBA, _user_information[0], "USID:", "USName:");
// Overwrites main._gameid, so the answer commands and _delete_request refer to the request now on
// screen.
mostCurrent._main._gameid = (long) (Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA, _user_information[0], "GameID:")));
_str_name = mostCurrent._func._custompm(mostCurrent.activityBA, _user_information[0], "NkName:", "Level:");
// Buttons report through the msgbox_accept_game_request prefix; the panel tags, not the button
// positions, decide which action _msgbox_accept_game_request_click takes.
mostCurrent._mymsgbox._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "msgbox_accept_game_request", "H", 3, Common.PerXToCurrent(70.0F, mostCurrent.activityBA), Common.DipToCurrent(200), (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc"));
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("\u0628\u0644\u0627\u06a9\u0634 \u0645\u06cc\u06a9\u0646\u0645"));
mostCurrent._mymsgbox._yesbuttonpanel.setTag("block");
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("\u0645\u06cc\u067e\u0630\u06cc\u0631\u0645"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag("accept");
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("\u0631\u062f \u0645\u06cc\u06a9\u0646\u0645"));
mostCurrent._mymsgbox._nobuttonpanel.setTag("reject");
mostCurrent._mymsgbox._showmessage(_str_name + " \u0628\u0647 \u0634\u0645\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u062f\u0627\u062f\u0647 \u0627\u0633\u062a. \u0622\u06cc\u0627 \u062a\u0645\u0627\u06cc\u0644 \u0628\u0647 \u0628\u0627\u0632\u06cc \u062f\u0627\u0631\u06cc\u062f \u061f", "R");
// the request is rejected automatically if not answered in time
mostCurrent._send_res_game_req_timer.Initialize(processBA, "send_res_game_req_timer", 15000L);
// Enabled right after re-initializing, so the 15 s window restarts for each request shown.
mostCurrent._send_res_game_req_timer.setEnabled(true);
return "";
}
/**
 * Picasso success callback for Target1: the downloaded avatar is rounded with a 7 dip radius into
 * the image view it was fetched for.
 */
public static String _target1_success(CanvasWrapper.BitmapWrapper _bitmap, Object _imageview) throws Exception{
_image2_roundcorners((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _imageview), _bitmap, Common.PerXToCurrent(16.0F, mostCurrent.activityBA), Common.PerXToCurrent(16.0F, mostCurrent.activityBA), Common.DipToCurrent(7));
return "";
}
public static String _tm_exit_tick() throws Exception{
// Acts only while enabled and disables itself, so the screen is finished once.
if (!mostCurrent._tm_exit.getEnabled()) {
return "";
}
mostCurrent._tm_exit.setEnabled(false);
mostCurrent._activity.Finish();
return "";
}
/**
 * Handles one server text as a state machine. state names the next step, each case sets the
 * following state and breaks back into the loop, and return ends the run. Tests run in a fixed
 * order and most matching branches return. For example, rescwwc:USID: texts are caught by that
 * test before the later cwc:USID: test, which their text also contains.
 */
public static class ResumableSub_AStreams_NewData extends BA.ResumableSub {
public ResumableSub_AStreams_NewData(game.Chahar.online.in_group parent,String _msg) {
this.parent = parent;
this._msg = _msg;
}
/**
 * Bounds and step of the card loop; they are kept as fields so the loop survives the Sleep pauses.
 */
int limit67;
int step67;
game.Chahar.online.in_group parent;
String _msg;
String _user_data = "";
String _username_to_string = "";
String[] _user_information = null;
String _str_main = "";
int _pos = 0;
long _int_temp = 0L;
String[] _str = null;
String _extra = "";
/**
 * Card widgets are fields so they survive Sleep; each wrapper is re-initialized for every card
 * before being added, leaving earlier cards on the panel.
 */
uk.co.martinpearman.b4a.squareup.picasso.Picasso _picasso = null;
uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget _target1 = null;
anywheresoftware.b4a.objects.PanelWrapper _panel_clip = null;
anywheresoftware.b4a.objects.LabelWrapper _name = null;
anywheresoftware.b4a.objects.LabelWrapper _level = null;
anywheresoftware.b4a.objects.PanelWrapper _bplay = null;
anywheresoftware.b4a.objects.ImageViewWrapper _icon = null;
anywheresoftware.b4a.objects.ImageViewWrapper _frame = null;
int _w = 0;
int _h = 0;
int _tp = 0;
int _i = 0;
String _lft = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs the case for the current state; the loop ends only through a return.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Any UnAuthorize reply is passed to iosv's AStream_Error and handling stops.
if (_msg.contains(":UnAuthorize")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,iosv.getObject(),"AStream_Error");
if (true) return ;
 if (true) break;

case 4:
this.state = 9;
// A Syntax Error. reply is ignored.
if ((_msg).equals("Syntax Error.")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
if (true) return ;
 if (true) break;

case 9:
this.state = 10;
_user_data = "";
_username_to_string = "";
if (true) break;

case 10:
this.state = 13;
if (_msg.contains("rescwwc:UnAuthorize")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u067e\u0627\u0633\u062e \u0628\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f."),anywheresoftware.b4a.keywords.Common.False);
if (true) return ;
 if (true) break;

case 13:
this.state = 16;
// Exact match on the server text, spelling included; hides the dialog and shows a modal message.
if ((_msg).equals("The Uuser Is Busy.")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0632\u06cc \u0628\u0627 \u06a9\u0627\u0631\u0628\u0631 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0633\u062a."),BA.ObjectToCharSequence("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc"),"\u062a\u0627\u06cc\u06cc\u062f","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),in_group.mostCurrent.activityBA);
if (true) return ;
 if (true) break;

case 16:
this.state = 29;
// cwc:State-9 shows a toast. If this screen was waiting, it also stops the 20 s timer, clears the
// flag and drops the request; either way handling stops at state 28.
if (_msg.contains("cwc:State-9")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0634\u0645\u0627 \u0631\u0627 \u0627\u0632 \u0644\u06cc\u0633\u062a \u062f\u0648\u0633\u062a\u0627\u0646 \u062e\u0648\u062f \u062d\u0630\u0641 \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a."),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 19:
this.state = 28;
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
if (in_group.mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
in_group.mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 27:
this.state = 28;
_wait_for_recive_request_result = anywheresoftware.b4a.keywords.Common.False;
_delete_request();
 if (true) break;

case 28:
this.state = 29;
if (true) return ;
 if (true) break;

case 29:
this.state = 42;
// cwc:State-8 follows the same stop-and-drop pattern as State-9, with its own toast.
if (_msg.contains("cwc:State-8")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0634\u0645\u0627 \u0631\u0627 \u0628\u0644\u0627\u06a9 \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a."),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 32:
this.state = 41;
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
if (in_group.mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
in_group.mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 40:
this.state = 41;
_wait_for_recive_request_result = anywheresoftware.b4a.keywords.Common.False;
_delete_request();
 if (true) break;

case 41:
this.state = 42;
if (true) return ;
 if (true) break;

case 42:
this.state = 55;
// cwc:State-1 or State-3 follow the same pattern again.
if (_msg.contains("cwc:State-1") || _msg.contains("cwc:State-3")) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0627\u0632 \u0628\u0627\u0632\u06cc \u062e\u0627\u0631\u062c \u0634\u062f\u0647 \u0627\u0633\u062a."),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 45:
this.state = 54;
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 53;
if (in_group.mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 53;
in_group.mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 53:
this.state = 54;
_wait_for_recive_request_result = anywheresoftware.b4a.keywords.Common.False;
_delete_request();
 if (true) break;

case 54:
this.state = 55;
if (true) return ;
 if (true) break;

case 55:
this.state = 60;
// Accept Your Request., Response Sent. and Request Sent. are acknowledgements that need no action.
if ((_msg).equals("Accept Your Request.")) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 60;
if (true) return ;
 if (true) break;

case 60:
this.state = 61;
if (true) break;

case 61:
this.state = 66;
if ((_msg).equals("Response Sent.")) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 66;
if (true) return ;
 if (true) break;

case 66:
this.state = 67;
if (true) break;

case 67:
this.state = 72;
if ((_msg).equals("Request Sent.")) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 72;
if (true) return ;
 if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
this.state = 76;
// Not Found. only clears _request_username.
if ((_msg).equals("Not Found.")) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 76;
mostCurrent._request_username = "";
if (true) return ;
 if (true) break;

case 76:
this.state = 85;
if (_msg.contains("rescwwc:GameID:"+BA.NumberToString(in_group.mostCurrent._main._gameid)+".Cancelled")) { 
this.state = 78;
}if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 81;
}else {
this.state = 83;
}if (true) break;

case 81:
this.state = 84;
_recive_res_game_req_timer_tick();
 if (true) break;

case 83:
this.state = 84;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
 if (true) break;

case 84:
this.state = 85;
if (true) return ;
 if (true) break;

case 85:
this.state = 86;
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
_str_main = "";
_pos = 0;
if (true) break;

case 86:
this.state = 89;
// cwc:State-28 hides the dialog and shows a toast, then stops.
if (_msg.contains("cwc:State-28")) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u0633\u0627\u0644 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f."),anywheresoftware.b4a.keywords.Common.False);
if (true) return ;
 if (true) break;

case 89:
this.state = 92;
// A ChatInf: text stores four values read between its markers into form2 fields; a non-numeric
// ActiveChat or Credit value makes Double.parseDouble throw out of resume.
if (_msg.contains("ChatInf:")) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
in_group.mostCurrent._form2._av_ct = (byte)(int)(Double.parseDouble(in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_msg,"ActiveChat:","ActiveChatStamp:")));
in_group.mostCurrent._form2._av_ct_sm = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_msg,"ActiveChatStamp:","Now:");
in_group.mostCurrent._form2._av_ct_sm_nw = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_msg,"Now:","Credit:");
in_group.mostCurrent._form2._cr = (int)(Double.parseDouble(in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_msg,"Credit:")));
if (true) return ;
 if (true) break;

case 92:
this.state = 138;
// Game start: all four timers are stopped so that none fires after the switch to form2.
if (_msg.contains("rescwwc:USID:")) { 
this.state = 94;
}if (true) break;

case 94:
this.state = 95;
in_group.mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 95:
this.state = 100;
if (in_group.mostCurrent._refresh_timer.IsInitialized()) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 100;
in_group.mostCurrent._refresh_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 106;
if (in_group.mostCurrent._send_res_game_req_timer.IsInitialized()) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 106;
in_group.mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 106:
this.state = 107;
if (true) break;

case 107:
this.state = 112;
if (in_group.mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
this.state = 109;
}if (true) break;

case 109:
this.state = 112;
in_group.mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 112:
this.state = 113;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Player records after rescwwc: are separated by dots. Record 0 fills this player's fields, with
// its USID going into main._userid; record 1 fills the opponent's, so the text needs at least two
// records.
_str_main = in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_msg,"rescwwc:");
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
 if (true) break;

case 113:
this.state = 118;
if (in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("1")) { 
this.state = 115;
}if (true) break;

case 115:
this.state = 118;
in_group.mostCurrent._main._server = "Server";
 if (true) break;

case 118:
this.state = 119;
if (true) break;

case 119:
this.state = 124;
if (in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("0")) { 
this.state = 121;
}if (true) break;

case 121:
this.state = 124;
in_group.mostCurrent._main._server = "Client";
 if (true) break;

case 124:
this.state = 125;
// A game id of 0 is only logged and is still stored.
in_group.mostCurrent._main._gameid = (long)(Double.parseDouble(in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:","First:")));
if (true) break;

case 125:
this.state = 130;
if (in_group.mostCurrent._main._gameid==0) { 
this.state = 127;
}if (true) break;

case 127:
this.state = 130;
anywheresoftware.b4a.keywords.Common.LogImpl("832637041",">> ERRRRRRRRRRRRRROR",Colors.Red);
 if (true) break;

case 130:
this.state = 131;
in_group.mostCurrent._main._userid = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
in_group.mostCurrent._form2._lname_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
in_group.mostCurrent._form2._level_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"Level:","City:");
in_group.mostCurrent._form2._extra_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"extra:","GameID:");
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

// The Server and Client branches copy the same opponent fields; both record form2 as active in
// main and iosv, start it and finish this screen.
case 131:
this.state = 134;
if (in_group.mostCurrent._main._server.equals("Server")) { 
this.state = 133;
}if (true) break;

case 133:
this.state = 134;
in_group.mostCurrent._main._userid_oponent = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
in_group.mostCurrent._main._username_oponent = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
in_group.mostCurrent._form2._lname2_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
in_group.mostCurrent._form2._level2_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
in_group.mostCurrent._form2._extra2_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
in_group.mostCurrent._main._form_active = "Form2";
in_group.mostCurrent._iosv._last_run_activity = "Form2";
in_group.mostCurrent._iosv._act_name = in_group.mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(in_group.mostCurrent._form2.getObject()));
in_group.mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 134:
this.state = 137;
if (in_group.mostCurrent._main._server.equals("Client")) { 
this.state = 136;
}if (true) break;

case 136:
this.state = 137;
in_group.mostCurrent._main._userid_oponent = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
in_group.mostCurrent._main._username_oponent = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
in_group.mostCurrent._form2._lname2_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
in_group.mostCurrent._form2._level2_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
in_group.mostCurrent._form2._extra2_text = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
in_group.mostCurrent._main._form_active = "Form2";
in_group.mostCurrent._iosv._last_run_activity = "Form2";
in_group.mostCurrent._iosv._act_name = in_group.mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(in_group.mostCurrent._form2.getObject()));
in_group.mostCurrent._activity.Finish();
if (true) return ;
 if (true) break;

case 137:
this.state = 138;
if (true) break;

case 138:
this.state = 145;
// The answer came too late or was refused. The timeout toast appears only for rescwwc:State-1 when
// the cancel was not this screen's own; the flag is then cleared and the request dropped.
if (_msg.contains("rescwwc:State-1") || _msg.contains("rescwwc:State-3")) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
if (true) break;

case 141:
this.state = 144;
if (_msg.contains("rescwwc:State-1") && _cancel_request_with_me==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 143;
}if (true) break;

case 143:
this.state = 144;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0632\u0645\u0627\u0646 \u067e\u0627\u0633\u062e \u0628\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627\u0632\u06cc \u062a\u0645\u0627\u0645 \u0634\u062f\u0647 \u0628\u0648\u062f."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 144:
this.state = 145;
_cancel_request_with_me = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
if (true) return ;
 if (true) break;

case 145:
this.state = 148;
// rescwc:GameID: empties the queue of pending requests.
if (_msg.contains("rescwc:GameID:")) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
in_group.mostCurrent._list_requests_start_game.Clear();
if (true) return ;
 if (true) break;

case 148:
this.state = 163;
// An incoming request is always queued. It is shown at once only when the dialog is hidden and
// neither wait flag is set; otherwise it waits for _delete_request to show it.
if (_msg.contains("cwc:USID:")) { 
this.state = 150;
}if (true) break;

case 150:
this.state = 151;
if (true) break;

case 151:
this.state = 156;
if (in_group.mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 156;
in_group.mostCurrent._list_requests_start_game.Initialize();
 if (true) break;

case 156:
this.state = 157;
in_group.mostCurrent._list_requests_start_game.Add((Object)(_msg));
if (true) break;

case 157:
this.state = 162;
if (in_group.mostCurrent._mymsgbox.IsInitialized() && in_group.mostCurrent._mymsgbox._backpanel_visible()) { 
this.state = 159;
}else if(_wait_for_start_game || _wait_for_recive_request_result) { 
this.state = 159;
}if (true) break;

case 159:
this.state = 162;
if (true) return ;
 if (true) break;

case 162:
this.state = 163;
_show_request_start_game(_msg);
if (true) return ;
 if (true) break;

case 163:
this.state = 181;
// The server accepted this screen's request. A numeric, non-zero game id is stored, and the 20 s
// answer timer is created once and then enabled.
if (_msg.contains("cwc:GameID:")) { 
this.state = 165;
}if (true) break;

case 165:
this.state = 166;
if (true) break;

case 166:
this.state = 175;
if (anywheresoftware.b4a.keywords.Common.IsNumber(in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_msg,"GameID:"))) { 
this.state = 168;
}if (true) break;

case 168:
this.state = 169;
_int_temp = 0L;
// Example: when func._custompm2 yields 37, _int_temp is 37 and main._gameid becomes 37.
_int_temp = (long)(Double.parseDouble(in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_msg,"GameID:")));
if (true) break;

case 169:
this.state = 174;
if (_int_temp==0) { 
this.state = 171;
}else {
this.state = 173;
}if (true) break;

case 171:
this.state = 174;
anywheresoftware.b4a.keywords.Common.LogImpl("832637110",">> ERRRRRRRRRRRRRROR",Colors.Red);
 if (true) break;

case 173:
this.state = 174;
in_group.mostCurrent._main._gameid = _int_temp;
 if (true) break;

case 174:
this.state = 175;
if (true) break;

case 175:
this.state = 180;
if (in_group.mostCurrent._recive_res_game_req_timer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 177;
}if (true) break;

case 177:
this.state = 180;
in_group.mostCurrent._recive_res_game_req_timer.Initialize(processBA,"recive_res_game_req_timer",(long)(20000));
 if (true) break;

case 180:
this.state = 181;
in_group.mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 181:
this.state = 192;
// Confirms the status change sent on back; tm_exit finishes the screen 2 s later. The spelling
// RequsetSend must match the server text.
if (_msg.contains("setstatus:RequsetSend")) { 
this.state = 183;
}else {
this.state = 185;
}if (true) break;

case 183:
this.state = 192;
in_group.mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 185:
this.state = 186;
if (true) break;

case 186:
this.state = 191;
// setstatus:State-2 needs no action.
if (_msg.contains("setstatus:State-2")) { 
this.state = 188;
}if (true) break;

case 188:
this.state = 191;
if (true) return ;
 if (true) break;

case 191:
this.state = 192;
if (true) break;

case 192:
this.state = 195;
// Exact match; the toast names the player stored in _str_name.
if ((_msg).equals("User Busy Or Not Found.")) { 
this.state = 194;
}if (true) break;

case 194:
this.state = 195;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_str_name+" \u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0632\u06cc \u0648 \u06cc\u0627 \u067e\u0627\u0633\u062e \u0628\u0647 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u06a9\u0627\u0631\u0628\u0631 \u062f\u06cc\u06af\u0631\u06cc \u0627\u0633\u062a..."),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 195:
this.state = 198;
// No online friends: after the toast and hiding the dialog, the grid is cleared.
if (_msg.contains("GetUserList:State-3")) { 
this.state = 197;
}if (true) break;

case 197:
this.state = 198;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0648\u0633\u062a \u0622\u0646\u0644\u0627\u06cc\u0646\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
in_group.mostCurrent._scrollview1.getPanel().RemoveAllViews();
if (true) return ;
 if (true) break;

case 198:
this.state = 259;
// Player list reply: the text after the marker is split on dots into one entry per player.
if (_msg.contains("GetUserList:")) { 
this.state = 200;
}if (true) break;

case 200:
this.state = 201;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// _pos is one past the first colon; func._mid is given _pos + 1 as start and the rest of the
// length.
_pos = _msg.indexOf(":")+1;
_str_main = in_group.mostCurrent._func._mid(mostCurrent.activityBA,_msg,(int) (_pos+1),(int) (_msg.length()-_pos));
_str = new String[(int) (0)];
java.util.Arrays.fill(_str,"");
_str = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
 if (true) break;

case 201:
this.state = 208;
// Reused across refreshes: created on first use and cleared afterwards.
if (in_group.mostCurrent._user_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 203;
}else {
this.state = 205;
}if (true) break;

case 203:
this.state = 208;
in_group.mostCurrent._user_list.Initialize();
 if (true) break;

case 205:
this.state = 208;
in_group.mostCurrent._user_list.Clear();
 if (true) break;

case 208:
this.state = 209;
in_group.mostCurrent._user_list.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(_str)));
if (true) break;

case 209:
this.state = 212;
// With no entries the toast is shown and handling stops, leaving the previous grid in place.
if (in_group.mostCurrent._user_list.getSize()==0) { 
this.state = 211;
}if (true) break;

case 211:
this.state = 212;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0648\u0633\u062a \u0622\u0646\u0644\u0627\u06cc\u0646\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return ;
 if (true) break;

case 212:
this.state = 213;
// Each rebuild starts from an empty panel, no rows, and a top offset of 10 dip.
in_group.mostCurrent._scrollview1.getPanel().RemoveAllViews();
in_group._ilastrecord = (int) (0);
in_group._ilastrecord2 = (int) (0);
_extra = "";
_picasso = new uk.co.martinpearman.b4a.squareup.picasso.Picasso();
_target1 = new uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget();
_panel_clip = new anywheresoftware.b4a.objects.PanelWrapper();
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_level = new anywheresoftware.b4a.objects.LabelWrapper();
_bplay = new anywheresoftware.b4a.objects.PanelWrapper();
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_frame = new anywheresoftware.b4a.objects.ImageViewWrapper();
_tp = 0;
_w = 0;
_h = 0;
_tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
in_group.mostCurrent._scrollview1.getPanel().setColor(Colors.Transparent);
if (true) break;

case 213:
this.state = 258;
// Loops _i from 0 to size - 1 with step 1, through states 260 and 261.
step67 = 1;
limit67 = (int) (in_group.mostCurrent._user_list.getSize()-1);
_i = (int) (0) ;
this.state = 260;
if (true) break;

case 215:
this.state = 216;
if (true) break;

case 216:
// yield every 4 rows so the UI stays responsive
this.state = 221;
if (_i%4==0) { 
this.state = 218;
}if (true) break;

case 218:
this.state = 221;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
// Resume continues at state 262 after the sleep; the loop index and widgets live in fields, so
// they are intact when it does.
this.state = 262;
return;
case 262:
this.state = 221;
;
 if (true) break;

case 221:
this.state = 222;
if (true) break;

case 222:
this.state = 229;
// The first card of a row goes at 52% of the width, the second at 2%; with 46%-wide cards that
// leaves 2% gaps, for example 562 and 22 px on a 1080 px width.
if (_ilastrecord2==0) { 
this.state = 224;
}else {
this.state = 226;
}if (true) break;

case 224:
this.state = 229;
// Stored as text and parsed back to int when the card is added.
_lft = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent(52.0F,in_group.mostCurrent.activityBA));
 if (true) break;

case 226:
this.state = 229;
_lft = BA.NumberToString(anywheresoftware.b4a.keywords.Common.PerXToCurrent(2.0F,in_group.mostCurrent.activityBA));
 if (true) break;

case 229:
this.state = 230;
_user_data = BA.ObjectToString(in_group.mostCurrent._user_list.Get(_i));
_panel_clip.Initialize(mostCurrent.activityBA,"");
in_group.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_panel_clip.getObject()),(int)(Double.parseDouble(_lft)),_tp,anywheresoftware.b4a.keywords.Common.PerXToCurrent(46.0F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(16.0F,in_group.mostCurrent.activityBA));
_frame.Initialize(mostCurrent.activityBA,"");
_frame.setGravity(Gravity.FILL);
_frame.setBitmap((android.graphics.Bitmap)(in_group.mostCurrent._bmp1.getObject()));
_panel_clip.AddView((android.view.View)(_frame.getObject()),(int) (0),(int) (0),_panel_clip.getWidth(),_panel_clip.getHeight());
_name.Initialize(mostCurrent.activityBA,"");
_level.Initialize(mostCurrent.activityBA,"");
_name.setTextColor(Colors.Black);
_level.setTextColor(Colors.Black);
_name.setGravity(Gravity.CENTER);
_level.setGravity(Gravity.CENTER);
_name.setText(BA.ObjectToCharSequence(in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_data,"NkName:","Level:")));
// The card's tag is USID:name; the play button copies it and _select_friend_click splits it.
_panel_clip.setTag((Object)(in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_user_data,"USID:")+":"+_name.getText()));
_level.setText(BA.ObjectToCharSequence("\u0633\u0637\u062d \u06a9\u0644 : "+in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_data,"Level:","City:")));
_extra = in_group.mostCurrent._func._custompm(mostCurrent.activityBA,_user_data,"extra:","USID:");
_name.setTypeface((android.graphics.Typeface)(in_group.mostCurrent._yekan.getObject()));
_name.setTextSize((float) (19));
_level.setTypeface((android.graphics.Typeface)(in_group.mostCurrent._yekan.getObject()));
_level.setTextSize((float) (18));
// Avatar slot, event user_info, tagged with the USID, 13% of the width square and 14% from the
// card's right edge; it shows the default avatar until a specific one is set below.
_icon.Initialize(mostCurrent.activityBA,"user_info");
_icon.setGravity(Gravity.FILL);
_icon.setTag((Object)(in_group.mostCurrent._func._custompm2(mostCurrent.activityBA,_user_data,"USID:")));
_panel_clip.AddView((android.view.View)(_icon.getObject()),(int) (_panel_clip.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent(14.0F,in_group.mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent(1.5F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(13.0F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(13.0F,in_group.mostCurrent.activityBA));
_icon.setBitmap((android.graphics.Bitmap)(in_group.mostCurrent._bmp2.getObject()));
 if (true) break;

case 230:
// no picture for empty, "null", "!"-prefixed, "X" or "XX" extra values
this.state = 247;
if (_extra != null && _extra.trim().length() != 0 && !_extra.toLowerCase().equals("null")
        && !in_group.mostCurrent._func._mid(mostCurrent.activityBA,_extra,1,1).equals("!")
        && !_extra.equals("X") && !_extra.equals("XX")) { 
this.state = 234;
}else {
this.state = 232;
}if (true) break;

case 232:
this.state = 247;
if (true) break;

case 234:
this.state = 235;
if (true) break;

case 235:
// 1..44 are built-in avatars, anything else is an uploaded picture
this.state = 246;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_extra) && Double.parseDouble(_extra)>=1.0 && Double.parseDouble(_extra)<=44.0) { 
this.state = 237;
}else {
this.state = 239;
}if (true) break;

case 237:
this.state = 246;
// The asset name is the extra text itself, so extra 7 loads avatars/7.png, sampled to 16% of the
// width.
_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(File.getDirAssets(),"avatars/"+_extra+".png",anywheresoftware.b4a.keywords.Common.PerXToCurrent(16.0F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(16.0F,in_group.mostCurrent.activityBA)).getObject()));
 if (true) break;

case 239:
this.state = 240;
if (true) break;

case 240:
this.state = 245;
// Picasso is created once per message, since the wrapper is new for each list.
if (_picasso.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 242;
}if (true) break;

case 242:
this.state = 245;
_picasso.Initialize(processBA);
 if (true) break;

case 245:
this.state = 246;
// Target1 is re-bound to this card's avatar view before each fetch; success arrives in
// _target1_success, which rounds the image.
_target1.Initialize(processBA,"Target1",(android.widget.ImageView)(_icon.getObject()));
_picasso.LoadUrl("http://avatars.example/account_tools/app1/account_picture/"+_extra+".jpg").Fetch(_target1.getObject());
 if (true) break;

case 246:
this.state = 247;
if (true) break;

case 247:
this.state = 248;
// Name label at 1%, 1% of the width, 30% wide and 4% tall; the level label sits directly below it
// at the same size.
_panel_clip.AddView((android.view.View)(_name.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(1.0F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(1.0F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(30.0F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(4.0F,in_group.mostCurrent.activityBA));
_panel_clip.AddView((android.view.View)(_level.getObject()),_name.getLeft(),(int) (_name.getTop()+_name.getHeight()),_name.getWidth(),_name.getHeight());
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent(17.5F,in_group.mostCurrent.activityBA);
if (true) break;

case 248:
this.state = 253;
// Computed once per message: the offset that centres the 17.5%-wide play button in the 30% text
// column. On a 1000 px width, (300 - 175) / 2 gives 62.
if (_h==0) { 
this.state = 250;
}if (true) break;

case 250:
this.state = 253;
_h = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent(30.0F,in_group.mostCurrent.activityBA)-_w)/(double)2);
 if (true) break;

case 253:
this.state = 254;
// The avatar wrapper is reused as the play button: select_friend event, the card's tag, placed
// under the level label.
_icon.Initialize(mostCurrent.activityBA,"select_friend");
_icon.setGravity(Gravity.FILL);
_icon.setBitmap((android.graphics.Bitmap)(in_group.mostCurrent._bmp3.getObject()));
_icon.setTag(_panel_clip.getTag());
_panel_clip.AddView((android.view.View)(_icon.getObject()),_h,(int) (_level.getTop()+_level.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(17.5F,in_group.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(7.0F,in_group.mostCurrent.activityBA));
_ilastrecord2 = (int) (_ilastrecord2+1);
if (true) break;

case 254:
// two cards per row
this.state = 257;
if (_ilastrecord2==2) { 
this.state = 256;
}if (true) break;

case 256:
this.state = 257;
// Row advance is the card height plus 10 dip; on a 1000 px width at density 2, the 160 px card
// moves _tp from 20 to 200.
_tp = (int) (_tp+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_ilastrecord2 = (int) (0);
_ilastrecord = (int) (_ilastrecord+1);
 if (true) break;

case 257:
this.state = 261;
// Updated after every card, so the scroll panel ends 10 dip below the lowest card, including a
// lone card in an unfinished row.
in_group.mostCurrent._scrollview1.getPanel().setHeight((int) (_panel_clip.getTop()+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 if (true) break;

case 258:
this.state = 259;
// Reached once the loop is done; the progress dialog shown for the list request is hidden here.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return ;
 if (true) break;

case 259:
this.state = -1;
if (true) break;

case 260:
this.state = 258;
// Handles both step directions; here the step is always 1, so the loop stops once _i passes size -
// 1.
if (step67 > 0 && _i <= limit67 || step67 < 0 && _i >= limit67) {
this.state = 215;
}if (true) break;

case 261:
this.state = 260;
_i = ((int)(0 + _i + step67));
if (true) break;

default:
if (true) break;
            }
        }
    }
}
}
