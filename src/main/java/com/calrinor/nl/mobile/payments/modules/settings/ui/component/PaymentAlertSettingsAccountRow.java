/*
 * Shows one account row built from a Contract: a logo, name, type label and number, plus an
 * indicator icon for whether alerts are on. A click anywhere on the row hands the current contract
 * to the listener.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.accounts2.ContractTextFormatter;
import util.inject.ViewId;

public class PaymentAlertSettingsAccountRow extends LinearLayout implements View.OnClickListener {

    @ViewId(R.id.account_logo)
    private LogoView logoView;
    @ViewId(R.id.account_name)
    private TextView nameText;
    @ViewId(R.id.account_type)
    private TextView typeText;
    @ViewId(R.id.account_number)
    private TextView numberText;
    @ViewId(R.id.payment_account_alert_indicator)
    private ImageView alertIndicator;

    private Contract contract;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onContractClicked(Contract contract);
    }


    public PaymentAlertSettingsAccountRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        ViewInjector.injectInto(this, this, PaymentAlertSettingsAccountRow.class.getSuperclass());
        c_2.a(this, this);
        // The row keeps no saved view state; its contents are filled only through setContract and
        // setAlertActive.
        setSaveEnabled(false);
    }

    /**
     * Must be called before the row is shown or clicked; until then contract is null, and onClick
     * would pass null to the listener.
     */
    public void setContract(Contract contract) {
        this.contract = contract;
        updateViews();
    }

    private void updateViews() {
        // Every text and the logo come from one ContractTextFormatter built for this update.
        ContractTextFormatter formatter = new ContractTextFormatter();
        logoView.loadLogoPlaceholder(androidx.core.content.ContextCompat.getDrawable(getContext(), formatter.getIconResId(contract)), formatter.getContractType(contract));
        numberText.setText(formatter.getSubtitle(contract));
        nameText.setText(formatter.getDisplayName(getResources(), contract));
        typeText.setText(formatter.getContractLabel(getResources(), contract));
    }

    /**
     * Active shows the green notification icon, inactive the grey disabled one.
     */
    public void setAlertActive(boolean isActive) {
        alertIndicator.setImageResource(isActive ? com.calrinor.nl.mobile.payments.R.drawable.core_icon_notificationgreen
                : com.calrinor.nl.mobile.payments.R.drawable.core_icon_notificationgreydisabled);
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onContractClicked(contract);
    }


    private int getLayoutResId() {
        return R.layout.payment_account_setting_row;
    }
}
