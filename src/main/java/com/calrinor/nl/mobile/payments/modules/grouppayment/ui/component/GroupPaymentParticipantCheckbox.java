package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.grouppayment.domain.model.Participant;
import util.parcel.ParcelUtils;

/**
 * A ImageView that can be used as a clickable checkbox.
 */
public class GroupPaymentParticipantCheckbox extends ImageView implements View.OnClickListener {

    /** Determines if this component is checked or not */
    private boolean checked;

    /** Listener to notify about the toggles */
    private ParticipantCheckboxListener listener;

    /** the participant for this checkbox */
    private Participant participant;

    public GroupPaymentParticipantCheckbox(Context context) {
        this(context, null);
    }

    public GroupPaymentParticipantCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every click on the view toggles it, so no separate listener is needed to make it act as
        // a checkbox.
        setOnClickListener(this);
    }

    /**
     * Updates the image and flag first, then notifies, so the listener reads the new value from
     * isChecked().
     */
    private void toggle(){
        if(checked){
            showUnchecked();
        }else{
            showChecked();
        }

        // The listener is optional. With no listener bound, a click only changes the image and the
        // flag.
        if(listener != null){
            listener.onToggled(this);
        }
    }

    /**
     * Setup method to change this checkbox listener and the bounded participant
     *
     * @param listener
     *         listener instance or null
     * @param participant
     *         participant instance
     */
    public void bind(ParticipantCheckboxListener listener, Participant participant) {
        this.listener = listener;
        this.participant = participant;
    }

    /**
     * Determines if this component is checked or not.
     *
     * @return true if this component is checked, false otherwise
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Change this component to readonly checked mode
     */
    public void showChecked() {
        // Unlike a click, this never notifies the listener, so it suits setting the state in code.
        setImageResource(R.drawable.tools_icon_switch_on);
        checked = true;
    }

    /**
     * Change this component to readonly unchecked mode
     */
    public void showUnchecked() {
        setImageResource(R.drawable.tools_icon_switch_off);
        checked = false;
    }

    /**
     * Exposes the participant that is bounded to this checkbox
     *
     * @return participant instance
     */
    public Participant getParticipant() {
        return participant;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not written by onSaveInstanceState below go straight to the superclass.
        if (!(state instanceof CheckedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        CheckedState ss = (CheckedState) state;
        // The superclass must get its own wrapped state, not this wrapper.
        super.onRestoreInstanceState(ss.getSuperState());
        // toggle() flips the flag back to the saved value and redraws the image
        checked = !ss.checked;
        // Because this goes through toggle(), a bound listener is also notified during restore.
        toggle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CheckedState ss = new CheckedState(superState);
        ss.checked = checked;
        return ss;
    }

    /**
     * Stores the checked flag after the superclass state. Reading and writing must keep that
     * order.
     */
    static class CheckedState extends BaseSavedState {
        boolean checked;

        CheckedState(Parcelable superState) {
            super(superState);
        }

        private CheckedState(Parcel in) {
            super(in);
            this.checked = ParcelUtils.readBoolean(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            ParcelUtils.writeBoolean(out, this.checked);
        }

        public static final Creator<CheckedState> CREATOR = new Creator<CheckedState>() {
            public CheckedState createFromParcel(Parcel in) {
                return new CheckedState(in);
            }

            public CheckedState[] newArray(int size) {
                return new CheckedState[size];
            }
        };
    }
}
