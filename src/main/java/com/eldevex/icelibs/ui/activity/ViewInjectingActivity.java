/*
 * Activity base that fills annotated view fields as soon as a layout resource id is set, searching
 * the whole window's view tree.
 */
package com.eldevex.icelibs.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that injects annotated views when setting contentView
 */
public abstract class ViewInjectingActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the inflated views already exist for lookup.
        injectViews();
    }

    protected void injectViews() {
        ViewInjector.injectInto(getWindow().getDecorView(), this, ViewInjectingActivity.class);
    }
}
