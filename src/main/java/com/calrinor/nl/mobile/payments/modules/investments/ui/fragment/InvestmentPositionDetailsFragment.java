/*
 * Shows the details of one investment position, taken with its contract from the fragment
 * arguments, on top of the shared InvestmentDetailsFragment layout. The header is an
 * InvestmentPositionView whose edit action opens an image picker; a picked image is uploaded
 * through InvestmentController while the fragment shows its loading state. Order buttons follow
 * the DepotEventViewModel state, both from its current value when the detail content is built and
 * from later events. While the view exists the fragment is registered with InvestmentController,
 * so position updates rebind the header. A successful order flow (request code 202) closes the
 * hosting activity with RESULT_OK.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentPositionView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.LegalDisclaimerView;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.helper.ImagePickerHelper;
import com.eldevex.framework.error.exception.ServerDataException;

import util.depot2.DepotEventViewModel;
import util.depot2.DepotState;
import util.listeners.FundViewRenderer;
import util.scroll.ImageCallback;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.position.ContractPositionCallback;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

/**
 * A small fragment which displays the details of a particular instrument position.
 */
public class InvestmentPositionDetailsFragment extends InvestmentDetailsFragment
        implements InvestmentPositionView.EditClickListener, ButtonDialogFragment.DialogCallback,
        ImageCallback,
        ContractPositionCallback {

    // Params
    static private final String PARAM_DATA_POSITION = "param_data_position";

    /**
     * Request code for the logo picker dialog; onButtonClicked and onCancelled compare against it
     * to separate this dialog from dialogs handled by the superclass.
     */
    static private final int LOGO_IMAGE_DIALOG_RESULT = 201;

    private Position position;
    private ImagePickerHelper imagePickerHelper;
    private Contract contract;
    private DepotEventViewModel viewModel;

    /**
     * Stays null until createHeaderView runs, which is why handle checks it before rebinding.
     */
    private InvestmentPositionView positionView;

    /**
     * This class itself reads only the position and contract keys; the offset and animate values
     * are stored under literal keys that nothing in this class reads.
     */
    static public InvestmentPositionDetailsFragment newInstance(int offsetY, boolean shouldAnimate, Position position, Contract contract) {
        InvestmentPositionDetailsFragment f = new InvestmentPositionDetailsFragment();
        Bundle data = new Bundle();
        data.putParcelable(PARAM_DATA_POSITION, position);
        data.putInt("extra_param_offset_y", offsetY);
        data.putBoolean("param_should_animate", shouldAnimate);
        data.putParcelable("extra_param_contract", contract);
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before the view is created, so the header and detail callbacks that use
        // position and contract find them already set.
        position = getArguments().getParcelable(PARAM_DATA_POSITION);
        contract = getArguments().getParcelable("extra_param_contract");
        viewModel = ViewModelCompat.getViewModel(this, DepotEventViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from savedInstanceState so the picker state written in onSaveInstanceState is
        // restored after recreation; a new helper is made each time the view is created.
        imagePickerHelper = new ImagePickerHelper(this, savedInstanceState);
        KoinJavaComponent.get(InvestmentController.class).addObserver(this);
        // Bound to the view lifecycle owner, so button updates stop when the view is destroyed and
        // resume with a new view.
        viewModel.getEvents().observe(getViewLifecycleOwner(), this::updateButtons);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // As in the overview, this fragment takes controller callbacks only while it has a view.
        KoinJavaComponent.get(InvestmentController.class).removeObserver(this);
    }

    @Override
    protected void createHeaderView(ViewGroup headerContainer) {
        positionView = new InvestmentPositionView(getActivity());
        positionView.bind(position);
        positionView.setEditClickListener(true, this);
        headerContainer.addView(positionView);
    }

    @Override
    protected void showDetailContent(ViewGroup top, ViewGroup bottom,
                                     FundViewRenderer fundViewRenderer,
                                     InstrumentDetails details) {
        fundViewRenderer.addSubHeader(top, position.getTitle(), position.getSubtitle(), position.getIsin(), details);
        fundViewRenderer.addKidWarning(top, getFmiType(), details);
        fundViewRenderer.addLegalDisclaimer(top, details, this);
        fundViewRenderer.addDetails(top, details, this);

        fundViewRenderer.addFooter(bottom, getFmiType(), true, contract, details, this);

        // Applies the state already held by the view model, because the observer from
        // onViewCreated may have run before these buttons existed; later changes still arrive
        // through that observer.
        DepotState state = viewModel.getEvents().getValue();
        updateButtons(state);
    }

    @Override
    protected String getIsin() {
        return position.getIsin();
    }

    @Override
    protected FMIType getFmiType() {
        return position.getType();
    }

    @Override
    protected Contract getContract() {
        return contract;
    }

    @Override
    protected void startOrder(Intent orderIntent) {
        Intent i = SecurityOrderFlowActivity.getStartIntent(getActivity(), orderIntent);
        // Only 202 is treated as an order result in onActivityResult; every other request code is
        // passed to the image picker helper.
        startActivityForResult(i, 202);
    }

    // === LOGO IMAGE =================================================================================================

    private void showPickerOptions() {
        imagePickerHelper.showPickerOptions((LogoView) getView().findViewById(R.id.details_logo), this);
    }

    @Override
    public void onSaveInstanceState(Bundle saved) {
        super.onSaveInstanceState(saved);
        imagePickerHelper.saveState(saved);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // For example, the order flow returning RESULT_OK with 202 sets RESULT_OK on the hosting
        // activity and finishes it; a 202 with any other result code does nothing at all.
        if (requestCode == 202) {
            if (resultCode == Activity.RESULT_OK) {
                // Notify page above that something was traded.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();

                // Set to no transition effect.
                getActivity().overridePendingTransition(0, 0);
            }
        } else {
            // The helper returns a bitmap only when the result carries a usable image; a null
            // result means there is nothing to upload.
            Bitmap returnedBitmap = imagePickerHelper.onActivityResult(requestCode, resultCode, imageReturnedIntent);
            if (returnedBitmap != null) {
                uploadPicture(returnedBitmap);
            }
        }
    }

    private void uploadPicture(Bitmap picture) {
        // The loading view replaces the content until the upload finishes; success restores the
        // content without using the returned logo information, and failure shows the error view
        // instead.
        showLoading();

        FragmentTaskHandler<LogoInformation> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<LogoInformation>() {
            @Override
            public void onResult(LogoInformation logoInformation) {
                showContent();
            }

            @Override
            public void onError(ServerDataException ex) {
                showError(new ErrorData(getActivity(), ex));
            }
        });
        // The task handler is tied to this fragment, and the callbacks only switch between content
        // and error views.
        KoinJavaComponent.get(InvestmentController.class).uploadPositionImage(position, picture, taskHandler);
    }
    // === IMAGE_PICKER ===============================================================================================

    @Override
    public void onImageReady(Bitmap result) {
        uploadPicture(result);
    }

    // === DIALOG =====================================================================================================

    @Override
    public void onDialogResult(MessageBoxBuilder builder) {
        // Showing the dialog under LOGO_IMAGE_DIALOG_RESULT routes its button clicks back to
        // onButtonClicked here and its cancellation to onCancelled.
        builder.show(this, LOGO_IMAGE_DIALOG_RESULT, this);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle dialogData) {
        // Any other request code belongs to dialogs of the superclass, so the click is passed on
        // unchanged.
        if (requestCode != LOGO_IMAGE_DIALOG_RESULT) {
            super.onButtonClicked(requestCode, button, dialogData);
        } else {
            imagePickerHelper.onDialogButtonClicked(button, this);
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        if (requestCode == LOGO_IMAGE_DIALOG_RESULT) {
            // Cancelling the logo dialog releases the helper; cancellations with other request
            // codes are ignored here.
            imagePickerHelper.release();
        }
    }
    // === CALLBACK ===================================================================================================

    @Override
    public void onEditClick() {
        showPickerOptions();
    }

    @Override
    public void handle(Contract orderContract, Position updatedPosition) {
        // Update the UI if we have this
        if (positionView != null && updatedPosition.getIsin().equalsIgnoreCase(position.getIsin())) {
            positionView.bind(updatedPosition);
        }
    }
}
