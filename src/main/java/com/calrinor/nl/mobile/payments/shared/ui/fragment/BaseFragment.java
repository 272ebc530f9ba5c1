package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import java.util.Map;

import org.koin.java.KoinJavaComponent;
import com.calrinor.nl.mobile.payments.R;
import util.scroll.ActiveStateListener;
import util.text2.Translations;
import util.tracker.StateTracker;

/**
 * Base fragment that provides a themed inflater, view injection, analytics helpers and recreation
 * tracking.
 */
public abstract class BaseFragment extends Fragment implements ActiveStateListener {

    private LayoutInflater layoutInflater;
    private int createCount;

    /**
     * Created in onCreate only when still null, so an instance that already has a tracker keeps
     * it.
     */
    protected AnalyticsTracker analyticsTracker;

    protected int getThemeResId() {
        return R.style.AbnTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (analyticsTracker == null) {
            analyticsTracker = createAnalyticsTracker();
        }

        // Setup the fragment to be retained or not in an orientation change
        setRetainInstance(retainOnConfigChange());

        // Track the recreation of this controller. The first creation is not considered a recreation.
        if (savedInstanceState == null) {
            // Starts at 0 for a new instance and 1 for a restored one. onCreateView adds 1, so a
            // restored fragment reaches 2 and isRecreated returns true. A retained instance skips
            // onCreate on configuration change, so its second view creation also reaches 2.
            createCount = 0;
        } else {
            createCount = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumed();
    }

    /**
     * Get the fragment specific inflater. This method will only work after
     * {@link BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)} has been called,
     * and will return null after {@link BaseFragment#onDestroyView()}.
     *
     * @return LayoutInflater for the current fragment with the appropriate theme. May be null
     * when the fragment's view is no longer created.
     */
    public LayoutInflater getThemedInflater() {
        // Null before onCreateView and after onDestroyView.
        return layoutInflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cloned with the theme from getThemeResId, so subclasses change the theme by overriding
        // that method.
        layoutInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getThemeResId()));

        View view = inflateView(container);

        ViewInjector.injectInto(view, this, BaseFragment.class);

        createCount++;

        return view;
    }

    protected View inflateView(ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so the inflate helpers cannot be used after the view is destroyed;
        // calling them then throws NullPointerException.
        layoutInflater = null;

        super.onDestroyView();
    }

    protected View inflateView(int layoutId, ViewGroup parent) {
        // The two-argument inflate attaches the view to parent whenever parent is non-null.
        return layoutInflater.inflate(layoutId, parent);
    }

    protected View inflateView(int layoutId, ViewGroup parent, boolean isAttach) {
        return layoutInflater.inflate(layoutId, parent, isAttach);
    }

    protected abstract int getLayoutId();

    @Override
    public boolean isActive() {
        // Back presses are not handled by default; PasscodeBaseFragment overrides this to return
        // true.
        return false;
    }

    protected void onResumed() {
        // Nothing
    }

    protected boolean retainOnConfigChange() {
        // Instances are retained across configuration changes unless a subclass overrides this.
        return true;
    }

    protected void trackState(AnalyticsStateCase stateCase) {
        trackState(stateCase, null);
    }

    protected void trackState(AnalyticsStateCase stateCase, Map<String, Object> attributes) {
        // Only the state key is forwarded, through the string overload of the tracker.
        if (stateCase != null) {
            analyticsTracker.trackState(stateCase.getKey(), attributes);
        }
    }

    protected void reportEvent(AnalyticsEvent analyticsEvent, Map<String, Object> attributes) {
        analyticsTracker.reportEvent(analyticsEvent, attributes);
    }

    protected void reportEvent(AnalyticsEvent analyticsEvent) {
        analyticsTracker.reportEvent(analyticsEvent, null);
    }

    protected void trackAction(AnalyticsActionCase actionCase) {
        analyticsTracker.trackAction(actionCase, null);
    }

    protected void trackEvent(AnalyticsEvent eventCase) {
        analyticsTracker.trackEvent(eventCase, null);
    }

    protected void trackAction(AnalyticsActionCase actionCase, Map<String, Object> attributes) {
        analyticsTracker.trackAction(actionCase, attributes);
    }

    protected void trackEvent(AnalyticsEvent eventCase, Map<String, Object> attributes) {
        analyticsTracker.trackEvent(eventCase, attributes);
    }

    /**
     * Check if this controller is recreated from a bundle.
     *
     * @return true if the fragment is restored from it's saved state,
     * false if it is a new instance.
     */
    protected boolean isRecreated() {
        // See createCount: true only after a restore or a second view creation.
        return createCount > 1;
    }

    protected AnalyticsTracker createAnalyticsTracker() {
        return new AnalyticsTrackerImpl(KoinJavaComponent.get(StateTracker.class), KoinJavaComponent.get(Analytics.class), KoinJavaComponent.get(Translations.class));
    }
}
