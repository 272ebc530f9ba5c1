/*
 * Binds a song row: a ConstraintLayout root holding a cover image, title and subtitle text, a play
 * image button and a Material more button. inflate builds the row detached, optionally adds it to
 * parent, then binds the row root. bind finds the five children by id and passes them, with the
 * cast root, to the private constructor. A missing child throws NullPointerException naming its
 * id, and a root of another type throws ClassCastException at the end of bind.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import util.binding2.ViewProvider;

/**
 * Binding genérico para layouts baseados em <code>item_song.xml</code>.
 */
public final class ItemSongBinding implements ViewProvider {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton playButton;
    /**
     * Typed as MaterialButton, so the layout must declare that class or a subclass under this id
     * for the lookup assignment to succeed.
     */
    @NonNull
    public final MaterialButton moreButton;
    @NonNull
    public final ShapeableImageView coverImage;
    @NonNull
    public final TextView subtitleText;

    @NonNull
    @Override
    public View getView() {
        return getRootView();
    }

    private ItemSongBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageButton playButton,
            @NonNull MaterialButton moreButton,
            @NonNull ShapeableImageView coverImage,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.playButton = playButton;
        this.moreButton = moreButton;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
    }

    /**
     * Same view that getView returns.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Attach false at inflation means root is the row itself; parent only gives it layout
        // params.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_song, parent, false);
        // Attaching after inflation appends the row to parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSongBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.titleText;
        TextView titleText = rootView.findViewById(id);
        // Lookups follow field order: title, play button, more button, cover, subtitle; the first
        // absent one is reported.
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.playButton;
        ImageButton playButton = rootView.findViewById(id);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.moreButton;
        MaterialButton moreButton = rootView.findViewById(id);
        if (moreButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.coverImage;
        ShapeableImageView coverImage = rootView.findViewById(id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.subtitleText;
        TextView subtitleText = rootView.findViewById(id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast is applied only after all five children are found.
        return new ItemSongBinding((ConstraintLayout) rootView,
                titleText,
                playButton,
                moreButton,
                coverImage,
                subtitleText);
    }
}
