/*
 * Runs a background Android service that keeps one socket connection to the game server and routes
 * everything sent and received over it. Outgoing text goes through _send_to_server, which appends
 * the %%& terminator, passes the text through _func._encrypt and writes it as UTF-16LE bytes.
 * Incoming packets arrive at _astream_newdata, are decoded the same way, split on %%& and
 * forwarded to the activity named by _act_name and _last_run_activity. Shared static state drives
 * a set of B4A timers for keepalive, reconnection, re-login, turn countdowns, resend requests and
 * the opponent's move deadline. Reconnection runs as _astream_error, then _recon_timer_tick,
 * _connect, _client_connected, and finally the login reply handled in _astream_newdata;
 * _service_destroy writes an exit marker, stops everything and exits the application.
 */
package game.Chahar.online;

import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

public class iosv extends android.app.Service{
	/**
	 * Receives broadcasts aimed at this service and starts it, carrying the original intent as the
	 * b4a_internal_intent extra so the start handler can unwrap it.
	 */
	public static class iosv_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (iosv) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, iosv.class);
			// A null intent is allowed; the service is then started without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Holds the instance from the latest onCreate and is cleared in onDestroy. The static subs
     * reach other modules through its fields, such as _form2 and _main, so they need a created
     * service.
     */
    static iosv mostCurrent;
	/**
	 * Process-wide runtime shared with every static sub. It is created once per process in
	 * onCreate and reused when the service is created again.
	 */
	public static BA processBA;
	private ServiceHelper _service;

    public static Class<?> getObject() {
		return iosv.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs only for the first creation in this process; later creations reuse the same
        // processBA and its loaded sub table.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "game.Chahar.online", "game.Chahar.online.iosv");
		    if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Initializes the process globals through the main module by reflection. Any
                // failure is rethrown unchecked, so the service cannot be created without it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the name-to-method table that handleStart reads for service_start and that
            // raiseEvent uses to find subs such as service_create.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "game.Chahar.online.iosv", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows creation now, service_create runs at once; otherwise
        // onStartCommand queues creation and start together.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (iosv) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start callback, forwarded with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the Runnable, handleStart runs through it. Otherwise the
    	// deferred path below raises service_create first, because onCreate skipped it, then the
    	// start, and finally removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (iosv) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service by itself after killing the
		// process.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
         
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (iosv) Start **");
    	// The sub is looked up by its lowercase name; when the module has no service_start sub,
    	// nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is wrapped only when the sub declares a parameter, as
    		// _service_start does.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (iosv) Destroy **");
		// The service_destroy event runs _service_destroy, which writes the exit marker, closes
		// the connection and calls ExitApplication.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        // onBind returns null, so the service cannot be bound.
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Single client socket; the Client prefix given in _connect routes its Connected event to
 * _client_connected.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _cltsock = null;
/**
 * Stream pair over _cltsock; the AStream prefix routes its events to _astream_newdata,
 * _astream_error and _astream_terminated.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
public static game.Chahar.online.httpjob _job1 = null;
/**
 * Upper bound for the move countdown in ticks; the remaining value shown is this minus
 * _move_timer_number.
 */
public static int _move_timer_max_number = 0;
/**
 * Starting value, in one-second ticks, for the lock screen countdown; _process_globals sets it to
 * 40.
 */
public static int _recon_time = 0;
/**
 * Last outgoing message other than keepalives; _client_connected resends it after a first
 * connection.
 */
public static String _backup_str = "";
/**
 * Target of forwarded messages and error callbacks; it switches to the menu module when an admin
 * message arrives.
 */
public static Object _act_name = null;
/**
 * True from a detected loss until _client_connected sees a reconnect; while it is true,
 * _send_to_server drops messages.
 */
public static boolean _is_disconnect = false;
/**
 * True while a reconnect and re-login are in progress; cleared when a login reply with a hash, or
 * a LoginState-2 reply, arrives.
 */
public static boolean _recon = false;
/**
 * _fullcapacity stops reconnecting after the server reports full capacity. _half_fullcapacity is
 * set instead during a running game on Form2, and it makes _astream_error reconnect without
 * notifying the activity.
 */
public static boolean _fullcapacity = false;
public static boolean _half_fullcapacity = false;
public static anywheresoftware.b4a.objects.Timer _lock_screen_timer = null;
public static anywheresoftware.b4a.objects.Timer _recon_timer = null;
public static anywheresoftware.b4a.objects.Timer _move_timer = null;
public static anywheresoftware.b4a.objects.Timer _relogin_timer = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
public static boolean _show_notif = false;
/**
 * Set once a cc:USID: piece is seen on the online screen; later cc: and setstatus: pieces are
 * dropped until _service_destroy clears it.
 */
public static boolean _cc_get = false;
/**
 * Keepalive pair: ten seconds after the last packet the send timer pings, and the receive timer
 * then gives the server twelve more seconds before _astream_error runs.
 */
public static anywheresoftware.b4a.objects.Timer _time_out_send = null;
public static anywheresoftware.b4a.objects.Timer _time_out_recieve = null;
public static int _lock_screen_timer_number = 0;
public static int _move_timer_number = 0;
public static String _log_text = "";
/**
 * Compared by exact, case-sensitive text against names such as Form2, lock_screen_act, online,
 * Main, login and menu to decide how each message is handled.
 */
public static String _last_run_activity = "";
/**
 * True when the last packet ended mid-message; the unfinished tail then stays as the last element
 * of _msg_split and is prepended to the next packet.
 */
public static boolean _broken = false;
public static String[] _msg_split = null;
public static byte[] _result_byte = null;
/**
 * Becomes exit in _service_destroy; the network subs check it at their start and tear down instead
 * of working.
 */
public static String _cls = "";
/**
 * Fifty-second deadline for the opponent's move. It is restarted by disabling and then enabling it
 * whenever the opponent shows activity, and on expiry this side is treated as the winner.
 */
public static anywheresoftware.b4a.objects.Timer _opponent_time_for_move = null;
public static anywheresoftware.b4a.objects.Timer _sender_message_timer = null;
public static anywheresoftware.b4a.objects.Timer _get_last_oponent_move_timer = null;
/**
 * Outgoing queue that _sender_message_timer_tick reads from _sender_message_position onward;
 * entries are not removed, only the position advances.
 */
public static anywheresoftware.b4a.objects.collections.List _sender_message_list = null;
public static int _sender_message_position = 0;
public static int _first_message_id = 0;
/**
 * Move id that incoming moves and resend requests are compared against, as this value plus one.
 */
public static int _get_message_id = 0;
public static anywheresoftware.b4a.objects.Timer _check_tm = null;
/**
 * Instances of the other modules, used through mostCurrent for their shared fields and as
 * getObject targets of calls.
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
public game.Chahar.online.answering_requests _answering_requests = null;
public game.Chahar.online.about _about = null;
public game.Chahar.online.blockes _blockes = null;
public game.Chahar.online.buy_act _buy_act = null;
public game.Chahar.online.cropfunc _cropfunc = null;
public game.Chahar.online.func _func = null;
public game.Chahar.online.get_price_service _get_price_service = null;
public game.Chahar.online.in_group _in_group = null;
public game.Chahar.online.pause_act _pause_act = null;
public game.Chahar.online.payment_inapp _payment_inapp = null;
public game.Chahar.online.starter _starter = null;
public game.Chahar.online.httputils2service _httputils2service = null;

/**
 * Handles a lost connection, and is also used for stream termination and receive timeouts. It
 * first stops the opponent deadline and keepalive timers, then closes the streams and socket, each
 * in its own try so that one failure does not skip the rest.
 */
public static String  _astream_error() throws Exception{
_opponent_time_for_move.setEnabled(Common.False);
try { _time_out_send.setEnabled(Common.False);
_time_out_recieve.setEnabled(Common.False);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
try { _astreams.Close();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);};
try { _cltsock.Close();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);};
// A full-capacity notice during a game only schedules reconnection, without telling the activity.
if (_half_fullcapacity==Common.True) { 
_astream_error2();
if (true) return "";
 };
// In every other case the activity is told about the error, and this happens before the
// full-capacity check.
Common.CallSubNew(processBA,_act_name,"AStream_Error");
// After a full-capacity notice, no reconnect is scheduled.
if (_fullcapacity==Common.True) { 
Common.CallSubNew(processBA,_act_name,"FullCapacity");
if (true) return "";
 };
_is_disconnect = Common.True;
// Reconnect status 1 marks a fresh loss; later replies set it to 2, 3 or 5.
mostCurrent._form2._reconnect_status = 1;
// A running move countdown is stopped, and _nobate_me records on Form2 that a countdown was
// running.
if (_move_timer.IsInitialized()) { 
if (_move_timer.getEnabled()==Common.True) { 
mostCurrent._form2._nobate_me = Common.True;
_move_timer.setEnabled(Common.False);
 };
 };
if (_lock_screen_timer.getEnabled()==Common.True) { 
_lock_screen_timer.setEnabled(Common.False);
 };
// Each screen is flagged and its connection_broken counter raised; Form2 also gets a lock screen
// with a message to show.
if ((_last_run_activity).equals("lock_screen_act")) { 
mostCurrent._lock_screen_act._disconnect = Common.True;
mostCurrent._form2._connection_broken++;
 };
if ((_last_run_activity).equals("Form2")) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._form2.getObject()),"lock_screen_for_reconnect_oponent",(Object)("\u0644\u0637\u0641\u0627 \u0628\u062f\u0648\u0646 \u0628\u0633\u062a\u0646 \u0628\u0627\u0632\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0633\u062a\u06af\u0627\u0647 \u0631\u0627 \u0686\u06a9 \u06a9\u0631\u062f\u0647 \u0648 \u062a\u0627 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f \u0628\u0647 \u0633\u0631\u0648\u0631 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f."));
mostCurrent._form2._connection_broken++;
 };
