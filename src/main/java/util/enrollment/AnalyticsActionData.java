/*
 * Parcelable value that carries an analytics action case, a screen event and optional string
 * extras across Android component boundaries. The public constructor needs at least one of action
 * case or screen. The Parcel constructor and writeToParcel must keep the same field order: action
 * case, extras, screen.
 */
package util.enrollment;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;

import java.util.HashMap;
import java.util.Map;

import util.parcel.ParcelUtils;

public class AnalyticsActionData implements Parcelable {

    private AnalyticsActionCase actionCase;

    private Map<String, String> extras;

    private AnalyticsEvent screen;

    /**
     * Either actionCase or screen may be null, but not both. extras may be null and is stored as
     * given.
     */
    public AnalyticsActionData(AnalyticsActionCase actionCase, AnalyticsEvent screen, Map<String, String> extras) {
        if (actionCase == null && screen == null) {
            throw new IllegalArgumentException("Analytics action cannot be null.");
        }
        this.actionCase = actionCase;
        this.screen = screen;
        this.extras = extras;
    }

    public AnalyticsActionCase getActionCase() {
        return actionCase;
    }

    public AnalyticsEvent getScreen() {
        return screen;
    }

    /**
     * Builds a new HashMap each call with values widened to Object, so callers that change it
     * leave the stored extras untouched. A null extras map returns null.
     */
    public Map<String, Object> getExtras() {
        if (extras != null) {
            return new HashMap<>(extras);
        }
        return null;
    }

    /**
     * Reads fields in the order writeToParcel writes them and resolves the screen with the current
     * thread's context class loader. This path skips the not-both-null check of the public
     * constructor.
     */
    protected AnalyticsActionData(Parcel in) {
        actionCase = ParcelUtils.readEnum(in, AnalyticsActionCase.class);
        extras = ParcelUtils.readMap(in, String.class, String.class);
        screen = in.readParcelable(Thread.currentThread().getContextClassLoader());
    }

    
    
    /**
     * The order here must match the Parcel constructor. Reordering one side without the other
     * makes every later field read the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, actionCase);
        ParcelUtils.writeMap(dest, extras);
        dest.writeParcelable(screen, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AnalyticsActionData> CREATOR = new Parcelable.Creator<AnalyticsActionData>() {
        @Override
        public AnalyticsActionData createFromParcel(Parcel in) {
            return new AnalyticsActionData(in);
        }

        @Override
        public AnalyticsActionData[] newArray(int size) {
            return new AnalyticsActionData[size];
        }
    };
}
