/*
 * Shows the confirmation screen that ends a signing flow. Callers build arguments with
 * createArguments and pass them to newInstance; onCreate then reads the SigningItem back.
 * onViewCreated builds a reporter if none is set, turns the item's entries into list texts, and
 * fills the header bar, primary button, image or Lottie animation, and list. A primary button
 * click reports the confirmation and launches the item's primary intent. onResumed sends state and
 * event tracking through the same reporter.
 */
package util.signing3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import util.confirmation.ConfirmationItemAdapter;
import util.tracker.StateTracker;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.text2.ItemTextSource;
import util.signing.header.SignItemsAnalyticsReporter;
import util.signing.header.SignItemsReporter;

public class SignConfirmationFragment2 extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.sign_header_bar)
    private HeaderBarDetailed headerBar;

    @ViewId(R.id.confirmation_image_view)
    private ImageView confirmationImage;

    @ViewId(R.id.confirmed_items_list)
    private ListView confirmedItemsList;

    @ViewId(R.id.primary_button)
    private TextView primaryButton;

    @ViewId(R.id.confirmation_lottie_view)
    private LottieAnimationView lottieView;

    @ViewId(R.id.primary_button_gtw_icon)
    private ImageView primaryButtonGtwIcon;

    /**
     * Most methods dereference this without a null check, so the fragment needs the argument set
     * by createArguments.
     */
    private SigningItem confirmationData;

    /**
     * Built only when null, so a reporter already assigned before the view is created is kept.
     */
    private SignItemsReporter flowHelper;

    public static Bundle createArguments(final SigningItem confirmationData) {
        Bundle arguments = new Bundle();
        // Key must match the one read in onCreate.
        arguments.putParcelable("confirmationData", confirmationData);
        return arguments;
    }

    public static SignConfirmationFragment2 newInstance(final Bundle arguments) {
        final SignConfirmationFragment2 fragment = new SignConfirmationFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmationData = getArguments().getParcelable("confirmationData");
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (flowHelper == null) {
            flowHelper = new SignItemsAnalyticsReporter(KoinJavaComponent.get(ItemTextSource.class), KoinJavaComponent.get(StateTracker.class), KoinJavaComponent.get(Analytics.class));
        }

        final ConfirmationItemAdapter adapter = new ConfirmationItemAdapter();

        // getResources needs the fragment to be attached, which holds inside onViewCreated.
        final ArrayList<String> items = flowHelper.getItemTexts(getResources(), confirmationData.getEntries());
        setupHeaderBar();
        updatePrimaryButton();
        updateConfirmationImage();
        adapter.setItems2(items);
        confirmedItemsList.setAdapter(adapter);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.primary_button) {
            flowHelper.trackConfirmation(confirmationData);
            final Intent intent = confirmationData.getPrimaryIntent();
            // The result extra is put on the intent object returned by getPrimaryIntent before it
            // is started.
            intent.putExtra("extra_result", Activity.RESULT_OK);
            startActivity(intent);
        }
    }

    private void updatePrimaryButton() {
        if (confirmationData != null) {
            primaryButton.setText(confirmationData.getPrimaryButtonText());
            primaryButton.setOnClickListener(this);
            // The icon is only ever made visible here; when the item is not cancellable it keeps
            // whatever visibility the layout gives it.
            if (confirmationData.isCancellable()) {
                primaryButtonGtwIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateConfirmationImage() {
        // A positive request code is used as a drawable resource id and its drawable is cast to
        // AnimationDrawable, so it must be an animation-list resource or the cast throws; a code
        // of 0 or less shows the Lottie view instead.
        if (confirmationData.getRequestCode() > 0) {
            lottieView.setVisibility(View.GONE);
            confirmationImage.setVisibility(View.VISIBLE);
            confirmationImage.setImageResource(confirmationData.getRequestCode());
            ((AnimationDrawable) confirmationImage.getDrawable()).start();
        } else {
            lottieView.setVisibility(View.VISIBLE);
            confirmationImage.setVisibility(View.GONE);
        }
    }

    private void setupHeaderBar() {
        if (headerBar != null && confirmationData != null) {
            headerBar.setTitle(getString(R.string.inappsigning_title_confirmation));
            // Clears both the listener and the button, so the header has no primary action on this
            // screen.
            headerBar.setPrimaryActionButtonListener(null);
            headerBar.setPrimaryActionButton(null);
            headerBar.setSuperTitle(confirmationData.getTitle());
        }
    }

    // Opens the tertiary intent instead of the default handling when one is set.
    @Override
    public boolean isActive() {
        if (confirmationData.getTertiaryIntent() != null) {
            startActivity(confirmationData.getTertiaryIntent());
            return true;
        }

        // With no tertiary intent, the result comes from BaseFragment.
        return super.isActive();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_confirmation_fragment;
    }

    @Override
    protected void onResumed() {
        // State is tracked only when the item has a state case, but the additional event is sent
        // on every resume; flowHelper is set in onViewCreated, which runs before resume.
        final AnalyticsStateCase analyticsStateCase = confirmationData.getStateCase();
        if (analyticsStateCase != null) {
            trackState(analyticsStateCase, flowHelper.buildAnalyticsData(confirmationData));
        }
        flowHelper.trackAdditionalEvent(confirmationData);
    }
}