// Credentials must be present for the re-login sent after reconnecting. If they are blank and
// _func._reload_login_inf returns false, reconnecting is abandoned and the retry timer stopped.
if (mostCurrent._main._username.trim().length()==0 || mostCurrent._main._password.trim().length()==0) { 
if (mostCurrent._func._reload_login_inf(processBA)==Common.False) { 
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."),Common.False);
if (_recon_timer.IsInitialized()) { 
_recon_timer.setEnabled(Common.False);};
if (true) return "";
 };
 };
// The retry timer is created on first use with a two-second period; _recon_timer_tick then retries
// until a connection attempt is made.
if (_recon_timer.IsInitialized()==Common.False) { 
_recon_timer.Initialize(processBA,"recon_timer",(long) (2000));};
_recon_timer.setEnabled(Common.True);
_recon = Common.True;
return "";
}
/**
 * Short reconnect path: marks the loss and starts the two-second retry timer, with no activity
 * callbacks and no timer cleanup.
 */
public static String  _astream_error2() throws Exception{
_is_disconnect = Common.True;
if (_recon_timer.IsInitialized()==Common.False) { 
_recon_timer.Initialize(processBA,"recon_timer",(long) (2000));};
_recon_timer.setEnabled(Common.True);
_recon = Common.True;
return "";
}
/**
 * Handles one received packet. It decodes the packet, restarts the keepalive cycle, and first
 * deals with whole-packet control replies such as capacity, login and reconnect states. It then
 * splits the rest into %%&-terminated messages and forwards them; each early return ends handling
 * of the whole packet.
 */
public static String  _astream_newdata(byte[] _result) throws Exception{
String _s = "";
String[] _msg_array = null;
// A packet arriving after _service_destroy has set the exit marker triggers teardown again.
if ((_cls).equals("exit")) { 
Common.LogImpl("834406403","\u0628\u062e\u0627\u0637\u0631 \u062e\u0637\u0627 \u062f\u0631  AStream_NewData \u062e\u0627\u0631\u062c \u0634\u062f.",Common.Colors.Red);
_service_destroy();
 };
_s = "";
_s = Common.BytesToString(_result,(int) (0),_result.length,"UTF-16LE");
_s = mostCurrent._func._decrypt(processBA,_s).replace(BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),"");
// Any received data cancels a pending receive timeout. The send timer restarts only once a login
// hash is known, so no keepalive is sent before login.
_time_out_recieve.setEnabled(Common.False);
_time_out_send.setEnabled(Common.False);
if (mostCurrent._main._hashcode.trim().length()>0) { 
_time_out_send.setEnabled(Common.True);
 };
