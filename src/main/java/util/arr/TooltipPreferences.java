/*
 * Decides whether a tooltip may appear by combining a feature flag from Translations, flags kept
 * on the TooltipKeyNames object, counters persisted in the default SharedPreferences under keys
 * prefixed by the enum name, and limits held in memory. hideTooltip records one display: it raises
 * the persisted view count and the in-memory count, marks the tooltip shown and stamps the time
 * the cooldown uses. resetTooltip and showTooltip only set persisted booleans that the check reads
 * back.
 */
package util.arr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames;

import java.util.concurrent.TimeUnit;

import util.network.TooltipService;
import util.text2.Translations;

public class TooltipPreferences implements TooltipService {

    private final Translations settings;
    /**
     * In memory only, so at most two tooltips pass the check per instance, whatever is persisted.
     */
    private int shownCount = 0;
    /**
     * Starts at 0, so the five-second cooldown has always elapsed before the first display.
     */
    private long lastShownTime;
    private Context context;

    public TooltipPreferences(Context context, Translations settings) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public boolean isTooltipShown(TooltipKeyNames tooltipType) {
        boolean canShowPerAlreadyShown = this.shownCount < 2;

        boolean canForThisTooltip = settings.getBoolean(tooltipType.getEnabledKey(), false)
                && tooltipType.getCanBeShown() && canShowPerAlreadyShown && !tooltipType.hasBeenShown();

        if (canForThisTooltip) {
            // With numberViews already 2 or the functionality used, this is false; storing it
            // through setCanBeShown makes later checks fail early on getCanBeShown.
            boolean showCondition = getViewCount(tooltipType) < 2 && !hasUsedFunctionality(tooltipType);

            tooltipType.setCanBeShown(showCondition);

            canForThisTooltip = canForThisTooltip && showCondition && hasVisitedRelatedView(tooltipType)
                    && isCooldownElapsed();
        }


        return canForThisTooltip;
    }

    public boolean isCooldownElapsed() {
        long currentTime = System.currentTimeMillis();
        // Five seconds; for example, hidden at 10000 ms and checked at 14000 ms gives 4000 < 5000,
        // so the answer is false.
        return (currentTime - lastShownTime) >= TimeUnit.SECONDS.toMillis(5);
    }

    @Override
    public void resetTooltip(TooltipKeyNames tooltipName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(tooltipName.name() + "hasVisitedRelatedViewBefore", true).commit();
    }

    @Override
    public void showTooltip(TooltipKeyNames tooltipName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(tooltipName.name() + "hasUsedFunctionality", true).commit();
    }

    @Override
    public void hideTooltip(TooltipKeyNames tooltipName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int count = getViewCount(tooltipName);
        // Read, then write; the first call stores 1, and after two calls the tooltip stops passing
        // isTooltipShown.
        prefs.edit().putInt(tooltipName.name() + "numberViews", count + 1).commit();
        shownCount++;
        tooltipName.setHasBeenShown(true);
        lastShownTime = System.currentTimeMillis();
    }

    private boolean hasVisitedRelatedView(TooltipKeyNames tooltipName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(tooltipName.name() + "hasVisitedRelatedViewBefore", false);
    }

    private int getViewCount(TooltipKeyNames tooltipName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(tooltipName.name() + "numberViews", 0);
    }

    private boolean hasUsedFunctionality(TooltipKeyNames tooltipName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(tooltipName.name() + "hasUsedFunctionality", false);
    }
}
