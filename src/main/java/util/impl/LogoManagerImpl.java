/*
 * Loads and updates account logos. Keys are queued, their metadata is fetched from LogoService in
 * one batch, and bitmaps come from LogoCache or are downloaded through ImageLoader. The shared
 * state is two synchronized collections: pendingKeys holds keys still awaiting metadata and
 * logoMetadata holds resolved info. storeDownloadedLogos moves keys from the first to the second,
 * and both are emptied at session start and end. Outcomes are not returned to callers; they reach
 * weakly held ImageListener observers on the main thread. The cache flag switches the metadata
 * source to the profile and the cache tier to persistent.
 */
package util.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.dao.result.LogoResult;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInfoWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKeyWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.imagelistener.ImageListener;
import util.parcel.CollectionUtils;
import util.imageerror.ImageLoadException;
import util.imageerror.ImageRuntimeException;
import util.imageview.ImageSpec;
import util.provider.ContractProvider;
import util.listener.LogoLoadListener;
import util.imageloader.ImageLoader;
import util.log.Logger;
import util.manager.AccountStore;
import util.manager.LogoCache;
import util.manager.LogoManager;
import util.mapper.LogoMapper;
import util.mapper.ProfileLogoMapper;
import util.threading.ObserverHolder;
import util.observer.ObserverNotifier;
import util.observer.ObserverRegistry;
import util.handler.StandardResultHandler;
import util.service2.LogoService;
import util.task2.ExceptionlessTask;

public class LogoManagerImpl extends ObserverHolder<WeakReference<ImageListener>> implements LogoLoadListener, LogoManager, ContractProvider {
    private static final String LOG_TAG = "LogoManager";
    private final AccountStore accountStore;
    private final ImageLoader downloader;
    private final LogoCache logoCache;
    private final LogoService logoService;
    private final Handler mainHandler;
    /**
     * Resolved metadata per key. queueLogoKey never queues a key that is present here.
     */
    private final Map<LogoKey, LogoInformation> logoMetadata;
    /**
     * Keys awaiting a batch metadata fetch. processQueue drains them and updateLogoSync re-adds a
     * key after a delete.
     */
    private final Set<LogoKey> pendingKeys;

    public LogoManagerImpl(AccountStore accountStore, ObserverRegistry<ContractProvider> contractProviderObservers, LogoService logoService, ImageLoader downloader, LogoCache logoCache) {
        this.accountStore = accountStore;
        this.logoService = logoService;
        this.downloader = downloader;
        this.logoCache = logoCache;
        this.pendingKeys = Collections.synchronizedSet(new HashSet<>());
        this.logoMetadata = Collections.synchronizedMap(new HashMap<>());
        // Bound to the main looper so runOnMainThread can post listener callbacks from background
        // threads.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Registration happens in the constructor, so profile and contract callbacks can arrive as
        // soon as the instance exists.
        accountStore.addObserver(this);
        contractProviderObservers.addObserver(this);
    }

    /**
     * Adding, changing or removing a profile needs no logo work.
     */
    @Override
    public void onProfileAdded(UserProfile profile) {
    }

    @Override
    public void onProfileUpdated(UserProfile profile) {
    }

    @Override
    public void onProfileRemoved(UserProfile profile) {
    }

    @Override
    public void queueLogoKey(LogoKey logoKey) {
        // Null keys and keys with known metadata are ignored, and a key already queued stays a
        // single entry in the set.
        if (logoKey != null && !this.logoMetadata.containsKey(logoKey)) {
            this.pendingKeys.add(logoKey);
            Logger.verbose(LOG_TAG, "add key to queue: " + logoKey);
        }
    }

