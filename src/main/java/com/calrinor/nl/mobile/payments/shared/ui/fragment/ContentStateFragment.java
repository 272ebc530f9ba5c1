package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.component.ContentStateView;
import com.eldevex.icelibs.ui.component.BaseAbnContentStateView;

import util.activityhooks.ErrorDialogListener;
import org.koin.java.KoinJavaComponent;
import util.lifecycle.ActivityCallbacks;

/**
 * ContentStateFragment is a convenient class that show the different general states of a page,
 * like content, error, empty, placeholder. It also helps dealing with errors.
 * <p>
 * The fragment has two different modes that can be controlled:
 * <p>
 * - Using the ContentStateview with the supplied id {@link ContentStateFragment#useStateView(int)}.
 * If the specified view can not be found, the behavior of the fragment is undefined.
 * <p>
 * - Using a loading dialog and an error dialog, this is the default. Call
 * {@link ContentStateFragment#enableDialogs()} to enable this mode.
 */
public abstract class ContentStateFragment extends BaseFragment implements ErrorDialogListener {

    /**
     * Dialog mode is the default until useStateView is called. Both fields are saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private boolean useDialogs = true;
    /**
     * Stays -1 until useStateView. showEmpty and setEmptyLayout always use the state view, even in
     * dialog mode, so they require useStateView first.
     */
    private int stateViewId = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored error dialog is a new instance without its listener, so the listener is set
        // again here.
        reattachErrorDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring also hides any loading dialog that the fragment manager brought back.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only here is a missing state view tolerated. The other state methods use the result
        // without a null check.
        ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
        if (contentState != null) {
            contentState.setErrorActionHandler(this);
        }
    }

    /**
     * Show the placeholder state again.
     */
    protected void loadContent() {
        showPlaceholder();
    }

    @Override
    public void onLogout(int errorCode) {
        KoinJavaComponent
                .get(ActivityCallbacks.class)
                .onActivityResumed(requireActivity());
    }

    @Override
    public void onRegister(int errorCode) {
        KoinJavaComponent
                .get(ActivityCallbacks.class)
                .onActivityDestroyed(requireActivity());
    }

    @Override
    public void onRetry() {
        // Retry by calling loadContent
        loadContent();
    }

    /**
     * Enables the use of the default dialogs for displaying placeholder, empty, error, content.
     */
    protected void enableDialogs() {
        useDialogs = true;
    }

    /**
     * Enables the use of a {@link ContentStateView} with the supplied ID to display placeholder, empty, error, content.
     *
     * @param viewId The view id of the view that need to be uses. It must be a {@link ContentStateView}
     */
    protected void useStateView(int viewId) {
        useDialogs = false;
        stateViewId = viewId;
    }

    protected void showPlaceholder() {
        if (useDialogs) {
            showLoading();
        } else {
            // State-view mode requires a created view that contains the ContentStateView.
            ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
            contentState.setState(BaseAbnContentStateView.ContentState.PLACEHOLDER);
        }
    }

    /**
     * Hides the loading and error states, so the content shows again.
     */
    protected void resetState() {
        showContent();
    }

    protected void showContent() {
        if (useDialogs) {
            hideLoading();
        } else {
            ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
            contentState.setState(BaseAbnContentStateView.ContentState.CONTENT);
        }
    }

    protected boolean isContentShown() {
        ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
        return contentState.getState() == BaseAbnContentStateView.ContentState.CONTENT;
    }

    /**
     * Show the error. Errors with a registration requirement always
     * show an error dialog.
     *
     * @param data Error data to show
     */
    protected void showError(ErrorData data) {
        if (useDialogs) {
            hideLoading();
            showErrorDialog(data);
        } else {
            // Errors that require registration also get a dialog. The handler is set again so the
            // state view's actions reach this fragment.
            if (data.isRegistrationRequired()) {
                showErrorDialog(data);
            }

            ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
            contentState.setErrorActionHandler(this);

            contentState.setError(data);
            contentState.setState(BaseAbnContentStateView.ContentState.ERROR);
        }
    }

    protected void showEmpty(int icon, int message) {
        showEmpty(icon, message, false);
    }

    protected void showEmpty(int icon, int message, boolean withRetry) {
        ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
        contentState.setEmptyState(icon, message, withRetry);
        contentState.setState(BaseAbnContentStateView.ContentState.EMPTY);
    }

    protected void showEmpty(int layoutId, String message, boolean withRetry) {
        ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
        contentState.setEmptyState(layoutId, message, withRetry);
        contentState.setState(BaseAbnContentStateView.ContentState.EMPTY);
    }

    protected View setEmptyLayout(int layoutId) {
        ContentStateView contentState = (ContentStateView) getView().findViewById(stateViewId);
        View view = contentState.setEmptyLayout(layoutId);
        contentState.setState(BaseAbnContentStateView.ContentState.EMPTY);
        return view;
    }

    private void showErrorDialog(ErrorData data) {
        // Added under ERROR_FRAGMENT_TAG so reattachErrorDialog can find it after recreation. Each
        // call adds a new dialog without checking for an existing one.
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(data, this);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager
                .beginTransaction()
                .add(dialog, "ERROR_FRAGMENT_TAG")
                .commitAllowingStateLoss();
    }

    private void reattachErrorDialog() {
        ErrorDialogFragment errorDialog = (ErrorDialogFragment) getFragmentManager().findFragmentByTag("ERROR_FRAGMENT_TAG");
        if (errorDialog != null) {
            // set the error code handler if the dialog is reattached.
            errorDialog.setErrorActionHandler(this);
        }
    }

    protected void showLoading() {
        DialogFragment loadingFragment = (DialogFragment)
                getFragmentManager().findFragmentByTag("LOADING_FRAGMENT_TAG");
        // Reuses a loading dialog that is already shown under the tag, so repeated calls keep a
        // single one.
        if (loadingFragment == null) {

            loadingFragment = ContentDialogFragment.newInstance();
            loadingFragment.setCancelable(false);
            loadingFragment.show(getFragmentManager(), "LOADING_FRAGMENT_TAG");
        }
    }

    protected void hideLoading() {
        DialogFragment loadingFragment = (DialogFragment)
                getFragmentManager().findFragmentByTag("LOADING_FRAGMENT_TAG");
        // Does nothing when no loading dialog exists.
        if (loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onIgnore(int errorCode) {
        // NOOP
    }

    @Override
    public void onCustom(int errorCode) {
        // NOOP
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in restoreState.
        outState.putBoolean("use_dialogs", useDialogs);
        outState.putInt("state_view_id", stateViewId);
    }

    protected void restoreState(Bundle savedInstanceState) {
        useDialogs = savedInstanceState.getBoolean("use_dialogs");
        stateViewId = savedInstanceState.getInt("state_view_id");
        hideLoading();
    }
}
