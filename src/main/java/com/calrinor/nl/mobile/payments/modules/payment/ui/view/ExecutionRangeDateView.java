/*
 * Binds a payment draft's dates into one of two layouts: a single execution date, or a start and
 * end date range for recurring drafts, with a hint shown when no end date exists. The text comes
 * from a StandingOrderDatePresenter created in initView, and clicks on the three date fields are
 * forwarded to an ExecutionDateClickListener, if one is set.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.StandingOrderDatePresenter;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.inject.ViewId;

/**
 * Shows either the execution date or the start and end date range of a payment draft,
 * depending on the draft.
 */
public class ExecutionRangeDateView extends LinearLayout implements View.OnClickListener {

    /**
     * These fields have no assignment in this class; initView inflates the layout and then calls
     * ViewInjector, and they are used only after that call.
     */
    @ViewId(R.id.execution_wrapper)
    private LinearLayout executionWrapper;

    @ViewId(R.id.range_wrapper)
    private LinearLayout rangeWrapper;

    @ViewId(R.id.start_date_value)
    private TextView startDateValue;

    @ViewId(R.id.end_date_value)
    private TextView endDateValue;

    @ViewId(R.id.target_end_date_hint)
    private TextView targetEndDateHint;

    @ViewId(R.id.execution_value)
    private TextView executionValue;

    @ViewId(R.id.start_date_wrapper)
    private LinearLayout startDateWrapper;

    @ViewId(R.id.end_date_wrapper)
    private LinearLayout endDateWrapper;

    private StandingOrderDatePresenter presenter;

    private ExecutionDateClickListener dateClickListener;

    public ExecutionRangeDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // The order matters: the presenter is created, the layout inflated into this view, fields
        // injected, and only then are click listeners registered on the wrappers.
        setOrientation(VERTICAL);
        presenter = new StandingOrderDatePresenter(context);

        // attachToRoot true adds the layout's children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.execution_range_date_view, this, true);
        ViewInjector.injectInto(this, this, ExecutionRangeDateView.class.getSuperclass());

        // listen to clicks on the selectable fields
        c_2.a(executionWrapper,this);
        c_2.a(startDateWrapper,this);
        c_2.a(endDateWrapper,this);

    }

    public void setExecutionDateClickListener(ExecutionDateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    /**
     * Shows only the execution block and fills it with the start date text.
     */
    private void setExecutionData(PaymentDraft draft) {
        executionWrapper.setVisibility(View.VISIBLE);
        rangeWrapper.setVisibility(View.GONE);
        executionValue.setText(presenter.getStartDateText(draft));
    }

    private void setRangeData(PaymentDraft draft) {
        executionWrapper.setVisibility(View.GONE);
        rangeWrapper.setVisibility(View.VISIBLE);

        startDateValue.setText(presenter.getStartDateText(draft));

        // With an end date the value is shown; without one a target end date hint takes its place.
        if(presenter.hasEndDate(draft)) {
            targetEndDateHint.setVisibility(View.GONE);
            endDateValue.setVisibility(View.VISIBLE);
            endDateValue.setText(presenter.getEndDateText(draft));
        }
        else {
            targetEndDateHint.setVisibility(View.VISIBLE);
            endDateValue.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the layout by presenter.isRecurring; call again after the draft changes, since nothing
     * here watches it.
     */
    public void bindDateInfo(PaymentDraft draft) {
        if(presenter.isRecurring(draft)) {
            setRangeData(draft);
        }
        else {
            setExecutionData(draft);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setExecutionDateClickListener has given a listener.
        if(dateClickListener == null)
            return;

        // Dispatches by view id, so the wrappers must keep these ids from the layout.
        switch(view.getId()) {
            case R.id.execution_wrapper:
                // A click on the single execution field reports onFiltersSet.
                dateClickListener.onFiltersSet();
                break;
            case R.id.start_date_wrapper:
                dateClickListener.onStartDateClicked();
                break;
            case R.id.end_date_wrapper:
                dateClickListener.onEndDateClicked();
                break;
            default:
                break;
        }
    }

    /**
     * The callback actions on main selectable elements
     */
    public interface ExecutionDateClickListener {

        /**
         * Called when the execution date field is clicked.
         */
        void onFiltersSet();

        /**
         * Called when the start date field is clicked.
         */
        void onStartDateClicked();

        /**
         * Called when the end date field is clicked.
         */
        void onEndDateClicked();
    }
}
