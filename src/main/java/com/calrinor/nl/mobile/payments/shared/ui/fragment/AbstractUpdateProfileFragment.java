/*
 * Lets the user edit the alias and the logo of the account selected in AccountStore. Both edits go
 * through submit(), which shows loading and sends either the alias or the logo depending on
 * loadingType. onSaveRequested sets that type to ALIAS, and a picked image sets it to LOGO through
 * onImageReady. Dialog results are routed by request code: 101 is the unsaved-changes prompt
 * raised by isActive, and 201 is the image-source dialog whose buttons go to the image picker. The
 * picker's state is saved with the instance state so a pending pick survives recreation.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.helper.ImagePickerHelperSupport;
import util.manager.AccountStore;
import util.handler.FragmentTaskHandler;
import util.image.ImageLoader;
import org.koin.java.KoinJavaComponent;
import util.scroll.DialogImageCallback;
import util.network.CardService;
import com.calrinor.nl.mobile.payments.R;
import util.callback7.TaskCallback;

public abstract class AbstractUpdateProfileFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback,
        DialogImageCallback
{

    /**
     * Must be assigned before submit() runs; onSaveRequested and onImageReady set it immediately
     * before calling submit().
     */
    private LoadingType loadingType;

    private LogoView logoView;

    private View changePhotoButton;

    private EditText aliasField;

    /**
     * The most recently picked image, sent by uploadLogo.
     */
    private Bitmap logoBitmap;

    /**
     * Replaced by the updated copy only after a successful alias save, so isActive compares the
     * field against the last saved name.
     */
    private UserProfile profile;

    private ImagePickerHelperSupport imagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The picker is built from the saved state, so a selection in progress survives
        // recreation. It must exist before onSaveInstanceState or onActivityResult use it.
        imagePicker = new ImagePickerHelperSupport(this, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Find elements
        logoView = (LogoView) view.findViewById(R.id.update_profile_logo);
        changePhotoButton = view.findViewById(R.id.update_profile_change_photo);
        aliasField = (EditText) view.findViewById(R.id.update_profile_alias);

        // Set onclick listeners
        profile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        changePhotoButton.setOnClickListener(this);

        if (profile != null)
        {
            aliasField.setText(profile.name);
            // Places the cursor after the name, so "Main" gives position 4. TextUtils.isEmpty also
            // covers null, which gives position 0.
            if (!TextUtils.isEmpty(profile.name))
            {
                aliasField.setSelection(profile.name.length());
            }
            else
            {
                aliasField.setSelection(0);
            }
            logoView.loadLogo(ImageLoader.currentLogoKey(), true, profile);
        }
    }

    @Override
    public void onClick(final View view)
    {
        if (view.getId() == R.id.update_profile_change_photo)
        {
            showImagePicker();
        }
    }

    protected void onSaveRequested()
    {
        loadingType = LoadingType.ALIAS;
        submit();
    }

    protected void submit()
    {
        // Loading is shown for both branches. A success hides it; an error is passed to showError
        // instead.
        showLoading();
        switch (loadingType)
        {
            case ALIAS:
                saveAlias();
                break;
            case LOGO:
                uploadLogo();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the result of the hosting activity to OK
     */
    private void setResultOk()
    {
        // Marks the result OK as soon as any change succeeds, so the starting activity sees it
        // even if the user then leaves without saving again.
        getActivity().setResult(Activity.RESULT_OK);
    }

    private void uploadLogo()
    {
        final TaskCallback<Void> callback = new TaskCallback<Void>()
        {
            @Override
            public void onResult(final Void result)
            {
                hideLoading();
                logoView.loadLogo(ImageLoader.currentLogoKey(), true, profile);
                setResultOk();
            }

            @Override
            public void onError(final com.eldevex.framework.error.exception.ServerDataException exception)
            {
                showError(new ErrorData(getActivity(), exception));
            }
        };

        final FragmentTaskHandler<Void> taskHandler = new FragmentTaskHandler<Void>(this, callback);
        KoinJavaComponent.get(CardService.class).uploadImage(profile, logoBitmap, null, taskHandler);
    }

    private void saveAlias()
    {
        // A copy is edited so the profile field changes only on success. After an error the old
        // name stays, and isActive still reports unsaved changes.
        final UserProfile updatedProfile = new UserProfile(profile);
        updatedProfile.name = aliasField.getText().toString();
        final FragmentTaskHandler<Void> taskHandler = new FragmentTaskHandler<Void>(this, new TaskCallback<Void>()
        {
            @Override
            public void onResult(final Void result)
            {
                hideLoading();
                profile = updatedProfile;
                setResultOk();
                onProfileSaved();
            }

            @Override
            public void onError(final com.eldevex.framework.error.exception.ServerDataException exception)
            {
                showError(new ErrorData(getActivity(), exception));
            }
        });

        KoinJavaComponent.get(CardService.class).removeCard(updatedProfile, taskHandler);
    }

    private void showImagePicker()
    {
        imagePicker.showPickerOptions(logoView, this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        imagePicker.saveState(outState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        final Bitmap bitmap = imagePicker.onActivityResult(requestCode, resultCode, data);
        // A null bitmap leaves the logo and loadingType unchanged and starts no upload.
        if (bitmap != null)
        {
            onImageReady(bitmap);
        }
    }

    protected abstract void onProfileSaved();

    @Override
    public void onImageReady(final Bitmap bitmap)
    {
        logoBitmap = bitmap;
        loadingType = LoadingType.LOGO;
        submit();
    }

    @Override
    public void onDialogResult(final MessageBoxBuilder builder)
    {
        // Request code 201 sends this dialog's button clicks back to the image picker in
        // onButtonClicked.
        builder.show(this, 201, this);
    }

    @Override
    public boolean isActive()
    {
        // The comparison ignores case, so a saved "Main" and a typed "main" count as unchanged and
        // the screen closes. Both branches return true, and with no profile the screen closes
        // without a prompt.
        if (profile != null && profile.name != null && !profile.name.equalsIgnoreCase(aliasField.getText().toString()))
        {
            new MessageBoxBuilder().setButtons(DialogButtonType.SAVE_EXIT).setMessage(getString(R.string.update_profile_unsaved_message)).setCancelable(true)
                    .setTitle(getString(R.string.update_profile_unsaved_title)).show(this, 101, this);
        }
        else
        {
            closeScreen();
        }
        return true;
    }

    protected void closeScreen()
    {
        getActivity().finish();
    }

    @Override
    public void onButtonClicked(final int targetRequestCode, final DialogButton clickedButton, final Bundle extras)
    {
        switch (targetRequestCode)
        {
            case 101:
                // Only EXIT and SAVE are handled; any other button leaves the screen open.
                if (clickedButton.equals(DialogButton.EXIT))
                {
                    closeScreen();
                }
                else if (clickedButton.equals(DialogButton.SAVE))
                {
                    onSaveRequested();
                }
                break;
            case 201:
                imagePicker.onDialogButtonClicked(clickedButton, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(final int targetRequestCode)
    {
        switch (targetRequestCode)
        {
            // Cancelling the image-source dialog releases the picker. Cancelling the
            // unsaved-changes prompt does nothing, so the screen stays open.
            case 201:
                imagePicker.release();
                break;
            default:
                break;
        }

    }

    /**
     * The kind of save submit() performs.
     */
    private static enum LoadingType
    {
        LOGO,
        ALIAS
    }
}
