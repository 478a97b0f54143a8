/*
 * Runs an Android screen on the B4A runtime that lists admin messages from a per-user SQLite
 * database as cards and, while it is open, reacts to server text about game requests. onCreate
 * installs a BALayout and posts WaitForLayout, which calls afterFirstLayout once the layout has a
 * width. afterFirstLayout builds the activity BA, runs the process globals and then _globals, and
 * raises activity_create and activity_resume, which reach _activity_create and _activity_resume.
 * _activity_create builds the title bar and calls _load_offline, which fills the custom list view.
 * Incoming request lines are queued in _list_requests_start_game and shown one at a time in
 * _mymsgbox; each answer goes to the _iosv service through _msgbox_accept_game_request_click.
 * State is shared through the static mostCurrent and processBA and through fields of other modules
 * such as _main, _iosv and _form2.
 */
package game.Chahar.online;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static fields here belong to the process, not to one instance, so they outlive a rotation or a
 * relaunch of this screen; instance fields are rebuilt by _globals each time the activity is
 * created.
 */
public class admin_message extends Activity implements B4AActivity{
	/**
	 * Instance currently in front: set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. Every static sub below reaches views and modules through it, so calling
	 * one while it is null would throw NullPointerException.
	 */
	public static admin_message mostCurrent;
	/**
	 * Becomes true only when WaitForLayout sees a laid-out view; onCreate resets it to false so
	 * each new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed on as the
	 * firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by every later instance; it holds
	 * the event subs loaded by loadHtSubs and dispatches all raiseEvent calls.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It is null until afterFirstLayout runs, which onResume
	 * relies on to tell a pending create from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries added through addMenuItem, created on first use; it stays null when no entry
     * was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so that only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Becomes the current instance at once, so a WaitForLayout run or a posted message that
        // belongs to an older instance sees the mismatch and stops.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in this process: build the shared BA, bind the event subs of this class
        // and pass the display density to BALayout for dip scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.admin_message");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// The shared BA already exists, so an older instance may still be alive; it is
			// finished unless it is this very object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (admin_message).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout has raised create and resume and clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature is only accepted before content is added, which is why it runs ahead of
        // setContentView below.
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// The weak reference to the old activity BA is dropped here and replaced in
		// afterFirstLayout once the new BA exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout runs the create sequence for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here, 5 ms later, only when startFromActivity returns true; with
        // false this method posts nothing itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance took over while the layout was pending, so this one skips the whole
        // create sequence.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.admin_message");
        
        // Published as a weak reference so process-level code can reach the live activity BA
        // without keeping a closed screen in memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the shared view id counter at 0 for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
        // re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.admin_message", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: the process globals of main run first, then _globals creates the wrappers
        // that _activity_create calls Initialize on; without _globals, for example, _title_circle
        // would still be null when create uses it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (admin_message) Create " + (isFirst ? "(first time)" : "") + " **");
        // Dispatched to _activity_create with the current isFirst value, before isFirst is cleared
        // on the next line.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event can lead to another instance becoming current; resume is then left to
		// that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (admin_message) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and up so the menu is
        // rebuilt for the new instance; a failure is only printed.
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
		// The action bar home button is enabled only when an activity_actionbarhomeclick sub
		// exists; a hook that returns true takes over menu creation, and with no entries the
		// method returns false so no menu is shown.
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", 
                    boolean.class).invoke(this.getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each entry becomes a menu item with its title and optional icon; on API 11 and up,
			// entries flagged addToBar are shown in the bar when room allows.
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
			// The click event is the entry's event name lowercased with BA.cul plus "_click", so
			// an entry named "Mnu" raises mnu_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is turned into the activity_actionbarhomeclick event and consumed; every
    // other item goes to the default handling.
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
    // Hooks may change the menu before it is shown; the method always returns true so the menu is
    // displayed.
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
       // The focus event is raised only when the matching sub exists, so a screen without the sub
       // pays no dispatch cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender, and the click is always reported as
			// handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that other modules use as a reference to this screen, for example
     * in _iosv._act_name and as the event target of the list view.
     */
    public static Class<?> getObject() {
		return admin_message.class;
	}
    /**
     * Cached results of subExists; null means the lookup has not run yet, and the first key event
     * fills it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true swallows the key. Otherwise, when activity_keypress exists, Back
        // on API 18 and up is consumed at once and handled on the next message-loop turn, and
        // other keys are handled synchronously.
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
                // With this screen's _activity_keypress, Back with no request box open calls
                // Finish and returns false; runDirectly then sees false for key 4 and calls
                // finish() itself as well.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		// Reached when no keypress sub exists or the sub returned false for a key other than Back.
		return super.onKeyDown(keyCode, event);
	}
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null result counts as handled, just like true; only an explicit false lets the
            // default key-up handling run.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
            
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is reported when create never finished (_activity still null) or when this is no
        // longer the current instance.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open dialog of the runtime is dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (admin_message) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (admin_message) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            // Only a real pause clears mostCurrent; static subs that run after this point on this
            // instance would find it null.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The remembered instance is dropped so that a later onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before any resume work so posted messages can check against it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after onResume returns;
        	// ResumeMessage drops it if another instance became current meanwhile.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The result goes first to processBA, which routes it to any waiting caller; the hook
         // then receives only the request and result codes, not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and creates fresh wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event is raised per permission, carrying its name and whether
    // it was granted; for two permissions where only the first is granted, the events carry
    // (first, true) and (second, false). grantResults must be at least as long as permissions, or
    // indexing it throws ArrayIndexOutOfBoundsException.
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
 * Finds the class named main in the application package by reflection and runs its
 * initializeProcessGlobals; any failure, including a missing class, is rethrown as a
 * RuntimeException and ends the create sequence.
 */
public static void initializeProcessGlobals() {
    
    try {
        Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
        pc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _sql1 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
/**
 * Left margin equal to 2% of the width, set in _activity_create; for a 1080-pixel-wide screen it
 * is 21 pixels.
 */
public static int _lft = 0;
/**
 * Vertical offset that starts at 15dip in _activity_create and grows as cards are added; the
 * empty-list label uses it as its initial top.
 */
public static int _tp = 0;
/**
 * Content width: the full width minus both margins, so 1080 − 2 × 21 = 1038 pixels in the example
 * above.
 */
public static int _wd = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
public anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _rs = null;
/**
 * Height last computed by _art_comment; the empty-list label reads it to centre itself.
 */
public static float _ht = 0f;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _yekan = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scr = null;
/**
 * Card width, the full width minus 20dip, computed in _globals once activityBA exists.
 */
public static int _pnl_w = 0;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _main_circle = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _shadow_circle = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _title_circle = null;
public anywheresoftware.b4a.objects.drawable.ColorDrawable _title_circle_alarm = null;
/**
 * Survives across instances. While positive, every message whose id is at or above it gets the new
 * tag; both loaders reset it to 0 when they finish, so the tag appears only on the first load
 * after it is set.
 */
public static int _new_item = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _new_tag = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _delete_messages = null;
public anywheresoftware.b4a.objects.LabelWrapper _tag = null;
public game.Chahar.online.customlistview _clv = null;
public game.Chahar.online.custommsgbox _mymsgbox = null;
/**
 * Auto-reject timer for a shown game request, started in _show_request_start_game and stopped when
 * the request is answered or a game starts.
 */
public anywheresoftware.b4a.objects.Timer _send_res_game_req_timer = null;
public anywheresoftware.b4a.objects.Timer _recive_res_game_req_timer = null;
public anywheresoftware.b4a.objects.Timer _tm_exit = null;
/**
 * While true, _show_request_start_game shows nothing; a game-start reply resets it to false.
 */
public static boolean _back_btn = false;
/**
 * True from the moment a request is answered until the server reply is handled; while set, newly
 * arrived requests are only queued and resume shows a waiting dialog.
 */
public static boolean _wait_for_start_game = false;
public static boolean _wait_for_recive_request_result = false;
public static boolean _run_act = false;
/**
 * Raw server lines of game requests not yet handled; index 0 is the next one shown after the
 * current one is dropped.
 */
public anywheresoftware.b4a.objects.collections.List _list_requests_start_game = null;
public static String _str_name = "";
/**
 * User id taken from the shown request, sent when the user chooses to block the requester.
 */
public static String _block_userid = "";
public static String _request_username = "";
/**
 * _main, _iosv, _form2 and _func supply the shared state, the server service and the parsing
 * helpers used below.
 */
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
public game.Chahar.online.menu _menu = null;
public game.Chahar.online.form2 _form2 = null;
public game.Chahar.online.online _online = null;
public game.Chahar.online.lock_screen_act _lock_screen_act = null;
public game.Chahar.online.help_form _help_form = null;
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

public static String  _activity_create(boolean _firsttime) throws Exception{
// The service is told that this screen is in front so server traffic is routed here.
mostCurrent._iosv._last_run_activity = "admin_message";
mostCurrent._iosv._act_name = getObject();
// Layout metrics are computed before any view is built, because the title bar and the list both
// use them.
_lft = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_tp = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
_wd = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_lft*2);
// Loads the koodak.ttf font from assets; every label on this screen uses it.
mostCurrent._yekan = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf"));
// Rounded title backgrounds with a 15-pixel corner radius: green for ordinary titles, red for the
// alarm titles chosen in _load_offline.
mostCurrent._title_circle.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (204),(int) (113)),(int) (15));
mostCurrent._title_circle_alarm.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Red,(int) (15));
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
// The new-message badge is loaded only when _new_item marks some messages as new; otherwise
// _load_offline never shows it.
if (_new_item>0) { 
mostCurrent._new_tag.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"new_tag.png");
 };
