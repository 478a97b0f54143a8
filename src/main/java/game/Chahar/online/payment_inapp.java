/*
 * Runs the in-game purchase screen on the B4A runtime. The lifecycle code builds one process-wide
 * BA, waits until the root layout has a size, then raises the globals, activity_create and
 * activity_resume events, which the underscore-prefixed static subs handle through mostCurrent.
 * The create handler draws a package card chosen by _package. Tapping the card runs
 * start_buy_click, which swaps the card for a status bar and a WebView that loads the gateway
 * request, while a one-second timer watches connectivity. Page events update the status bar, count
 * third-party pages in _page_change and, on the result page, inject script that sends the page
 * HTML to _processhtml. Outcome paths write a result word to the static _state, stop the timer and
 * finish the activity, and the back-key handler chooses between returning to the card, asking for
 * confirmation or finishing.
 */
package game.Chahar.online;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class payment_inapp extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen; set in onCreate and onResume, cleared in onPause
	 * unless dontPause is set, and read by every static event sub to reach views and activityBA.
	 */
	public static payment_inapp mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero width and handed off to afterFirstLayout; reset
	 * to false on each onCreate so the new instance runs its own create sequence.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it starts true and is cleared after the
	 * first create in the process, so only that create sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and reused by later instances; it carries event
	 * dispatch, the paused flag and sub lookup.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout; null until afterFirstLayout, which is what onResume
	 * tests to tell a fresh create from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * and keep a single live instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

    public payment_inapp() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so WaitForLayout and the static subs reach this instance.
        mostCurrent = this; 
		// Builds the process BA only on the first create in the process; later creates instead
		// finish a leftover paused instance if one is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.payment_inapp");
			processBA.loadHtSubs(this.getClass());
	        // Registers the screen density with BALayout once per process, so dip sizes used by
	        // the subs can be converted to pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (payment_inapp).");
				p.finish();
			}
		}
        // Keeps the process flagged as paused until afterFirstLayout clears the flag after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below, so the no-title and
		// fullscreen settings are applied here.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Drops the link to the previous activity BA; afterFirstLayout stores a new one once this
        // instance's BA exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well; it is posted from here only when the helper
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has been measured, then pins the measured size into
	 * the layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the handoff already happened or no instance is current, which also ends any
			// duplicate poll chain.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means the first layout pass has not happened, so the check is re-posted
			// instead of building views against a zero-size screen; the PerX and PerY sizes in
			// activity_create depend on this.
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
	 * Builds activityBA and the activity wrapper, then raises globals, activity_create and
	 * activity_resume in that order; _globals must run first because it creates the view wrappers
	 * that _activity_create fills.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while waiting for layout; only the current
        // one runs the create sequence.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.payment_inapp");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before views are created for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity before the normal events; SHELL
        // is raised only on the first create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.payment_inapp", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the per-activity globals; initializeProcessGlobals reaches
        // them through the main module.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (payment_inapp) Create " + (isFirst ? "(first time)" : "") + " **");
        // Passes isFirst before clearing it, so only the first create in the process gets true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume half of the sequence is
		// skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (payment_inapp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the system to rebuild the options menu through reflection, so items added during
        // activity_create appear on API 11 and later; failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items added by code; onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button through reflection only when an
            // activity_actionbarhomeclick handler exists; onOptionsItemSelected then routes
            // android.R.id.home to it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the whole menu, and the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no collected items, returning false means no menu is shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged for the bar are shown there when room allows, set through
                    // reflection on API 11 and later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises <eventName>_click in lower case, with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override 
 	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Home-button taps become activity_actionbarhomeclick and are consumed; other items fall
        // to the default handling.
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
        // The hook result is ignored, and the menu is always shown.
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
       // The focus event is raised only when a handler exists, with the new focus state as its
       // argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Holds the lower-cased event name so each menu item raises its own click event.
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
     * Class token handed to other modules, such as the iosv activity records set in
     * activity_create and activity_resume.
     */
    public static Class<?> getObject() {
		return payment_inapp.class;
	}
    /**
     * Caches whether activity_keypress and activity_keyup exist; null means not looked up yet, so
     * subExists runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is handled on a later message and reported as consumed at
			// once; other keys are handled now and reach the default handler only when runDirectly
			// returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	 * Runs activity_keypress and maps its answer: null or true consumes the key, false with Back
	 * finishes this activity, and false with any other key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A missing result counts as handled, so a handler that returns nothing never lets the
			// key through.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				// This is how _activity_keypress returning False for Back ends the screen.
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
		// activity_keyup follows the same rule as keypress: null or true consumes the key, and
		// false falls to the default handling.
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
		// Keeps getIntent in step with the newest intent before the hook sees it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips instances that never finished creating or were replaced, so a stale instance never
        // raises activity_pause.
        if (_activity == null || this != mostCurrent)
            return;
		// Closes any open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (payment_inapp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (payment_inapp) Pause event (activity is not paused). **");
        // Raises activity_pause with whether the activity is finishing, which _activity_pause uses
        // to clear _run.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the process is not marked paused and mostCurrent stays, so the
        // static subs still reach this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered instance so a destroyed activity is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again so the static subs and ResumeMessage target this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting rather than running directly makes activity_resume fire after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later message only if the same instance is still current, so a
     * resume followed by another pause or a new instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The weak reference avoids holding a finished activity; a cleared reference also
			// fails this check.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (payment_inapp) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards the result to the process BA first, so pending result callbacks run before the
		// hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and gives this instance fresh view and
		// helper wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, 
			int[] grantResults) {
		// Raises one activity_permissionresult per permission, carrying its name and whether it
		// was granted; both arrays are read by the same index, so they must be the same length.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
    public static void initializeProcessGlobals() {
             try {
                // Finds the main module of this package by name and runs its
                // initializeProcessGlobals by reflection; any failure, such as a missing class or
                // method, is rethrown unchecked and stops the create sequence.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _device_id = "";
public anywheresoftware.b4a.objects.PanelWrapper _payment_box = null;
public anywheresoftware.b4a.objects.PanelWrapper _rasha_box = null;
public anywheresoftware.b4a.objects.WebViewWrapper _vwpayment2 = null;
public uk.co.martinpearman.b4a.webkit.WebViewExtras _vwextras2 = null;
public uk.co.martinpearman.b4a.jsinterface.JSInterface _myinterface2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _statusbar2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _statusbar_lbl2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _statusbar_lbl12 = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress1 = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress2 = null;
/**
 * True once a URL containing _show_wait_box_link has been seen; the non-cancellable wait dialog is
 * then shown only once, and _activity_resume shows it again after a resume.
 */
