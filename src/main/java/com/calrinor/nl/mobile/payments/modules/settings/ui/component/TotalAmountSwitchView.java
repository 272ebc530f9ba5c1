package com.calrinor.nl.mobile.payments.modules.settings.ui.component;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.calrinor.nl.mobile.payments.R;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.contract.ContractLoadingListener;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;

/**
 * View holding the total amount switch.
 */
public class TotalAmountSwitchView extends LinearLayout implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Interface which must be implemented by parent to be notified when switch is changed.
     */
    public interface TotalAmountSwitchListener
    {
        /**
         * Notifies parent about switch value being changed explicitly by click from user.
         * Does not notify if the switch changes value due to program interaction.
         *
         * @param checked value of switch which has just been clicked
         */
        public void onSwitchChanged(boolean checked);
    }

    @ViewId(R.id.total_amount_switch)    private Switch totalAmountSwitch;

    private TotalAmountSwitchListener listener;

    /**
     * Creates new instance of this view with required parameters passed.
     * This constructor is intended for manual creation of the view.
     *
     * @param context required {@link android.content.Context} instance
     */
    public TotalAmountSwitchView(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Initializes the view.
     */
    private void initViews()
    {
        inflate(getContext(), R.layout.total_amount_switch_view, this);
        // Must run after inflate so the annotated ids exist in this view, and before the next
        // line, which dereferences the injected totalAmountSwitch field.
        ViewInjector.injectInto(this, this, TotalAmountSwitchView.class.getSuperclass());
        totalAmountSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Sets {@link com.calrinor.nl.mobile.payments.modules.settings.ui.component.TotalAmountSwitchView.TotalAmountSwitchListener}
     * which will be notified when the switch is changed.
     *
     * @param listener instance of {@link com.calrinor.nl.mobile.payments.modules.settings.ui.component.TotalAmountSwitchView.TotalAmountSwitchListener}
     */
    public void setTotalAmountSwitchListener(TotalAmountSwitchListener listener)
    {
        this.listener = listener;
    }

    /**
     * Checks if the switch is checked.
     *
     * @return true, if the switch is checked
     */
    public boolean isChecked()
    {
        return totalAmountSwitch.isChecked();
    }

    /**
     * Checks if the switch state has changed from default.
     *
     * Returns true when the switch state is opposite
     * from {@link util.contract.ContractLoadingListener#isShowTotalAmount()} value.
     * Returns false if the switch state is the same
     * as what is returned by {@link util.contract.ContractLoadingListener#isShowTotalAmount()}.
     *
     * @return true if the switch state is different than what {@link util.contract.ContractLoadingListener#isShowTotalAmount()} returns.
     */
    public boolean hasChangedFromDefault()
    {
        // The default is whatever isShowTotalAmount() returns. Example: isShowTotalAmount() true and the
        // switch off gives true; both true gives false.
        return KoinJavaComponent.get(ContractLoadingListener.class).isShowTotalAmount() != totalAmountSwitch.isChecked();
    }

    /**
     * Sets the checked state of the switch.
     *
     * @param checked value to be set
     */
    public void setChecked(boolean checked)
    {
        // This still fires onCheckedChanged, but the listener is not notified because the switch
        // is not pressed during a programmatic change.
        totalAmountSwitch.setChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // isPressed() separates a user tap from setChecked() calls, so only tapped changes reach
        // the listener. With no listener set, every change is dropped.
        if (listener != null && buttonView.isPressed())
        {
            listener.onSwitchChanged(isChecked);
        }
    }
}
