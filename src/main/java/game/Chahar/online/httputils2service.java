// Not in the part of the app at hand: only its name is used, as a field type.
package game.Chahar.online;

public class httputils2service extends android.app.Service {
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null refuses every bind, so this service can only be started.
        return null;
    }
}