    @Override
    public void loadLogo(final LogoKeyWrapper wrapper, final boolean cacheLogo) {
        // Null input is ignored silently. Both handler methods are empty because results reach
        // listeners through notifyLogoLoaded or notifyLoadFailed.
        if (wrapper != null && wrapper.getLogoKey() != null) {
            fetchInstructionAsync(new ExceptionlessTask<Void>() {
                @Override
                public Void execute() throws ServerDataException {
                    LogoManagerImpl.this.loadLogoInternal(wrapper, cacheLogo);
                    return null;
                }
            }, new StandardResultHandler<Void>() {
                @Override
                public void onResult(Void result) {
                }

                @Override
                public void onError(ServerDataException error) {
                }
            });
        }
    }

    private void loadLogoInternal(final LogoKeyWrapper wrapper, final boolean cacheLogo) {
        LogoKey logoKey = wrapper.getLogoKey();
        Logger.verbose(LOG_TAG, "trying to load logo for key: " + logoKey);
        // A non-persistent load of a key that is queued but unresolved flushes the whole queue
        // first, so one load resolves every pending key in one server call.
        if (!cacheLogo && !this.logoMetadata.containsKey(logoKey) && this.pendingKeys.contains(logoKey)) {
            processQueue(wrapper.getProfile());
        }
        // Persistent loads go ahead without logoMetadata because their metadata comes from the
        // profile. Other loads need metadata after the flush, or they fail as "Logo not needed
        // anymore".
        if (cacheLogo || this.logoMetadata.containsKey(logoKey)) {
            try {
                // The URL is resolved before any cache lookup, so a getLogoUrl failure fails the
                // load even when a cached bitmap exists.
                wrapper.setImageUrl(this.logoService.getLogoUrl(logoKey));
                fetchLogoFromCacheOrNetwork(wrapper, cacheLogo);
            } catch (ImageRuntimeException e) {
                notifyLoadFailed(wrapper, new ImageLoadException(IceException.IceExceptionType.CLIENT, e));
            } catch (ServerDataException e2) {
                notifyLoadFailed(wrapper, new ImageLoadException(e2));
            }
        } else {
            Logger.verbose(LOG_TAG, "no logo info available after queue process, for key: " + logoKey);
            notifyLoadFailed(wrapper, new ImageLoadException(new ServerDataException(IceException.IceExceptionType.CLIENT, "Logo not needed anymore")));
        }
    }

    /**
     * Synchronized so two concurrent loads do not fetch the same keys twice. Example: loads of
     * queued keys A and B arrive together; the first fetches both and moves them out, and the
     * second, once it holds the lock, no longer finds them pending.
     */
    private synchronized void processQueue(UserProfile accountNumber) {
        if (this.pendingKeys.size() > 0) {
            Logger.verbose(LOG_TAG, "start processing queue");
            try {
                storeDownloadedLogos(accountNumber, fetchPendingLogoInfo(), false);
            } catch (ServerDataException e) {
            }
            Logger.verbose(LOG_TAG, "done processing queue");
        }
    }

    private List<LogoInformation> fetchPendingLogoInfo() throws ServerDataException {
        // The network call works on a snapshot copy. Keys answered by the server are struck from
        // this copy, leaving only the unanswered ones.
        List<LogoKey> keys = new ArrayList<>(this.pendingKeys);
        LogoResult result = this.logoService.fetchLogos(keys);
        List<LogoInformation> logoInfo = new ArrayList<>();
        if (!(result == null || result.logoList == null || result.logoList.logos == null)) {
            for (LogoResult.Logo logo : result.logoList.logos) {
                if (logo != null) {
                    LogoInformation info = LogoMapper.fromLogo(logo);
                    logoInfo.add(info);
                    keys.remove(info.logoKey);
                }
            }
        }
        // Keys the server did not answer still get a LogoInformation built from the key alone, so
        // they leave the queue too instead of being fetched again.
        for (LogoKey key : keys) {
            logoInfo.add(new LogoInformation(key));
        }
        return logoInfo;
    }

