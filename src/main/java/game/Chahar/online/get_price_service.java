// Not in the part of the app at hand: payment_inapp only stops it as it opens.
package game.Chahar.online;

public class get_price_service extends android.app.Service {
    public static Class<?> getObject() {
        return get_price_service.class;
    }

    /**
     * Returning null refuses every bind, so this service can only be started.
     */
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
