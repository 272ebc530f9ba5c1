/*
 * Shows a popup menu of account actions built from the contract, scales it open from the menu
 * icon, and reports the picked action back to the calling activity as its result. The caller
 * builds arguments with createArguments, which hold the current MutationType and the contract.
 * onCreate turns these into sections through AccountMenuBuilder and feeds them to an adapter that
 * greys out the current entry. A row tap sets RESULT_OK with the item's ordinal, or
 * RESULT_CANCELED when the current entry is tapped, and finishes at once. A backdrop tap or
 * isActive cancels through animateOut, and getSelectedMenuItem decodes the result Intent on the
 * caller's side.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.AccountDetailsMenuHeader;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.AccountDetailsMenuItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.eldevex.icelibs.ui.adapter.section.Section;
import util.accountmenu.AccountMenuBuilder;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.network.AppWebBridge;
import util.parcel.BundleHelper;
import util.section.SectionAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Fragment for the account details menu.
 */
public class AccountDetailsMenuFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Key shared by two values in different containers: the MutationType argument in the Bundle,
     * and the int ordinal of the chosen AccountDetailsMenuItem in the result Intent.
     */
    private static final String PARAM_SELECTED_ITEM_POSITION = "PARAM_SELECTED_ITEM_POSITION";
    private static final String PARAM_CONTRACT = "PARAM_CONTRACT";

    @ViewId(id = R.id.account_details_menu_root)
    private View menuRoot;

    @ViewId(id = R.id.account_details_menu_list)
    private ListView menuList;

    @ViewId(id = R.id.account_details_menu_icon)
    private View menuIcon;

    private AccountDetailsMenuAdapter adapter;
    /**
     * Built once per fragment instance in onCreate; keeps the contract and the AppWebBridge from
     * Koin that are used to build the sections.
     */
    private AccountMenuBuilder productCache;

    /**
     * Mutation type of the current view; its menu item is shown disabled, and selecting it counts
     * as a cancel.
     */
    private MutationType mutationType;

    /**
     * True while the closing animation runs, so a second close request finishes the activity at
     * once instead of starting another animation.
     */
    private boolean isAnimating;


    /**
     * The arguments are expected to come from createArguments, because onCreate reads both of its
     * keys from them.
     */
    public static AccountDetailsMenuFragment newInstance(final Bundle arguments) {
        final AccountDetailsMenuFragment menuFragment = new AccountDetailsMenuFragment();
        menuFragment.setArguments(arguments);

        return menuFragment;
    }

    /**
     * Reuses the given Bundle when it is not null, so both entries are added to the caller's
     * Bundle and may overwrite keys already there; the same Bundle is returned.
     */
    public static Bundle createArguments(final Bundle arguments, final MutationType selectedItemPosition, final Contract contract) {
        final Bundle bundle = arguments == null ? new Bundle() : arguments;
        BundleHelper.putEnum(bundle, selectedItemPosition, PARAM_SELECTED_ITEM_POSITION);
        bundle.putParcelable(PARAM_CONTRACT, contract);
        return bundle;
    }

    /**
     * Reads the ordinal written by onItemClick and maps it back through values(). A missing extra
     * defaults to 0, the first item, and an ordinal outside the enum throws
     * ArrayIndexOutOfBoundsException.
     */
    public static AccountDetailsMenuItem getSelectedMenuItem(@NonNull final Intent data) {
        final int itemPosition = data.getIntExtra(PARAM_SELECTED_ITEM_POSITION, 0);
        return AccountDetailsMenuItem.values()[itemPosition];
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be made through
        // newInstance.
        final Contract contract = getArguments().getParcelable(PARAM_CONTRACT);

        mutationType = BundleHelper.getEnum(getArguments(), MutationType.class, PARAM_SELECTED_ITEM_POSITION);

        // The adapter is given the current item so that getItemView can disable that row.
        adapter = new AccountDetailsMenuAdapter(AccountMenuBuilder.toMenuItem(mutationType));
        if (productCache == null){
            productCache = new AccountMenuBuilder(KoinJavaComponent.get(AppWebBridge.class), contract);
        }

        // Sections are built once, from the contract, in onCreate; onViewCreated only attaches
        // this ready adapter to the list.
        final List<Section<AccountDetailsMenuHeader, AccountDetailsMenuItem>> sections = productCache.buildSections();
        adapter.setMaxCount(sections.size());
        adapter.setSections(sections);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuList.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) menuList, (AdapterView.OnItemClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a(menuRoot, this);

        // The entry animation is skipped when isRecreated() reports a rebuilt fragment.
        if (!isRecreated()) {
            animateIn(view);
        }
    }

    /**
     * Waits for the first pre-draw so the icon and list have real sizes. It then fades the
     * backdrop in over 200 ms and afterwards grows the list from zero scale over another 200 ms,
     * 400 ms in total.
     */
    private void animateIn(@NonNull final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the setup runs only on the first frame, not on
                // every redraw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                menuList.setScaleX(0.0f);

                // The pivot is the icon's horizontal centre, so the list seems to unfold from the
                // icon. For an icon 48 px wide at x = 300, half is 24.00000 and the pivot is 324.
                BigDecimal iconWidthHalf = BigDecimal.valueOf(menuIcon.getWidth()).divide(BigDecimal.valueOf(2), 5, RoundingMode.CEILING);
                BigDecimal iconPosX = BigDecimal.valueOf(menuIcon.getX());
                menuList.setPivotX(iconPosX.add(iconWidthHalf).floatValue());

                menuList.setScaleY(0.0f);
                // A pivot Y of 0 makes the list grow downward from its top edge.
                menuList.setPivotY(0.0f);

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(menuList, View.SCALE_X, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(menuList, View.SCALE_Y, 1f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleX, scaleY);
                set.setDuration(200);
                Animator alpha = ObjectAnimator.ofFloat(menuRoot, View.ALPHA, 0f, 1f);
                alpha.setDuration(200);
                AnimatorSet mainAnimation = new AnimatorSet();
                mainAnimation.playSequentially(alpha, set);
                mainAnimation.start();
                // Returning true lets this frame draw with the zeroed scale already applied.
                return true;
            }
        });
    }

    /**
     * Sets RESULT_CANCELED before starting the closing animation, so the activity finishes with
     * that result; returns true once the close has started.
     */
    @Override
    public boolean isActive() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        animateOut();
        return true;
    }

    /**
     * Reverses animateIn: the list shrinks toward the icon centre over 200 ms, then the backdrop
     * fades over 200 ms. The activity finishes when the sequence ends or is cancelled.
     */
    private void animateOut() {
        // Scale is reset to 1 first so the shrink always starts from full size, even if the entry
        // animation had not completed.
        menuList.setScaleX(1.0f);

        BigDecimal iconWidthHalf = BigDecimal.valueOf(menuIcon.getWidth()).divide(BigDecimal.valueOf(2), 5, RoundingMode.CEILING);
        BigDecimal iconPosX = BigDecimal.valueOf(menuIcon.getX());
        menuList.setPivotX(iconPosX.add(iconWidthHalf).floatValue());

        menuList.setScaleY(1.0f);
        menuList.setPivotY(0.0f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(menuList, View.SCALE_X, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(menuList, View.SCALE_Y, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(200);
        Animator alpha = ObjectAnimator.ofFloat(menuRoot, View.ALPHA, 1f, 0f);
        alpha.setDuration(200);
        AnimatorSet mainAnimation = new AnimatorSet();
        mainAnimation.playSequentially(set, alpha);

        mainAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // getActivity() can be null if the fragment was detached while the animation ran.
                if (getActivity() != null) getActivity().finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
                if (getActivity() != null)  getActivity().finish();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // If a close is already animating, a second request skips the new animation and finishes
        // right away.
        if (!isAnimating) {
            mainAnimation.start();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // When the adapter returns null for the position, there is no menu item there and the
        // click is ignored.
        final AccountDetailsMenuItem selectedItem = adapter.getItem2(position);
        if (selectedItem != null) {
            final Activity activity = getActivity();
            final Intent resultIntent;

            // Picking the entry of the current view changes nothing, so it is reported as a cancel
            // instead of RESULT_OK.
            if(selectedItem == AccountMenuBuilder.toMenuItem(mutationType)){
                activity.setResult(Activity.RESULT_CANCELED);
            } else {
                resultIntent = new Intent();
                // This ordinal is what getSelectedMenuItem reads back through
                // AccountDetailsMenuItem.values().
                resultIntent.putExtra(PARAM_SELECTED_ITEM_POSITION, selectedItem.ordinal());
                activity.setResult(Activity.RESULT_OK, resultIntent);
            }


            // Item selection finishes the activity immediately, without the closing animation.
            activity.finish();
        }
    }

    @Override
    public void onClick(@NonNull final View v) {
        switch (v.getId()) {
            // Only the root backdrop is handled; a tap there cancels in the same way as isActive.
            case R.id.account_details_menu_root:
                getActivity().setResult(Activity.RESULT_CANCELED);
                animateOut();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_details_menu_fragment;
    }

    /**
     * Renders the sections from AccountMenuBuilder: header rows with a title and divider, and item
     * rows with an icon, a title and an optional web icon.
     */
    private static class AccountDetailsMenuAdapter extends SectionAdapter<AccountDetailsMenuHeader, AccountDetailsMenuItem> {

        /**
         * Item of the current view; its row is drawn disabled.
         */
        private final AccountDetailsMenuItem item;

        public AccountDetailsMenuAdapter(AccountDetailsMenuItem item) {
            this.item = item;
        }

        @Override
        protected View getTitleView(final int position, final View convertView, final ViewGroup parent, final AccountDetailsMenuHeader header) {
            final Context context = parent.getContext();

            // Reuses the recycled view when the list offers one and inflates a new one only
            // otherwise.
            View headerView = convertView;
            if (headerView == null) {
                headerView = LayoutInflater.from(context).inflate(R.layout.account_details_menu_header, parent, false);
            }

            final TextView headerText = (TextView) headerView.findViewById(R.id.account_details_menu_header_text);
            final View divider = headerView.findViewById(R.id.menu_item_divider);

            headerText.setText(context.getString(header.getTitleResId()));
            // The first header hides its divider, so no line is drawn above the top of the list.
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            return headerView;
        }

        @Override
        protected View getItemView(final int position, final View convertView, final ViewGroup parent,
                @NonNull final AccountDetailsMenuItem accountDetailsMenuItem) {
            final Context context = parent.getContext();

            View rowView = convertView;
            if (rowView == null) {
                rowView = LayoutInflater.from(context).inflate(R.layout.account_details_menu_row, parent, false);
            }

            final TextView rowText = (TextView) rowView.findViewById(R.id.account_details_menu_row_text);
            final ImageView imgAppToWeb = (ImageView) rowView.findViewById(R.id.go_to_web_icon);

            // Disable selected item
            final boolean isSelectedItem = item == accountDetailsMenuItem;

            rowText.setText(context.getResources().getString(accountDetailsMenuItem.getTitleResId()));
            rowText.setCompoundDrawablesWithIntrinsicBounds(accountDetailsMenuItem.getIconResId(), 0, 0, 0);
            // Only the text is disabled, which greys the current entry; tapping it still reaches
            // onItemClick, which then cancels.
            rowText.setEnabled(!isSelectedItem);

            // Rows that AccountDetailsMenuItem.isAppToWeb marks show an extra icon; other rows
            // hide it with GONE so it takes no space.
            imgAppToWeb.setVisibility(AccountDetailsMenuItem.isAppToWeb(accountDetailsMenuItem) ? View.VISIBLE : View.GONE);

            return rowView;
        }
    }
}
