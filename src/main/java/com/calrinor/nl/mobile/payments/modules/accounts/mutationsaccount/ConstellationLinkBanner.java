/*
 * Shows one tool app as a clickable banner. The constructor builds a ToolLauncher from services
 * obtained through Koin and inflates the layout. setContextualApp then stores the ToolItem, takes
 * the icon from ToolsOverviewUIProvider and takes the text from the launcher. onClick passes that
 * stored ToolItem to the listener. A click before setContextualApp passes a null ToolItem.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutationsaccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;
import util.push3.ToolLauncher;
import util.text2.Translations;

/**
 * Small banner with an icon and a description of a tool app; clicking it notifies the listener.
 *
 */
public class ConstellationLinkBanner extends FrameLayout implements View.OnClickListener {


    private ImageView iconView;
    private TextView descriptionView;
    private ToolItem toolItem;
    private ToolLauncher presenter;

    private OnToolClickListener listener;

    public interface OnToolClickListener {
        void onToolClick(ToolItem toolItem);
    }

    /**
     * Two-argument form that layout inflation calls; it delegates with a defStyle of 0.
     */
    public ConstellationLinkBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstellationLinkBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Context applicationContext = context.getApplicationContext();
        // The HttpConnectionManager is looked up under a named qualifier, so the Koin setup must
        // register one under that exact name or this lookup fails.
        presenter = new ToolLauncher(applicationContext,
                KoinJavaComponent.get(AccountStore.class),
                KoinJavaComponent.get(Translations.class),
                KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager")));
        initViews();
    }

    /**
     * Inflate the banner layout, and initialise all the UI elements.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the inflated layout to this banner, so the findViewById calls
        // below search inside it.
        inflater.inflate(R.layout.constellation_link_banner_layout, this, true);
        iconView = (ImageView) findViewById(R.id.app_image_view);
        descriptionView = (TextView) findViewById(R.id.app_description);
        com.appdynamics.eumagent.runtime.c_2.a(this, this);
    }


    public void setContextualApp(ToolItem toolItem) {
        this.toolItem = toolItem;
        // Throws IllegalArgumentException for a ToolItem that has no provider, and a null item
        // fails inside the switch, before any view changes.
        ToolsOverviewUIProvider provider = ToolsOverviewUIProvider.getProviderForItem(toolItem);
        iconView.setImageResource(provider.getIcon());
        descriptionView.setText(presenter.getButtonText(this.toolItem));
    }

    public void setListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the banner view itself are forwarded.
        if (v == this) {
            // Reads the field once into a local, so the null check and the call use the same
            // listener.
            OnToolClickListener listener = this.listener;
            if (listener != null) {
                listener.onToolClick(toolItem);
            }
        }
    }
}
