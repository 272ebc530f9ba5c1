/*
 * Shows the transaction list of one account, either a contract or an external account, under a
 * detail header with action buttons, and sends those buttons to payment, saving, investment order,
 * bank mail, menu and phone flows. onViewCreated reads the account and mutation type, builds a
 * MutationsOverviewHelper, and registers with ContractManager and InvestmentController until
 * onDestroyView. The helper supplies the list fragment, titles, icons and account type. Pages
 * register through select and are switched by selectPage, which also refreshes the bottom buttons,
 * header, SDM notification and tooltip. Order and menu results return through onActivityResult,
 * and a menu choice can swap the list fragment by changing the mutation type.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationsAccountTypeEnum;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.OverviewNavigationRouter;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsMenuActivity;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrMenuItem;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrOptionType;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusListActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecuritySearchActivity;
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetExtras;
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetFragment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.AccountDetailsMenuItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingAccountSelectionActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFlowActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.helper.TooltipHelper;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.component.ToastTextView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.Unit;

import util.accountmenu.AccountMenuBuilder;
import util.accountoverview.MutationsOverviewHelper;
import util.callback5.ItemSelector;
import util.callback5.LayoutMetrics;
import util.callback5.Toggleable;
import util.callback5.ViewProvider;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import util.contract.ContractManager;
import util.contracts2.ContractsCallback;
import util.device5.PhoneUtils;
import org.koin.java.KoinJavaComponent;
import util.extensions.ContextExtensionsKt;
import util.investment3.InvestmentController;
import util.investment3.InvestmentsPresenter;
import util.itemcache.ItemStoreView;
import util.network.AppWebBridge;
import util.network.TooltipService;
import util.notification.SdmNotificationBuilder;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import util.parcel.BundleHelper;
import util.parcel.ContextUtils;
import util.paymentservice2.PaymentServiceApi;
import util.snackbar.SnackbarHelper;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.tracker.StateTracker;
import util.inject.ViewId;
import androidx.core.view.ViewKt;

@Deprecated
public class AccountDetailsContainerFragment extends ContentStateFragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener, OrderFeedbackListener,
                   ButtonDialogFragment.DialogCallback, ContractsCallback, ItemSelector, ViewProvider,
                   InvestmentsPresenter.ContractActionListener {

    @ViewId(R.id.header_bar) protected View headerBar;
    @ViewId(R.id.mutations_header_root) protected View mutationsHeaderRoot;
    @ViewId(R.id.dashboard_tabs) protected TabsLayout dashboardTabs;
    @ViewId(R.id.accounts_pager_container) protected View pagerContainer;
    @ViewId(R.id.saving_action_button) protected TextView savingActionButton;
    @ViewId(R.id.accounts_action_button) protected TextView accountsActionButton;
    @ViewId(R.id.mutations_action_container) protected View mutationsActionContainer;
    @ViewId(R.id.mutations_bottom_container) protected View mutationsBottomContainer;
    @ViewId(R.id.mutations_header) private HeaderBarDetailed mutationsHeader;
    @ViewId(R.id.header_bar_master_image_far_left) private ImageView headerLeftFarImage;
    @ViewId(R.id.header_bar_master_image_left) private ImageView headerLeftImage;
    @ViewId(R.id.header_bar_master_right) private TextView headerRightText;
    @ViewId(R.id.header_bar_detailed_title) private TextView headerTitleText;
    @ViewId(R.id.toast_view) private ToastTextView toastView;
    @ViewId(R.id.new_toast_view) private ToastMessage newToastView;

    /**
     * Page position; the page at this index is sent onDeselected when another page is selected.
     */
    private int selectedPageIndex;
    /**
     * The external account being shown, read from the arguments; together with contract it decides
     * the account type the presenter reports, and it is null when a contract is shown through the
     * arguments.
     */
    private Transaction externalAccount;
    private Contract contract;
    /**
     * Starts as TRANSACTIONS, is replaced from saved state or arguments in onViewCreated, is saved
     * in onSaveInstanceState and is changed by menu choices in changeMutationType.
     */
    private MutationType mutationType = MutationType.TRANSACTIONS;
    /**
     * Page callbacks keyed by page position, filled through select; cleared when the view is
     * created and when the list fragment is replaced, so callbacks of an old list get no
     * onSelected or onDeselected calls.
     */
    private final SparseArray<Toggleable> pageFragments = new SparseArray<>();
    private MutationsOverviewHelper presenter;
    /**
     * Becomes true once the big header bar is gone, either at once in onViewCreated or when the
     * header animation ends or is cancelled; showAccountOptionsTooltip only shows the tooltip
     * while this is true.
     */
    private boolean headerHidden;

    private SdmScreenViewModel sdmViewModel;

    /**
     * The bundle is expected to come from createArguments; onViewCreated reads it with
     * requireArguments, so a null bundle makes that call throw.
     */
    public static AccountDetailsContainerFragment newInstance(@Nullable final Bundle args) {
        AccountDetailsContainerFragment fragment = new AccountDetailsContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the contract, external account, vertical transition offset and mutation type under
     * the keys that onViewCreated and animateHeaderTransition read back. A null args bundle is
     * replaced by a new one; otherwise the given bundle is filled and returned.
     */
    public static Bundle createArguments(@Nullable Bundle args, @NonNull final MutationType mutationType,
            @Nullable final Contract contract, @Nullable final Transaction account, int transitionOffset) {

        if (args == null) {
            args = new Bundle();
        }

        args.putParcelable("extra_param_contract", contract);
        args.putParcelable("extra_param_external_account", account);
        args.putInt("extra_param_offset_y", transitionOffset);

        BundleHelper.putEnum(args, mutationType, "extra_param_mutation_type");
        return args;
    }

    /**
     * Only the mutation type is saved, because a menu choice can change it after the arguments
     * were set; onViewCreated prefers this saved value over the argument.
     */
    @Override public void onSaveInstanceState(@NonNull final Bundle outState) {
        BundleHelper.putEnum(outState, mutationType, "extra_param_mutation_type");
        super.onSaveInstanceState(outState);
    }

    @Override protected int getLayoutId() {
        return R.layout.account_details_container_fragment;
    }

    /**
     * Order matters here: the presenter must exist before updateHeader and showFragment use it,
     * and contract must be read before the SDM view model is created, because its parameters are
     * built from that field.
     */
    @Override public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter =
                new MutationsOverviewHelper(getResources(), mutationType,
                                            KoinJavaComponent.get(InvestmentController.class),
                                            KoinJavaComponent.get(OverviewNavigationRouter.class),
                                            KoinJavaComponent.get(Analytics.class),
                                            KoinJavaComponent.get(StateTracker.class));

        KoinJavaComponent.get(InvestmentController.class).addListener(this);

        enableDialogs();
        // Callbacks registered by pages of an earlier view are dropped before the new pages
        // register.
        pageFragments.clear();

        mutationsHeader.setPrimaryActionButtonListener(this);
        mutationsHeader.setSecondaryActionButtonListener(this);

        // Saved state wins, so a mutation type chosen from the menu survives recreation; on first
        // creation a missing argument keeps the TRANSACTIONS default.
        if (savedInstanceState != null) {
            mutationType = BundleHelper.getEnum(savedInstanceState, MutationType.class, "extra_param_mutation_type");
        } else {
            final MutationType paramMutationType =
                    BundleHelper.getEnum(getArguments(), MutationType.class, "extra_param_mutation_type");
            if (paramMutationType != null) {
                mutationType = paramMutationType;
            }
        }

        contract = requireArguments().getParcelable("extra_param_contract");
        externalAccount = requireArguments().getParcelable("extra_param_external_account");

        if (contract != null) {
            updateHeader(contract);
        }
        if (externalAccount != null) {
            showExternalAccountHeader();
        }

        final ArrayList<Contract> addableContracts =
                KoinJavaComponent.get(ContractManager.class).getBlockedContracts();
        final ArrayList<Transaction> externalAccounts = KoinJavaComponent.get(
                ItemStoreView.class).isAvailable();

        // External accounts are paged after all contracts
        int selectedPage = addableContracts.indexOf(contract);
        // Example: with 3 contracts and the external account at index 1 of its own list,
        // selectedPage is 1 + 3 = 4. If the account is not found, indexOf gives -1 and the sum is
        // 2, so the fallback to 0 applies only when the contract list is empty.
        if (selectedPage < 0) {
            selectedPage = externalAccounts.indexOf(externalAccount) + addableContracts.size();
            if (selectedPage < 0) {
                selectedPage = 0;
            }
        }

        com.appdynamics.eumagent.runtime.c_2.a(accountsActionButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(savingActionButton, this);

        // The list fragment is added only on first creation; after recreation the FragmentManager
        // restores the fragment tagged fragment_tag.
        if (savedInstanceState == null) {
            showFragment(contract, externalAccount);
        }

        this.selectedPageIndex = selectedPage;

        dashboardTabs.setVisibility(View.GONE);
        // On recreation, or for accounts not eligible for self service, the header is set straight
        // to the state the animation would leave it in. Otherwise the animation hides it and sets
        // headerHidden when it ends.
        if (isRecreated() || !presenter.isSelfServiceEligible(contract)) {
            headerBar.setVisibility(View.GONE);
            dashboardTabs.setVisibility(View.GONE);
            mutationsHeaderRoot.setTranslationY(0F);
            headerHidden = true;
        } else {
            animateHeaderTransition(view);
            headerHidden = false;
        }

        KoinJavaComponent.get(ContractManager.class).addObserver(this);

        // The view model is scoped to this fragment and gets its screen code through
        // createSdmParams when Koin needs the parameters.
        sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class), null,
                                                 this::createSdmParams);
    }

    /**
     * Reads the contract field at the moment Koin asks for the parameters, so an investment
     * contract yields the brokerage portfolio code.
     */
    private DefinitionParameters createSdmParams() {
        return DefinitionParametersKt.parametersOf(getSdmScreenCode(contract));
    }


    /**
     * Asks the presenter for the list fragment that fits the given account and the current
     * mutationType, and puts it in account_fragment_container under the tag fragment_tag, which
     * findAccountMutationsFragment looks up.
     */
    private void showFragment(final @Nullable Contract contract, final @Nullable Transaction externalAccount) {
        final Fragment accountMutations =
                presenter.createFragment(contract, externalAccount, mutationType, getTag());

        // A null fragment leaves the container as it is. commitAllowingStateLoss lets this run
        // after state was saved, for example from onContractsLoaded, at the cost of the change not
        // being kept if that state is restored.
        if (accountMutations != null) {
            requireFragmentManager().beginTransaction().replace(R.id.account_fragment_container, accountMutations,
                                           "fragment_tag").commitAllowingStateLoss();
        }
    }

    @Nullable
    private Fragment findAccountMutationsFragment() {
        return requireFragmentManager().findFragmentByTag("fragment_tag");
    }

    /**
     * The SDM notification is refreshed on every resume, but only for contract accounts; a null UI
     * model makes showSdmNotification do nothing.
     */
    @Override public void onResume() {
        super.onResume();
        if (presenter.getAccountType(contract, externalAccount) == MutationsAccountTypeEnum.CONTRACT) {
            showSdmNotification(sdmViewModel.getUiModel());
        }
    }

    /**
     * getBodyView finds the disturbance view under the pager; when present it is cast to the
     * expandable notification and collapsed each time the screen pauses.
     */
    @Override public void onPause() {
        super.onPause();

        final View notification = getBodyView();
        if (notification != null) {
            ((EmeraldExpandableNotification) notification).collapse();
        }
    }

    /**
     * Undoes the two registrations made in onViewCreated, so contract reloads and investment
     * counts stop calling into a view that no longer exists.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        KoinJavaComponent.get(ContractManager.class).removeObserver(this);
        KoinJavaComponent.get(InvestmentController.class).removeListener(this);
    }

    /**
     * When the contract is not eligible for self service, the whole detail header is hidden and
     * nothing else is changed.
     */
    private void updateHeader(@NonNull final Contract contract) {
        if (!presenter.isSelfServiceEligible(contract)) {
            mutationsHeader.setVisibility(View.GONE);
            return;
        } else {
            mutationsHeader.setVisibility(View.VISIBLE);
        }

        // The badge is cleared here; onContractAction sets it again when a count for this contract
        // arrives.
        mutationsHeader.setPrimaryBadgeValue("");

        headerTitleText.setText(presenter.getTitle(contract));

        // Each header button gets an image and this fragment as listener only when the presenter
        // gives a positive drawable id. A zero or negative id removes both, so onClick gets no
        // taps from a button that is not shown.
        final int buttonImageResId = presenter.getIconResId(contract);
        if (buttonImageResId > 0) {
            mutationsHeader.setPrimaryActionButton(ContextCompat.getDrawable(requireActivity(), buttonImageResId));
            mutationsHeader.setPrimaryActionButtonListener(this);
        } else {
            mutationsHeader.setPrimaryActionButton(null);
            mutationsHeader.setPrimaryActionButtonListener(null);
        }

        final int callImageResId = presenter.getCallIconResId(contract);
        if (callImageResId > 0) {
            mutationsHeader.setSecondaryActionButton(ContextCompat.getDrawable(requireActivity(), callImageResId));
            mutationsHeader.setSecondaryActionButtonListener(this);
        } else {
            mutationsHeader.setSecondaryActionButton(null);
            mutationsHeader.setSecondaryActionButtonListener(null);
        }
    }

    /**
     * External accounts have neither menu nor call actions, so both header buttons and their
     * listeners are removed and only the title is set.
     */
    private void showExternalAccountHeader() {
        headerTitleText.setText(R.string.multiBanking_label_externalAccounts);
        mutationsHeader.setPrimaryActionButton(null);
        mutationsHeader.setPrimaryActionButtonListener(null);
        mutationsHeader.setSecondaryActionButton(null);
        mutationsHeader.setSecondaryActionButtonListener(null);
    }

    /**
     * This always goes back to page 0 after the view state is restored. The page index computed in
     * onViewCreated only decides which page receives onDeselected.
     */
    @Override public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        selectPage(0);
    }

    /**
     * Gives the header bar the dashboard look and selects the first tab. Then, on the first
     * pre-draw, when heights are known, it slides the bar up out of view while the detail header,
     * pager and optional notification slide into place over 500 ms.
     */
    private void animateHeaderTransition(@NonNull final View frameLayout) {
        headerLeftFarImage.setVisibility(View.VISIBLE);
        headerLeftFarImage.setImageResource(
                com.calrinor.nl.mobile.payments.R.drawable.core_icon_qrscanner_normal);

        headerLeftImage.setVisibility(View.VISIBLE);
        headerLeftImage.setImageResource(
                com.calrinor.nl.mobile.payments.R.drawable.core_icon_notificationcentre_normal);

        headerRightText.setText(R.string.core_button_logout);
        dashboardTabs.selectTabAndNotify(0);

        frameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                // Removed first so the animation set is built and started once, not on every
                // frame.
                frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                // Example: with a 56 px header bar, the bar moves from 0 to -56 while the detail
                // header root moves from 56 to 0, so the two stay edge to edge during the slide.
                final int headerHeight = headerBar.getHeight();
                final ObjectAnimator headerTransition =
                        ObjectAnimator.ofFloat(headerBar,
                                               View.TRANSLATION_Y, 0F, -headerHeight);

                final ObjectAnimator bodyTransition =
                        ObjectAnimator.ofFloat(mutationsHeaderRoot,
                                               View.TRANSLATION_Y, headerHeight, 0F);

                // The pager starts lower by the offset from the arguments plus the header height,
                // less a 4 dp overlap. For example, offset 200, header 56 and an overlap of 8 px
                // start it at 248, and it moves to 0.
                final int offsetY = requireArguments().getInt("extra_param_offset_y", 0);

                final int startOverlap = ContextExtensionsKt.dPtoPx(requireActivity(), 4);
                final ObjectAnimator pagerTransition =
                        ObjectAnimator.ofFloat(pagerContainer, View.TRANSLATION_Y,
                                               offsetY + headerHeight - startOverlap, 0F);

                final ObjectAnimator headerFade =
                        ObjectAnimator.ofFloat(mutationsHeader, View.ALPHA, 0F, 1F);

                final ObjectAnimator slimFade =
                        ObjectAnimator.ofFloat(dashboardTabs, View.ALPHA, 1F, 0F);

                final AnimatorSet transitionSet = new AnimatorSet();
                // The notification joins the set only when the body view exists; it uses the same
                // start as the pager, without the argument offset.
                if (getBodyView() != null) {
                    final ObjectAnimator notificationAnimation =
                            ObjectAnimator.ofFloat(getBodyView(), View.TRANSLATION_Y, headerHeight - startOverlap, 0F);

                    transitionSet.playTogether(headerTransition, notificationAnimation, bodyTransition, slimFade,
                                               headerFade,
                                               pagerTransition);
                } else {
                    transitionSet.playTogether(headerTransition, bodyTransition, slimFade, headerFade, pagerTransition);
                }
                transitionSet.setDuration(500);
                // End and cancel run the same steps, so a cancelled animation still leaves the bar
                // and tabs gone, the detail header at rest and headerHidden set before the tooltip
                // is offered for contracts.
                transitionSet.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(final Animator animation) {
                    }

                    @Override public void onAnimationEnd(final Animator animation) {
                        headerBar.setVisibility(View.GONE);
                        dashboardTabs.setVisibility(View.GONE);
                        mutationsHeaderRoot.setTranslationY(0F);
                        headerHidden = true;

                        if (presenter.getAccountType(contract, externalAccount)
                                == MutationsAccountTypeEnum.CONTRACT) {
                            showAccountOptionsTooltip(contract);
                        }
                    }

                    @Override public void onAnimationCancel(final Animator animation) {
                        headerBar.setVisibility(View.GONE);
                        dashboardTabs.setVisibility(View.GONE);
                        mutationsHeaderRoot.setTranslationY(0F);
                        headerHidden = true;

                        if (presenter.getAccountType(contract, externalAccount)
                                == MutationsAccountTypeEnum.CONTRACT) {
                            showAccountOptionsTooltip(contract);
                        }
                    }

                    @Override public void onAnimationRepeat(final Animator animation) {
                    }
                });
                transitionSet.start();
                // Returning true lets this first frame draw with the animators already started.
                return true;
            }
        });
    }

    /**
     * The access point tooltip is anchored to the header's right button, and only for accounts
     * that are neither credit card, payment service nor garnishment. It shows only once the big
     * header is gone and the fragment is still attached. For the other accounts the tooltip key is
     * reset through TooltipService instead.
     */
    private void showAccountOptionsTooltip(@NonNull final Contract contract) {
        if (!contract.isCreditCardOrPaymentService() && !contract.isGarnishment()) {
            if (headerHidden && isAdded()) {
                final View headerRight = mutationsHeader.getHeaderRightButton();
                TooltipHelper.showTooltip(getActivity(),
                                          TooltipKeyNames.TOOLTIP_ACCESS_POINT, headerRight,
                                          getString(R.string.tooltip_content_accountOptions));
            }
        } else {
            KoinJavaComponent.get(TooltipService.class).resetTooltip(
                    TooltipKeyNames.TOOLTIP_ACCESS_POINT);
        }
    }

    /**
     * The new page gets onSelected before the old page gets onDeselected. When position equals
     * selectedPageIndex, the same page receives both calls in that order.
     */
    private void selectPage(final int position) {
        // A position that no page has registered yet is skipped without error; the same holds for
        // the old index below.
        final Toggleable pageFragment = pageFragments.get(position);
        if (pageFragment != null) {
            pageFragment.onSelected();
        }

        final Toggleable olPageFragment = pageFragments.get(selectedPageIndex);
        if (olPageFragment != null) {
            olPageFragment.onDeselected();
        }

        // Updated only after both callbacks, so the deselect call above used the previous index.
        selectedPageIndex = position;

        updateBottomContent();
        // For contracts the header, SDM notification and tooltip are refreshed. The tooltip waits
        // for the next pre-draw of the right header button, so it is anchored to a view that has
        // been laid out.
        if (presenter.getAccountType(contract, externalAccount) == MutationsAccountTypeEnum.CONTRACT) {
            updateHeader(contract);
            showSdmNotification(sdmViewModel.getUiModel());

            final View headerRight = mutationsHeader.getHeaderRightButton();
            headerRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override public boolean onPreDraw() {
                    headerRight.getViewTreeObserver().removeOnPreDrawListener(this);

                    showAccountOptionsTooltip(contract);
                    return true;
                }
            });
        } else if (presenter.getAccountType(contract, externalAccount) == MutationsAccountTypeEnum.EXTERNAL_ACCOUNT) {
            showExternalAccountHeader();
        }
    }

    /**
     * The placeholder is looked up inside the pager container, and nothing is shown when it or the
     * model is missing. The builder swaps the placeholder for the notification and wires its shown
     * and click callbacks to the view model.
     */
    private void showSdmNotification(@Nullable SdmUiModel uiModel) {
        final View sdmPlaceholder =
                pagerContainer.findViewById(R.id.legacy_account_details_sdm_view_placeholder);

        // When the notification is placed, the list padding is adjusted to its height once it is
        // laid out. Accessibility traversal reaches the notification before the list container.
        if (uiModel != null && sdmPlaceholder != null) {
            final EmeraldExpandableNotification notification =
                    new SdmNotificationBuilder(uiModel)
                            .setOnPlaced(this::onSdmPrimary)
                            .setOnClick(this::onSdmSecondary)
                            .replacePlaceholder(sdmPlaceholder);

            if (notification != null) {
                ViewKt.doOnLayout(notification, this::adjustContentPadding);
                notification.setAccessibilityTraversalBefore(R.id.account_fragment_container);
            }
        }
    }

    /**
     * Tells the view model the message was shown; the Unit return lets the method serve as the
     * Kotlin function the builder expects, as do the next two methods.
     */
    private Unit onSdmPrimary() {
        sdmViewModel.onMessageShown();
        return Unit.INSTANCE;
    }

    private Unit onSdmSecondary() {
        sdmViewModel.onMessageOpened();
        return Unit.INSTANCE;
    }

    /**
     * The top padding is the notification height plus 16 sp in pixels. For example, a 120 px
     * notification at a density where 16 sp is 48 px gives 168 px; the left, right and bottom
     * padding are kept.
     */
    private Unit adjustContentPadding(View notification) {
        final int notificationHeight = notification.getHeight();

        // Push the mutations list below the notification
        final View mutations = requireView().findViewById(R.id.account_fragment_container);
        mutations.setPadding(
                mutations.getPaddingLeft(),
                notificationHeight + ContextExtensionsKt.spToPx(requireContext(), 16),
                mutations.getPaddingRight(),
                mutations.getPaddingBottom());
        return Unit.INSTANCE;
    }

    @NonNull
    @Override public View getTitleView() {
        return mutationsHeaderRoot;
    }

    @NonNull
    @Override public View getHeaderView() {
        return pagerContainer;
    }

    @NonNull
    @Override public View onFiltersSet() {
        return mutationsActionContainer;
    }

    /**
     * Can be null, because the disturbance view is looked up in the pager container at call time;
     * animateHeaderTransition and onPause both check for that.
     */
    @Nullable
    @Override public View getBodyView() {
        return pagerContainer.findViewById(R.id.short_disturbance_message_view);
    }

    /**
     * Always 0, which matches onViewStateRestored selecting page 0.
     */
    @Override public int getSelectedIndex() {
        return 0;
    }

    /**
     * Pages register their Toggleable by position; a second registration for the same position
     * replaces the first.
     */
    @Override public void select(final int position, @NonNull final Toggleable listener) {
        pageFragments.put(position, listener);
    }

    /**
     * Decides whether the bottom container shows action buttons or slides by the action bar
     * height. Contracts get buttons when they are signable euro accounts, garnishments, or
     * investments with the manage orders action; cancelled external accounts get buttons from the
     * model; every other case goes to animateWhenMeasured.
     */
    private void updateBottomContent() {
        // The current translation is the start of whichever animation follows, so a new animation
        // continues from where the last one left the container.
        final float currentTranslationY = mutationsBottomContainer.getTranslationY();

        final MutationsAccountTypeEnum accountType = presenter.getAccountType(contract, externalAccount);
        // A null account type is handled like an account without actions.
        if (accountType != null) {
            switch (accountType) {
                case CONTRACT:
                    final boolean hasActions =
                            (contract.isSignableEuroAccount() || contract.isGarnishment() || (contract.isInvestment()
                                    && contract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS)));
                    if (hasActions) {
                        updateActionButtons(currentTranslationY, contract);
                    } else {
                        animateWhenMeasured(currentTranslationY);
                    }
                    break;
                case EXTERNAL_ACCOUNT:
                    final boolean isUnavailable =
                            ((externalAccount != null) && externalAccount.isCancelled());
                    if (isUnavailable) {
                        updateActionButtonsFromModel(currentTranslationY);
                    } else {
                        animateWhenMeasured(currentTranslationY);
                    }
                    break;
                default:
                    animateWhenMeasured(currentTranslationY);
                    break;
            }
        } else {
            animateWhenMeasured(currentTranslationY);
        }
    }

    /**
     * Labels and styles the buttons: withdraw plus deposit for savings, new payment for other
     * signable euro accounts, new order for investments and bank mail for garnishments. The
     * container is then animated back to a translation of 0.
     */
    private void updateActionButtons(float currentTranslationY, @NonNull final Contract contract) {
        if (contract.isSignableEuroAccount()) {
            if (contract.isSavings()) {
                accountsActionButton.setText(R.string.savingMoney_button_withdraw);
                accountsActionButton.setBackgroundResource(R.drawable.core_button_delete_selector);

                savingActionButton.setText(R.string.savingMoney_button_deposit);
                savingActionButton.setVisibility(View.VISIBLE);
                mutationsActionContainer.setVisibility(View.VISIBLE);
            } else {
                accountsActionButton.setText(R.string.core_button_newPayment);
                accountsActionButton.setBackgroundResource(R.drawable.core_button_main_selector);
                savingActionButton.setVisibility(View.GONE);
                mutationsActionContainer.setVisibility(View.VISIBLE);
            }
        } else if (contract.isInvestment()) {
            accountsActionButton.setText(R.string.investments_label_newOrder);
            accountsActionButton.setBackgroundResource(R.drawable.core_button_main_selector);
            savingActionButton.setVisibility(View.GONE);
            mutationsActionContainer.setVisibility(View.VISIBLE);
        } else if (contract.isGarnishment()) {
            accountsActionButton.setText(getString(R.string.accounts_button_goToBankmail));
            mutationsActionContainer.setVisibility(View.VISIBLE);
        } else {
            final int buttonBarSize = mutationsActionContainer.getMeasuredHeight();
            if (buttonBarSize != 0) {
                animateBottomTranslation(currentTranslationY, buttonBarSize);
            } else {
                animateWhenMeasured(currentTranslationY);
            }
        }

        animateBottomTranslation(currentTranslationY, 0F);
    }

    private void updateActionButtonsFromModel(float currentTranslationY) {
        final LayoutMetrics model =
                (LayoutMetrics) presenter.createFragment(contract, externalAccount, mutationType, getTag());

        accountsActionButton.setText(model.getLabelRes());
        accountsActionButton.setBackgroundResource(model.getIconRes());
        savingActionButton.setVisibility(model.getColorRes());
        mutationsActionContainer.setVisibility(model.onFiltersSet());

        animateBottomTranslation(currentTranslationY, 0F);
    }

    /**
     * Uses the action bar's measured height when it has one. A height of 0 means it has not been
     * measured yet, so the move waits for the next pre-draw, and that listener returns false to
     * cancel the current frame so the next one draws with the animation running.
     */
    private void animateWhenMeasured(float currentTranslationY) {
        final int buttonBarSize = mutationsActionContainer.getMeasuredHeight();
        if (buttonBarSize != 0) {
            animateBottomTranslation(currentTranslationY, buttonBarSize);
        } else {
            mutationsActionContainer.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override public boolean onPreDraw() {
                            mutationsActionContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                            final float barSize = mutationsActionContainer.getMeasuredHeight();
                            animateBottomTranslation(currentTranslationY, barSize);
                            return false;
                        }
                    });
        }
    }

    /**
     * Skips the animation when start and target are equal, for example 0 to 0, so repeated calls
     * don't restart it; otherwise it runs for 300 ms with an ease-in-out curve.
     */
    private void animateBottomTranslation(final float currentY, final float newY) {
        if (Float.compare(currentY, newY) != 0) {
            Animator animator = ObjectAnimator.ofFloat(mutationsBottomContainer, "translationY", currentY, newY);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * One listener serves the two bottom buttons and the two header buttons, dispatched by view
     * id. The main bottom button picks its flow by account kind, checked in this order:
     * investment, garnishment, then payment, credit or savings; a cancelled external account
     * instead reloads the list fragment.
     */
    @Override public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.accounts_action_button:

                if ((contract != null) && contract.isInvestment()) {
                    trackAction(AnalyticsActionCase.INVESTMENTS_PORTFOLIO_STARTORDER);
                    trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.StartOrderEvent());

                    final Intent securitySearch = SecuritySearchActivity.getStartIntent(getActivity(), null, contract,
                                                                                        null);
                    final Intent securityOrderFlow = SecurityOrderFlowActivity.getStartIntent(
                            getActivity(), securitySearch);
                    // Request code 903 brings a successful order back through onActivityResult to
                    // onOrderPlaced.
                    startActivityForResult(securityOrderFlow, 903);
                } else if ((contract != null) && contract.isGarnishment()) {
                    openBankMail();
                } else if ((contract != null) && contract.isPaymentCreditOrSavings()) {
                    startPaymentFlow(contract);
                } else if ((externalAccount != null) && externalAccount.isCancelled()) {
                    final Fragment accountMutations = findAccountMutationsFragment();
                    if (accountMutations != null) {
                        ((Reloadable) accountMutations).reload();
                    }
                }
                break;
            case R.id.saving_action_button:
                if ((contract != null) && contract.isSavings()) {
                    trackAutomaticSavingStart();
                    startSavingFlow(contract);
                }
                break;
            case R.id.header_bar_detailed_primary_button:
                // The primary header button opens the account menu for payment, credit or savings
                // accounts and the order status list for investments; the secondary one only
                // calls, and only for investments.
                if (contract.isPaymentCreditOrSavings()) {
                    openAccountDetailsMenu();
                } else if (contract.isInvestment()) {
                    openOrderStatusList();
                }
                break;
            case R.id.header_bar_detailed_secondary_button:
                if (contract.isInvestment()) {
                    callPhone();
                }
                break;
            default:
                break;
        }
    }

    private void openOrderStatusList() {
        final Intent orderStatusList =
                OrderStatusListActivity.getStartIntent(getActivity(), contract);
        startActivity(orderStatusList);
    }

    /**
     * Both tracking calls run before the IVR item is checked, so a tap is tracked even when no
     * item is available and nothing opens.
     */
    private void callPhone() {
        trackAction(AnalyticsActionCase.INVESTMENTS_CALL_PHONE);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.CallPhoneEvent());
        final IvrMenuItem item = KoinJavaComponent.get(InvestmentController.class).isAvailable();
        if (item != null) {
            // A type with a non-empty code opens a bottom sheet built from the type's title, code,
            // phone number and subtitle. Otherwise a call dialog uses the type's phone number and
            // shows the item value as its message.
            if (item.getType() != null && !TextUtils.isEmpty(item.getType().getCode())) {
                IvrOptionType ivrOptionType = item.getType();
                Bundle ivrBundle = MoccaBottomSheetFragment.Companion.createArguments(
                        new MoccaBottomSheetExtras("", ivrOptionType.getTitle(), ivrOptionType.getCode(),
                                                   ivrOptionType.getPhoneNumber(), ivrOptionType.getSubtitle()));
                MoccaBottomSheetFragment.Companion
                        .newInstance(ivrBundle)
                        .show(
                                requireActivity().getSupportFragmentManager(),
                                ""
                        );
            } else {
               showCallDialog(item.getType().getPhoneNumber(), item.getValue());
            }
        }
    }

    private void openBankMail() {
        // EnumSet.of needs at least one element, so NONE seeds the set and the bank mail action is
        // added; the dashboard restarts with both.
        final EnumSet<AfterLoginAction> action = EnumSet.of(AfterLoginAction.NONE);
        action.add(AfterLoginAction.SHOW_DASHBOARD_BANK_MAIL);

        startActivity(DashboardMainActivity.getRestartIntent(getActivity(), null, action));
    }

    /**
     * On devices with telephony, the number travels in the dialog arguments and comes back to
     * onButtonClicked under request 101. Without telephony, only a cancel button and a no-calls
     * message are shown.
     */
    private void showCallDialog(@NonNull final String nuber, @NonNull final String title) {
        if (PhoneUtils.hasTelephony(requireActivity())) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_investments_phonenumer", nuber);

            new MessageBoxBuilder().setMessage(title)
                    .setTitle(R.string.core_dialog_callTitle)
                    .setButtons(DialogButtonType.CALL_CANCEL).setCancelable(true).setArguments(bundle)
                    .show(this, 101, this);
        } else {
            final String message = getString(R.string.investments_label_noPhoneCallsFormat);
            new MessageBoxBuilder().setMessage(message)
                    .setTitle(R.string.core_dialog_callTitle)
                    .setButtons(DialogButtonType.CANCEL).setCancelable(true)
                    .show(this, 101, this);
        }
    }

    /**
     * Only the CALL button of request 101 dials, using the number showCallDialog put in the dialog
     * bundle.
     */
    @Override public void onButtonClicked(final int requestCode,
            @NonNull final DialogButton buttonType, final Bundle bundle) {
        if (requestCode == 101) {
            if (buttonType.equals(DialogButton.CALL)) {
                final String phoneNumber = bundle.getString("extra_investments_phonenumer");
                SnackbarHelper.callPhone(getActivity(), phoneNumber);
            }
        }
    }

    /**
     * Contracts with product code 3782 ask for the change overdraft page, and any other contract
     * for the overdraft page. A result string is opened as a URL after the content state is shown
     * again, and a server error switches the fragment to its error state.
     */
    private void requestOverdraft() {
        if (contract != null) {
            final AppToWebItemType type =
                    contract.isProductCode3782() ? AppToWebItemType.CHANGE_OVERDRAFT
                            : AppToWebItemType.OVERDRAFT;

            KoinJavaComponent.get(AppWebBridge.class).sendItem(type,
                                                            new FragmentTaskHandler(this,
                                                                                    new TaskCallback<String>() {


                                                                                        @Override public void onResult(
                                                                                                final String result) {
                                                                                            showContent();
                                                                                            ContextUtils.openUrl(
                                                                                                    getActivity(),
                                                                                                    result);
                                                                                        }

                                                                                        @Override public void onError(
                                                                                                final ServerDataException error) {
                                                                                            showError(new ErrorData(
                                                                                                    getActivity(),
                                                                                                    error));
                                                                                        }

                                                                                    }));
        }
    }

    /**
     * Same flow as requestOverdraft, with the student limit item and no contract check.
     */
    private void requestStudentLimit() {
        final AppToWebItemType type = AppToWebItemType.REQUEST_STUDENT_LIMIT;

        KoinJavaComponent.get(AppWebBridge.class).sendItem(type,
                                                        new FragmentTaskHandler(this,
                                                                                new TaskCallback<String>() {


                                                                                    @Override public void onResult(
                                                                                            final String result) {
                                                                                        showContent();
                                                                                        ContextUtils.openUrl(
                                                                                                getActivity(),
                                                                                                result);
                                                                                    }

                                                                                    @Override public void onError(
                                                                                            final ServerDataException error) {
                                                                                        showError(new ErrorData(
                                                                                                getActivity(),
                                                                                                error));
                                                                                    }

                                                                                }));
    }

    /**
     * The access point tooltip is marked through TooltipService before the menu opens; the chosen
     * menu item comes back under request 902.
     */
    private void openAccountDetailsMenu() {
        KoinJavaComponent.get(TooltipService.class).showTooltip(
                TooltipKeyNames.TOOLTIP_ACCESS_POINT);

        final Intent intent = AccountDetailsMenuActivity.getStartIntent(getActivity(), null,
                                                                        mutationType, contract);
        startActivityForResult(intent, 902);
    }

    /**
     * For savings the presenter also records a screen view; the payment selection is null in both
     * branches.
     */
    private void startPaymentFlow(@Nullable final Contract contract) {
        if (contract != null) {
            final String paymentSelection;
            if (contract.isSavings()) {
                paymentSelection = null;
                presenter.trackScreenView();
            } else {
                paymentSelection = null;
            }
            // Payment input is started only when PaymentServiceApi reports the service available;
            // otherwise the disabled screen is wrapped in the payment flow instead.
            final Intent inputIntent =
                    KoinJavaComponent.get(PaymentServiceApi.class).isAvailable()
                            ? PaymentInputActivity.getStartIntent(getActivity(), null, contract,
                                                                  paymentSelection, null, 0,
                                                                  null, null) :
                            PaymentDisabledActivity.getStartIntent(getActivity());

            final Intent flowIntent = PaymentFlowActivity.getStartIntent(getActivity(), inputIntent);
            startActivityForResult(flowIntent, 901);
        }
    }

    /**
     * Starts the saving flow with the account selection screen as its first step, under request
     * 904.
     */
    private void startSavingFlow(@Nullable final Contract contract) {
        if (contract != null) {
            final Intent input = SavingAccountSelectionActivity.getStartIntent(getActivity(), contract);
            final Intent flow = SavingFlowActivity.getStartIntent(getActivity(), input);
            startActivityForResult(flow, 904);
        }
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 903:
                if (resultCode == Activity.RESULT_OK) {
                    onOrderPlaced();
                }
                break;
            case 902:
                if (resultCode == Activity.RESULT_OK) {
                    final AccountDetailsMenuItem accountDetailsMenuItem =
                            AccountDetailsMenuFragment.getSelectedMenuItem(data);
                    handleMenuItem(accountDetailsMenuItem);
                }
                break;
            default: break;
        }
        // Runs after every result, including cancelled results and codes not handled above, so the
        // tooltip state is checked again for the contract.
        showAccountOptionsTooltip(contract);
    }

    /**
     * The three list items switch the list's mutation type. The overdraft and student limit items
     * track first and then open their web pages, and self service hands navigation to the
     * presenter's router for the contract; any other item is ignored.
     */
    private void handleMenuItem(@NonNull final AccountDetailsMenuItem menuItem) {
        switch (menuItem) {
            case NORMAL:
            case REJECTED:
            case SCHEDULED:
                changeMutationType(menuItem);
                break;
            case ADD_OVERDRAFT:
                trackOverdraftRequest();
                requestOverdraft();
                break;
            case CHANGE_OVERDRAFT:
                trackOverdraftChange();
                requestOverdraft();
                break;
            case REQUEST_STUDENT_LIMIT:
                trackStudentLimitRequest();
                requestStudentLimit();
                break;
            case SELF_SERVICE:
                presenter.getOverviewRouter(contract).navigateFrom(this, false, null, null);
                break;
            default: break;
        }
    }

    /**
     * Page callbacks are cleared before the new list fragment is shown, so callbacks of the
     * replaced list are not called; the header title then names the chosen list.
     */
    private void changeMutationType(@NonNull final AccountDetailsMenuItem menuItem) {
        mutationType = AccountMenuBuilder.toMutationType(menuItem);
        pageFragments.clear();
        showFragment(contract, externalAccount);
        headerTitleText.setText(menuItem.getTitleResId());
    }

    @Override public void onOrderPlaced() {
        toastView.show(getString(R.string.investments_dialog_orderSent),
                              com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
    }

    @Override public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {

    }

    @Override public void onPageSelected(final int position) {
        selectPage(position);
    }

    @Override public void onPageScrollStateChanged(final int state) {

    }

    @Override public void onCancelled(final int type) {

    }

    /**
     * Only an updated contract equal to the one shown rebuilds the list, and the updated object is
     * passed to showFragment while the contract field keeps the old object. New and removed
     * contracts are ignored.
     */
    @Override public void onContractsLoaded(List<Contract> newContracts, List<Contract> updatedContracts,
            List<ContractUpdate> removedContracts) {
        for (Contract updatedContract : updatedContracts) {
            if (contract != null && contract.equals(updatedContract)) {
                showFragment(updatedContract, externalAccount);
            }
        }
    }

    /**
     * A contract load error closes the whole hosting activity, when one is attached.
     */
    @Override public void onContractsError(final ServerDataException error) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The badge shows the count only for the contract on screen, matched by contractId; a count of
     * zero clears it.
     */
    @Override public void onContractAction(@NonNull final Contract pContract,
            @IntRange(from = 0) final int count) {
        if (this.contract != null && this.contract.contractId.equals(pContract.contractId)) {
            if (count > 0) {
                mutationsHeader.setPrimaryBadgeValue(String.valueOf(count));
            } else {
                mutationsHeader.setPrimaryBadgeValue("");
            }
        }
    }

    /**
     * Contract screens are tracked by mutation type and external account screens as the
     * multibanking list. The plain TRANSACTIONS type tracks nothing here, and neither does a
     * screen with no account.
     */
    @Override protected void onResumed() {
        if (contract != null) {
            trackMutationsOverview();
        } else if (externalAccount != null) {
            trackState(AnalyticsStateCase.MULTIBANKING_TRANSACTION_LIST);
            trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.MulbAccountTransactionList());
        }
    }

    private void trackMutationsOverview() {
        switch (mutationType) {
            case IN_PROGRESS_AND_REJECTED:
                trackRejectedOverview();
                break;
            case SCHEDULED_AND_STANDING:
                trackScheduledOverview();
                break;
            case TRANSACTIONS: break;
            default: break;
        }
    }

    /**
     * Investment contracts use the brokerage portfolio screen code; any other contract, or none,
     * uses MUTATIE.
     */
    private SdmScreenCode getSdmScreenCode(@Nullable Contract contract) {
        if (contract != null && contract.isInvestment()) {
            return SdmScreenCode.BROKERAGE_PORTFOLIO;
        }
        return SdmScreenCode.MUTATIE;
    }

    private void trackRejectedOverview() {
        trackState(AnalyticsStateCase.MUTATIONS_REJECTED_OVERVIEW);
        trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.PendingRejectedPayments());
    }

    private void trackScheduledOverview() {
        trackState(AnalyticsStateCase.MUTATIONS_SCHEDULED_OVERVIEW);
        trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.ScheduledStandingPayments());
    }

    private void trackOverdraftRequest() {
        trackAction(AnalyticsActionCase.ACCOUNT_DETAILS_REQUEST_OVERDRAFT);
    }

    private void trackOverdraftChange() {
        trackAction(AnalyticsActionCase.ACCOUNT_DETAILS_CHANGE_OVERDRAFT);
    }

    private void trackAutomaticSavingStart() {
        trackAction(AnalyticsActionCase.AUTOMATIC_SAVING_START_SAVING);
        trackEvent(new AnalyticsEvents.ActionEvents.MpayAction.StartAutSavingEvent());
    }

    private void trackStudentLimitRequest() {
        trackAction(AnalyticsActionCase.REQUEST_STUDENT_LIMIT);
    }

    /**
     * Shows a success toast for a deleted order with its icon tinted in the positive colour. It
     * uses newToastView, while onOrderPlaced uses the older toastView.
     */
    @Override public void onOrderDeleted() {
        newToastView.setToastType(ToastMessage.ToastType.SUCCESS);
        final ImageView iconView = newToastView.findViewById(R.id.icon_image);
        iconView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.positive_400));
        newToastView.showStyledMessage(
                R.string.deleteOrder_feedbackToast_positive,
                R.style.body_medium,
                R.drawable.sy_notification_verified_24);
    }
}
