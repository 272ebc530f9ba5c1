/*
 * Shows a preparation step of the payment flow. It binds the user's checked base-number code,
 * padded sequence number and transaction summary from the shared flowModel, then plays a timed
 * intro animation of the device images, the card and three progress lines. onCreate fills in
 * defaults for the device type and the analytics presenter, and onViewCreated binds the views and
 * starts the animations. The next button copies the device type into flowModel before opening the
 * response activity with arguments built from that model.
 */
package util.ideal2;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealResponseEdentifierActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealTransactionCompactView;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.AnalyticsPresenterImpl;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;

import util.device5.CheckedCodes;
import util.device5.DigitFormatter;
import util.idealbase.IdealFlowFragment;
import util.idealflow.ActionCallback;
import util.analytics17.IdealTracker;
import util.paging.DampedCosineInterpolator;
import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;

public class PrepareEdentifierFragment extends IdealFlowFragment implements View.OnClickListener {

   @ViewId(R.id.card_account_number) private TextView cardAccountNumber;
   @ViewId(R.id.card_pas_number) private TextView cardPasNumber;
   @ViewId(R.id.prepare_edentifier_titleview) private TextView titleView;
   @ViewId(R.id.prepare_edentifier_textview) private TextView descriptionView;
   @ViewId(R.id.sign_send_later) private TextView sendLaterButton;
   @ViewId(R.id.sign_next) private TextView nextButton;
   @ViewId(R.id.register_user_edentifier_imageview) private ImageView edentifierImage;
   @ViewId(R.id.register_user_edentifier_back_imageview) private ImageView backImage;
   @ViewId(R.id.register_user_edentifier_front_imageview) private ImageView frontImage;
   @ViewId(R.id.register_user_edentifier_card) private ImageView cardImage;

   @ViewId(R.id.first_line) private ProgressBar firstLine;
   @ViewId(R.id.second_line) private ProgressBar secondLine;
   @ViewId(R.id.third_line) private ProgressBar thirdLine;

   @ViewId(R.id.ideal_header_bar) private FlowHeaderBarView headerBar2;

   @ViewId(R.id.ideal_details) private IdealTransactionCompactView detailsView;

   /**
    * Device type handed on to the next step. onCreate sets it to EDENTIFIER2 when it is still
    * null, and nothing else here changes it, so it is EDENTIFIER2 whenever the next button is
    * pressed.
    */
   private DeviceType deviceType;
   /**
    * Analytics presenter, created in onCreate with the tracker resolved from the Koin container
    * unless already set, and used only by onResumed.
    */
   private ActionCallback presenter;

   public static PrepareEdentifierFragment newInstance(Bundle args) {

      PrepareEdentifierFragment fragment = new PrepareEdentifierFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);

      if (deviceType == null) {
         deviceType = DeviceType.EDENTIFIER2;
      }

      if (presenter == null) {
         presenter = new AnalyticsPresenterImpl(KoinJavaComponent.get(IdealTracker.class));
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      super.onViewCreated(view, savedInstanceState);

      sendLaterButton.setVisibility(View.GONE);
      // An empty or null token hides the description; setText still runs, so the hidden view holds
      // that empty value.
      descriptionView.setVisibility(TextUtils.isEmpty(flowModel.token) ? View.GONE : View.VISIBLE);
      descriptionView.setText(flowModel.token);
      titleView.setText(R.string.core_label_getEdentifierFallbackMessage);
      nextButton.setOnClickListener(this);
      headerBar2.setTitle(getString(R.string.core_label_getEdentifierTitle));
      headerBar2.setPrimaryActionButtonListener(this);

      UserProfile userProfile = flowModel.userProfile;

      // The base number is turned into text, passed through the checked-code builder, and the
      // result is shown in groups of four; userProfile must be non-null here or this line throws.
      String formattedActivationCode = CheckedCodes.buildCheckedCode(String.valueOf(userProfile.baseNumber));
      cardAccountNumber.setText(CardNumberFormatter.groupInFours(formattedActivationCode));
      cardPasNumber.setText(DigitFormatter.padToNineDigits(userProfile.sequenceNumber));
      detailsView.bind(flowModel.transaction);

      startIntroAnimations();
   }

