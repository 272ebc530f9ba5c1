/*
 * Treats the empty-state layout as one TextView. inflate builds it and bind only casts the root,
 * so getEmptyState and getView return the same view, and no child lookups can fail.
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
 * Type-safe accessor for views from the XML layout of a calendar time slots empty state.
 */
public final class CalendarTimeSlotsEmptyStateBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getEmptyState();
    }

    @NonNull
    private final TextView emptyState;

    private CalendarTimeSlotsEmptyStateBinding(@NonNull TextView rootView) {
        this.emptyState = rootView;
    }

    @NonNull
    public TextView getEmptyState() {
        return emptyState;
    }

    @NonNull
    public static CalendarTimeSlotsEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind gets the TextView root
        // rather than the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.appointments_create_appointment_calendar_time_slots_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarTimeSlotsEmptyStateBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not a TextView throws
        // ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CalendarTimeSlotsEmptyStateBinding((TextView) rootView);
    }
}
