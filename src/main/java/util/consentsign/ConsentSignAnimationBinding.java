/*
 * Inflates or binds a layout whose ConstraintLayout root holds a LottieAnimationView and two
 * TextViews. bind looks up the three children in order and stops at the first missing one,
 * reporting its resource name. inflate delegates to bind after optionally attaching the root to a
 * parent.
 */
package util.consentsign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;

import util.binding2.ViewProvider;

/**
 * Type-safe accessor for views from the XML layout of a consent sign animation.
 */
public final class ConsentSignAnimationBinding implements ViewProvider {

    @NonNull
    @Override
    public View getView() {
        return getRoot();
    }

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView animation;

    /**
     * Bound from R.id.animation_title, not R.id.title. Likewise, subtitle comes from
     * R.id.animation_subtitle, so renaming ids in the layout requires matching changes in bind.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private ConsentSignAnimationBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animation, @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = rootView;
        this.animation = animation;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConsentSignAnimationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added manually. This way bind receives the
        // ConstraintLayout root and not the parent, which inflating with attach true would return.
        // A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.consent_sign_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentSignAnimationBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so whichever lookup fails, the code after the block
        // still knows its id.
        int id;
        missingId: {
            id = R.id.animation;
            // A view with this id but of another type throws ClassCastException at this cast
            // instead of being reported as missing.
            LottieAnimationView animation = (LottieAnimationView) rootView.findViewById(id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.animation_title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.animation_subtitle;
            TextView subtitle = (TextView) rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            return new ConsentSignAnimationBinding((ConstraintLayout) rootView, animation, title, subtitle);
        }
        // For example, if the animation and title are found but the subtitle is not, id holds
        // R.id.animation_subtitle and the NullPointerException names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
