/*
 * Presents the payment summary: the transaction, order details, the paying account and a message
 * opt-in, and submits the payment through the presenter. onCreate passes each contract's logo key
 * to the presenter, and onViewCreated binds every view from the inherited flowModel. A tap on the
 * next button runs submitPayment, whose callback copies the merchant result into flowModel and
 * starts the next activity. Picking another account goes through a separate activity started with
 * request code 1; its result updates selectedContractIndex and rebinds the origin views. All
 * screen state lives in flowModel, which the base class saves and restores.
 */
package util.ideal2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealMerchantInfo;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSelectAccountActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealTransactionCompactView;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealNavigationPresenter;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.ServerDataException;

import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.analytics17.IdealTracker;
import util.idealbase.IdealFlowFragment;
import util.idealflow.IdealContractView;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.masking.ContractMasking;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;

/**
 * Shows the transaction, the payment origin (contracts[selectedContractIndex]) and an optional message opt-in,
 * and submits the payment. The origin can only be changed when there is more than one contract.
 */
public class SummaryFragment extends IdealFlowFragment implements View.OnClickListener {

  @ViewId(R.id.summary_transaction_view)
  private IdealTransactionCompactView transactionView;

  @ViewId(R.id.account_logo)
  private LogoView logoView;

  @ViewId(R.id.account_name)
  private TextView accountNameView;

  @ViewId(R.id.account_type)
  private TextView accountTypeView;

  @ViewId(R.id.account_number)
  private TextView accountNumberView;

  @ViewId(R.id.account_balance)
  private TextSwitcher balanceSwitcher;

  @ViewId(R.id.account_change_button)
  private View changeButton;

  @ViewId(R.id.payment_origin_selection)
  private View paymentOriginView;

  @ViewId(R.id.ideal_summary_details_divider)
  private View detailsDivider;

  @ViewId(R.id.ideal_summary_details_header)
  private TextView detailsHeaderView;

  @ViewId(R.id.ideal_summary_details_text)
  private TextView detailsTextView;

  @ViewId(R.id.ideal_summary_message_container)
  private View messageContainer;

  @ViewId(R.id.ideal_summary_message)
  private CheckBox messageCheckBox;

  @ViewId(R.id.button_next)
  private TextView nextButton;

  private IdealContractView presenter;

