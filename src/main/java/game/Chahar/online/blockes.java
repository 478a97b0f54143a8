/*
 * Runs a screen that lists the user's blocked players and lets them unblock one, while still
 * handling game requests that arrive during that time. On create it builds a title label and a
 * scroll view, asks the iosv service to send a block-list request, and shows a progress dialog.
 * Server text is handed to _astreams_newdata, which parses the dot-separated records into
 * _user_list and calls _add_to_scroll to draw two cards per row. Each card's delete image leads to
 * _select_friend_click, which sends a removal request; the reply removes the entry and redraws the
 * list. Incoming game requests are queued in _list_requests_start_game and shown one at a time in
 * custommsgbox with a 15 s auto-reject timer, and a start-game reply hands over to form2. The
 * handlers are static and reach views through mostCurrent and static fields, so they depend on
 * _globals having run for the current instance.
 */
package game.Chahar.online;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget;
import uk.co.martinpearman.b4a.squareup.picasso.Picasso;

/**
 * Android activity that forwards its lifecycle, menu, key and permission callbacks to processBA as
 * named events and hooks; the B4A-style handler methods further down receive those events.
 */
public class blockes extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set; every static handler reaches its views through it, so those
	 * handlers need a non-null value.
	 */
	public static blockes mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a laid-out view; onCreate resets it so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and set to false right after that event, so
	 * only the first create in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and kept across later instances of this
	 * activity.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate to request the fullscreen window flag before setContentView.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * processBA paused.
     */
    public static boolean dontPause;
    public Common __c = null;
/**
 * Nickname of the user currently being handled; written both by _select_friend_click (unblock) and
 * _show_request_start_game (incoming request), so the two flows share it.
 */
public static String _str_name = "";
/**
 * User id that goes with _str_name; the removal reply matches list entries against it, and the
 * block answer sends it to the server.
 */
public static String _block_userid = "";
/**
 * True from the moment an answer to a game request is sent until a start reply or a cancellation
 * clears it; while true, new requests are queued but not shown.
 */
public static boolean _wait_for_start_game = false;
/**
 * Checked only when a cancellation arrives: while false, the dialog is hidden and the request is
 * dropped; _globals resets it to false.
 */
public static boolean _wait_for_recive_request_result = false;
	public TypefaceWrapper _yekan = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.collections.List _user_list = null;
/**
 * Number of completed rows of two cards in the scroll panel; reset whenever the list is redrawn.
 */
public static int _ilastrecord = 0;
/**
 * Number of cards placed in the current row, 0 or 1 between iterations; 0 selects the right column
 * and reaching 2 starts a new row.
 */
public static int _ilastrecord2 = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp3 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public static boolean _send_get_user_list_request = false;
public static boolean _request_delete_user_of_blocke = false;
public static String _request_username = "";
/**
 * Scroll offset saved before an unblock request and restored after the list is redrawn, so the
 * view stays near the removed card.
 */
public static int _scroll_position = 0;
/**
 * Scratch height shared by _art_comment and the empty-list message.
 */
public static float _ht = 0f;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
/**
 * Left position, top position and width used as a layout cursor by _add_to_scroll and by the
 * empty-list label.
 */
public static int _lft = 0;
public static int _tp = 0;
public static int _wd = 0;
public static byte _receive_information_number = (byte)0;
public static boolean _run_act = false;
/**
 * Auto-reject timer for a shown game request, started with 15000 ms in _show_request_start_game
 * and stopped when any answer is sent.
 */
public anywheresoftware.b4a.objects.Timer _send_res_game_req_timer = null;
public anywheresoftware.b4a.objects.Timer _recive_res_game_req_timer = null;
public anywheresoftware.b4a.objects.Timer _tm_exit = null;
/**
 * Raw request buffers waiting to be answered; the one at index 0 is shown again after the current
 * one is removed.
 */
public anywheresoftware.b4a.objects.collections.List _list_requests_start_game = null;
/**
 * When true, _show_request_start_game returns without showing anything; the start-game reply
 * clears it.
 */
