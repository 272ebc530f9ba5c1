/*
 * Binds a full screen made of an app bar with a toolbar, a back button, a scrolling body with a
 * linear layout, an action button, spacers, a Lottie animation, a barrier, and title and subtitle
 * texts. inflate attaches the screen layout into parent and binds parent, so every view is found
 * by searching the parent's subtree and getView returns parent. bind resolves twelve children by
 * id in field order and throws NullPointerException naming the first absent one; no cast is
 * applied to the root.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import util.binding2.ViewProvider;

/**
 * Binding genérico para a tela baseada em <code>screen_main.xml</code>.
 */
public final class ScreenMainBinding implements ViewProvider {

    /**
     * Whatever view bind received; after inflate it is the parent group passed in.
     */
    @NonNull
    private final View rootView;
    /**
     * A ConstraintLayout Barrier found under the id header; it is a helper view that positions
     * itself against the views it references and has no content of its own.
     */
    @NonNull
    public final Barrier header;
    @NonNull
    public final MaterialButton backButton;
    /**
     * Space views take up layout room but draw nothing; both spacers are still required ids, and
     * bind fails without them.
     */
    @NonNull
    public final Space spacerTop;
    /**
     * NestedScrollView is the AndroidX scroll container that can take part in nested scrolling
     * with a coordinating parent such as an app bar.
     */
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Space spacerBottom;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private ScreenMainBinding(@NonNull View rootView,
            @NonNull Barrier header,
            @NonNull MaterialButton backButton,
            @NonNull Space spacerTop,
            @NonNull NestedScrollView scrollContent,
            @NonNull MaterialButton actionButton,
            @NonNull Space spacerBottom,
            @NonNull AppBarLayout appBar,
            @NonNull LinearLayout bodyLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.header = header;
        this.backButton = backButton;
        this.spacerTop = spacerTop;
        this.scrollContent = scrollContent;
        this.actionButton = actionButton;
        this.spacerBottom = spacerBottom;
        this.appBar = appBar;
        this.bodyLayout = bodyLayout;
        this.toolbar = toolbar;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Required because two-argument inflate only attaches when parent is non-null, and bind
        // then uses parent as root.
        Objects.requireNonNull(parent, "parent");
        // Returns parent after adding the screen's views to it; the result is not needed because
        // parent is bound directly.
        inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.screen_main, parent);
        return bind(parent);
    }

    @NonNull
    public static ScreenMainBinding bind(@NonNull View rootView) {
        // Lookups run in field order from header to subtitleText; binding stops at the first id
        // not found.
        int id = com.calrinor.nl.mobile.payments.R.id.header;
        Barrier header = rootView.findViewById(id);
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows which layout id is absent.
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.back_button;
        MaterialButton backButton = rootView.findViewById(id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.spacer_top;
        Space spacerTop = rootView.findViewById(id);
        if (spacerTop == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.scroll_content;
        NestedScrollView scrollContent = rootView.findViewById(id);
        if (scrollContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.action_button;
        MaterialButton actionButton = rootView.findViewById(id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.spacer_bottom;
        Space spacerBottom = rootView.findViewById(id);
        if (spacerBottom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.app_bar;
        AppBarLayout appBar = rootView.findViewById(id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.body_layout;
        LinearLayout bodyLayout = rootView.findViewById(id);
        if (bodyLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // MaterialToolbar and AppBarLayout are looked up separately; the code does not check that
        // one sits inside the other.
        id = com.calrinor.nl.mobile.payments.R.id.toolbar;
        MaterialToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The declared type is LottieAnimationView, so the view under this id must be that class
        // or a subclass or the assignment throws ClassCastException.
        id = com.calrinor.nl.mobile.payments.R.id.animation_view;
        LottieAnimationView animationView = rootView.findViewById(id);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.title_text;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.subtitle_text;
        TextView subtitleText = rootView.findViewById(id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Arguments follow the constructor's parameter order; since all are views, swapping two of
        // the same type would compile without error.
        return new ScreenMainBinding(rootView,
                header,
                backButton,
                spacerTop,
                scrollContent,
                actionButton,
                spacerBottom,
                appBar,
                bodyLayout,
                toolbar,
                animationView,
                titleText,
                subtitleText);
    }
}
