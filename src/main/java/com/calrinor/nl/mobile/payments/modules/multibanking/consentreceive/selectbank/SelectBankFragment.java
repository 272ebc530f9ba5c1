/*
 * Lets the user pick a multibanking provider, then one of its offerings, then opens that bank's
 * authorization link in another app. Providers load into a RecyclerView with a header row first.
 * Tapping a row maps it back to a provider by position, loads its offerings into a ListView and
 * swaps which list is visible. The offering picked is kept in selectedOffering until Next asks the
 * repository for the link and opens it with ACTION_VIEW. providers must stay in step with the
 * adapter rows, and link requests are tracked so they can be disposed when the view goes away.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.BankClickListener;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.BankListAdapter;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.HeaderItem;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.OfferingsAdapter;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.BankItem;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingProvider;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import util.callback7.TaskCallback;
import util.consentflow.ExternalBankAuthUseCase;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import util.itemcache.ItemStoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the multibanking providers; picking one shows its offerings, and the chosen offering opens
 * the bank's authorization page.
 */
public class SelectBankFragment extends ContentStateFragment
        implements View.OnClickListener, BankClickListener, SelectBankListener {

    @ViewId(R.id.multibanking_select_bank_list)
    private RecyclerView bankList;

    @ViewId(R.id.multibanking_offerings_list)
    private ListView offeringsList;

    @ViewId(R.id.multibanking_select_bank_next)
    private View nextButton;

    /**
     * Created in onCreate only when still null, so a repository set earlier on the instance is
     * kept.
     */
    private BankSelectionRepository repository;

    private final BankListAdapter bankAdapter = new BankListAdapter();

    /**
     * The offerings adapter gets this fragment as its SelectBankListener, so picks arrive in
     * onOfferingSelected.
     */
    private final OfferingsAdapter offeringsAdapter = new OfferingsAdapter(this);

    /**
     * Providers in the order of the bank rows after the header.
     */
    private List<OfferingProvider> providers = new ArrayList<>();

    /**
     * Null until an offering is picked, and set back to null whenever a new offerings list loads;
     * Next does nothing while it is null.
     */
    private OfferingInfo selectedOffering;

    /**
     * Holds one inner CompositeDisposable per pending link request. Each one is removed when its
     * result arrives, and the rest are cleared in onDestroyView.
     */
    private final CompositeDisposable bankLinkDisposables = new CompositeDisposable();

    /**
     * Creates a new SelectBankFragment
     *
     * @param bundle params
     * @return fragment
     */
    public static SelectBankFragment newInstance(Bundle bundle) {
        SelectBankFragment fragment = new SelectBankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (repository == null) {
            repository = new BankSelectionRepositoryImpl(KoinJavaComponent.get(ItemStoreView.class),
                    KoinJavaComponent.get(ExternalBankAuthUseCase.class));
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bankList.setAdapter(bankAdapter);
        bankAdapter.getItemClickListener(this);
        offeringsList.setAdapter(offeringsAdapter);
        c_2.a(nextButton, this);

        // Runs on every view creation, so a recreated view loads the provider list again.
        loadContent();
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        repository.loadProviders(new FragmentTaskHandler<>(this, new TaskCallback<List<OfferingProvider>>() {
            @Override
            public void onResult(final List<OfferingProvider> response) {
                showContent();
                // providers is replaced together with the adapter rows, so a row's position minus
                // one keeps pointing at its provider.
                providers = response;

                // The header row comes first, then one text row per provider.
                List<Object> items = new ArrayList<>();
                items.add(HeaderItem.INSTANCE);
                for (OfferingProvider provider : response) {
                    items.add(new BankItem(0, provider.getName()));
                }
                bankAdapter.updateItems(items);
            }

            @Override
            public void onError(final ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        }));
    }

    /**
     * Example: the rows are [header, A, B]. Tapping B finds index 2, and 2 − 1 = 1 selects
     * providers[1], which is B.
     */
    @Override
    public void onBankSelected(BankItem item) {
        // Bank rows follow the header row, so the provider sits one position lower.
        OfferingProvider provider = providers.get(bankAdapter.getItems().indexOf(item) - 1);

        showLoading();
        repository.loadBanks(provider.getId(), new FragmentTaskHandler<>(this, new TaskCallback<List<OfferingInfo>>() {
            @Override
            public void onResult(final List<OfferingInfo> response) {
                showContent();
                // Cleared so that an offering picked from an earlier bank cannot be opened after
                // the list changes.
                selectedOffering = null;
                offeringsAdapter.setItems2(response);
                // The bank list is hidden and the offerings with the Next button take its place in
                // the same screen.
                bankList.setVisibility(View.GONE);
                offeringsList.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                trackState(AnalyticsStateCase.MULTIBANKING_SELECT_OFFERING);
                trackEvent(new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbSelectBankOfferingEvent());
            }

            @Override
            public void onError(final ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        }));
    }

    @Override
    public void onOfferingSelected(OfferingInfo offering) {
        selectedOffering = offering;
    }

    @Override
    public void onClick(View view) {
        // Next only acts after an offering has been picked; before that the tap is ignored.
        if (view.getId() == R.id.multibanking_select_bank_next && selectedOffering != null) {
            openExternalBank(selectedOffering);
        }
    }

    /**
     * Opens the authorization page of the bank for the offering; OfferingListMapper keeps the
     * offering id in name.
     */
    private void openExternalBank(OfferingInfo offering) {
        showLoading();

        // Each request gets its own composite, so it can be removed alone when it completes while
        // the outer one still covers the requests that are pending.
        final CompositeDisposable disposables = new CompositeDisposable();
        bankLinkDisposables.add(disposables);

        // observeOn moves the result to the main thread, where the views and startActivity are
        // used. The BiConsumer receives either the URL or the error, and the other one is null.
        disposables.add(repository.getExternalBankLink(offering.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<String, Throwable>() {
                    @Override
                    public void accept(final String url, final Throwable error) throws Exception {
                        if (error == null) {
                            showContent();

                            // ACTION_VIEW with the parsed URI lets the system choose an app that
                            // can show the link.
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);

                            trackEvent(new AnalyticsEvents.SettingsEvents.SettingsActions.MulbOpenOtherBankEvent());
                        } else {
                            // Any failure is reported as a generic SERVER ServerDataException, and
                            // the original Throwable is not shown.
                            showError(new ErrorData(getActivity(),
                                    new ServerDataException(IceException.IceExceptionType.SERVER)));
                        }

                        // Runs on both branches. CompositeDisposable.remove also disposes the
                        // removed inner composite.
                        bankLinkDisposables.remove(disposables);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending link requests so their results do not reach a destroyed view.
        // Unlike dispose, clear leaves the composite usable when the view is created again.
        bankLinkDisposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void onResumed() {
        // Each resume records the bank selection state and event.
        trackState(AnalyticsStateCase.MULTIBANKING_SELECT_BANK);
        trackEvent(new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbSelectBankEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.multibanking_select_bank_fragment;
    }
}