public static boolean _back_btn = false;
public game.Chahar.online.custommsgbox _mymsgbox = null;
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
public game.Chahar.online.answering_requests _answering_requests = null;
public game.Chahar.online.about _about = null;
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
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in this process: build the process BA, load the handler methods of this
        // class and record the screen density used for dip conversions.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.blockes");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (blockes).");
				p.finish();
			}
        }
        // Keeps the activity marked as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, so these calls come before the
		// layout is attached.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the previous instance's activity BA; afterFirstLayout publishes the new one once
        // the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is handed to the starter helper; when the call returns true, the first
        // poll is posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, pins its layout params to the
	 * measured size and then runs afterFirstLayout once; it stops early if the layout is already
	 * done or no instance is current.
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
			// Fixing the params to the measured pixels keeps percentage-based sizes in the
			// handlers tied to this first real layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and wrapper, runs process and activity globals, raises
	 * activity_create and then activity_resume; a stale instance returns at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.blockes");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.blockes", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the activity globals and activity_create use them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (blockes) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can make another instance current, for example by starting a new one; in
		// that case resume is left to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (blockes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the code still loads on API levels without this method; a
        // failure is only logged.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Items are collected here and only become real menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button through reflection only if a home-click handler exists; a
	 * hook returning true takes over the menu, otherwise each collected item becomes an entry
	 * whose click raises "<event>_click" in lower case.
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
  * The home button raises activity_actionbarhomeclick and consumes the click; other items go to
  * the default handling.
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
 * Only raises the focus event when a handler for it exists.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Stores the lower-cased event name and raises "<name>_click" with the item title as sender.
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
    public static Class<?> getObject() {
		return blockes.class;
	}
    /**
     * Cached results of the handler lookups, filled on the first key event so the lookup runs once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key; otherwise, when activity_keypress exists, Back on
	 * API 18 and later is posted to run after this callback and consumed at once, and other keys
	 * are handled directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
		 * A null or true result from activity_keypress consumes the key; false with Back finishes
		 * the activity, and false with any other key falls through to default handling.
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
    /**
     * Same pattern as onKeyDown for activity_keyup: a null or true result consumes the release.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skipped for instances that never finished layout or are no longer current. It closes open
     * message boxes, raises activity_pause with UserClosed equal to isFinishing, clears
     * mostCurrent unless dontPause is set, and keeps a weak reference to itself when not finishing
     * so a recreated instance can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (blockes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (blockes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The reference to an older instance is no longer needed once this one is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * On the first resume activityBA is still null and afterFirstLayout raises the resume itself;
     * later resumes post a ResumeMessage so the event runs after this callback returns.
     */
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
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
         
	}
/**
 * Holds the activity weakly and raises activity_resume only if that same activity is still the
 * current one when the message runs.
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
	        BA.LogInfo("** Activity (blockes) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}

/**
 * Raises the globals event, which is dispatched by name to _globals and resets every per-activity
 * field.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

/**
 * Raises one activity_permissionresult per permission, pairing its name with a granted flag taken
 * from the same index of grantResults.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
	String[] permissions, int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
		
}

       /**
        * Looks up initializeProcessGlobals on the package's main class through reflection; any
        * failure is rethrown as a RuntimeException and stops creation.
        */
       public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
             
    }

/**
 * Records this activity in iosv as the last one run, builds the title label and the scroll view
 * below it, sends the block-list request and shows a non-cancelable progress dialog that
 * _add_to_scroll or a list reply later hides.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
mostCurrent._iosv._last_run_activity = "blockes";
mostCurrent._iosv._act_name = blockes.getObject();
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
mostCurrent._yekan = (TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("koodak.ttf"));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_l.setText(BA.ObjectToCharSequence("لیست بلاک شده ها"));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_l.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"title_bar.png").getObject()));
_l.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_l.setTextSize((float) (22));
mostCurrent._activity.AddView((android.view.View)(_l.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Title height is the measured text height plus 2% of the screen height; on a 1280 px tall screen
// that adds about 25 px.
_l.setHeight((int) (mostCurrent._strutil.MeasureMultilineTextHeight(_l.getObject(),BA.ObjectToCharSequence(_l.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Margins for the empty-list message: on a 720 px wide screen _lft is 14 px and _wd is 720 − 28 =
// 692 px.
_lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_wd = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(2*_lft));
mostCurrent._scrollview1.Initialize2(mostCurrent.activityBA,(int) (0),"ScrollView1");
// The scroll view starts under the title and fills the rest of the height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview1.getObject()),(int) (0),_l.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_l.getHeight()));
mostCurrent._iosv._act_name = blockes.getObject();
// The request carries a message number from _func._get_num, main's hash code and the paging values
// 1 and 100, and is sent later by the iosv service through CallSubDelayed2.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"GetBlockListHashCode"+mostCurrent._main._hashcode+"p1"+BA.NumberToString(1)+"count"+BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال دریافت لیست کاربران بلاک شده..."),anywheresoftware.b4a.keywords.Common.False);
// Card background, default avatar and delete image are sampled once here at card-relative sizes
// and shared by every card that _add_to_scroll draws.
mostCurrent._bmp1.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stick.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._bmp2.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatars/0.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA));
mostCurrent._bmp3.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete_block_list.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (6),mostCurrent.activityBA));
// Timer raising tm_exit events at 2000 ms; the start-game reply disables it.
mostCurrent._tm_exit.Initialize(processBA,"tm_exit",(long) (2000));
return "";
}
/**
 * Back while the game-request box is visible closes the box, rejects the request and consumes the
 * key; Back otherwise finishes the activity and returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._mymsgbox.IsInitialized()) { 
if (mostCurrent._mymsgbox._backpanel_visible()) { 
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
mostCurrent._activity.Finish();
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * A lost connection shows the reconnect dialog and skips the rest; otherwise the progress dialog
 * for any pending unblock or pending game start is shown again.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._iosv._recon) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_request_delete_user_of_blocke==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال حذف کاربر از لیست بلاک شده ها"),anywheresoftware.b4a.keywords.Common.False);
 };
if (_wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Starts the drawing routine with a null parent; every parent member it uses is static, so Java
 * resolves them without dereferencing the reference.
 */
