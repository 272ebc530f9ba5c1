/*
 * Binds the simple_result_fragment layout: a LinearLayout root and seven child views found by id.
 * Either inflate overload builds the tree and passes it to bind, which finds each child in order
 * and throws on the first missing id; callers can also bind a view that is already inflated. The
 * one-argument inflate has no parent, so nothing is attached.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class SimpleResultFragmentBinding implements ViewProvider {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final EmeraldExpandableNotification notification;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialToolbar toolbar;

    @Override
    public @NonNull View getView() {
        return getRoot();
    }

    private SimpleResultFragmentBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull LottieAnimationView animation, @NonNull MaterialButton nextButton,
            @NonNull EmeraldExpandableNotification notification, @NonNull TextView subtitle,
            @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.divider = divider;
        this.animation = animation;
        this.nextButton = nextButton;
        this.notification = notification;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SimpleResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied, and attachToParent false keeps addView from running
        // on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false only lets the inflater create matching layout
        // params; attaching is done below.
        View root = inflater.inflate(R.layout.simple_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleResultFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Every failed lookup breaks out of this block with id still holding the id that was just
        // searched.
        missingId: {
            id = R.id.button_container_divider;
            // divider is typed as a plain View, so any view under this id passes and only the null
            // check can fail.
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.simple_result_image;
            // The typed assignment casts the found view, so a view under this id that is not a
            // LottieAnimationView throws a ClassCastException.
            LottieAnimationView animation = rootView.findViewById(id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.simple_result_next_button;
            MaterialButton nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.simple_result_notification;
            EmeraldExpandableNotification notification = rootView.findViewById(id);
            if (notification == null) {
                break missingId;
            }

            id = R.id.simple_result_subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.simple_result_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // All seven lookups succeeded; the root must be a LinearLayout for this cast to pass.
            return new SimpleResultFragmentBinding((LinearLayout) rootView, divider, animation,
                    nextButton, notification, subtitle, title, toolbar);
        }
        // The numeric id is turned into its resource name, so a missing toolbar reports a name
        // ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
