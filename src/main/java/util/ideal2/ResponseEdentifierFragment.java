/*
 * Handles the signing step in which the user copies a challenge into an edentifier and types back
 * its response. On view creation it asks the transaction service for a signing challenge, unless
 * one is already held, and shows it grouped in fours with device-specific icon and text. The next
 * button validates the typed response and either submits it or, with no challenge held, asks for
 * one again. A verified response stores the returned flag as flowModel.retry and opens the receipt
 * activity. Server errors reset the held challenge and show an error or go to generic handling.
 */
package util.ideal2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlag;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealStepOutChallenge;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealReceiptActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealTransactionCompactView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.component.EdentifierSupportResponseEditText;
import com.eldevex.framework.error.exception.ServerDataException;

import util.ui.FormFieldHelper;
import util.idealbase.IdealFlowFragment;
import util.ideal.service.IdealTransactionService;
import org.koin.java.KoinJavaComponent;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;

public class ResponseEdentifierFragment extends IdealFlowFragment implements View.OnClickListener {

   @ViewId(R.id.ideal_details) public IdealTransactionCompactView idealDetailsView;

   @ViewId(R.id.sign_code_field) protected TextView codeField;
   @ViewId(R.id.sign_edentifier_text) protected TextView edentifierTextView;
   @ViewId(R.id.sign_enter_response_field) protected EdentifierSupportResponseEditText responseField;
   @ViewId(R.id.sign_button_next) protected TextView nextButton;

   /**
    * Challenge from the last successful signing request. responseVerified is true exactly while
    * this is set, because onSignatureSuccess sets both and resetResponse clears both.
    */
   private IdealStepOutChallenge transaction;
   /**
    * Guards against a second challenge request while one is pending; both the success path and the
    * error path clear it.
    */
   private boolean requestInProgress;
   private boolean responseVerified;

   public static ResponseEdentifierFragment newInstance(Bundle args) {

      ResponseEdentifierFragment fragment = new ResponseEdentifierFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      super.onViewCreated(view, savedInstanceState);

      nextButton.setText(R.string.core_button_next);
      nextButton.setOnClickListener(this);
      idealDetailsView.bind(flowModel.transaction);

      bindDeviceType();

      // When the view is rebuilt while a challenge is already held, the stored challenge is shown
      // again instead of requesting a new one.
      if (!responseVerified) {
         requestSignature();
      } else {
         codeField.setText(CardNumberFormatter.groupInFours(transaction.challenge));
      }
   }

