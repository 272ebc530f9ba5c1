/*
 * A collapsible filter panel: tapping the refine-search bar opens or closes a container that holds
 * a view supplied by the caller. Opening and closing animate the container, a rotating open/close
 * icon and a dimming overlay behind the panel together. Tapping the overlay can only close the
 * panel. setFormFilled switches the bar between a filled look and a plain look and records the
 * flag. Whether the panel is open and whether the form is filled both survive view state save and
 * restore through a small saved-state parcel.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.inject.ViewId;
import util.parcel.ParcelUtils;

public class AdvanceSearchHolderView extends FrameLayout implements View.OnClickListener
{
    // children:

    @ViewId(R.id.investments_search_refinement_container)
    private ViewGroup refinementContainer;

    @ViewId(R.id.investments_open_close_view)
    private ImageView openCloseIcon;

    @ViewId(R.id.investments_refine_search_container)
    private View refineSearchContainer;

    @ViewId(R.id.background_overlay)
    private View backgroundOverlay;

    @ViewId(R.id.investments_search_refinement_shadow_divider)
    private View shadowDivider;

    @ViewId(R.id.investments_refine_search_text)
    private TextView refineSearchText;

    /**
     * Holds the value of the last setFormFilled call; it is read only when saving the view state.
     */
    private boolean formFilled = false;

    public AdvanceSearchHolderView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        initViews();
    }

    /**
     * Replaces whatever the container held, and passing null just empties it. The container's
     * visibility is not touched, so a view set while the panel is closed stays hidden until expand
     * is called.
     */
    public void setRefinementView(final View view)
    {
        refinementContainer.removeAllViews();
        if (view != null)
        {
            refinementContainer.addView(view);
        }
    }

    private void initViews()
    {
        // Inflates into this view itself, so the layout's children become children of this
        // FrameLayout and the lookups below can find them by id.
        inflate(getContext(), R.layout.investments_advance_search_view, this);
        ViewInjector.injectInto(this, this, AdvanceSearchHolderView.class.getSuperclass());

        refinementContainer = (ViewGroup) findViewById(R.id.investments_search_refinement_container);
        openCloseIcon = (ImageView) findViewById(R.id.investments_open_close_view);
        refineSearchContainer = findViewById(R.id.investments_refine_search_container);
        backgroundOverlay = findViewById(R.id.background_overlay);
        shadowDivider = findViewById(R.id.investments_search_refinement_shadow_divider);
        refineSearchText = (TextView) findViewById(R.id.investments_refine_search_text);

        // Both click targets go to onClick, which tells them apart by id.
        backgroundOverlay.setOnClickListener(this);
        refineSearchContainer.setOnClickListener(this);

        // The panel starts closed. onClick, collapse and onSaveInstanceState all read this
        // visibility as the open or closed state.
        refinementContainer.setVisibility(GONE);
    }

    public void collapse()
    {
        // Visibility serves as the open flag, and it stays VISIBLE until the animation ends, so
        // the panel still counts as open for the whole 200 ms collapse. Calling collapse when the
        // panel is already gone does nothing.
        if (refinementContainer.getVisibility() == VISIBLE)
        {
            // A pivot at the top makes the scale shrink toward the top edge, so the panel rolls up
            // instead of shrinking toward its middle.
            refinementContainer.setPivotY(0f);

            // fade background out:
            shadowDivider.setVisibility(GONE);
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scale = ObjectAnimator.ofFloat(refinementContainer, View.SCALE_Y, 1.0f, 0.0f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(openCloseIcon, View.ROTATION, 45.0f, 0f);
            ObjectAnimator listBackground = ObjectAnimator.ofFloat(backgroundOverlay, View.ALPHA, 1.0f, 0.0f);
            // The views are hidden only once the set ends or is cancelled, so they stay laid out
            // while they shrink and fade. Both callbacks hide them, so a cancelled collapse still
            // ends with the panel closed.
            set.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(final Animator animation)
                {
                    refinementContainer.setVisibility(GONE);
                    backgroundOverlay.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(final Animator animation)
                {
                    refinementContainer.setVisibility(GONE);
                    backgroundOverlay.setVisibility(GONE);
                }
            });
            set.setDuration(200);
            // Scale from 1 to 0, icon rotation from 45 to 0 degrees and overlay alpha from 1 to 0
            // run in parallel over 200 ms, the reverse of expand.
            set.playTogether(scale, objectAnimator, listBackground);
            set.start();
        }
    }

    /**
     * Unlike collapse, expand has no guard. It makes all three views visible first so the
     * animations can be drawn, then plays scale from 0 to 1, icon rotation from 0 to 45 degrees
     * and overlay alpha from 0 to 1 together over 200 ms. Calling it while the panel is already
     * open replays the opening from zero.
     */
    public void expand()
    {
        shadowDivider.setVisibility(VISIBLE);
        refinementContainer.setVisibility(VISIBLE);
        backgroundOverlay.setVisibility(VISIBLE);

        refinementContainer.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scale = ObjectAnimator.ofFloat(refinementContainer, View.SCALE_Y, 0.0f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(openCloseIcon, View.ROTATION, 0f, 45.0f);
        ObjectAnimator listAlpha = ObjectAnimator.ofFloat(backgroundOverlay, View.ALPHA, 0.0f, 1.0f);
        set.setDuration(200);
        set.playTogether(scale, objectAnimator, listAlpha);
        set.start();
    }

    /**
     * Swaps the bar's background, its text colour and the icon drawable between the filled and the
     * plain look. Only the flag is saved in the view state, and onRestoreInstanceState rebuilds
     * the look by calling this method again.
     */
    public void setFormFilled(boolean filled)
    {
        formFilled = filled;

        if (filled)
        {
            refineSearchContainer.setBackgroundResource(R.drawable.investment_refine_search_background_filled);
            refineSearchText.setTextColor(Color.WHITE);
            openCloseIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.investments_icon_openclosefilterwhite);
        }
        else
        {
            refineSearchContainer.setBackgroundResource(R.drawable.investment_refine_search_background);
            refineSearchText.setTextColor(ContextCompat.getColor(getContext(), R.color.core_text_gray_medium));
            openCloseIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.investments_view_openclosefilter);
        }
    }

    @Override
    public void onClick(final View v)
    {
        // The refine bar toggles based on the container's visibility. The overlay is shown only
        // while the panel is open, so tapping it can only close the panel.
        switch (v.getId())
        {
            case R.id.investments_refine_search_container:
                if (refinementContainer.getVisibility() == VISIBLE)
                {
                    collapse();
                }
                else
                {
                    expand();
                }
                break;
            case R.id.background_overlay:
                collapse();
                break;
            default:
                break;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        final SearchHolderSavedState savedState = new SearchHolderSavedState(superState);

        // The open state is read from the container's visibility, so a panel caught in the middle
        // of collapsing is saved as open.
        savedState.refinementVisible = refinementContainer.getVisibility() == VISIBLE;
        savedState.formFilled = formFilled;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state)
    {
        // The cast relies on the state being the object built by onSaveInstanceState above.
        final SearchHolderSavedState savedState = (SearchHolderSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restores without animation: the container, the overlay and the divider are set straight
        // to the saved state, and setFormFilled then redraws the bar.
        refinementContainer.setVisibility(savedState.refinementVisible ? VISIBLE : GONE);
        backgroundOverlay.setVisibility(savedState.refinementVisible ? VISIBLE : GONE);
        shadowDivider.setVisibility(savedState.refinementVisible ? VISIBLE : GONE);
        setFormFilled(savedState.formFilled);
    }

    /**
     * Carries the two flags alongside the parent view's state. The order of writes in
     * writeToParcel must match the order of reads in the Parcel constructor.
     */
    private static class SearchHolderSavedState extends View.BaseSavedState
    {

        private boolean refinementVisible;

        private boolean formFilled;

        SearchHolderSavedState(final Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags)
        {
            super.writeToParcel(dest, flags);
            ParcelUtils.writeBoolean(dest, refinementVisible);
            ParcelUtils.writeBoolean(dest, formFilled);
        }

        private SearchHolderSavedState(final Parcel in)
        {
            super(in);

            refinementVisible = ParcelUtils.readBoolean(in);
            formFilled = ParcelUtils.readBoolean(in);
        }

        /**
         * The Parcelable contract requires this creator so the framework can rebuild the state
         * from a parcel through the private constructor.
         */
        public static final Parcelable.Creator<SearchHolderSavedState> CREATOR = new Creator<SearchHolderSavedState>()
        {

            @Override
            public SearchHolderSavedState createFromParcel(final Parcel source)
            {
                return new SearchHolderSavedState(source);
            }

            @Override
            public SearchHolderSavedState[] newArray(final int size)
            {
                return new SearchHolderSavedState[size];
            }
        };
    }
}
