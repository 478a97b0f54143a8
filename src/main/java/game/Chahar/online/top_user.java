/*
 * Shows a ranked grid of top players, either overall or for the week, and lets the user accept,
 * reject or block incoming game requests while the grid is on screen. Creation follows an order:
 * onCreate sets up a BALayout, WaitForLayout polls until the layout has a size, then
 * afterFirstLayout runs the process globals, _globals and activity_create. _activity_create sends
 * the list request to the iosv service, and replies come back as text to _astreams_newdata, which
 * picks a branch by substring and either rebuilds the grid through _add_to_scroll or drives the
 * request dialog. Incoming requests wait in a shared queue that is shown one at a time, with a
 * 15-second auto-reject timer. An accepted game copies both players' data into main and form2
 * statics, then switches to form2. Static subs reach the live instance through mostCurrent and
 * share layout cursors and flags through static fields.
 */
package game.Chahar.online;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.martinpearman.b4a.squareup.picasso.DefaultTarget;
import uk.co.martinpearman.b4a.squareup.picasso.Picasso;

/**
 * The activity behind this screen. Nearly every sub below is static and reaches its views through
 * mostCurrent, so it always acts on the instance that most recently became current.
 */
public class top_user extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * afterFirstLayout and ResumeMessage compare against it so that a stale instance runs no setup
	 * or events.
	 */
	public static top_user mostCurrent;
	/**
	 * Reset to false by each onCreate and set true by WaitForLayout once the layout has a nonzero
	 * width. This keeps afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised, so the event's firsttime
	 * argument is true only once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * A process-wide BA, built by the first onCreate and reused by every later instance. All
	 * events and hooks in this file are raised through it.
	 */
	public static BA processBA;
	/**
	 * The per-instance BA bound to the layout. It stays null until afterFirstLayout runs, which
	 * lets onResume tell that creation is still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu. Null means
     * no items were added and no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A weak link to an instance that paused without finishing. The next onCreate finishes it, so
     * only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The first creation in the process builds processBA, loads this class's event subs and
		// records the density that BALayout uses for dip sizes. A later creation only closes the
		// remembered older instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.top_user");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (top_user).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout finishes, so events raised during
        // setup see it as paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView further down, or Android throws, which
		// is why the window flags come before the layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Clearing the shared activity BA stops dispatch to an earlier instance's views until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted 5 ms later only when startFromActivity returns true. Otherwise
        // this method never posts wl itself.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reschedules itself every 5 ms until the layout has been measured. It then pins the measured
	 * size into the LayoutParams, so later views are added against fixed dimensions, and calls
	 * afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means Android has not measured the layout yet, so every PerXToCurrent
            // size computed now would be wrong.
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
	 * Finishes creation once sizes are known: it builds activityBA, resets view ids, raises
	 * globals and activity_create, and then runs resume. It checks mostCurrent again because a
	 * newer instance may have taken over while this one waited.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.top_user");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the subs run elsewhere, so the SHELL and CREATE events pass over the BA
        // objects and the activity wrapper before the normal flow continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.top_user", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must run before instance globals, and both before activity_create,
        // because _activity_create reads _top_user_type and the wrappers that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (top_user) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or finished this one, so the resume
		// step runs only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (top_user) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on. Calling it by reflection makes menu items
        // added during activity_create appear without a compile-time dependency on that API.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
    /**
     * Items added here appear only the next time the options menu is built.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick sub exists. Any reflection failure is printed and
            // otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely, and the stored items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		 if (menuItems == null)
			 return false;
		 for (final B4AMenuItem bmi : menuItems) {
			 MenuItem mi = menu.add(bmi.title);
			 if (bmi.drawable != null)
				 mi.setIcon(bmi.drawable);
             if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
             }
			 // The event name is lower-cased with BA.cul so the raised click event matches the sub
			 // lookup.
			 mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		 }
		 
		return true;
	 }  
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the home button becomes activity_actionbarhomeclick. Any other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
       // The focus event is raised only when a matching sub exists, which avoids a dispatch on
       // every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as the sender and always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself. It is assigned to iosv._act_name before each server call in this
     * file and passed to StartActivity and the message box.
     */
    public static Class<?> getObject() {
		return top_user.class;
	}
    /**
     * Cached results of subExists, looked up once per instance. Null means the check has not run
     * yet.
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
			// On API 18 and later the back key is handled in a posted runnable instead of inside
			// onKeyDown, and the key is reported as consumed right away.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and back on older APIs, are handled synchronously. A key the sub
				// does not consume falls through to the platform.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its result into a consumed or not-consumed answer.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or true counts as consumed. A false result on the back key finishes
			// the activity here, because the default back handling has already been skipped.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
			// Follows the same rule as keypress: null or true from activity_keyup consumes the
			// key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent and not the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout, when _activity is still null, or a pause of a
        // non-current instance raises no events.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open Msgbox dialog is dismissed before the pause events run.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (top_user) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (top_user) Pause event (activity is not paused). **");
        // isFinishing is passed as the UserClosed argument of activity_pause, which tells a user
        // close apart from a plain pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused without finishing is remembered so that the next onCreate can
        // finish it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume so that activity_resume runs after onResume returns. It does nothing if
     * another instance became current in the meantime or mostCurrent was cleared.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            top_user current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (top_user) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // The result goes to processBA first, so pending result callbacks receive the intent. The
        // hook gets only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which swaps in fresh wrappers and lists for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, carrying the name and a
        // granted flag. The two arrays are read by the same index.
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
 * Runs the app's process globals through reflection on the main class of this package. Any failure
 * is rethrown as a RuntimeException, which aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * When true, _show_request_start_game returns without showing anything. It is cleared when a game
 * response arrives.
 */
public static boolean _back_btn;
/**
 * The user id taken from the latest game request, or from a tapped blocked-user entry. Block and
 * unblock requests send it, and the unblock reply uses it to find the row to drop.
 */
public static String _block_userid = "";
/**
 * The last height computed by _art_comment.
 */
public static float _ht;
/**
 * The number of completed grid rows. It is reset whenever the grid is rebuilt.
 */
public static int _ilastrecord;
/**
 * The number of cards already placed in the current row, from 0 to 2. Reaching 3 starts a new row.
 */
public static int _ilastrecord2;
/**
 * A horizontal cursor. activity_create sets it to a 2% margin, and _add_to_scroll reuses it as the
 * left edge of the next card.
 */
public static int _lft;
public static byte _receive_information_number;
/**
 * True while an unblock request is pending, so _activity_resume can show its waiting dialog again
 * after a pause.
 */
public static boolean _request_delete_user_of_blocke;
public static String _request_username = "";
public static boolean _run_act;
public static int _scroll_position;
public static boolean _send_get_user_list_request;
public static String _str_name = "";
/**
 * Chooses the list to show. "total" requests GetTopUserList, and any other value requests
 * GetTopUserweekList. It also changes the labels on the cards and in the details card.
 */
public static String _top_user_type = "";
public static int _tp;
/**
 * When true, a cancellation message for the current game leaves the dialog and the queue
 * untouched.
 */
public static boolean _wait_for_recive_request_result;
/**
 * Set when the user answers a request and cleared when a game response arrives or _delete_request
 * runs. While it is true, new requests stay in the queue instead of being shown.
 */
public static boolean _wait_for_start_game;
public static int _wd;
public Common __c = null;
public TypefaceWrapper _yekan = null;
public ScrollViewWrapper _scrollview1 = null;
/**
 * The raw user records from the last list reply, one string per user. Fields are read between
 * markers such as NkName:, Level:, City:, extra: and USID:.
 */
public List _user_list = null;
public CanvasWrapper.BitmapWrapper _bmp1 = null;
public CanvasWrapper.BitmapWrapper _bmp2 = null;
public CanvasWrapper.BitmapWrapper _led_off = null;
public CanvasWrapper.BitmapWrapper _led_on = null;
public CanvasWrapper.BitmapWrapper _led_bussy = null;
public CanvasWrapper.BitmapWrapper _bp = null;
public CanvasWrapper.BitmapWrapper _bmp3 = null;
public CanvasWrapper.BitmapWrapper _bmp = null;
public LabelWrapper _rank_information = null;
public StringUtils _strutil = null;
/**
 * The custom dialog that shows game requests. Its visible back panel means a request is on screen
 * right now.
 */
public custommsgbox _mymsgbox = null;
/**
 * Rejects a shown request automatically after 15 seconds. It is started in
 * _show_request_start_game and stopped when the user answers.
 */
public Timer _send_res_game_req_timer = null;
public Timer _recive_res_game_req_timer = null;
/**
 * Set to 2000 ms in activity_create but not started there. It is disabled when a game response
 * arrives.
 */
public Timer _tm_exit = null;
/**
 * A queue of raw incoming request messages. Its head is shown once the current request has been
 * removed.
 */
public List _list_requests_start_game = null;
/**
 * A transparent overlay covering the whole screen that holds the details card. Tapping it, or
 * pressing back, hides it.
 */
