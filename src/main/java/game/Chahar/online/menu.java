/*
 * Runs the game's main menu screen as an Android activity, bridging its lifecycle, keys, options
 * menu and permission results into events of the BA runtime held in processBA. onCreate installs
 * an empty layout; WaitForLayout polls until it has a size, then afterFirstLayout raises globals,
 * activity_create and activity_resume, which fill a scrolling list of ten buttons. Most buttons
 * open another activity; two send a request through iosv and wait behind a progress dialog until
 * _astreams_newdata receives the server's reply. A translucent panel offers four credit packages,
 * and the purchase result is shown on the next resume. The static handlers reach views only
 * through mostCurrent, so they need a live instance.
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

public class menu extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground; set by onCreate and onResume and cleared by onPause unless
	 * dontPause is set. Every static handler below dereferences it.
	 */
	public static menu mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width; onCreate resets it for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, then becomes
	 * false, so later instances get firsttime = false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance: only the first onCreate in the process creates it, and later
	 * instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout runs, which is how onResume tells a first creation from a
	 * return.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * runtime paused.
     */
    public static boolean dontPause;
    /**
     * Set by onPause when the activity is not finishing; the next onCreate finishes that older
     * instance if it still exists.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Built lazily by addMenuItem; while it is null, onCreateOptionsMenu shows no items.
     */
    ArrayList<B4AMenuItem> menuItems;

	/**
	 * Installs a bare BALayout and defers all event raising until the layout has been measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA and records the screen density; any
		// later instance instead finishes a leftover one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "game.Chahar.online", "game.Chahar.online.menu");
		    processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (menu).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, so this and the
		// flags must come before the layout is installed.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared here so this instance's WaitForLayout does not stop at its first check.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
    /**
     * Reposts itself every 5 ms until the layout has a width, then fixes the layout params to the
     * measured size and finishes creation once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            // A poll still queued after creation has finished does nothing.
            if (afterFirstLayout)
                return;
            // Polling stops if the activity was paused in the meantime.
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
     * Builds the activity-level BA and wrapper, runs the global initialisers and raises
     * activity_create, then activity_resume.
     */
    private void afterFirstLayout() {
        // A newer instance took over while this one waited for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "game.Chahar.online", "game.Chahar.online.menu");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.menu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first because the per-activity globals and activity_create may
        // depend on them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (menu) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to a pause, which clears mostCurrent; the resume is then
		// left to onResume's ResumeMessage.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection and only on API 11 and later, so items
        // added during create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
		
	/**
	 * Items queue in call order, which is the order onCreateOptionsMenu adds them.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only if activity_actionbarhomeclick exists; a hook
	 * returning true takes over the whole menu.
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
			// Each item's click raises its lower-cased event name plus _click, with the title as
			// sender.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Placement in the action bar is requested only for items marked addToBar and
                    // only on API 11 and later.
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
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button goes to activity_actionbarhomeclick; any other item falls through to the
    // platform.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu built in onCreateOptionsMenu is shown.
 */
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
  * Raised only when a handler exists, saving a lookup on every focus change.
  */
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
          processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Carries the lower-cased event name fixed when the item was added.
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
     * Used as the target for StartActivity calls and as the value stored in iosv._act_name.
     */
    public static Class<?> getObject() {
		return menu.class;
	}
	/**
	 * Null means not looked up yet; the first key event caches whether the handler exists.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * A null or true result from activity_keypress consumes the key; false on Back finishes the
	 * activity; other keys fall through to the platform.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the handler runs later from the
			// message queue; HandleKeyDelayed then finishes the activity if it returned false.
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
	 * Holds the key code for the deferred call; runDirectly applies the same result rules as
	 * onKeyDown.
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
	 * Same caching and result rules as onKeyDown, applied to activity_keyup.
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
	 * setIntent makes later getIntent calls return the newest intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing for an instance that never finished creation or is no longer the current one.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		// Open message boxes are closed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (menu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (menu) Pause event (activity is not paused). **");
		if (menu.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime paused and clears mostCurrent, which makes queued
        // ResumeMessages and WaitForLayout polls stop.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so a later onCreate can finish it.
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
     * The resume event is posted, not raised here, so it runs after the platform's resume work
     * completes.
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
     * Raises activity_resume only if the activity it was created for is still the current one when
     * it runs.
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
            BA.LogInfo("** Activity (menu) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The runtime gets the result first; the hook receives only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising globals runs _globals, which builds fresh view wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, with its name and whether it was
     * granted; i indexes both arrays in step.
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
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure is
     * rethrown unchecked and stops creation.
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
 * Module references used below only to reach those modules' members and activity classes.
 */
public game.Chahar.online.main _main = null;
public game.Chahar.online.login _login = null;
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
public game.Chahar.online.payment_inapp _payment_inapp = null;
public game.Chahar.online.starter _starter = null;
public game.Chahar.online.httputils2service _httputils2service = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _yekan = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
/**
 * The y position, in pixels, where the next menu button goes inside the scroll panel.
 */
public static int _btn_top = 0;
// The credit packages payment_inapp offers (_package 0..3) and their prices in Toman.
public static final int[] _package_credits = new int[] {20, 50, 100, 150};
/**
 * Indexed in step with _package_credits: package 2 is 100 credits for 18000.
 */
public static final int[] _package_prices = new int[] {5000, 10000, 18000, 25000};
/**
 * Initialized only while the package chooser is shown; closing it swaps in a fresh wrapper, so
 * IsInitialized tells whether the chooser is open.
 */
public anywheresoftware.b4a.objects.PanelWrapper _buy_box = null;

public static String  _process_globals() throws Exception{
return "";
}
/**
 * Runs for each new activity instance and resets the button cursor before activity_create lays out
 * buttons.
 */
public static String  _globals() throws Exception{
mostCurrent._yekan = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._buy_box = new anywheresoftware.b4a.objects.PanelWrapper();
_btn_top = 0;
return "";
}
/**
 * Title label on the top 10% of the screen, a scroll view over the remaining 90%, then ten buttons
 * stacked down its panel.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _ht_text = null;
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.jpg").getObject()));
// The font must load before the label and _add_button, which both read _yekan.
mostCurrent._yekan = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("koodak.ttf")));
_ht_text = new anywheresoftware.b4a.objects.LabelWrapper();
_ht_text.Initialize(mostCurrent.activityBA,"");
_ht_text.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_ht_text.setText(BA.ObjectToCharSequence("منوی بازی"));
_ht_text.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_ht_text.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"title_bar.png").getObject()));
_ht_text.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_ht_text.setTextSize((float) (22));
mostCurrent._activity.AddView((android.view.View)(_ht_text.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._scrollview1.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview1.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// Buttons start 10 dip below the panel's top.
_btn_top = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
_add_button("جستجوی حریف آنلاین","btn_online");
_add_button("لیست دوستان","btn_friends");
_add_button("لیست بلاک شده ها","btn_blockes");
_add_button("درخواست های دوستی","btn_requests");
_add_button("کاربران برتر","btn_top_total");
_add_button("برترین های این هفته","btn_top_week");
_add_button("دوستان آنلاین","btn_in_group");
_add_button("پیام های مدیر","btn_admin_message");
_add_button("راهنما","btn_help");
_add_button("افزایش اعتبار","btn_buy");
// The panel is sized to the final cursor so that all buttons scroll; at density 2 that is 20 + 10
// × 116 = 1180 px.
mostCurrent._scrollview1.getPanel().setHeight(_btn_top);
return "";
}
// Adds one plainly labelled button under the previous one; a click raises <eventname>_click.
public static String  _add_button(String _text,String _eventname) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,_eventname);
_btn.setText(BA.ObjectToCharSequence(_text));
_btn.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_btn.setTextSize((float) (18));
// Centred horizontally: 15% left margin and 70% width; 50 dip high.
mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),_btn_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// Advancing 58 dip leaves an 8 dip gap beneath each 50 dip button.
_btn_top = (int) (_btn_top+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58)));
return "";
}
/**
 * Back while the chooser is open only closes it and returns true, so onKeyDown consumes the key;
 * otherwise false lets Back finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._buy_box.IsInitialized()) { 
_buy_box_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Records this menu in iosv as the last run activity and the target for replies, shows any pending
 * purchase result, and, when iosv._recon is true, shows a dialog that cannot be cancelled.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._iosv._last_run_activity = "menu";
mostCurrent._iosv._act_name = getObject();
_show_buy_result();
if (mostCurrent._iosv._recon==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btn_online_click() throws Exception{
// iosv._cc_get is cleared before the online activity starts.
mostCurrent._iosv._cc_get = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._online.getObject()));
return "";
}
public static String  _btn_friends_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._friends.getObject()));
return "";
}
public static String  _btn_blockes_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._blockes.getObject()));
return "";
}
// Asks the server for the pending friend requests; the reply (astreams_newdata) opens answering_requests.
public static String  _btn_requests_click() throws Exception{
// The menu is set as the target before the request is sent.
mostCurrent._iosv._act_name = getObject();
// The request text is built from fixed parts, func._get_num's result and main._hashcode.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"GetFriendRequestListHashCode"+mostCurrent._main._hashcode));
// This non-cancellable dialog stays up until the reply handler hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال دریافت لیست درخواست های دوستی..."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btn_top_total_click() throws Exception{
// The medals are copied before top_user opens; _top_user_type selects "total" or "week".
_copy_medals();
mostCurrent._top_user._top_user_type = "total";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._top_user.getObject()));
return "";
}
public static String  _btn_top_week_click() throws Exception{
_copy_medals();
mostCurrent._top_user._top_user_type = "week";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._top_user.getObject()));
return "";
}
// top_user reads the medals of ranks 1-3 from the internal dir; copies them there from the assets when missing.
public static String  _copy_medals() throws Exception{
int _n = 0;
// Checks medal1.png to medal3.png in turn; files already present are left as they are, so copying
// happens only when a file is missing.
for (_n = 1; _n <= 3; _n++) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"medal"+BA.NumberToString(_n)+".png")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"medal"+BA.NumberToString(_n)+".png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"medal"+BA.NumberToString(_n)+".png");
 };
}
return "";
}
public static String  _btn_in_group_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._in_group.getObject()));
return "";
}
public static String  _btn_help_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._help_form.getObject()));
return "";
}
// Offers the four credit packages as plain buttons (credits and price) on a panel over the menu.
public static String  _btn_buy_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
// Any chooser already open is removed first, so repeated taps do not stack panels.
_buy_box_click();
mostCurrent._buy_box.Initialize(mostCurrent.activityBA,"buy_box");
// Alpha 170 of 255 gives a translucent black layer over the whole screen.
mostCurrent._buy_box.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (170),(int) (0),(int) (0),(int) (0)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._buy_box.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
for (_i = 0; _i <= 3; _i++) {
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"btn_package");
// The tag carries the package index that _btn_package_click reads back.
_btn.setTag((Object)(_i));
// For i = 1 the label joins 50 credits with 10000 formatted without decimals.
_btn.setText(BA.ObjectToCharSequence(BA.NumberToString(_package_credits[_i])+" اعتبار - "+anywheresoftware.b4a.keywords.Common.NumberFormat(_package_prices[_i],(int) (0),(int) (0))+" تومان"));
_btn.setTypeface((android.graphics.Typeface)(mostCurrent._yekan.getObject()));
_btn.setTextSize((float) (18));
// Buttons start at 25% of the height, 58 dip apart: i = 2 on an 800 px screen at density 2 sits at
// 200 + 232 = 432 px.
mostCurrent._buy_box.AddView((android.view.View)(_btn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA)+_i*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (58))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
}
return "";
}
// A tap beside the packages (or Back) closes the chooser.
public static String  _buy_box_click() throws Exception{
// Works both as a close action and as a harmless call when nothing is open.
if (mostCurrent._buy_box.IsInitialized()) { 
mostCurrent._buy_box.RemoveView();
// A fresh wrapper makes IsInitialized false again, so later Back presses go through normally.
mostCurrent._buy_box = new anywheresoftware.b4a.objects.PanelWrapper();
 };
return "";
}
// Opens payment_inapp with the chosen package; its two pictures come from the app's assets.
public static String  _btn_package_click() throws Exception{
int _i = 0;
// The index is taken from the tag of whichever package button raised the event.
_i = (int) (BA.ObjectToNumber(((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))).getTag()));
// The chooser is closed before leaving, so it is gone on return.
_buy_box_click();
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"payment box.png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"payment box.png");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"payment icon.png",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"payment icon.png");
// _state is cleared so _show_buy_result reports only what payment_inapp sets during this purchase.
mostCurrent._payment_inapp._package = (byte) (_i);
mostCurrent._payment_inapp._price = _package_prices[_i];
mostCurrent._payment_inapp._state = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._payment_inapp.getObject()));
return "";
}
// Back from payment_inapp: tells the user how the purchase ended, once.
public static String  _show_buy_result() throws Exception{
String _s = mostCurrent._payment_inapp._state;
// An empty state means there is nothing to report, which is the normal resume.
if (_s.length()==0) { 
if (true) return "";};
// Cleared before the toast so each result is shown only once.
mostCurrent._payment_inapp._state = "";
// The three known states map to 0 to 2; any other non-empty state falls to the generic failure
// message.
switch (BA.switchObjectToInt(_s,"accepted this buy","broken this buy","dont get result")) {
case 0: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خرید انجام شد و اعتبار بازی شما افزایش یافت. کد پیگیری: "+BA.NumberToString(mostCurrent._payment_inapp._peygiri)),anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خرید انجام نشد. کد پیگیری: "+BA.NumberToString(mostCurrent._payment_inapp._peygiri)),anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("نتیجه خرید مشخص نشد. اگر مبلغی از حساب شما کسر شده است با پشتیبانی تماس بگیرید."),anywheresoftware.b4a.keywords.Common.True);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("خرید انجام نشد."),anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
// Asks the server for the admin messages; the reply (astreams_newdata) stores them and opens admin_message.
public static String  _btn_admin_message_click() throws Exception{
// The menu is set as the reply target before the request is sent.
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"adminmessageHashCode"+mostCurrent._main._hashcode));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("در حال دریافت پیام های مدیر..."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
// The fetched records as {id, "<title>~%<body>[~%<link>]", "<date>~%<time>"}, waiting for admin_message:
// its _add writes through the database a live admin_message opened (_sql1, in _load_offline).
public static anywheresoftware.b4a.objects.collections.List _admin_records = null;
// adminmessage:ID:<id>Title:<t>Body:<b>Link:<l>Date:<d>Time:<t> records joined by '.' ('.' and ':' in
// values come as %2E and %3A); State-3 none; State-28 an error. Opens admin_message; new records are
// stored once it is up (_admin_message_store).
public static String  _admin_message_reply(String _buffer) throws Exception{
String _r = "";
String _link = "";
// The dialog is hidden for every reply, including errors.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// On an error a toast is shown; the stored records are not replaced and admin_message does not
// open.
if (_buffer.contains("adminmessage:State-28")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("مشکلی در دریافت پیام های مدیر بوجود آمد ، لطفا مجددا تلاش کنید."),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// A fresh list for each reply; a reply without records (State-3) leaves it empty and still opens
// admin_message.
_admin_records = new anywheresoftware.b4a.objects.collections.List();
_admin_records.Initialize();
if (_buffer.contains("adminmessage:ID:")) { 
// Records are split on '.' before decoding, so escaped dots inside values survive the split.
for (String _rec : anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._func._custompm2(mostCurrent.activityBA,_buffer,"adminmessage:"))) {
_link = _admin_decode(mostCurrent._func._custompm(mostCurrent.activityBA,_rec,"Link:","Date:"));
_r = _admin_decode(mostCurrent._func._custompm(mostCurrent.activityBA,_rec,"Title:","Body:"))+"~%"+_admin_decode(mostCurrent._func._custompm(mostCurrent.activityBA,_rec,"Body:","Link:"));
// The link is appended only when non-blank, so the text has two or three parts: a body sent as
// a%2Eb with no link gives "Hi~%a.b".
if (_link.trim().length()>0) { 
_r = _r+"~%"+_link;};
// The id is kept undecoded; date and time are decoded and joined with ~%.
_admin_records.Add((Object)(new String[] {mostCurrent._func._custompm(mostCurrent.activityBA,_rec,"ID:","Title:"),_r,_admin_decode(mostCurrent._func._custompm(mostCurrent.activityBA,_rec,"Date:","Time:"))+"~%"+_admin_decode(mostCurrent._func._custompm2(mostCurrent.activityBA,_rec,"Time:"))}));
}
 };
// Resetting to 0 before opening means no item is marked new unless the store step finds one.
admin_message._new_item = (int) (0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._admin_message.getObject()));
// The store step is queued only when there are records, and it waits for admin_message's database.
if (_admin_records.getSize()>0) { 
BA.handler.post(new AdminMessageStore());};
return "";
}
/**
 * Undoes only the two escapes the server uses: "3%3A15" becomes "3:15".
 */
public static String  _admin_decode(String _s) throws Exception{
return _s.replace("%2E",".").replace("%3A",":");
}
// Runs once admin_message is up (menu is paused then: no mostCurrent here): adds the records not
// stored yet (parameterised look-up by id), marks the first new id for the "new" badges and opens
// admin_message again so that it lists them.
public static String  _admin_message_store() throws Exception{
int _first_new = 0;
int _id = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
// Every fetched record is looked up by id in admin_message's database.
for (int _i = 0;_i <= (int) (_admin_records.getSize()-1) ;_i++) {
String[] _rec = (String[]) (_admin_records.Get(_i));
// Parsed as a double first, so "12" and "12.0" both give 12; a non-numeric id throws, which
// AdminMessageStore rethrows unchecked.
_id = (int) (Double.parseDouble(_rec[0]));
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(admin_message.mostCurrent._sql1.ExecQuery2("SELECT id FROM admin_message WHERE id = ?",new String[] {BA.NumberToString(_id)})));
boolean _stored = _cur.getRowCount()>0;
// Each cursor is closed before the next look-up.
_cur.Close();
if (_stored==anywheresoftware.b4a.keywords.Common.False) { 
admin_message._add(_id,_rec[1],_rec[2]);
// Keeps the smallest new id: with ids 7, 9, 8 and only 7 stored, it ends at 8.
if (_first_new==0 || _id<_first_new) { 
_first_new = _id;};
 };
}
// The list is emptied so a later run cannot add the same records twice.
_admin_records.Clear();
// admin_message is restarted only when something new was stored.
if (_first_new>0) { 
admin_message._new_item = _first_new;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(admin_message.getObject()));
 };
