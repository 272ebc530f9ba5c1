/*
 * Promotion card for world profile awareness. It returns a fixed icon, a fixed analytics state
 * case and fixed yes/no action cases, so every instance reports the same values. Primary and
 * secondary presses are forwarded to the callbacks, and acknowledge and dismiss have no effect.
 */
package util.alertitem;

import android.content.res.Resources;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.R;
import util.alert.PromoCallbacks;
import util.alert.PromoCard;

public class WorldProfilePromo implements PromoCard {

    /**
     * Stored at construction; no method here reads it.
     */
    private final Resources resources;

    /**
     * Final, so the button targets cannot be swapped after construction.
     */
    private final PromoCallbacks callbacks;


    public WorldProfilePromo(Resources resources, PromoCallbacks callbacks) {

        this.resources = resources;

        this.callbacks = callbacks;
    }



    @Override
    public void onAcknowledged() {
        // nothing to do.
    }

    /**
     * Dismissal, like acknowledgement, changes no state and calls no callback.
     */
    @Override
    public void onDismiss() {
    }

    /**
     * These cases are constants, so the card does not report analytics itself; it only supplies
     * the values to report.
     */
    @Override
    public AnalyticsStateCase getStateCase() {
        return AnalyticsStateCase.WORLD_PROFILE_AWARENESS;
    }

    @Override
    public AnalyticsActionCase getYesActionCase() {
        return AnalyticsActionCase.WORLDPROFILE_AWARENESS_YES;
    }

    @Override
    public AnalyticsActionCase getNoActionCase() {
        return AnalyticsActionCase.WORLDPROFILE_AWARENESS_NO;
    }


    /**
     * Both buttons delegate directly, with no tracking or state change in this class.
     */
    @Override
    public void onPrimaryAction() {
        callbacks.onPrimary();
    }

    @Override
    public void onSecondaryAction() {
        callbacks.onSecondary();
    }


    @Override
    public int getIconRes() {
        // A fixed drawable, independent of the resources held.
        return R.drawable.digitalrelevance_view_worldprofilewelcomewelcomeback;
    }

}