// Full capacity during a game on Form2 only sets _half_fullcapacity, so the next error reconnects
// quietly; elsewhere it sets _fullcapacity, which stops reconnecting.
if (_s.contains("MessageID") && _s.contains("LoginFullCapacity%%&")) { 
if ((_last_run_activity).equals("Form2") && mostCurrent._main._gameid!=0) { 
_half_fullcapacity = Common.True;
if (true) return "";
 };
if ((_last_run_activity).equals("Main")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0633\u0631\u0648\u0631 \u0645\u0634\u063a\u0648\u0644 \u0627\u0633\u062a \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."),Common.False);};
_fullcapacity = Common.True;
if ((_last_run_activity).equals("Main")) { 
Common.ProgressDialogHide();};
if (true) return "";
 };
// During reconnection, a LoginState-2 reply outside the login screen ends the reconnect and is
// handed to the current activity. The call is delayed so it can arrive even when the activity is
// not running.
if (_recon==Common.True && _s.contains("LoginState-2") && (_last_run_activity).equals("login")==Common.False) { 
_recon = Common.False;
_relogin_timer.setEnabled(Common.False);
Common.CallSubDelayed2(processBA,_act_name,"AStreams_NewData",(Object)(_s.trim()));
if (true) return "";
 };
if (_s.contains("Login")==Common.True && _s.contains("State1LoginHash")==Common.True) { 
 }else if(_s.contains("Login")==Common.True && _s.contains("LoginState-25")==Common.True) { 
 };
// During reconnection, a login reply without a hash schedules another login two seconds later
// through _relogin_timer_tick, after checking that credentials can be supplied.
if (_recon==Common.True && _s.contains("MessageID")==Common.True && _s.contains("LoginState")==Common.True && _s.contains("State1LoginHash")==Common.False) { 
if (mostCurrent._main._username.trim().length()==0 || mostCurrent._main._password.trim().length()==0) { 
if (mostCurrent._func._reload_login_inf(processBA)==Common.False) { 
if (_relogin_timer.IsInitialized()) { 
_relogin_timer.setEnabled(Common.False);};
if (true) return "";
 };
 };
if (_relogin_timer.IsInitialized()==Common.False) { 
_relogin_timer.Initialize(processBA,"reLogin_timer",(long) (2000));};
_relogin_timer.setEnabled(Common.True);
if (true) return "";
 };
if (_recon==Common.True && (_last_run_activity).equals("Form2") && _s.contains("Login")==Common.True && _s.contains("State1LoginHash")==Common.True) { 
 };
// A successful re-login stores the new hash, ends reconnection and restarts the opponent deadline,
// then asks the server to resume.
if (_recon==Common.True && _s.contains("Login")==Common.True && _s.contains("State1LoginHash")==Common.True) { 
mostCurrent._main._hashcode = mostCurrent._func._custompm(processBA,_s,"LoginHash","%%&");
_recon = Common.False;
Common.ProgressDialogHide();
_opponent_time_for_move.setEnabled(Common.False);
_opponent_time_for_move.setEnabled(Common.True);
mostCurrent._lock_screen_act._disconnect = Common.False;
// With a game open on Form2 and no message id yet (a _max_pm_id of -1), the whole game state is
// requested. With a known id, up to 200 messages after that id are requested instead.
if (mostCurrent._main._gameid>0 && mostCurrent._form2._max_pm_id==-1 && (_last_run_activity).equals("Form2")) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"ReconHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid));
 };
if (mostCurrent._main._gameid>0 && mostCurrent._form2._max_pm_id>-1) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"GetMessageHashCode"+mostCurrent._main._hashcode+"p1"+BA.NumberToString(1)+"count"+BA.NumberToString(200)+"pmid"+BA.NumberToString(mostCurrent._form2._max_pm_id));
 };
// Screens other than Form2 get a toast and a call to their recon sub.
if ((_last_run_activity).equals("Form2")==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0645\u062c\u062f\u062f\u0627 \u0648\u0635\u0644 \u0634\u062f."),Common.False);
Common.CallSubNew(processBA,_act_name,"recon");
 };
if (true) return "";
 };
// Both GetMessage replies below fall back to a game reconnect request on the game screens. State-3
// ends here, while a GetMessage:U packet is still split and processed below.
if (_s.contains("GetMessage:State-3")==Common.True) { 
if ((_last_run_activity).equals("Form2") || (_last_run_activity).equals("lock_screen_act")) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"ReconHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid));
 };
if (true) return "";
 };
if (_s.contains("GetMessage:U")==Common.True) { 
if ((_last_run_activity).equals("Form2") || (_last_run_activity).equals("lock_screen_act")) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"ReconHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid));
 };
 };
// Reconnect accepted: the status becomes 2, and on Form2 the lock countdown stops and the lock
// screen is hidden.
if (_s.contains("Recon:RequsetSend")==Common.True) { 
mostCurrent._form2._reconnect_status = 2;
if ((_last_run_activity).equals("lock_screen_act")) { 
mostCurrent._lock_screen_act._recon = Common.True;};
if ((_last_run_activity).equals("Form2")) { 
_lock_screen_timer_stop();
Common.CallSubNew2(processBA,(Object)(mostCurrent._form2.getObject()),"lock_screen_hide",(Object)(Common.False));
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0645\u062c\u062f\u062f\u0627 \u0648\u0635\u0644 \u0634\u062f."),Common.False);
 };
if (true) return "";
 };
// Reconnect refused: status 3 or 5 records which reply came, and Form2 runs Reconnect_Faild.
if (_s.contains("ReconState-3")==Common.True || _s.contains("ReconState-5")==Common.True) { 
if (_s.contains("ReconState-3")) { 
mostCurrent._form2._reconnect_status = 3;};
if (_s.contains("ReconState-5")) { 
mostCurrent._form2._reconnect_status = 5;};
if ((_last_run_activity).equals("Form2")) { 
Common.CallSubNew(processBA,(Object)(mostCurrent._form2.getObject()),"Reconnect_Faild");
 };
if (true) return "";
 };
// Prepend the incomplete fragment left over from the previous packet
if (_broken) { 
_s = _msg_split[_msg_split.length-1]+_s;
_broken = Common.False;
 };