public PanelWrapper _pnl_user_details_lock = null;
public PanelWrapper _pnl_user_details = null;
public ImageViewWrapper _pnl_user_details_img = null;
public LabelWrapper _pnl_user_details_name = null;
public LabelWrapper _pnl_user_details_city = null;
public LabelWrapper _pnl_user_details_level = null;
public LabelWrapper _pnl_user_details_level_weekly = null;
public LabelWrapper _pnl_user_details_total = null;
public LabelWrapper _pnl_user_details_win = null;
public LabelWrapper _pnl_user_details_lose = null;
/**
 * Cached per-user detail records. _panel_clip_click looks for an entry that begins with the user
 * id followed by ">>".
 */
public List _inf = null;
public LabelWrapper _tag = null;
public main _main = null;
public login _login = null;
public menu _menu = null;
public form2 _form2 = null;
public online _online = null;
public lock_screen_act _lock_screen_act = null;
public help_form _help_form = null;
public admin_message _admin_message = null;
public friends _friends = null;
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
 * Builds the title bar and the scroll view, sends the list request, shows a progress dialog, and
 * pre-decodes the card bitmaps at their display sizes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
iosv._last_run_activity = "top_user";
iosv._act_name = top_user.getObject();
// iosv._last_run_activity and iosv._act_name are pointed at this screen. Server replies for this
// screen are handled by _astreams_newdata.
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"bg.jpg").getObject());
mostCurrent._yekan = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("koodak.ttf"));
mostCurrent._tag = new LabelWrapper();
mostCurrent._tag.Initialize(mostCurrent.activityBA,"");
mostCurrent._tag.setTypeface(mostCurrent._yekan.getObject());
// The title text depends on the mode: "total" shows the overall heading, and every other mode
// shows the weekly heading.
if ((_top_user_type).equals("total")) { 
mostCurrent._tag.setText(BA.ObjectToCharSequence("کاربران برتر"));
 }else {
mostCurrent._tag.setText(BA.ObjectToCharSequence("برترین های این هفته"));
 };
mostCurrent._tag.setGravity(Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
mostCurrent._tag.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"title_bar.png").getObject());
mostCurrent._tag.setTextColor(Colors.Yellow);
mostCurrent._tag.setTextSize(22.0F);
// The title spans the full width. Its height is then set to the measured text height plus 2% of
// the screen height.
mostCurrent._activity.AddView(mostCurrent._tag.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(10.0F,mostCurrent.activityBA));
StringUtils utils = new StringUtils();
mostCurrent._tag.setHeight(utils.MeasureMultilineTextHeight(mostCurrent._tag.getObject(),BA.ObjectToCharSequence(mostCurrent._tag.getText()))+Common.PerYToCurrent(2.0F,mostCurrent.activityBA));
// Margins for the empty-list label: 2% of the width on the left, 15 dip from the top, and the
// width minus both side margins.
_lft = Common.PerXToCurrent(2.0F,mostCurrent.activityBA);
_tp = Common.DipToCurrent(15);
_wd = Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_lft*2;
mostCurrent._scrollview1.Initialize2(mostCurrent.activityBA,0,"ScrollView1");
// The scroll view fills the height left under the title.
mostCurrent._activity.AddView(mostCurrent._scrollview1.getObject(),0,mostCurrent._tag.getHeight(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-mostCurrent._tag.getHeight());
iosv._act_name = top_user.getObject();
if ((_top_user_type).equals("total")) { 
// The request is built by joining fixed markers with a message number from func._get_num, the hash
// code kept in main, and a count field of 51. It is sent later through iosv's send_to_server.
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"GetTopUserList"+"HashCode"+main._hashcode+"p11"+"count"+BA.NumberToString(51));
 }else {
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"GetTopUserweekList"+"HashCode"+main._hashcode+"p11"+"count"+BA.NumberToString(51));
 };
// The dialog cannot be cancelled and stays until a reply branch in _astreams_newdata or
// _add_to_scroll hides it.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال دریافت لیست کاربران برتر..."),false);
// Each card image is decoded once here and reused by every card _add_to_scroll creates.
mostCurrent._bmp1.InitializeSample(File.getDirAssets(),"top_user_label.png",Common.PerXToCurrent(26.66F,mostCurrent.activityBA),Common.PerXToCurrent(10.0F,mostCurrent.activityBA));
mostCurrent._bmp2.InitializeSample(File.getDirAssets(),"avatars/0.png",Common.PerXToCurrent(16.66F,mostCurrent.activityBA),Common.PerXToCurrent(16.66F,mostCurrent.activityBA));
mostCurrent._led_off.InitializeSample(File.getDirAssets(),"led_off.png",Common.PerXToCurrent(4.0F,mostCurrent.activityBA),Common.PerXToCurrent(4.0F,mostCurrent.activityBA));
mostCurrent._led_on.InitializeSample(File.getDirAssets(),"led_on.png",Common.PerXToCurrent(4.0F,mostCurrent.activityBA),Common.PerXToCurrent(4.0F,mostCurrent.activityBA));
mostCurrent._led_bussy.InitializeSample(File.getDirAssets(),"led_plaing.png",Common.PerXToCurrent(4.0F,mostCurrent.activityBA),Common.PerXToCurrent(4.0F,mostCurrent.activityBA));
mostCurrent._bp.InitializeSample(File.getDirAssets(),"top_user_balon.png",Common.PerXToCurrent(6.0F,mostCurrent.activityBA),Common.PerXToCurrent(6.0F,mostCurrent.activityBA));
mostCurrent._tm_exit.Initialize(processBA,"tm_exit",2000L);
return "";
}
/**
 * Back closes the details overlay first. Otherwise it closes an open request dialog and answers it
 * as a rejection. Otherwise it finishes the screen. It returns true only when the overlay or the
 * dialog consumed the key, and any other key returns false for default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._pnl_user_details_lock.IsInitialized()) { 
if (mostCurrent._pnl_user_details_lock.getVisible()) { 
mostCurrent._pnl_user_details_lock.setVisible(false);
return true;
 };
 };
if (mostCurrent._mymsgbox.IsInitialized()) { 
if (mostCurrent._mymsgbox._backpanel_visible()) { 
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
return true;
 };
 };
mostCurrent._activity.Finish();
}
;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Shows again the waiting dialogs that a pause dismissed. The reconnect notice takes priority and
 * stops there. Otherwise the unblock wait and the game-start wait each show their own dialog.
 */
public static String  _activity_resume() throws Exception{
if (iosv._recon) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),false);
return "";
 };
if (_request_delete_user_of_blocke) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال حذف کاربر از لیست بلاک شده ها"),false);
 };
if (_wait_for_start_game) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),false);
 };
return "";
}
/**
 * Starts the coroutine that builds the grid. It yields to the message loop with Sleep(0) every
 * fourth card so the UI stays responsive.
 */
public static void  _add_to_scroll() throws Exception{
new ResumableSub_add_to_scroll(null).resume(processBA, null);
}
/**
 * A loop written as a state machine. Each case is one step, state holds the next step, and a
 * return after Sleep resumes later at state 88.
 */