// each user has a private copy of the bundled message database
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._username+".db")==anywheresoftware.b4a.keywords.Common.False) { 
// The bundled db.db is copied into internal storage as <username>.db only when that file is
// missing, so stored messages survive a restart; for the user player1 the file is player1.db.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"db.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._username+".db");
 };
mostCurrent._tag.Initialize(mostCurrent.activityBA,"");
mostCurrent._tag.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
mostCurrent._tag.setText(BA.ObjectToCharSequence("پیام های مدیر"));
mostCurrent._tag.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._tag.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"title_bar.png").getObject()));
mostCurrent._tag.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._tag.setTextSize((float) (22));
// The title bar is added at full width and 10% of the height, then shrunk to fit its text.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._tag.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Height becomes the measured text height plus 2% of the screen height; for text measuring 60
// pixels on a 1920-pixel-high screen that is 60 + 38 = 98 pixels.
mostCurrent._tag.setHeight((int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._tag.getObject()),BA.ObjectToCharSequence(mostCurrent._tag.getText()))+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
mostCurrent._tag.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Event prefix delete_messages routes taps to _delete_messages_click.
mostCurrent._delete_messages.Initialize(mostCurrent.activityBA,"delete_messages");
mostCurrent._delete_messages.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._delete_messages.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"admin_messages_trash.png").getObject()));
// Square trash button whose side is the title height minus 4% of the screen height; with the
// numbers above, 98 − 76 = 22 pixels, placed at 2% of the width and 1.5% of the height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._delete_messages.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1.5),mostCurrent.activityBA),(int) (mostCurrent._tag.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (4),mostCurrent.activityBA)),(int) (mostCurrent._tag.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (4),mostCurrent.activityBA)));
// The link icon is decoded from assets sampled to about 35dip and shared by every card that
// carries a link.
mostCurrent._bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"link.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
// Must run after the title is sized, because the list is placed directly below it.
_load_offline();
// The exit timer is only prepared here with a 2-second interval; it is not enabled on this screen.
mostCurrent._tm_exit.Initialize(processBA,"tm_exit",(long) (2000));
mostCurrent._iosv._act_name = getObject();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back while the request box is open closes the box, rejects the request and consumes the key;
// Back with no box finishes the screen and returns false.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible()) { 
mostCurrent._mymsgbox._remove_msgbox();
// The same reject path as the reject button, so the server still receives an answer for the
// dismissed request.
_msgbox_accept_game_request_click("reject");
return anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._activity.Finish();
 };
 };
// Every key other than Back is left to the default handling.
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Nothing is saved on pause; the screen rebuilds its list from the database on the next create.
return "";
}
public static String  _activity_resume() throws Exception{
// A lost server connection takes priority over a pending game start; both dialogs cannot be
// cancelled by the user.
if (mostCurrent._iosv._recon==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
 }else if(_wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _add(int _id,String _message,String _date) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(BA.NumberToString(_id)));
_args.Add((Object)(_message));
_args.Add((Object)(_date));
// Values are bound through ? placeholders, so quotes in the message text need no escaping; the id
// is passed as a string produced by NumberToString.
mostCurrent._sql1.ExecNonQuery2("insert into admin_message(id,message,date) values(?,?,?)",_args);
return "";
}
/**
 * Fits a label's height to its text after the line spacing is widened. The label gets the text,
 * size, gravity and typeface; its height is measured, then the line height is read before and
 * after setLineSpacing and the measured height is scaled by the ratio. For a measured 100 pixels
 * with line heights 40 before and 60 after, the result is 100 × 60 / 40 = 150. The value is stored
 * in _ht, applied to the label and returned.
 */
