/*
 * Inflates or binds the calendar screen layout and exposes its buttons, labels, dividers and two
 * ViewPager2 pagers as final fields. Both inflate overloads end in bind, which looks the views up
 * by id in a fixed order and stops at the first one that is absent. bind does not look
 * contentState up by id; it is the root view itself, so contentState and getRoot() refer to the
 * same object.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a calendar fragment.
 */
public final class CalendarFragmentBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        // Gives ViewProvider callers the same root that getRoot returns, typed as a plain View.
        return getRoot();
    }

    @NonNull
    private final EmeraldContentStateLayout root;

    @NonNull
    public final ImageButton arrowLeft;

    @NonNull
    public final ImageButton arrowRight;

    @NonNull
    public final View barrier;

    /**
     * Same instance as root. bind fills it by casting rootView, not by searching for a child.
     */
    @NonNull
    public final EmeraldContentStateLayout contentState;

    @NonNull
    public final TextView day1;

    @NonNull
    public final TextView day2;

    @NonNull
    public final TextView day3;

    @NonNull
    public final TextView day4;

    @NonNull
    public final TextView day5;

    @NonNull
    public final TextView day6;

    @NonNull
    public final TextView day7;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final ImageView dragHandle;

    @NonNull
    public final TextView month;

    @NonNull
    public final TextView title;

    @NonNull
    public final ViewPager2 viewPagerTimeSlot;

    @NonNull
    public final ViewPager2 viewPagerWeek;

    /**
     * Stores the references exactly as given, with no checks. bind is the only caller, and it
     * supplies only non-null views it has already found.
     */
    private CalendarFragmentBinding(@NonNull EmeraldContentStateLayout rootView,
            @NonNull ImageButton arrowLeft, @NonNull ImageButton arrowRight,
            @NonNull View barrier, @NonNull EmeraldContentStateLayout contentState,
            @NonNull TextView day1, @NonNull TextView day2, @NonNull TextView day3,
            @NonNull TextView day4, @NonNull TextView day5, @NonNull TextView day6,
            @NonNull TextView day7, @NonNull View divider, @NonNull View divider2,
            @NonNull ImageView dragHandle, @NonNull TextView month, @NonNull TextView title,
            @NonNull ViewPager2 viewPagerTimeSlot, @NonNull ViewPager2 viewPagerWeek) {
        this.root = rootView;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.barrier = barrier;
        this.contentState = contentState;
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
        this.day7 = day7;
        this.divider = divider;
        this.divider2 = divider2;
        this.dragHandle = dragHandle;
        this.month = month;
        this.title = title;
        this.viewPagerTimeSlot = viewPagerTimeSlot;
        this.viewPagerWeek = viewPagerWeek;
    }

    @NonNull
    public EmeraldContentStateLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing no parent and false. The returned root is not attached to any
        // hierarchy, so the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards. This lets the parent supply
        // LayoutParams while inflate still returns the layout root, which bind needs. Inflating
        // with attach true would return the parent instead, and bind would then search the wrong
        // tree.
        View root = inflater.inflate(R.layout.appointments_create_appointment_calendar_fragment, parent, false);
        // Passing true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. A break leaves the block with that id still set,
        // and the code after the block uses it for the error message.
        int id;
        missingId: {
            id = R.id.arrow_left;
            ImageButton arrowLeft = (ImageButton) rootView.findViewById(id);
            if (arrowLeft == null) {
                break missingId;
            }

            id = R.id.arrow_right;
            ImageButton arrowRight = (ImageButton) rootView.findViewById(id);
            if (arrowRight == null) {
                break missingId;
            }

            id = R.id.barrier;
            View barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            // This cast comes before the day lookups. A root of the wrong type therefore throws
            // ClassCastException at this point, before any later missing view can be reported.
            EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

            id = R.id.day_1;
            TextView day1 = (TextView) rootView.findViewById(id);
            if (day1 == null) {
                break missingId;
            }

            id = R.id.day_2;
            TextView day2 = (TextView) rootView.findViewById(id);
            if (day2 == null) {
                break missingId;
            }

            id = R.id.day_3;
            TextView day3 = (TextView) rootView.findViewById(id);
            if (day3 == null) {
                break missingId;
            }

            id = R.id.day_4;
            TextView day4 = (TextView) rootView.findViewById(id);
            if (day4 == null) {
                break missingId;
            }

            id = R.id.day_5;
            TextView day5 = (TextView) rootView.findViewById(id);
            if (day5 == null) {
                break missingId;
            }

            id = R.id.day_6;
            TextView day6 = (TextView) rootView.findViewById(id);
            if (day6 == null) {
                break missingId;
            }

            id = R.id.day_7;
            TextView day7 = (TextView) rootView.findViewById(id);
            if (day7 == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.drag_handle;
            ImageView dragHandle = (ImageView) rootView.findViewById(id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.month;
            TextView month = (TextView) rootView.findViewById(id);
            if (month == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_pager_time_slot;
            ViewPager2 viewPagerTimeSlot = (ViewPager2) rootView.findViewById(id);
            if (viewPagerTimeSlot == null) {
                break missingId;
            }

            id = R.id.view_pager_week;
            ViewPager2 viewPagerWeek = (ViewPager2) rootView.findViewById(id);
            if (viewPagerWeek == null) {
                break missingId;
            }

            // The root is cast again here. This second cast gives the same object that is already
            // held as contentState.
            return new CalendarFragmentBinding((EmeraldContentStateLayout) rootView, arrowLeft, arrowRight,
                    barrier, contentState, day1, day2, day3, day4, day5, day6, day7, divider, divider2, dragHandle,
                    month, title, viewPagerTimeSlot, viewPagerWeek);
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, if every view except divider2 is present, id still holds R.id.divider2 when the
        // block is left, and the NullPointerException names divider2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
