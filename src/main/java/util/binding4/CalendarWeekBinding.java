/*
 * Binds a week row whose ConstraintLayout root holds seven day cells and exposes each cell as a
 * nested CalendarDayBinding, not as a raw view. bind finds each cell by id and hands it at once to
 * CalendarDayBinding.bind. That call checks the cell's own date and dot children and requires the
 * cell to be a ConstraintLayout. Building a week binding therefore validates the seven cells and
 * fourteen inner views together.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a calendar week item.
 */
public final class CalendarWeekBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NonNull
    private final ConstraintLayout root;

    /**
     * A nested binding: its date and dot fields reach the cell's children, and its getRoot()
     * returns the cell found by R.id.day_1. The same applies to day2 through day7.
     */
    @NonNull
    public final CalendarDayBinding day1;

    @NonNull
    public final CalendarDayBinding day2;

    @NonNull
    public final CalendarDayBinding day3;

    @NonNull
    public final CalendarDayBinding day4;

    @NonNull
    public final CalendarDayBinding day5;

    @NonNull
    public final CalendarDayBinding day6;

    @NonNull
    public final CalendarDayBinding day7;

    private CalendarWeekBinding(@NonNull ConstraintLayout rootView, @NonNull CalendarDayBinding day1,
            @NonNull CalendarDayBinding day2, @NonNull CalendarDayBinding day3,
            @NonNull CalendarDayBinding day4, @NonNull CalendarDayBinding day5,
            @NonNull CalendarDayBinding day6, @NonNull CalendarDayBinding day7) {
        this.root = rootView;
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
        this.day7 = day7;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so bind searches the week layout
        // rather than the parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.appointments_create_appointment_calendar_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarWeekBinding bind(@NonNull View rootView) {
        // id covers only the cell lookups in this method. A cell that lacks date or dot fails
        // inside CalendarDayBinding.bind, whose message names R.id.date or R.id.dot but not which
        // day it belongs to.
        int id;
        missingId: {
            id = R.id.day_1;
            View day1 = rootView.findViewById(id);
            if (day1 == null) {
                break missingId;
            }
            // Each cell is bound immediately after it is found, so the checks run strictly from
            // day 1 to day 7. A cell missing its dot, for example, throws before the next day is
            // looked up.
            CalendarDayBinding binding_day1 = CalendarDayBinding.bind(day1);

            id = R.id.day_2;
            View day2 = rootView.findViewById(id);
            if (day2 == null) {
                break missingId;
            }
            CalendarDayBinding binding_day2 = CalendarDayBinding.bind(day2);

            id = R.id.day_3;
            View day3 = rootView.findViewById(id);
            if (day3 == null) {
                break missingId;
            }
            CalendarDayBinding binding_day3 = CalendarDayBinding.bind(day3);

            id = R.id.day_4;
            View day4 = rootView.findViewById(id);
            if (day4 == null) {
                break missingId;
            }
            CalendarDayBinding binding_day4 = CalendarDayBinding.bind(day4);

            id = R.id.day_5;
            View day5 = rootView.findViewById(id);
            if (day5 == null) {
                break missingId;
            }
            CalendarDayBinding binding_day5 = CalendarDayBinding.bind(day5);

            id = R.id.day_6;
            View day6 = rootView.findViewById(id);
            if (day6 == null) {
                break missingId;
            }
            CalendarDayBinding binding_day6 = CalendarDayBinding.bind(day6);

            id = R.id.day_7;
            View day7 = rootView.findViewById(id);
            if (day7 == null) {
                break missingId;
            }
            CalendarDayBinding binding_day7 = CalendarDayBinding.bind(day7);

            // If the root itself is not a ConstraintLayout, this cast throws ClassCastException,
            // but only after all seven cells have bound successfully.
            return new CalendarWeekBinding((ConstraintLayout) rootView, binding_day1, binding_day2,
                    binding_day3, binding_day4, binding_day5, binding_day6, binding_day7);
        }
        // For example, if cells day_1 to day_3 bind and day_4 is absent, id still holds R.id.day_4
        // and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