   private void bindDeviceType() {

      responseField.setDeviceType(flowModel.deviceType);
      // flowModel.deviceType must be non-null, since switching on a null enum throws
      // NullPointerException; types other than the two listed get no icon, text or tracking.
      switch (flowModel.deviceType) {
         case EDENTIFIER1:
            trackEdentifier1Overview();
            codeField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.core_icon_edentifier1small, 0, 0, 0);
            edentifierTextView.setText(R.string.core_content_logonOrSignEdentifier1);
            break;
         case EDENTIFIER2:
            trackEdentifier2Overview();
            codeField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.core_icon_edentifier2small, 0, 0, 0);
            edentifierTextView.setText(R.string.core_content_signEdentifier2);
            break;
      }
   }

   @Override
   public void onClick(View v) {

      super.onClick(v);

      switch (v.getId()) {
         case R.id.sign_button_next:
            validateResponse();
            break;
      }
   }

   private void validateResponse() {

      // Nothing continues unless validateInput returns true.
      if (responseField.validateInput(this, this)) {
         continueAfterValidation();
      }
   }

   protected void continueAfterValidation() {

      if (responseVerified) {
         sendResponse();
      } else {
         requestSignature();
      }
   }

   private void requestSignature() {

      if (!requestInProgress) {
         requestInProgress = true;
         showLoading();
         sendSignatureRequest();
      }
   }

   private void sendSignatureRequest() {

      TaskCallback<IdealStepOutChallenge> signResponseCallback = new TaskCallback<IdealStepOutChallenge>() {

         @Override
         public void onResult(IdealStepOutChallenge result) {

            onSignatureSuccess(result);
         }

         @Override
         public void onError(ServerDataException exception) {

            onSignatureError();
            // A missing serverError counts as a non-564 error and goes to handleServerError;
            // onSignatureError has already cleared the held challenge before either path runs.
            if (exception.serverError != null && exception.serverError.code == 564) {
               showError(new ErrorData(getActivity(), exception));
            } else {
               handleServerError(exception);
            }
         }
      };
      final FragmentTaskHandler<IdealStepOutChallenge> taskHandler = new FragmentTaskHandler<>(this, signResponseCallback);

      final IdealTransactionService service = KoinJavaComponent.get(IdealTransactionService.class);
      service.requestStepOutSigningChallenge(flowModel.transaction.transactionRef, flowModel.userProfile, flowModel.deviceType, taskHandler);
   }

   private void onSignatureSuccess(IdealStepOutChallenge result) {

      requestInProgress = false;
      responseVerified = true;

      FormFieldHelper.configure(flowModel.deviceType, responseField, result.challenge, EdentifierCallType.SIGN,
         flowModel.userProfile.baseNumber, flowModel.userProfile.sequenceNumber);
      hideLoading();

      // The challenge is stored here because verifyResponse later reads its challengeHandle and
      // challengeDeviceDetails.
      transaction = result;
      String code = CardNumberFormatter.groupInFours(result.challenge);
      codeField.setText(code);
   }

   private void onSignatureError() {

      requestInProgress = false;
      resetResponse();
   }

   private void resetResponse() {

      responseVerified = false;
      transaction = null;
      // Clearing the typed text drops any response that belonged to the discarded challenge.
      responseField.setText("");
   }

   private void sendResponse() {

      showLoading();
      // The response is sent as typed; validation already ran in validateResponse before this
      // point.
      String response = responseField.getText().toString();
      verifyResponse(response);
   }

   private void verifyResponse(String response) {

      TaskCallback<IdealFlag> taskCallback = new TaskCallback<IdealFlag>() {

         @Override
         public void onResult(IdealFlag result) {

            onVerifySuccess();
            // Must be set before openReceipt, because the receipt's arguments are built from
            // flowModel and its labels read retry.
            flowModel.retry = result.enabled;
            openReceipt();
         }

         @Override
         public void onError(ServerDataException exception) {

            onVerifyError();
            // Error 565 is shown as generic error data. onCustom maps code 565 to a fresh
            // challenge request, which can proceed because onVerifyError has already cleared the
            // held challenge.
            if (exception.serverError != null && exception.serverError.code == 565) {
               showError(new GenericErrorData(getActivity(), exception));
            } else {
               handleServerError(exception);
            }
         }
      };
      final FragmentTaskHandler<IdealFlag> taskHandler = new FragmentTaskHandler<>(this, taskCallback);

      IdealTransactionService service = KoinJavaComponent.get(IdealTransactionService.class);
      // transaction is non-null here, because sendResponse is reached only when responseVerified
      // is true.
      service.submitSigningResponse(flowModel.transaction.transactionRef, transaction.challengeHandle, response, transaction.challengeDeviceDetails, taskHandler);
   }

   private void onVerifySuccess() {

      hideLoading();
   }

   private void onVerifyError() {

      resetResponse();
   }

   private void retrySignature() {

      requestSignature();
   }

   @Override
   public void onCustom(int errorCode) {

      super.onCustom(errorCode);
      // Code 565 requests a new challenge, and requestSignature ignores it if a request is already
      // pending; every other code finishes the hosting activity.
      switch (errorCode) {
         case 565:
            retrySignature();
            break;
         default:
            getActivity().finish();
            break;
      }
   }

   @Override
   public void onIgnore(int errorCode) {

      // Any ignored error also finishes the hosting activity.
      getActivity().finish();
   }

   private void openReceipt() {

      Intent nextIntent = IdealReceiptActivity.getStartIntent(getActivity(), IdealFlowFragment.createArguments(flowModel));
      startActivity(nextIntent);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.ideal_response_edentifier_fragment;
   }

   private void trackEdentifier1Overview() {

      trackState(AnalyticsStateCase.PAYMENT_EDENTIFIER1_SELECTED_OVERVIEW);
   }

   private void trackEdentifier2Overview() {

      trackState(AnalyticsStateCase.PAYMENT_EDENTIFIER2_SELECTED_OVERVIEW);
   }
}
