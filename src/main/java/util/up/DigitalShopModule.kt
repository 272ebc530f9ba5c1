/*
 * Registers the digital shop's Koin definitions. Two factories take a FragmentActivity parameter
 * and return a ViewModel held by that activity, and a single definition supplies one shared
 * repository. Each factory builds a new ViewModel and wraps it in ViewModelFactory, but
 * ViewModelProviders only asks the factory when the activity holds no ViewModel of that class yet.
 */
package util.up

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.CategoriesViewModelImpl
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.CategoryFilter
import com.calrinor.nl.mobile.payments.modules.digitalshop.categories.CategoriesViewModel
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.ProductListViewModelContract
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.ProductListViewModel
import util.viewmodel3.ViewModelFactory
import org.koin.dsl.module
import util.uq.DigitalShopRepository
import util.ur.DigitalShopRepositoryImpl
import util.ur.TextFileRepositoryImpl

object DigitalShopModule {

    val modules = listOf(module {

        // Callers must pass the activity as a definition parameter; the ViewModel is stored under
        // ProductListViewModel, not the contract type.
        factory<ProductListViewModelContract> { (activity: FragmentActivity) ->
            val productListViewModelImpl = ProductListViewModel(get(), TextFileRepositoryImpl(get()))
            ViewModelProviders.of(activity, ViewModelFactory(productListViewModelImpl))
                .get(ProductListViewModel::class.java)
        }

        factory<CategoriesViewModel> { (activity: FragmentActivity) ->
            val viewModel =
                CategoriesViewModelImpl(get(), get(), CategoryFilter())
            ViewModelProviders.of(activity, ViewModelFactory(viewModel))
                .get(CategoriesViewModelImpl::class.java)
        }

        // single, so every injection of DigitalShopRepository shares one instance.
        single<DigitalShopRepository> { DigitalShopRepositoryImpl(get()) }

    })

}
