/*
 * Supplies the current session id to Tealium data collection as a single map entry, and lets the
 * id and an enabled flag be changed later through setters.
 */
package util.tracking7;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.Continuation;
import util.session.SessionSource;

public final class SessionCollector implements com.tealium.core.Collector, SessionSource {
    private boolean active;
    private long sessionId;
    private final String name = "SessionCollector";

    public SessionCollector(long session_id) {
        this.sessionId = session_id;
        // A new collector starts out enabled.
        this.active = true;
    }

    @Override
    public Object collect(Continuation<? super Map<String, ? extends Object>> continuation) {
        // Returns the map directly without suspending, so the continuation goes unused; the id is
        // whatever the constructor or the last setSessionId call stored.
        return MapsKt.mapOf(TuplesKt.to("tealium_session_id", Boxing.boxLong(this.sessionId)));
    }

    @Override
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void setEnabled(boolean active) {
        this.active = active;
    }

    /**
     * getName returns the fixed name, and getEnabled returns the flag set through setEnabled.
     */
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean getEnabled() {
        return this.active;
    }
}
