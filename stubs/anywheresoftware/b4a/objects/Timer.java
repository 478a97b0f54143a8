// Stand-in for the B4A runtime's Timer, written from the app's call sites: a main-thread Handler
// timer that raises "<name>_tick" on its module every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!enabled)
                return;
            // Schedule the next tick first: the sub may disable the timer or change its interval.
            BA.handler.postDelayed(this, Math.max(0, interval));
            ba.raiseEvent(Timer.this, event);
        }
    };

    /** Initialize(ba, eventName, intervalMs): disabled until setEnabled(true). */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /** Enabling (again) starts a full interval; disabling drops the pending tick. */
    public void setEnabled(boolean value) {
        BA.handler.removeCallbacks(tick);
        enabled = value && ba != null;
        if (enabled)
            BA.handler.postDelayed(tick, Math.max(0, interval));
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long value) {
        interval = value;
        if (enabled)
            setEnabled(true);
    }
}
