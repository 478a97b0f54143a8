/*
 * Shows the player's friend list as two-column cards in a scroll view and reacts to the server
 * messages that concern it, including incoming game requests. The B4A lifecycle methods create the
 * process and activity contexts, wait for the first layout, and then raise globals,
 * activity_create and activity_resume; activity_create loads the bitmaps and asks the iosv module
 * to send a friend-list request. Text handed to _astreams_newdata is matched against reply markers
 * and fills _user_list, which _add_to_scroll turns into cards while yielding every fourth card.
 * Remove and block buttons send requests, and each confirmed reply drops the entry and rebuilds
 * the cards. Incoming game requests are queued in _list_requests_start_game and shown one at a
 * time in a custom message box with a 15-second auto-reject timer, and a started match hands its
 * player data to form2 and opens it.
 */
package game.Chahar.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields belong to the class rather than to an instance, so they outlive instance
 * recreation; most of them are reset by _globals each time an instance finishes its first layout.
 */
public class friends extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set; every static handler below reaches views and wrappers through it.
	 */
	public static friends mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a nonzero width; onCreate resets it, so each
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared after the first create in the
	 * process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; every event of
	 * this activity is raised through it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout, and onResume uses that null to skip posting a resume
	 * while the instance is still being created.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it, so two instances do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps this instance as mostCurrent and
     * does not mark the process paused.
     */
    public static boolean dontPause;
        public Common __c = null;
public TypefaceWrapper _yekan = null;
public ScrollViewWrapper _scrollview1 = null;
public static byte _receive_information_number = (byte)0;
public static boolean _bloadpermission = false;
public anywheresoftware.b4a.objects.collections.List _user_list = null;
/**
 * Count of completed card rows; it rises by one each time a second card closes a row.
 */
public static int _ilastrecord = 0;
/**
 * Column of the next card, 0 or 1; it returns to 0 after the second card of a row.
 */
public static int _ilastrecord2 = 0;
public CanvasWrapper.BitmapWrapper _bmp1 = null;
public CanvasWrapper.BitmapWrapper _bmp2 = null;
public CanvasWrapper.BitmapWrapper _bmp3 = null;
public CanvasWrapper.BitmapWrapper _bmp4 = null;
public CanvasWrapper.BitmapWrapper _bmp = null;
public CanvasWrapper.BitmapWrapper _led_off = null;
public CanvasWrapper.BitmapWrapper _led_on = null;
public CanvasWrapper.BitmapWrapper _led_bussy = null;
public static boolean _send_get_user_list_request = false;
/**
 * Set while a remove request waits for its reply, so activity_resume can show the progress dialog
 * again; cleared by the remove/block reply.
 */
public static boolean _request_delete_user_of_blocke = false;
/**
 * Same role as the remove flag, for a pending block request.
 */
public static boolean _request_block_user_of_blocke = false;
/**
 * User id of the last remove, block or incoming game request. The remove/block reply drops the
 * list entry whose USID equals it, and the block action of the request box sends it.
 */
public static String _block_userid = "";
/**
 * Nickname of the user in the last remove, block or game request; the auto-reject toast shows it.
 */
public static String _str_name = "";
public static String _request_username = "";
/**
 * Scroll offset saved before a remove or block request and applied again after the list is
 * rebuilt.
 */
public static int _scroll_position = 0;
/**
 * Sent as the page in the friend-list request; _globals sets it to 1.
 */
public static int _page_number = 0;
/**
 * Height from the last _art_comment call.
 */
public static float _ht = 0f;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
/**
 * Left edge in pixels of the next card inside the scroll panel; _add_to_scroll sets it per column.
 */
public static int _lft = 0;
/**
 * Top in pixels of the current card row; it grows by one card height plus 10 dip per completed
 * row.
 */
public static int _tp = 0;
/**
 * Full width minus both side margins; the empty-list label uses it.
 */
public static int _wd = 0;
/**
 * Custom message box for game requests. Whether it is visible decides whether new requests are
 * only queued and whether the back key rejects.
 */
public custommsgbox _mymsgbox = null;
/**
 * Auto-reject timer that _show_request_start_game starts.
 */
public anywheresoftware.b4a.objects.Timer _send_res_game_req_timer = null;
public anywheresoftware.b4a.objects.Timer _recive_res_game_req_timer = null;
/**
 * While true, incoming requests are queued but not shown; the match-start reply clears it.
 */
public static boolean _back_btn = false;
public anywheresoftware.b4a.objects.Timer _tm_exit = null;
/**
 * Raw request messages in arrival order; the head is the one on screen.
 */
public anywheresoftware.b4a.objects.collections.List _list_requests_start_game = null;
/**
 * True from the moment the user answers a request until its outcome arrives. Requests that arrive
 * meanwhile are only queued.
 */
