/*
 * Shows the payment receipt: a success or delayed label chosen by flowModel.retry, the paying and
 * receiving accounts with logo and amount, and a list of transaction details in which only
 * non-empty fields appear, separated by dividers. After the first layout pass the two receipt
 * blocks slide in together, with a longer delay and a QR animation when the payment is confirmed.
 * The next button clears the presenter and restarts the flow activity, which isActive also does.
 */
package util.ideal2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealLogoPresenter;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.airbnb.lottie.LottieAnimationView;

import java.util.Locale;

import util.masking.ContractMasking;
import util.accountcard.AmountSpanFormatter;
import util.idealbase.IdealFlowFragment;
import util.idealflow.IdealFlowSession;
import util.analytics17.IdealTracker;
import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;

public class ReceiptFragment extends IdealFlowFragment implements View.OnClickListener {

   @ViewId(R.id.ideal_receipt_info_anim_text) private TextView animatedText;
   @ViewId(R.id.ideal_receipt_info_image) private LottieAnimationView receiptAnimation;

   @ViewId(R.id.main_content) private View mainContent;
   @ViewId(R.id.ideal_receipt_block_1) private View receiptBlock1;
   @ViewId(R.id.ideal_receipt_block_2) private View receiptBlock2;

   @ViewId(R.id.qr_ideal_receipt_anim) private LottieAnimationView qrAnimation;

   @ViewId(R.id.ideal_receipt_info_text) private TextView infoText;
   @ViewId(R.id.payment_summary_name_from) private TextView nameFrom;
   @ViewId(R.id.payment_summary_account_from) private TextView accountFrom;
   @ViewId(R.id.payment_summary_logo_from) private LogoView logoFrom;
   @ViewId(R.id.payment_summary_name_to) private TextView nameTo;
   @ViewId(R.id.payment_summary_account_to) private TextView accountTo;
   @ViewId(R.id.payment_summary_amount) private TextView amount;
   @ViewId(R.id.ideal_receipt_details_container) private ViewGroup detailsContainer;

   @ViewId(R.id.button_next) private TextView nextButton;
   @ViewId(R.id.button_next_container) private ViewGroup nextContainer;

   /**
    * Logo presenter created in onCreate unless already set. Its state feeds the from-account logo,
    * it is refreshed on each resume, and it is cleared before leaving through the next button.
    */
   private IdealFlowSession presenter;

   public static ReceiptFragment newInstance(Bundle args) {

      ReceiptFragment fragment = new ReceiptFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);

