/*
 * Gives typed access to a LinearLayout root that holds an animation view and a message TextView.
 * There is no inflate method, so callers pass an already inflated view to bind. bind looks up both
 * children by ID and throws, naming the first missing one, if either is absent.
 */
package util.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.shared.ui.component.EndingLottieAnimationView;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class AnimationBinding implements ViewProvider {
    private final LinearLayout rootLayout;

    public final EndingLottieAnimationView animation;
    public final TextView messageText;

    @Override
    public View getView() {
        return getRootLayout();
    }

    private AnimationBinding(LinearLayout rootLayout, EndingLottieAnimationView animation, TextView messageText) {
        this.rootLayout = rootLayout;
        this.animation = animation;
        this.messageText = messageText;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * resId is set before each lookup, so if the animation is missing the message names animation
     * and message_text is never searched. The root must itself be a LinearLayout or the cast at
     * construction throws ClassCastException.
     */
    public static AnimationBinding bind(View rootView) {
        int resId;

        resId = R.id.animation;
        final EndingLottieAnimationView animation = (EndingLottieAnimationView) rootView.findViewById(resId);
        if (animation != null) {
            resId = R.id.message_text;
            final TextView messageText = (TextView) rootView.findViewById(resId);
            if (messageText != null) {
                return new AnimationBinding((LinearLayout) rootView, animation, messageText);
            }
        }
        final String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
