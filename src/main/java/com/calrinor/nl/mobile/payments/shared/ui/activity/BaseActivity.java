/*
 * Base for activities that keep an inactivity timer, save and restore app state, apply the
 * screenshot setting and route runtime permissions. The subclass supplies the TimerControl. When
 * it is non-null, onResume starts it with this activity as listener, every user interaction resets
 * it, onPause stops it, and its state travels through the instance-state bundle alongside the
 * injected SavedStateHandler. Language is applied by wrapping the base context, and
 * applyOverrideConfiguration keeps that context's configuration while honouring only the requested
 * ui mode. Permission checks, requests and results all go through one PermissionRequesterDelegate.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.eldevex.icelibs.ui.activity.ViewInjectingActivity;

import util.arr.LanguageManager;
import util.permission.PermissionRequesterDelegate;
import util.scroll.PermissionCallback;
import util.scroll.PermissionGateway;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.network.Availability;
import util.auth2.AuthSession;
import util.timer.TimerControl;
import util.timer.TimerListener;
import util.manager.SavedStateHandler;
import com.calrinor.nl.mobile.payments.R;

/**
 * Extends Activity to handle interaction timeouts, state restoration, screenshot prevention and
 * permission requests.
 */
@Deprecated
public abstract class BaseActivity extends ViewInjectingActivity implements PermissionGateway, TimerListener {

    /**
     * Delegate that handles runtime permission checks and requests.
     */
    private final PermissionRequesterDelegate permissionRequesterDelegate = new PermissionRequesterDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means recreation: the bundle is passed to the state handler's
        // onSaveState and the timer restores its saved state, while a fresh start calls the
        // handler's onCreate instead; either way this happens before super.onCreate runs.
        if (savedInstanceState != null) {
            getStateRestorationManager().onSaveState(savedInstanceState);

            TimerControl timerControl = getInteractionTimeoutManager();
            if (timerControl != null) {
                timerControl.restoreTimerState(savedInstanceState);
            }
        } else {
            getStateRestorationManager().onCreate();
        }

        super.onCreate(savedInstanceState);

        checkPreventScreenshots();

        // When the injected Availability reports available, a title-and-message dialog is shown
        // over this activity, and it cannot be dismissed by back or by touching outside it.
        Availability availability = KoinJavaComponent.get(Availability.class);
        if (availability.isAvailable()) {
            showWarningAppCloned(this);
        }
    }

    private void showWarningAppCloned(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.app_cloned_title).setMessage(R.string.app_cloned_message).setCancelable(false)
            .show();
    }

    /**
     * Runs in both onCreate and onResume, so FLAG_SECURE follows the screenshots setting even if it
     * changed while the activity was in the background. Blocked screenshots set the flag;
     * otherwise it is cleared.
     */
    private void checkPreventScreenshots() {
        Window window = getWindow();
        AuthSession authSession = KoinJavaComponent.get(AuthSession.class);
        if (authSession.isScreenshotsBlocked()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors onCreate: the outgoing bundle goes to the handler's onRestoreState and the timer
        // writes its state into it, so the restore branch in onCreate finds both on recreation.
        getStateRestorationManager().onRestoreState(outState);

        TimerControl timerControl = getInteractionTimeoutManager();
        if (timerControl != null) {
            timerControl.saveTimerState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Resolved from Koin under a named qualifier on each call rather than cached in a field.
     */
    protected SavedStateHandler getStateRestorationManager() {
        return KoinJavaComponent.get(SavedStateHandler.class, QualifierKt.named("application_staterestoration_manager"));
    }

    /**
     * May return null; every caller in this class then skips timer handling.
     */
    protected abstract TimerControl getInteractionTimeoutManager();


    /**
     * Used by subclasses to find their hosted fragment, as in the back-press handling of
     * SimpleSupportFragmentActivity.
     */
    protected abstract String getFragmentTag();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfig) {
        // Worked case: if the override asks for night mode, its uiMode is kept aside and the rest
        // is overwritten with the configuration of the context wrapped in attachBaseContext. The
        // uiMode is then put back. A null override is passed on unchanged.
        if (overrideConfig != null) {
            int uiMode = overrideConfig.uiMode;
            overrideConfig.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfig.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfig);
    }

    @Override
    public void onUserInteraction() {
        // The framework calls this for touch, key and trackball input, so any interaction restarts
        // the inactivity countdown.
        TimerControl timerControl = getInteractionTimeoutManager();
        if (timerControl != null) {
            timerControl.resetTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkPreventScreenshots();

        TimerControl timerControl = getInteractionTimeoutManager();
        if (timerControl != null) {
            // This activity is the listener, so the concrete subclass's onTimerExpired runs when
            // the countdown ends.
            timerControl.startTimer(this);
        }
    }

    @Override
    protected void onPause() {
        // Stopped while paused; onResume starts it again.
        TimerControl timerControl = getInteractionTimeoutManager();
        if (timerControl != null) {
            timerControl.stopTimer();
        }
        super.onPause();
    }

    /*
     * Permission
     */

    @Override
    public boolean checkPermission(Activity activity, PermissionCode code) {
        return permissionRequesterDelegate.checkPermission(activity, code);
    }

    @Override
    public void requestPermission(Activity activity, PermissionCode code,
            PermissionCallback callback) {
        permissionRequesterDelegate.requestPermission(activity, code, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delegate receives the grant results and permission names after the framework
        // handling; the request code is not passed on.
        permissionRequesterDelegate.onPermissionsResult(grantResults, permissions);
    }
}