// Messages are terminated by "%%&"; otherwise the last one is incomplete
if ((mostCurrent._func._mid(processBA,_s,(int) (_s.length()-2),(int) (3))).equals("%%&") == false) { 
_broken = Common.True;};
// Example: the packet a%%&b%%&c does not end with the terminator, so _broken is set and the split
// gives a, b and c. The loop below handles a and b, and c stays in _msg_split to be prepended to
// the next packet.
_msg_split = Common.Regex.Split("%%&",_s);
{
final int step198 = 1;
final int limit198 = (int) (_msg_split.length-1);
// Walks every piece; the condition below skips the last one while it is an unfinished fragment.
for (int _i = (int) (0) ; (step198 > 0 && _i <= limit198) || (step198 < 0 && _i >= limit198); _i = ((int)(0 + _i + step198))) {
if (_broken==Common.False || (_broken==Common.True && _i<_msg_split.length-1)) { 
// Keepalive replies carry nothing to forward and are skipped.
if (_msg_split[_i].contains("MessageID") && _msg_split[_i].contains("iAmOnline:1")) { 
if (true) continue;
 };
if (_msg_split[_i].contains("Newmessage:USID:")==Common.True || _msg_split[_i].contains("GetMessage:U")==Common.True) { 
// A game message with this exact set of markers counts as opponent activity and restarts the
// fifty-second deadline.
if (_msg_split[_i].contains(BA.NumberToString(mostCurrent._main._gameid)+"pmid:")==Common.True && _msg_split[_i].contains("Text:")==Common.True && _msg_split[_i].contains("#")==Common.False && _msg_split[_i].contains("@")==Common.False && _msg_split[_i].contains("Text:resend,")==Common.False && _msg_split[_i].contains("hasti")==Common.True && _msg_split[_i].contains("outgameid")==Common.True && _msg_split[_i].contains("Recon")==Common.True) { 
_opponent_time_for_move.setEnabled(Common.False);
_opponent_time_for_move.setEnabled(Common.True);
 };
 };
// On the lock screen the game is followed here instead of in the activity. This branch ends with a
// return, so on that screen only the first piece of a packet is examined.
if ((_last_run_activity).equals("lock_screen_act")) { 
if (mostCurrent._form2._exit_game==Common.False) { 
// The offline notice must match this exact format, with the current game id, this user's id and
// the opponent's id. It stops the deadline and flags the opponent as disconnected.
if (_s.contains("outGameid:"+BA.NumberToString(mostCurrent._main._gameid)+"Gameruserid:"+mostCurrent._main._userid+":text:User "+mostCurrent._main._userid_oponent+" offline")==Common.True) { 
_opponent_time_for_move.setEnabled(Common.False);
mostCurrent._lock_screen_act._oponent_disconnect = Common.True;
 };
 };
// The opponent came back: the flag is cleared, the lock countdown stops and, unless this side's
// move countdown is running, the opponent deadline restarts.
if (_s.contains("Recon:Userid:"+mostCurrent._main._userid_oponent+":ReBack")==Common.True) { 
mostCurrent._lock_screen_act._oponent_disconnect = Common.False;
if (_lock_screen_timer.IsInitialized()) { 
_lock_screen_timer.setEnabled(Common.False);};
if (_move_timer.getEnabled()==Common.False) { 
_opponent_time_for_move.setEnabled(Common.False);
_opponent_time_for_move.setEnabled(Common.True);
 };
 };
if (_msg_split[_i].contains("Newmessage:USID:")==Common.True || _msg_split[_i].contains("GetMessage:U")==Common.True) { 
// A game message containing this marker text sets _hastesh on the lock screen.
if (_msg_split[_i].contains(BA.NumberToString(mostCurrent._main._gameid)+"pmid:")==Common.True && _msg_split[_i].contains("Text:")==Common.True && _msg_split[_i].contains(")~harif haminja hastam~~(")==Common.True) { 
mostCurrent._lock_screen_act._hastesh = Common.True;
 };
 };
if (_msg_split[_i].contains("Newmessage:USID:")==Common.True || _msg_split[_i].contains("GetMessage:U")==Common.True) { 
// A move (com_opnd=) for the current game is accepted only when its Text: part differs from the
// one last stored and its id equals _get_message_id plus one. For example, with _get_message_id 7
// only id 8 is taken. An accepted move is stored in new_data and starts this side's move
// countdown.
if (_msg_split[_i].contains(BA.NumberToString(mostCurrent._main._gameid)+"pmid:")==Common.True && _msg_split[_i].contains("Text:")==Common.True && _msg_split[_i].contains("com_opnd=")==Common.True) { 
if (_msg_split[_i].contains("GetMessage:U")==Common.True) { 
// A GetMessage:U packet may carry several messages, so the whole packet is split on dots and the
// first matching Newmessage piece is taken.
_msg_array = new String[(int) (0)];
java.util.Arrays.fill(_msg_array,"");
_msg_array = Common.Regex.Split("\\.",_s);
{
final int step223 = 1;
final int limit223 = (int) (_msg_array.length-1);
for (int _ji = (int) (0) ; (step223 > 0 && _ji <= limit223) || (step223 < 0 && _ji >= limit223); _ji = ((int)(0 + _ji + step223))) {
if (_msg_array[_ji].contains("Newmessage:USID:")==Common.True) { 
if (_msg_array[_ji].contains(BA.NumberToString(mostCurrent._main._gameid)+"pmid:")==Common.True && _msg_array[_ji].contains("Text:")==Common.True && _msg_array[_ji].contains("com_opnd=")==Common.True) { 
if ((mostCurrent._func._custompm2(processBA,mostCurrent._lock_screen_act._new_data,"Text:")).equals(mostCurrent._func._custompm2(processBA,_msg_array[_ji],"Text:")) == false) { 
// The id is read as a number through _func._custompm, between Text: and a comma; text that is not
// numeric throws an exception out of this method.
if ((int)(Double.parseDouble(mostCurrent._func._custompm(processBA,_msg_array[_ji],"Text:",","))) == _get_message_id+1) { 
mostCurrent._lock_screen_act._new_data = _msg_array[_ji];
_move_timer_start();
if (true) break;
 };
 };
 };
 };
 }
};
 }else {
if ((mostCurrent._func._custompm2(processBA,mostCurrent._lock_screen_act._new_data,"Text:")).equals(mostCurrent._func._custompm2(processBA,_msg_split[_i],"Text:")) == false) { 
if ((int)(Double.parseDouble(mostCurrent._func._custompm(processBA,_msg_split[_i],"Text:",","))) == _get_message_id+1) { 
mostCurrent._lock_screen_act._new_data = _msg_split[_i];
_move_timer_start();
 };
 };
 };
 };
 };
// These result checks look at the whole packet, not just the current piece, but they store the
// current piece. A result naming user 0 or this user as winner, or an exit naming this user as
// winner, stops the move countdown.
if (_s.contains("ResultGame:")==Common.True && _s.contains(BA.NumberToString(mostCurrent._main._gameid))==Common.True && _s.contains("Userid:0")==Common.True && _s.contains(":winner")==Common.True) { 
mostCurrent._lock_screen_act._new_data = _msg_split[_i];
_move_timer_stop();
 }else if(_s.contains("Exit:")==Common.True && _s.contains(BA.NumberToString(mostCurrent._main._gameid))==Common.True && _s.contains("Userid:")==Common.True && _s.contains(mostCurrent._main._userid+":winner")==Common.True) { 
mostCurrent._lock_screen_act._new_data = _msg_split[_i];
_move_timer_stop();
 };
if (_s.contains("ResultGame:")==Common.True && _s.contains(BA.NumberToString(mostCurrent._main._gameid))==Common.True && _s.contains("Userid:"+mostCurrent._main._userid)==Common.True && _s.contains(":winner")==Common.True) { 
mostCurrent._lock_screen_act._new_data = _msg_split[_i];
_move_timer_stop();
 }else if(_s.contains("Exit:")==Common.True && _s.contains(BA.NumberToString(mostCurrent._main._gameid))==Common.True && _s.contains("Userid:")==Common.True && _s.contains(mostCurrent._main._userid+":winner")==Common.True) { 
mostCurrent._lock_screen_act._new_data = _msg_split[_i];
_move_timer_stop();
 };
// If the opponent is named winner, this side lost: the deadline and countdown stop, and a
// notification with id 1, whose tap target is the lock screen activity, replaces any earlier one.
if (_s.contains("ResultGame:")==Common.True && _s.contains(BA.NumberToString(mostCurrent._main._gameid))==Common.True && _s.contains("Userid:"+mostCurrent._main._userid_oponent)==Common.True && _s.contains(":winner")==Common.True) { 
if (mostCurrent._main._test) { 
Common.LogImpl("834406621","0. loser",0);Common.ToastMessageShow(BA.ObjectToCharSequence("0. loser"),Common.True);};
mostCurrent._lock_screen_act._winner = Common.False;
_opponent_time_for_move.setEnabled(Common.False);
mostCurrent._lock_screen_act._new_data = _msg_split[_i];
_move_timer_stop();
_notif.Initialize();
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e298) {
			processBA.setLastException(e298);};
_notif.setIcon("icon");
_notif.setAutoCancel(Common.True);
_notif.setSound(Common.True);
_notif.setOnGoingEvent(Common.True);
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("\u0646\u062a\u06cc\u062c\u0647 \u0628\u0627\u0632\u06cc \u0628\u0627 "+mostCurrent._form2._lname2_text),BA.ObjectToCharSequence("\u0634\u0645\u0627 \u0628\u06cc\u0634 \u0627\u0632 50 \u062b\u0627\u0646\u06cc\u0647 \u0627\u0632 \u0628\u0627\u0632\u06cc \u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f \u0648 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0628\u0627\u062e\u062a\u06cc\u062f."),(Object)(mostCurrent._lock_screen_act.getObject()));
_notif.Notify((int) (1));
 };
if (true) return "";
 };
// On Form2 without a game id, the rest of the packet is dropped.
if ((_last_run_activity).equals("Form2") && mostCurrent._main._gameid==0) { 
if (true) return "";
 };
// Once _cc_get is set, cc: and setstatus: pieces end processing of the packet.
if (_cc_get==Common.True && (_msg_split[_i].contains("cc:") || _msg_split[_i].contains("setstatus:"))) { 
if (true) return "";
 };
// On the online screen, the first cc:USID: piece is delivered with CallSubDelayed2, which can
// reach the activity even when it is paused. Other pieces use CallSubNew2, which calls only a
// running target.
if ((_last_run_activity).equals("online")) { 
if (_msg_split[_i].contains("cc:USID:")) { 
_cc_get = Common.True;
Common.CallSubDelayed2(processBA,_act_name,"AStreams_NewData",(Object)(_msg_split[_i].trim()));
 }else {
Common.CallSubNew2(processBA,_act_name,"AStreams_NewData",(Object)(_msg_split[_i].trim()));
 };
 }else {
// Move and game-start pieces show that the opponent is active, so the resend timer and the
// opponent deadline restart.
if (_msg_split[_i].contains("com_opnd=")==Common.True || _msg_split[_i].contains("vasat_arr_dast1=")==Common.True || _msg_split[_i].contains("Ready_For_Start_Game")==Common.True || _msg_split[_i].contains("nobat=")==Common.True) { 
_get_last_oponent_move_timer.setEnabled(Common.False);
_get_last_oponent_move_timer.setEnabled(Common.True);
_opponent_time_for_move.setEnabled(Common.False);
_opponent_time_for_move.setEnabled(Common.True);
 };
// Admin message replies redirect this piece, and later traffic, to the menu module.
if (_msg_split[_i].contains("adminmessage:State-3") || _msg_split[_i].contains("adminmessage:State-28") || _msg_split[_i].contains("adminmessage:ID:")) { 
_last_run_activity = "menu";
_act_name = mostCurrent._menu.getObject();
 };
Common.CallSubNew2(processBA,_act_name,"AStreams_NewData",(Object)(_msg_split[_i].trim()));
 };
if ((_last_run_activity).equals("online")) { 
// A cc:USID: piece arriving while the online screen is paused stops that screen's request timer
// and brings the activity to the front.
if (Common.IsPaused(processBA,mostCurrent._online.getObject()) && _msg_split[_i].contains("cc:USID:")) { 
_cc_get = Common.True;
mostCurrent._online._tm_send_request.setEnabled(Common.False);
if (mostCurrent._main._test) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(">> Hamineeeeeeeeeeeeeeee <<"),Common.True);};
Common.StartActivity(processBA,(Object)(mostCurrent._online.getObject()));
 };
 };
