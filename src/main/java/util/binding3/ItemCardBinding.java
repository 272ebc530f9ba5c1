/*
 * Binds a card made of a shaped cover image, a title, a subtitle, a badge image and footer text.
 * Unlike the row bindings with an attach flag, inflate always attaches the card layout into the
 * given parent and then binds the parent itself. Every field is therefore found by searching the
 * parent's whole subtree, and getView returns the parent. bind accepts any view, applies no cast,
 * and throws as soon as one of the five child ids cannot be found.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import util.binding2.ViewProvider;

/**
 * Binding genérico para <code>item_card.xml</code>.
 */
public final class ItemCardBinding implements ViewProvider {

    /**
     * Holds whatever view bind was given; after inflate this is the parent group, not the card's
     * own top view.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ShapeableImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView footerText;

    private ItemCardBinding(@NonNull View rootView,
            @NonNull ShapeableImageView coverImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView badgeImage,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getView() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Parent is required here because the two-argument inflate attaches into it and bind then
        // uses it as root.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent and returns parent, so the return value is not needed.
        inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_card, parent);
        // Binding the parent means lookups run over all of parent's descendants, including views
        // that were there before this inflation.
        return bind(parent);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.cardCoverImage;
        ShapeableImageView coverImage = rootView.findViewById(id);
        // Checks run in field order, so the first missing id is the one reported in the exception
        // message.
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.cardTitleText;
        TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.cardSubtitleText;
        TextView subtitleText = rootView.findViewById(id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.badgeImage;
        ImageView badgeImage = rootView.findViewById(id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.footerText;
        TextView footerText = rootView.findViewById(id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ItemCardBinding(rootView,
                coverImage,
                titleText,
                subtitleText,
                badgeImage,
                footerText);
    }
}