   private void startIntroAnimations() {

      // A one-element array lets the anonymous listener assign the animator, since a captured
      // local must be effectively final.
      final ObjectAnimator[] animators = new ObjectAnimator[1];
      ViewTreeObserver vto = cardImage.getViewTreeObserver();
      vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

         public boolean onPreDraw() {

            // The listener removes itself on the first pre-draw, so the card animation is set up
            // once, after layout has given the card its measured height.
            cardImage.getViewTreeObserver().removeOnPreDrawListener(this);

            // The card slides from one full height above its place to two thirds of its height
            // below it; the end value uses integer division, so a 100-pixel card moves from -100
            // to 66.
            animators[0] = ObjectAnimator.ofFloat(cardImage, "translationY",
               -cardImage.getMeasuredHeight(), cardImage.getMeasuredHeight() * 2 / 3);
            animators[0].setDuration(200);
            animators[0].setStartDelay(600);
            animators[0].setInterpolator(new LinearInterpolator());
            animators[0].start();

            // Returning false cancels this drawing pass, so the frame in which the animator was
            // just created is not drawn.
            return false;
         }
      });

      // The progress lines start fully transparent and fade to 0.2 alpha from 900 ms, while their
      // progress fills from 0 to 100 between 1000 and 1300 ms, after the card fades in at 600 ms.
      firstLine.setAlpha(0);
      secondLine.setAlpha(0);
      thirdLine.setAlpha(0);

      Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.edentifier_bounce);
      DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.15, 10);
      animation.setInterpolator(interpolator);

      backImage.setVisibility(View.VISIBLE);
      frontImage.setVisibility(View.VISIBLE);
      cardImage.setVisibility(View.VISIBLE);

      // These go through each view's property animator, which starts on its own without an
      // explicit start call.
      backImage.animate().setStartDelay(200).alpha(1);
      backImage.animate().setStartDelay(400).translationY(-7);

      frontImage.animate().setStartDelay(200).alpha(1);
      frontImage.animate().setStartDelay(400).translationY(-7);

      cardImage.animate().setStartDelay(600).alpha(1);

      ObjectAnimator firstLineInterpolation = ObjectAnimator.ofInt(firstLine, "progress", 0, 100);
      firstLine.animate().setStartDelay(900).alpha(0.2f);
      firstLineInterpolation.setDuration(300);
      firstLineInterpolation.setStartDelay(1000);
      firstLineInterpolation.setInterpolator(new LinearInterpolator());
      firstLineInterpolation.start();

      ObjectAnimator secondLineInterpolation = ObjectAnimator.ofInt(secondLine, "progress", 0, 100);
      secondLine.animate().setStartDelay(900).alpha(0.2f);
      secondLineInterpolation.setDuration(300);
      secondLineInterpolation.setStartDelay(1000);
      secondLineInterpolation.setInterpolator(new LinearInterpolator());
      secondLineInterpolation.start();

      ObjectAnimator thirdLineInterpolation = ObjectAnimator.ofInt(thirdLine, "progress", 0, 100);
      thirdLine.animate().setStartDelay(900).alpha(0.2f);
      thirdLineInterpolation.setDuration(300);
      thirdLineInterpolation.setStartDelay(1000);
      thirdLineInterpolation.setInterpolator(new LinearInterpolator());
      thirdLineInterpolation.start();

      edentifierImage.startAnimation(animation);
   }

   @Override
   public void onClick(View v) {

      super.onClick(v);

      // Any click whose view id is not sign_next is handled only by super.onClick; the header
      // bar's primary action is registered to this same listener.
      switch (v.getId()) {
         case R.id.sign_next:
            onMessageHidden();
            break;
      }
   }

   private void onMessageHidden() {

      // The device type must be in flowModel before createArguments runs, because the next
      // activity receives only the arguments built from the model at this point.
      flowModel.deviceType = deviceType;
      Intent nextIntent = IdealResponseEdentifierActivity.getStartIntent(getActivity(), IdealFlowFragment.createArguments(flowModel));
      startActivity(nextIntent);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.ideal_prepare_edentifier_fragment;
   }

   @Override
   protected void onResumed() {

      // Runs on every resume, so each return to this screen calls onComplete again.
      presenter.onComplete();
   }
}
