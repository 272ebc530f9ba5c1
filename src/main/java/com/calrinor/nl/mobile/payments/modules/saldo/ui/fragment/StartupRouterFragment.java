/*
 * Startup fragment with no view of its own that picks the first screen. On creation it starts the
 * application timeout timer, keeps itself across configuration changes, and routes only on a fresh
 * start. Routing first forwards any push deep-link data. If LocaleSettings is enabled, it waits
 * for one profiles update and then shows the tour, the login or an onboarding screen. Otherwise it
 * shows the welcome language selection. Every screen goes through setOrientationAndShow into the
 * container under one shared tag.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.about.tour.TourFragment2;
import com.calrinor.nl.mobile.payments.modules.about.tour.TourSource;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData;
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeFragment;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.extensions.ResourcesKt;
import util.livedata.LiveDataExtensions;
import util.onboarding2.CuoaFlowStore;
import util.onboarding2.DkwFlowStore;
import util.onboarding4.OnboardingFragments;
import util.profiles.ProfilesViewModel;
import util.push.PushMessageApi;
import util.push3.PushNotificationHelper;
import util.scroll.ActiveStateListener;
import util.timer.TimerControl;
import util.locale.LocaleSettings;

public class StartupRouterFragment extends Fragment implements ActiveStateListener {

    private PushNotificationHelper pushMessageProcessor;
    private ProfilesViewModel profilesViewModel;
    /**
     * Obtained in the constructor, so it is ready when onCreate builds the push helper. The same
     * object gets clearNotifications() on every resume.
     */
    private PushMessageApi sessionMonitor;

    public StartupRouterFragment() {
        this.sessionMonitor = KoinJavaComponent.get(PushMessageApi.class);
    }

    public static StartupRouterFragment newInstance(Bundle bundle) {
        StartupRouterFragment fragment = new StartupRouterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle withPushMessageData(Bundle bundle, PushDeepLinkData deepLinkData) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("EXTRA_PUSH_MESSAGE_DATA", deepLinkData);

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start the application timeout manager.
        KoinJavaComponent.get(TimerControl.class, QualifierKt.named("application_timeout_manager")).start();

        // Retain this fragment across configuration changes.
        setRetainInstance(true);

        // The helper is built only when missing, so this instance reuses one helper.
        if (pushMessageProcessor == null) {
            pushMessageProcessor = new PushNotificationHelper(sessionMonitor);
        }

        // Only route on a fresh start.
        if (savedInstanceState == null) {
            // profilesViewModel is already set here, because onAttach runs before onCreate.
            routeOnStart(getArguments());
        }

        pushMessageProcessor.scheduleThemeBackgroundWork();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The ProfilesViewModel comes from Koin and is scoped to this fragment's ViewModel store.
        profilesViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(ProfilesViewModel.class), null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        sessionMonitor.clearNotifications();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes a fixed entry into the saved state. On recreation onCreate receives a non-null
        // bundle and skips routing.
        outState.putString("Dummy key", "Dummy string");

        // call superclass to save any view hierarchy
        super.onSaveInstanceState(outState);
    }

    private void routeOnStart(Bundle screenArguments) {
        // Push data is handled before either routing branch, whatever the locale setting.
        handlePushMessage(screenArguments);

        LocaleSettings localeSettings = KoinJavaComponent.get(LocaleSettings.class);

        if (localeSettings.isEnabled()) {
            StartupRouterFragment owner = StartupRouterFragment.this;
            // observeOnce means only the first profiles update routes, so later updates do not
            // replace the screen again.
            LiveDataExtensions.observeOnce(this, profilesViewModel.getProfilesUpdated(),
                    (allowed) -> owner.routeIfAllowed(screenArguments, allowed));
        }
        else {
            showDefaultScreen(screenArguments);
        }
    }

    private void routeIfAllowed(Bundle arguments, Boolean allowed) {
        Bundle screenArguments = arguments;
        // When allowed is false, this path shows no screen.
        if (allowed) {
            routeAfterOnboarding(screenArguments);
        }
    }

    private void routeAfterOnboarding(Bundle screenArguments) {
        // With profiles, the tour or the login is shown. Without profiles, an onboarding screen is
        // shown.
        if (profilesViewModel.hasProfiles()) {
            if (KoinJavaComponent.get(TourSource.class).shouldShowTour()) {
                showAboutTour(screenArguments);
            }
            else {
                showLogin(screenArguments);
            }
        }
        else {
            showOnboardingScreen(screenArguments);
        }
    }

    private void handlePushMessage(Bundle screenArguments) {
        if (screenArguments != null) {
            PushDeepLinkData pushData = screenArguments.getParcelable("EXTRA_PUSH_MESSAGE_DATA");
            if (pushData == null) {
                return;
            }

            pushMessageProcessor.handlePushNotification(pushData);
        }
    }

    private void showOnboardingScreen(Bundle arguments) {
        Fragment screen;
        // The customer flow wins over the joint flow. Both need shouldShowProgress to be true,
        // otherwise WelcomeFragment is shown.
        if (isCustomerFlowFinished() && shouldShowProgress()) {
            screen = OnboardingFragments.Companion.create(arguments, CustomerOnboardingScope.COB);
        }
        else if (isJointFlowFinished() && shouldShowProgress()) {
            screen = OnboardingFragments.Companion.create(arguments, CustomerOnboardingScope.JOINT);
        }
        else {
            screen = new WelcomeFragment();
        }

        setOrientationAndShow(screen);
    }

    private boolean shouldShowProgress() {
        Bundle args = getArguments();
        // Null arguments or a missing flag mean "show progress". Only SKIP_IN_PROGRESS_SCREEN set
        // to true suppresses it.
        return args == null || !args.getBoolean("SKIP_IN_PROGRESS_SCREEN", false);
    }

    private boolean isCustomerFlowFinished() {
        // Customer and joint flags are read from the same preferences file, through different
        // store classes.
        CuoaFlowStore cuoaFlowStore = new CuoaFlowStore(getActivity().getSharedPreferences(
                "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED", Context.MODE_PRIVATE));

        return cuoaFlowStore.isCuoaFlowFinished();
    }

    private boolean isJointFlowFinished() {
        DkwFlowStore dkwFlowStore = new DkwFlowStore(getActivity().getSharedPreferences(
                "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED", Context.MODE_PRIVATE));

        return dkwFlowStore.isDkwFlowFinished();
    }

    private void showDefaultScreen(Bundle arguments) {
        // The branch used when LocaleSettings is not enabled.
        setOrientationAndShow(WelcomeLanguageSelectFragment.newInstance(arguments));
    }

    private void showAboutTour(Bundle arguments) {
        setOrientationAndShow(TourFragment2.newInstance(arguments));
    }

    private void showLogin(Bundle arguments) {
        Bundle screenArguments;

        // The login screen always receives a non-null bundle.
        if (arguments == null)
            screenArguments = new Bundle();
        else
            screenArguments = arguments;

        setOrientationAndShow(LoginFragment.Companion.newInstance(screenArguments));
    }

    private void setOrientationAndShow(Fragment screen) {
        int requestedOrientation;
        // Example: on a large screen, a LoginFragment unlocks the rotation, while a
        // WelcomeFragment locks the activity to portrait. On other screens the orientation is left
        // unchanged.
        if (screen instanceof LoginFragment) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Fix the orientation to portrait for all screens except the LoginFragment.
        if (ResourcesKt.hasLargeScreen(getResources())) {
            requireActivity().setRequestedOrientation(requestedOrientation);
        }

        replaceContentFragment(screen);
    }

    private void replaceContentFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // Removes any fragment under the shared tag before replacing, so the container holds only
        // the new screen, which then carries the tag for the next call.
        Fragment existingFragment = fm.findFragmentByTag("MAIN_CONTENT_FRAGMENT_TAG");
        if (existingFragment != null) {
            transaction.remove(existingFragment);
        }

        transaction.replace(R.id.simple_fragment_container, fragment, "MAIN_CONTENT_FRAGMENT_TAG");
        // commit() schedules the transaction, so the new fragment is not attached yet when this
        // method returns.
        transaction.commit();
    }

    @Override
    public boolean isActive() {
        // Always reports inactive.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view, so this fragment draws nothing itself.
        return null;
    }
}