public static boolean _show_wait_box = false;
/**
 * Text searched for in each URL to decide when the wait dialog appears; reset in _process_globals.
 */
public static String _show_wait_box_link = "";
public anywheresoftware.b4a.objects.WebViewWrapper _vwpayment = null;
public uk.co.martinpearman.b4a.webkit.WebViewExtras _vwextras = null;
public uk.co.martinpearman.b4a.jsinterface.JSInterface _myinterface = null;
/**
 * One-second timer started by start_buy_click whose tm8 tick finishes the screen when the
 * connection drops; every exit path disables it.
 */
public anywheresoftware.b4a.objects.Timer _tm = null;
/**
 * Tracking number parsed from the second part of the payid text in _processhtml.
 */
public static long _peygiri = 0L;
/**
 * Result word left by this screen, one of error buy, dont get result, accepted this buy or broken
 * this buy, written on the paths that finish the activity.
 */
public static String _state = "";
/**
 * Chosen package, 0 to 3, which selects the label text in _activity_create and the app suffix -20,
 * -50, -100 or -150 in the request URL; any other value leaves the label empty and loads no page.
 */
public static byte _package = (byte)0;
public anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
public anywheresoftware.b4a.objects.PanelWrapper _statusbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _statusbar_lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _statusbar_lbl1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _lock = null;
/**
 * Count of finished pages outside the payment site host, reset by each start_buy tap and by
 * _globals; above 2 it clears the status text on own-host pages, and at 4 or more it changes the
 * back-key dialog.
 */
public static int _page_change = 0;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lbl_scroll = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _lbl_scroll2 = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _koodak_font = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _latin_font = null;
public anywheresoftware.b4a.objects.PanelWrapper _loading_box = null;
/**
 * Price shown on the package card, formatted without decimals.
 */
public static int _price = 0;
/**
 * True while this screen is resumed; cleared only when the user closes it, not on a system pause.
 */
public static boolean _run = false;
public game.Chahar.online.httpjob _job1 = null;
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
public game.Chahar.online.blockes _blockes = null;
public game.Chahar.online.buy_act _buy_act = null;
public game.Chahar.online.cropfunc _cropfunc = null;
public game.Chahar.online.func _func = null;
public game.Chahar.online.get_price_service _get_price_service = null;
public game.Chahar.online.in_group _in_group = null;
public game.Chahar.online.iosv _iosv = null;
public game.Chahar.online.pause_act _pause_act = null;
public game.Chahar.online.starter _starter = null;
public game.Chahar.online.httputils2service _httputils2service = null;

/**
 * Records this screen in iosv, stops the price service and draws the package card into
 * _payment_box, sizing by percent of height so the card stays square on any aspect ratio.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.ImageViewWrapper _l_img = null;
int _top = 0;
anywheresoftware.b4a.objects.PanelWrapper _start_buy = null;
anywheresoftware.b4a.objects.PanelWrapper _rasha = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
mostCurrent._iosv._last_run_activity /*String*/  = "payment_inapp";
mostCurrent._iosv._act_name /*Object*/  = payment_inapp.getObject();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._get_price_service.getObject()));
// A semi-transparent black (alpha 170) remains when _main._bbgg is neither 0 nor 1; for 0 or 1 a
// background image from assets replaces it.
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (170),(int) (0),(int) (0),(int) (0)));
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (mostCurrent._main._bbgg /*int*/ ==0) { 
_bw.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"card/bg0.jpg");
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_bw.getObject()));
 };
if (mostCurrent._main._bbgg /*int*/ ==1) { 
_bw.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"card/bg1.png");
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(_bw.getObject()));
 };
