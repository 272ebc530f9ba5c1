/*
 * Shows the user's active contracts, minus savings contracts, as a single-select list below a
 * fixed header row. Picking a contract opens the standing-order input activity with the picked
 * contract, the contract and saving target taken from the arguments, and the finish intent.
 * createArguments builds the argument bundle, onCreate reads two of its values, and the finish
 * intent is read again from the arguments each time it is needed. The header's primary button
 * records an analytics action and asks the user to confirm quitting. A YES answer, and every call
 * to isActive, starts the finish intent with the cancelled result code attached.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetStandingOrderInputActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.ContractSelectionFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.inject.ViewId;

/**
 * Fragment for selecting the account of a saving target standing order.
 */
public class SavingTargetStandingOrderSelectAccountFragment extends ContractSelectionFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback {
  /**
   * Put under "extra_result" in the finish intent whenever the flow is cancelled, whether from the
   * quit dialog or from isActive.
   */
  private static final int RESULT_CODE_SAVING_TARGET_CANCELLED = 104;
  /* Arguments */
  private Contract contract;
  /**
   * Filled in onCreate from "saving_target_key" and passed unchanged to the input activity
   * together with contract.
   */
  private MutationAmountInfo savingTarget;
  /**
   * Injected by view id; its primary button is wired to onClick in onViewCreated.
   */
  @ViewId(R.id.saving_target_header_bar)
  private HeaderBarDetailed headerBar;

  public static SavingTargetStandingOrderSelectAccountFragment newInstance(Bundle arguments) {
    SavingTargetStandingOrderSelectAccountFragment fragment = new SavingTargetStandingOrderSelectAccountFragment();
    fragment.setArguments(arguments);
    return fragment;
  }


  /**
   * Reuses the given bundle when there is one, so extra keys a caller already put in it stay. The
   * keys written here must match the keys read in onCreate, onItemClick, onButtonClicked and
   * isActive.
   */
  public static Bundle createArguments(Bundle arguments, Contract contracts, MutationAmountInfo savingTarget, Intent finishIntent) {
    if (arguments == null) {
      arguments = new Bundle();
    }
    arguments.putParcelable("finish_intent", finishIntent);
    arguments.putParcelable("contract_key", contracts);
    arguments.putParcelable("saving_target_key", savingTarget);
    return arguments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contract = (Contract) getArguments().getParcelable("contract_key");
    savingTarget = (MutationAmountInfo) getArguments().getParcelable("saving_target_key");

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    headerBar.setPrimaryActionButtonListener(this);
  }


  @Override
  public void onCancelled(int requestCode) {

  }

  @Override
  protected List<Contract> getContracts() {
    // The list is walked backwards so that removing index i leaves the unvisited lower indices in
    // place. For example, [A savings, B, C savings] removes index 2 and then index 0, which leaves
    // [B].
    ArrayList<Contract> contracts = contractPresenter.getActiveContracts();
    for (int i = contracts.size() - 1; i >= 0; i--) {
      if (contracts.get(i).isSavings()) {
        contracts.remove(i);
      }
    }
    return contracts;
  }

  @Override
  protected boolean isMultiSelect() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.saving_target_standing_order_select_account_fragment;
  }

  @Override
  protected void initViews() {
    View headerView = inflateView(R.layout.saving_target_standing_order_select_account_header, contractList, false);
    // The header is added as not selectable. That is why onItemClick has to subtract the header
    // count from list positions.
    contractList.addHeaderView(headerView, null, false);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // With the single header from initViews, list position 1 maps to adapter item 0.
    int adapterPosition = position - contractList.getHeaderViewsCount();
    final Contract item = adapter.getItem(adapterPosition);
    Intent intent = (Intent) getArguments().getParcelable("finish_intent");
    startActivity(SavingTargetStandingOrderInputActivity.getStartIntent(getActivity(), null, item, contract, savingTarget, intent));
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.header_bar_detailed_primary_button) {
      // Records the cancel analytics action before the confirmation is shown, so it is logged even
      // when the user then answers NO.
      onFiltersSet();
      MessageBoxBuilder builder = new MessageBoxBuilder()
              .setButtons(DialogButtonType.YES_NO)
              .setMessage(getString(R.string.register_dialog_verifyQuitText))
              .setCancelable(true)
              .setTitle(getString(R.string.payment_dialog_titleQuitWarning));
      // CODE_CANCEL routes the answer to onButtonClicked, which acts only on YES.
      builder.show(this, CODE_CANCEL, this);
    }

  }

  private static final int CODE_CANCEL = 1;
  @Override
  public void onButtonClicked(int requestCode, DialogButton button, Bundle arguments) {
    if (requestCode == CODE_CANCEL && DialogButton.YES.equals(button)) {
      Intent intent = getArguments().getParcelable("finish_intent");
      intent.putExtra("extra_result", RESULT_CODE_SAVING_TARGET_CANCELLED);
      startActivity(intent);
    }
  }
  @Override
  public boolean isActive() {
    // Returns true every time, after starting the finish intent with the cancelled result code.
    final Intent intent = getArguments().getParcelable("finish_intent");
    intent.putExtra("extra_result", RESULT_CODE_SAVING_TARGET_CANCELLED);
    startActivity(intent);
    return true;
  }
  /**
   * {@inheritDoc}
   */
  @Override
  protected void onResumed() {
    trackState(AnalyticsStateCase.SAVING_TARGET_SELECT_ACCOUNT_STANDING_ORDER);
  }

  private void onFiltersSet() {
    trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_CANCEL, analyticsParams());
  }

  /**
   * The only parameter is the page name, set to the same state key that onResumed tracks.
   */
  private HashMap<String, Object> analyticsParams() {
    HashMap<String, Object> extras = new HashMap<>();
    extras.put("page.name", AnalyticsStateCase.SAVING_TARGET_SELECT_ACCOUNT_STANDING_ORDER.getKey());
    return extras;
  }
}
