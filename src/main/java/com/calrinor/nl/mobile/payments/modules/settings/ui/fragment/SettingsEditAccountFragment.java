/*
 * Edits one contract's display name and logo. The contract comes from the fragment arguments, the
 * name field is prefilled from getDisplayName, and the logo is chosen through
 * ImagePickerHelperSupport. Both save paths go through loadContent, which runs the step named by
 * loadingState, so each caller sets that state first. A name save ends the activity with the
 * edited contract as its result, which getResultContract reads back. A logo upload sets RESULT_OK
 * but keeps the screen open. isActive shows a save-or-exit dialog when the typed name differs from
 * the stored one. Dialog answers are routed by request code: 101 for that dialog, 9999 for the
 * picker's.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.helper.ImagePickerHelperSupport;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accountcard.ContractViewBinder;
import util.callback7.TaskCallback;
import util.contract.ContractManager;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.masking.ContractMasking;
import util.scroll.DialogImageCallback;
import util.handler.FragmentTaskHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the layout and behaviour of the edit account detail screen.
 */
public class SettingsEditAccountFragment
        extends ContentStateFragment
        implements View.OnClickListener, ButtonDialogFragment.DialogCallback, DialogImageCallback {

    /**
     * Which save step loadContent runs next; each caller sets it just before calling
     * loadContent.
     */
    private enum LoadingState {
        SAVE_LOGO,
        SAVE_CONTRACT
    }

    /**
     * The loading state of this fragment.
     */
    private LoadingState loadingState;
    /**
     * The logo view.
     */
    @ViewId(R.id.profile_picture)
    private LogoView logoView;
    /**
     * The name input of the customer's profile.
     */
    @ViewId(R.id.profile_name_input)
    private EditText nameInput;

    /**
     * Opens the image picker's options when clicked.
     */
    @ViewId(R.id.profile_update_picture)
    private View pictureButton;

    /**
     * The save button.
     */
    @ViewId(R.id.settings_edit_account_save)
    private View saveButton;

    private ImagePickerHelperSupport imagePicker;

    /**
     * Read from the arguments in onCreate; onViewCreated, getDisplayName and loadContent
     * dereference it without a null check.
     */
    private Contract contract;

    /**
     * The picked logo image.
     */
    private Bitmap logoBitmap;

    @ViewId(R.id.account_number)
    private TextView accountNumberView;

    // -----------------------------------------------------------------------------------------------------------------------------------------

    public static SettingsEditAccountFragment newInstance(Bundle extras) {
        final SettingsEditAccountFragment fragment = new SettingsEditAccountFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Returns null when the intent is null or carries no contract under the key that loadContent
     * writes.
     */
    public static Contract getResultContract(final Intent data) {
        Contract contract = null;
        if (data != null) {
            contract = data.getParcelableExtra("extra_result_contract");
        }
        return contract;
    }

    public static Bundle withContractArgs(final Bundle extras, final Contract contract) {
        // A null bundle is replaced by a new one; otherwise the caller's own bundle is modified
        // and returned.
        final Bundle arguments = (extras == null) ? new Bundle() : extras;
        arguments.putParcelable("data_contract", contract);
        return arguments;
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key as withContractArgs; the arguments must be set, as newInstance does.
        contract = (Contract) getArguments().getParcelable("data_contract");
        // Built with the saved state so a pending pick survives recreation; onSaveInstanceState
        // writes that state back through saveState.
        imagePicker = new ImagePickerHelperSupport(this, savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        final Drawable placeholder = getResources().getDrawable(ContractViewBinder.placeholderIconRes(contract));
        final LogoKey logoKey = ContractMasking.toProductKey(contract);
        logoView.loadLogoPlaceholder(placeholder, logoKey);

        // Card and payment-service contracts use the generic card label as hint; other contracts
        // use the holder's name.
        if (contract.isCreditCardOrPaymentService()) {
            nameInput.setHint(rootView.getContext().getString(R.string.creditcard_label_creditCard));
        } else {
            nameInput.setHint(contract.accountHolderName);
        }
        nameInput.setText(getDisplayName());
        // Puts the cursor after the prefilled text.
        nameInput.setSelection(nameInput.length());
        accountNumberView.setText(ContractMasking.getMaskedNumber(contract));

        com.appdynamics.eumagent.runtime.c_2.a(saveButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(pictureButton, this);
    }

    private String getDisplayName() {
        if (contract.isCreditCardOrPaymentService()) {
            // Cards fall back to the card label when the number is null or empty, and other
            // contracts fall back to an empty string. isActive compares the typed text against
            // this result, so an untouched field never brings up the save dialog.
            return TextUtils.isEmpty(contract.productNumber) ? getString(R.string.creditcard_label_creditCard) : contract.productNumber;
        } else {
            return contract.productNumber == null ? "" : contract.productNumber;
        }
    }

    @Override
    public void onClick(View view) {
        // Handle a click on the picture button or the save button
        switch (view.getId()) {
            case R.id.profile_update_picture:
                imagePicker.showPickerOptionsWithoutEdit(logoView, this);
                break;
            case R.id.settings_edit_account_save:
                loadingState = LoadingState.SAVE_CONTRACT;
                loadContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns null when there is no bitmap to use; only a bitmap starts the logo
        // upload.
        final Bitmap bitmap = imagePicker.onActivityResult(requestCode, resultCode, data);
        if (bitmap != null) {
            onImageReady(bitmap);
        }
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        // The state must not be null, because switching on a null enum throws
        // NullPointerException.
        switch (loadingState) {
            case SAVE_CONTRACT:
                final List<Contract> contracts = new ArrayList<>();
                // Writes the typed name into the shared contract before the request, so the result
                // intent carries the new name and getDisplayName returns it from then on.
                contract.productNumber = nameInput.getText().toString();
                contracts.add(contract);
                final ContractManager manager = KoinJavaComponent.get(ContractManager.class);
                final FragmentTaskHandler<Void> handler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
                    @Override
                    public void onResult(Void unused) {
                        hideLoading();
                        final Intent data = new Intent();
                        data.putExtra("extra_result_contract", contract);
                        // Returns RESULT_OK with the edited contract under extra_result_contract,
                        // the key getResultContract reads.
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(ServerDataException ex) {
                        showError(new ErrorData(getActivity(), ex));
                    }
                });
                // Passes the one-element list and the handler to the ContractManager; the
                // callbacks above finish the screen or show the error.
                manager.deleteContracts(contracts, handler);
                break;
            case SAVE_LOGO:
                final FragmentTaskHandler<Void> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
                    @Override
                    public void onResult(Void unused) {
                        hideLoading();
                        // The activity is not finished here, so the user stays on the screen after
                        // a logo upload, and no contract extra is attached.
                        getActivity().setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onError(ServerDataException ex) {
                        showError(new ErrorData(getActivity(), ex));
                    }
                });

                final ContractManager contractManager = KoinJavaComponent.get(ContractManager.class);
                // Uploads the bitmap that onImageReady stored.
                contractManager.uploadContractImage(contract, logoBitmap, taskHandler);
                break;
            default:
                break;
        }
    }

    @Override
    public void onImageReady(Bitmap image) {
        // Stored before loadContent, which reads it in the SAVE_LOGO branch.
        this.logoBitmap = image;
        loadingState = LoadingState.SAVE_LOGO;
        loadContent();
    }

    @Override
    public void onDialogResult(final MessageBoxBuilder builder) {
        // Picker dialogs use request code 9999, so onButtonClicked and onCancelled can pass their
        // answers back to the picker.
        builder.show(this, 9999, this);
    }

    @Override
    public boolean isActive() {
        // Returns true only after showing the dialog; false means the name field still matches the
        // stored name.
        if (!nameInput.getText().toString().contentEquals(getDisplayName())) {
            showSaveDialog();
            return true;
        }
        return false;
    }

    private void showSaveDialog() {
        final MessageBoxBuilder builder = new MessageBoxBuilder()
                .setButtons(DialogButtonType.SAVE_EXIT)
                .setMessage(getString(R.string.profile_dialog_saveText))
                .setCancelable(true)
                .setTitle(getString(R.string.profile_dialog_saveTitle));

        // Request code 101 routes the answer to the first branch of onButtonClicked.
        builder.show(this, 101, this);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data) {
        if (requestCode == 101) {
            // SAVE runs the name save, EXIT closes without saving, and any other button does
            // nothing.
            if (button.equals(DialogButton.SAVE)) {
                loadingState = LoadingState.SAVE_CONTRACT;
                loadContent();
            } else if (button.equals(DialogButton.EXIT)) {
                getActivity().finish();
            }
        } else if (requestCode == 9999) {
            imagePicker.onDialogButtonClicked(button, this);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCancelled(int requestCode) {
        if (requestCode == 9999) {
            // Only the picker's dialog releases the picker; cancelling the save dialog does
            // nothing.
            imagePicker.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the picker's pending state, which the constructor call in onCreate reads back.
        imagePicker.saveState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_edit_account_fragment;
    }
}