mostCurrent._koodak_font = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("koodak.ttf")));
mostCurrent._latin_font = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("latin.ttf")));
mostCurrent._payment_box.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._payment_box.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_l_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_l_img.Initialize(mostCurrent.activityBA,"");
_l_img.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.FILL_VERTICAL));
// The card image is read from internal storage rather than assets, and LoadBitmap fails if that
// file is missing.
_l_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"payment box.png").getObject()));
// The card is a square 90%y on each side, centred horizontally; on a 1600 by 1000 screen its left
// is (1600 - 900) / 2 = 350 and its top is 5%y = 50.
mostCurrent._payment_box.AddView((android.view.View)(_l_img.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA))/(double)2),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// Later positions are offsets from the card's top and left, so the tap areas follow the printed
// card.
_top = _l_img.getTop();
_start_buy = new anywheresoftware.b4a.objects.PanelWrapper();
_start_buy.Initialize(mostCurrent.activityBA,"start_buy");
// Invisible tap area that raises start_buy_click; with a 1000 px height it starts at 50 + 488 =
// 538 and is 36.33 - 11.83 = 24.5%y, about 245 px, tall.
mostCurrent._payment_box.AddView((android.view.View)(_start_buy.getObject()),_l_img.getLeft(),(int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (48.83),mostCurrent.activityBA)),_l_img.getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (36.33-11.83),mostCurrent.activityBA));
_rasha = new anywheresoftware.b4a.objects.PanelWrapper();
_rasha.Initialize(mostCurrent.activityBA,"rasha");
// Second tap area, raising rasha_click; for the same 1000 px height its top is 50 + 733 = 783 and
// its height is 88.73 - 73.33 = 15.4%y, about 154 px.
mostCurrent._payment_box.AddView((android.view.View)(_rasha.getObject()),_l_img.getLeft(),(int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (73.33),mostCurrent.activityBA)),_l_img.getWidth(),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88.73-73.33),mostCurrent.activityBA));
// Initialize gives the wrapper a new view, so the card image already added stays in place and this
// new view becomes the icon.
_l_img.Initialize(mostCurrent.activityBA,"");
_l_img.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.FILL_VERTICAL));
_l_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"payment icon.png").getObject()));
// Icon is a square of 15%y placed 70.4%y right of the tap area's left edge, on the same row as the
// title label.
mostCurrent._payment_box.AddView((android.view.View)(_l_img.getObject()),(int) (_start_buy.getLeft()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70.4),mostCurrent.activityBA)),(int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (21.4),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (12),(int) (12),(int) (12)));
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._koodak_font.getObject()));
_lbl.setTextSize((float) (20));
// _package picks the title; the numbers 20, 50, 100 and 150 match the suffixes sent in
// start_buy_click, and any other value leaves the label empty.
if (_package==0) { 
_lbl.setText(BA.ObjectToCharSequence("افزایش 20 اعتبار بازی"));
 };
if (_package==1) { 
_lbl.setText(BA.ObjectToCharSequence("افزایش 50 اعتبار بازی"));
 };
if (_package==2) { 
_lbl.setText(BA.ObjectToCharSequence("افزایش 100 اعتبار بازی"));
 };
if (_package==3) { 
_lbl.setText(BA.ObjectToCharSequence("افزایش 150 اعتبار بازی"));
 };
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Title box is 63%y wide and 15%y tall, starting 5%y inside the card, with text right-aligned and
// vertically centred.
mostCurrent._payment_box.AddView((android.view.View)(_lbl.getObject()),(int) (_start_buy.getLeft()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA)),(int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (21.4),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80-17),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (36.4-21.4),mostCurrent.activityBA));
_price = _price;
_lbl1.Initialize(mostCurrent.activityBA,"");
_lbl1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (1),(int) (186),(int) (69)));
_lbl1.setTypeface((android.graphics.Typeface)(mostCurrent._koodak_font.getObject()));
_lbl1.setTextSize((float) (15));
// Price is formatted with no decimal places, so 12000 shows as 12,000, followed by two spaces and
// the currency word.
_lbl1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(_price,(int) (0),(int) (0))+"  تومان"));
_lbl1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM));
// Sits below the title at 37.2%y, 50%y wide and 10%y tall, with text aligned to the bottom left.
mostCurrent._payment_box.AddView((android.view.View)(_lbl1.getObject()),(int) (_start_buy.getLeft()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA)),(int) (_top+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (37.2),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (47.2-37.2),mostCurrent.activityBA));
return "";
}
/**
 * Back-key policy for the payment screen: True keeps the screen, while False makes
 * HandleKeyDelayed finish it because the key is Back; keys other than Back return False and reach
 * the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _answer = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// The second box is checked first; leaving it stops its WebView and brings the card back.
if (mostCurrent._rasha_box.IsInitialized() && mostCurrent._rasha_box.getVisible()) { 
mostCurrent._vwpayment2.StopLoading();
mostCurrent._vwpayment2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rasha_box.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._payment_box.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// On the card itself, Back closes the screen straight away.
if (mostCurrent._payment_box.IsInitialized() && mostCurrent._payment_box.getVisible()) { 
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// After four or more third-party pages the user may be inside the gateway, so a warning asks
// before leaving; yes stops the timer and records dont get result.
if (_page_change>=4) { 
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("اگر گزینه تکمیل خرید را انتخاب کرده اید :\n1. اگر هنوز در صفحه تکمیل خرید هستید حتما صبر کنید تا خرید تکمیل و نتیجه آن مشخص شود.\n2. اگر با صفحه ای غیر معمول روبرو شدید ، لطفا گزینه 'بلی' در پایین را انتخاب نمایید ، پس از خروج با پیغامی جهت استعلام خرید شما روبرو خواهید شد."),BA.ObjectToCharSequence("خروج"),"بلی","خیر","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Any answer but yes, including dismissing the dialog, keeps the screen.
if (_answer!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_state = "dont get result";
mostCurrent._activity.Finish();
 };
// Asks whether to cancel the purchase; yes stops the timer and records error buy, and the False
// return below lets the caller finish the screen.
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("آیا از خرید نسخه نامحدود منصرف شدید ؟"),BA.ObjectToCharSequence("خروج"),"بلی","خیر","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_state = "error buy";
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Clears _run only when the user closes the screen; a pause caused by the system leaves it set.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
_run = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
/**
 * Marks the screen as running and last opened, and shows the non-cancellable wait dialog again if
 * the gateway had already reached the wait link.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._iosv._last_run_activity /*String*/  = "payment_inapp";
