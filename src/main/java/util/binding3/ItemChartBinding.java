/*
 * Binds a chart row whose ConstraintLayout root holds a barrier, start and end icons and three
 * text views. inflate inflates the row without attaching it, optionally adds it to parent, and
 * always binds the row root. bind then resolves six children by id in a fixed order and builds the
 * instance through the private constructor. A missing child stops binding with a
 * NullPointerException naming the absent id, so no instance is built with a null field.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.binding2.ViewProvider;

public final class ItemChartBinding implements ViewProvider {

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A Barrier is a ConstraintLayout helper view whose position follows the views it references;
     * it draws nothing itself.
     */
    @NonNull
    public final Barrier divider;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    @NonNull
    @Override
    public View getView() {
        // getView delegates to getRootView, so both return the same ConstraintLayout.
        return getRootView();
    }

    private ItemChartBinding(@NonNull ConstraintLayout rootView,
                              @NonNull Barrier divider,
                              @NonNull ImageView iconStart,
                              @NonNull ImageView iconEnd,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText,
                              @NonNull TextView detailText) {
        this.rootView = rootView;
        this.divider = divider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ItemChartBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent,
                                            boolean attachToParent) {
        // Attach is false so the inflater returns the row root; parent only supplies layout
        // params.
        View root = inflater.inflate(com.calrinor.nl.mobile.payments.R.layout.item_chart, parent, false);
        // When false, the row stays detached and carries parent's layout params for a later add.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChartBinding bind(@NonNull View rootView) {
        int id = com.calrinor.nl.mobile.payments.R.id.divider;
        Barrier divider = rootView.findViewById(id);
        // Lookup order is divider, iconStart, iconEnd, title, subtitle, detail; the first missing
        // one ends binding and is named in the exception.
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.iconStart;
        ImageView iconStart = rootView.findViewById(id);
        if (iconStart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.iconEnd;
        ImageView iconEnd = rootView.findViewById(id);
        if (iconEnd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.chartTitleText;
        TextView title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.chartSubtitleText;
        TextView subtitle = rootView.findViewById(id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = com.calrinor.nl.mobile.payments.R.id.detailText;
        TextView detail = rootView.findViewById(id);
        if (detail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Binding a view that is not a ConstraintLayout fails here with ClassCastException, after
        // all six lookups have passed.
        return new ItemChartBinding((ConstraintLayout) rootView,
                divider,
                iconStart,
                iconEnd,
                title,
                subtitle,
                detail);
    }
}
