/*
 * Koin factory that builds an HttpImageDownloader from two graph dependencies: the
 * NameValueContainer registered under the CookieStoreManager qualifier, and the unqualified
 * ResponseLoader.
 */
package util.di10

import util.formdata.NameValueContainer
import util.loader3.ResponseLoader
import util.imagedownload.ImageDownloader
import util.imagehttp.HttpImageDownloader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CookieHttpClientFactory : (Scope, DefinitionParameters) -> ImageDownloader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageDownloader {
        // Either lookup throws if no matching definition is registered in the container.
        return HttpImageDownloader(
            scope.get(qualifier = named("CookieStoreManager")) as NameValueContainer,
            scope.get() as ResponseLoader
        )
    }
}