public static boolean _wait_for_start_game = false;
public static boolean _wait_for_recive_request_result = false;
public static boolean _run_act = false;
/**
 * References to the app's other modules, used here for their fields and as targets of
 * StartActivity and CallSub.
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
public answering_requests _answering_requests = null;
public about _about = null;
public blockes _blockes = null;
public buy_act _buy_act = null;
public cropfunc _cropfunc = null;
public func _func = null;
public get_price_service _get_price_service = null;
public in_group _in_group = null;
public iosv _iosv = null;
public pause_act _pause_act = null;
public payment_inapp _payment_inapp = null;
public starter _starter = null;
public httputils2service _httputils2service = null;

/**
 * Looks up the main class by the package name and calls its static initializeProcessGlobals by
 * reflection; any failure is rethrown unchecked, which aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA, loads this class's event subs and
		// sets BALayout's device scale. Later instances reuse processBA and finish a leftover
		// paused instance.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.friends");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (friends).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout clears the flag after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android needs requestFeature before setContentView, which is why the title and
		// full-screen window settings come before the layout is installed.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the old instance's activity context; afterFirstLayout stores a weak reference to
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is handed to the starter helper, and when that call returns true it is
        // also posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a width. It then fixes the
	 * measured size into the layout params and runs afterFirstLayout once, and it stops early when
	 * a layout already happened or no instance is current.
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
	 * Builds the activity context and raises the process globals, globals, activity_create and
	 * activity_resume in that order. Globals must come first: activity_create calls
	 * InitializeSample on _bmp1.._bmp4 and Initialize on _tm_exit, wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.friends");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for this activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell-mode runtime only: the SHELL and CREATE events go to the shell before the usual
        // globals and create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.friends", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (friends) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can end or replace this instance, for example after a finish, and then
		// resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (friends) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu from items added during create, calling invalidateOptionsMenu
        // by reflection because it exists only from API 11.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collected here become real menu entries only in onCreateOptionsMenu.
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
            // The action-bar home button is enabled only when a handler sub exists; reflection
            // failures are printed, not rethrown.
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
		// Returning false tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction is also reached by reflection, so the call compiles and runs
                    // below API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises "<event name>_click" with the lower-cased event name and the item
			// title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; other ids go to the default handling.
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
       // Raised only when the sub exists, with the focus state as its argument.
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
		return friends.class;
	}
	/**
	 * Cached results of the sub lookups; null until the first key event, then reused.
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
			// On API 18 and above the back key is handled in a posted runnable and always consumed
			// here, and the sub's result decides later whether to finish. Other keys run at once
			// and reach super.onKeyDown when not consumed.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
		 * A null or true result from activity_keypress consumes the key; a false result for back
		 * finishes the activity. _activity_keypress returns false for every non-back key, so those
		 * keys reach the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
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
			// Same rule as key presses: a null or true result consumes the release.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Skips all pause work when the instance never finished its first layout or is no longer
        // in front.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Dismisses open dialogs before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (friends) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (friends) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause unset, clearing mostCurrent means handlers that fire while paused find no
        // current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

	@Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly so a queued message does not keep a finished instance alive, and
     * resumes only if that instance is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
        
            friends mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (friends) Resume **");
            // Checked again just before raising, since mostCurrent can change between the first
            // check and this point.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // The result goes to processBA first; the hook receives only the two codes, without the
	      // intent.
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Builds the friend cards as a state machine. Each case sets the next state and breaks back into
 * the loop, and the view wrappers and loop bounds live in fields so they survive a Sleep.
 * _add_to_scroll passes a null parent; every member reached through parent is static, so the
 * access resolves to the class, whereas an instance member reached through parent would throw
 * NullPointerException.
 */
public static class ResumableSub_add_to_scroll extends BA.ResumableSub {
public ResumableSub_add_to_scroll(game.Chahar.online.friends parent) {
this.parent = parent;
}
game.Chahar.online.friends parent;
/**
 * Loop bounds are fixed once at loop start, so entries added to _user_list during a pass are not
 * drawn by it.
 */
int limit1;
int step1;
String _user_data = "";
anywheresoftware.b4a.objects.PanelWrapper _panel_clip = null;
anywheresoftware.b4a.objects.LabelWrapper _name = null;
anywheresoftware.b4a.objects.LabelWrapper _level = null;
anywheresoftware.b4a.objects.ImageViewWrapper _b_remove_friend = null;
anywheresoftware.b4a.objects.ImageViewWrapper _b_add_block = null;
anywheresoftware.b4a.objects.ImageViewWrapper _icon = null;
anywheresoftware.b4a.objects.ImageViewWrapper _frame = null;
String _extra = "";
byte _status = (byte)0;
anywheresoftware.b4a.objects.ImageViewWrapper _led = null;
uk.co.martinpearman.b4a.squareup.picasso.Picasso _picasso = null;
uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget _target1 = null;
/**
 * Width of the remove and block buttons, 17.5% of the screen width.
 */
int _w = 0;
/**
 * Left offset of both buttons inside a card; it is computed once per pass, while it is still 0.
 */
int _h = 0;
int _i = 0;
String _t = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // State -1 ends the pass; further resume calls return immediately.
            case -1:
return;

// A fresh pass gets fresh wrappers and a fresh Picasso instance.
case 0:
//C
this.state = 1;
_user_data = "";
_panel_clip = new anywheresoftware.b4a.objects.PanelWrapper();
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_level = new anywheresoftware.b4a.objects.LabelWrapper();
_b_remove_friend = new anywheresoftware.b4a.objects.ImageViewWrapper();
_b_add_block = new anywheresoftware.b4a.objects.ImageViewWrapper();
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_frame = new anywheresoftware.b4a.objects.ImageViewWrapper();
parent.mostCurrent._scrollview1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_extra = "";
_status = (byte)(0);
_led = new anywheresoftware.b4a.objects.ImageViewWrapper();
_picasso = new uk.co.martinpearman.b4a.squareup.picasso.Picasso();
_target1 = new uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget();
_w = (int) (0);
_h = (int) (0);
parent._tp = (int) (0);
_w = (int) (0);
_h = (int) (0);
// Every pass starts laying out 10 dip from the top, so callers that rebuild must first clear the
// panel and reset the column and row counters, as the remove/block reply does.
parent._tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
if (true) break;

case 1:
//for
this.state = 46;
step1 = 1;
// Example: with 5 entries the limit is 4, so _i runs 0 to 4 through state 54.
limit1 = (int) (parent.mostCurrent._user_list.getSize()-1);
_i = (int) (0) ;
this.state = 54;
if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//if
this.state = 9;
// Example: for _i = 0, 4 and 8 the pass sleeps for 0 ms and continues in state 56, letting the UI
// handle pending work. Because _i = 0 also yields, the caller gets control back before any card
// exists.
if (_i%4==0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 56;
return;
case 56:
//C
this.state = 9;
;
 if (true) break;

case 9:
//C
this.state = 10;
;
if (true) break;

case 10:
//if
//cards are laid out two per row, the first one on the right
this.state = 17;
if (parent._ilastrecord2==0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 17;
// A right-column card spans 51% to 97% of the width and a left-column card 2% to 48%, leaving a 3%
// gap between them.
parent._lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (51),parent.mostCurrent.activityBA);
 if (true) break;

case 14:
//if
this.state = 17;
if (parent._ilastrecord2!=0) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
parent._lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),parent.mostCurrent.activityBA);
 if (true) break;

