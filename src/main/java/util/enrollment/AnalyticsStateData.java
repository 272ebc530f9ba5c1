/*
 * Parcelable value that carries an analytics state case, a screen event and optional string extras
 * between Android components. Construction needs a state or a screen. Parceling writes and reads
 * state, extras, screen in that fixed order.
 */
package util.enrollment;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.HashMap;
import java.util.Map;

import util.parcel.ParcelUtils;

public class AnalyticsStateData implements Parcelable {

    private AnalyticsStateCase state;

    private Map<String, String> extras;

    private AnalyticsEvent screen;

    /**
     * Rejects only the case where both state and screen are null. Either one alone, and a null
     * extras map, are accepted.
     */
    public AnalyticsStateData(AnalyticsStateCase state, AnalyticsEvent screen, Map<String, String> extras) {
        if (state == null && screen == null) {
            throw new IllegalArgumentException("Analytics state or view cannot be null.");
        }
        this.state = state;
        this.screen = screen;
        this.extras = extras;
    }

    public AnalyticsStateCase getState() {
        return state;
    }

    public AnalyticsEvent getScreen() {
        return screen;
    }

    /**
     * Returns a fresh HashMap copy typed with Object values, so edits by callers never reach the
     * stored map. null stays null.
     */
    public Map<String, Object> getExtras() {
        if (extras != null) {
            return new HashMap<>(extras);
        }
        return null;
    }

    /**
     * Mirrors writeToParcel's order. The screen is loaded with the current thread's context class
     * loader, and the null check of the public constructor is not applied here.
     */
    protected AnalyticsStateData(Parcel in) {
        state = ParcelUtils.readEnum(in, AnalyticsStateCase.class);
        extras = ParcelUtils.readMap(in, String.class, String.class);
        screen = in.readParcelable(Thread.currentThread().getContextClassLoader());
    }

    

    /**
     * Keep this order in step with the Parcel constructor, since fields are read back purely by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, state);
        ParcelUtils.writeMap(dest, extras);
        dest.writeParcelable(screen, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AnalyticsStateData> CREATOR = new Parcelable.Creator<AnalyticsStateData>() {
        @Override
        public AnalyticsStateData createFromParcel(Parcel in) {
            return new AnalyticsStateData(in);
        }

        @Override
        public AnalyticsStateData[] newArray(int size) {
            return new AnalyticsStateData[size];
        }
    };
}