mostCurrent._iosv._act_name /*Object*/  = payment_inapp.getObject();
_run = anywheresoftware.b4a.keywords.Common.True;
if (_show_wait_box==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا تا تکمیل نهایی خرید خود از محیط بازی خارج نشوید..."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _astreams_newdata(String _buffer) throws Exception{
return "";
}
/**
 * Runs for each new activity instance through the globals event, before _activity_create; it
 * replaces every view wrapper and resets _show_wait_box and _page_change, while statics such as
 * _package and _price keep their values.
 */
public static String  _globals() throws Exception{
mostCurrent._payment_box = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rasha_box = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._vwpayment2 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._vwextras2 = new uk.co.martinpearman.b4a.webkit.WebViewExtras();
mostCurrent._myinterface2 = new uk.co.martinpearman.b4a.jsinterface.JSInterface();
mostCurrent._statusbar2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._statusbar_lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._statusbar_lbl12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progress1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._progress2 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_show_wait_box = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._vwpayment = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._vwextras = new uk.co.martinpearman.b4a.webkit.WebViewExtras();
mostCurrent._myinterface = new uk.co.martinpearman.b4a.jsinterface.JSInterface();
mostCurrent._tm = new anywheresoftware.b4a.objects.Timer();
mostCurrent._p = new anywheresoftware.b4a.phone.Phone.PhoneId();
mostCurrent._statusbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._statusbar_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._statusbar_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lock = new anywheresoftware.b4a.objects.ImageViewWrapper();
_page_change = (int) (0);
mostCurrent._lbl_scroll = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._lbl_scroll2 = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._koodak_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._latin_font = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._loading_box = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._job1 = new game.Chahar.online.httpjob();
return "";
}
/**
 * Handles finished HTTP jobs: the progress dialog is always hidden first, and a failed job records
 * dont get result, stops the timer and finishes.
 */