public static void  _add_to_scroll() throws Exception{
ResumableSub_add_to_scroll rsub = new ResumableSub_add_to_scroll(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the card-drawing loop: state 1 sets the loop bounds, 47 tests the index, 3 to
 * 45 draw one card, 48 advances the index and 46 hides the progress dialog when the loop ends.
 */
public static class ResumableSub_add_to_scroll extends BA.ResumableSub {
public ResumableSub_add_to_scroll(game.Chahar.online.blockes parent) {
this.parent = parent;
}
game.Chahar.online.blockes parent;
int limit16;
int step16;
String _user_data = "";
Picasso _picasso = null;
DefaultTarget _target1 = null;
String _extra = "";
anywheresoftware.b4a.objects.PanelWrapper _panel_clip = null;
anywheresoftware.b4a.objects.LabelWrapper _name = null;
anywheresoftware.b4a.objects.LabelWrapper _level = null;
anywheresoftware.b4a.objects.ImageViewWrapper _bplay = null;
anywheresoftware.b4a.objects.ImageViewWrapper _icon = null;
anywheresoftware.b4a.objects.ImageViewWrapper _frame = null;
int _w = 0;
int _h = 0;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Rows are laid out two per line; every fourth entry yields with Sleep(0)
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_user_data = "";
parent.mostCurrent._scrollview1.getPanel().RemoveAllViews();
// Clearing both counters puts the first card in the right column of a fresh first row.
parent._ilastrecord = (int) (0);
parent._ilastrecord2 = (int) (0);
_picasso = new Picasso();
_target1 = new DefaultTarget();
_extra = "";
_panel_clip = new anywheresoftware.b4a.objects.PanelWrapper();
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_level = new anywheresoftware.b4a.objects.LabelWrapper();
_bplay = new anywheresoftware.b4a.objects.ImageViewWrapper();
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_frame = new anywheresoftware.b4a.objects.ImageViewWrapper();
_w = (int) (0);
_h = (int) (0);
parent._tp = (int) (0);
_w = (int) (0);
_h = (int) (0);
// The first row starts 10 dip below the top of the scroll panel.
parent._tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
parent.mostCurrent._scrollview1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (true) break;

case 1:
this.state = 46;
step16 = 1;
// With an empty list the limit is −1, so state 47 goes straight to 46 and only hides the dialog.
limit16 = (int) (parent.mostCurrent._user_list.getSize()-1);
_i = (int) (0) ;
this.state = 47;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// The check is also true for index 0, so the routine yields before its first card; after Sleep(0)
// it resumes at state 49 and continues with the same index.
if (_i%4==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 49;
return;
case 49:
this.state = 9;
;
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 17;
// The first card of a row goes at 52% of the width and the second at 2%; on a 720 px screen that
// is x = 374 and x = 14, each card being 46% (331 px) wide.
if (parent._ilastrecord2==0) { 
this.state = 12;
;}
else {
this.state = 14;
;}
 if (true) break;

case 12:
this.state = 17;
parent._lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (52),parent.mostCurrent.activityBA);
 if (true) break;

case 14:
this.state = 17;
parent._lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),parent.mostCurrent.activityBA);
 if (true) break;

case 17:
this.state = 18;
_user_data = BA.ObjectToString(parent.mostCurrent._user_list.Get(_i));
_panel_clip.Initialize(parent.mostCurrent.activityBA,"");
// Each card is 46% of the width wide and 16% of the width tall, so its height scales with screen
// width, not height.
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_panel_clip.getObject()),parent._lft,parent._tp,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (46),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),parent.mostCurrent.activityBA));
_frame.Initialize(parent.mostCurrent.activityBA,"");
_frame.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_frame.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp1.getObject()));
// The frame is added after the panel, so the panel's size is already set and the frame covers the
// whole card.
_panel_clip.AddView((android.view.View)(_frame.getObject()),(int) (0),(int) (0),_panel_clip.getWidth(),_panel_clip.getHeight());
_name.Initialize(parent.mostCurrent.activityBA,"");
_level.Initialize(parent.mostCurrent.activityBA,"");
_name.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_level.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_name.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_level.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// _func._custompm takes the text between two markers of the record; the name is what lies between
// "NkName:" and "Level:".
_name.setText(BA.ObjectToCharSequence(parent.mostCurrent._func._custompm(parent.mostCurrent.activityBA,_user_data,"NkName:","Level:")));
// The panel tag is "<USID value>:<name>"; the delete image copies it and _select_friend_click
// splits it on ':' into id and name.
_panel_clip.setTag((Object)(parent.mostCurrent._func._custompm2(parent.mostCurrent.activityBA,_user_data,"USID:")+":"+BA.ObjectToString(_name.getText())));
_level.setText(BA.ObjectToCharSequence("سطح کل : "+parent.mostCurrent._func._custompm(parent.mostCurrent.activityBA,_user_data,"Level:","City:")));
_extra = parent.mostCurrent._func._custompm(parent.mostCurrent.activityBA,_user_data,"extra:","USID:");
_name.setTypeface((android.graphics.Typeface)(parent.mostCurrent._yekan.getObject()));
_name.setTextSize((float) (19));
_level.setTypeface((android.graphics.Typeface)(parent.mostCurrent._yekan.getObject()));
_level.setTextSize((float) (18));
// The avatar view raises events under the user_info prefix and carries only the user id as its
// tag.
_icon.Initialize(parent.mostCurrent.activityBA,"user_info");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_icon.setTag((Object)(parent.mostCurrent._func._custompm2(parent.mostCurrent.activityBA,_user_data,"USID:")));
// Avatar is 13% of the width square, placed 14% in from the card's right edge and 1.5% down.
_panel_clip.AddView((android.view.View)(_icon.getObject()),(int) (_panel_clip.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14),parent.mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1.5),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),parent.mostCurrent.activityBA));
_icon.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp2.getObject()));
 if (true) break;

