/*
 * Treats the whole calendar header layout as one TextView. inflate builds it and bind only casts
 * the root, with no child lookups, so getHeader and getView return that single view.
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
 * Type-safe accessor for views from the XML layout of a calendar header.
 */
public final class CalendarHeaderBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getHeader();
    }

    @NonNull
    private final TextView header;

    private CalendarHeaderBinding(@NonNull TextView rootView) {
        this.header = rootView;
    }

    @NonNull
    public TextView getHeader() {
        return header;
    }

    @NonNull
    public static CalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind receives the TextView
        // itself rather than the parent. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.appointments_create_appointment_calendar_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarHeaderBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView". A root that is not a TextView fails
        // at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CalendarHeaderBinding((TextView) rootView);
    }
}
