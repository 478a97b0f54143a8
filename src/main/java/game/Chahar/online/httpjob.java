// The app's HttpUtils2 job, as far as the part of the app at hand uses it: iosv and payment_inapp
// create one, and payment_inapp's JobDone reads its result; nothing here submits a job.
package game.Chahar.online;

public class httpjob {
public boolean _success = false;
public String _tag = "";
public String _response = "";

/**
 * Returns the raw _response even when _success is false.
 */
public String  _getstring() throws Exception{
return _response;
}
}
