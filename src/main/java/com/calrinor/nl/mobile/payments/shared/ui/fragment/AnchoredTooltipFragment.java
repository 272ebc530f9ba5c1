/*
 * Shows a text tooltip centred on an anchor rectangle given in screen coordinates, with an arrow
 * pointing at the anchor. putArguments packs the rectangle and text into a bundle, and newInstance
 * attaches that bundle as the arguments. onViewCreated sets the text and waits for the first
 * pre-draw, when sizes are known. It then centres the tooltip on the anchor and calls
 * positionArrow. positionArrow picks the up or down arrow by the half of the root view the anchor
 * falls in, keeps the arrow holder inside the view, and scales it in from the arrow's position.
 * Tapping the dismiss view finishes the hosting activity.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AnchoredTooltipFragment extends BaseFragment implements View.OnClickListener
{
    private static final String ANCHOR_KEY = "anchor_key";
    private static final String TEXT_KEY = "text_key";

    public static AnchoredTooltipFragment newInstance(Bundle arguments)
    {
        AnchoredTooltipFragment fragment = new AnchoredTooltipFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static Bundle putArguments(Bundle extras, Rect anchor, String text)
    {
        // A null bundle is replaced by a new one, so callers can pass null and use the returned
        // bundle.
        if (extras == null)
        {
            extras = new Bundle();
        }

        extras.putParcelable(ANCHOR_KEY, anchor);
        extras.putString(TEXT_KEY, text);

        return extras;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The anchor is read once and captured by the pre-draw listener below.
        final Rect anchor = getArguments().getParcelable(ANCHOR_KEY);
        ((TextView)view.findViewById(R.id.tooltip_text)).setText(getArguments().getString(TEXT_KEY));

        view.findViewById(R.id.tooltip_dismiss).setOnClickListener(this);
        final View tooltipView = view.findViewById(R.id.tooltip_view);
        // Widths and heights are 0 until layout, so positioning waits for the first pre-draw, when
        // they are measured.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // The listener is removed first because the margin changes below cause another
                // layout and draw, which would otherwise run the positioning again.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] locationOnScreen = new int[2];
                view.getLocationOnScreen(locationOnScreen);

                int newLeftMargin = anchor.left + (anchor.width() - tooltipView.getWidth()) / 2;
                // Subtracting the root's screen y turns the anchor into view coordinates. For
                // example, with anchor top 300, anchor height 100, root at y 50 and tooltip height
                // 60, the result is 300 - 50 + (100 - 60) / 2 = 270.
                int newTopMargin = anchor.top - locationOnScreen[1] + (anchor.height() - tooltipView.getHeight()) / 2;

                ViewGroup.MarginLayoutParams toolTipLayoutParams = (ViewGroup.MarginLayoutParams) tooltipView.getLayoutParams();
                toolTipLayoutParams.setMargins(newLeftMargin, newTopMargin, -tooltipView.getWidth(), -tooltipView.getHeight());
                tooltipView.setLayoutParams(toolTipLayoutParams);
                positionArrow(anchor, locationOnScreen);
                // Returning true lets the current frame draw.
                return true;
            }
        });

        // The tooltip background must be an AnimationDrawable or this cast throws; setOneShot
        // makes it play once instead of looping.
        AnimationDrawable transactionRowAnimation = (AnimationDrawable)tooltipView.getBackground();
        transactionRowAnimation.setOneShot(true);
        transactionRowAnimation.start();
    }

    private void positionArrow(Rect anchor, int[] locationOnScreen)
    {
        // The bounds come from the root view's size, not the display's.
        Point screenSize = new Point(getView().getWidth(), getView().getHeight());

        View arrowHolder = getView().findViewById(R.id.arrow_holder);
        int arrowHolderWidth = arrowHolder.getWidth();

        // This centres the holder under the anchor and then keeps it 5 px inside the edges. For
        // example, with anchor.left 10, anchor width 20 and holder width 100, the value is -30,
        // which becomes 5. With a width of 1080 and a value of 1000, the right edge would land at
        // 1100, so the value becomes 1080 - 100 - 5 = 975.
        int newLeftMargin = anchor.left + (anchor.width() - arrowHolderWidth) / 2;
        if (newLeftMargin < 0)
        {
            newLeftMargin = 5;
        }
        else if (newLeftMargin + arrowHolderWidth > screenSize.x)
        {
            newLeftMargin = screenSize.x - arrowHolderWidth - 5;
        }

        int newTopMargin;
        float pivotYValue;

        View arrowUp = getView().findViewById(R.id.arrow_up);
        View arrowDown = getView().findViewById(R.id.arrow_down);

        // Anchors in the top half get the up arrow below them, with the scale pivot on the
        // holder's top edge. Anchors in the lower half get the down arrow above them, with the
        // pivot on the bottom edge.
        if (anchor.top < screenSize.y / 2)
        {
            // arrow up should be used
            newTopMargin = anchor.bottom - locationOnScreen[1];
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
            pivotYValue = 0f;
        }
        else
        {
            // arrow down should be used
            newTopMargin = anchor.top - locationOnScreen[1] - arrowHolder.getHeight();
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
            pivotYValue = 1f;
            // from here on arrowUp refers to the visible arrow
            arrowUp = arrowDown;
        }

        // This places the visible arrow under the anchor's centre, relative to the holder. For
        // example, with anchor.left 10, width 20, holder left 5 and arrow width 16, the margin is
        // 10 - 5 + (20 - 16) / 2 = 7.
        int leftMargin = anchor.left - newLeftMargin + (anchor.width() - arrowUp.getWidth()) / 2;
        ViewGroup.MarginLayoutParams arrowLayoutParams = (ViewGroup.MarginLayoutParams) arrowUp.getLayoutParams();
        arrowLayoutParams.setMargins(leftMargin, 0, 0, 0);

        // The pivot is the arrow's offset as a fraction of the holder width, kept to 5 decimals
        // and rounded up. For example, 7 / 100 gives 0.07.
        float pivotXValue = BigDecimal.valueOf(leftMargin)
                .divide(BigDecimal.valueOf(arrowHolder.getMeasuredWidth()), 5,
                        RoundingMode.CEILING).floatValue();

        // The holder grows from 0 to full size in both axes over 400 ms, outward from the arrow's
        // horizontal position and the edge nearest the anchor.
        Animation arrowAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, pivotXValue, ScaleAnimation.RELATIVE_TO_SELF, pivotYValue);
        arrowAnimation.setDuration(400);
        arrowHolder.startAnimation(arrowAnimation);

        ViewGroup.MarginLayoutParams arrowHolderLayoutParams =
                (ViewGroup.MarginLayoutParams) arrowHolder.getLayoutParams();
        // Only the left and top margins position the holder; the right and bottom margins are set
        // to 0.
        arrowHolderLayoutParams.setMargins(newLeftMargin, newTopMargin, 0, 0);
        arrowHolder.setLayoutParams(arrowHolderLayoutParams);

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_anchored_tooltip;
    }

    @Override
    public void onClick(View view)
    {
        // getActivity is null once the fragment is detached, so the check keeps a late tap from
        // throwing.
        if (view.getId() == R.id.tooltip_dismiss && getActivity() != null)
        {
            getActivity().finish();
        }
    }
}
