/*
 * Hosts a two-tab mutation search for one contract, debit in the first tab and credit in the
 * second, with each tab's results shown by a MutationsSearchResultsFragment child. The class stays
 * abstract because it does not implement the callback's getSearchParams, onRowClicked and
 * isRowClickable, so subclasses supply the search input and row handling. On the first creation
 * only, a short reveal animation fades in the dividers and tabs and brightens the header.
 * Switching tabs runs one fragment transaction that hides the other tab fragments and then shows
 * the chosen one, or creates it lazily under its tag. Every time a tab is selected this fragment
 * is installed again as that tab's callback.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationTxType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import java.util.ArrayList;

import util.inject.ViewId;

/**
 * Search composite fragment.
 *
 */
public abstract class MutationsSearchFragment extends BaseFragment implements MutationsSearchResultsFragment.SearchResultsCallback, TabsLayoutChangeListener {

    // members section

    protected static final String PARAM_EXTRA_CONTRACT = "extra_param_contract";

    /**
     * Holds the MutationTxType name. The results fragment writes it and reads it back through
     * valueOf, so the stored string must match an enum constant exactly.
     */
    protected static final String PARAM_EXTRA_TYPE = "extra_param_mutation_type";

    /**
     * Read from the arguments in onCreate and handed to each tab fragment as it is created, so
     * tabs need no lookup of their own.
     */
    protected Contract contract;

    @ViewId(R.id.mutations_search_tabs)
    protected TabsLayout tabs;

    @ViewId(R.id.mutations_search_fragment_container)
    private View fragmentContainer;

    @ViewId(R.id.mutation_search_divider_through)
    private View dividerTop;

    @ViewId(R.id.mutation_search_divider_bottom)
    private View dividerBottom;

    @ViewId(R.id.mutation_search_divider_left)
    private View dividerLeft;

    @ViewId(R.id.mutation_search_divider_right)
    private View dividerRight;

    @ViewId(R.id.mutation_search_header_container)
    private View headerContainer;

    // constructor section

    /**
     * Create the argument bundle for this fragment.
     *
     * @param args additional and optional arguments
     * @return a filled argument collection
     */
    public static Bundle createArguments(Bundle args, Contract contract) {
        if (args == null) {
            args = new Bundle();
        }

        // hold the account for which this search was launched
        args.putParcelable(PARAM_EXTRA_CONTRACT, contract);
        return args;
    }

    public MutationsSearchFragment() {
    }

    // lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contract = getArguments().getParcelable(PARAM_EXTRA_CONTRACT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers for tab changes. onTabSelected is the only path that adds or shows result
        // fragments.
        tabs.setTabsLayoutChangeListener(this);

        // Skipped when the fragment is being recreated, so a restored screen appears at once
        // without replaying the fade-in.
        if (!isRecreated()) {
            setupRevealAnimation(view);
        }
    }

    private void setupRevealAnimation(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the animation starts only once, just
                // before the first frame, when the views are laid out but not yet drawn.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                ArrayList<Animator> animators = new ArrayList<>();
                ObjectAnimator showDividerTop = ObjectAnimator.ofFloat(dividerTop, View.ALPHA, 0f, 1f);
                ObjectAnimator showDividerLeft = ObjectAnimator.ofFloat(dividerLeft, View.ALPHA, 0f, 1f);
                ObjectAnimator showDividerRight = ObjectAnimator.ofFloat(dividerRight, View.ALPHA, 0f, 1f);
                ObjectAnimator showDividerBottom = ObjectAnimator.ofFloat(dividerBottom, View.ALPHA, 0f, 1f);
                ObjectAnimator showTabs = ObjectAnimator.ofFloat(tabs, View.ALPHA, 0f, 1f);
                int start = ContextCompat.getColor(getActivity(), R.color.core_transparent_white);
                int end = ContextCompat.getColor(getActivity(), android.R.color.white);
                // ArgbEvaluator blends each colour channel separately. Halfway through the 300 ms,
                // the header colour is roughly midway between the transparent white start and
                // opaque white.
                ValueAnimator background = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
                background.addUpdateListener(animation -> updateHeaderBackground(animation));
                animators.add(showDividerTop);
                animators.add(showDividerLeft);
                animators.add(showDividerRight);
                animators.add(showDividerBottom);
                animators.add(showTabs);
                animators.add(background);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.setDuration(300);
                animatorSet.start();
                // Returning true lets the pending frame draw, with the animators already in their
                // starting state.
                return true;
            }

            private void updateHeaderBackground(ValueAnimator animation) {
                headerContainer.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
    }

    // listener methods

    @Override
    public void onTabSelected(int position) {
        final String tag = getTabTag(position);
        final FragmentManager manager = getFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();

        // Hiding runs in the same transaction as the show or add, so the old and new tab fade in a
        // single step.
        hideOtherTabs(manager, transaction, position);

        MutationsSearchResultsFragment fragment = (MutationsSearchResultsFragment) manager.findFragmentByTag(tag);
        if (fragment != null) {
            // An existing fragment under the tag is only shown again, so its loaded results and
            // paging state are kept.
            transaction.setCustomAnimations(R.animator.accounts_fade_in, R.animator.accounts_fade_out).show(fragment);
        } else {
            fragment = createTabFragment(position);
            transaction.setCustomAnimations(R.animator.accounts_fade_in, R.animator.accounts_fade_out).add(R.id.mutations_search_fragment_container, fragment, tag);
        }
        // Set on every selection because the callback is a plain field. A fragment that the
        // FragmentManager restored by tag would otherwise have no callback and would not load.
        fragment.setCallback(this);
        transaction.commit();
    }

    private void hideOtherTabs(FragmentManager manager, FragmentTransaction transaction, int position) {
        // Loops over positions 0 to 2. getTabTag has tags only for 0 and 1, and a lookup that
        // finds no fragment is skipped.
        for (int i = 0; i <= 2; i++) {
            if (i != position) {
                Fragment fragment = manager.findFragmentByTag(getTabTag(i));
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
    }

    /**
     * Create a tab fragment for the given position.
     *
     * @param position position of the tab to create
     * @return an instance of the mutation tab, debit for position 0 and credit otherwise
     */
    private MutationsSearchResultsFragment createTabFragment(int position) {
        MutationsSearchResultsFragment fragment;
        // Any position other than 0 falls to the default branch and yields a credit tab, so
        // position 5 would still build a CREDIT search.
        switch (position) {
            case 0:
                fragment = MutationsSearchResultsFragment.newInstance(null, contract, MutationTxType.DEBIT);
                break;
            default:
                fragment = MutationsSearchResultsFragment.newInstance(null, contract, MutationTxType.CREDIT);
                break;
        }
        return fragment;
    }

    @Override
    public int getTopOffset() {
        // Top of the results container within this layout. The results fragment adds a row's top
        // to it to get the row's offset for the details screen.
        return fragmentContainer.getTop();
    }

    // helper methods

    /**
     * Retrieve the tag for a specific tab of this layout.
     *
     * @param position the position of the tab item the tag is requested for
     * @return a tag to easily refer to that fragment or <code>null</code> for other positions
     */
    protected String getTabTag(int position) {
        // Tags are what let onTabSelected and hideOtherTabs find tab fragments again after they
        // are added, so they must stay unique per tab.
        switch (position) {
            case 0:
                return "fragment_tag_debit";
            case 1:
                return "fragment_tag_credit";
        }
        return null;
    }
}
