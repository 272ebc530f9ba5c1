/*
 * Shows an error text under an animated icon and, when asked, a button that leaves the error
 * screen. The caller builds the arguments with buildArguments and creates the fragment with
 * newInstance. onViewCreated then reads the error text, the button flag and an optional
 * direct-signing flag from them. A click on the button either restarts from SaldoLauncherActivity
 * with a cleared task, finishes a hosting DeepLinkEntryActivity, or passes the click to the
 * ErrorActionListener given to setListener.
 */
package util.signing6;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;

import util.inject.ViewId;

public class SigningErrorFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.inappsigning_error_text)
    private TextView errorText;

    @ViewId(R.id.inappsigning_empty_icon)
    private ImageView emptyIcon;

    @ViewId(R.id.button_signInBrowser)
    private TextView signInButton;

    @ViewId(R.id.button_divider_layout)
    private FrameLayout buttonDivider;


    private ErrorActionListener listener;
    private boolean directSigning = false;


    public static SigningErrorFragment newInstance(Bundle arguments) {
        SigningErrorFragment signingErrorFragment = new SigningErrorFragment();
        signingErrorFragment.setArguments(arguments);
        return signingErrorFragment;
    }

    /**
     * Reuses the given Bundle or creates one when it is null. "DIRECT_SIGNING" is not set here, so
     * callers that need it must put it themselves; otherwise getBoolean reads false.
     */
    public static Bundle buildArguments(Bundle arguments, String errorText, boolean showLogoutButton) {
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("ERROR_TEXT", errorText);
        arguments.putBoolean("HAS_BUTTON", showLogoutButton);
        return arguments;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.inappsigning_error_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The icon's drawable must be an AnimationDrawable or null. Stopping before starting makes
        // the animation replay from its first frame, because start has no effect on one that is
        // already running.
        AnimationDrawable animation = ((AnimationDrawable) emptyIcon.getDrawable());

        if (animation != null) {
            animation.stop();
            animation.start();
        }

        // getArguments() must be non-null, as it is when the fragment comes from newInstance.
        Bundle arguments = getArguments();
        String text = arguments.getString("ERROR_TEXT");
        errorText.setText(text);
        showSignInButton(arguments.getBoolean("HAS_BUTTON"));
        directSigning = arguments.getBoolean("DIRECT_SIGNING");
    }


    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        if (view.getId() == R.id.button_signInBrowser) {
            if (directSigning) {
                // Direct signing: restart from the launcher activity, clearing the task.
                startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), null));
            } else {
                navigateBack();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void navigateBack() {
        FragmentActivity activity = getActivity();

        // With another host activity and no listener set, the click does nothing.
        if (activity instanceof DeepLinkEntryActivity) {
            // Opened through a deep link; finish it and restart from the launcher activity
            startActivity(DeepLinkEntryActivity.getFinishIntent(activity, SaldoLauncherActivity.getStartIntentClearTask(activity, null)));
        } else if (listener != null) {
            // Otherwise let the listener handle the click
            listener.onActionClicked();
        }
    }

    /**
     * Hiding only sets the divider layout to GONE, and the button text is set only when shown.
     */
    private void showSignInButton(boolean show) {
        if (show) {
            buttonDivider.setVisibility(View.VISIBLE);
            c_2.a(signInButton, this);
            signInButton.setText(getString(R.string.investments_button_BacktoLogin));
        } else {
            buttonDivider.setVisibility(View.GONE);
        }
    }

    public void setListener(ErrorActionListener listener) {
        this.listener = listener;
    }


    public interface ErrorActionListener {
        void onActionClicked();
    }
}
