/*
 * Treats the time slot layout as a single TextView. inflate builds it and bind only casts the
 * root, so getTimeSlot and getView return the same view, and there are no child ids to check.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a calendar time slot.
 */
public final class CalendarTimeSlotBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getTimeSlot();
    }

    @NonNull
    private final TextView timeSlot;

    private CalendarTimeSlotBinding(@NonNull TextView rootView) {
        this.timeSlot = rootView;
    }

    @NonNull
    public TextView getTimeSlot() {
        return timeSlot;
    }

    @NonNull
    public static CalendarTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind casts the TextView root
        // and not the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.appointments_create_appointment_calendar_time_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarTimeSlotBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not a TextView fails
        // at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CalendarTimeSlotBinding((TextView) rootView);
    }
}