public static String  _jobdone(game.Chahar.online.httpjob _job) throws Exception{
String[] _txt_arry = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success /*boolean*/ ) { 
// Only the find_serial tag is handled; other tags do nothing beyond hiding the dialog.
switch (BA.switchObjectToInt(_job._tag /*String*/ ,"find_serial")) {
case 0: {
// A reply shorter than 4 characters after trimming counts as a failed purchase and ends the screen
// as error buy.
if (_job._getstring /*String*/ ().trim().length()>=4) { 
_txt_arry = new String[(int) (0)];
java.util.Arrays.fill(_txt_arry,"");
_txt_arry = anywheresoftware.b4a.keywords.Common.Regex.Split("<br>",_job._getstring /*String*/ ());
_txt_arry = new String[(int) (0)];
java.util.Arrays.fill(_txt_arry,"");
_txt_arry = anywheresoftware.b4a.keywords.Common.Regex.Split("~%",_txt_arry[(int) (0)]);
 }else {
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
 break; }
}
;
 }else {
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_state = "dont get result";
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * 1-based substring of _len characters, so _mid("abcdef", 2, 3) takes substring(1, 4), which is
 * "bcd"; out-of-range values throw StringIndexOutOfBoundsException.
 */
public static String  _mid(String _txt,int _first,int _len) throws Exception{
if (true) return _txt.substring((int) (_first-1),(int) (_first+_len-1));
return "";
}
/**
 * Resets process-wide state: running flag, wait link, price, tracking number, result word, device
 * id and package.
 */
public static String  _process_globals() throws Exception{
_run = anywheresoftware.b4a.keywords.Common.False;
_show_wait_box_link = "";
_price = (int) (0);
_peygiri = 0L;
_state = "";
_device_id = "";
_package = (byte) (0);
return "";
}
/**
 * Receives the result page HTML from the injected script, decides the outcome from the payid text,
 * and on each path hides the dialog, stops the timer and finishes.
 */
public static String  _processhtml(String _page_html) throws Exception{
String[] _txt_arry = null;
try {
// A page without payid=, or with a zero status right before the end marker, counts as error buy.
if (_page_html.contains("payid=")==anywheresoftware.b4a.keywords.Common.False || _page_html.contains("payid=0~%%~|")) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// All three markers are needed to parse; a page missing any of them is treated as error buy in the
// else branch.
if (_page_html.contains("payid=") && _page_html.contains("~%%~") && _page_html.contains("|")) { 
_txt_arry = new String[(int) (0)];
java.util.Arrays.fill(_txt_arry,"");
// Splits the text that _custompm returns for the payid= start marker and the | end marker; exactly
// two parts are expected, a status and a tracking number, and any other count is error buy.
_txt_arry = anywheresoftware.b4a.keywords.Common.Regex.Split("~%%~",mostCurrent._func._custompm /*String*/ (mostCurrent.activityBA,_page_html,"payid=","|"));
if (_txt_arry.length!=2) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 }else {
// Status 1 accepts the purchase and clears _main._low_credit; text 1~%%~123456 gives _peygiri
// 123456 and accepted this buy, while any other status keeps the tracking number and records
// broken this buy.
if ((int) (Double.parseDouble(_txt_arry[(int) (0)]))==1) { 
_peygiri = (long) (Double.parseDouble(_txt_arry[(int) (1)]));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = "accepted this buy";
mostCurrent._main._low_credit /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 }else {
_peygiri = (long) (Double.parseDouble(_txt_arry[(int) (1)]));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = "broken this buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e22) {
			// A number that does not parse, or any other exception, ends as error buy with the
			// dialog hidden and the timer stopped.
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * When online, opens an email composer addressed to the support address with a fixed subject; if
 * it cannot start, for example with no mail app, a toast is shown, and offline taps show a
 * different toast.
 */
public static String  _rasha_click() throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email = null;
if (mostCurrent._func._isconnected /*boolean*/ (mostCurrent.activityBA)) { 
try {
_email = new anywheresoftware.b4a.phone.Phone.Email();
_email.Subject /*String*/  = "مشکل در افزایش اعتبار (4برگ آنلاین)";
_email.To /*anywheresoftware.b4a.objects.collections.List*/ .Add((Object)("contact@studio.example"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_email.GetIntent()));
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ایمیل فعالی یافت نشد !"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("برای مشاهده این بخش به اینترنت متصل شوید!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Starts the purchase: hides the card, starts the connectivity timer, builds a status bar with a
 * scrolling URL label, a lock icon and a spinner, then loads the gateway request in a
 * JavaScript-enabled WebView.
 */
public static String  _start_buy_click() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
uk.co.martinpearman.b4a.webkit.DefaultWebViewClient _wvc = null;
uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface _dji = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c1 = null;
// Each attempt restarts the third-party page count used by the back-key dialog.
_page_change = (int) (0);
if (mostCurrent._func._isconnected /*boolean*/ (mostCurrent.activityBA)) { 
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._payment_box.setVisible(anywheresoftware.b4a.keywords.Common.False);
// tm8 fires every 1000 ms and calls _tm8_tick.
mostCurrent._tm.Initialize(processBA,"tm8",(long) (1000));
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._statusbar.Initialize(mostCurrent.activityBA,"");
mostCurrent._statusbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (111),(int) (1),(int) (18)));
// The status bar spans the full width and is 40 dip tall; the WebView below starts at the same 40
// dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._statusbar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._statusbar_lbl.Initialize(mostCurrent.activityBA,"");
mostCurrent._statusbar_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._statusbar_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._statusbar_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._latin_font.getObject()));
mostCurrent._statusbar_lbl.setTextSize((float) (15));
mostCurrent._statusbar_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._statusbar_lbl1.Initialize(mostCurrent.activityBA,"");
mostCurrent._statusbar_lbl1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (240),(int) (240)));
// The same label wrapper is initialized three times and each Initialize makes a new view, giving a
// light strip, a white field and a 1 dip black divider inside the bar.
mostCurrent._statusbar.AddView((android.view.View)(mostCurrent._statusbar_lbl1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10+10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
mostCurrent._statusbar_lbl1.Initialize(mostCurrent.activityBA,"");
mostCurrent._statusbar_lbl1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._statusbar.AddView((android.view.View)(mostCurrent._statusbar_lbl1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35+6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (52))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
mostCurrent._statusbar_lbl1.Initialize(mostCurrent.activityBA,"");
mostCurrent._statusbar_lbl1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._statusbar.AddView((android.view.View)(mostCurrent._statusbar_lbl1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
mostCurrent._lbl_scroll.Initialize(mostCurrent.activityBA,(int) (0),"lbl_scroll");
// The URL scroller starts at 45 dip and is 100%x minus 93 dip wide, leaving room for the lock icon
// on the left and the spinner on the right.
mostCurrent._statusbar.AddView((android.view.View)(mostCurrent._lbl_scroll.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6+5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (93))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
mostCurrent._lbl_scroll.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The inner label first gets 400%x so long text lays out on one line; its width is then cut to the
// measured text width.
mostCurrent._lbl_scroll.getPanel().AddView((android.view.View)(mostCurrent._statusbar_lbl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (400),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(mostCurrent._lbl_scroll.getObject());
// Reflection hides the scroll bar and sets over-scroll mode 2, View.OVER_SCROLL_NEVER.
_ref.RunMethod2("setHorizontalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
_ref.RunMethod2("setOverScrollMode",BA.NumberToString(2),"java.lang.int");
mostCurrent._lock.Initialize(mostCurrent.activityBA,"");
mostCurrent._lock.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.FILL_VERTICAL));
mostCurrent._lock.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"lock.png").getObject()));
mostCurrent._statusbar.AddView((android.view.View)(mostCurrent._lock.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
mostCurrent._progress1.Initialize(mostCurrent.activityBA,"");
mostCurrent._progress1.setIndeterminate(anywheresoftware.b4a.keywords.Common.True);
// The spinner goes 5 dip after the scroller's right edge, which is read after the scroller has
// been added.
mostCurrent._statusbar.AddView((android.view.View)(mostCurrent._progress1.getObject()),(int) (mostCurrent._lbl_scroll.getLeft()+mostCurrent._lbl_scroll.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34-6)));
mostCurrent._vwpayment.Initialize(mostCurrent.activityBA,"vwPayment");
mostCurrent._vwpayment.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vwpayment.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
// The extras object replaces the WebView client with WebViewClient1, whose page events are raised
// as the webviewclient1 subs, and exposes the JavaScript bridge named B4A that the injected result
// script calls.
mostCurrent._vwextras.Initialize((android.webkit.WebView)(mostCurrent._vwpayment.getObject()));
_wvc = new uk.co.martinpearman.b4a.webkit.DefaultWebViewClient();
_wvc.Initialize(mostCurrent.activityBA,"WebViewClient1");
mostCurrent._vwextras.SetWebViewClient(_wvc.getObject());
_dji = new uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface();
_dji.Initialize(mostCurrent.activityBA);
mostCurrent._vwextras.AddJavascriptInterface(_dji,"B4A");
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence("لطفا کمی صبر کنید"));
try {
_c1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c1.Initialize((android.view.View)(mostCurrent._activity.getObject()));
// The measured width lets the scroller scroll exactly over the text; a measuring failure is
// recorded and the 400%x width stays.
mostCurrent._statusbar_lbl.setWidth((int) (_c1.MeasureStringWidth(mostCurrent._statusbar_lbl.getText(),(android.graphics.Typeface)(mostCurrent._statusbar_lbl.getTypeface()),mostCurrent._statusbar_lbl.getTextSize())));
mostCurrent._lbl_scroll.getPanel().setWidth(mostCurrent._statusbar_lbl.getWidth());
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
 };
// Modal notice shown before the gateway page loads.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("لطفا جهت دریافت رسید خرید ، ایمیل خود را در صفحه درگاه بانک وارد نمایید."),BA.ObjectToCharSequence(""),"تایید","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Cancelable progress dialog; the page-finished handlers hide it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال اتصال به درگاه پرداخت..."),anywheresoftware.b4a.keywords.Common.True);
if (_package==0) { 
// Request for package 0: a fixed cost, an app id made of the package name plus -20, the user name
// and market from main, and a random rnd from -65534 up to 65533.
mostCurrent._vwpayment.LoadUrl("http://www.paysite.example/apps_data/app1/send.php?cost="+BA.NumberToString((int) (95000))+"&app="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"-20"+"&username="+mostCurrent._main._username /*String*/ +"&market="+mostCurrent._main._market /*String*/ +"&rnd="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (-65534),(int) (65534))));
 };
if (_package==1) { 
// Same request for package 1 with suffix -50; the cost parameter is the same for every package.
mostCurrent._vwpayment.LoadUrl("http://www.paysite.example/apps_data/app1/send.php?cost="+BA.NumberToString((int) (95000))+"&app="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"-50"+"&username="+mostCurrent._main._username /*String*/ +"&market="+mostCurrent._main._market /*String*/ +"&rnd="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (-65534),(int) (65534))));
 };
if (_package==2) { 
mostCurrent._vwpayment.LoadUrl("http://www.paysite.example/apps_data/app1/send.php?cost="+BA.NumberToString((int) (95000))+"&app="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"-100"+"&username="+mostCurrent._main._username /*String*/ +"&market="+mostCurrent._main._market /*String*/ +"&rnd="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (-65534),(int) (65534))));
 };
if (_package==3) { 
mostCurrent._vwpayment.LoadUrl("http://www.paysite.example/apps_data/app1/send.php?cost="+BA.NumberToString((int) (95000))+"&app="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"-150"+"&username="+mostCurrent._main._username /*String*/ +"&market="+mostCurrent._main._market /*String*/ +"&rnd="+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (-65534),(int) (65534))));
 };
 }else {
// Offline taps only show a toast and leave the card visible.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("برای خرید نسخه اصلی به اینترنت متصل شوید!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each second, a lost connection stops the timer, records error buy, shows a modal error and
 * finishes the screen.
 */
public static String  _tm8_tick() throws Exception{
if (mostCurrent._func._isconnected /*boolean*/ (mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_state = "error buy";
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("برای خرید نسخه نامحدود به اینترنت متصل شوید."),BA.ObjectToCharSequence("خطا"),"تایید","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * URL-loading hook for vwPayment: shows the wait dialog once when the URL contains
 * _show_wait_box_link, narrows the scroller for the spinner and shows the URL; returning false
 * lets the WebView load the URL itself.
 */
public static boolean  _vwpayment_overrideurl(String _url) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c1 = null;
try {
if (_show_wait_box==anywheresoftware.b4a.keywords.Common.False) { 
if (_url.indexOf(_show_wait_box_link)>-1) { 
_show_wait_box = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا کمی صبر کنید..."),anywheresoftware.b4a.keywords.Common.False);
 };
 };
// 100%x minus 93 dip while loading leaves room for the visible spinner; the page-finished handlers
// widen it back to minus 55 dip.
mostCurrent._lbl_scroll.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6+38+5+10))));
mostCurrent._progress1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The label is reset to 400%x so the new text lays out before it is measured below.
mostCurrent._statusbar_lbl.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (400),mostCurrent.activityBA)));
// URLs off the payment site host are shown unless they belong to the second gateway host; on the
// payment host the text is cleared once more than two third-party pages have finished.
if (_url.indexOf("paysite.example")==-1) { 
if (_url.contains("zarinpal.com")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence(_url));
 };
 }else {
if (_page_change>2) { 
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence(""));
 };
 };
