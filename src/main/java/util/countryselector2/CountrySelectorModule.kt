package util.countryselector2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorNavigator
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import util.arr.LanguageManager
import util.countryselector.CountryRepository
import util.transformer.CountryTransformer
import util.country.mapping.FlagEmojiTransformer
import util.usecase.FindCurrentCountryUseCase
import util.usecase.GetAllCountriesUseCase
import util.usecase.SearchCountryUseCase

/**
 * Defines the country selector screen's graph: a repository, a transformer, three use cases built
 * on both, a view model and a navigator.
 */
object CountrySelectorModule {

    /**
     * The module is built once, when CountrySelectorModule is first accessed.
     */
    val module: util.bfh.a = util.bfn.a.a(false, false, ModuleDefinition::defineModule)

    internal object ModuleDefinition {
        fun defineModule(module: util.bfh.a) {
            val repositoryScope = module.a()
            val repositoryOptions = module.a(false)
            repositoryScope.a(
                BeanDefinition(repositoryScope, CountryRepository::class, null, this::createCountryRepository, Kind.Factory, emptyList(), repositoryOptions),
            )

            val transformerScope = module.a()
            val transformerOptions = module.a(false)
            transformerScope.a(
                BeanDefinition(transformerScope, CountryTransformer::class, null, this::createCountryTransformer, Kind.Factory, emptyList(), transformerOptions),
            )

            val findCurrentScope = module.a()
            val findCurrentOptions = module.a(false)
            findCurrentScope.a(
                BeanDefinition(findCurrentScope, FindCurrentCountryUseCase::class, null, this::createFindCurrentCountry, Kind.Factory, emptyList(), findCurrentOptions),
            )

            val getAllScope = module.a()
            val getAllOptions = module.a(false)
            getAllScope.a(
                BeanDefinition(getAllScope, GetAllCountriesUseCase::class, null, this::createGetAllCountries, Kind.Factory, emptyList(), getAllOptions),
            )

            val searchScope = module.a()
            val searchOptions = module.a(false)
            searchScope.a(
                BeanDefinition(searchScope, SearchCountryUseCase::class, null, this::createSearchCountry, Kind.Factory, emptyList(), searchOptions),
            )

            val viewModelScope = module.a()
            val viewModelOptions = module.a(false)
            // Kind.Factory makes every definition here produce a new instance each time it is
            // resolved, so no instance is kept or shared.
            val viewModelDefinition = BeanDefinition(viewModelScope, CountrySelectorViewModel::class, null, this::createViewModel, Kind.Factory, emptyList(), viewModelOptions)
            viewModelScope.a(viewModelDefinition)
            // Marks the definition as a view model
            util.bez.a.a(viewModelDefinition)

            val navigatorScope = module.a()
            val navigatorOptions = module.a(false)
            val navigatorDefinition = BeanDefinition(navigatorScope, CountrySelectorNavigator::class, null, this::createNavigator, Kind.Factory, emptyList(), navigatorOptions)
            navigatorScope.a(navigatorDefinition)
            // Marks the definition as a view model
            util.bez.a.a(navigatorDefinition)
        }

        private fun createCountryRepository(scope: util.bfl.a, parameters: util.bfi.a): CountryRepository {
            // This module defines neither LocalCountriesUseCases nor LanguageManager, so the scope
            // must already provide both.
            val localCountriesUseCases = scope.b(LocalCountriesUseCases::class, null, null) as LocalCountriesUseCases
            val languageManager = scope.b(LanguageManager::class, null, null) as LanguageManager
            return CountryRepository(localCountriesUseCases, languageManager)
        }

        private fun createCountryTransformer(scope: util.bfl.a, parameters: util.bfi.a): CountryTransformer {
            // FlagEmojiTransformer is created directly instead of resolved, so each transformer
            // owns a new one. Scope and parameters are unused here.
            return CountryTransformer(FlagEmojiTransformer())
        }

        private fun createFindCurrentCountry(scope: util.bfl.a, parameters: util.bfi.a): FindCurrentCountryUseCase {
            // Because both definitions are factories, each use case gets its own CountryRepository
            // and CountryTransformer; the three use cases share none.
            val transformer = scope.b(CountryTransformer::class, null, null) as CountryTransformer
            val repository = scope.b(CountryRepository::class, null, null) as CountryRepository
            return FindCurrentCountryUseCase(repository, transformer)
        }

        private fun createGetAllCountries(scope: util.bfl.a, parameters: util.bfi.a): GetAllCountriesUseCase {
            val transformer = scope.b(CountryTransformer::class, null, null) as CountryTransformer
            val repository = scope.b(CountryRepository::class, null, null) as CountryRepository
            return GetAllCountriesUseCase(repository, transformer)
        }

        private fun createSearchCountry(scope: util.bfl.a, parameters: util.bfi.a): SearchCountryUseCase {
            val transformer = scope.b(CountryTransformer::class, null, null) as CountryTransformer
            val repository = scope.b(CountryRepository::class, null, null) as CountryRepository
            return SearchCountryUseCase(repository, transformer)
        }

        private fun createViewModel(scope: util.bfl.a, parameters: util.bfi.a): CountrySelectorViewModel {
            // The selected country comes from the parameters given when the view model is
            // requested, not from the scope. The view model's other dependencies are resolved from
            // the scope.
            val selectedCountry: String = parameters.a()
            val findCurrentCountry = scope.b(FindCurrentCountryUseCase::class, null, null) as FindCurrentCountryUseCase
            val searchCountry = scope.b(SearchCountryUseCase::class, null, null) as SearchCountryUseCase
            val getAllCountries = scope.b(GetAllCountriesUseCase::class, null, null) as GetAllCountriesUseCase
            // The constructor takes getAllCountries before searchCountry, which is the reverse of
            // the lookup order above.
            return CountrySelectorViewModel(selectedCountry, findCurrentCountry, getAllCountries, searchCountry)
        }

        private fun createNavigator(scope: util.bfl.a, parameters: util.bfi.a): CountrySelectorNavigator {
            // This has no dependencies, and every request gets a new navigator.
            return CountrySelectorNavigator()
        }
    }
}