public static class ResumableSub_add_to_scroll extends BA.ResumableSub {
public ResumableSub_add_to_scroll(top_user parent) {
this.parent = parent;
}
top_user parent;
/**
 * The bound and step of the loop over user records, tested at state 86.
 */
int limit22;
int step22;
Picasso _picasso = null;
DefaultTarget _target1 = null;
/**
 * The rank printed on each card's badge, which also picks the medal image.
 */
int _level_temp = 0;
/**
 * The previous score and total, and the current ones. They are used only when _error_been is true,
 * so that tied players can share a rank.
 */
int _score_temp = 0;
int _score2_temp = 0;
int _total_temp = 0;
int _total2_temp = 0;
int _total_n = 0;
String _user_data = "";
PanelWrapper _panel_clip = null;
PanelWrapper _panel_clip2 = null;
LabelWrapper _name = null;
LabelWrapper _level = null;
LabelWrapper _total = null;
byte _status = 0;
ImageViewWrapper _icon = null;
ImageViewWrapper _frame = null;
ImageViewWrapper _balon = null;
ImageViewWrapper _medal = null;
ImageViewWrapper _led = null;
LabelWrapper _lbl_rank = null;
String _extra = "";
boolean _error_been = false;
byte _mx = 0;
int _rank = 0;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_picasso = new Picasso();
_target1 = new DefaultTarget();
_level_temp = 0;
_score_temp = 0;
_score2_temp = 0;
_total_temp = 0;
_total2_temp = 0;
_total_n = 0;
_user_data = "";
// The grid is rebuilt from scratch: every card is removed and the row counters are reset.
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_ilastrecord = 0;
_ilastrecord2 = 0;
_panel_clip = new PanelWrapper();
_panel_clip2 = new PanelWrapper();
_name = new LabelWrapper();
_level = new LabelWrapper();
_total = new LabelWrapper();
_status = 0;
_icon = new ImageViewWrapper();
_frame = new ImageViewWrapper();
_balon = new ImageViewWrapper();
_medal = new ImageViewWrapper();
_led = new ImageViewWrapper();
_lbl_rank = new LabelWrapper();
_extra = "";
mostCurrent._scrollview1.getPanel().setColor(Colors.Transparent);
// The first card goes at 68.34% of the width, the rightmost column, and later cards move left. On
// a 1000 px width the columns sit at 683, 683-266-50=367 and 367-316=51.
_lft = Common.PerXToCurrent(68.34F,mostCurrent.activityBA);
_tp = Common.PerXToCurrent(3.0F,mostCurrent.activityBA);
_error_been = false;
_mx = 0;
_rank = 0;
// The highest index, stored as a byte with range -128 to 127. An empty list gives -1, so no card
// is built and only the progress dialog is hidden.
_mx = (byte)(mostCurrent._user_list.getSize()-1);
continue;

case 1:
// loop over the received user list
state = 85;
step22 = 1;
limit22 = _mx;
// The index runs from 0 to _mx in steps of 1. State 86 tests the bound and state 87 adds the step.
_i = 0;
state = 86;
continue;

case 3:
state = 4;
continue;

case 4:
state = 9;
// Every fourth record, starting with the first, yields before its card is built. So records 0, 4,
// 8 and so on each wait one message-loop turn.
if (_i%4==0) { 
state = 6;
}
continue;

case 6:
state = 9;
Common.Sleep(mostCurrent.activityBA,this,0);
state = 88;
return;

case 9:
state = 10;
_user_data = BA.ObjectToString(mostCurrent._user_list.Get(_i));
_panel_clip.Initialize(mostCurrent.activityBA,"panel_clip");
_name.Initialize(mostCurrent.activityBA,"");
_level.Initialize(mostCurrent.activityBA,"");
_total.Initialize(mostCurrent.activityBA,"");
_name.setTextColor(Colors.Black);
_level.setTextColor(Colors.Black);
_total.setTextColor(Colors.Black);
_name.setGravity(Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
_level.setGravity(Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
_total.setGravity(Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
// The user id becomes the card's tag, which _panel_clip_click reads back.
_panel_clip.setTag(func._custompm2(mostCurrent.activityBA,_user_data,"USID:"));
// Each field is cut with func._custompm between a marker and the one after it. That relies on the
// record order NkName, Level, City, extra, USID.
_name.setText(BA.ObjectToCharSequence(func._custompm(mostCurrent.activityBA,_user_data,"NkName:","Level:")));
_extra = func._custompm(mostCurrent.activityBA,_user_data,"extra:","USID:");
_level.setText(BA.ObjectToCharSequence(func._custompm(mostCurrent.activityBA,_user_data,"Level:","City:")));
// The status number is read from the City: field. A non-numeric value throws here and ends the
// coroutine.
_status = (byte) (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_user_data,"City:","extra:"));
continue;

case 10:
state = 15;
// A record with an empty level or a level of "0" ends the listing at that point. Cards already
// built stay on screen.
if (_level.getText().trim().length()!=0 && !_level.getText().equals("0")) { 
continue;
}
state = 12;
continue;

case 12:
// an entry without a level ends the listing
state = 85;
continue;

case 15:
state = 16;
continue;

case 16:
state = 32;
// Normally each card takes the next rank. With _error_been set, the rank rises only when the score
// drops, or stays the same with a larger total. For example, levels 50, 50 and 40 with equal
// totals get ranks 1, 1 and 2.
if (_error_been) { 
state = 18;
continue;
}
state = 31;
continue;

case 18:
state = 19;
continue;

case 19:
state = 22;
if (_i==0) { 
state = 21;
}
continue;

case 21:
state = 22;
_level_temp++;
_score_temp = (int) Double.parseDouble(_level.getText());
_total_temp = _total_n;
continue;

case 22:
state = 29;
if (_i>0) { 
state = 24;
}
continue;

case 24:
state = 25;
_score2_temp = (int) Double.parseDouble(_level.getText());
_total2_temp = _total_n;
continue;

case 25:
state = 28;
if (_score2_temp>=_score_temp && (_score2_temp!=_score_temp || _total2_temp<=_total_temp)) { 
continue;
}
state = 27;
continue;

case 27:
state = 28;
_score_temp = _score2_temp;
_total_temp = _total2_temp;
_level_temp++;
continue;

case 28:
state = 29;
continue;

case 29:
state = 32;
continue;

case 31:
state = 32;
_level_temp++;
continue;

case 32:
state = 33;
_name.setTypeface(mostCurrent._yekan.getObject());
_name.setTextSize(14.0F);
_level.setTypeface(mostCurrent._yekan.getObject());
_level.setTextSize(14.0F);
_total.setTypeface(mostCurrent._yekan.getObject());
_total.setTextSize(14.0F);
_icon.Initialize(mostCurrent.activityBA,"");
_icon.setGravity(Gravity.FILL);
// Every card starts with the default avatar until its extra field chooses another one.
_icon.setBitmap(mostCurrent._bmp2.getObject());
continue;

case 33:
state = 50;
// The default avatar stays when extra is empty, "null", "X" or "XX", or when func._mid(extra,1,1)
// returns "!".
if (_extra!= null && _extra.trim().length()!=0 && !_extra.toLowerCase().equals("null")) { 
if (!func._mid(mostCurrent.activityBA,_extra,1,1).equals("!") && !_extra.equals("X") && !_extra.equals("XX")) { 
state = 37;
continue;
}
}
state = 35;
continue;

case 35:
state = 50;
continue;

case 37:
state = 38;
continue;

case 38:
// numbers 1..44 are built-in avatars, anything else is an uploaded picture
state = 49;
if (Common.IsNumber(_extra) && Double.parseDouble(_extra)>=1.0 && Double.parseDouble(_extra)<=44.0) { 
state = 40;
continue;
}
// Otherwise the picture is fetched with Picasso into Target1, and _target1_success gives it
// rounded corners when it arrives.
state = 42;
continue;

case 40:
state = 49;
_icon.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),"avatars/"+_extra+".png",Common.PerXToCurrent(16.66F,mostCurrent.activityBA),Common.PerXToCurrent(16.66F,mostCurrent.activityBA)).getObject());
continue;

case 42:
state = 43;
continue;

case 43:
state = 48;
// One Picasso object is created per run and shared by all cards.
if (!_picasso.IsInitialized()) { 
state = 45;
}
continue;

case 45:
state = 48;
_picasso.Initialize(processBA);
continue;

case 48:
state = 49;
// The same target object is initialized again with each card's icon before that card's fetch
// starts.
_target1.Initialize(processBA,"Target1",_icon.getObject());
_picasso.LoadUrl("http://avatars.example/account_tools/app1/account_picture/"+_extra+".jpg").Fetch(_target1.getObject());
continue;

case 49:
state = 50;
continue;

case 50:
state = 51;
// Each card is a square panel, 26.66% of the width on a side, placed at the current cursor.
mostCurrent._scrollview1.getPanel().AddView(_panel_clip.getObject(),_lft,_tp,Common.PerXToCurrent(26.66F,mostCurrent.activityBA),Common.PerXToCurrent(26.66F,mostCurrent.activityBA));
_panel_clip.AddView(_icon.getObject(),Common.PerXToCurrent(5.0F,mostCurrent.activityBA),0,Common.PerXToCurrent(16.66F,mostCurrent.activityBA),Common.PerXToCurrent(16.66F,mostCurrent.activityBA));
continue;

case 51:
state = 54;
// A medal is added for ranks 1 to 3. It is skipped when the mode is "week2" and _error_been is
// false.
if ((_top_user_type).equals("week2") && !_error_been || _level_temp>3) { 
continue;
}
state = 53;
continue;

case 53:
state = 54;
_medal.Initialize(mostCurrent.activityBA,"");
_medal.setGravity(Gravity.FILL);
// The medal comes from internal storage as medal<rank>.png, sized to 80% of the icon.
_medal.setBitmap(Common.LoadBitmapSample(File.getDirInternal(),"medal"+BA.NumberToString(_level_temp)+".png",(int) (_icon.getWidth()*0.8),(int) (_icon.getHeight()*0.8)).getObject());
_panel_clip.AddView(_medal.getObject(),0,0,(int) (_icon.getWidth()*0.8),(int) (_icon.getHeight()*0.8));
continue;