case 17:
//C
this.state = 18;
;
// Each entry is one record from the friend-list reply. Fields are taken out with _custompm between
// a start and an end marker, for example the nickname between NkName: and Level:.
_user_data = BA.ObjectToString(parent.mostCurrent._user_list.Get(_i));
_panel_clip.Initialize(parent.mostCurrent.activityBA,"");
// A card is 46% of the screen width wide and 22% of the screen width tall; on a 1000-px-wide
// screen that is 460 by 220 px at (_lft, _tp).
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_panel_clip.getObject()),parent._lft,parent._tp,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),parent.mostCurrent.activityBA));
_frame.Initialize(parent.mostCurrent.activityBA,"");
_frame.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_frame.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp1.getObject()));
// The frame bitmap covers the whole card behind the other views.
_panel_clip.AddView((android.view.View)(_frame.getObject()),(int) (0),(int) (0),_panel_clip.getWidth(),_panel_clip.getHeight());
_name.Initialize(parent.mostCurrent.activityBA,"");
_level.Initialize(parent.mostCurrent.activityBA,"");
_name.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_level.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_name.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_level.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_name.setText(BA.ObjectToCharSequence(parent.mostCurrent._func._custompm(parent.mostCurrent.activityBA,_user_data,"NkName:","Level:")));
//the tag carries "user id:nickname" for the remove and block buttons
_panel_clip.setTag((Object)(parent.mostCurrent._func._custompm2(parent.mostCurrent.activityBA,_user_data,"USID:")+":"+_name.getText()));
_level.setText(BA.ObjectToCharSequence("سطح کل : "+parent.mostCurrent._func._custompm(parent.mostCurrent.activityBA,_user_data,"Level:","City:")));
_extra = parent.mostCurrent._func._custompm(parent.mostCurrent.activityBA,_user_data,"extra:","USID:");
_name.setTypeface((android.graphics.Typeface)(parent.mostCurrent._yekan.getObject()));
_name.setTextSize((float) (19));
_level.setTypeface((android.graphics.Typeface)(parent.mostCurrent._yekan.getObject()));
_level.setTextSize((float) (18));
_icon.Initialize(parent.mostCurrent.activityBA,"");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_icon.Initialize(parent.mostCurrent.activityBA,"user_info");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// The avatar's tag carries only the user id, unlike the card tag.
_icon.setTag((Object)(parent.mostCurrent._func._custompm2(parent.mostCurrent.activityBA,_user_data,"USID:")));
// The avatar sits at the card's right edge: left = card width − 14%, size 13%. On a 1000-px screen
// that gives left 320, right edge 450, and a 10-px margin in a 460-px card.
_panel_clip.AddView((android.view.View)(_icon.getObject()),(int) (_panel_clip.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14),parent.mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),parent.mostCurrent.activityBA));
// Default avatar. The branches below replace it only for a usable extra value, so a missing or
// rejected value keeps it.
_icon.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp2.getObject()));
 if (true) break;

case 18:
//if
this.state = 35;
// An empty, blank or literal "null" extra keeps the default avatar.
if (_extra==null || _extra.trim().length()==0 || _extra.toLowerCase().equals("null")) { 
this.state = 20;
}else if(!func._mid(parent.mostCurrent.activityBA,_extra,(int) (1),(int) (1)).equals("!") && !_extra.equals("X") && !_extra.equals("XX")) { 
this.state = 22;
}else {
this.state = 20;
}if (true) break;

case 20:
//C
this.state = 35;
;
 if (true) break;

case 22:
//C
this.state = 23;
;
if (true) break;