try {
_c1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c1.Initialize((android.view.View)(mostCurrent._activity.getObject()));
mostCurrent._statusbar_lbl.setWidth((int) (_c1.MeasureStringWidth(mostCurrent._statusbar_lbl.getText(),(android.graphics.Typeface)(mostCurrent._statusbar_lbl.getTypeface()),mostCurrent._statusbar_lbl.getTextSize())));
mostCurrent._lbl_scroll.getPanel().setWidth(mostCurrent._statusbar_lbl.getWidth());
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
 };
return false;
}
/**
 * Page-finished handler for vwPayment; it follows the same steps as _webviewclient1_pagefinished
 * except for the DoEvents before the script.
 */
public static String  _vwpayment_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c1 = null;
try {
mostCurrent._lbl_scroll.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6+10+5))));
mostCurrent._progress1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statusbar_lbl.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (400),mostCurrent.activityBA)));
// An empty URL ends the purchase as error buy.
if (_url.trim().length()==0) { 
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_url.indexOf("paysite.example")==-1) { 
if (_url.contains("zarinpal.com")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence(_url));
 };
// Only pages off the payment host are counted; after the fourth such page, Back shows the warning
// dialog in _activity_keypress.
_page_change = (int) (_page_change+1);
// The WebView top sits at 40 dip, just under the status bar, and its height fills the rest of the
// screen.
mostCurrent._vwpayment.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6)));
mostCurrent._vwpayment.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6))));
 }else {
if (_page_change>2) { 
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._vwpayment.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6)));
mostCurrent._vwpayment.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6))));
 };