case 18:
this.state = 35;
// The default avatar set just before is kept unless extra is non-empty, not "null" in any case,
// not "X" or "XX", and the piece returned by _func._mid(extra, 1, 1) is not "!".
if (_extra!= null && _extra.trim().length() != 0 && _extra.toLowerCase().equals("null")==anywheresoftware.b4a.keywords.Common.False && parent.mostCurrent._func._mid(parent.mostCurrent.activityBA,_extra,(int) (1),(int) (1)).equals("!")==anywheresoftware.b4a.keywords.Common.False && _extra.equals("X")==anywheresoftware.b4a.keywords.Common.False && _extra.equals("XX")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}else {
this.state = 20;
}if (true) break;

case 20:
this.state = 35;
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 34;
// A number from 1 to 44 picks a bundled asset, for example "7" loads avatars/7.png; anything else
// is fetched over the network by Picasso into _target1.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_extra) && Double.parseDouble(_extra)>=1 && Double.parseDouble(_extra)<=44) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 34;
_icon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"avatars/"+_extra+".png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),parent.mostCurrent.activityBA)).getObject()));
 if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
// Picasso is initialized on first use within one drawing run.
if (_picasso.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_picasso.Initialize(processBA);
 if (true) break;

case 33:
this.state = 34;
// The shared target is reinitialized for the current avatar view; when the fetch succeeds,
// _target1_success rounds the image's corners.
_target1.Initialize(processBA,"Target1",(android.widget.ImageView)(_icon.getObject()));
_picasso.LoadUrl("http://avatars.example/account_tools/app1/account_picture/"+_extra+".jpg").Fetch(_target1.getObject());
 if (true) break;

case 34:
this.state = 35;
;
 if (true) break;

case 35:
this.state = 36;
;
// Name label at 1% of the width from the card's top-left, 30% wide and 4% tall; the level label is
// placed directly below it with the same size.
_panel_clip.AddView((android.view.View)(_name.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),parent.mostCurrent.activityBA));
_panel_clip.AddView((android.view.View)(_level.getObject()),_name.getLeft(),(int) (_name.getTop()+_name.getHeight()),_name.getWidth(),_name.getHeight());
// _w is the delete image's width (17.5%), used to centre it under the 30%-wide labels.
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),parent.mostCurrent.activityBA);
if (true) break;

