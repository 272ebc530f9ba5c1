/*
 * Shows one clickable row that offers either to approve or to revoke credit cards, chosen by a
 * contract list's pending flag. updateState sets the label, the revoke text visibility and the
 * remembered mode; a click on the layout then goes to the listener method for that mode.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardContractList;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;

public class ManageCreditCardsView extends LinearLayout implements View.OnClickListener {

    @ViewId(R.id.manage_credit_cards_revoke_text)
    private TextView revokeText;
    @ViewId(R.id.manage_credit_card_text_label)
    private TextView labelText;
    @ViewId(R.id.manage_credit_cards_layout)
    private View layout;

    private Listener listener;

    private enum ManageState {APPROVE, REVOKE}

    /**
     * Null until updateState is first called.
     */
    private ManageState manageState;

    public interface Listener {
        void onApproveClicked();

        void onRevokeClicked();
    }

    public ManageCreditCardsView(Context context) {
        super(context);
        initView();
    }

    public void setManageCreditCardsListener(Listener listener){
        this.listener = listener;
    }

    private void initView(){
        inflate(getContext(), R.layout.manage_credit_cards_view, this);
        ViewInjector.injectInto(this, this, ManageCreditCardsView.class.getSuperclass());
        c_2.a(layout, this);
    }

    /**
     * pending true gives REVOKE with the remove label and the revoke text shown; false gives
     * APPROVE with the revoke text hidden and the approve label.
     */
    public void updateState(CreditCardContractList creditCardContractList){
        if(creditCardContractList.pending){
            manageState = ManageState.REVOKE;
            labelText.setText(R.string.creditcard_label_removeCreditcards);
            revokeText.setVisibility(View.VISIBLE);
        }else{
            manageState = ManageState.APPROVE;
            revokeText.setVisibility(View.GONE);
            labelText.setText(R.string.creditcard_label_approveCreditcards);
        }
    }

    @Override
    public void onClick(View view) {
        // updateState must have run before any click: switching on a null manageState throws
        // NullPointerException.
        switch (manageState){
            case APPROVE:
                if (listener != null)
                    listener.onApproveClicked();
                break;
            case REVOKE:
                if (listener != null)
                    listener.onRevokeClicked();
                break;
        }
    }
}
