/*
 * Binds the login_sdm_view layout, whose ConstraintLayout root serves both as the
 * loginSdmContainer field and as the view getView returns. inflate creates the layout, adds it to
 * the parent only when attachToParent is set, and hands the root to the constructor. The
 * constructor resolves the six child views through find in declaration order, and the first ID
 * find cannot resolve stops construction with a NullPointerException.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Typed references to the views of login_sdm_view; the root is the container itself.
 */
public final class LoginSdmViewBinding implements ViewProvider {
    public final ConstraintLayout loginSdmContainer;
    public final ImageButton loginSdmCloseButton;
    public final View loginSdmColorBackground;
    public final TextView loginSdmDetails;
    public final View loginSdmDynamicMargin;
    public final TextView loginSdmHeaderBarButton;
    public final TextView loginSdmTitle;

    private LoginSdmViewBinding(ConstraintLayout root) {
        loginSdmContainer = root;
        loginSdmCloseButton = find(root, R.id.loginSdmCloseButton);
        loginSdmColorBackground = find(root, R.id.loginSdmColorBackground);
        loginSdmDetails = find(root, R.id.loginSdmDetails);
        loginSdmDynamicMargin = find(root, R.id.loginSdmDynamicMargin);
        loginSdmHeaderBarButton = find(root, R.id.loginSdmHeaderBarButton);
        loginSdmTitle = find(root, R.id.loginSdmTitle);
    }

    @Override
    @NonNull
    public View getView() {
        return loginSdmContainer;
    }

    @NonNull
    public static LoginSdmViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the parent's layout params while leaving
        // attachment to the flag; a set flag needs a non-null parent.
        View root = inflater.inflate(R.layout.login_sdm_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LoginSdmViewBinding((ConstraintLayout) root);
    }

    /**
     * Being generic lets each field take its declared view type with no cast at the call.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
