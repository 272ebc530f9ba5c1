/*
 * Binds a layout whose root is a RecyclerView. bind casts that root once and stores it twice, as
 * list and as timeSlots, so getList, getView and timeSlots all return one instance. No child views
 * are looked up, so the root's type is the only check besides null.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a calendar time slots list.
 */
public final class CalendarTimeSlotsBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getList();
    }

    @NonNull
    private final RecyclerView list;

    @NonNull
    public final RecyclerView timeSlots;

    /**
     * Both parameters receive the same RecyclerView from bind. A change made through either field
     * is made to the one list.
     */
    private CalendarTimeSlotsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView timeSlots) {
        this.list = rootView;
        this.timeSlots = timeSlots;
    }

    @NonNull
    public RecyclerView getList() {
        return list;
    }

    @NonNull
    public static CalendarTimeSlotsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind receives the
        // RecyclerView root rather than the parent. A true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.appointments_create_appointment_calendar_time_slots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarTimeSlotsBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not a RecyclerView
        // throws ClassCastException at the casts below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView timeSlots = (RecyclerView) rootView;

        return new CalendarTimeSlotsBinding((RecyclerView) rootView, timeSlots);
    }
}
