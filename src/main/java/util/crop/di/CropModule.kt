/*
 * Registers Koin factories that build the crop view model and the router from parameters passed in
 * at injection time. The view model factory creates a CropViewModelImpl whose ImageExtUseCase
 * reads through the host activity's content resolver. It wraps that instance in ViewModelFactory
 * and then asks ViewModelProviders for the fragment's instance.
 */
package util.crop.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.imagecrop.ui.CropImageRouter
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import org.koin.dsl.module
import util.crop.api.CropViewModel
import util.crop.viewmodel.CropViewModelImpl
import util.imageext.ImageExtUseCase
import util.viewmodel3.ViewModelFactory

object CropModule {
    val modules =
        listOf(
            module {
                // The view model is obtained through ViewModelProviders so it is scoped to the given fragment
                factory<CropViewModel> { (fragment: Fragment) ->
                    ViewModelFactory(
                        CropViewModelImpl(
                            imageExtUseCase = ImageExtUseCase(fragment.requireActivity().contentResolver),
                        ),
                    ).let {
                        // If the fragment already holds a CropViewModelImpl, the provider returns
                        // that one without using the factory, so the instance built just above
                        // goes unused.
                        ViewModelProviders.of(fragment, it).get(CropViewModelImpl::class.java)
                    }
                }

                factory<CropImageRouter> { (activity: SimpleSupportFragmentSaldoActivity) -> CropImageRouter(activity) }
            }
        )
}