  public static SummaryFragment newInstance(Bundle args) {
    SummaryFragment fragment = new SummaryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created only when absent, so repeated onCreate calls on the same instance keep the existing
    // presenter.
    if(presenter == null) {
      presenter = new IdealNavigationPresenter(KoinJavaComponent.get(IdealTracker.class));
    }

    // When contracts is null, no logo keys are handed to the presenter at this point.
    if(flowModel.contracts != null) {

      for(Contract contract : flowModel.contracts) {
        LogoKey logoKey = ContractMasking.toProductKey(contract);
        presenter.setTransaction(logoKey);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    c_2.a(nextButton, this);
    // The opt-in row is shown and reacts to taps only when the presenter reports a logged-in user.
    // Otherwise it is hidden and cannot be toggled, so the checkbox keeps its initial state at
    // submit.
    if(presenter.isLoggedIn()) {
      c_2.a(messageContainer, this);

    } else {
      messageContainer.setVisibility(View.GONE);
    }

    transactionView.bind(flowModel.transaction);
    bindOrderDetails();
    bindPaymentOrigin();

    // With exactly one contract (size 1) the origin row is disabled and the change button hidden,
    // so openAccountSelection cannot be reached from it. With two or more contracts the row
    // becomes clickable.
    boolean multiplePaymentOrigins = flowModel.contracts.size() > 1;
    if(multiplePaymentOrigins) {
      paymentOriginView.setEnabled(true);
      changeButton.setVisibility(View.VISIBLE);
      c_2.a(paymentOriginView, this);
    } else {
      changeButton.setVisibility(View.GONE);
      paymentOriginView.setEnabled(false);
    }
  }

  /**
   * The whole details block is hidden when purchase id, date and description are all empty. For
   * example, purchaseId "123", timestamp 0 and description "Shoes" give two lines: the purchase-id
   * label with 123, then the description label with Shoes.
   */
  private void bindOrderDetails() {
    String purchaseId = flowModel.transaction.purchaseId;
    String date = null;
    // A timestamp of zero or less counts as no date, so no date line is produced.
    if (flowModel.transaction.timestamp > 0) {
      date = DateUtils2.formatDateTime(flowModel.transaction.timestamp);
    }
    String description = flowModel.transaction.description;

    if (TextUtils.isEmpty(purchaseId) && TextUtils.isEmpty(date) && TextUtils.isEmpty(description)) {
      detailsDivider.setVisibility(View.GONE);
      detailsHeaderView.setVisibility(View.GONE);
      detailsTextView.setVisibility(View.GONE);
    } else {
      String summaryLabel = getActivity().getString(R.string.ideal_label_order);
      detailsHeaderView.setText(summaryLabel + ":");
      StringBuilder messageBuilder = new StringBuilder();
      appendDetail(messageBuilder, R.string.ideal_label_transactionPurchaseId, purchaseId);
      appendDetail(messageBuilder, R.string.ideal_label_transactionDate, date);
      appendDetail(messageBuilder, R.string.ideal_label_transactionDescription, description);

      String timeoutMessage = messageBuilder.toString();
      detailsTextView.setText(timeoutMessage);
    }
  }

  /**
   * A null or empty value adds nothing. Every entry after the first is preceded by a newline, so
   * the text never starts or ends with a line break. The same builder is returned.
   */
  private StringBuilder appendDetail(StringBuilder messageBuilder, int fieldId, String value) {
    if (!TextUtils.isEmpty(value)) {
      if (messageBuilder.length() != 0) {
        messageBuilder.append("\n");
      }
      String field = getActivity().getString(fieldId);
      messageBuilder.append(field).append(": ").append(value);
    }
    return messageBuilder;
  }

  /**
   * Binds the contract at flowModel.selectedContractIndex, so it must be a valid index into contracts. This
   * runs again after another account is picked.
   */
  private void bindPaymentOrigin() {
    Contract contract = flowModel.contracts.get(flowModel.selectedContractIndex);
    int placeholder = ContractViewBinder.placeholderIconRes(contract);
    Resources resources = getResources();
    Drawable placeholderDrawable = resources.getDrawable(placeholder);
    LogoKey logoKey = ContractMasking.toProductKey(contract);
    logoView.loadLogoPlaceholder(placeholderDrawable, logoKey, false, flowModel.userProfile, presenter.getState());
    String contractName = ContractMasking.getDisplayName(contract);
    accountNameView.setText(contractName);
    accountTypeView.setText(contract.productName);
    String number = ContractMasking.getMaskedNumber(contract);
    accountNumberView.setText(number);

    CharSequence balanceText = AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount);
    // setCurrentText replaces the shown text without running the switcher's change animation.
    balanceSwitcher.setCurrentText(balanceText);
  }

  @Override
  protected void submitPayment() {
    // The base call switches to the loading state. The callback leaves it through showContent on
    // success, and through handleServerError on failure.
    super.submitPayment();
    TaskCallback<IdealMerchantInfo> callback = new TaskCallback<IdealMerchantInfo>() {
      @Override
      public void onResult(IdealMerchantInfo merchant) {
        showContent();
        // The token is replaced only when the merchant has a label; otherwise any earlier token in
        // flowModel is kept.
        if(merchant.label != null) {
          flowModel.token = presenter.formatMessage(merchant.label);
        }
        flowModel.retry = merchant.active;
        // flowModel is updated first so that the intent built from it carries the new token and
        // retry flag.
        startActivity(presenter.buildIntent(getActivity(), flowModel, merchant));
      }

      @Override
      public void onError(ServerDataException exception) {
        handleServerError(exception);
      }
    };
    FragmentTaskHandler<IdealMerchantInfo> task = new FragmentTaskHandler<IdealMerchantInfo>(this, callback);
    IdealTransactionRef trxRef = flowModel.transaction.transactionRef;
    // This is the same contract that bindPaymentOrigin currently shows.
    Contract contract = flowModel.contracts.get(flowModel.selectedContractIndex);
    // The opt-in is read at submit time. When the container is hidden, this is whatever state the
    // checkbox started with.
    boolean receiveMessages = messageCheckBox.isChecked();
    presenter.loadContract(trxRef, contract, receiveMessages, task);
  }

  @Override
  public void onClick(View view) {
    // The base class handles the header's cancel button. The branches below handle this screen's
    // views, and any other id does nothing here.
    super.onClick(view);
    int id = view.getId();
    if(id == R.id.payment_origin_selection) {
      openAccountSelection();
    } else if(id == R.id.button_next) {
      submitPayment();
    } else if(id == R.id.ideal_summary_message_container) {
      // Taps land on the container, so the checkbox is toggled by hand. Only switching it on calls
      // onMessageChecked; switching it off calls nothing.
      messageCheckBox.toggle();
      if (messageCheckBox.isChecked()) {
        onMessageChecked();
      }
    }
  }

  private void openAccountSelection() {
    prepareAccountSelection();
    Intent intent = IdealSelectAccountActivity.getStartIntent(getActivity(), IdealFlowFragment.createArguments(flowModel));
    // Request code 1 must match the check in onActivityResult for the chosen account to be
    // applied.
    startActivityForResult(intent, 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    boolean success = resultCode == Activity.RESULT_OK;
    // A cancelled result, or any other request code, leaves the current selection and views as
    // they are.
    if(success && requestCode == 1) {
      // The returned index becomes the new selectedContractIndex, and the origin views are rebound to that
      // contract.
      int position = SelectAccountFragment.getSelectedContractIndex(data);
      onAccountSelected(position);
    }
  }

  private void onAccountSelected(int position) {
    flowModel.selectedContractIndex = position;
    bindPaymentOrigin();
  }

  @Override
  public boolean isActive() {
    // Each call opens the cancel confirmation dialog and then reports true.
    showCancelDialog();
    return true;
  }

  @Override
  protected void onResumed() {
    // Runs on every resume that the base class reports, passing the current model, including any
    // account changed since the last run.
    presenter.openFlow(flowModel);
  }

  private void onMessageChecked() {
    presenter.onCancel();
  }

  private void prepareAccountSelection() {
    presenter.clearSession();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ideal_summary_fragment;
  }

}