case 23:
//if
//avatar numbers 1..44 are bundled assets, anything else is loaded from the server
this.state = 34;
// Example: extra "7" loads avatars/7.png, sampled to 16% of the width; "45" or "a12" is fetched
// from the server instead.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_extra) && (double)(Double.parseDouble(_extra))>=1 && (double)(Double.parseDouble(_extra))<=44) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
//C
this.state = 34;
_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatars/"+_extra+".png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),parent.mostCurrent.activityBA)).getObject()));
 if (true) break;

case 27:
//C
this.state = 28;
;
 if (true) break;

case 28:
//if
this.state = 33;
// The Picasso wrapper is created in state 0, so it is initialized at the first remote avatar of
// each pass and reused for the rest.
if (_picasso.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
//C
this.state = 33;
_picasso.Initialize(parent.processBA);
 if (true) break;

case 33:
//C
this.state = 34;
// Must run before _icon is re-initialized in state 41, because Target1 has to hold the avatar's
// ImageView. When the download succeeds, the Target1 event reaches _target1_success, and the
// default avatar shows until then.
_target1.Initialize(parent.processBA,"Target1",(android.widget.ImageView)(_icon.getObject()));
_picasso.LoadUrl("http://game-host.example/account_tools/app1/account_picture/"+_extra+".jpg").Fetch(_target1.getObject());
 if (true) break;

case 34:
//C
this.state = 35;
;
 if (true) break;

case 35:
//C
this.state = 36;
;
// Name label at 1%,1% of the width, 30% wide and 4% tall; the level label goes right below it at
// the same size.
_panel_clip.AddView((android.view.View)(_name.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),parent.mostCurrent.activityBA));
_panel_clip.AddView((android.view.View)(_level.getObject()),_name.getLeft(),(int) (_name.getTop()+_name.getHeight()),_name.getWidth(),_name.getHeight());
// Same width as the buttons added in state 41.
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),parent.mostCurrent.activityBA);
if (true) break;

case 36:
//if
this.state = 41;
if (_h==0) { 
this.state = 38;
}if (true) break;

case 38:
//C
this.state = 41;
// Centres the 17.5% buttons in a 30% span. On a 1000-px screen: (300 − 175) / 2 = 62, so the
// buttons cover 62 to 237 px under labels that cover 10 to 310 px.
_h = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),parent.mostCurrent.activityBA)-_w)/(double)2);
 if (true) break;

case 41:
//C
this.state = 42;
// Re-initializing the wrapper creates a new view for the remove button; the avatar view added
// before stays in the card.
_icon.Initialize(parent.mostCurrent.activityBA,"select_remove_friend");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_icon.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp3.getObject()));
// Both buttons carry the card tag, which the click handlers split at ':' into user id and
// nickname.
_icon.setTag(_panel_clip.getTag());
_panel_clip.AddView((android.view.View)(_icon.getObject()),_h,(int) (_level.getTop()+_level.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),parent.mostCurrent.activityBA));
// The bottom of the remove button, kept as text in _t and parsed back on the next line. On a
// 1000-px screen the level label ends at 90, the remove button spans 90 to 160, and the block
// button starts at 155.
_t = BA.NumberToString(_icon.getTop()+_icon.getHeight());
_icon.Initialize(parent.mostCurrent.activityBA,"select_add_block");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_icon.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp4.getObject()));
_icon.setTag(_panel_clip.getTag());
_panel_clip.AddView((android.view.View)(_icon.getObject()),_h,(int) (Double.parseDouble(_t)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (.5),parent.mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),parent.mostCurrent.activityBA));
// Moves to the next column; a second card makes the value 2 and closes the row below.
parent._ilastrecord2 = (int) (parent._ilastrecord2+1);
if (true) break;

case 42:
//if
this.state = 45;
if (parent._ilastrecord2==2) { 
this.state = 44;
}if (true) break;

