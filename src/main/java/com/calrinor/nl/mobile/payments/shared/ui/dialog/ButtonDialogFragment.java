package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

/**
 * Dialog that shows the content of a {@link DialogData} with its buttons<br>
 * The pressed button is delivered to the target fragment.<br>
 * Inherit to change how the dialog content is shown.
 */
public class ButtonDialogFragment extends DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{

    /**
     * Interface to decouple the dialog callback to the fragment which started the dialog.<br>
     * Your target Fragment can implement this interface to receive the dialog result.
     */
    public interface DialogCallback
    {
        /**
         * Called when the user has pressed a button<p>
         * The callback is provided with the button pressed by the user and the request id as known by the Fragment as the caller.
         * <p>
         * To receive this callback in a fragment, call {@link ButtonDialogFragment#bindTarget(Fragment, int)}.<br>
         * 
         * @param requestId The requestId as set during displaying the dialog
         * @param buttonType The button the user pressed
         * @param extras The extra information as supplied in the {@link DialogData}
         */
        void onButtonClicked(int requestId, DialogButton buttonType, Bundle extras);

        /**
         * Called when the user made an action that cancels the dialog<p>
         * 
         * @param requestId The requestId as set during displaying the dialog
         */
        void onCancelled(int requestId);
    }

    /**
     * Must be set before onCreateDialog runs, because it is read there with no null check. After
     * recreation it comes back from the saved state instead.
     */
    protected DialogData dialogData;

    protected DialogButtonGroup buttonMapper;

    /**
     * Allow overwriting the dialog content before showing
     * 
     * @param dialogData
     */
    public void setDialogData(DialogData dialogData)
    {
        this.dialogData = dialogData;
    }

    /**
     * Callback mechanism that delivers the dialog result to the dialog owner
     * 
     * @param target The dialog target
     * @param requestId The request id
     */
    public <T extends Fragment & DialogCallback> void bindTarget(final T target, final int requestId)
    {
        // The target and request code are kept by the fragment framework. The same requestId is
        // passed back as the first argument of every callback.
        setTargetFragment(target, requestId);
    }

    /**
     * Show the dialog by adding it to the given fragment manager
     * <p>
     * 
     * @param fragmentManager The fragment manager
     * @param tag The tag
     */
    @Override
    public void show(final FragmentManager fragmentManager, final String tag)
    {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        // A dialog shown without bindTarget throws here as soon as it attaches.
        Objects.requireNonNull(target);
        checkTargetFragmentManager(target);
    }

    private void checkTargetFragmentManager(Fragment targetFragment)
    {
        final FragmentManager targetFragmentManager = targetFragment.getParentFragmentManager();

        // This compares by identity. A target hosted by any other manager, such as a child
        // fragment manager, makes attach fail.
        if (getParentFragmentManager() != targetFragmentManager)
        {
            throw new IllegalArgumentException("The target must use the same fragment manager as this dialog due to a limitation in SDK");
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only on recreation. The new instance starts with no dialogData, so the saved DialogData
        // is read back here before onCreateDialog needs it.
        if (savedInstanceState != null)
        {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (dialogData.titleResId != 0)
        {
            builder.setTitle(dialogData.titleResId);
        }
        // This is applied after titleResId, so when both are set the string wins. The message
        // below follows the same rule.
        if (dialogData.title != null)
        {
            builder.setTitle(dialogData.title);
        }
        if (dialogData.messageResId != 0)
        {
            builder.setMessage(dialogData.messageResId);
        }
        if (dialogData.message != null)
        {
            builder.setMessage(dialogData.message);
        }
        if (dialogData.iconResId != 0)
        {
            builder.setIcon(dialogData.iconResId);
        }
        // onClick uses buttonMapper to turn the clicked index into a DialogButton, so it depends
        // on this having run.
        buttonMapper = DialogButtonGroup.of(dialogData.buttonType);
        buttonMapper.applyTo(builder, this);
        // This is set on the fragment, not the builder, so the DialogFragment applies the flag to
        // the dialog it shows.
        setCancelable(dialogData.cancelable);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Uses the same key that restoreState reads.
        outState.putParcelable(DialogData.BUNDLE_KEY, dialogData);
    }

    private void restoreState(final Bundle savedInstanceState)
    {
        dialogData = savedInstanceState.getParcelable(DialogData.BUNDLE_KEY);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        final Fragment target = getTargetFragment();
        // A target that does not implement DialogCallback receives no result. The same applies to
        // cancellation below.
        if (!(target instanceof DialogCallback))
        {
            return;
        }
        ((DialogCallback) target).onButtonClicked(getTargetRequestCode(), buttonMapper.getButton(which), dialogData.extras);
    }

    @Override
    public void onCancel(final DialogInterface dialog)
    {
        final Fragment target = getTargetFragment();
        if (!(target instanceof DialogCallback))
        {
            return;
        }
        ((DialogCallback) target).onCancelled(getTargetRequestCode());
    }
}