try {
_c1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c1.Initialize((android.view.View)(mostCurrent._activity.getObject()));
mostCurrent._statusbar_lbl.setWidth((int) (_c1.MeasureStringWidth(mostCurrent._statusbar_lbl.getText(),(android.graphics.Typeface)(mostCurrent._statusbar_lbl.getTypeface()),mostCurrent._statusbar_lbl.getTextSize())));
mostCurrent._lbl_scroll.getPanel().setWidth(mostCurrent._statusbar_lbl.getWidth());
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
 };
if (_show_wait_box==anywheresoftware.b4a.keywords.Common.False) { 
if (_url.indexOf(_show_wait_box_link)>-1) { 
_show_wait_box = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا تا تکمیل نهایی خرید خود از محیط بازی خارج نشوید..."),anywheresoftware.b4a.keywords.Common.False);
 };
 };
// On the result page the WebView is hidden and its HTML is sent through the B4A bridge to
// _processhtml on the UI thread.
if (_url.indexOf("paysite.example/apps_data/app1/get.php")>-1) { 
mostCurrent._vwpayment.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._myinterface.execJS((android.webkit.WebView)(mostCurrent._vwpayment.getObject()),"B4A.CallSub('processHTML', true, document.documentElement.outerHTML)");
 };
 } 
       catch (Exception e35) {
			processBA.setLastException(e35);
 };
return "";
}
/**
 * Status updates for the second WebView: shows the URL with a leading space and sizes the label to
 * its content.
 */
public static boolean  _vwpayment2_overrideurl(String _url) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
try {
mostCurrent._lbl_scroll2.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))));
mostCurrent._progress2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._statusbar_lbl2.setText(BA.ObjectToCharSequence(" "+_url));
// -2 is WRAP_CONTENT; DoEvents lets the label lay out so getWidth, read by reflection, returns the
// real text width.
mostCurrent._statusbar_lbl2.setWidth((int) (-2));
anywheresoftware.b4a.keywords.Common.DoEvents();
_ref.Target = (Object)(mostCurrent._statusbar_lbl2.getObject());
mostCurrent._statusbar_lbl2.setWidth((int) (BA.ObjectToNumber(_ref.RunMethod("getWidth"))));
mostCurrent._lbl_scroll2.getPanel().setWidth(mostCurrent._statusbar_lbl2.getWidth());
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
 };