      if (presenter == null) {
         presenter = new IdealLogoPresenter(KoinJavaComponent.get(IdealTracker.class));
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      super.onViewCreated(view, savedInstanceState);

      nextButton.setOnClickListener(this);
      // Both labels pick the delayed text when retry is true and the successful text otherwise.
      // retry comes from flowModel, which ResponseEdentifierFragment sets before opening the
      // receipt activity.
      animatedText.setText(flowModel.retry ? R.string.ideal_label_receiptDelayed : R.string.ideal_label_receiptSuccessful);
      infoText.setText(!flowModel.retry ? R.string.ideal_label_receiptSuccessful : R.string.ideal_label_receiptDelayed);

      bindPaymentSummary();
      addDetailRows();

      ViewTreeObserver vto = mainContent.getViewTreeObserver();
      vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

         public boolean onPreDraw() {

            // Removing the listener first makes the slide run once. By pre-draw the blocks and the
            // next container have measured heights to use as distances, and returning true lets
            // this frame draw.
            mainContent.getViewTreeObserver().removeOnPreDrawListener(this);

            animateReceiptBlocks();
            return true;
         }
      });
   }

   private void animateReceiptBlocks() {

      // A confirmed payment shows the QR animation alone, hiding the receipt animation and its
      // text; otherwise it is the reverse.
      if (flowModel.confirmed) {
         qrAnimation.setVisibility(View.VISIBLE);
         receiptAnimation.setVisibility(View.GONE);
         animatedText.setVisibility(View.GONE);
      } else {
         qrAnimation.setVisibility(View.GONE);
         receiptAnimation.setVisibility(View.VISIBLE);
         animatedText.setVisibility(View.VISIBLE);
      }

      final int shift1 = receiptBlock1.getMeasuredHeight();
      final int shift2 = nextContainer.getMeasuredHeight();
      // Block 2 is parked below by block 1's height plus the next container's before the set
      // starts, so it stays out of place during the start delay. For a 200-pixel block and a
      // 60-pixel container it starts at 260 and ends at 0, while block 1 ends at -200.
      receiptBlock2.setTranslationY(shift1 + shift2);

      ObjectAnimator anim1 = ObjectAnimator.ofFloat(receiptBlock1, View.TRANSLATION_Y, 0, -shift1);
      ObjectAnimator anim2 = ObjectAnimator.ofFloat(receiptBlock2, View.TRANSLATION_Y, shift1 + shift2, 0);

      AnimatorSet set = new AnimatorSet();
      set.playTogether(anim1, anim2);
      set.setInterpolator(new AccelerateDecelerateInterpolator());
      set.setDuration(300);

      if (flowModel.confirmed) {
         set.setStartDelay(3300);
      } else {
         set.setStartDelay(1500);
      }

      set.addListener(new Animator.AnimatorListener() {

         @Override
         public void onAnimationStart(Animator animation) {

            // During the slide the next container is hidden for confirmed payments and shown
            // otherwise; onAnimationEnd then shows it in both cases.
            if (flowModel.confirmed) {
               nextContainer.setVisibility(View.GONE);
            } else {
               nextContainer.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onAnimationEnd(Animator animation) {

            nextContainer.setVisibility(View.VISIBLE);
         }

         @Override
         public void onAnimationCancel(Animator animation) {
         }

         @Override
         public void onAnimationRepeat(Animator animation) {
         }
      });
      set.start();
   }

   private void bindPaymentSummary() {

      // selectedContractIndex must be a valid index into contracts, or get throws
      // IndexOutOfBoundsException.
      Contract contract = flowModel.contracts.get(flowModel.selectedContractIndex);
      logoFrom.loadLogo(ContractMasking.toProductKey(contract), false, flowModel.userProfile, presenter.getState());
      nameFrom.setText(ContractMasking.getDisplayName(contract));
      accountFrom.setText(CardNumberFormatter.groupInFours(contract.contractIban));
      nameTo.setText(flowModel.transaction.name);
      accountTo.setText(CardNumberFormatter.groupInFours(flowModel.transaction.merchantIban));
      amount.setText(AmountSpanFormatter.boldAmountWithSymbol(flowModel.transaction.amount));
   }

   private void addDetailRows() {

      // Clearing first keeps rows from doubling when the view is bound again.
      detailsContainer.removeAllViews();
      // A timestamp of zero or below yields null, and addDetailRow skips null text, so no date row
      // appears.
      String dateTime = flowModel.transaction.timestamp > 0 ? DateUtils2.formatDateTime(flowModel.transaction.timestamp) : null;

      // stays true while every row so far was empty, so no divider is needed yet
      boolean previousEmpty = addDetailRow(R.string.ideal_label_merchantTradeName, flowModel.transaction.merchantTradeName, true);
      // Example: if the trade name is empty and the purchase id is present, the call returns false
      // and previousEmpty turns false here, so the date row that follows gets a divider above it.
      previousEmpty = addDetailRow(R.string.ideal_label_transactionPurchaseId, flowModel.transaction.purchaseId, previousEmpty) && previousEmpty;
      previousEmpty = addDetailRow(R.string.ideal_label_transactionDate, dateTime, previousEmpty) && previousEmpty;
      previousEmpty = addDetailRow(R.string.ideal_label_transactionDescription, flowModel.transaction.description, previousEmpty) && previousEmpty;
      // The id is zero-padded to sixteen digits, so 12345 becomes 0000000000012345. Locale.US
      // keeps the digits ASCII, and the result is never empty, so this row is always added.
      addDetailRow(R.string.ideal_label_transactionNumber,
         String.format(Locale.US, "%016d", flowModel.transaction.transactionRef.transactionId), previousEmpty);
   }

   private boolean addDetailRow(int headerTextRes, String text, boolean previousEmpty) {

      // Returns true when the row was skipped and false once a row was added, which is what
      // addDetailRows chains; a divider goes in only when an earlier row exists.
      boolean isEmpty = TextUtils.isEmpty(text);
      if (isEmpty) {
         return true;
      }
      if (!previousEmpty) {
         inflateView(R.layout.ideal_receipt_details_row_divider, detailsContainer);
      }

      View view = inflateView(R.layout.ideal_receipt_details_row, detailsContainer, false);
      TextView headerView = (TextView) view.findViewById(R.id.ideal_receipt_details_header);
      TextView textView = (TextView) view.findViewById(R.id.ideal_receipt_details_text);
      // Clearing the ids of each inflated row stops several rows in the container from sharing the
      // same ids.
      headerView.setId(View.NO_ID);
      textView.setId(View.NO_ID);
      headerView.setText(getActivity().getString(headerTextRes) + ":");
      textView.setText(text);

      detailsContainer.addView(view);

      return false;
   }

   @Override
   public void onClick(View v) {

      super.onClick(v);

      switch (v.getId()) {
         case R.id.button_next:
            presenter.clear();
            startFlowActivity();
            break;
      }
   }

   @Override
   public boolean isActive() {

      // Starts the flow activity each time it is asked and always reports true.
      startFlowActivity();
      return true;
   }

   @Override
   protected void onResumed() {

      presenter.refresh();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.ideal_receipt_fragment;
   }
}