case 44:
//C
this.state = 45;
// Example: on a 1000-px screen at density 2, _tp goes from 20 to 20 + 220 + 20 = 260.
parent._tp = (int) (parent._tp+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
parent._ilastrecord2 = (int) (0);
parent._ilastrecord = (int) (parent._ilastrecord+1);
 if (true) break;

case 45:
//C
this.state = 55;
;
// The scroll panel grows after every card to that card's bottom plus 10 dip, so the scroll range
// covers a row with only one card.
parent.mostCurrent._scrollview1.getPanel().setHeight((int) (_panel_clip.getTop()+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 if (true) break;

case 46:
//if
this.state = 53;
// Set to true only when the list holds 4 or more entries.
if (parent.mostCurrent._user_list.getSize()<4) { 
this.state = 48;
}else {
this.state = 50;
}if (true) break;

case 48:
//C
this.state = 53;
parent._bloadpermission = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 50:
//C
this.state = 53;
parent._bloadpermission = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 53:
//C
this.state = -1;
;
// The progress dialog is hidden only after the last card, so it stays up across the yields.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 54:
//C
this.state = 46;
// Standard B4A for-loop test that covers both step directions; here the step is always 1.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 55:
//C
this.state = 54;
_i = ((int)(0 + _i + step1)) ;
if (true) break;
}
}
}
}
/**
 * Records this activity in the iosv module, as every send below does, then builds the title bar
 * and scroll view and sends the friend-list request. The bitmaps are loaded after the send; the
 * reply is handled later in _astreams_newdata.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _ht_text = null;
mostCurrent._iosv._last_run_activity = "friend";
mostCurrent._iosv._act_name = getObject();
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
mostCurrent._yekan = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf")));
_ht_text = new anywheresoftware.b4a.objects.LabelWrapper();
_ht_text.Initialize(mostCurrent.activityBA,"");
_ht_text.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_ht_text.setText(BA.ObjectToCharSequence("لیست دوستان"));
_ht_text.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_ht_text.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"title_bar.png").getObject()));
_ht_text.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_ht_text.setTextSize((float) (22));
mostCurrent._activity.AddView((android.view.View)(_ht_text.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// The title bar shrinks to its text height plus 2% of the screen height. Example: text 60 px on a
// 2000-px screen gives a 100-px bar, and the scroll view fills the other 1900 px.
_ht_text.setHeight((int) (new anywheresoftware.b4a.objects.StringUtils().MeasureMultilineTextHeight((android.widget.TextView)(_ht_text.getObject()),BA.ObjectToCharSequence(_ht_text.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
_ht_text.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
// Example: on a 1000-px screen _lft is 20, so _wd = 1000 − 40 = 960.
_wd = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_lft*2);
mostCurrent._scrollview1.Initialize2(mostCurrent.activityBA,(int) (0),"ScrollView1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview1.getObject()),(int) (0),_ht_text.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_ht_text.getHeight()));
mostCurrent._iosv._act_name = getObject();
// The request text is concatenated from a message number from func, the hash code from main, the
// page and a count of 100. CallSubDelayed2 runs send_to_server in iosv after this sub returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"GetFriendListHashCode"+mostCurrent._main._hashcode+"p1"+BA.NumberToString(_page_number)+"count"+BA.NumberToString((int) (100))));
// Not cancelable; the reply handlers hide it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال دریافت لیست دوستان..."),anywheresoftware.b4a.keywords.Common.False);
// Each bitmap is sampled from the assets near the size it is shown at, so full-resolution images
// are not kept in memory.
mostCurrent._bmp1.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stick.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._bmp2.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatars/0.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA));
mostCurrent._bmp3.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete_friend_list.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._bmp4.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"block-friend-list.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA));
mostCurrent._led_off.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"led_off.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA));
mostCurrent._led_on.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"led_on.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA));
mostCurrent._led_bussy.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"led_plaing.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA));
// Two-second timer; this class only initializes and disables it.
mostCurrent._tm_exit.Initialize(processBA,"tm_exit",(long) (2000));
return "";
}
/**
 * Back while the request box is visible closes the box, rejects the shown request and consumes the
 * key. Otherwise back finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._activity.Finish();
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * While the iosv module reports a reconnect, only the disconnect dialog is shown. Otherwise a
 * progress dialog is shown again for each operation still waiting for its reply.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._iosv._recon==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
if (_request_delete_user_of_blocke==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال حذف کاربر از لیست دوستان"),anywheresoftware.b4a.keywords.Common.False);};
if (_request_block_user_of_blocke==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال بلاک کردن کاربر"),anywheresoftware.b4a.keywords.Common.False);};
if (_wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Starts a new card-building pass from the current _user_list. It returns at the pass's first
 * Sleep, before any card has been added.
 */
public static void  _add_to_scroll() throws Exception{
ResumableSub_add_to_scroll rsub = new ResumableSub_add_to_scroll(null);
rsub.resume(processBA, null);
}
/**
 * Measures the label's wrapped height, sets line spacing to add 0.1 and multiply 1.5, and scales
 * the height by the new-to-old line-height ratio. Example: measured 100 px with line height 40
 * before and 60 after gives 150. The result is returned and also stored in _ht.
 */
public static float  _art_comment(String _text,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ,int _size,int _gravity) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflect = null;
float _lh1 = 0f;
float _lh2 = 0f;
_reflect = new anywheresoftware.b4a.agraham.reflection.Reflection();
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextSize((float) (_size));
_lbl.setGravity(_gravity);
_lbl.setLeft(_lbl.getLeft());
_lbl.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_text)));
_lh1 = 0f;
_lh2 = 0f;
_reflect.Target = (Object)(_lbl.getObject());
_lh1 = (float)(BA.ObjectToNumber(_reflect.RunMethod("getLineHeight")));
_reflect.Target = (Object)(_lbl.getObject());
// setLineSpacing is called by reflection with two float arguments, the extra spacing and the
// multiplier.
_reflect.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.5),"java.lang.float");
_reflect.Target = (Object)(_lbl.getObject());
_lh2 = (float)(BA.ObjectToNumber(_reflect.RunMethod("getLineHeight")));
//scale the measured height by the line height ratio after the new spacing
_ht = (float) ((_lh2*_ht)/(double)_lh1);
_lbl.setHeight((int) (_ht));
return _ht;
}
/**
 * Shows the same non-cancelable disconnect dialog as activity_resume.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Routes each server message by marker and returns after the first branch that handles it, so
 * branch order matters. An unauthorized reply is passed straight to iosv's AStream_Error, and the
 * generic GetFriendList: branch comes after the specific GetFriendList states.
 */
