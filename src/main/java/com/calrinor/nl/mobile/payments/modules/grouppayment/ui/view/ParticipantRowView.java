package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.domain.banking.money.Amount;
import com.calrinor.nl.mobile.payments.core.domain.banking.money.Currency;
import com.calrinor.nl.mobile.payments.modules.grouppayment.domain.model.Participant;
import com.eldevex.icelibs.util.KeyboardUtils;
import util.parcel.ThemeUtils;

/**
 * Child views are looked up in onFinishInflate, so methods that use them only work after
 * inflation.
 */
public class ParticipantRowView extends LinearLayout implements TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /** Interface to trigger actions when user interacts with the this {@link ParticipantRowView} component */
    public interface ParticipantRowListener {
        void onDeleteRequested(View participant);

        void onLockChanged(boolean checked);

        void onAmountEdited();
    }

    /**
     * Value captured in beforeTextChanged, so afterTextChanged can tell whether the amount really
     * changed.
     */
    private long previousAmount;

    private View deleteButton;

    private CheckBox lockCheckBox;

    private TextView meAccountView;

    private EditText nameField;

    private GroupPaymentAmountEditText amountField;

    private ParticipantRowListener listener;

    /**
     * A default participant, which setParticipant replaces when state is restored.
     */
    private Participant participant = new Participant();

    public ParticipantRowView(Context context) {
        this(context, null);
    }

    public ParticipantRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticipantRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setParticipant(Participant participant) {
        this.participant = participant;
        setName(participant.getName());
        // Passing false keeps the restored amount from locking the row or reporting an edit.
        setAmount(participant.getAmount(), false);
    }

    /**
     * Set amount value for this participant.
     *
     * @param amount
     *         amount to set
     * @param updateOnlyComponent
     * 		true to keep the text watcher attached while setting the amount, false to set it without notifying the text watcher
     */
    public void setAmount(Amount amount, boolean updateOnlyComponent) {
    	// With the watcher detached, afterTextChanged does not run, so a value set in code neither
    	// locks the row nor calls onAmountEdited.
    	if(!updateOnlyComponent) amountField.removeTextChangedListener(this);
        amountField.setAmount(amount);
        if(!updateOnlyComponent) amountField.addTextChangedListener(this);
        // Set here because afterTextChanged may not have run and updated it.
        participant.setAmount(amount);
    }

    /**
     * Determines if this {@link ParticipantRowView} has the users account bounded
     *
     * @return true if {@link ParticipantRowView} has the users account bounded
     */
    public boolean isMe() {
        return participant.isMe();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // getAmount() never returns null. Empty or unparsable text counts as 0.
        long currentAmount = getAmount().getValue();

        // Only a real change made while the field has focus counts as a user edit. Other changes
        // just update the participant.
        if(listener != null && amountField.hasFocus() && currentAmount != previousAmount){
            // This fires onCheckedChanged, so the listener also gets onLockChanged(false) if the
            // row was unlocked.
            lockCheckBox.setChecked(true);
            listener.onAmountEdited();
            previousAmount = 0L;
        }

        // Keeps the participant amount in sync after every text change, including ones that do not
        // lock the row.
        participant.setAmount(getAmount());
    }

    /**
     * Determines if this view is locked
     *
     * @return true if this view is locked
     */
    public boolean isLocked() {
        return lockCheckBox.isChecked();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousAmount = getAmount().getValue();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Get the amount that is set for this participant
     *
     * @return {@link Amount} from this participant
     */
    public Amount getAmount() {
        // When the field is empty or invalid, this returns a zero amount instead of null.
        return amountField.getInputAmount() != null ? new Amount(amountField.getInputAmount().getValue(),
                Currency.DEFAULT) : new Amount(0L, Currency.DEFAULT);
    }

    /**
     * Focus on the {@link #nameField} {@link View} and show keyboard
     */
    public void getFocusOnName() {
        nameField.requestFocus();
        KeyboardUtils.showKeyboard(nameField);
    }

    public String getName() {
        return nameField.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // The listener receives the inverse of the checkbox state. Checking the box reports
            // false.
            listener.onLockChanged(!isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gp_input_participant_delete:
                if (listener != null) {
                    listener.onDeleteRequested(ParticipantRowView.this);
                }
                break;

            case R.id.gp_input_participant_lock_container:
                // toggle() fires onCheckedChanged, so tapping the container notifies the listener
                // like tapping the box.
                lockCheckBox.toggle();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View lockCheckboxWrapper = findViewById(R.id.gp_input_participant_lock_container);
        deleteButton = findViewById(R.id.gp_input_participant_delete);
        lockCheckBox = (CheckBox) findViewById(R.id.gp_input_participant_lock);
        meAccountView = (TextView) findViewById(R.id.gp_input_participant_me_account);

        nameField = (EditText) findViewById(R.id.gp_input_participant_name);
        amountField = (GroupPaymentAmountEditText) findViewById(R.id.gp_input_participant_amount);

        lockCheckboxWrapper.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        amountField.addTextChangedListener(this);
        lockCheckBox.setOnCheckedChangeListener(this);

        // Rows start as another participant: the delete button is visible and the name uses the
        // normal colour.
        setIsMe(false);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below. Any other Parcelable
        // throws ClassCastException.
        ParticipantState savedState = (ParticipantState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Replaces the participant object, then shows its name and amount without locking the row.
        setParticipant(savedState.participant);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ParticipantState savedState = new ParticipantState(superState);
        savedState.participant = participant;
        return savedState;
    }

    /**
     * Sets a {@link ParticipantRowListener} to listen this {@link ParticipantRowView} interaction events
     *
     * @param listener
     *         {@link ParticipantRowListener}
     */
    public void setParticipantListener(ParticipantRowListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the child views of this row ids derived from the given index, so that rows do not share view ids
     *
     * @param index
     *         index of this row, used to derive the child view ids
     */
    public void setUniqueIndex(int index) {
        // Android saves child view state by id, so rows sharing ids would restore each other's
        // text. Row 2, for example, gets ids 201 to 204.
        nameField.setId(index * 100 + 1);
        meAccountView.setId(index * 100 + 2);
        amountField.setId(index * 100 + 3);
        lockCheckBox.setId(index * 100 + 4);
    }

    public static class ParticipantState extends BaseSavedState {

        Participant participant;

        private ParticipantState(Parcel in) {
            super(in);
            // Must read in the same order that writeToParcel writes.
            this.participant = in.readParcelable(Participant.class.getClassLoader());
        }

        ParticipantState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(this.participant, flags);
        }

        @Override
        public String toString() {
            String str = "ParticipantRowView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " participant=" + this.participant;
            return str + "}";
        }

        public static final Creator<ParticipantState> CREATOR = new Creator<ParticipantState>() {
            @Override
            public ParticipantState createFromParcel(Parcel in) {
                return new ParticipantState(in);
            }

            @Override
            public ParticipantState[] newArray(int size) {
                return new ParticipantState[size];
            }
        };
    }

    /**
     * Setup method to change the contact name textview
     *
     * @param name
     *         contact name like "Jane Doe"
     */
    public void setName(String name) {
        nameField.setText(name);
    }

    /**
     * Setup method to change the users account number
     *
     * @param accountNumber
     *         account number related to this user like "01234567890"
     */
    public void setAccountNumber(String accountNumber) {
        meAccountView.setText(accountNumber);
        meAccountView.setVisibility(View.VISIBLE);
    }

    /**
     * Setup method to mark this row as the current user, which hides the delete button and changes the name color
     *
     * @param isMe
     *         true if the contact is the current user false otherwise
     */
    public void setIsMe(boolean isMe) {
        // The flag is written to the current participant object. setParticipant later replaces
        // that object.
        participant.setMe(isMe);
        if (isMe) {
            // INVISIBLE keeps the button's space, so the row layout does not shift.
            deleteButton.setVisibility(INVISIBLE);
            nameField.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.abnMainTextColor));
        } else {
            deleteButton.setVisibility(VISIBLE);
            nameField.setTextColor(ContextCompat.getColor(getContext(), R.color.core_text_normal));
        }
    }

    /**
     * Setup method to change the view lock value
     *
     * @param isLocked
     *         value that will trigger the {@link #lockCheckBox} checked value
     */
    public void setLocked(boolean isLocked) {
        // The listener is detached so that setting the lock in code does not call onLockChanged.
        lockCheckBox.setOnCheckedChangeListener(null);
        lockCheckBox.setChecked(isLocked);
        lockCheckBox.setOnCheckedChangeListener(this);
    }
}
