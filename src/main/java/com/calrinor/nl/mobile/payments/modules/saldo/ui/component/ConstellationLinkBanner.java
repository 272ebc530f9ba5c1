/*
 * Shows a single tappable banner for one app entry, made of an icon and a description, and reports
 * taps to a listener. The constructor builds a LinkBannerPresenter from the application context
 * and shared service and configuration objects, then inflates and binds the views.
 * setContextualApp stores the entry and fills the icon from MiniAppIconMapper and the text from
 * the presenter.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AppEntry;
import com.calrinor.nl.mobile.payments.modules.saldo.service.SaldoServices;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.presenter.LinkBannerPresenter;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.mapper.MiniAppIconMapper;

public class ConstellationLinkBanner extends FrameLayout implements View.OnClickListener
{

    private ImageView icon;

    private TextView description;

    private AppEntry app;

    private LinkBannerListener listener;

    /**
     * Supplies the description text; it holds the application context, not this view's context.
     */
    private LinkBannerPresenter helper;

    public interface LinkBannerListener
    {
        void onBannerClick(AppEntry app);
    }

    public ConstellationLinkBanner(Context context)
    {
        this(context, null, 0);
    }

    public ConstellationLinkBanner(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ConstellationLinkBanner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        helper = new LinkBannerPresenter(context.getApplicationContext(), SaldoServices.getService(), AppConfig.getPreferences(), AppConfig.getSettings());
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this FrameLayout makes the inflated views its children, so the findViewById
        // calls right after can find them.
        inflater.inflate(R.layout.constellation_link_banner_layout, this, true);

        icon = (ImageView) findViewById(R.id.app_image_view);
        description = (TextView) findViewById(R.id.app_description);
        // The whole banner is the click target, so onClick compares the view with this.
        setOnClickListener(this);
    }

    @Override public void onClick(View v)
    {
        if (v == this)
        {
            // Unlike the item views, this passes the entry on even when it is null, which happens
            // if setContextualApp has not been called yet.
            if (listener != null) listener.onBannerClick(app);
        }
    }

    public void setContextualApp(AppEntry app)
    {
        this.app = app;
        MiniAppIconMapper iconMapper = MiniAppIconMapper.forApp(this.app);
        icon.setImageResource(iconMapper.getIconResId());
        description.setText(helper.getDescription(this.app));
    }

    public void setListener(LinkBannerListener listener)
    {
        this.listener = listener;
    }
}