return "";
}
// Waits (every 50 ms, up to 10 s) until admin_message has its database open, then stores the records.
static class AdminMessageStore implements Runnable {
/**
 * Counts the polls made so far.
 */
int tries;
public void run() {
admin_message a = admin_message.mostCurrent;
// Storing needs a live admin_message whose database wrapper exists and is initialized.
if (a != null && a._sql1 != null && a._sql1.IsInitialized()) { 
try { _admin_message_store(); } catch (Exception e) { throw new RuntimeException(e); }
return;
 };
// 200 polls × 50 ms = 10 s; after that it stops quietly, and the records wait until the next reply
// replaces the list.
if (++tries < 200) { 
BA.handler.postDelayed(this, 50);};
}
}
/**
 * Shows the same non-cancellable lost-connection dialog that _activity_resume shows when
 * iosv._recon is set.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("ارتباط با سرور قطع شد."+anywheresoftware.b4a.keywords.Common.CRLF+"بدون بستن بازی اینترنت خود را بررسی کرده و تا اتصال مجدد به سرور صبور باشید."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Shows a message box, stops the iosv service and finishes the menu.
 */
public static String  _fullcapacity() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0634\u0645\u0627 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f \u0648 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0633\u0631\u0648\u0631 \u0645\u0634\u063a\u0648\u0644 \u0627\u0633\u062a \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."),BA.ObjectToCharSequence("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631"),"\u062a\u0627\u06cc\u06cc\u062f","","",(android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._iosv.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _recon() throws Exception{
// Sets the menu as reply target, then sends a status request built like the other requests.
mostCurrent._iosv._act_name = getObject();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._iosv.getObject()),"send_to_server",(Object)("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(mostCurrent.activityBA)+"setstatusHashCode"+mostCurrent._main._hashcode+"status5"));
return "";
}
// Handles a reply from the server while the menu is the routing target.
public static String  _astreams_newdata(String _buffer) throws Exception{
// An unauthorised reply is passed to iosv's AStream_Error; nothing else in the buffer is examined.
if (_buffer.contains(":UnAuthorize")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._iosv.getObject()),"AStream_Error");
if (true) return "";
 };
// Admin-message replies are routed before the friend-request check.
if (_buffer.contains("adminmessage:")) { 
_admin_message_reply(_buffer);
if (true) return "";
 };
// Pending friend requests: the records (split on '.') fill answering_requests._user_list before it opens.
if (_buffer.contains("GetFriendRequestList:")) { 
// The dialog from _btn_requests_click is hidden whatever the outcome.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// State-3 means no pending requests: a toast is shown and answering_requests does not open.
if (_buffer.contains("GetFriendRequestList:State-3")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("درخواست دوستی برای شما وجود ندارد."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
// Position of the first ':'; func._mid takes the list text starting from index + 2, with length
// minus index + 1 as its count.
int _index = _buffer.indexOf(":");
// Initialized on first use and cleared afterwards, so old requests never mix with the new list.
if (mostCurrent._answering_requests._user_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._answering_requests._user_list.Initialize();
 }else {
mostCurrent._answering_requests._user_list.Clear();
 };
mostCurrent._answering_requests._user_list.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._func._mid(mostCurrent.activityBA,_buffer,(int) (_index+2),(int) (_buffer.length()-(_index+1))))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._answering_requests.getObject()));
if (true) return "";
 };
// Any other reply is ignored while the menu is the target.
return "";
}
}