case 54:
state = 55;
_frame.Initialize(mostCurrent.activityBA,"");
_frame.setGravity(Gravity.FILL);
_frame.setBitmap(mostCurrent._bmp1.getObject());
_panel_clip.AddView(_frame.getObject(),0,Common.PerXToCurrent(16.66F,mostCurrent.activityBA),Common.PerXToCurrent(26.66F,mostCurrent.activityBA),Common.PerXToCurrent(7.0F,mostCurrent.activityBA));
_balon.Initialize(mostCurrent.activityBA,"");
_balon.setGravity(Gravity.FILL);
_balon.setBitmap(mostCurrent._bp.getObject());
_panel_clip.AddView(_balon.getObject(),Common.PerXToCurrent(18.66F,mostCurrent.activityBA),0,Common.PerXToCurrent(5.0F,mostCurrent.activityBA),Common.PerXToCurrent(5.0F,mostCurrent.activityBA));
_panel_clip.AddView(_name.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),_frame.getTop()+Common.PerXToCurrent(0.5F,mostCurrent.activityBA),Common.PerXToCurrent(22.66F,mostCurrent.activityBA),Common.PerXToCurrent(3.0F,mostCurrent.activityBA));
_led.Initialize(mostCurrent.activityBA,"led");
// The status is stored on the LED's tag so that _led_click can report it.
_led.setTag(_status);
continue;

case 55:
// status 1 = offline
state = 60;
if (_status==1) { 
state = 57;
}
continue;

case 57:
state = 60;
_led.setBitmap(mostCurrent._led_off.getObject());
continue;

case 60:
state = 61;
continue;

case 61:
state = 66;
// Status 1 shows led_off, 2, 3, 5 and 6 show led_on, and 4 shows led_bussy. Any other value leaves
// the LED without a bitmap.
if (_status!=2 && _status!=3 && _status!=5 && _status!=6) { 
continue;
}
state = 63;
continue;

case 63:
state = 66;
_led.setBitmap(mostCurrent._led_on.getObject());
continue;

case 66:
state = 67;
continue;

case 67:
// status 4 = playing
state = 72;
if (_status==4) { 
state = 69;
}
continue;

case 69:
state = 72;
_led.setBitmap(mostCurrent._led_bussy.getObject());
continue;

case 72:
state = 73;
_led.setGravity(Gravity.FILL);
_panel_clip.AddView(_led.getObject(),Common.PerXToCurrent(22.0F,mostCurrent.activityBA),_name.getTop(),Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.PerXToCurrent(3.0F,mostCurrent.activityBA));
continue;

case 73:
state = 80;
// In "week" mode the level line gets the weekly prefix. Every other mode gets the overall prefix.
if ((_top_user_type).equals("week")) { 
state = 75;
continue;
}
state = 77;
continue;

case 75:
state = 80;
_level.setText(BA.ObjectToCharSequence("سطح هفته : "+_level.getText()));
continue;

case 77:
state = 80;
_level.setText(BA.ObjectToCharSequence("سطح کل : "+_level.getText()));
continue;

case 80:
state = 81;
_panel_clip.AddView(_level.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),_name.getTop()+_name.getHeight(),Common.PerXToCurrent(22.66F,mostCurrent.activityBA),Common.PerXToCurrent(3.0F,mostCurrent.activityBA));
_panel_clip.AddView(_total.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),_level.getTop()+_level.getHeight(),Common.PerXToCurrent(22.66F,mostCurrent.activityBA),Common.PerXToCurrent(3.0F,mostCurrent.activityBA));
_lbl_rank.Initialize(mostCurrent.activityBA,"");
_lbl_rank.setGravity(Gravity.CENTER_VERTICAL+Gravity.CENTER_HORIZONTAL);
_lbl_rank.setText(BA.ObjectToCharSequence(Integer.valueOf(_level_temp)));
_lbl_rank.setTextSize(16.0F);
_lbl_rank.setTextColor(Colors.Black);
_lbl_rank.setTypeface(mostCurrent._yekan.getObject());
// The rank label covers the balloon image exactly, so the number appears on top of it.
_panel_clip.AddView(_lbl_rank.getObject(),_balon.getLeft(),_balon.getTop(),_balon.getWidth(),_balon.getHeight());
// The next card moves left by one card width plus a 5% gap.
_lft = _lft-Common.PerXToCurrent(26.66F,mostCurrent.activityBA)-Common.PerXToCurrent(5.0F,mostCurrent.activityBA);
_ilastrecord2++;
continue;

case 81:
// three entries per row
state = 84;
if (_ilastrecord2==3) { 
state = 83;
}
continue;

case 83:
state = 84;
// A full row returns the cursor to the right column and moves it down by the card height plus a 2%
// gap. On a 1000 px width, a top of 30 becomes 30+266+20=316.
_lft = Common.PerXToCurrent(68.34F,mostCurrent.activityBA);
_tp = _tp+Common.PerXToCurrent(26.66F,mostCurrent.activityBA)+Common.PerXToCurrent(2.0F,mostCurrent.activityBA);
_ilastrecord2 = 0;
_ilastrecord++;
continue;

case 84:
state = 87;
// The panel height follows the last card's bottom plus 1% of the width, so the scroll range always
// covers it.
mostCurrent._scrollview1.getPanel().setHeight(_panel_clip.getTop()+Common.PerXToCurrent(26.66F,mostCurrent.activityBA)+Common.PerXToCurrent(1.0F,mostCurrent.activityBA));
continue;

case 85:
state = -1;
// Reached after the loop or after an empty level. It hides the progress dialog from
// activity_create or from a reply branch.
Common.ProgressDialogHide();
continue;

case 86:
state = 85;
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) {
state = 3;
}
continue;

case 87:
state = 86;
_i += step22;
continue;

case 88:
state = 9;
continue;

default:
continue;
            }
        }
    }
}
/**
 * Sets the text, measures its height, then sets line spacing to an extra of 0.1 and a multiplier
 * of 1.5. The measured height is scaled by the ratio of new to old line height. For example, a 60
 * px text with line height 20 changing to 30 gives 60*30/20=90 as the label height and return
 * value.
 */
public static float  _art_comment(String _text,LabelWrapper _lbl,TypefaceWrapper _typ,int _size,int _gravity) throws Exception{
Reflection _r = new Reflection();
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextSize(_size);
_lbl.setGravity(_gravity);
_lbl.setLeft(_lbl.getLeft());
_lbl.setTypeface(_typ.getObject());
_ht = mostCurrent._strutil.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_text));
_r.Target = _lbl.getObject();
float _lineheight = (float) BA.ObjectToNumber(_r.RunMethod("getLineHeight"));
_r.Target = _lbl.getObject();
_r.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.5),"java.lang.float");
_r.Target = _lbl.getObject();
// scale the measured height by the change in line height
double _scaled = (float) BA.ObjectToNumber(_r.RunMethod("getLineHeight"))*_ht;
_ht = (float) (_scaled/_lineheight);
_lbl.setHeight((int) _ht);
return _ht;
}
/**
 * Shows a non-cancellable connection-lost dialog. Nothing in this sub hides it.
 */
public static String  _astream_error() throws Exception{
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),false);
return "";
}
/**
 * Handles one server message. Its branches test substrings in a fixed order, and most of them
 * return once handled, so a message containing ":UnAuthorize" goes to iosv.AStream_Error before
 * any other test runs.
 */
public static void  _astreams_newdata(String _msg1) throws Exception{
new ResumableSub_AStreams_NewData(null,_msg1).resume(processBA, null);
}
public static class ResumableSub_AStreams_NewData extends BA.ResumableSub {
public ResumableSub_AStreams_NewData(top_user parent,String _msg1) {
this.parent = parent;
this._msg1 = _msg1;
}
top_user parent;
String _msg1;
int limit94;
int step94;
String _str_main = "";
String[] _user_information = null;
String _username_to_string = "";
String _user_data = "";
String _str2 = "";
int _i = 0;
LabelWrapper _lbl = null;
int _pos = 0;
String[] _str = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
continue;

case 1:
state = 4;
if (_msg1.contains(":UnAuthorize")) { 
state = 3;
}
continue;

case 3:
state = 4;
Common.CallSubNew(processBA,iosv.getObject(),"AStream_Error");
return;

case 4:
state = 19;
// An incoming game request is always queued first. It is shown at once only if no request dialog
// is visible and no game start is pending.
if (_msg1.contains("cwc:USID:")) { 
state = 6;
}
continue;

case 6:
state = 7;
continue;

case 7:
state = 12;
if (!mostCurrent._list_requests_start_game.IsInitialized()) { 
state = 9;
}
continue;

case 9:
state = 12;
mostCurrent._list_requests_start_game.Initialize();
continue;

case 12:
state = 13;
mostCurrent._list_requests_start_game.Add(_msg1);
continue;

case 13:
// a request is already shown or a game is starting: keep this one queued
state = 18;
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible() || _wait_for_start_game) { 
state = 15;
}
continue;

case 15:
state = 18;
return;

case 18:
state = 19;
_show_request_start_game(_msg1);
return;

case 19:
state = 22;
// A block confirmation, or a block state-3 reply, only hides the progress dialog.
if (!_msg1.contains("SetBlockUser:added") && !_msg1.contains("SetBlockUser:State-3")) { 
continue;
}
state = 21;
continue;

case 21:
state = 22;
Common.ProgressDialogHide();
return;

