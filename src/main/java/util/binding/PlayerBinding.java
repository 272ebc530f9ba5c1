/*
 * Binds a player control layout rooted at a ConstraintLayout, with play, next and close ImageViews
 * and a SeekBar. inflate always creates a fresh view from the player layout and passes it to bind.
 * bind resolves the four children in order and throws with the name of the first one missing. Only
 * the three-argument inflate exists, so callers must give a parent and say whether to attach.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class PlayerBinding implements ViewProvider {
    private final ConstraintLayout rootLayout;

    public final ImageView playButton;
    public final ImageView nextButton;
    public final SeekBar progressBar;
    public final ImageView closeButton;

    @Override
    public View getView() {
        return getRootLayout();
    }

    private PlayerBinding(ConstraintLayout rootLayout, ImageView playButton, ImageView nextButton, SeekBar progressBar, ImageView closeButton) {
        this.rootLayout = rootLayout;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while still
        // returning the new root. Attaching is then done by addView, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is play_button, next_button, progress_bar, close_button. If progress_bar is
     * absent, for example, resId still holds its ID at the throw and close_button is never
     * searched. rootView must be a ConstraintLayout or the cast at construction throws.
     */
    public static PlayerBinding bind(View rootView) {
        int resId;

        resId = R.id.play_button;
        final ImageView playButton = (ImageView) rootView.findViewById(resId);
        if (playButton != null) {
            resId = R.id.next_button;
            final ImageView nextButton = (ImageView) rootView.findViewById(resId);
            if (nextButton != null) {
                resId = R.id.progress_bar;
                final SeekBar progressBar = (SeekBar) rootView.findViewById(resId);
                if (progressBar != null) {
                    resId = R.id.close_button;
                    final ImageView closeButton = (ImageView) rootView.findViewById(resId);
                    if (closeButton != null) {
                        return new PlayerBinding((ConstraintLayout) rootView, playButton, nextButton, progressBar, closeButton);
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