public static float  _art_comment(String _text,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typ,int _size,int _gravity) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
float _lh = 0f;
double _d = 0;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextSize((float) (_size));
_lbl.setGravity(_gravity);
_lbl.setLeft(_lbl.getLeft());
_lbl.setTypeface((android.graphics.Typeface)(_typ.getObject()));
_ht = (float) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_text)));
_ref.Target = (Object)(_lbl.getObject());
// Line height before the new spacing; it must be read first, since the ratio below needs both
// values.
_lh = (float)(BA.ObjectToNumber(_ref.RunMethod("getLineHeight")));
_ref.Target = (Object)(_lbl.getObject());
// Calls TextView.setLineSpacing with extra spacing 0.1 and multiplier 1.5; the numbers are passed
// as strings and converted to float by the reflection call.
_ref.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",BA.NumberToString(1.5),"java.lang.float");
_ref.Target = (Object)(_lbl.getObject());
// scale the measured height by the change in line height caused by the new spacing
_d = (float)(BA.ObjectToNumber(_ref.RunMethod("getLineHeight")))*_ht/(double)_lh;
_ht = (float) (_d);
// The label takes the scaled height directly; callers also assign the returned value to the same
// label.
_lbl.setHeight((int) (_ht));
return _ht;
}
/**
 * Dispatches one line of server text by substring, in the order below; the first matching branch
 * returns, so a line is handled at most once. Lines that match no branch and carry neither
 * rescwwc:State-1 nor rescwwc:State-3 are ignored.
 */
public static String  _astreams_newdata(String _data) throws Exception{
if (_data.contains(":UnAuthorize")) { 
// An unauthorised reply is passed on to the AStream_Error sub of the _iosv service and nothing
// else happens here.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._iosv.getObject(),"AStream_Error");
return "";
 }
if(_data.contains("cwc:USID:")) { 
// Every request is queued; it is shown at once only when no request box is open and no answer is
// pending, otherwise it waits until _delete_request shows the next queued entry.
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._list_requests_start_game.Initialize();
 };
mostCurrent._list_requests_start_game.Add((Object)(_data));
if (mostCurrent._mymsgbox.IsInitialized() && mostCurrent._mymsgbox._backpanel_visible() || _wait_for_start_game==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 }
_show_request_start_game(_data);
return "";
 }
if(_data.contains("SetBlockUser:added") || _data.contains("SetBlockUser:State-3")) { 
// Block confirmations only close the progress dialog opened when the user answered.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
 }
// Only a cancellation of the current _main._gameid is acted on: with game id 42 the line must
// contain rescwwc:GameID:42.Cancelled. The request is then dropped, unless a result is awaited.
if(_data.contains("rescwwc:GameID:"+BA.NumberToString(mostCurrent._main._gameid)+".Cancelled")) { 
if (_wait_for_recive_request_result==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
 };
return "";
 }
if(_data.contains("ChatInf:")) { 
// ChatInf values are taken by _func._custompm between each marker and the next one.
// Double.parseDouble throws NumberFormatException for a non-numeric field, and the byte cast wraps
// values above 127, so 200 becomes −56.
mostCurrent._form2._av_ct = (byte) (int) Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_data,"ActiveChat:","ActiveChatStamp:"));
mostCurrent._form2._av_ct_sm = mostCurrent._func._custompm(mostCurrent.activityBA,_data,"ActiveChatStamp:","Now:");
mostCurrent._form2._av_ct_sm_nw = mostCurrent._func._custompm(mostCurrent.activityBA,_data,"Now:","Credit:");
mostCurrent._form2._cr = (int) Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_data,"Credit:"));
return "";
 }
if(_data.contains("rescwwc:USID:")) { 
// A game-start reply: progress and timers are stopped before the payload is parsed, so no
// auto-reject or exit fires while the game screen opens.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_back_btn = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
String _tx = mostCurrent._func._custompm2(mostCurrent.activityBA,_data,"rescwwc:");
Arrays.fill(new String[(int) (0)],"");
// The payload after rescwwc: is split on literal dots: _s[0] holds this player's record and _s[1]
// the opponent's. A value that itself contains a dot shifts the parts, and a payload without a dot
// makes _s[1] throw ArrayIndexOutOfBoundsException.
String[] _s = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_tx);
// First:1 makes this device the Server and First:0 the Client; any other value keeps the previous
// _main._server, and when that is neither word no branch below runs and parsing continues with the
// State check.
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_s[(int) (0)],"First:")).equals("1")) { 
mostCurrent._main._server = "Server";
 };
if ((mostCurrent._func._custompm2(mostCurrent.activityBA,_s[(int) (0)],"First:")).equals("0")) { 
mostCurrent._main._server = "Client";
 };
// The game id is parsed as a double and truncated to long, so "42.0" and "42" give the same id.
mostCurrent._main._gameid = (long) Double.parseDouble(mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (0)],"GameID:","First:"));
mostCurrent._main._userid = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (0)],"USID:","USName:");
mostCurrent._form2._lname_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (0)],"NkName:","Level:");
mostCurrent._form2._level_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (0)],"Level:","City:");
mostCurrent._form2._extra_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (0)],"extra:","GameID:");
if (mostCurrent._send_res_game_req_timer.IsInitialized()) { 
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._recive_res_game_req_timer.IsInitialized()) { 
mostCurrent._recive_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._tm_exit.IsInitialized()) { 
mostCurrent._tm_exit.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// The answer has arrived, so queued requests may be shown again later.
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
// Both roles take the same steps: store the opponent's id, name, nickname, level and extra text in
// _main and _form2, mark Form2 as active, start it and finish this screen.
if (mostCurrent._main._server.equals("Server")) { 
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
 }else if(mostCurrent._main._server.equals("Client")) { 
mostCurrent._main._userid_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"USID:","USName:");
mostCurrent._main._username_oponent = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"USName:","NkName:");
mostCurrent._form2._lname2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"NkName:","Level:");
mostCurrent._form2._level2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"Level:","City:");
mostCurrent._form2._extra2_text = mostCurrent._func._custompm(mostCurrent.activityBA,_s[(int) (1)],"extra:","First:");
mostCurrent._main._form_active = "Form2";
mostCurrent._iosv._last_run_activity = "Form2";
mostCurrent._iosv._act_name = mostCurrent._form2.getObject();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._form2.getObject()));
mostCurrent._activity.Finish();
return "";
 }
 }
// Only rescwwc:State-1 and rescwwc:State-3 go past this point.
if(!_data.contains("rescwwc:State-1") && !_data.contains("rescwwc:State-3")) { 
return "";
 }