public static String  _astreams_newdata(String _data) throws Exception{
String[] _parts = null;
String[] _user_information = null;
int _i = 0;
int _index = 0;
String _myname = "";
anywheresoftware.b4a.objects.LabelWrapper _name = null;
if (_data.contains(":UnAuthorize")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
return "";
 };
// An incoming game request is always queued first, so _delete_request can find it and show the
// next one later.
if (_data.contains("cwc:USID:")==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._list_requests_start_game.Initialize();};
mostCurrent._list_requests_start_game.Add((Object)(_data));
// && binds tighter than ||: the request stays only queued when the box is visible or an answer is
// already pending.
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.True || _wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 };
_show_request_start_game(_data);
return "";
 };
// Only a cancellation for the game id in main is handled. It is ignored while a request result is
// awaited, and otherwise the current request is dropped and the next one shown.
if (_data.contains("rescwwc:GameID:"+BA.NumberToString(mostCurrent._main._gameid)+".Cancelled")) { 
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
 };
return "";
 };
if (_data.contains("ChatInf:")==anywheresoftware.b4a.keywords.Common.True) { 
// Copies the chat and credit fields into form2, reading each value between its marker and the
// next.
mostCurrent._form2._av_ct = (byte)(Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_data,"ActiveChat:","ActiveChatStamp:")));
mostCurrent._form2._av_ct_sm = mostCurrent._func._custompm(mostCurrent.activityBA,_data,"ActiveChatStamp:","Now:");
mostCurrent._form2._av_ct_sm_nw = mostCurrent._func._custompm(mostCurrent.activityBA,_data,"Now:","Credit:");
mostCurrent._form2._cr = (int)(Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_data,"Credit:")));
return "";
 };
// Match start: the reply carries two '.'-separated records, and the game id, roles and both
// players' details go to main and form2 before form2 is opened.
if (_data.contains("rescwwc:USID:")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
//parts(0) describes this player, parts(1) the opponent
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._func._custompm2(mostCurrent.activityBA,_data,"rescwwc:"));
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_parts[(int) (0)],"First:")).equals("1")) { 
mostCurrent._main._server = "Server";};
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_parts[(int) (0)],"First:")).equals("0")) { 
mostCurrent._main._server = "Client";};
// The game id is read between GameID: and First: in this player's record.
mostCurrent._main._gameid = (long)(Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (0)],"GameID:","First:")));
mostCurrent._main._userid = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (0)],"USID:","USName:");
mostCurrent._form2._lname_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (0)],"NkName:","Level:");
mostCurrent._form2._level_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (0)],"Level:","City:");
mostCurrent._form2._extra_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (0)],"extra:","GameID:");
// Stops every timer this activity uses so none fires after form2 takes over.
if (mostCurrent._send_res_game_req_timer.IsInitialized()) { 
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._tm_exit.IsInitialized()) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
// Both role branches copy the opponent from parts(1), open form2 and finish. If main._server is
// neither value, processing continues to the checks below.
if (mostCurrent._main._server.equals("Server")) { 
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
 };
if (mostCurrent._main._server.equals("Client")) { 
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_parts[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
 };
 };
// State-1 adds a toast that the answer came too late; both states drop the current request and
// show the next queued one.
if (_data.contains("rescwwc:State-1") || _data.contains("rescwwc:State-3")) { 
if (_data.contains("rescwwc:State-1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("زمان پاسخ به درخواست بازی تمام شده بود."),anywheresoftware.b4a.keywords.Common.True);};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
return "";
 };
if ((_data).equals("Syntax Error.")) { 
return "";};
if (_data.contains("GetFriendList:UnAuthorize")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با سرور با مشکل مواجه شد."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
 };
if (_data.contains("GetFriendList:State-28")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("دریافت لیست دوستان با مشکل مواجه شد."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
 };
// Success and State-3 replies for remove and block end the same way: the flags clear, the matching
// entry is dropped and the list is rebuilt.
if (_data.contains("RemoveFriend:Removed")==anywheresoftware.b4a.keywords.Common.True || _data.contains("SetBlockUser:added")==anywheresoftware.b4a.keywords.Common.True || _data.contains("RemoveFriend:State-3")==anywheresoftware.b4a.keywords.Common.True || _data.contains("SetBlockUser:State-3")==anywheresoftware.b4a.keywords.Common.True) { 
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
_request_block_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._user_list.getSize()-1);
_i = (int) (0) ;
// Removes only the first entry whose USID equals _block_userid.
for (;_i <= limit6 ;_i = _i + step6 ) {
_myname = BA.ObjectToString(mostCurrent._user_list.Get(_i));
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_myname,"USID:")).equals(_block_userid)) { 
mostCurrent._user_list.RemoveAt(_i);
break;
 };
 }
};
// The panel and the column and row counters are reset because _add_to_scroll places cards by those
// counters and always starts from the top.
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_ilastrecord = (int) (0);
_ilastrecord2 = (int) (0);
if (mostCurrent._user_list.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("کاربری در لیست دوستان یافت نشد."),anywheresoftware.b4a.keywords.Common.True);
// The activity finishes only when no request box is visible, so an open request can still be
// answered.
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._activity.Finish();
 };
return "";
 }else {
// _add_to_scroll returns at its first Sleep, before any card exists, so the saved position is
// applied twice with DoEvents before each call.
_add_to_scroll();
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._scrollview1.setScrollPosition(_scroll_position);
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._scrollview1.setScrollPosition(_scroll_position);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
return "";
 };
