package com.calrinor.nl.mobile.payments.modules.help.prelogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.about.shared.ExpandCollapseAnimation;
import com.calrinor.nl.mobile.payments.modules.about.shared.ExpandCollapseAnimation.Type;

import util.faq.Faq;
import util.section.SectionAdapter;

/**
 * Adapter that handles adding FAQ entries to a ListView.
 */
public class FaqAdapter extends SectionAdapter<String, Faq> {

    /**
     * listener notified when a FAQ item has been expanded.
     */
    private ExpandListener listener;

    /**
     * position of FAQ item to be expanded.
     */
    private int expandedPosition = -1;

    /**
     * position of the previously expanded FAQ item.
     */
    private int lastPosition = -1;

    /**
     * predicate that determines whether to animate FAQ item expansion/collapsing.
     */
    private boolean animating = false;

    /** {@inheritDoc} */
    @Override
    public View getItemView(final int position, final View convertView, final ViewGroup parent, final Faq child) {
        return bindItemView(position, convertView, parent, child);
    }

    /** {@inheritDoc} */
    @Override
    protected View getTitleView(final int position, final View convertView, final ViewGroup parent, final String group) {
        // Section keys are the category strings produced by FaqSectionAdapter.
        return bindHeaderView(position, convertView, parent, group);
    }

    /**
     * Set the item expanded listener.
     * 
     * @param listener that should be triggered by item expansion. can be null to remove any active listener.
     */
    public void setExpandListener(final ExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Create view for section header.
     * 
     * @param position of FAQ category in list.
     * @param root view to be reused.
     * @param parent viewGroup.
     * @param title of FAQ category.
     * @return view ready to be inserted in the list.
     */
    protected View bindHeaderView(final int position, final View root, final ViewGroup parent, final String title) {
        /* recycle root view or create it on failure */
        View view = root;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.info_faq_header_list_row, parent, false);
        }

        /* bind correct data to view properties */
        TextView categoryTitle = (TextView) view.findViewById(R.id.device_section_title);
        categoryTitle.setText(title);
        return view;
    }

    /**
     * Bind question and answer to list row and apply correct callbacks.
     * 
     * @param position of list item.
     * @param root to be recycled view.
     * @param parent that will host the generated view.
     * @param item containing question and answer (and category).
     * @return view filled with question and answer.
     */
    public View bindItemView(final int position, final View root, final ViewGroup parent, final Faq item) {
        final Context context = parent.getContext();

        /* recycle root view or create it on failure */
        View view = root;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.info_faq_row, parent, false);
        }

        /* cache widgets */
        final View answerContainer = view.findViewById(R.id.info_faq_answer_container);
        TextView question = (TextView) view.findViewById(R.id.info_faq_question);
        TextView answer = (TextView) view.findViewById(R.id.info_faq_answer);

        /* bind data to view*/
        question.setText(item.getQuestion());
        answer.setText(item.getAnswer());

        // The expanded row always animates open. Any other row animates closed only if it was the
        // one expanded before the last toggle. All remaining rows are simply set to GONE, so
        // recycled views never show a stale answer.
        Type type;
        int endVisibility = View.VISIBLE;
        boolean animate = false;
        if (expandedPosition == position) {
            type = Type.EXPAND;
            endVisibility = View.VISIBLE;
            animate = true;
        } else {
            type = Type.COLLAPSE;
            endVisibility = View.GONE;
            animate = true;
            if (lastPosition != position) {
                animate = false;
            }
        }

        // The animation runs only on the rebind that follows toggleExpanded. The list is disabled
        // meanwhile so a second tap cannot start a toggle halfway through.
        if (animating && animate) {
            parent.setEnabled(false);

            ExpandCollapseAnimation animation = new ExpandCollapseAnimation(type, answerContainer);
            animation.setDuration(300);

            final int finalVisibility = endVisibility;
            final Type finalType = type;
            animation.setAnimationListener(new AnimationListener() {


                @Override
                public void onAnimationEnd(final Animation animation) {
                    // Resetting the flag makes later rebinds, such as scrolling, set visibility
                    // directly instead of replaying the animation.
                    animating = false;
                    // The animation is cleared before setting the final visibility so the end
                    // state sticks once the animation is gone.
                    answerContainer.clearAnimation();
                    answerContainer.setVisibility(finalVisibility);
                    parent.setEnabled(true);

                    // notify listener
                    if (listener != null && finalType == Type.EXPAND) {
                        listener.onExpand(position);
                    }
                }


                @Override
                public void onAnimationRepeat(final Animation animation) {

                }


                @Override
                public void onAnimationStart(final Animation animation) {

                }
            });

            answerContainer.startAnimation(animation);
        } else {
            // Without an animation the final visibility is applied at once. This also resets
            // recycled rows that last showed a different item.
            answerContainer.setVisibility(endVisibility);
        }
        return view;
    }

    /**
     * toggle the expanded item.
     * 
     * @param position of toggled item.
     */
    public void toggleExpanded(final int position) {
        // The previous position is kept so its row can animate closed on the next bind.
        lastPosition = expandedPosition;
        // Toggling the open item collapses it; -1 means no item is expanded.
        if (position == expandedPosition) {
            expandedPosition = -1;
        } else {
            expandedPosition = position;
        }

        // The flag must be set before notifyDataSetChanged, because the rebind it triggers reads
        // it to decide whether to animate.
        animating = true;
        notifyDataSetChanged();
    }

    /**
     * Listener for handling FAQ items being expanded.
     */
    public interface ExpandListener {

        /**
         * handle item being expanded.
         * 
         * @param position of expanded item.
         */
        void onExpand(int position);
    }
}
