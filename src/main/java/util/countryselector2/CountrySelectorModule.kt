/*
 * Registers Koin definitions for a country selector screen as a chain of factories.
 * CountryListLoader feeds LocalCountriesUseCases, which joins a LanguageManager from elsewhere to
 * make a CountryRepository. Each of three use cases pairs a repository with a
 * CountryItemTransformer, and the view model takes all three use cases. Every definition here is a
 * factory in the module's root scope, so each resolution builds a fresh object graph and nothing
 * in this module is cached between calls. Dependencies are looked up only when an instance is
 * requested, so the order of registration does not matter, but every type must be registered in
 * some loaded module before the view model is resolved.
 */
package util.countryselector2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorNavigator
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.android.ext.koin.androidContext
import util.onboarding.CountryListLoader
import util.arr.LanguageManager
import util.countryselector.CountryRepository
import util.country.mapping.CountryItemTransformer
import util.country.mapping.FlagEmojiTransformer
import util.usecase.FindCurrentCountryUseCase
import util.usecase.GetAllCountriesUseCase
import util.usecase.SearchCountryUseCase
import org.koin.androidx.viewmodel.dsl.setIsViewModel

object CountrySelectorModule {

    /**
     * Built once, when the object is first accessed, with defineModule passed as the declaration
     * that fills the module.
     */
    val module: org.koin.core.module.Module = org.koin.dsl.module(false, false, ModuleDefinition::defineModule)

    internal object ModuleDefinition {
        fun defineModule(module: org.koin.core.module.Module) {
            // androidContext() only works if the Android context was registered when Koin was
            // started; otherwise resolution throws. Onboarding's tax screens share both.
            module.factory { CountryListLoader(androidContext()) }
            // Each LocalCountriesUseCases gets its own new CountryListLoader, because that
            // definition is also a factory.
            module.factory { LocalCountriesUseCases(get<CountryListLoader>()) }

            val repositoryScope = module.rootScope
            val repositoryOptions = module.makeOptions(false)
            // The hand-built definitions below share one pattern: factory kind, no qualifier and
            // an empty list of extra bound types, so each one resolves only by its exact class.
            repositoryScope.save(
                BeanDefinition(repositoryScope, CountryRepository::class, null, this::createCountryRepository, Kind.Factory, emptyList(), repositoryOptions),
            )

            val transformerScope = module.rootScope
            val transformerOptions = module.makeOptions(false)
            transformerScope.save(
                BeanDefinition(transformerScope, CountryItemTransformer::class, null, this::createCountryTransformer, Kind.Factory, emptyList(), transformerOptions),
            )

            val findCurrentScope = module.rootScope
            val findCurrentOptions = module.makeOptions(false)
            findCurrentScope.save(
                BeanDefinition(findCurrentScope, FindCurrentCountryUseCase::class, null, this::createFindCurrentCountry, Kind.Factory, emptyList(), findCurrentOptions),
            )

            val getAllScope = module.rootScope
            val getAllOptions = module.makeOptions(false)
            getAllScope.save(
                BeanDefinition(getAllScope, GetAllCountriesUseCase::class, null, this::createGetAllCountries, Kind.Factory, emptyList(), getAllOptions),
            )

            val searchScope = module.rootScope
            val searchOptions = module.makeOptions(false)
            searchScope.save(
                BeanDefinition(searchScope, SearchCountryUseCase::class, null, this::createSearchCountry, Kind.Factory, emptyList(), searchOptions),
            )

            val viewModelScope = module.rootScope
            val viewModelOptions = module.makeOptions(false)
            val viewModelDefinition = BeanDefinition(viewModelScope, CountrySelectorViewModel::class, null, this::createViewModel, Kind.Factory, emptyList(), viewModelOptions)
            viewModelScope.save(viewModelDefinition)
            // Marks the definition as a view model
            viewModelDefinition.setIsViewModel()

            val navigatorScope = module.rootScope
            val navigatorOptions = module.makeOptions(false)
            val navigatorDefinition = BeanDefinition(navigatorScope, CountrySelectorNavigator::class, null, this::createNavigator, Kind.Factory, emptyList(), navigatorOptions)
            navigatorScope.save(navigatorDefinition)
            // Marks the definition as a view model
            navigatorDefinition.setIsViewModel()
        }

        private fun createCountryRepository(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CountryRepository {
            // This module does not define LanguageManager, so the scope must already provide it.
            val localCountriesUseCases = scope.get<LocalCountriesUseCases>() as LocalCountriesUseCases
            val languageManager = scope.get<LanguageManager>() as LanguageManager
            return CountryRepository(localCountriesUseCases, languageManager)
        }

        private fun createCountryTransformer(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CountryItemTransformer {
            // FlagEmojiTransformer is constructed directly rather than resolved from the scope, so
            // it cannot be swapped through Koin and every transformer owns its own instance.
            return CountryItemTransformer(FlagEmojiTransformer())
        }

        private fun createFindCurrentCountry(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): FindCurrentCountryUseCase {
            // Because both definitions are factories, each use case gets its own CountryRepository
            // and CountryItemTransformer; the three use cases share none.
            val transformer = scope.get<CountryItemTransformer>() as CountryItemTransformer
            val repository = scope.get<CountryRepository>() as CountryRepository
            return FindCurrentCountryUseCase(repository, transformer)
        }

        private fun createGetAllCountries(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetAllCountriesUseCase {
            val transformer = scope.get<CountryItemTransformer>() as CountryItemTransformer
            val repository = scope.get<CountryRepository>() as CountryRepository
            return GetAllCountriesUseCase(repository, transformer)
        }

        private fun createSearchCountry(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): SearchCountryUseCase {
            val transformer = scope.get<CountryItemTransformer>() as CountryItemTransformer
            val repository = scope.get<CountryRepository>() as CountryRepository
            return SearchCountryUseCase(repository, transformer)
        }

        private fun createViewModel(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CountrySelectorViewModel {
            // The caller must pass the selected country as the first definition parameter when
            // requesting the view model. A missing parameter or a value that is not a String makes
            // resolution fail.
            val selectedCountry: String = parameters.component1()
            // One view model resolution builds three use cases. Each gets its own chain, which
            // adds up to three repositories, three transformers, three LocalCountriesUseCases and
            // three loaders.
            val findCurrentCountry = scope.get<FindCurrentCountryUseCase>() as FindCurrentCountryUseCase
            val searchCountry = scope.get<SearchCountryUseCase>() as SearchCountryUseCase
            val getAllCountries = scope.get<GetAllCountriesUseCase>() as GetAllCountriesUseCase
            // The constructor takes find-current, get-all and then search, which differs from the
            // resolution order above. The three types differ, so a swapped argument fails to
            // compile rather than misbehaving.
            return CountrySelectorViewModel(selectedCountry, findCurrentCountry, getAllCountries, searchCountry)
        }

        private fun createNavigator(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CountrySelectorNavigator {
            // Takes no dependencies and ignores its parameters, so every request yields a new,
            // independent navigator.
            return CountrySelectorNavigator()
        }
    }
}