// The session is gone: the main activity is opened and this one finishes.
if ((_data).equals("You Must Be Login.")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با سرور قطع شد. لطفا مجددا لاگین کنید."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
return "";
 };
// The server has no friends to list. A centred red label is added only when the panel has no views
// yet.
if (_data.contains("GetFriendList:State-3")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (mostCurrent._scrollview1.getPanel().getNumberOfViews()==0) { 
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_name.Initialize(mostCurrent.activityBA,"");
_name.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_name.setText(BA.ObjectToCharSequence("هنوز با کاربری دوست نشده اید."));
_name.setTextSize((float) (17));
_name.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_name.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_name.getObject()),_lft,_tp,_wd,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// _art_comment sets the label's height for the larger line spacing, and the panel takes the scroll
// view's height so the label can be centred.
_ht = _art_comment(_name.getText(),_name,mostCurrent._yekan,(int) (_name.getTextSize()),_name.getGravity());
_name.setHeight((int) (_ht));
mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._scrollview1.getHeight());
// Example: panel 800 px and text 60 px put the label's top at 370.
_name.setTop((int) ((mostCurrent._scrollview1.getPanel().getHeight()-_ht)/(double)2));
 };
return "";
 };
if (_data.contains("GetFriendList:")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
//the friend records follow the first ':' and are separated by '.'
_index = _data.indexOf(":");
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._func._mid(mostCurrent.activityBA,_data,(int) (_index+2),(int) (_data.length()-(_index+1))));
// The list is initialized on the first reply and cleared on later ones, so it holds only the
// latest records.
if (mostCurrent._user_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._user_list.Initialize();
 }else {
mostCurrent._user_list.Clear();
 };
mostCurrent._user_list.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_user_information));
if (mostCurrent._user_list.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("کاربری در لیست دوستان یافت نشد."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
 };
// Cards are built from the new list; the loading dialog closes when the pass ends.
_add_to_scroll();
 };
return "";
}
/**
 * Drops the current request from the queue and shows the next one. It does nothing while the box
 * is visible, so an unanswered request keeps its place.
 */
public static String  _delete_request() throws Exception{
int _i = 0;
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 };
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";
 };
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._list_requests_start_game.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
// Matches the first queued message containing GameID:<main._gameid>; _show_request_start_game sets
// that id from the request it shows.
if (BA.ObjectToString(mostCurrent._list_requests_start_game.Get(_i)).contains("GameID:"+BA.NumberToString(mostCurrent._main._gameid))) { 
mostCurrent._list_requests_start_game.RemoveAt(_i);
break;
 };
 }
};
// The new head is shown, which in turn sets main._gameid to its game id.
if (mostCurrent._list_requests_start_game.getSize()>0) { 
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get((int) (0))));
 };
return "";
}
/**
 * Shows a modal notice, releases the keep-alive wake state, stops the iosv service and finishes
 * the activity.
 */
public static String  _fullcapacity() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("اتصال شما با سرور قطع شد و در حال حاضر سرور مشغول است ، لطفا چند دقیقه آینده مجددا اقدام نمایید."),BA.ObjectToCharSequence("اتصال به سرور"),"تایید","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_pws.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._iosv.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs before every activity_create and rebuilds all wrappers and state, so a new instance starts
 * with an empty list, no pending requests, page 1 and zero layout counters.
 */
public static String  _globals() throws Exception{
_receive_information_number = (byte)(0);
_bloadpermission = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._yekan = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._user_list = new anywheresoftware.b4a.objects.collections.List();
_ilastrecord = (int) (0);
_ilastrecord2 = (int) (0);
mostCurrent._bmp1 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp3 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp4 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
mostCurrent._led_off = new CanvasWrapper.BitmapWrapper();
mostCurrent._led_on = new CanvasWrapper.BitmapWrapper();
mostCurrent._led_bussy = new CanvasWrapper.BitmapWrapper();
_send_get_user_list_request = anywheresoftware.b4a.keywords.Common.False;
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
_request_block_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
_block_userid = "";
_str_name = "";
_request_username = "";
_scroll_position = (int) (0);
_page_number = (int) (1);
_ht = (float) (0);
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
_lft = (int) (0);
_tp = (int) (0);
_wd = (int) (0);
mostCurrent._mymsgbox = new game.Chahar.online.custommsgbox();
mostCurrent._send_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._recive_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm_exit = new anywheresoftware.b4a.objects.Timer();
mostCurrent._list_requests_start_game = new anywheresoftware.b4a.objects.collections.List();
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
_wait_for_recive_request_result = anywheresoftware.b4a.keywords.Common.False;
_run_act = anywheresoftware.b4a.keywords.Common.False;
_str_name = "";
_block_userid = "";
_request_username = "";
return "";
}
/**
 * Sets the image view's bitmap to a copy of the given bitmap with corners rounded by the given
 * radius.
 */
public static String  _image2_roundcorners(anywheresoftware.b4a.objects.ImageViewWrapper _imageview,CanvasWrapper.BitmapWrapper _bitmap,int _width,int _height,int _radius) throws Exception{
com.rootsoft.imageprocessing.RSImageEffects _effects = null;
_effects = new com.rootsoft.imageprocessing.RSImageEffects();
new com.rootsoft.imageprocessing.RSImageProcessing().Initialize();
_imageview.setBitmap((android.graphics.Bitmap)(_effects.RoundCorner((android.graphics.Bitmap)(_bitmap.getObject()),_radius)));
return "";
}
/**
 * Sets the pending flag and shows a wait dialog, then sends the matching request: accept sends
 * Result 1, reject sends Result 0, and block sends a block request for _block_userid. An action
 * outside these three sends nothing but still sets the flag.
 */
