package util.tracking7;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import util.boxing.BoxingUtils;
import util.coroutines.Continuation;
import util.session.SessionSource;

/**
 * Supplies the current session id. Collection starts enabled.
 */
public final class SessionCollector implements com.tealium.core.a, SessionSource {
    private boolean active;
    private long sessionId;
    private final String name = "SessionCollector";

    public SessionCollector(long session_id) {
        this.sessionId = session_id;
        this.active = true;
    }

    @Override
    public Object collect(Continuation<? super Map<String, ? extends Object>> continuation) {
        // Returns a single-entry map. sessionId is read at call time, so a later setSessionId
        // changes the next result. The continuation is never used.
        return MapsKt.mapOf(TuplesKt.to("tealium_session_id", BoxingUtils.boxLong(this.sessionId)));
    }

    @Override
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * c returns the fixed name, and d returns the flag set through setActive.
     */
    @Override
    public String c() {
        return this.name;
    }

    @Override
    public boolean d() {
        return this.active;
    }
}