if ((_last_run_activity).equals("Form2")) { 
if (Common.IsPaused(processBA,mostCurrent._form2.getObject()) && _msg_split[_i].contains("Newmessage:USID:")) { 
if (_msg_split[_i].contains(BA.NumberToString(mostCurrent._main._gameid)+"pmid:")==Common.True && _msg_split[_i].contains("Text:")==Common.True && _msg_split[_i].contains("Text:#")==Common.False &&  _msg_split[_i].contains("Text:@")==Common.False) { 
 };
 };
 };
 }
};
 }
;
return "";
}
/**
 * The end of the stream is handled like any other error.
 */
public static String  _astream_terminated() throws Exception{
_astream_error();
return "";
}
/**
 * Stops the check timer after one tick; nothing else runs.
 */
public static String  _check_tm_tick() throws Exception{
_check_tm.setEnabled(Common.False);
return "";
}
/**
 * Receives the result of the connect started in _connect.
 */
public static String  _client_connected(boolean _connected) throws Exception{
if ((_cls).equals("exit")) { 
_service_destroy();};
if (_connected==Common.True) { 
// The streams are bound to the socket with the AStream prefix, so received data starts flowing to
// _astream_newdata; a failure here tears the service down.
try { _astreams.Initialize(processBA,_cltsock.getInputStream(),_cltsock.getOutputStream(),"AStream");
// On a first connection, the message that triggered the connect, kept in _backup_str, is sent now.
// On a reconnection the stored credentials are sent as a login, and the reply is handled by the
// recon branches of _astream_newdata.
if (_is_disconnect==Common.False) { 
try { _send_to_server(_backup_str);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
_astream_error();
 };
 }else {
_is_disconnect = Common.False;
if (mostCurrent._main._username.trim().length()==0 || mostCurrent._main._password.trim().length()==0) { 
if (mostCurrent._func._reload_login_inf(processBA)==Common.False) { 
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f \u060c \u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u062f\u0642\u06cc\u0642\u0647 \u0622\u06cc\u0646\u062f\u0647 \u0645\u062c\u062f\u062f\u0627 \u0627\u0642\u062f\u0627\u0645 \u0646\u0645\u0627\u06cc\u06cc\u062f."),Common.False);
if (_recon_timer.IsInitialized()) { 
_recon_timer.setEnabled(Common.False);};
if (true) return "";
 };
 };
try { _send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"LoginUserName:"+mostCurrent._main._username+"Pass:"+mostCurrent._main._password);
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
_astream_error();
 };
 };
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
_service_destroy();
 };
 }else {
// Failed connect: a first attempt hides progress and tells the user, while a failed reconnect
// re-enables the two-second retry.
try { _astreams.Close();
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);};
try { _cltsock.Close();
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);};
if (_is_disconnect==Common.False) { 
Common.ProgressDialogHide();
mostCurrent._main._progrees_wait_show = Common.False;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f ! \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f."),Common.False);
 }else {
_recon_timer.setEnabled(Common.True);
 };
 };
return "";
}
public static String  _cnt() throws Exception{
return "";
}
public static String  _connect() throws Exception{
// The exit marker file written by _service_destroy blocks any new connection; a missing or
// unreadable file is only recorded as the last exception.
try { if ((Common.File.ReadString(Common.File.getDirInternal(),"cls.res")).equals("exit")) { 
Common.LogImpl("834013194","\u0628\u062e\u0627\u0637\u0631 \u06a9\u062f \u062e\u0627\u0631\u062c \u0634\u062f.",Common.Colors.Red);
_service_destroy();
 };
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);};
// The old streams and socket are closed first, and the capacity flags are reset so a new attempt
// does not inherit them.
try { _astreams.Close();
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);};
try { _cltsock.Close();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);};
_fullcapacity = Common.False;
_half_fullcapacity = Common.False;
// The socket is created once with the Client event prefix. Connect is asynchronous with a
// ten-second timeout and reports its result to _client_connected.
if (_cltsock.IsInitialized()==Common.False) { 
_cltsock.Initialize("Client");};
if (_cltsock.getConnected()==Common.False) { 
_cltsock.Connect(processBA,"server.example",(int) (4558),(int) (10000));};
// When reconnecting while the socket already reports connected, the retry timer is armed again.
if (_recon==Common.True && _cltsock.getConnected()==Common.True) { 
_recon_timer.setEnabled(Common.True);
 };
