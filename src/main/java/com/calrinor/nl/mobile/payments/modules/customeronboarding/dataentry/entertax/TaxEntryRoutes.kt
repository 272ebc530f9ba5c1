/*
 * Turns each TaxEntryRoute into a navigation intent through a flow built by createFlow. The three
 * forward routes start an activity and parcel the onboarding data under the same key, and AskBsn
 * also adds the country. CloseRoute finishes the current activity, and MoreInfo opens a modal
 * fragment without arguments.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca.COBDataEntryTaxFatcaActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new.TaxIdentificationNumberActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn.TaxEntryMoreInfoFragment
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.FinishActivityIntent
import util.navigation6.ModalFragmentNavigationIntent
import util.navigation6.createFlow

/**
 * Every route subtype has a branch here, so a new TaxEntryRoute case needs its own intent added.
 */
fun getRoutes(): EventChannelFlow<TaxEntryRoute> = createFlow { route: TaxEntryRoute ->
    when (route) {
        is TaxEntryRoute.AskBsn -> ActivityNavigationIntent(
            TaxIdentificationNumberActivity::class,
            Bundle().apply {
                // These string keys are repeated in each branch, and the target activities have to
                // read the same keys. Renaming one here breaks that hand-off.
                putParcelable("ONBOARDING_DATA_DOMAIN", route.data)
                putParcelable("COUNTRY_DOMAIN", route.countryDomain)
            },
            null,
            0,
            false
        )
        is TaxEntryRoute.ContinueWithForeignTax -> ActivityNavigationIntent(
            COBDataEntryTaxFatcaActivity::class,
            Bundle().apply {
                putParcelable("ONBOARDING_DATA_DOMAIN", route.data)
            },
            null,
            0,
            false
        )
        is TaxEntryRoute.ContinueWithNetherlandsTax -> ActivityNavigationIntent(
            PurposeAndNatureActivity::class,
            Bundle().apply {
                putParcelable("ONBOARDING_DATA_DOMAIN", route.data)
            },
            null,
            0,
            false
        )

        // CloseRoute is an object, so it is matched by equality rather than by an is check.
        TaxEntryRoute.CloseRoute -> FinishActivityIntent()
        is TaxEntryRoute.MoreInfo -> ModalFragmentNavigationIntent(
            TaxEntryMoreInfoFragment::class,
            null,
        )
    }
}
