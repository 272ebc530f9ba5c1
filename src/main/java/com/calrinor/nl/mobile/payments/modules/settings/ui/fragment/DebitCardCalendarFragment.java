/*
 * Loads the days that are unavailable for booking from DebitCardService, then shows a calendar
 * child fragment built from this fragment's arguments plus that list. Loading starts in
 * onViewCreated. It can be repeated from the error dialog's retry, which calls loadContent again,
 * while a logout answer finishes the hosting activity.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.activityhooks.NoOpActivityCallback;
import org.koin.java.KoinJavaComponent;
import util.callback7.TaskCallback;
import util.contract.DebitCardService;
import util.debitcard.UnavailableBookingDaysResult;
import util.handler.FragmentTaskHandler;

/**
 * DebitCardCalendarFragment
 * <p/>
 * A placeholder java for the payment profile debit card calendar view.
 */
public class DebitCardCalendarFragment extends ContentStateFragment {

    /**
     * Constructs a new instance of the DebitCardCalendarFragment using
     * the given arguments.
     *
     * @param arguments the arguments for the new fragment
     */
    public static DebitCardCalendarFragment newInstance(Bundle arguments) {
        // The bundle is kept as the fragment's arguments; showCalendar later adds to it, so it
        // must not be null.
        DebitCardCalendarFragment fragment = new DebitCardCalendarFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The state view id is chosen in onCreate, before the layout exists.
        useStateView(R.id.calendar_content_state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

    private void showCalendar(UnavailableBookingDaysResult result) {
        // The list is written into this fragment's own arguments, and that same bundle becomes the
        // calendar fragment's arguments.
        getArguments().putParcelable("unavailable_days",
                result.unavailableBookingDaysList);
        CalendarFragment calendarFragment = CalendarFragment.newInstance(getArguments());
        // replace swaps out any calendar from an earlier load instead of stacking another one on
        // top.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.calendar_frame, calendarFragment)
                .commit();
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        DebitCardService debitCardService = KoinJavaComponent.get(DebitCardService.class);
        // The callback goes through a FragmentTaskHandler with this fragment; on success the
        // loading state ends first and then the calendar is built.
        debitCardService.getCardSettings(new FragmentTaskHandler(this, new TaskCallback<UnavailableBookingDaysResult>() {
            @Override
            public void onResult(UnavailableBookingDaysResult result) {
                showContent();
                showCalendar(result);
            }

            @Override
            public void onError(ServerDataException exception) {
                //display error fragment on top of the calendar fragment
                ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(new ErrorData(getActivity(), exception), new NoOpActivityCallback() {

                    // Retry repeats the whole load, including a fresh service call.
                    @Override
                    public void onRetry() {
                        // retry scenario
                        DebitCardCalendarFragment.this.loadContent();
                    }

                    // The error code is ignored; any logout finishes the activity.
                    @Override
                    public void onLogout(int errorCode) {
                        // finish the flow
                        getActivity().finish();
                    }
                });
                // The dialog is added through the parent fragment manager, and
                // commitAllowingStateLoss lets the commit go ahead even after state has been
                // saved, at the cost of possibly losing the dialog on restore.
                getFragmentManager().beginTransaction().add(dialogFragment, "error_dialog_fragment_tag").commitAllowingStateLoss();
            }
        }));
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain both the content state view and the calendar frame used above.
        return R.layout.payment_profile_debit_card_calendar;
    }
}