    private void storeDownloadedLogos(UserProfile profile, List<LogoInformation> infoList, boolean cachePersistent) {
        for (LogoInformation logo : infoList) {
            LogoKey logoKey = logo.logoKey;
            // Only keys still pending are stored, so a key cleared in the meantime, for example by
            // clearState, is dropped. Because processQueue passes false, each stored key is then
            // checked against the non-persistent tier by invalidateLogo.
            if (this.pendingKeys.contains(logoKey)) {
                this.pendingKeys.remove(logoKey);
                this.logoMetadata.put(logoKey, logo);
                this.logoCache.invalidateLogo(new LogoInfoWrapper(logo, profile), cachePersistent);
            }
        }
    }

    private void fetchLogoFromCacheOrNetwork(final LogoKeyWrapper wrapper, final boolean cachePersistent) {
        // Persistent loads take metadata from the profile and other loads take it from
        // logoMetadata. The latter may be null, which the overload reports as a failure.
        LogoInformation metadata = cachePersistent ? ProfileLogoMapper.fromProfile(wrapper.getProfile()) : this.logoMetadata.get(wrapper.getLogoKey());
        fetchLogoFromCacheOrNetwork(wrapper, metadata, cachePersistent);
    }

    private void fetchLogoFromCacheOrNetwork(final LogoKeyWrapper wrapper, LogoInformation metadata, final boolean cachePersistent) {
        final LogoKey logoKey = wrapper.getLogoKey();
        final LogoInfoWrapper imageLogoInfo;
        if (metadata == null) {
            Logger.verbose(LOG_TAG, "no logo info available, for key: " + logoKey);
            notifyLoadFailed(wrapper, new ImageLoadException(new ServerDataException(IceException.IceExceptionType.CLIENT, "Logo not needed anymore")));
        } else if (TextUtils.isEmpty(metadata.imageDataHash)) {
            Logger.verbose(LOG_TAG, "empty image metadata for: " + logoKey);
            notifyLogoLoaded(wrapper, (Bitmap) null);
        } else {
            imageLogoInfo = new LogoInfoWrapper(metadata, wrapper.getProfile());
            // The cache tier is chosen by cachePersistent, and imageLogoInfo, which includes the
            // image hash, is the key used both for the lookup and for storing the download.
            if (this.logoCache.hasLogo(imageLogoInfo, cachePersistent)) {
                Logger.verbose(LOG_TAG, "found cache entry for: " + logoKey);
                notifyLogoLoaded(wrapper, this.logoCache.getLogo(imageLogoInfo, cachePersistent));
            } else {
                Logger.debug(LOG_TAG, "no cache, download logo for: " + logoKey);
                this.downloader.loadImage(wrapper, new ImageListener() {
                    @Override
                    public void onImageLoaded(ImageSpec imageSpec, Bitmap bitmap) {
                        Logger.verbose(LogoManagerImpl.LOG_TAG, "downloaded new logo, caching for key: " + logoKey);
                        // A null bitmap is not cached but is still reported as loaded.
                        if (bitmap != null) {
                            LogoManagerImpl.this.logoCache.storeLogo(imageLogoInfo, bitmap, cachePersistent);
                        }
                        LogoManagerImpl.this.notifyLogoLoaded(wrapper, bitmap);
                    }

                    @Override
                    public void onImageError(ImageSpec imageSpec, ImageLoadException e) {
                        Logger.warn(LogoManagerImpl.LOG_TAG, "failed to download new logo for key: " + logoKey);
                        // The failure is reported with the ImageSpec the loader supplies, not with
                        // the wrapper.
                        LogoManagerImpl.this.notifyLoadFailed(imageSpec, e);
                    }
                });
            }
        }
    }