case 36:
this.state = 41;
if (_h==0) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 41;
// Computed once per run: (30% − 17.5%) / 2 of the width; on 720 px that is (216 − 126) / 2 = 45 px
// from the card's left edge.
_h = (int) (((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),parent.mostCurrent.activityBA)-_w)/(double)2));
 if (true) break;

case 41:
this.state = 42;
// Reinitializing the shared wrapper creates a new view, so the avatar already added stays on the
// card; this one raises select_friend events, which reach _select_friend_click.
_icon.Initialize(parent.mostCurrent.activityBA,"select_friend");
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_icon.setBitmap((android.graphics.Bitmap)(parent.mostCurrent._bmp3.getObject()));
_icon.setTag(_panel_clip.getTag());
_panel_clip.AddView((android.view.View)(_icon.getObject()),_h,(int) (_level.getTop()+_level.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.5),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),parent.mostCurrent.activityBA));
// Counts the card just added to the current row.
parent._ilastrecord2 = (int) (parent._ilastrecord2+1);
if (true) break;

case 42:
this.state = 45;
if (parent._ilastrecord2==2) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
// After the second card the cursor moves down one card height plus 10 dip, and the row counters
// advance.
parent._tp = (int) (parent._tp+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
parent._ilastrecord2 = (int) (0);
parent._ilastrecord = (int) (parent._ilastrecord+1);
 if (true) break;

case 45:
this.state = 48;
;
// Panel height is reset after each card to the bottom of the last card plus 10 dip, so an odd
// final card still fits in the scroll range.
parent.mostCurrent._scrollview1.getPanel().setHeight((int) (_panel_clip.getTop()+_panel_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 if (true) break;

case 46:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 47:
this.state = 46;
// Continues while the index has not passed the last position of _user_list; step is fixed at 1.
if (step16 > 0 && _i <= limit16 || step16 < 0 && _i >= limit16) this.state = 3;
if (true) break;

case 48:
this.state = 47;
_i = ((int)(0 + _i + step16));
;
 if (true) break;

            }
        }
    }
}
public static float  _art_comment(String _text,anywheresoftware.b4a.objects.LabelWrapper _lbl,TypefaceWrapper _typ,int _size,int _gravity) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflect = null;
float _base_height = 0f;
float _final_height = 0f;
_reflect = new anywheresoftware.b4a.agraham.reflection.Reflection();
_base_height = 0f;
_final_height = 0f;
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextSize((float) (_size));
_lbl.setGravity(_gravity);
_lbl.setLeft(_lbl.getLeft());
_lbl.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_text)));
_reflect.Target = (Object)(_lbl.getObject());
_base_height = (float)(BA.ObjectToNumber(_reflect.RunMethod("getLineHeight")));
_reflect.Target = (Object)(_lbl.getObject());
_reflect.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.5),"java.lang.float");
_reflect.Target = (Object)(_lbl.getObject());
_final_height = (float)(BA.ObjectToNumber(_reflect.RunMethod("getLineHeight")));
// Scale the measured height by the ratio of the new line height to the original one
_ht = (float) (_ht*_final_height);
_ht = (float) (_ht/(double)_base_height);
_lbl.setHeight((int) (_ht));
if (true) return _ht;
return 0f;
}
/**
 * Shows a non-cancelable reconnect dialog; it stays until another handler hides it.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Checks the server text against marker substrings in a fixed order and returns after the first
 * branch that handles it, so the order decides which branch wins; for example
 * "GetBlockList:State-3" is handled before the general "GetBlockList:" branch.
 */