if (_data.contains("rescwwc:State-1")) { 
// State-1 also shows a long toast about the request having expired; both states then close
// progress and drop the current request.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("زمان پاسخ به درخواست بازی تمام شده بود."),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_delete_request();
return "";
}
public static void  _delete_messages_click() throws Exception{
// Starts the delete flow as a resumable sub with no parent; it runs until its first wait and
// continues when the dialog result arrives.
ResumableSub_delete_messages_Click rsub = new ResumableSub_delete_messages_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the delete flow. resume loops over state, each case setting the next state; a
 * WaitFor returns from resume with state 21, and the runtime calls resume again with the result.
 * On an exception, catchState names the handler state, while catchState 0 rethrows it.
 */
public static class ResumableSub_delete_messages_Click extends BA.ResumableSub {
public ResumableSub_delete_messages_Click(game.Chahar.online.admin_message parent) {
this.parent = parent;
}
game.Chahar.online.admin_message parent;
String _txt = "";
Object _msg_text_chat_validate = null;
int _result = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_txt = "آیا مایلید پیام های این بخش حذف شوند ؟";
// Asynchronous dialog with a positive and a negative button and no cancel button; the false
// argument makes it non-cancelable.
_msg_text_chat_validate = anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("آیا مایلید پیام های این بخش حذف شوند ؟"),BA.ObjectToCharSequence("پیام های مدیر"),"بلی","","خیر",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
// Suspends until msgbox_result fires for this dialog; the result then arrives in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _msg_text_chat_validate);
this.state = 21;
return;
case 21:
this.state = 1;
_result = (Integer)(result[0]);
break;

case 1:
this.state = 20;
// Only the positive answer leads to deletion; any other response jumps to state 20 and ends the
// flow.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
// Enters the protected region: state 6 runs with catchState 8, so an exception while opening the
// database jumps to state 8.
this.state = 9;
this.catchState = 8;
this.state = 6;
break;

case 6:
this.state = 9;
this.catchState = 8;
// Reopens the user's database before deleting, in case the connection was closed.
mostCurrent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._username+".db",anywheresoftware.b4a.keywords.Common.False);
break;

case 8:
this.state = 9;
this.catchState = 0;
// On failure a toast is shown and Finish is called; execution still continues to state 9.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مشکل کوچکی بوجود آمد ، لطفا مجددا تلاش کنید."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
break;

case 9:
this.state = 10;
this.catchState = 0;
// Rows with an id of 61 or less are kept and every later row is deleted; the list view is emptied
// before it is rebuilt.
mostCurrent._sql1.ExecNonQuery("DELETE FROM admin_message WHERE ID>61");
mostCurrent._clv._clear();
break;

case 10:
// remove every view except labels and images, then rebuild the list
this.state = 19;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// The tree of views is listed once before any removal, and states 22, 12, 13, 17 and 23 walk that
// list: test the index, check the type, remove if needed, then advance. Labels and images survive,
// so the title bar and trash button stay, while panels such as the old list are removed.
group1 = mostCurrent._activity.GetAllViewsRecursive();
index1 = 0;
groupLen1 = group1.getSize();
this.state = 22;
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if (_v.getObjectOrNull() instanceof TextView || _v.getObjectOrNull() instanceof ImageView) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
_v.RemoveView();
break;

case 18:
this.state = 23;
break;

case 22:
this.state = 19;
// Once index1 reaches groupLen1 the walk ends at state 19, which reloads the list.
if (index1 < groupLen1) {
this.state = 12;
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group1.Get(index1)));}
break;
case 23:
this.state = 22;
index1++;
break;

case 19:
this.state = 20;
_load_offline();
break;

case 20:
this.state = -1;
break;
default:
break;
}
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates; otherwise the
            // flow jumps to the handler state and records the exception.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Drops the request for the current _main._gameid from the queue and shows the next one. It does
 * nothing while the request box is open, because the shown request still waits for an answer.
 */
public static String  _delete_request() throws Exception{
int _k = 0;
String _str = "";
if (mostCurrent._mymsgbox.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._mymsgbox._backpanel_visible()) { 
return "";
 }
// Cleared before the queue check so that later requests can be shown again even when the queue was
// never used.
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._list_requests_start_game.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";
 };
{
final int limit5 = (int) (mostCurrent._list_requests_start_game.getSize()-1);
// Only the first entry containing GameID:<current id> is removed. With a queue of a line with
// GameID:7 and a line with GameID:9 and the current id 7, the first line goes and the GameID:9
// line is shown next.
for (_k = 0;_k <= limit5 ;_k++) {
_str = BA.ObjectToString(mostCurrent._list_requests_start_game.Get(_k));
if (_str.contains("GameID:"+BA.NumberToString(mostCurrent._main._gameid))) { 
mostCurrent._list_requests_start_game.RemoveAt(_k);
break;
 };
 }
};
if (mostCurrent._list_requests_start_game.getSize()>0) { 
// Showing the next entry overwrites _main._gameid with that entry's game id, so the next
// cancellation or drop matches it.
_show_request_start_game(BA.ObjectToString(mostCurrent._list_requests_start_game.Get((int) (0))));
 };
return "";
}
public static String  _fullcapacity() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
// A modal dialog; after it is closed, the keep-alive lock is released, the _iosv service is
// stopped and the screen finishes.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("اتصال شما با سرور قطع شد و در حال حاضر سرور مشغول است ، لطفا چند دقیقه آینده مجددا اقدام نمایید."),BA.ObjectToCharSequence("اتصال به سرور"),"تایید","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._iosv.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Gives each new instance fresh wrappers for views, drawables, timers and the request queue, and
// resets the static flags; _new_item is not touched, so a pending new-message marker survives.
mostCurrent._clv = new game.Chahar.online.customlistview();
mostCurrent._scr = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._yekan = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._sql1 = new anywheresoftware.b4a.sql.SQL();
mostCurrent._cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._rs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_lft = 0;
_tp = 0;
_wd = 0;
_ht = 0f;
// Needs activityBA for the percentage conversion, which is why globals are raised only after
// afterFirstLayout has created it.
_pnl_w = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._main_circle = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._shadow_circle = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._title_circle = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._title_circle_alarm = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._new_tag = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._delete_messages = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._tag = new anywheresoftware.b4a.objects.LabelWrapper();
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
public static String  _link1_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _i = null;
String _url = "";
anywheresoftware.b4a.phone.Phone.Email _e = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_i = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// The tapped label is the event sender, and its tag holds the link text stored by _load_offline.
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_url = BA.ObjectToString(_lb.getTag());
// One fixed tag value opens an email intent instead of a browser; if starting it throws, for
// example when no mail app can handle it, a toast is shown.
if (_url.equals("ارتباط با پشتیبان")) { 
try {
_e = new anywheresoftware.b4a.phone.Phone.Email();
_e.Subject = "ارتباط با پشتیبان";
_e.To.Add("support@mail.example");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_e.GetIntent()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ایمیل فعالی یافت نشد !"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
if (_url.contains("http://")==anywheresoftware.b4a.keywords.Common.False && _url.contains("https://")==anywheresoftware.b4a.keywords.Common.False) { 
_url = "http://"+_url;
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.OpenBrowser(_url)));
 };