    @Override
    public void updateLogo(final LogoKey logoKey, final Bitmap bitmap, final boolean cacheLogo, final StandardResultHandler<LogoInformation> handler) {
        // The caller's handler runs only after observers have been told about the new bitmap.
        fetchInstructionAsync(new ExceptionlessTask<LogoInformation>() {
            @Override
            public LogoInformation execute() throws ServerDataException {
                return LogoManagerImpl.this.updateLogoSync(logoKey, bitmap, cacheLogo);
            }
        }, new StandardResultHandler<LogoInformation>() {
            @Override
            public void onResult(LogoInformation result) {
                // The selected account is read again at completion, so observers get the profile
                // selected at that moment.
                UserProfile selectedAccount = LogoManagerImpl.this.accountStore.getSelectedAccount();
                LogoManagerImpl.this.notifyLogoLoaded(new LogoKeyWrapper(logoKey, selectedAccount), bitmap);
                handler.onResult(result);
            }

            @Override
            public void onError(ServerDataException exception) {
                handler.onError(exception);
            }
        });
    }

    private LogoInformation updateLogoSync(LogoKey logoKey, Bitmap newLogo, boolean cacheLogo) throws ServerDataException {
        LogoInformation updatedInfo;
        // A null bitmap means delete, and the stored info is then the one built from the key
        // alone.
        if (newLogo == null) {
            this.logoService.deleteLogo(logoKey);
            updatedInfo = new LogoInformation(logoKey);
        } else {
            updatedInfo = LogoMapper.fromLogo(this.logoService.uploadLogo(logoKey, newLogo));
            // The key in the upload result is overwritten with the requested key, so logoMetadata
            // and the cache keys match what the caller asked for.
            updatedInfo.logoKey = logoKey;
        }
        UserProfile profile = this.accountStore.getSelectedAccount();
        // The old info must be read before the remove below, because it identifies the cache entry
        // to drop.
        LogoInformation oldLogoInfo = cacheLogo ? ProfileLogoMapper.fromProfile(profile) : this.logoMetadata.get(logoKey);
        Logger.verbose(LOG_TAG, "deleting old cache for key: " + logoKey);
        this.logoMetadata.remove(logoKey);
        if (oldLogoInfo != null) {
            this.logoCache.removeLogo(new LogoInfoWrapper(oldLogoInfo, profile), cacheLogo);
        }
        // Persistent updates skip this block. After a delete the key is queued again and a load is
        // started, so observers hear the server's fresh answer. After an upload the new info goes
        // straight into logoMetadata.
        if (!cacheLogo) {
            if (newLogo == null) {
                this.pendingKeys.add(logoKey);
                loadLogo(new LogoKeyWrapper(logoKey, profile), cacheLogo);
                Logger.verbose(LOG_TAG, "after delete, add to queue for key: " + logoKey);
            } else {
                this.logoMetadata.put(logoKey, updatedInfo);
                Logger.verbose(LOG_TAG, "after delete, update metadata cache for key: " + logoKey);
            }
        }
        if (newLogo != null) {
            // Storing under the new image hash means a later hasLogo finds the bitmap without a
            // download.
            this.logoCache.storeLogo(new LogoInfoWrapper(updatedInfo, profile), newLogo, cacheLogo);
        }
        return updatedInfo;
    }