case 22:
state = 31;
// Applies only to a cancellation of the current main._gameid. Unless the result wait flag is set,
// it hides progress and drops the request, which shows the next queued one.
if (_msg1.contains("rescwwc:GameID:"+BA.NumberToString(main._gameid)+".Cancelled")) { 
state = 24;
}
continue;

case 24:
state = 25;
continue;

case 25:
state = 30;
if (_wait_for_recive_request_result) { 
state = 27;
continue;
}
state = 29;
continue;

case 27:
state = 30;
continue;

case 29:
state = 30;
Common.ProgressDialogHide();
_delete_request();
continue;

case 30:
state = 31;
return;

case 31:
state = 34;
// Chat settings and credit are copied into form2 statics. ActiveChat and Credit are parsed as
// numbers and throw if they are not numeric.
if (_msg1.contains("ChatInf:")) { 
state = 33;
}
continue;

case 33:
state = 34;
form2._av_ct = (byte) (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_msg1,"ActiveChat:","ActiveChatStamp:"));
form2._av_ct_sm = func._custompm(mostCurrent.activityBA,_msg1,"ActiveChatStamp:","Now:");
form2._av_ct_sm_nw = func._custompm(mostCurrent.activityBA,_msg1,"Now:","Credit:");
form2._cr = (int) Double.parseDouble(func._custompm2(mostCurrent.activityBA,_msg1,"Credit:"));
return;

case 34:
state = 74;
// A game response holds dot-separated records: index 0 is this user and index 1 is the opponent.
// Progress is hidden, back is re-enabled, and the exit timer is stopped.
if (_msg1.contains("rescwwc:USID:")) { 
state = 36;
}
continue;

case 36:
state = 37;
Common.ProgressDialogHide();
_back_btn = false;
mostCurrent._tm_exit.setEnabled(false);
_str_main = func._custompm2(mostCurrent.activityBA,_msg1,"rescwwc:");
Arrays.fill(_user_information = new String[0],"");
_user_information = Regex.Split("\\.",_str_main);
continue;

case 37:
state = 42;
// First:1 makes this side "Server" and First:0 makes it "Client". Any other value leaves
// main._server unchanged, and the start branches below then depend on that old value.
if (func._custompm2(mostCurrent.activityBA,_user_information[0],"First:").equals("1")) { 
state = 39;
}
continue;

case 39:
state = 42;
main._server = "Server";
continue;

case 42:
state = 43;
continue;

case 43:
state = 48;
if (func._custompm2(mostCurrent.activityBA,_user_information[0],"First:").equals("0")) { 
state = 45;
}
continue;

case 45:
state = 48;
main._server = "Client";
continue;

case 48:
state = 49;
// This user's game id, id, name, level and picture field are stored for form2.
main._gameid = (long) Double.parseDouble(func._custompm(mostCurrent.activityBA,_user_information[0],"GameID:","First:"));
main._userid = func._custompm(mostCurrent.activityBA,_user_information[0],"USID:","USName:");
form2._lname_text = func._custompm(mostCurrent.activityBA,_user_information[0],"NkName:","Level:");
form2._level_text = func._custompm(mostCurrent.activityBA,_user_information[0],"Level:","City:");
form2._extra_text = func._custompm(mostCurrent.activityBA,_user_information[0],"extra:","GameID:");
continue;

case 49:
state = 54;
// Each timer is stopped only if it was initialized, so a response that arrives before any request
// was shown does not touch a timer that was never set up.
if (mostCurrent._send_res_game_req_timer.IsInitialized()) { 
state = 51;
}
continue;

case 51:
state = 54;
mostCurrent._send_res_game_req_timer.setEnabled(false);
continue;

case 54:
state = 55;
continue;

case 55:
state = 60;
if (mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
state = 57;
}
continue;

case 57:
state = 60;
mostCurrent._recive_res_game_req_timer.setEnabled(false);
continue;

case 60:
state = 61;
continue;

case 61:
state = 66;
if (mostCurrent._tm_exit.IsInitialized()) { 
state = 63;
}
continue;

case 63:
state = 66;
mostCurrent._tm_exit.setEnabled(false);
continue;

case 66:
state = 67;
_wait_for_start_game = false;
continue;

case 67:
state = 70;
// Both roles copy the opponent fields the same way and then open form2. The role decides only
// which branch runs. This screen finishes so that back does not return to it.
if (main._server.equals("Server")) { 
state = 69;
}
continue;

case 69:
state = 70;
main._userid_oponent = func._custompm(mostCurrent.activityBA,_user_information[1],"USID:","USName:");
main._username_oponent = func._custompm(mostCurrent.activityBA,_user_information[1],"USName:","NkName:");
form2._lname2_text = func._custompm(mostCurrent.activityBA,_user_information[1],"NkName:","Level:");
form2._level2_text = func._custompm(mostCurrent.activityBA,_user_information[1],"Level:","City:");
form2._extra2_text = func._custompm(mostCurrent.activityBA,_user_information[1],"extra:","First:");
main._form_active = "Form2";
iosv._last_run_activity = "Form2";
iosv._act_name = form2.getObject();
Common.StartActivity(processBA,form2.getObject());
mostCurrent._activity.Finish();
return;

case 70:
state = 73;
if (main._server.equals("Client")) { 
state = 72;
}
continue;

case 72:
state = 73;
main._userid_oponent = func._custompm(mostCurrent.activityBA,_user_information[1],"USID:","USName:");
main._username_oponent = func._custompm(mostCurrent.activityBA,_user_information[1],"USName:","NkName:");
form2._lname2_text = func._custompm(mostCurrent.activityBA,_user_information[1],"NkName:","Level:");
form2._level2_text = func._custompm(mostCurrent.activityBA,_user_information[1],"Level:","City:");
form2._extra2_text = func._custompm(mostCurrent.activityBA,_user_information[1],"extra:","First:");
main._form_active = "Form2";
iosv._last_run_activity = "Form2";
iosv._act_name = form2.getObject();
Common.StartActivity(processBA,form2.getObject());
mostCurrent._activity.Finish();
return;

case 73:
state = 74;
continue;

case 74:
state = 83;
// State-1 and State-3 replies both hide progress and remove the request. State-1 also shows a
// timeout toast first.
if (!_msg1.contains("rescwwc:State-1") && !_msg1.contains("rescwwc:State-3")) { 
continue;
}
state = 76;
continue;

case 76:
state = 77;
continue;

case 77:
state = 82;
if (_msg1.contains("rescwwc:State-1")) { 
state = 79;
}
continue;

case 79:
state = 82;
Common.ToastMessageShow(BA.ObjectToCharSequence("زمان پاسخ به درخواست بازی تمام شده بود."),true);
continue;

case 82:
state = 83;
Common.ProgressDialogHide();
_delete_request();
return;

case 83:
state = 88;
// The message "Syntax Error." is ignored.
if ((_msg1).equals("Syntax Error.")) { 
state = 85;
}
continue;

case 85:
state = 88;
return;

case 88:
state = 89;
continue;

case 89:
state = 92;
if (_msg1.contains("GetTopUserList:UnAuthorize")) { 
state = 91;
}
continue;

case 91:
state = 92;
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با سرور با مشکل مواجه شد."),false);
mostCurrent._activity.Finish();
return;

case 92:
state = 93;
_username_to_string = "";
_user_data = "";
continue;

case 93:
state = 114;
// An unblock reply clears the pending flag, removes the user whose USID equals _block_userid, and
// rebuilds the grid.
if (!_msg1.contains("RemoveBlockUser:Removed") && !_msg1.contains("RemoveBlockUser:State-3")) { 
continue;
}
state = 95;
continue;

case 95:
state = 96;
_request_delete_user_of_blocke = false;
_str2 = "";
continue;

case 96:
// remove the unblocked user from the list
state = 103;
step94 = 1;
limit94 = mostCurrent._user_list.getSize()-1;
_i = 0;
state = 143;
continue;

case 98:
state = 99;
_user_data = BA.ObjectToString(mostCurrent._user_list.Get(_i));
_str2 = func._custompm2(mostCurrent.activityBA,_user_data,"USID:");
continue;

case 99:
state = 102;
if ((_str2).equals(_block_userid)) { 
state = 101;
}
continue;

case 101:
state = 102;
// Removal leaves the loop at once through state 103, so the shifted indexes after RemoveAt are
// never read.
mostCurrent._user_list.RemoveAt(_i);
state = 103;
continue;

case 102:
state = 144;
continue;

case 103:
state = 104;
mostCurrent._scrollview1.getPanel().RemoveAllViews();
_ilastrecord = 0;
_ilastrecord2 = 0;
continue;

case 104:
state = 113;
// When the last entry has been removed, a toast reports an empty list and the screen finishes,
// unless a request dialog is on screen.
if (mostCurrent._user_list.getSize()==0) { 
state = 106;
}
continue;

case 106:
state = 107;
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("کاربر بلاک شده ای یافت نشد."),true);
continue;