return "";
}
/**
 * Stops the retry, login, move and resend timers and closes the connection without writing the
 * exit marker, so _connect can run again later. The opponent deadline and keepalive timers keep
 * their state.
 */
public static String  _disconnect() throws Exception{
if (_sender_message_timer.IsInitialized()==Common.True) { 
_sender_message_timer.setEnabled(Common.False);};
if (_get_last_oponent_move_timer.IsInitialized()==Common.True) { 
_get_last_oponent_move_timer.setEnabled(Common.False);};
if (_recon_timer.IsInitialized()==Common.True) { 
_recon_timer.setEnabled(Common.False);};
if (_lock_screen_timer.IsInitialized()==Common.True) { 
_lock_screen_timer.setEnabled(Common.False);};
if (_move_timer.IsInitialized()==Common.True) { 
_move_timer.setEnabled(Common.False);};
if (_relogin_timer.IsInitialized()==Common.True) { 
_relogin_timer.setEnabled(Common.False);};
try { _astreams.Close();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);};
try { _cltsock.Close();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);};
return "";
}
/**
 * Every ten seconds while enabled, asks the opponent for the next expected move, for example
 * Text:resend,8 when _get_message_id is 7. It sends nothing on the lock screen, without a game, or
 * while Form2 is paused.
 */
public static String  _get_last_oponent_move_timer_tick() throws Exception{
if ((_last_run_activity).equals("lock_screen_act")) { 
if (true) return "";};
if (mostCurrent._main._gameid!=0) { 
if (mostCurrent._form2._game_pause==Common.False) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"SendMessageHashCode"+mostCurrent._main._hashcode+"reciverid:"+mostCurrent._main._userid_oponent+"gameid:"+BA.NumberToString(mostCurrent._main._gameid)+"Text:resend,"+BA.NumberToString((_get_message_id+1)));
 };
 };
return "";
}
public static String  _jobdone(game.Chahar.online.httpjob _job) throws Exception{
return "";
}
/**
 * Starts a one-second countdown from _recon_time, 40 by default, so Form2 shows 39 down to 0 and
 * runs are_you_winner when it reaches zero.
 */
public static String  _lock_screen_timer_start() throws Exception{
if (_lock_screen_timer.IsInitialized()==Common.False) { 
_lock_screen_timer.Initialize(processBA,"lock_screen_timer",(long) (1000));};
_lock_screen_timer_number = _recon_time;
_lock_screen_timer.setEnabled(Common.True);
return "";
}
/**
 * Also clears _hastesh; the timer is only touched if it was ever created.
 */
public static String  _lock_screen_timer_stop() throws Exception{
mostCurrent._lock_screen_act._hastesh = Common.False;
if (_lock_screen_timer.IsInitialized()==Common.True) { 
_lock_screen_timer.setEnabled(Common.False);};
return "";
}
public static String  _lock_screen_timer_tick() throws Exception{
// The counter is decremented before display, so the first update shows one less than the start
// value.
_lock_screen_timer_number = (int) (_lock_screen_timer_number-1);
if ((_last_run_activity).equals("Form2")) { 
Common.CallSubNew2(processBA,(Object)(mostCurrent._form2.getObject()),"show_timer",(Object)(_lock_screen_timer_number));};
if (_lock_screen_timer_number<=0) { 
_lock_screen_timer.setEnabled(Common.False);
if ((_last_run_activity).equals("Form2")) { 
Common.CallSubNew(processBA,(Object)(mostCurrent._form2.getObject()),"are_you_winner");};
 };
return "";
}
/**
 * Starts this side's one-second move countdown only when it is not already running and the counter
 * is not positive, so repeated move messages do not restart it. While the countdown runs, the
 * opponent deadline and the resend timer stay stopped.
 */
public static String  _move_timer_start() throws Exception{
String _sec = "";
if (_move_timer.IsInitialized()==Common.False) { 
_move_timer.Initialize(processBA,"move_timer",(long) (1000));};
if (_move_timer.getEnabled()==Common.False && _move_timer_number<=0) { 
_move_timer_number = (int) (0);
_move_timer.setEnabled(Common.True);
_opponent_time_for_move.setEnabled(Common.False);
_get_last_oponent_move_timer.setEnabled(Common.False);
// On the lock screen, a notification with id 1 shows the seconds left, which is
// _move_timer_max_number minus the counter.
if ((_last_run_activity).equals("lock_screen_act")) { 
_notif.Initialize();
_show_notif = Common.True;
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);};
_notif.setIcon("icon");
_notif.setAutoCancel(Common.True);
_notif.setSound(Common.True);
_sec = "\u062a\u0646\u0647\u0627 ";
_sec = _sec+BA.NumberToString((_move_timer_max_number-_move_timer_number));
_sec = _sec+" \u062b\u0627\u0646\u06cc\u0647 \u0628\u0631\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631\u062a\u0627\u0646 \u0641\u0631\u0635\u062a \u062f\u0627\u06cc\u062f.";
_notif.setOnGoingEvent(Common.True);
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("\u0641\u0631\u0635\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0631\u062a"),BA.ObjectToCharSequence(_sec),(Object)(mostCurrent._lock_screen_act.getObject()));
_notif.Notify((int) (1));
 };
 };
return "";
}
/**
 * Ends the countdown and cancels notification 1. The enabled state is checked before disabling, so
 * the resend timer and the opponent deadline restart only when a countdown was actually running.
 */
public static String  _move_timer_stop() throws Exception{
try { _move_timer_number = (int) (0);
_show_notif = Common.False;
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);};
if (_move_timer.getEnabled()==Common.True) { 
_get_last_oponent_move_timer.setEnabled(Common.False);
_get_last_oponent_move_timer.setEnabled(Common.True);
_opponent_time_for_move.setEnabled(Common.False);
_opponent_time_for_move.setEnabled(Common.True);
 };