public static String  _astreams_newdata(String _buffer) throws Exception{
String _str_main = null;
String[] _user_information = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _l_msg = null;
// An unauthorized reply is passed to the iosv service's AStream_Error.
if (_buffer.contains(":UnAuthorize")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
if (true) return "";
 };
// Every incoming game request is queued first; it is shown at once only if no request box is
// visible and no earlier answer is still pending.
if (_buffer.contains("cwc:USID:")) { 
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._list_requests_start_game.Initialize();};
mostCurrent._list_requests_start_game.Add((Object)(_buffer));
if (mostCurrent._mymsgbox.IsInitialized()) { 
if (mostCurrent._mymsgbox._backpanel_visible()) { 
if (true) return "";};
 };
if (_wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_show_request_start_game(_buffer);
if (true) return "";
 };
// Block confirmations only close the progress dialog.
if (_buffer.contains("SetBlockUser:added") || _buffer.contains("SetBlockUser:State-3")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
// Matches only the cancellation of the game whose id is in main._gameid.
if (_buffer.contains("rescwwc:GameID:"+BA.NumberToString(mostCurrent._main._gameid)+".Cancelled")) { 
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
 };
if (true) return "";
 };
if (_buffer.contains("ChatInf:")) { 
// Chat fields are copied into form2; values pass through Double.parseDouble before narrowing to
// byte or int, so non-numeric text throws.
mostCurrent._form2._av_ct = (byte)(Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"ActiveChat:","ActiveChatStamp:")));
mostCurrent._form2._av_ct_sm = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"ActiveChatStamp:","Now:");
mostCurrent._form2._av_ct_sm_nw = mostCurrent._func._custompm(mostCurrent.activityBA,_buffer,"Now:","Credit:");
mostCurrent._form2._cr = (int)(Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"Credit:")));
if (true) return "";
 };
// Start-game reply: the text after "rescwwc:" is split on dots into the own record at index 0 and
// the opponent's at index 1; "First:" 1 makes this side Server and 0 makes it Client.
if (_buffer.contains("rescwwc:USID:")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_str_main = mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"rescwwc:");
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
// The dot is escaped because Regex.Split takes a pattern.
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("1")) { 
mostCurrent._main._server = "Server";
 };
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"First:").equals("0")) { 
mostCurrent._main._server = "Client";
 };
mostCurrent._main._gameid = (long)(Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:","First:")));
mostCurrent._main._userid = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
mostCurrent._form2._lname_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
mostCurrent._form2._level_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"Level:","City:");
mostCurrent._form2._extra_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"extra:","GameID:");
// All three timers are stopped so no auto-reject or exit tick runs after the game starts.
if (mostCurrent._send_res_game_req_timer.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._tm_exit.IsInitialized()) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
// Both roles copy the opponent's fields, switch the active form to Form2, start it and finish this
// screen; if main._server holds neither value, control falls through to the checks below.
if (mostCurrent._main._server.equals("Server")) { 
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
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
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
 };
// State-1 also shows a timeout toast; both states close the dialog and drop the request through
// _delete_request.
if (_buffer.contains("rescwwc:State-1") || _buffer.contains("rescwwc:State-3")) { 
if (_buffer.contains("rescwwc:State-1")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("زمان پاسخ به درخواست بازی تمام شده بود."),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
if (true) return "";
 };
if ((_buffer).equals("Syntax Error.")) { 
if (true) return "";};
if (_buffer.contains("GetBlockList:UnAuthorize")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با سرور با مشکل مواجه شد."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
if (true) return "";
 };
// Unblock confirmed: the first entry whose USID equals _block_userid is removed, the panel is
// cleared and redrawn, and the saved scroll position is restored.
if (_buffer.contains("RemoveBlockUser:Removed") || _buffer.contains("RemoveBlockUser:State-3")) { 
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
{
final int step113 = 1;
final int limit113 = (int) (mostCurrent._user_list.getSize()-1);
for (_i = (int) (0); (step113 > 0 && _i <= limit113) || (step113 < 0 && _i >= limit113); _i = ((int)(0 + _i + step113))) {
final String _m = BA.ObjectToString(mostCurrent._user_list.Get(_i));
if (mostCurrent._func._custompm2(mostCurrent.activityBA,_m,"USID:").equals(_block_userid)) { 
mostCurrent._user_list.RemoveAt(_i);
if (true) break;
 };
 }
};
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_ilastrecord = (int) (0);
_ilastrecord2 = (int) (0);
// When the last blocked user is removed, a toast is shown and the screen finishes, unless a
// visible request box is still waiting for an answer.
if (mostCurrent._user_list.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("کاربر بلاک شده ای یافت نشد."),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 }else if(mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
 };
if (true) return "";
 }else {
_add_to_scroll();
// DoEvents lets queued UI work run before the saved scroll offset is applied.
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._scrollview1.setScrollPosition(_scroll_position);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
// An unknown-user reply only clears _request_username.
if ((_buffer).equals("Not Found.")) { 
_request_username = "";
if (true) return "";
 };
if ((_buffer).equals("You Must Be Login.")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با سرور قطع شد. لطفا مجددا لاگین کنید."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 };
// An empty block list is shown as a centred red message, and only when the panel holds no views
// yet.
if (_buffer.contains("GetBlockList:State-3")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (mostCurrent._scrollview1.getPanel().getNumberOfViews()==0) { 
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_l_msg = new anywheresoftware.b4a.objects.LabelWrapper();
_l_msg.Initialize(mostCurrent.activityBA,"");
_l_msg.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_l_msg.setText(BA.ObjectToCharSequence("هنوز کاربری را بلاک نکرده اید."));
_l_msg.setTextSize((float) (17));
_l_msg.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_l_msg.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_l_msg.getObject()),_lft,_tp,_wd,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_ht = (float) (_art_comment(_l_msg.getText(),_l_msg,mostCurrent._yekan,(int) (_l_msg.getTextSize()),_l_msg.getGravity()));
_l_msg.setHeight((int) (_ht));
mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._scrollview1.getHeight());
// Centres the message vertically; with a 1000 px panel and a 60 px label the top is 470 px.
_l_msg.setTop((int) ((mostCurrent._scrollview1.getPanel().getHeight()-_ht)/(double)2));
 };
if (true) return "";
 };
// General list reply: the text after the first colon is split on dots into one record per blocked
// user, replacing any previous list contents.
if (_buffer.contains("GetBlockList:")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_str_main = mostCurrent._func._mid(mostCurrent.activityBA,_buffer,(int) (_buffer.indexOf(":")+2),(int) (_buffer.length()-(_buffer.indexOf(":")+1)));
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
if (mostCurrent._user_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._user_list.Initialize();}
else {
mostCurrent._user_list.Clear();};
mostCurrent._user_list.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(_user_information)));
if (mostCurrent._user_list.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("کاربر بلاک شده ای یافت نشد."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 }else {
_add_to_scroll();
 };
 };