case 107:
state = 112;
// The finish step is skipped only when the message box is initialized and its back panel is
// visible.
if (mostCurrent._mymsgbox.IsInitialized() && (!mostCurrent._mymsgbox.IsInitialized() || mostCurrent._mymsgbox._backpanel_visible())) { 
continue;
}
state = 109;
continue;

case 109:
state = 112;
mostCurrent._activity.Finish();
continue;

case 112:
state = 113;
return;

case 113:
state = 114;
// After the rebuild starts, Sleep(0) lets pending work run. State 145 then restores the scroll
// position saved in _select_friend_click and hides progress.
_add_to_scroll();
Common.Sleep(mostCurrent.activityBA,this,0);
state = 145;
return;

case 114:
state = 117;
// The reply "Not Found." clears the requested username and ends handling.
if ((_msg1).equals("Not Found.")) { 
state = 116;
}
continue;

case 116:
state = 117;
_request_username = "";
return;

case 117:
state = 120;
// A "must log in" reply shows a toast, opens the main activity and closes this one.
if ((_msg1).equals("You Must Be Login.")) { 
state = 119;
}
continue;

case 119:
state = 120;
Common.ToastMessageShow(BA.ObjectToCharSequence("ارتباط با سرور قطع شد. لطفا مجددا لاگین کنید."),true);
Common.StartActivity(processBA,main.getObject());
mostCurrent._activity.Finish();
return;

case 120:
state = 127;
// An empty-list reply for either mode logs, hides progress, and shows a red centered label only if
// the grid has no views.
if (!_msg1.contains("GetTopUserList:State-3") && !_msg1.contains("GetTopUserweekList:State-3")) { 
continue;
}
state = 122;
continue;

case 122:
state = 123;
Common.LogImpl("821364906","لیست رکورد خالی است...",Colors.Red);
Common.ProgressDialogHide();
continue;

case 123:
state = 126;
if (mostCurrent._scrollview1.getPanel().getNumberOfViews()==0) { 
state = 125;
}
continue;

case 125:
state = 126;
mostCurrent._scrollview1.getPanel().RemoveAllViews();
(_lbl = new LabelWrapper()).Initialize(mostCurrent.activityBA,"");
_lbl.setTextColor(Colors.Red);
_lbl.setText(BA.ObjectToCharSequence("لیست رکورد خالی است."));
_lbl.setTextSize(17.0F);
_lbl.setTypeface(mostCurrent._yekan.getObject());
_lbl.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
// The label starts at the activity_create margins. Its height is then corrected by _art_comment,
// and it is centered with top = (panel height - height) / 2. For example, a panel of 800 and a
// label of 90 give a top of 355.
mostCurrent._scrollview1.getPanel().AddView(_lbl.getObject(),_lft,_tp,_wd,Common.DipToCurrent(20));
_ht = _art_comment(_lbl.getText(),_lbl,mostCurrent._yekan,(int) _lbl.getTextSize(),_lbl.getGravity());
_lbl.setHeight((int) _ht);
// The panel is stretched to the scroll view's height before centering, so the label sits in the
// middle of the visible area.
mostCurrent._scrollview1.getPanel().setHeight(mostCurrent._scrollview1.getHeight());
double _free = mostCurrent._scrollview1.getPanel().getHeight()-_ht;
_lbl.setTop((int) (_free/2.0));
continue;

case 126:
state = 127;
return;

case 127:
state = 142;
// A list reply for either mode: func._mid takes the part after the first colon, starting at
// index+2 with length len-(index+1), and that part is split on dots into one record per user.
if (!_msg1.contains("GetTopUserList:") && !_msg1.contains("GetTopUserweekList:")) { 
continue;
}
state = 129;
continue;

case 129:
state = 130;
Common.ProgressDialogHide();
_str_main = "";
_pos = 0;
_pos = _msg1.indexOf(":")+1;
_str_main = func._mid(mostCurrent.activityBA,_msg1,_pos+1,_msg1.length()-_pos);
Arrays.fill(_str = new String[0],"");
_str = Regex.Split("\\.",_str_main);
continue;

case 130:
state = 137;
// The list is created on first use and cleared otherwise, so each reply replaces the previous
// records instead of adding to them.
if (!mostCurrent._user_list.IsInitialized()) { 
state = 132;
continue;
}
state = 134;
continue;

case 132:
state = 137;
mostCurrent._user_list.Initialize();
continue;

case 134:
state = 137;
mostCurrent._user_list.Clear();
continue;

case 137:
state = 138;
mostCurrent._user_list.AddAll(Common.ArrayToList(_str));
continue;

case 138:
state = 141;
if (mostCurrent._user_list.getSize()==0) { 
state = 140;
}
continue;

case 140:
state = 141;
Common.ToastMessageShow(BA.ObjectToCharSequence("لیست رکورد خالی است."),true);
Common.ProgressDialogHide();
return;

case 141:
state = 142;
// The grid is rebuilt in the coroutine, which hides the progress dialog when it finishes.
_add_to_scroll();
return;

case 142:
state = -1;
continue;

case 143:
state = 103;
if ((step94 > 0 && _i <= limit94) || (step94 < 0 && _i >= limit94)) {
state = 98;
}
continue;

case 144:
state = 143;
_i += step94;
continue;

case 145:
state = 114;
mostCurrent._scrollview1.setScrollPosition(_scroll_position);
Common.ProgressDialogHide();
return;

default:
continue;
            }
        }
    }
}
/**
 * Builds the details card on the first tap, and later taps reuse it. The card is 32% of the width
 * tall and centered vertically: space = screen height - card height, top = space/2. On a 1080x1920
 * screen the card is 345 high and its top is (1920-345)/2 = 787.
 */