if (_move_timer.IsInitialized()==Common.True) { 
_move_timer.setEnabled(Common.False);};
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);};
return "";
}
public static String  _move_timer_tick() throws Exception{
String _sec = "";
// A disconnect flag on the lock screen stops the timer, but this tick still counts and may still
// end the turn.
try { if ((_last_run_activity).equals("lock_screen_act")) { 
if (mostCurrent._lock_screen_act._disconnect==Common.True) { 
_move_timer.setEnabled(Common.False);};
if (mostCurrent._lock_screen_act._oponent_disconnect==Common.True) { 
_move_timer.setEnabled(Common.False);};
 };
_move_timer_number = (int) (_move_timer_number+1);
if ((_last_run_activity).equals("Form2")) { 
// Form2 receives the count multiplied by 18; after 3 ticks it gets 54.
Common.CallSubNew2(processBA,(Object)(mostCurrent._form2.getObject()),"show_move_timer",(Object)(_move_timer_number*18));};
if ((_last_run_activity).equals("lock_screen_act")) { 
_notif.Initialize();
_notif.setIcon("icon");
// Only the first notification of a run plays sound; later updates are silent.
if (_show_notif==Common.False) { 
_show_notif = Common.True;
_notif.setSound(Common.True);
 }else {
_notif.setVibrate(Common.False);
_notif.setSound(Common.False);
 };
_notif.setAutoCancel(Common.True);
_sec = "\u062a\u0646\u0647\u0627 ";
_sec = _sec+BA.NumberToString((_move_timer_max_number-_move_timer_number));
_sec = _sec+" \u062b\u0627\u0646\u06cc\u0647 \u0628\u0631\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0631\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631\u062a\u0627\u0646 \u0641\u0631\u0635\u062a \u062f\u0627\u06cc\u062f.";
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("\u0641\u0631\u0635\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0631\u062a"),BA.ObjectToCharSequence(_sec),(Object)(mostCurrent._lock_screen_act.getObject()));
_notif.Notify((int) (1));
 }else {
if (_show_notif==Common.True) { 
_show_notif = Common.False;
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e30) {
			processBA.setLastException(e30);};
 };
 };
// Reaching the limit ends the turn. With a limit of 30, tick 30 stops both timers; Form2 gets
// exit_game and finish_move_timer, and the lock screen sends an exit request for the game.
if (_move_timer_number>=_move_timer_max_number) { 
_show_notif = Common.False;
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);};
_opponent_time_for_move.setEnabled(Common.False);
_move_timer.setEnabled(Common.False);
if ((_last_run_activity).equals("Form2")) { 
mostCurrent._form2._exit_game = Common.True;
Common.CallSubDelayed(processBA,(Object)(mostCurrent._form2.getObject()),"finish_move_timer");
 };
if ((_last_run_activity).equals("lock_screen_act")) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"ExitHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid));
mostCurrent._lock_screen_act._move_finish = Common.True;
 };
 };
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);};
return "";
}
/**
 * Fires when the opponent has stayed silent for fifty seconds. The lock screen reports a result
 * with state 1 and marks this side winner, and Form2 runs its winner sub.
 */
public static String  _opponent_time_for_move_tick() throws Exception{
_opponent_time_for_move.setEnabled(Common.False);
if ((_last_run_activity).equals("lock_screen_act")) { 
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"ResultGameHashCode"+mostCurrent._main._hashcode+"gameid"+BA.NumberToString(mostCurrent._main._gameid)+"state"+BA.NumberToString(1));
mostCurrent._lock_screen_act._winner = Common.True;
 };
if ((_last_run_activity).equals("Form2")) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._form2.getObject()),"winner");
 };
return "";
}
/**
 * Resets every process-wide field to its starting value. Timers are only created here; their
 * events and intervals are set in _service_create or on first use.
 */
public static String  _process_globals() throws Exception{
_cltsock = new anywheresoftware.b4a.objects.SocketWrapper();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_job1 = new game.Chahar.online.httpjob();
_move_timer_max_number = 0;
_recon_time = 40;
_backup_str = "";
_act_name = new Object();
_is_disconnect = false;
_recon = false;
_fullcapacity = false;
_half_fullcapacity = false;
_lock_screen_timer = new anywheresoftware.b4a.objects.Timer();
_recon_timer = new anywheresoftware.b4a.objects.Timer();
_move_timer = new anywheresoftware.b4a.objects.Timer();
_relogin_timer = new anywheresoftware.b4a.objects.Timer();
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_show_notif = false;
_cc_get = false;
_time_out_send = new anywheresoftware.b4a.objects.Timer();
_time_out_recieve = new anywheresoftware.b4a.objects.Timer();
_lock_screen_timer_number = 0;
_move_timer_number = 0;
_log_text = "";
_last_run_activity = "";
_broken = false;
_msg_split = new String[(int) (0)];
java.util.Arrays.fill(_msg_split,"");
_result_byte = new byte[(int) (0)];
_cls = "";
_opponent_time_for_move = new anywheresoftware.b4a.objects.Timer();
_sender_message_timer = new anywheresoftware.b4a.objects.Timer();
_get_last_oponent_move_timer = new anywheresoftware.b4a.objects.Timer();
_sender_message_list = new anywheresoftware.b4a.objects.collections.List();
_sender_message_position = 0;
_first_message_id = 0;
_get_message_id = 0;
_check_tm = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Retries every two seconds: the timer stops itself and calls _connect when _func._isconnected
 * reports true; otherwise it arms itself again for the next check.
 */
public static String  _recon_timer_tick() throws Exception{
_recon_timer.setEnabled(Common.False);
if (mostCurrent._func._isconnected(processBA)==Common.True) { 
_connect();
 }else {
_recon_timer.setEnabled(Common.True);
 };
return "";
}
/**
 * One-shot: sends the stored credentials as a login request; _astream_newdata handles the reply.
 */
public static String  _relogin_timer_tick() throws Exception{
_relogin_timer.setEnabled(Common.False);
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"LoginUserName:"+mostCurrent._main._username+"Pass:"+mostCurrent._main._password);
return "";
}
/**
 * Sends one message. Every message except iAmOnline keepalives is kept in _backup_str before any
 * other check.
 */
public static String  _send_to_server(String _str) throws Exception{
if ((_cls).equals("exit")) { 
_service_destroy();};
try { if (_str.contains("|~iAmOnlineHashCode")==Common.False) { 
_backup_str = _str;};
// While disconnected, the message is dropped; only _backup_str keeps it.
if (_is_disconnect==Common.True) { 
if (true) return "";};
// With no socket yet, a connect starts and this message is not written now; _client_connected
// sends _backup_str once connected. A socket that exists but is not connected drops the message.
if (_cltsock.IsInitialized()==Common.False) { 
_connect();
if (true) return "";
 }else {
if (_cltsock.IsInitialized()==Common.True && _cltsock.getConnected()==Common.False) { 
if (true) return "";
 };
 };
// The streams are bound here if the socket connected without them.
if (_astreams.IsInitialized()==Common.False) { 
if (_cltsock.getConnected()==Common.False) { 
Common.LogImpl("834209823","5",Common.Colors.Red);
_connect();
if (true) return "";
 }else {
Common.LogImpl("834209820","4",Common.Colors.Red);
_astreams.Initialize(processBA,_cltsock.getInputStream(),_cltsock.getOutputStream(),"AStream");
 };
 };
// Example: X becomes X%%&, then passes through _func._encrypt and is written as UTF-16LE, two
// bytes per code unit. An empty string writes nothing.
if (_str.length()>0) { 
_str = _str+"%%&";
_str = mostCurrent._func._encrypt(processBA,_str);
_astreams.Write(_str.getBytes("UTF-16LE"));
 };
 } 
       catch (Exception e50) {
			// Write errors are recorded, and they are only reported to the user when the socket is
			// no longer connected.
			processBA.setLastException(e50);
if (_cltsock.getConnected()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u0646\u06af\u0627\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0642\u0637\u0639 \u0634\u062f\u0647 \u0627\u0633\u062a."),Common.False);
 };
 };
return "";
}
/**
 * Every 300 ms while enabled, sends the queued message at _sender_message_position and advances
 * the position. The timer stops when nothing is left, and _time_out_send_tick enables it again.
 */
