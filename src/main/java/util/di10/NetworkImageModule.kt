package util.di10

import util.cache.BulkRemovableCache
import util.cache.DomainBitmapCache
import util.cache.StaleAwareCache
import util.imagedownload.ImageDownloader
import util.imageloader.ImageLoader
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.callback2.TemporaryFileStore

object NetworkImageModule {

    fun Module.configure() {
        // Both ImageLoader bindings share a type, so callers must ask by qualifier name; renaming
        // a string breaks every lookup using it.
        single<ImageLoader>(named("http_image_manager")) { ImageDownloaderFactory.invoke() }
        single<ImageLoader>(named("http_caching_manager")) { ImageManagerFactory.invoke() }
        single<ImageDownloader>(named("image_image_downloader")) { CookieHttpClientFactory.invoke() }
        single<StaleAwareCache>(named("image_cache_disk_manager")) { ImageBitmapCacheFactory.invoke() }
        single<StaleAwareCache>(named("image_data_disk_manager")) { ImageBitmapDiskCacheFactory.invoke() }
        single<BulkRemovableCache>(named("lottie_data_disk_manager")) { LottieCacheFactory.invoke() }

        // Registered without a qualifier, so these are resolved by type alone.
        single<DomainBitmapCache> { CacheStoreFactory.invoke() }
        single<TemporaryFileStore> { ContentProviderRegistryFactory.invoke() }
    }

}