public static String  _create_pnl_user_details() throws Exception{
if (!mostCurrent._pnl_user_details_lock.IsInitialized()) { 
mostCurrent._pnl_user_details_lock.Initialize(mostCurrent.activityBA,"pnl_user_details_lock");
mostCurrent._pnl_user_details_lock.setColor(Colors.Transparent);
mostCurrent._activity.AddView(mostCurrent._pnl_user_details_lock.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details.Initialize(mostCurrent.activityBA,"");
// The labels are added to the overlay, not to the card panel, at offsets taken from the card's
// left and top. So they line up only because the card never moves after it is built.
func._setninepatchdrawable(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._pnl_user_details.getObject()),"detail_frame");
double _space = Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.PerXToCurrent(32.0F,mostCurrent.activityBA);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details.getObject(),Common.PerXToCurrent(15.0F,mostCurrent.activityBA),(int) (_space/2.0),Common.PerXToCurrent(76.0F,mostCurrent.activityBA),Common.PerXToCurrent(32.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_img.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_img.setGravity(Gravity.FILL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_img.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(2.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details.getTop()+Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerXToCurrent(28.0F,mostCurrent.activityBA),Common.PerXToCurrent(28.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_name.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_name.setTextSize(18.0F);
mostCurrent._pnl_user_details_name.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_name.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(31.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details.getTop()+Common.PerXToCurrent(1.0F,mostCurrent.activityBA),Common.PerXToCurrent(39.0F,mostCurrent.activityBA),Common.PerXToCurrent(8.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_city.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_city.setTextSize(18.0F);
mostCurrent._pnl_user_details_city.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_city.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(31.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details_name.getTop()+mostCurrent._pnl_user_details_name.getHeight(),Common.PerXToCurrent(39.0F,mostCurrent.activityBA),Common.PerXToCurrent(7.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_level_weekly.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_level_weekly.setTextSize(16.0F);
mostCurrent._pnl_user_details_level_weekly.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_level_weekly.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(31.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details_city.getTop()+mostCurrent._pnl_user_details_city.getHeight(),Common.PerXToCurrent(22.5F,mostCurrent.activityBA),Common.PerXToCurrent(7.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_level.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_level.setTextSize(16.0F);
mostCurrent._pnl_user_details_level.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_level.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(50.5F,mostCurrent.activityBA),mostCurrent._pnl_user_details_city.getTop()+mostCurrent._pnl_user_details_city.getHeight(),Common.PerXToCurrent(22.5F,mostCurrent.activityBA),Common.PerXToCurrent(7.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_lose.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_lose.setTextSize(16.0F);
mostCurrent._pnl_user_details_lose.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_lose.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(31.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details_level.getTop()+mostCurrent._pnl_user_details_level.getHeight(),Common.PerXToCurrent(15.0F,mostCurrent.activityBA),Common.PerXToCurrent(8.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_win.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_win.setTextSize(16.0F);
mostCurrent._pnl_user_details_win.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_win.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(44.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details_level.getTop()+mostCurrent._pnl_user_details_level.getHeight(),Common.PerXToCurrent(15.0F,mostCurrent.activityBA),Common.PerXToCurrent(8.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_total.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnl_user_details_total.setTextSize(16.0F);
mostCurrent._pnl_user_details_total.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
mostCurrent._pnl_user_details_lock.AddView(mostCurrent._pnl_user_details_total.getObject(),mostCurrent._pnl_user_details.getLeft()+Common.PerXToCurrent(57.0F,mostCurrent.activityBA),mostCurrent._pnl_user_details_level.getTop()+mostCurrent._pnl_user_details_level.getHeight(),Common.PerXToCurrent(15.0F,mostCurrent.activityBA),Common.PerXToCurrent(8.0F,mostCurrent.activityBA));
mostCurrent._pnl_user_details_name.setTypeface(mostCurrent._yekan.getObject());
mostCurrent._pnl_user_details_city.setTypeface(mostCurrent._yekan.getObject());
mostCurrent._pnl_user_details_level.setTypeface(mostCurrent._yekan.getObject());
mostCurrent._pnl_user_details_level_weekly.setTypeface(mostCurrent._yekan.getObject());
mostCurrent._pnl_user_details_total.setTypeface(mostCurrent._yekan.getObject());
mostCurrent._pnl_user_details_win.setTypeface(mostCurrent._yekan.getObject());
mostCurrent._pnl_user_details_lose.setTypeface(mostCurrent._yekan.getObject());
 };
return "";
}
/**
 * Removes the answered request from the queue and shows the next one. It does nothing while the
 * dialog is still visible, and only the first entry that contains the current GameID is removed.
 */
public static String  _delete_request() throws Exception{
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) { 
return "";
 };
// The game-start wait ends here, so a queued request can be shown again.
_wait_for_start_game = false;
if (!mostCurrent._list_requests_start_game.IsInitialized()) { 
return "";
 };
final int limit = mostCurrent._list_requests_start_game.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
String _str = BA.ObjectToString(mostCurrent._list_requests_start_game.Get(_i));
if (_str.contains("GameID:"+BA.NumberToString(main._gameid))) { 
mostCurrent._list_requests_start_game.RemoveAt(_i);
break;
 };
 }
if (mostCurrent._list_requests_start_game.getSize()>0) { 
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get(0)));
 };
return "";
}
/**
 * Handles a full server: shows a modal notice, releases the keep-alive lock, stops the iosv
 * service and closes this screen.
 */
public static String  _fullcapacity() throws Exception{
Common.Msgbox2(BA.ObjectToCharSequence("اتصال شما با سرور قطع شد و در حال حاضر سرور مشغول است ، لطفا چند دقیقه آینده مجددا اقدام نمایید."),BA.ObjectToCharSequence("اتصال به سرور"),"تایید","","",(Bitmap) Common.Null,mostCurrent.activityBA);
Phone.PhoneWakeState.ReleaseKeepAlive();
Common.StopService(processBA,iosv.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs on every creation, before activity_create. It swaps in new, empty wrappers, lists, timers
 * and cache, and resets the static flags and cursors.
 */
public static String  _globals() throws Exception{
_receive_information_number = 0;
mostCurrent._yekan = new TypefaceWrapper();
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._user_list = new List();
_ilastrecord = 0;
_ilastrecord2 = 0;
mostCurrent._bmp1 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new CanvasWrapper.BitmapWrapper();
mostCurrent._led_off = new CanvasWrapper.BitmapWrapper();
mostCurrent._led_on = new CanvasWrapper.BitmapWrapper();
mostCurrent._led_bussy = new CanvasWrapper.BitmapWrapper();
mostCurrent._bp = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp3 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp = new CanvasWrapper.BitmapWrapper();
_send_get_user_list_request = false;
_request_delete_user_of_blocke = false;
_block_userid = "";
_str_name = "";
_request_username = "";
_scroll_position = 0;
mostCurrent._rank_information = new LabelWrapper();
_ht = 0.0F;
mostCurrent._strutil = new StringUtils();
_lft = 0;
_tp = 0;
_wd = 0;
mostCurrent._mymsgbox = new custommsgbox();
mostCurrent._send_res_game_req_timer = new Timer();
mostCurrent._recive_res_game_req_timer = new Timer();
mostCurrent._tm_exit = new Timer();
mostCurrent._list_requests_start_game = new List();
_back_btn = false;
_wait_for_start_game = false;
_wait_for_recive_request_result = false;
_run_act = false;
_str_name = "";
_block_userid = "";
_request_username = "";
mostCurrent._pnl_user_details_lock = new PanelWrapper();
mostCurrent._pnl_user_details = new PanelWrapper();
mostCurrent._pnl_user_details_img = new ImageViewWrapper();
mostCurrent._pnl_user_details_name = new LabelWrapper();
mostCurrent._pnl_user_details_city = new LabelWrapper();
mostCurrent._pnl_user_details_level = new LabelWrapper();
mostCurrent._pnl_user_details_level_weekly = new LabelWrapper();
mostCurrent._pnl_user_details_total = new LabelWrapper();
mostCurrent._pnl_user_details_win = new LabelWrapper();
mostCurrent._pnl_user_details_lose = new LabelWrapper();
mostCurrent._inf = new List();
mostCurrent._tag = new LabelWrapper();
return "";
}
/**
 * Sets the image view's bitmap to a copy of the given bitmap with corners rounded to the given
 * radius.
 */
public static String  _image2_roundcorners(ImageViewWrapper _imageview,CanvasWrapper.BitmapWrapper _bitmap,int _width,int _height,int _radius) throws Exception{
RSImageEffects _effects = new RSImageEffects();
new RSImageProcessing().Initialize();
_imageview.setBitmap(_effects.RoundCorner(_bitmap.getObject(),_radius));
return "";
}
/**
 * Reports the status stored on the tapped LED as a toast: 1 is offline, 2, 3 and 5 are online, and
 * 4 is playing. Other values show nothing.
 */
public static String  _led_click() throws Exception{
ImageViewWrapper _img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) Common.Sender(mostCurrent.activityBA));
byte _s = (byte) (int) BA.ObjectToNumber(_img.getTag());
if (_s==1) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("کاربر آفلاین است."),false);};
if (_s==2 || _s==3 || _s==5) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("کاربر آنلاین است."),false);};
if (_s==4) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("کاربر در حال بازی است."),false);};
return "";
}
/**
 * Marks a game start as pending, shows progress, and sends the answer. "accept" sends result 1,
 * "reject" sends result 0, and "block" sends SetBlockUser for _block_userid. Any other value sends
 * nothing but still sets the wait flag and stops the auto-reject timer.
 */
public static String  _msgbox_accept_game_request_click(String _btn) throws Exception{
_wait_for_start_game = true;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا صبر کنید..."),false);
switch (BA.switchObjectToInt(_btn,"accept","reject","block")) {
case 0: {
iosv._act_name = top_user.getObject();
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"rescwwc"+"HashCode"+main._hashcode+"gameid"+BA.NumberToString(main._gameid)+"Result"+BA.NumberToString(1));
 break; }
case 1: {
iosv._act_name = top_user.getObject();
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"rescwwc"+"HashCode"+main._hashcode+"gameid"+BA.NumberToString(main._gameid)+"Result"+BA.NumberToString(0));
 break; }
case 2: {
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"SetBlockUser"+"HashCode"+main._hashcode+"userid"+_block_userid);
 break; }
}
;
// The requested username is cleared and the auto-reject timer stopped whatever the answer, so the
// timer cannot fire a second rejection.
_request_username = "";
mostCurrent._send_res_game_req_timer.setEnabled(false);
return "";
}
/**
 * Opens the details card for the tapped player. The picture is copied from the card's first child,
 * the icon, which _add_to_scroll always adds first. Cached details fill the labels, otherwise
 * placeholders are shown and a UserInfo request is sent.
 */
public static String  _panel_clip_click() throws Exception{
_create_pnl_user_details();
mostCurrent._pnl_user_details_lock.BringToFront();
mostCurrent._pnl_user_details_lock.setVisible(true);
PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Sender(mostCurrent.activityBA));
String _userid = BA.ObjectToString(_p.getTag());
ImageViewWrapper _img_to_wrap = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _p.GetView(0).getObject());
mostCurrent._pnl_user_details_img.setBitmap(_img_to_wrap.getBitmap());
boolean _found = false;
String _data = "";
// look for cached details of this user
if (mostCurrent._inf.IsInitialized() && mostCurrent._inf.getSize()>0) { 
final int limit = mostCurrent._inf.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
_data = BA.ObjectToString(mostCurrent._inf.Get(_i));
// A match needs the first len+2 characters returned by func._mid to equal the user id followed by
// ">>".
if (func._mid(mostCurrent.activityBA,_data,1,_userid.length()+2).equals(_userid+">>")) { 
_found = true;
break;
 };
 }
 };