public static String  _msgbox_accept_game_request_click(String _action) throws Exception{
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(_action,"accept","reject","block")) {
case 0: {
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(1)));
 break; }
case 1: {
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(0)));
 break; }
case 2: {
// Block uses the requester's id saved by _show_request_start_game; its reply goes through the same
// remove/block handler, which also drops that user from the friend list.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid));
 break; }
}
;
_request_username = "";
// Stops the auto-reject timer so an answered request is not rejected a second time.
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Sends a status message in the same request format, with status 5.
 */
public static String  _recon() throws Exception{
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status5"));
return "";
}
public static String  _scrollview1_scrollchanged(int _position) throws Exception{
return "";
}
/**
 * Asks for confirmation in a modal dialog, then sends a block request for the card's user and
 * keeps its nickname and the current scroll offset.
 */
public static String  _select_add_block_click() throws Exception{
String[] _parts = null;
anywheresoftware.b4a.objects.ImageViewWrapper _b = null;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_b = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Sender is the tapped block button; its tag holds the card's "user id:nickname".
_b = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("آیا این کاربر بلاک شود ؟"),BA.ObjectToCharSequence("بلاک"),"بلی","خیر","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
//the tag holds "user id:nickname"
_block_userid = BA.ObjectToString(_b.getTag());
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_block_userid);
_block_userid = _parts[(int) (0)];
_str_name = _parts[(int) (1)];
_request_block_user_of_blocke = anywheresoftware.b4a.keywords.Common.True;
// Saved so the list can be scrolled back after the rebuild that follows the reply.
_scroll_position = mostCurrent._scrollview1.getScrollPosition();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال بلاک کردن کاربر..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid));
 break; }
}
;
return "";
}
/**
 * Asks for confirmation in a modal dialog, then sends a remove request with now 0 for the card's
 * user and keeps the scroll offset.
 */
public static String  _select_remove_friend_click() throws Exception{
String[] _parts = null;
anywheresoftware.b4a.objects.ImageViewWrapper _b = null;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_b = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Sender is the tapped remove button; its tag holds the card's "user id:nickname".
_b = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("آیا این کاربر از لیست دوستان حذف شود ؟"),BA.ObjectToCharSequence("حذف"),"بلی","خیر","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
//the tag holds "user id:nickname"
_block_userid = BA.ObjectToString(_b.getTag());
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_block_userid);
_block_userid = _parts[(int) (0)];
_str_name = _parts[(int) (1)];
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.True;
_scroll_position = mostCurrent._scrollview1.getScrollPosition();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال حذف کاربر از لیست دوستان..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"RemoveFriendHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid+"now"+BA.NumberToString(0)));
 break; }
}
;
return "";
}
/**
 * Fires when the shown request has not been answered in 15 seconds: the box is closed, a reject is
 * sent and a toast names the requester.
 */
public static String  _send_res_game_req_timer_tick() throws Exception{
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("درخواست بازی "+_str_name+" بصورت اتوماتیک رد شد."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows a game request from its raw message. It takes the requester id, game id and nickname from
 * the first '.'-separated record after the first ':' and starts the 15-second auto-reject timer.
 */
public static String  _show_request_start_game(String _data) throws Exception{
String[] _user_information = null;
int _index = 0;
// Nothing is shown while _back_btn is true; the message stays in the queue.
if (_back_btn==anywheresoftware.b4a.keywords.Common.True) { 
return "";};
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
_index = _data.indexOf(":");
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._func._mid(mostCurrent.activityBA,_data,(int) (_index+2),(int) (_data.length()-(_index+1))));
_block_userid = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
mostCurrent._main._gameid = (long)(Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:")));
_str_name = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
// The box raises its clicks through the msgbox_accept_game_request prefix, which reaches
// _msgbox_accept_game_request_click with the tag of the tapped button.
mostCurrent._mymsgbox._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"msgbox_accept_game_request","H",(int) (3),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),(CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("درخواست بازی"));
// The yes button blocks, the cancel button accepts and the no button rejects; the tags are the
// action strings the click handler switches on.
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("بلاکش میکنم"));
mostCurrent._mymsgbox._yesbuttonpanel.setTag((Object)("block"));
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("میپذیرم"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag((Object)("accept"));
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("رد میکنم"));
mostCurrent._mymsgbox._nobuttonpanel.setTag((Object)("reject"));
mostCurrent._mymsgbox._showmessage(_str_name+" به شما درخواست بازی داده است. آیا تمایل به بازی دارید ؟","R");
//the request is rejected automatically if not answered in time
mostCurrent._send_res_game_req_timer.Initialize(processBA,"send_res_game_req_timer",(long) (15000));
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Called when Picasso delivers a remote avatar; it rounds the bitmap's corners with a 7-dip radius
 * and shows it in the avatar view.
 */
public static String  _target1_success(CanvasWrapper.BitmapWrapper _bitmap,Object _imageview) throws Exception{
_image2_roundcorners((anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_imageview)),_bitmap,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16.66),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16.66),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
return "";
}
}
