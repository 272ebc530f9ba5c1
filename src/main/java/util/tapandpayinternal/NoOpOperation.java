/*
 * Does nothing when run; TapAndPayClient passes its single shared instance to the listener
 * builder's b call.
 */
package util.tapandpayinternal;

import com.google.android.gms.common.api.internal.p;

final class NoOpOperation implements p {

    static final p INSTANCE = new NoOpOperation();

    private NoOpOperation() {
    }

    @Override
    public final void a(Object api, Object task) {
    }
}