return "";
}
public static String  _link2_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _i = null;
String _url = "";
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_i = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_lb = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_url = BA.ObjectToString(_lb.getTag());
if (!mostCurrent._func._mid(mostCurrent.activityBA,_url,(int) (1),(int) (7)).equals("http://")) { 
_url = "http://"+_url;
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.OpenBrowser(_url)));
return "";
}
/**
 * Rebuilds the message list from the user's database. It opens the database, places the list view
 * below the title, reads all rows newest first and turns each row that parses into a card added to
 * the list. With no cards, a centred placeholder label is shown. Any exception not caught inside
 * finishes the screen.
 */
public static String  _load_offline() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _mypnl = null;
String[] _s = null;
String[] _s2 = null;
int _id = 0;
String _tx = "";
String _tx2 = "";
String _link = "";
String _date = "";
String _date_time = "";
anywheresoftware.b4a.objects.PanelWrapper _pnl_clip = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl_divider = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow_title = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_title = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_date = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_tx = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_link = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _first_new = 0;
try {
try {
mostCurrent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._username+".db",anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
// A database that cannot be opened shows a toast and finishes the screen, but the method goes on
// and the query below then fails into the outer catch.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مشکل کوچکی بوجود آمد ، لطفا مجددا تلاش کنید."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// The list view gets the event prefix clv, a 24dip argument and a transparent background, with
// this class as its event target.
mostCurrent._clv._initialize(mostCurrent.activityBA,getObject(),"clv",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Fills the screen from the bottom of the title to the bottom edge, so the title's height must
// already be final.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._clv._asview().getObject()),(int) (0),mostCurrent._tag.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._tag.getHeight());
// Keeps the trash button above the list added on the previous line.
mostCurrent._delete_messages.BringToFront();
mostCurrent._cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._sql1.ExecQuery("SELECT * FROM admin_message order by id desc")));
if (mostCurrent._cur1.getRowCount()>0) { 
_mypnl = new anywheresoftware.b4a.objects.PanelWrapper();
// Wrapper variables are created once and re-initialised for every row, so each card gets new views
// while the variables are reused.
_pnl_clip = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_divider = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_shadow_title = new anywheresoftware.b4a.objects.PanelWrapper();
_lb_title = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_date = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_tx = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_link = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int limit35 = (int) (mostCurrent._cur1.getRowCount()-1);
for (int _i = 0;_i <= limit35 ;_i++) {
// The rounded backgrounds are re-initialised per row so each card uses fresh drawables for its
// fill and shadow.
mostCurrent._main_circle.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (15));
mostCurrent._shadow_circle.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (15));
mostCurrent._cur1.setPosition(_i);
_s = new String[(int) (0)];
// Both arrays start empty, so a row whose split throws fails the length check below and is
// skipped.
java.util.Arrays.fill(_s,"");
_s2 = new String[(int) (0)];
java.util.Arrays.fill(_s2,"");
_id = mostCurrent._cur1.GetInt("id");
_tx = mostCurrent._cur1.GetString("message");
// message and date are stored as "~%"-separated fields
try {
// The message field splits into title, body and an optional link, and the date field into date and
// time; "Title~%Body~%link" gives three parts.
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("~%",_tx);
_date = mostCurrent._cur1.GetString("date");
_s2 = anywheresoftware.b4a.keywords.Common.Regex.Split("~%",_date);
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
 } ;
// Only rows with at least a title and a body and with exactly a date and a time become cards; any
// other row is skipped silently.
if (_s.length>=2 && _s2.length==2) { 
// DoEvents runs on rows 0, 4, 8 and so on, letting the UI process pending messages during a long
// load.
if (_i % 4==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
_pnl_clip.Initialize(mostCurrent.activityBA,"panel_clip");
// The card's tag holds the row id, for the panel_clip event handlers.
_pnl_clip.setTag((Object)(mostCurrent._cur1.GetInt("id")));
_pnl_clip.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lb_title.Initialize(mostCurrent.activityBA,"");
_lb_date.Initialize(mostCurrent.activityBA,"");
_lb_tx.Initialize(mostCurrent.activityBA,"");
_lb_link.Initialize(mostCurrent.activityBA,"link1");
_lb_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_lb_date.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lb_tx.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lb_link.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_lb_title.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lb_date.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lb_tx.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lb_link.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
// A "ID=<current user id>," prefix is removed from the title, so a message addressed with that
// prefix shows only its text.
_tx = _s[(int) (0)].replace("ID="+mostCurrent._main._userid+",","");
_tx2 = _s[(int) (1)];
if (_s.length>=3) { 
_link = _s[(int) (2)];
 }else {
_link = "";
 };
_date = _s2[(int) (0)];
_date_time = _s2[(int) (1)];
_lb_title.setText(BA.ObjectToCharSequence(" "+_tx));
_lb_date.setText(BA.ObjectToCharSequence(" تاریخ ارسال: "+_date));
_lb_tx.setText(BA.ObjectToCharSequence(_tx2));
_lb_link.setText(BA.ObjectToCharSequence(_link));
_lb_link.setTag((Object)(_link));
_lb_title.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_title.setTextSize((float) (17));
_lb_date.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_date.setTextSize((float) (15));
_lb_tx.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_tx.setTextSize((float) (17));
_lb_link.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_link.setTextSize((float) (17));
_mypnl.Initialize(mostCurrent.activityBA,"");
_pnl_shadow.Initialize(mostCurrent.activityBA,"");
_pnl_shadow_title.Initialize(mostCurrent.activityBA,"");
// warnings about chat or nickname violations get the alarm title colour
if (_lb_title.getText().contains("اخطار تخلف در بخش چت")==anywheresoftware.b4a.keywords.Common.False && _lb_title.getText().contains("اخطار تخلف در نام مستعار")==anywheresoftware.b4a.keywords.Common.False) { 
_pnl_shadow_title.setBackground(mostCurrent._title_circle.getObject());
 }else {
_pnl_shadow_title.setBackground(mostCurrent._title_circle_alarm.getObject());
 };
_pnl_divider.Initialize(mostCurrent.activityBA,"");
_pnl_divider.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The shadow sits 4dip lower than the card (11dip against 7dip) and takes the card's height later,
// so it shows as a grey edge below the card.
_mypnl.AddView((android.view.View)(_pnl_shadow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_mypnl.AddView((android.view.View)(_pnl_clip.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)),_pnl_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl_clip.AddView((android.view.View)(_pnl_shadow_title.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_pnl_clip.AddView((android.view.View)(_pnl_divider.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_pnl_clip.AddView((android.view.View)(_lb_title.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),(int) (_pnl_w-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl_clip.AddView((android.view.View)(_lb_date.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (_pnl_w-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Height is measured on the plain date text before the coloured rich text replaces it.
_lb_date.setHeight((int) (_art_comment(_lb_date.getText(),_lb_date,mostCurrent._yekan,(int) (_lb_date.getTextSize()),_lb_date.getGravity())));
// The text between each pair of {Blue} markers gets the green colour set by Color2, while date and
// time stay black.
mostCurrent._rs.Initialize(BA.ObjectToCharSequence("{Blue} تاریخ ارسال: {Blue}"+_date+"\t\t{Blue} زمان ارسال: {Blue}"+_date_time));
mostCurrent._rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (100),(int) (64)),"{Blue}");
_lb_date.setText(BA.ObjectToCharSequence(mostCurrent._rs.getObject()));
// The body starts 4dip below the date and takes its height from _art_comment.
_pnl_clip.AddView((android.view.View)(_lb_tx.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_lb_date.getTop()+_lb_date.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),_lb_date.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lb_tx.setHeight((int) (_art_comment(_lb_tx.getText(),_lb_tx,mostCurrent._yekan,(int) (_lb_tx.getTextSize()),_lb_tx.getGravity())));
// Without a link, a zero-height link label marks the end of the body so the card height can be
// taken from it; with a link, the icon sits near the right edge and the link label is 37dip
// narrower to leave room for it.
if (_link.trim().length()==0) { 
_pnl_clip.AddView((android.view.View)(_lb_link.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_lb_tx.getTop()+_lb_tx.getHeight(),_lb_date.getWidth(),(int) (0));
 }else {
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.setGravity((int) (199));
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp.getObject()));
_pnl_clip.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+_lb_date.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_lb_tx.getTop()+_lb_tx.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pnl_clip.AddView((android.view.View)(_lb_link.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_lb_tx.getTop()+_lb_tx.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (_lb_date.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (37))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The link label is sized on its plain text, then given an underlined rich string made from the
// same text.
_lb_link.setHeight((int) (_art_comment(_lb_link.getText(),_lb_link,mostCurrent._yekan,(int) (_lb_link.getTextSize()),_lb_link.getGravity())));
mostCurrent._rs.Initialize(BA.ObjectToCharSequence("{underline}"+_lb_link.getText()+"{underline}"));
mostCurrent._rs.Underscore2("{underline}");
_lb_link.setText(BA.ObjectToCharSequence(mostCurrent._rs.getObject()));
 };
// Card height runs to the bottom of the link label plus 4dip; with a link label at top 200 and
// height 0 that is 204 pixels.
_pnl_clip.setHeight(_lb_link.getTop()+_lb_link.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_pnl_shadow.setHeight(_pnl_clip.getHeight());
_pnl_shadow.setBackground(mostCurrent._shadow_circle.getObject());
_pnl_clip.setBackground(mostCurrent._main_circle.getObject());
// The list item spans from the top of the holder panel to the shadow's bottom plus 7dip, so the
// shadow and a small gap fit inside it.
mostCurrent._clv._add(_mypnl,(int) (_pnl_shadow.getTop()+_pnl_shadow.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))),"");
// Messages whose id is at or above _new_item get the new badge at the card's left, twice the date
// label's height in size.
if (_new_item>0 && _id>=_new_item) { 
if (_first_new==0) { 
_first_new = _i;};
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._new_tag.getObject()));
_pnl_clip.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_lb_date.getHeight()*2,_lb_date.getHeight()*2);
 };
mostCurrent._cur1.getRowCount();
// _tp grows by the card height plus 7dip for each card.
_tp = (int) (_tp+_pnl_shadow.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
 };
 }
};
_tp = (int) (_tp+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
 };
// The cursor is closed whether or not any rows were found.
mostCurrent._cur1.Close();
// The placeholder appears when no row produced a card, including a table whose rows all failed to
// parse.
if (mostCurrent._clv._getsize()==0) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setText(BA.ObjectToCharSequence("پیامی از طرف مدیر ارسال نشده است."));
_lbl.setTextSize((float) (17));
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._clv._asview().getPanel().AddView((android.view.View)(_lbl.getObject()),_lft,_tp,_wd,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lbl.setHeight((int) (_art_comment(_lbl.getText(),_lbl,mostCurrent._yekan,(int) (_lbl.getTextSize()),_lbl.getGravity())));
mostCurrent._clv._asview().getPanel().setHeight(mostCurrent._clv._asview().getHeight());
// Centred vertically: with a list 1500 pixels high and a label 60 pixels high, top = (1500 − 60) /
// 2 = 720.
_lbl.setTop((int) ((mostCurrent._clv._asview().getPanel().getHeight()-_ht)/(double)2));
 };
// The list always opens at the top, where the newest message is.
mostCurrent._clv._setscrollposition((int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
// Reset so the new badges appear only on this load.
_new_item = (int) (0);
return "";
}
catch (Exception e) {
			processBA.setLastException(e);
// Any failure while building the list records the exception and closes the screen.
mostCurrent._activity.Finish();
return "";
		}
}
/**
 * Builds the same cards as _load_offline but places them by hand in the _scr scroll panel. Rows
 * are read without an ORDER BY, so they come in the table's natural order; the first card sits at
 * the current _tp and each next card starts 15dip below the previous one. The panel height ends at
 * the final _tp, and the view is scrolled there.
 */
public static String  _load_offline2() throws Exception{
String[] _s = null;
String[] _s2 = null;
int _id = 0;
String _tx = "";
String _tx2 = "";
String _link = "";
String _date = "";
String _date_time = "";
anywheresoftware.b4a.objects.PanelWrapper _pnl_clip = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl_divider = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow_title = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_title = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_date = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_tx = null;
anywheresoftware.b4a.objects.LabelWrapper _lb_link = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
try {
try {
mostCurrent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._main._username+".db",anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مشکل کوچکی بوجود آمد ، لطفا مجددا تلاش کنید."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// No ORDER BY, so SQLite returns the rows in its own order rather than by id.
mostCurrent._cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._sql1.ExecQuery("SELECT * FROM admin_message")));
if (mostCurrent._cur1.getRowCount()>0) { 
_pnl_clip = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_divider = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_shadow_title = new anywheresoftware.b4a.objects.PanelWrapper();
_lb_title = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_date = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_tx = new anywheresoftware.b4a.objects.LabelWrapper();
_lb_link = new anywheresoftware.b4a.objects.LabelWrapper();
{
final int limit28 = (int) (mostCurrent._cur1.getRowCount()-1);
for (int _i = 0;_i <= limit28 ;_i++) {
mostCurrent._main_circle.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (15));
mostCurrent._shadow_circle.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (15));
mostCurrent._cur1.setPosition(_i);
_s = new String[(int) (0)];
java.util.Arrays.fill(_s,"");
_s2 = new String[(int) (0)];
java.util.Arrays.fill(_s2,"");
_id = mostCurrent._cur1.GetInt("id");
_tx = mostCurrent._cur1.GetString("message");
try {
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("~%",_tx);
_date = mostCurrent._cur1.GetString("date");
_s2 = anywheresoftware.b4a.keywords.Common.Regex.Split("~%",_date);
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
 } ;
if (_s.length>=2 && _s2.length==2) { 
if (_i % 4==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
_pnl_clip.Initialize(mostCurrent.activityBA,"panel_clip");
_pnl_clip.setTag((Object)(mostCurrent._cur1.GetInt("id")));
_pnl_clip.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lb_title.Initialize(mostCurrent.activityBA,"");
_lb_date.Initialize(mostCurrent.activityBA,"");
_lb_tx.Initialize(mostCurrent.activityBA,"");
_lb_link.Initialize(mostCurrent.activityBA,"link1");
_lb_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_lb_date.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lb_tx.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lb_link.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_lb_title.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lb_date.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lb_tx.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_lb_link.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.RIGHT));
_tx = _s[(int) (0)].replace("ID="+mostCurrent._main._userid+",","");
_tx2 = _s[(int) (1)];
if (_s.length>=3) { 
_link = _s[(int) (2)];
 }else {
_link = "";
 };
_date = _s2[(int) (0)];
_date_time = _s2[(int) (1)];
_lb_title.setText(BA.ObjectToCharSequence(" "+_tx));
_lb_date.setText(BA.ObjectToCharSequence(" تاریخ ارسال: "+_date));
_lb_tx.setText(BA.ObjectToCharSequence(_tx2));
_lb_link.setText(BA.ObjectToCharSequence(_link));
_lb_link.setTag((Object)(_link));
_lb_title.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_title.setTextSize((float) (17));
_lb_date.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_date.setTextSize((float) (15));
_lb_tx.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_tx.setTextSize((float) (17));
_lb_link.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lb_link.setTextSize((float) (17));
_pnl_shadow.Initialize(mostCurrent.activityBA,"");
_pnl_shadow_title.Initialize(mostCurrent.activityBA,"");
// Every card gets the ordinary green title here; the alarm colour used by _load_offline is not
// applied.
_pnl_shadow_title.setBackground(mostCurrent._title_circle.getObject());
_pnl_divider.Initialize(mostCurrent.activityBA,"");
_pnl_divider.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The shadow is placed 4dip below the card's top at _tp, in the panel's coordinates.
mostCurrent._scr.getPanel().AddView((android.view.View)(_pnl_shadow.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_tp+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._scr.getPanel().AddView((android.view.View)(_pnl_clip.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_tp,_pnl_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl_clip.AddView((android.view.View)(_pnl_shadow_title.getObject()),(int) (0),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_pnl_clip.AddView((android.view.View)(_pnl_divider.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)));
_pnl_clip.AddView((android.view.View)(_lb_title.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),(int) (_pnl_w-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_pnl_clip.AddView((android.view.View)(_lb_date.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (_pnl_w-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (26))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lb_date.setHeight((int) (_art_comment(_lb_date.getText(),_lb_date,mostCurrent._yekan,(int) (_lb_date.getTextSize()),_lb_date.getGravity())));
mostCurrent._rs.Initialize(BA.ObjectToCharSequence("{Blue} تاریخ ارسال: {Blue}"+_date+"\t\t{Blue} زمان ارسال: {Blue}"+_date_time));
mostCurrent._rs.Color2(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (13),(int) (100),(int) (64)),"{Blue}");
_lb_date.setText(BA.ObjectToCharSequence(mostCurrent._rs.getObject()));
_pnl_clip.AddView((android.view.View)(_lb_tx.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_lb_date.getTop()+_lb_date.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),_lb_date.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lb_tx.setHeight((int) (_art_comment(_lb_tx.getText(),_lb_tx,mostCurrent._yekan,(int) (_lb_tx.getTextSize()),_lb_tx.getGravity())));
if (_link.trim().length()==0) { 
_pnl_clip.AddView((android.view.View)(_lb_link.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_lb_tx.getTop()+_lb_tx.getHeight(),_lb_date.getWidth(),(int) (0));
 }else {
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.setGravity((int) (199));
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp.getObject()));
_pnl_clip.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+_lb_date.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),_lb_tx.getTop()+_lb_tx.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pnl_clip.AddView((android.view.View)(_lb_link.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_lb_tx.getTop()+_lb_tx.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)),(int) (_lb_date.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (37))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_lb_link.setHeight((int) (_art_comment(_lb_link.getText(),_lb_link,mostCurrent._yekan,(int) (_lb_link.getTextSize()),_lb_link.getGravity())));
mostCurrent._rs.Initialize(BA.ObjectToCharSequence("{underline}"+_lb_link.getText()+"{underline}"));
mostCurrent._rs.Underscore2("{underline}");
_lb_link.setText(BA.ObjectToCharSequence(mostCurrent._rs.getObject()));
 };
_pnl_clip.setHeight((int) (_lb_link.getTop()+_lb_link.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_pnl_shadow.setHeight(_pnl_clip.getHeight());
_pnl_shadow.setBackground(mostCurrent._shadow_circle.getObject());
_pnl_clip.setBackground(mostCurrent._main_circle.getObject());
if (_new_item>0 && _id>=_new_item) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._new_tag.getObject()));
_pnl_clip.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),_lb_date.getHeight()*2,_lb_date.getHeight()*2);
 };
// The next card starts 15dip below this card's bottom.
_tp = (int) ((_pnl_clip.getTop()+_pnl_clip.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))));
 };
 }
};
// The scroll panel is made tall enough to reach the last card.
mostCurrent._scr.getPanel().setHeight(_tp);
 };
mostCurrent._cur1.Close();
// With no views in the panel, a red placeholder is centred in the scroll view's visible height.
if (mostCurrent._scr.getPanel().getNumberOfViews()==0) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lbl.setText(BA.ObjectToCharSequence("پیامی از طرف مدیر ارسال نشده است."));
_lbl.setTextSize((float) (17));
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._scr.getPanel().AddView((android.view.View)(_lbl.getObject()),_lft,_tp,_wd,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_lbl.setHeight((int) (_art_comment(_lbl.getText(),_lbl,mostCurrent._yekan,(int) (_lbl.getTextSize()),_lbl.getGravity())));
mostCurrent._scr.getPanel().setHeight(mostCurrent._scr.getHeight());
_lbl.setTop((int) ((mostCurrent._scr.getPanel().getHeight()-_ht)/(double)2));
 };
// Unless _new_item is exactly 1, the view scrolls to _tp, the last card, both before and after
// DoEvents so the position also holds after layout.
if (_new_item!=1) { 
mostCurrent._scr.setScrollPosition(_tp);
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._scr.setScrollPosition(_tp);
 };
_new_item = (int) (0);
return "";
}
catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._activity.Finish();
return "";
		}
}
/**
 * Empty body; the delete flow receives msgbox_result through WaitFor rather than here.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Handles the answer to a shown game request; the action comes from the tapped button's tag or
 * from the Back key and timer paths. It sets the waiting flag and shows progress, then builds one
 * server message: accept sends Result1 and reject sends Result0 for the current _main._gameid,
 * while block sends the SetBlockUser command with _block_userid. An unknown action sends nothing
 * but still sets the waiting flag.
 */
public static String  _msgbox_accept_game_request_click(String _action) throws Exception{
_wait_for_start_game = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
switch (BA.switchObjectToInt(_action,"accept","reject","block")) {
case 0:
mostCurrent._iosv._act_name = getObject();
// The message is queued to the send_to_server sub of the _iosv service with CallSubDelayed2, so it
// is sent after this event returns; for game id 42 the accept message ends with gameid42Result1.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(1));
 break;
case 1:
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"rescwwcHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"Result"+BA.NumberToString(0));
 break;
case 2:
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"SetBlockUserHashCode"+mostCurrent._main._hashcode+"userid"+_block_userid);
 break;
}
;
// Whatever the action, the auto-reject timer is stopped so it cannot answer the same request
// again.
_request_username = "";
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
// The new-message marker starts at 0, meaning no card is tagged as new.
_new_item = (int) (0);
return "";
}
public static String  _recon() throws Exception{
mostCurrent._iosv._act_name = getObject();
// Registers this screen with _iosv as the receiver, then sends a setstatus message with status5
// through the service.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server","Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status5");
return "";
}
public static String  _send_res_game_req_timer_tick() throws Exception{
// Disabled first so the tick runs only once per shown request.
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mymsgbox._remove_msgbox();
// The request is rejected through the normal answer path, and the toast names the requester from
// _str_name.
_msgbox_accept_game_request_click("reject");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("درخواست بازی "+_str_name+" بصورت اتوماتیک رد شد."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows one game request in the custom message box. The first dot-separated part of the payload
 * holds the requester's record, read by _func._custompm between markers: the user id goes to
 * _block_userid, the game id to _main._gameid and the nickname to _str_name. The three buttons are
 * tagged block, accept and reject, matching the actions that _msgbox_accept_game_request_click
 * switches on.
 */
public static String  _show_request_start_game(String _data) throws Exception{
String _tx = "";
String _first = "";
int _pos = 0;
// While _back_btn is true, requests are only kept in the queue.
if (_back_btn==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 };
Arrays.fill(new String[(int) (0)],"");
_pos = _data.indexOf(":");
_tx = mostCurrent._func._mid(mostCurrent.activityBA,_data,_pos+2,_data.length()-(_pos+1));
_first = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_tx)[(int) (0)];
_block_userid = mostCurrent._func._custompm(mostCurrent.activityBA,_first,"USID:","USName:");
// Overwrites the current game id, so later cancellations and _delete_request match this request.
mostCurrent._main._gameid = (long) Double.parseDouble(mostCurrent._func._custompm2(mostCurrent.activityBA,_first,"GameID:"));
_str_name = mostCurrent._func._custompm(mostCurrent.activityBA,_first,"NkName:","Level:");
// The box uses the event prefix msgbox_accept_game_request and this class as its target, with a
// width of 70% of the screen and a height of 200dip.
mostCurrent._mymsgbox._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"msgbox_accept_game_request","H",(int) (3),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._mymsgbox._title.setText(BA.ObjectToCharSequence("درخواست بازی"));
mostCurrent._mymsgbox._yesbuttoncaption.setText(BA.ObjectToCharSequence("بلاکش میکنم"));
mostCurrent._mymsgbox._yesbuttonpanel.setTag((Object)("block"));
mostCurrent._mymsgbox._cancelbuttoncaption.setText(BA.ObjectToCharSequence("میپذیرم"));
mostCurrent._mymsgbox._cancelbuttonpanel.setTag((Object)("accept"));
mostCurrent._mymsgbox._nobuttoncaption.setText(BA.ObjectToCharSequence("رد میکنم"));
mostCurrent._mymsgbox._nobuttonpanel.setTag((Object)("reject"));
mostCurrent._mymsgbox._showmessage(_str_name+" به شما درخواست بازی داده است. آیا تمایل به بازی دارید ؟","R");
// an unanswered request is rejected automatically after 15 seconds
mostCurrent._send_res_game_req_timer.Initialize(processBA,"send_res_game_req_timer",(long) (15000));
mostCurrent._send_res_game_req_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
    static class WaitForLayout implements Runnable {
		/**
		 * Polls every 5 ms until the layout has a width, then runs afterFirstLayout once. A run is
		 * dropped when the first layout was already handled or no instance is current.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The layout parameters are fixed to the measured size before the create sequence adds
			// views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Delivers a key to activity_keypress. run is used when the key is posted to the handler, and
     * runDirectly when it is handled at once.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Null or true means the sub handled the key; false with key code 4, Back, finishes
            // the screen, and any other key stays unhandled.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == 4) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    /**
     * Posted by onResume to raise the resume event after onResume returns. The weak reference
     * keeps a closed screen from being held by the queued message.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            admin_message mc = mostCurrent;
			// The message is dropped when its activity is no longer current, so a stale resume
			// never reaches a newer instance.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (admin_message) Resume **");
            // Checked again after unpausing, in case the current instance changed in between.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
}