return "";
}
/**
 * While a request box is visible nothing changes. Otherwise the wait flag is cleared, the first
 * queued request containing the current GameID is removed, and the next queued one, if any, is
 * shown.
 */
public static String  _delete_request() throws Exception{
int _i = 0;
if (mostCurrent._mymsgbox.IsInitialized()) { 
if (mostCurrent._mymsgbox._backpanel_visible()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
 };
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._list_requests_start_game.getSize()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
if (BA.ObjectToString(mostCurrent._list_requests_start_game.Get(_i)).contains("GameID:"+BA.NumberToString(mostCurrent._main._gameid))) { 
mostCurrent._list_requests_start_game.RemoveAt(_i);
if (true) break;
 };
 }
};
if (mostCurrent._list_requests_start_game.getSize()>0) { 
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get((int) (0))));
 };
return "";
}
/**
 * Shows a modal notice, releases the keep-alive wake state, stops the iosv service and finishes
 * the screen.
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
 * Runs on every create through initializeGlobals and gives the new instance fresh wrappers, lists,
 * timers and a new message box, and clears the flags and layout cursor.
 */
public static String  _globals() throws Exception{
_receive_information_number = (byte) (0);
mostCurrent._yekan = new TypefaceWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._user_list = new anywheresoftware.b4a.objects.collections.List();
_ilastrecord = 0;
_ilastrecord2 = 0;
mostCurrent._bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_send_get_user_list_request = anywheresoftware.b4a.keywords.Common.False;
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._block_userid = "";
mostCurrent._str_name = "";
_request_username = "";
_scroll_position = 0;
_ht = 0f;
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
_lft = 0;
_tp = 0;
_wd = 0;
mostCurrent._mymsgbox = new game.Chahar.online.custommsgbox();
mostCurrent._send_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._recive_res_game_req_timer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._tm_exit = new anywheresoftware.b4a.objects.Timer();
mostCurrent._list_requests_start_game = new anywheresoftware.b4a.objects.collections.List();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
_wait_for_recive_request_result = anywheresoftware.b4a.keywords.Common.False;
_run_act = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._str_name = "";
mostCurrent._block_userid = "";
_request_username = "";
return "";
}
/**
 * Sets the image view's bitmap to a rounded-corner copy of the given bitmap made with the given
 * radius.
 */
public static String  _image2_roundcorners(anywheresoftware.b4a.objects.ImageViewWrapper _imageview,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _width,int _height,int _radius) throws Exception{
com.rootsoft.imageprocessing.RSImageEffects _effects = null;
com.rootsoft.imageprocessing.RSImageProcessing _processing = null;
_effects = new com.rootsoft.imageprocessing.RSImageEffects();
_processing = new com.rootsoft.imageprocessing.RSImageProcessing();
_processing.Initialize();
_imageview.setBitmap((android.graphics.Bitmap)(_effects.RoundCorner((android.graphics.Bitmap)(_bitmap.getObject()),_radius)));
return "";
}
/**
 * Receives the tag of the pressed button: "accept" sends Result 1, "reject" sends Result 0 for
 * main._gameid, and "block" sends a block request for _block_userid. The wait flag and dialog are
 * set before the switch, and any other value sends nothing.
 */
