/*
 * Shows a tappable horizontal row whose label text comes from the disclaimerLabel XML attribute.
 * It also holds disclaimer text supplied by the caller. On a tap it passes itself to the
 * registered listener, which can then read that text through getDisclaimerContent.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import util.inject.ViewId;

public class LegalDisclaimerView extends LinearLayout implements View.OnClickListener {

    /**
     * Only stored for the listener to read; the view never displays it.
     */
    private String disclaimerContent;

    public interface OnDisclaimerClickedListener {
        void onDisclaimerClicked(LegalDisclaimerView legalDisclaimerView);
    }

    private OnDisclaimerClickedListener disclaimerClickedListener;

    @ViewId(id = R.id.investments_legal_disclaimer_label)
    private TextView disclaimerLabel;

    public LegalDisclaimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        inflate(getContext(), R.layout.investments_legal_disclaimer_view, this);
        ViewInjector.injectInto(this, this, SecurityDetailRow.class.getSuperclass());

        // The array must be recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LegalDisclaimerView);
        // A missing attribute gives a null string, which leaves the label empty.
        disclaimerLabel.setText(typedArray.getString(R.styleable.LegalDisclaimerView_disclaimerLabel));
        typedArray.recycle();

        // Makes the view its own click listener through the instrumentation callback, which is how
        // taps reach onClick below.
        InstrumentationCallbacks.setOnClickListenerCalled(this, this);
    }

    public void setDisclaimerContent(String disclaimerContent) {
        this.disclaimerContent = disclaimerContent;
    }

    public String getDisclaimerContent() {
        return disclaimerContent;
    }

    public void setOnDisclaimerClickedListener(OnDisclaimerClickedListener disclaimerClickedListener) {
        this.disclaimerClickedListener = disclaimerClickedListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (disclaimerClickedListener != null) {
            disclaimerClickedListener.onDisclaimerClicked(this);
        }
    }
}
