/*
 * A single app tile, an icon above a title, for the two-per-row grouped layout. Its icon and title
 * views are bound only in onFinishInflate, so it has to come from a layout that holds those ids
 * before setContent is called. setContent takes the icon and title from MiniAppIconMapper and
 * keeps the entry.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AppEntry;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.mapper.MiniAppIconMapper;
import com.eldevex.icelibs.ui.component.RoundedImageView;

public class ConstellationMiniAppsItem extends LinearLayout implements View.OnClickListener
{

    private RoundedImageView icon;

    private TextView title;

    private MiniAppClickListener listener;

    private AppEntry app;

    public interface MiniAppClickListener
    {
        void onItemClick(AppEntry item);
    }

    public ConstellationMiniAppsItem(Context context)
    {
        this(context, null, 0);
    }

    public ConstellationMiniAppsItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ConstellationMiniAppsItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // The whole tile is the click target.
        setOnClickListener(this);
    }

    @Override public void onClick(View v)
    {
        // A tap is passed on only once both the listener and the entry are set; before setContent
        // it does nothing.
        if (listener != null && app != null) listener.onItemClick(app);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        icon = (RoundedImageView) findViewById(R.id.constellation_row_icon);
        title = (TextView) findViewById(R.id.constellation_row_title);
    }

    public void setContent(AppEntry app)
    {
        MiniAppIconMapper iconMapper = MiniAppIconMapper.forApp(app);
        icon.setImageResource(iconMapper.getIconResId());
        title.setText(iconMapper.getTitle());
        // The entry is kept only after both views are filled.
        this.app = app;
    }

    public void setGroupedItemClickListener(MiniAppClickListener listener)
    {
        this.listener = listener;
    }
}