    /**
     * Fetch errors are passed on to the caller, so a failure leaves the cached logo untouched.
     */
    @Override
    public LogoInformation loadLogoInfo(LogoKey logoKey, UserProfile profile) throws ServerDataException {
        LogoResult logoResult = null;
        LogoInformation logoInfo = null;
        try {
            logoResult = this.logoService.fetchLogos(Arrays.asList(new LogoKey[]{logoKey}));
        } catch (ServerDataException e) {
            throw e;
        }
        // Only the first logo of the result is used. An empty or missing list falls back to info
        // built from the key alone.
        if (!(logoResult == null || logoResult.logoList == null || logoResult.logoList.logos == null || logoResult.logoList.logos.size() <= 0)) {
            LogoResult.Logo logo = logoResult.logoList.logos.get(0);
            if (logo != null) {
                logoInfo = LogoMapper.fromLogo(logo);
                logoInfo.logoKey = logoKey;
            }
        }
        if (logoInfo == null) {
            logoInfo = new LogoInformation(logoKey);
        }
        LogoInformation currentLogoInfo = ProfileLogoMapper.fromProfile(profile);
        // When the server's image hash differs from the profile's, the profile's persistent entry
        // is dropped. If the server has an image, it is then fetched into the persistent tier and
        // observers are told.
        if (!CollectionUtils.areEqual(logoInfo.imageDataHash, currentLogoInfo.imageDataHash)) {
            this.logoCache.removeLogo(new LogoInfoWrapper(currentLogoInfo, profile), true);
            if (!TextUtils.isEmpty(logoInfo.imageDataHash)) {
                final LogoKeyWrapper wrapper = new LogoKeyWrapper(logoKey, profile);
                wrapper.setImageUrl(this.logoService.getLogoUrl(logoKey));
                fetchLogoFromCacheOrNetwork(wrapper, logoInfo, true);
            }
        }
        return logoInfo;
    }

    @Override
    public void onSessionStart() {
        // Both session boundaries drop the queue and the metadata, so keys queued in one session
        // are never resolved in the next.
        clearState();
    }

    @Override
    public void onSessionEnd() {
        clearState();
    }

    private void clearState() {
        this.pendingKeys.clear();
        this.logoMetadata.clear();
    }

    /**
     * Removal runs through fetchInstructionAsync, and errors are ignored by the empty handler.
     */
    public void onAccountRemoved(final UserProfile profile) {
        fetchInstructionAsync(new ExceptionlessTask<Void>() {
            @Override
            public Void execute() throws ServerDataException {
                LogoManagerImpl.this.logoCache.removeAccountLogos(profile);
                return null;
            }
        }, new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {
            }

            @Override
            public void onError(ServerDataException error) {
            }
        });
    }

    @Override
    public boolean isLogoCached(LogoKeyWrapper logoKeyWrapper, boolean cacheLogo) {
        boolean z = true;
        // Persistent requests always report true without looking. Otherwise the result is true
        // only for known metadata that has a non-empty image hash and userDefined set.
        if (cacheLogo) {
            return true;
        }
        if (logoKeyWrapper == null || logoKeyWrapper.getLogoKey() == null) {
            return false;
        }
        LogoInformation info = this.logoMetadata.get(logoKeyWrapper.getLogoKey());
        if (info == null || TextUtils.isEmpty(info.imageDataHash) || !info.userDefined) {
            z = false;
        }
        return z;
    }

    /**
     * Observers whose weak reference has been cleared are unregistered while notifying. Live ones
     * get the callback on the main thread.
     */
    private void notifyLogoLoaded(final LogoKeyWrapper wrapper, final Bitmap bitmap) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogoManagerImpl.this.notifyObservers(new ObserverNotifier<WeakReference<ImageListener>>() {
                    @Override
                    public void notify(WeakReference<ImageListener> listener) {
                        ImageListener imageListener = listener.get();
                        if (imageListener != null) {
                            imageListener.onImageLoaded(wrapper, bitmap);
                        } else {
                            LogoManagerImpl.this.removeObserver(listener);
                        }
                    }
                });
            }
        });
    }

    private void notifyLoadFailed(final ImageSpec imageSpec, final ImageLoadException error) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogoManagerImpl.this.notifyObservers(new ObserverNotifier<WeakReference<ImageListener>>() {
                    @Override
                    public void notify(WeakReference<ImageListener> listener) {
                        ImageListener imageListener = listener.get();
                        if (imageListener != null) {
                            imageListener.onImageError(imageSpec, error);
                        } else {
                            LogoManagerImpl.this.removeObserver(listener);
                        }
                    }
                });
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline only on the main thread. From any other thread, including one without a
        // looper, it posts to mainHandler, so delivery happens later.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            this.mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
