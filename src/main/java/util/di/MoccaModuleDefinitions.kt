/*
 * Registers Koin factory definitions for the Mocca trackers, navigator, mapper, variant provider
 * and two view models, so every lookup builds a new instance. Each bare get() argument is resolved
 * from the container when the factory runs, so those types must be resolvable at that point. The
 * two view model definitions are stored after creation and then flagged for view model use.
 */
package util.di

import com.calrinor.nl.mobile.payments.modules.mocca.abTest.MoccaShowFullListVariantProvider
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import util.ivr.CompositeIvrTracker
import util.ivr.FirebaseIvrTracker
import util.ivr.IvrTracker
import util.ivr.MoccaIvrTracker
import util.contact.ContactViewModel
import util.contact.MoccaNavigator
import util.contact.RetailIvrListTransformer
import util.moccamodel.PointOfContactMapper
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.dsl.setIsViewModel

internal object MoccaModuleDefinitions {
    fun registerDefinitions(module: Module) {
        // Each IvrTracker request yields a new composite holding one Mocca tracker and one
        // Firebase tracker.
        module.factory<IvrTracker> {
            CompositeIvrTracker(
                listOf(
                    MoccaIvrTracker(get(), get(), get()),
                    FirebaseIvrTracker(get()),
                ),
            )
        }
        module.factory { MoccaShowFullListVariantProvider(get()) }
        val bottomSheetDefinition = module.factory<MoccaBottomSheetViewModel> {
            MoccaBottomSheetViewModel(get(), get(), get(), get(), get())
        }
        // Flags the factory definition as a view model definition
        bottomSheetDefinition.setIsViewModel()
        module.factory { MoccaNavigator(get()) }
        module.factory { PointOfContactMapper(get()) }
        val contactDefinition = module.factory<ContactViewModel> {
            // The transformer is built inline rather than resolved, and only the seventh argument
            // is resolved with SdmScreenCode.MOCCA_OVERVIEW as a parameter and no qualifier.
            ContactViewModel(
                get(), get(), get(), get(), RetailIvrListTransformer(), get(),
                get(
                    qualifier = null,
                    parameters = { parametersOf(SdmScreenCode.MOCCA_OVERVIEW) },
                ),
                get(),
            )
        }
        contactDefinition.setIsViewModel()
    }
}