public static String  _msgbox_accept_game_request_click(String _result) throws Exception{
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(_result,"accept","reject","block")) {
case 0: {
mostCurrent._iosv._act_name = blockes.getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(1));
 break; }
case 1: {
mostCurrent._iosv._act_name = blockes.getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(0));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+mostCurrent._block_userid);
 break; }
}
;
_request_username = "";
// Stops the 15 s auto-reject so it cannot send a second answer.
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Marks this activity as the target in iosv and sends a status message through it.
 */
public static String  _recon() throws Exception{
mostCurrent._iosv._act_name = blockes.getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status5");
return "";
}
/**
 * The sender is the tapped delete image, whose tag is "<id>:<name>". After a Yes in the modal
 * dialog, the id and name are stored, the scroll offset is saved, the pending-removal flag is set
 * and a removal request is sent; any other answer does nothing.
 */
public static String  _select_friend_click() throws Exception{
String[] _m = null;
int _answer = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _f = null;
_m = new String[(int) (0)];
java.util.Arrays.fill(_m,"");
_answer = 0;
_f = new anywheresoftware.b4a.objects.ImageViewWrapper();
_f = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("آیا این کاربر از لیست بلاک حذف شود ؟"),BA.ObjectToCharSequence("حذف"),"بلی","خیر","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The tag holds "userid:name"
mostCurrent._block_userid = BA.ObjectToString(_f.getTag());
_m = anywheresoftware.b4a.keywords.Common.Regex.Split(":",mostCurrent._block_userid);
mostCurrent._block_userid = _m[(int) (0)];
mostCurrent._str_name = _m[(int) (1)];
_request_delete_user_of_blocke = anywheresoftware.b4a.keywords.Common.True;
_scroll_position = mostCurrent._scrollview1.getScrollPosition();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال حذف کاربر از لیست بلاک ..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._iosv._act_name = blockes.getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"RemoveBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+mostCurrent._block_userid);
 };
return "";
}
/**
 * Fires 15 s after a request is shown without an answer: it stops itself, closes the box, sends a
 * reject and tells the user.
 */
public static String  _send_res_game_req_timer_tick() throws Exception{
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("درخواست بازی "+mostCurrent._str_name+" بصورت اتوماتیک رد شد."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Does nothing while _back_btn is set. It reads the sender's id, game id and nickname from the
 * first record, builds a three-button box whose tags block, accept and reject become the result
 * passed to _msgbox_accept_game_request_click, and starts the 15 s auto-reject timer.
 */
public static String  _show_request_start_game(String _data) throws Exception{
String[] _user_information = null;
String _str_main = "";
if (_back_btn==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
_user_information = new String[(int) (0)];
java.util.Arrays.fill(_user_information,"");
_str_main = mostCurrent._func._mid(mostCurrent.activityBA,_data,(int) (_data.indexOf(":")+2),(int) (_data.length()-(_data.indexOf(":")+1)));
_user_information = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_str_main);
mostCurrent._block_userid = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"USID:","USName:");
// The game id is taken from after "GameID:" through Double.parseDouble, so it must be numeric.
mostCurrent._main._gameid = (long)(Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_user_information[(int) (0)],"GameID:")));
mostCurrent._str_name = mostCurrent._func._custompm(mostCurrent.activityBA,_user_information[(int) (0)],"NkName:","Level:");
mostCurrent._mymsgbox._initialize(mostCurrent.activityBA,mostCurrent._activity,blockes.getObject(),"msgbox_accept_game_request","H",(int) (3),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("درخواست بازی"));
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("بلاکش میکنم"));
mostCurrent._mymsgbox._yesbuttonpanel.setTag((Object)("block"));
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("میپذیرم"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag((Object)("accept"));
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("رد میکنم"));
mostCurrent._mymsgbox._nobuttonpanel.setTag((Object)("reject"));
mostCurrent._mymsgbox._showmessage(mostCurrent._str_name+" به شما درخواست بازی داده است. آیا تمایل به بازی دارید ؟","R");
mostCurrent._send_res_game_req_timer.Initialize(processBA,"send_res_game_req_timer",(long) (15000));
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Rounds the fetched avatar with a 7 dip radius before it is shown in the image view passed by the
 * target.
 */
public static String  _target1_success(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,Object _imageview) throws Exception{
_image2_roundcorners((anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_imageview)),_bitmap,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16.66),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16.66),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
return "";
}
}