return false;
}
/**
 * Same sizing after a page finishes; a URL containing the second gateway's host marker hides the
 * loading box and shows the second WebView.
 */
public static String  _vwpayment2_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
mostCurrent._lbl_scroll2.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._progress2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statusbar_lbl2.setText(BA.ObjectToCharSequence(" "+_url));
if (_url.indexOf("rashapay.")>-1) { 
mostCurrent._loading_box.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vwpayment2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
try {
mostCurrent._statusbar_lbl2.setWidth((int) (-2));
anywheresoftware.b4a.keywords.Common.DoEvents();
_ref.Target = (Object)(mostCurrent._statusbar_lbl2.getObject());
mostCurrent._statusbar_lbl2.setWidth((int) (BA.ObjectToNumber(_ref.RunMethod("getWidth"))));
mostCurrent._lbl_scroll2.getPanel().setWidth(mostCurrent._statusbar_lbl2.getWidth());
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
 };
return "";
}
/**
 * Hides the payment WebView and whitens the background as soon as the result page is requested;
 * returning false still lets that page load, so the page-finished handler can read it.
 */
public static boolean  _webviewclient1_overrideurl(String _url) throws Exception{
if (_url.indexOf("paysite.example/apps_data/app1/get.php")>-1) { 
mostCurrent._vwpayment.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vwextras.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
return false;
}
/**
 * Page-finished handler of WebViewClient1: resizes the status bar, counts third-party pages, shows
 * the wait dialog at the wait link and, on the result page, injects the script that hands the HTML
 * to _processhtml.
 */
public static String  _webviewclient1_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c1 = null;
try {
mostCurrent._lbl_scroll.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6+10+5))));
mostCurrent._progress1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._statusbar_lbl.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (400),mostCurrent.activityBA)));
// An empty URL ends the purchase as error buy before the progress dialog is hidden.
if (_url.trim().length()==0) { 
_state = "error buy";
mostCurrent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_url.indexOf("paysite.example")==-1) { 
if (_url.contains("zarinpal.com")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence(_url));
 };
// Counted the same way as in the vwPayment handler; this count drives the back-key warning.
_page_change = (int) (_page_change+1);
mostCurrent._vwpayment.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6)));
mostCurrent._vwpayment.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6))));
 }else {
if (_page_change>2) { 
mostCurrent._statusbar_lbl.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._vwpayment.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6)));
mostCurrent._vwpayment.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (34+6))));
 };
try {
_c1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c1.Initialize((android.view.View)(mostCurrent._activity.getObject()));
mostCurrent._statusbar_lbl.setWidth((int) (_c1.MeasureStringWidth(mostCurrent._statusbar_lbl.getText(),(android.graphics.Typeface)(mostCurrent._statusbar_lbl.getTypeface()),mostCurrent._statusbar_lbl.getTextSize())));
mostCurrent._lbl_scroll.getPanel().setWidth(mostCurrent._statusbar_lbl.getWidth());
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
 };
// The wait dialog is non-cancellable and shown once per instance, since _show_wait_box stays true
// until _globals resets it.
if (_show_wait_box==anywheresoftware.b4a.keywords.Common.False) { 
if (_url.indexOf(_show_wait_box_link)>-1) { 
_show_wait_box = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("لطفا تا تکمیل نهایی خرید خود از محیط بازی خارج نشوید..."),anywheresoftware.b4a.keywords.Common.False);
 };
 };
if (_url.indexOf("paysite.example/apps_data/app1/get.php")>-1) { 
mostCurrent._vwpayment.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vwextras.setVisible(anywheresoftware.b4a.keywords.Common.False);
// DoEvents lets the hidden views update before the script runs.
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._myinterface.execJS((android.webkit.WebView)(mostCurrent._vwpayment.getObject()),"B4A.CallSub('processHTML', true, document.documentElement.outerHTML)");
 };
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
 };
return "";
}
/**
 * Logs the primary SSL error by name and then cancels, so a page with a certificate problem is not
 * loaded; codes outside the listed ones are cancelled without a log line.
 */
public static String  _webviewclient1_receivedsslerror(uk.co.martinpearman.b4a.webkit.SslErrorHandler _handler,uk.co.martinpearman.b4a.net.http.SslError _error) throws Exception{
int _errorcode = 0;
_errorcode = _error.GetPrimaryError();
// values are the android.net.http.SslError codes
switch (BA.switchObjectToInt(_errorcode,4,1,2,5,6,0,3)) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224454","SSL_DATE_INVALID",0);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224456","SSL_EXPIRED",0);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224458","SSL_IDMISMATCH",0);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224460","SSL_INVALID",0);
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224462","SSL_MAX_ERROR",0);
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224464","SSL_NOTYETVALID",0);
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.LogImpl("837224466","SSL_UNTRUSTED",0);
 break; }
}
;
// Cancel rejects the connection for every error code, whether it was logged or not.
_handler.Cancel();
return "";
}
}
