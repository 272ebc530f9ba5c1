/*
 * Binds a row layout rooted at a RelativeLayout, with title, subtitle and amount TextViews, an
 * icon ImageView and a FrameLayout for extra content. Both inflate methods create a new view from
 * the row layout; the one-argument form passes no parent and never attaches. bind resolves the
 * five children in a fixed order and throws naming the first missing one.
 */
package util.rowbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.binding2.ViewProvider;
import com.calrinor.nl.mobile.payments.R;

public final class RowBinding implements ViewProvider {
    private final RelativeLayout rootLayout;

    public final TextView titleText;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView amountText;
    public final FrameLayout contentFrame;

    @Override
    public View getView() {
        return getRootLayout();
    }

    private RowBinding(RelativeLayout rootLayout, TextView titleText, ImageView iconView, TextView subtitleText, TextView amountText, FrameLayout contentFrame) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.contentFrame = contentFrame;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public static RowBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout attributes are dropped.
        return inflate(inflater, null, false);
    }

    public static RowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; when attachToParent is true it is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is title_text, icon_view, subtitle_text, amount_text, content_frame. If only
     * content_frame is absent, the first four lookups succeed, resId ends at content_frame and the
     * message names it. A root that is not a RelativeLayout fails with ClassCastException at
     * construction.
     */
    public static RowBinding bind(View rootView) {
        int resId;

        resId = R.id.title_text;
        final TextView titleText = (TextView) rootView.findViewById(resId);
        if (titleText != null) {
            resId = R.id.icon_view;
            final ImageView iconView = (ImageView) rootView.findViewById(resId);
            if (iconView != null) {
                resId = R.id.subtitle_text;
                final TextView subtitleText = (TextView) rootView.findViewById(resId);
                if (subtitleText != null) {
                    resId = R.id.amount_text;
                    final TextView amountText = (TextView) rootView.findViewById(resId);
                    if (amountText != null) {
                        resId = R.id.content_frame;
                        final FrameLayout contentFrame = (FrameLayout) rootView.findViewById(resId);
                        if (contentFrame != null) {
                            return new RowBinding((RelativeLayout) rootView, titleText, iconView, subtitleText, amountText, contentFrame);
                        }
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
