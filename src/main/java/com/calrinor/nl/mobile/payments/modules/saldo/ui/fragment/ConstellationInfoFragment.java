/*
 * Shows an information popup for one ConstellationUIDetailsProvider entry: its title, image and
 * description, plus a dismiss button and a primary button. The entry travels in the arguments as
 * its enum ordinal and is looked up again in onCreate. Dismissing tracks a cancel action and
 * closes the host. The primary button tracks an app-store action, starts the launch intent that
 * ToolLauncher builds for the entry's tool item, and closes the host. Both analytics events use
 * the launcher's parameters plus a fixed page name.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.provider.ConstellationUIDetailsProvider;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import java.util.HashMap;

import util.manager.AccountStore;
import org.koin.java.KoinJavaComponent;
import util.push3.ToolLauncher;
import org.koin.core.qualifier.QualifierKt;
import util.text2.Translations;
import util.inject.ViewId;

public class ConstellationInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String CONSTELLATION_INFO_KEY = "detailsDataKey";

    @ViewId(value = R.id.contextual_title)
    private TextView title;
    @ViewId(value = R.id.contextual_dismiss_button)
    private ImageView dismissButton;
    @ViewId(value = R.id.contextual_image_view)
    private ImageView imageView;
    @ViewId(value = R.id.contextual_content_text)
    private TextView contentText;
    @ViewId(value = R.id.contextual_primary_button)
    private TextView primaryButton;

    private ConstellationUIDetailsProvider detailsProvider;

    private ToolLauncher toolLauncher;

    /**
     * Stores the ordinal rather than the entry itself. Adding or reordering constants therefore
     * changes which entry an existing bundle maps to.
     */
    public static Bundle newArguments(final ConstellationUIDetailsProvider details) {

        final Bundle bundle = new Bundle();
        bundle.putInt(CONSTELLATION_INFO_KEY, details.ordinal());

        return bundle;
    }

    public static ConstellationInfoFragment newInstance(final Bundle arguments) {

        ConstellationInfoFragment sourceAccountFragment = new ConstellationInfoFragment();
        sourceAccountFragment.setArguments(arguments);
        return sourceAccountFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // A missing key reads as 0, which is the first constant. An ordinal outside values()
        // throws ArrayIndexOutOfBoundsException.
        final int ordinal = this.getArguments().getInt(CONSTELLATION_INFO_KEY);
        this.detailsProvider = ConstellationUIDetailsProvider.values()[ordinal];
    }

    @Override
    protected int getLayoutId() {

        return R.layout.constellation_info_fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedState) {

        super.onViewCreated(view, savedState);

        if (detailsProvider != null) {
            bindDetails();
            com.appdynamics.eumagent.runtime.c_2.a(dismissButton, this);
            com.appdynamics.eumagent.runtime.c_2.a(primaryButton, this);

        }

        // The launcher needs the activity's application context, so it is built once the view
        // exists. Both click actions use it for their analytics parameters, and the primary button
        // also uses it for the launch intent.
        toolLauncher =
                new ToolLauncher(getActivity().getApplicationContext(), KoinJavaComponent.get(AccountStore.class),
                        KoinJavaComponent.get(Translations.class),
                        KoinJavaComponent.get(HttpConnectionManager.class,
                                QualifierKt.named("AbnHttpConnectionManager")));
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
        case R.id.contextual_dismiss_button:
            trackCancel();
            // Tracking runs before finish() so the event is still sent from this fragment while it
            // is attached.
            getActivity().finish();
            break;
        case R.id.contextual_primary_button:
            trackOpenAppStore();
            // The host is finished right after starting the tool's intent, so the popup is gone
            // when the user comes back.
            startActivity(toolLauncher.getLaunchIntent(getActivity(), detailsProvider.getToolItem()));
            getActivity().finish();
            break;
        }
    }

    private void bindDetails() {

        this.title.setText(getString(detailsProvider.getDetailsTitle()));
        this.imageView.setImageResource(detailsProvider.getDetailsImage());
        this.contentText.setText(getString(detailsProvider.getDetailsDescription()));
    }

    private void trackCancel() {
        trackAction(AnalyticsActionCase.CONSTELLATION_POPUP_CANCEL, buildAnalyticsParams(detailsProvider.getToolItem()));
    }

    private void trackOpenAppStore() {
        trackAction(AnalyticsActionCase.CONSTELLATION_OPEN_APP_STORE, buildAnalyticsParams(detailsProvider.getToolItem()));
    }

    /**
     * Adds the fixed page name to the launcher's parameters for this tool item. HashMap.put
     * replaces any page.name already present.
     */
    private HashMap<String, Object> buildAnalyticsParams(final ToolItem toolItem) {
        HashMap<String, Object> analyticsParams = toolLauncher.getAnalyticsParams(toolItem);
        analyticsParams.put("page.name", "mba:acco:account detail");
        return analyticsParams;
    }
}
