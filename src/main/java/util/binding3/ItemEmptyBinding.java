/*
 * Binds an empty-state layout holding a LinearLayout container, a Lottie animation view and a
 * message text. inflate attaches the layout into parent and binds parent. bind can also be called
 * on any existing view that contains the three ids, and either way a missing id throws
 * NullPointerException.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

import util.binding2.ViewProvider;

/**
 * Binding genérico para <code>item_empty_state.xml</code>.
 */
public final class ItemEmptyBinding implements ViewProvider {

    @NonNull
    private final View rootView;
    /**
     * Found by id like the other children, so it is a descendant of the bound root, or the root
     * itself if the root carries that id.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView messageText;

    private ItemEmptyBinding(@NonNull View rootView,
            @NonNull LinearLayout container,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.container = container;
        this.animationView = animationView;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaching during inflation makes parent the root for binding, so getView returns parent
        // rather than the container.
        inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_empty_state, parent);
        return bind(parent);
    }

    @NonNull
    public static ItemEmptyBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.container;
        LinearLayout container = rootView.findViewById(id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.animationView;
        LottieAnimationView animationView = rootView.findViewById(id);
        // The declared type is LottieAnimationView, so the view under this id must be that class
        // or a subclass or the assignment throws ClassCastException.
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.messageText;
        TextView messageText = rootView.findViewById(id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ItemEmptyBinding(rootView,
                container,
                animationView,
                messageText);
    }
}
