/*
 * Wraps an already-inflated ConstraintLayout day cell and exposes its date text and dot views.
 * There is no inflate method here, so callers must pass an existing view to bind;
 * CalendarWeekBinding does this once for each of its seven cells.
 */
package util.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a calendar day item.
 */
public final class CalendarDayBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView date;

    @NonNull
    public final View dot;

    private CalendarDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
            @NonNull View dot) {
        this.root = rootView;
        this.date = date;
        this.dot = dot;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarDayBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that failed. For
        // example, if date is found but dot is absent, id ends as R.id.dot and the message names
        // dot.
        int id;
        missingId: {
            id = R.id.date;
            TextView date = (TextView) rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            id = R.id.dot;
            View dot = rootView.findViewById(id);
            if (dot == null) {
                break missingId;
            }

            // If the view passed in is not a ConstraintLayout, this cast throws ClassCastException
            // even though both children were found.
            return new CalendarDayBinding((ConstraintLayout) rootView, date, dot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