public static String  _sender_message_timer_tick() throws Exception{
String _str = "";
String _ctlcode = "";
try { _sender_message_timer.setEnabled(Common.False);
// With no game there is nothing to send, and the timer stays off.
if (mostCurrent._main._gameid==0) { 
if (true) return "";};
if (_sender_message_list.IsInitialized()==Common.False) { 
_sender_message_list.Initialize();};
if (_sender_message_list.getSize()!=0 && _sender_message_position<=_sender_message_list.getSize()-1) { 
_str = BA.ObjectToString(_sender_message_list.Get(_sender_message_position));
// Replace a stale hash code with the current one
if (_str.contains("SendMessageHashCode")) { 
// Example: a queued SendMessageHashCodeOLDreciverid:5 with the current hash NEW becomes
// HashCodeNEWreciverid:5, so messages queued before a re-login carry the new hash.
_ctlcode = mostCurrent._func._custompm(processBA,_str,"SendMessageHashCode","reciverid:");
if ((mostCurrent._main._hashcode).equals(_ctlcode) == false) { 
_str = _str.replace("HashCode"+_ctlcode+"reciverid:","HashCode"+mostCurrent._main._hashcode+"reciverid:");
 };
 };
// Sending a move arms the ten-second resend request for the opponent's reply.
if (_str.contains(",com_opnd=")) { 
_get_last_oponent_move_timer.setEnabled(Common.True);
 };
_send_to_server(_str);
_sender_message_position = (int) (_sender_message_position+1);
if (_sender_message_timer.getEnabled()==Common.False) { 
_sender_message_timer.setEnabled(Common.True);};
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);};
return "";
}
/**
 * Creates the timers with their periods: keepalive ping 10 s, receive timeout 12 s, queue 300 ms,
 * resend 10 s and opponent deadline 50 s. The streams and socket are closed so the first connect
 * starts without leftovers.
 */
public static String  _service_create() throws Exception{
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);};
if (_time_out_send.IsInitialized()==Common.False) { 
_time_out_send.Initialize(processBA,"time_out_send",(long) (10000));};
if (_time_out_recieve.IsInitialized()==Common.False) { 
_time_out_recieve.Initialize(processBA,"time_out_recieve",(long) (12000));};
if (_sender_message_timer.IsInitialized()==Common.False) { 
_sender_message_timer.Initialize(processBA,"sender_message_timer",(long) (300));};
if (_get_last_oponent_move_timer.IsInitialized()==Common.False) { 
_get_last_oponent_move_timer.Initialize(processBA,"get_last_oponent_move_timer",(long) (10000));};
if (_opponent_time_for_move.IsInitialized()==Common.False) { 
_opponent_time_for_move.Initialize(processBA,"opponent_time_for_move",(long) (50000));};
try { _astreams.Close();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);};
try { _cltsock.Close();
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);};
return "";
}
/**
 * Final teardown. It writes the exit marker file first, so every later connect, send or receive
 * tears down again. It then stops all timers, removes notification 1, closes the connection,
 * releases the keep-alive wake state and exits the application.
 */
public static String  _service_destroy() throws Exception{
Common.File.WriteString(Common.File.getDirInternal(),"cls.res","exit");
_cls = "exit";
_cc_get = Common.False;
if (_sender_message_timer.IsInitialized()==Common.True) { 
_sender_message_timer.setEnabled(Common.False);};
if (_get_last_oponent_move_timer.IsInitialized()==Common.True) { 
_get_last_oponent_move_timer.setEnabled(Common.False);};
if (_recon_timer.IsInitialized()==Common.True) { 
_recon_timer.setEnabled(Common.False);};
if (_lock_screen_timer.IsInitialized()==Common.True) { 
_lock_screen_timer.setEnabled(Common.False);};
if (_move_timer.IsInitialized()==Common.True) { 
_move_timer.setEnabled(Common.False);};
if (_relogin_timer.IsInitialized()==Common.True) { 
_relogin_timer.setEnabled(Common.False);};
if (_opponent_time_for_move.IsInitialized()==Common.True) { 
_opponent_time_for_move.setEnabled(Common.False);};
try { _time_out_send.setEnabled(Common.False);
_time_out_recieve.setEnabled(Common.False);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);};
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);};
try { _astreams.Close();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);};
try { _cltsock.Close();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);};
try { Phone.PhoneWakeState _pws = new Phone.PhoneWakeState();
_pws.ReleaseKeepAlive();
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);};
Common.ExitApplication();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
_service_destroy();
return "";
}
/**
 * Shows a silent, low-importance notification under id 1; because move and result notifications
 * use the same id, each one replaces the other.
 */
public static String  _startforeground(String _msg,Object _activity) throws Exception{
try { _notif.Initialize2(_notif.IMPORTANCE_LOW);
_notif.setInsistent(Common.False);
_notif.setVibrate(Common.False);
_notif.setIcon("icon");
_notif.setLight(Common.False);
_notif.setSound(Common.False);
_notif.SetInfoNew(processBA,BA.ObjectToCharSequence("4 \u0628\u0631\u06af \u0622\u0646\u0644\u0627\u06cc\u0646"),BA.ObjectToCharSequence(_msg),_activity);
_notif.Notify((int) (1));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);};
return "";
}
public static String  _stopforeground() throws Exception{
try { _notif.Cancel((int) (1));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);};
return "";
}
/**
 * No reply within 12 seconds after a keepalive ping counts as a lost connection.
 */
public static String  _time_out_recieve_tick() throws Exception{
_time_out_recieve.setEnabled(Common.False);
_astream_error();
return "";
}
/**
 * Runs ten seconds after the last received packet: it enables the message queue again, arms the
 * receive timeout and sends an iAmOnline ping, which is not stored in _backup_str.
 */
public static String  _time_out_send_tick() throws Exception{
if (_sender_message_timer.getEnabled()==Common.False) { 
_sender_message_timer.setEnabled(Common.True);};
_time_out_send.setEnabled(Common.False);
_time_out_recieve.setEnabled(Common.False);
_time_out_recieve.setEnabled(Common.True);
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"iAmOnlineHashCode"+mostCurrent._main._hashcode);
return "";
}
/**
 * Shows the socket state and sends a login; on a first connection whose socket is not connected,
 * it also handles the situation as a lost connection.
 */
public static String  _time_out_tick() throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("CltSock.Connected="+BA.ObjectToString(_cltsock.getConnected())),Common.False);
_send_to_server("Hashe3feeh|~MessageID"+mostCurrent._func._get_num(processBA)+"LoginUserName:"+mostCurrent._main._username+"Pass:"+mostCurrent._main._password);
if (_is_disconnect==Common.False) { 
if (_cltsock.getConnected()==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("time_out_Tick"),Common.True);
Common.ToastMessageShow(BA.ObjectToCharSequence("time_out_Tick"),Common.True);
_astream_error();
 };
 };
return "";
}
}