if (mostCurrent._inf.IsInitialized() && _found) { 
try {
if (_found) { 
String _city = func._custompm(mostCurrent.activityBA,_data,"City:","extra:");
mostCurrent._pnl_user_details_name.setText(BA.ObjectToCharSequence(func._custompm(mostCurrent.activityBA,_data,"NkName:","LevelGeneral:")));
if (_city.trim().length()!=0 && !_city.toLowerCase().equals("null")) { 
mostCurrent._pnl_user_details_city.setText(BA.ObjectToCharSequence(_city));
 }else {
mostCurrent._pnl_user_details_city.setText(BA.ObjectToCharSequence("شهر : نامشخص"));
 };
// The parsed value is discarded. A non-numeric USID field throws here, so filling stops and the
// catch records the exception.
Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"USID:","status:"));
int _win = 0;
int _total = 0;
// Each mode reads the level, total and win from different field pairs. A mode other than "total",
// "week" or "step" leaves both at 0.
if ((_top_user_type).equals("total")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : "+func._custompm(mostCurrent.activityBA,_data,"LevelGeneral:","Level:")));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح دوره : "+func._custompm(mostCurrent.activityBA,_data,"LevelWeek:","City:")));
_total = (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"TotalGeneral:","WinGeneral:"));
_win = (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"WinGeneral:","total:"));
 };
if ((_top_user_type).equals("week")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : "+func._custompm(mostCurrent.activityBA,_data,"LevelGeneral:","Level:")));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح هفته : "+func._custompm(mostCurrent.activityBA,_data,"Level:","LevelWeek:")));
_total = (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"total:","win:"));
_win = (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"win:","state:"));
 };
if ((_top_user_type).equals("step")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : "+func._custompm(mostCurrent.activityBA,_data,"LevelGeneral:","Level:")));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح دوره : "+func._custompm(mostCurrent.activityBA,_data,"LevelWeek:","City:")));
_total = (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"totalweek:","winweek:"));
_win = (int) Double.parseDouble(func._custompm(mostCurrent.activityBA,_data,"winweek:","."));
 };
// Wins are capped at the total so that losses never go negative. A total of 10 with 12 wins shows
// 12 games, 12 wins and 0 losses.
if (_total<_win) { 
_total = _win;};
mostCurrent._pnl_user_details_total.setText(BA.ObjectToCharSequence("بازی : "+BA.NumberToString(_total)));
mostCurrent._pnl_user_details_win.setText(BA.ObjectToCharSequence("برد : "+BA.NumberToString(_win)));
mostCurrent._pnl_user_details_lose.setText(BA.ObjectToCharSequence("باخت : "+BA.NumberToString(_total-_win)));
 }else {
mostCurrent._pnl_user_details_name.setText(BA.ObjectToCharSequence("..."));
mostCurrent._pnl_user_details_city.setText(BA.ObjectToCharSequence("شهر : نامشخص"));
if ((_top_user_type).equals("total")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : ..."));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح دوره : ..."));
 };
if ((_top_user_type).equals("week")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : ..."));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح هفته : ..."));
 };
if ((_top_user_type).equals("step")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : ..."));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح دوره : ..."));
 };
mostCurrent._pnl_user_details_total.setText(BA.ObjectToCharSequence("بازی : ..."));
mostCurrent._pnl_user_details_win.setText(BA.ObjectToCharSequence("برد : ..."));
mostCurrent._pnl_user_details_lose.setText(BA.ObjectToCharSequence("باخت : ..."));
 };
} catch (Exception e) {
// The exception is stored on processBA, and the labels keep whatever was set before the failure.
processBA.setLastException(e);
}
 }else {
mostCurrent._pnl_user_details_name.setText(BA.ObjectToCharSequence("..."));
mostCurrent._pnl_user_details_city.setText(BA.ObjectToCharSequence("شهر : نامشخص"));
if ((_top_user_type).equals("total")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : ..."));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح دوره : ..."));
 };
if ((_top_user_type).equals("week")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : ..."));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح هفته : ..."));
 };
if ((_top_user_type).equals("step")) { 
mostCurrent._pnl_user_details_level.setText(BA.ObjectToCharSequence("سطح کل : ..."));
mostCurrent._pnl_user_details_level_weekly.setText(BA.ObjectToCharSequence("سطح دوره : ..."));
 };
mostCurrent._pnl_user_details_total.setText(BA.ObjectToCharSequence("بازی : ..."));
mostCurrent._pnl_user_details_win.setText(BA.ObjectToCharSequence("برد : ..."));
mostCurrent._pnl_user_details_lose.setText(BA.ObjectToCharSequence("باخت : ..."));
// details are not cached yet: ask the server
Common.CallSubNew2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"UserInfo"+"HashCode"+main._hashcode+"userid"+_userid);
 };
return "";
}
public static String  _pnl_user_details_lock_click() throws Exception{
mostCurrent._pnl_user_details_lock.setVisible(false);
return "";
}
public static String  _process_globals() throws Exception{
_top_user_type = "";
return "";
}
/**
 * Sends a setstatus message with the status5 marker through iosv's send_to_server.
 */
public static String  _recon() throws Exception{
iosv._act_name = top_user.getObject();
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"setstatus"+"HashCode"+main._hashcode+"status5");
return "";
}
/**
 * Removes a user from the block list after a modal yes/no question, and any answer other than yes
 * stops here. It saves the id from the panel tag, the name from the first child's tag and the
 * scroll position, then sends RemoveBlockUser. The reply is handled in _astreams_newdata.
 */
public static String  _select_friend_click() throws Exception{
PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Sender(mostCurrent.activityBA));
int _result = Common.Msgbox2(BA.ObjectToCharSequence("آیا این کاربر از لیست بلاک ها حذف شود ؟"),BA.ObjectToCharSequence("حذف"),"بلی","خیر","",(Bitmap) Common.Null,mostCurrent.activityBA);
if (_result!=DialogResponse.POSITIVE) { 
return "";};
_block_userid = BA.ObjectToString(_p.getTag());
_str_name = BA.ObjectToString(_p.GetView(0).getTag());
_request_delete_user_of_blocke = true;
_scroll_position = mostCurrent._scrollview1.getScrollPosition();
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال حذف کاربر از لیست بلاک شده ها"),false);
iosv._act_name = top_user.getObject();
Common.CallSubDelayed2(processBA,iosv.getObject(),"send_to_server","Hashe3feeh|~"+"MessageID"+func._get_num(mostCurrent.activityBA)+"RemoveBlockUser"+"HashCode"+main._hashcode+"userid"+_block_userid);
return "";
}
/**
 * Fires when a request has gone 15 seconds without an answer. It closes the dialog, sends a
 * rejection through the normal answer path and shows a toast with the requester's name.
 */
public static String  _send_res_game_req_timer_tick() throws Exception{
mostCurrent._send_res_game_req_timer.setEnabled(false);
mostCurrent._mymsgbox._remove_msgbox();
_msgbox_accept_game_request_click("reject");
Common.ToastMessageShow(BA.ObjectToCharSequence("درخواست بازی "+_str_name+" بصورت اتوماتیک رد شد."),true);
return "";
}
/**
 * Parses a request with func._mid from just past its first colon, and reads only the first
 * dot-separated record. Storing the game id in main._gameid means later answers and cancellations
 * refer to this request.
 */
public static String  _show_request_start_game(String _str) throws Exception{
if (_back_btn) { 
return "";};
Arrays.fill(new String[0],"");
int _colon = _str.indexOf(":");
String _data = func._mid(mostCurrent.activityBA,_str,_colon+2,_str.length()-(_colon+1));
String _info = Regex.Split("\\.",_data)[0];
_block_userid = func._custompm(mostCurrent.activityBA,_info,"USID:","USName:");
main._gameid = (long) Double.parseDouble(func._custompm2(mostCurrent.activityBA,_info,"GameID:"));
_str_name = func._custompm(mostCurrent.activityBA,_info,"NkName:","Level:");
// The three buttons are tagged "block", "accept" and "reject". These are the values
// _msgbox_accept_game_request_click switches on.
mostCurrent._mymsgbox._initialize(mostCurrent.activityBA,mostCurrent._activity,top_user.getObject(),"msgbox_accept_game_request","H",3,Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.DipToCurrent(200),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("درخواست بازی"));
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("بلاکش میکنم"));
mostCurrent._mymsgbox._yesbuttonpanel.setTag("block");
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("میپذیرم"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag("accept");
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("رد میکنم"));
mostCurrent._mymsgbox._nobuttonpanel.setTag("reject");
mostCurrent._mymsgbox._showmessage(_str_name+" به شما درخواست بازی داده است. آیا تمایل به بازی دارید ؟","R");
// the request is rejected automatically after 15 seconds
mostCurrent._send_res_game_req_timer.Initialize(processBA,"send_res_game_req_timer",15000L);
mostCurrent._send_res_game_req_timer.setEnabled(true);
return "";
}
/**
 * Picasso target success: gives the downloaded picture a 7 dip corner radius on the image view
 * passed in, which is the card icon the target was last initialized with.
 */
public static String  _target1_success(CanvasWrapper.BitmapWrapper _bitmap,Object _imageview) throws Exception{
_image2_roundcorners((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _imageview),_bitmap,Common.PerXToCurrent(16.66F,mostCurrent.activityBA),Common.PerXToCurrent(16.66F,mostCurrent.activityBA),Common.DipToCurrent(7));
return "";
}
}
