/*
 * Base for the payment flow screens. It holds the shared flow model, restores it from saved state
 * or from the fragment arguments, and saves it again, so subclasses can use flowModel from
 * onCreate on. It also provides the cancel confirmation behind the header's primary button, the
 * loading/content switch around submitting, and the mapping of server errors and interaction
 * timeouts to error screens. The host activity must implement InteractionTimeoutHost; the fragment
 * registers as its timer listener on attach and clears it on detach.
 */
package util.idealbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealErrorType;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealFlowModelIntentBuilderImpl;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealFlowPresenter;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.analytics17.IdealTracker;
import util.idealflow.IdealFlowNavigator;
import util.inject.ViewId;
import util.interaction.InteractionTimeoutHost;
import org.koin.java.KoinJavaComponent;
import util.timer.TimerListener;

public abstract class IdealFlowFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback, TimerListener {

  /**
   * The same key is used for the fragment arguments and for saved state, so either source yields
   * the model.
   */
  private static final String KEY_IDEAL_DATA = "IDEAL_DATA_KEY";

  @ViewId(R.id.ideal_header_bar)
  protected FlowHeaderBarView headerBar;

  private IdealFlowNavigator flowPresenter;
  protected IdealFlowModel flowModel;


  public static Bundle createArguments(IdealFlowModel flowModel) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_IDEAL_DATA, flowModel);
    return bundle;
  }

  @Override
  protected int getThemeResId() {
    return R.style.AbnTheme;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if(flowPresenter == null) {
      flowPresenter = new IdealFlowPresenter(KoinJavaComponent.get(IdealTracker.class));
    }

    // Saved state takes priority over the arguments. Changes made during the flow, such as a new
    // selectedContractIndex, therefore survive recreation instead of being reset to the initial
    // arguments.
    if(savedInstanceState != null) {
      flowModel = savedInstanceState.getParcelable(KEY_IDEAL_DATA);
    }

    if(flowModel == null && getArguments() != null) {
      flowModel = getArguments().getParcelable(KEY_IDEAL_DATA);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(KEY_IDEAL_DATA, flowModel);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Layouts without a header bar are allowed; in that case no cancel button is wired.
    if(headerBar != null) {
      headerBar.setPrimaryActionButtonListener(this);
    }
  }

  @Override
  public void onClick(View v) {
   if(v.getId() == R.id.header_bar_detailed_primary_button) {
     showCancelDialog();
   }
  }

  protected void showCancelDialog() {
    MessageBoxBuilder builder = new MessageBoxBuilder();
    // The request code passed to show, 139, is the one onButtonClicked checks to recognise this
    // dialog's answer.
    builder.setButtons(DialogButtonType.YES_NO)
        .setMessage(getActivity().getString(R.string.ideal_dialog_confirmCancellationText))
        .setCancelable(true)
        .setTitle(getActivity().getString(R.string.core_dialog_titleWarning))
        .show(this, 139, this);
  }

  @Override
  public void onCancelled(int requestCode) {

  }

  protected void onFiltersSet() {
    flowPresenter.openFlow(flowModel);
  }

  /**
   * Shows the loading state while the payment is submitted; subclasses send the request.
   */
  protected void submitPayment() {
    showPlaceholder();
  }

  protected void onPaymentSuccess() {
    showContent();
  }

  protected void startFlowActivity() {
    IdealFlowModelIntentBuilderImpl intentBuilder = new IdealFlowModelIntentBuilderImpl();
    Intent intent = intentBuilder.buildStartIntent(getActivity(), flowModel);
    startActivity(intent);
  }

  protected void handleServerError(ServerDataException exception) {
    int status = exception.code;
    // Statuses 1, 2 and 10 each return early: generic error data, the timeout screen, or a
    // merchant error with the no-contracts reference. Any other status falls through to the server
    // error below. For example, status 5 with server code 566 gives ISSUER, and code 500 gives
    // MERCHANT.
    switch (status) {
      case 1: {
        ErrorData errorData = new ErrorData(getActivity(), exception);
        showError(errorData);
      } return;

      case 2: {
        showTimeoutError();
      } return;
      case 10: {
        hideLoading();
        flowModel.errorType = IdealErrorType.MERCHANT;
        flowModel.reference = getActivity().getString(R.string.ideal_label_errorNoContracts);
        AbnServerError error = exception.serverError;
        showError(error);
      } return;
    }

    AbnServerError serverError = exception.serverError;
    // Without a server error there is no code to classify, so the exception is shown as generic
    // error data.
    if (serverError == null) {
      ErrorData errorData = new ErrorData(getActivity(), exception);
      showError(errorData);
    } else {
      hideLoading();

      // Codes 561 and 566 are treated as issuer errors, all others as merchant errors
      int errorCode = serverError.code;
      if (errorCode == 561 || errorCode == 566) {
        flowModel.errorType = IdealErrorType.ISSUER;
        showError(serverError);
      } else {
        flowModel.errorType = IdealErrorType.MERCHANT;
        showError(serverError);
      }
    }
  }

  protected void showError(AbnServerError error) {
    showErrorScreenWithCode(error, SdmScreenCode.IDEAL);
  }

  protected void showErrorScreenWithCode(AbnServerError error, SdmScreenCode code) {
    Intent intent = flowPresenter.buildScreenIntent(getActivity(), flowModel, error, code);
    startActivity(intent);
  }

  @Override
  public void onButtonClicked(int p_requestCode, DialogButton p_button, Bundle p_data) {
    // Only YES on the cancel dialog acts; NO or any other request code is ignored. The presenter
    // is dismissed and then reopened with the current model before the flow activity is started
    // from that model.
    if(p_requestCode == 139 && p_button == DialogButton.YES) {
      flowPresenter.dismiss();
      onFiltersSet();
      startFlowActivity();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An unsuitable host fails immediately at attach time, rather than later when a timeout would
    // need a listener.
    if(!(activity instanceof InteractionTimeoutHost)) {
      throw new IllegalArgumentException("Activity needs to implement InteractionTimeoutActionSetter");
    } else {
      ((InteractionTimeoutHost)activity).setInteractionTimeoutListener(this);
    }
  }

  @Override
  public void onDetach() {
    ((InteractionTimeoutHost) getActivity()).setInteractionTimeoutListener(null);
    // The listener is cleared before super.onDetach, while getActivity still returns the host.
    super.onDetach();
  }

  @Override
  public void onTimerExpired() {
    showTimeoutError();
  }

  private void showTimeoutError() {
    // Marks the failure as a merchant error with the timeout text as its reference, then opens the
    // error screen without a server error.
    flowModel.reference = getActivity().getString(R.string.ideal_label_timeout);
    flowModel.errorType = IdealErrorType.MERCHANT;
    showError((AbnServerError) null);
  }
}
