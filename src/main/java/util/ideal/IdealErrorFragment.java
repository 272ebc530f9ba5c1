/*
 * Shows the error step of a payment flow and lets the user continue from it, with the button label
 * and the button's action both chosen by flowModel.errorType. On attach, an optional SdmScreenCode
 * in the arguments decides whether a screen view model is fetched through Koin. On view creation
 * the fragment shows flowModel.reference, starts the image animation and, when that view model has
 * a UI model, swaps a placeholder for a notification. The next button and isActive share
 * onNextClicked: ISSUER resumes in the issuer app, MERCHANT applies filters and restarts the flow
 * activity, and OK drops the transaction before restarting.
 */
package util.ideal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealFlowModelIntentBuilderImpl;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;

import kotlin.Unit;

import util.notification.SdmNotificationBuilder;
import util.inject.ViewId;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import util.idealbase.IdealFlowFragment;

public class IdealErrorFragment extends IdealFlowFragment implements View.OnClickListener {
    // region Fields
    @ViewId(id = R.id.ideal_error_text)
    public TextView errorText;

    @ViewId(id = R.id.ideal_error_image)
    private ImageView errorImage;

    @ViewId(id = R.id.button_next)
    private TextView nextButton;

    @ViewId(id = R.id.ideal_error_sdm_placeholder)
    private View sdmPlaceholder;

    /**
     * Stays null when the arguments carry no screen code; showNotification, and through it both
     * notify callbacks, runs only after a non-null check on it.
     */
    private SdmScreenViewModel sdmViewModel;
    // endregion


    // region Lifecycle
    public static IdealErrorFragment newInstance(Bundle arguments) {
        IdealErrorFragment fragment = new IdealErrorFragment();
        fragment.setArguments(arguments);
        return fragment;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Expects the arguments to be set, as newInstance does; a missing key yields null, and
        // then no view model is fetched.
        SdmScreenCode sdmScreenCode =
                (SdmScreenCode) getArguments().getSerializable("SDM_SCREEN_CODE");

        if (sdmScreenCode != null) {
            // The supplier is a lambda, so Koin receives the screen code as the definition
            // parameter at the point it builds the view model for this owner.
            sdmViewModel =
                    ViewModelStoreOwnerExtKt.getViewModel(
                            this,
                            JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class),
                            null,
                            () -> IdealErrorFragment.sdmScreenParams(sdmScreenCode));
        }
    }

    private static DefinitionParameters sdmScreenParams(SdmScreenCode sdmScreenCode) {
        return DefinitionParametersKt.parametersOf(sdmScreenCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ideal_error_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
        errorText.setText(flowModel.reference);

        // Only MERCHANT and OK remove the header's primary action; ISSUER keeps it, and any other
        // type also keeps the layout's default button text.
        switch (flowModel.errorType) {
            case ISSUER:
                nextButton.setText(R.string.ideal_button_goToIssuer);
                break;
            case MERCHANT:
                nextButton.setText(R.string.ideal_button_goToMerchant);
                this.headerBar.setPrimaryActionButton(null);
                break;
            case OK:
                nextButton.setText(R.string.core_button_ok);
                this.headerBar.setPrimaryActionButton(null);
                break;
            default:
        }

        // The cast holds only if the image set in the layout is an AnimationDrawable; any other
        // drawable throws a ClassCastException here.
        AnimationDrawable logoAnimation = (AnimationDrawable) errorImage.getDrawable();
        logoAnimation.start();

        if (sdmViewModel != null) {
            SdmUiModel sdmUiModel = sdmViewModel.getUiModel();
            if (sdmUiModel != null) {
                showNotification(sdmUiModel);
            }
        }
    }

    private void showNotification(SdmUiModel uiModel) {
        EmeraldExpandableNotification sdmNotification;
        SdmNotificationBuilder builder = new SdmNotificationBuilder(uiModel);

        builder.setOnPlaced(this::notifyMessageShown);
        builder.setOnClick(this::notifyMessageOpened);

        // The builder may return null, in which case no margin is applied.
        sdmNotification = builder.replacePlaceholder(sdmPlaceholder);

        if (sdmNotification != null) {
            // getDimension returns pixels as a float; setBottomMargin keeps only the integer part,
            // so 16.5 px becomes 16.
            setBottomMargin(sdmNotification, getResources().getDimension(R.dimen.space_1));
        }
    }

    private Unit notifyMessageShown() {
        sdmViewModel.onMessageShown();
        return Unit.INSTANCE;
    }

    private Unit notifyMessageOpened() {
        sdmViewModel.onMessageOpened();
        return Unit.INSTANCE;
    }

    /**
     * The margin changes only for MarginLayoutParams; the params are set back on the view in both
     * cases, which requests a new layout pass.
     */
    private void setBottomMargin(View view, Number bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin.intValue();
        }

        view.setLayoutParams(layoutParams);
    }

// endregion


// region View.OnClickListener impl

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the next button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.button_next) {
            this.onNextClicked();
        }
    }

    private void onNextClicked() {
        switch (flowModel.errorType) {
            case ISSUER:
                openIssuerApp();
                break;
            case MERCHANT:
                onFiltersSet();
                startFlowActivity();
                break;
            case OK:
                // Unlike MERCHANT, the OK case clears the transaction and skips onFiltersSet
                // before restarting the flow activity.
                flowModel.transaction = null;
                startFlowActivity();
                break;
            // Any other error type leaves the button without an action.
            default:
        }
    }

    private void openIssuerApp() {
        IdealFlowModelIntentBuilderImpl builder = new IdealFlowModelIntentBuilderImpl();
        Intent issuerIntent = builder.buildResumeIntent(getActivity(), flowModel);
        this.startActivity(issuerIntent);
    }

    /**
     * Runs the same action as the next button for the current error type and always reports true.
     */
    @Override
    public boolean isActive() {

        onNextClicked();
        return true;

    }
// endregion

}
