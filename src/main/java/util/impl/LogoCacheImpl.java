/*
 * Caches logo bitmaps in two layers. The first is a DomainBitmapCache keyed by the LogoInfoWrapper
 * itself. The second is a StaleAwareCache chosen per call by persistCache and keyed by a string
 * built from hashed profile and logo fields. Reads try the first layer and copy what the
 * string-keyed cache returns into it. Stores and removals go to the first layer and then to the
 * chosen cache. Either string-keyed cache may be null, and calls that need it then skip it or
 * report a miss.
 */
package util.impl;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInfoWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.cache.DomainBitmapCache;
import util.cache.StaleAwareCache;
import util.log.Logger;
import util.manager.LogoCache;

public class LogoCacheImpl implements LogoCache {
    private final StaleAwareCache<Bitmap> diskCache;
    private final DomainBitmapCache fileCache;
    private final StaleAwareCache<Bitmap> memoryCache;

    public LogoCacheImpl(StaleAwareCache<Bitmap> memoryCache, StaleAwareCache<Bitmap> diskCache, DomainBitmapCache fileCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.fileCache = fileCache;
    }

    /**
     * True selects the disk cache and false the memory cache. The result may be null, and every
     * caller checks for that before using it.
     */
    private StaleAwareCache<Bitmap> cacheFor(boolean persistCache) {
        if (persistCache) {
            return this.diskCache;
        }
        return this.memoryCache;
    }

    @Override
    public boolean hasLogo(LogoInfoWrapper key, boolean persistCache) {
        boolean z = false;
        if (cacheFor(persistCache) == null) {
            return false;
        }
        String mapKey = buildAccountKey(key);
        if (cacheFor(persistCache).contains(mapKey)) {
            z = true;
        }
        return z;
    }

    @Override
    public Bitmap getLogo(LogoInfoWrapper key, boolean persistCache) {
        // A fileCache hit returns before the tiered cache is even checked for null.
        if (this.fileCache.contains(key)) {
            return this.fileCache.get(key);
        }
        if (cacheFor(persistCache) == null) {
            return null;
        }
        String mapKey = buildAccountKey(key);
        Bitmap logo = cacheFor(persistCache).get(mapKey);
        // On a miss the null result is put into fileCache as it is.
        this.fileCache.put(key, logo);
        return logo;
    }

    @Override
    public void storeLogo(LogoInfoWrapper key, Bitmap logo, boolean persistCache) {
        this.fileCache.put(key, logo);
        if (cacheFor(persistCache) != null) {
            String mapKey = buildAccountKey(key);
            cacheFor(persistCache).put(mapKey, logo);
        }
    }

    @Override
    public void removeLogo(LogoInfoWrapper key, boolean persistCache) {
        this.fileCache.remove(key);
        if (cacheFor(persistCache) != null) {
            String mapKey = buildAccountKey(key);
            cacheFor(persistCache).remove(mapKey);
        }
    }

    @Override
    public void invalidateLogo(LogoInfoWrapper key, boolean persistCache) {
        if (cacheFor(persistCache) != null) {
            // staleCheck holds the profile and logo-key hashes without the image data hash, and
            // mapKey adds that hash. What removeStale does with the pair is up to StaleAwareCache.
            String staleCheck = buildCacheKey(key, true, false);
            String mapKey = buildAccountKey(key);
            cacheFor(persistCache).removeStale(staleCheck, mapKey);
        }
    }

    @Override
    public void removeAccountLogos(UserProfile userProfile) {
        // Clears the profile's entry in both the disk and the memory tier. fileCache is not
        // touched here.
        removeAccountLogo(userProfile, true);
        removeAccountLogo(userProfile, false);
    }

    private void removeAccountLogo(UserProfile userProfile, boolean persistCache) {
        if (cacheFor(persistCache) != null) {
            // The key holds only the profile hash, and null is stored under it rather than the
            // entry being removed. The wrapper's null logo info is never read, because with both
            // flags false buildCacheKey reads only the profile.
            cacheFor(persistCache).put(buildCacheKey(new LogoInfoWrapper(null, userProfile), false, false), null);
        }
    }

    private String buildAccountKey(LogoInfoWrapper key) {
        return buildCacheKey(key, true, true);
    }

    // Hashed account, optionally followed by the hashed logo key and the image data hash
    private String buildCacheKey(LogoInfoWrapper key, boolean includeAccount, boolean includeLogoInfo) {
        StringBuilder mapKey = new StringBuilder();
        // The hash input is the base number followed by the two-digit suffix. Example: base number
        // 123 with suffix 45 hashes the string "12345".
        mapKey.append(hashKey(String.valueOf(key.getProfile().baseNumber) + key.getProfile().getTwoDigitSuffix()));
        if (includeAccount) {
            mapKey.append('_');
            // includeAccount appends the hash of the logo key id followed by its type.
            mapKey.append(hashKey(key.getLogoInformation().logoKey.id + key.getLogoInformation().logoKey.type));
        }
        if (includeLogoInfo) {
            mapKey.append('_');
            // The image data hash is appended unhashed, so a new image for the same logo yields a
            // different full key.
            mapKey.append(key.getLogoInformation().imageDataHash);
        }
        return mapKey.toString();
    }

    /**
     * Returns the hex SHA-1 of the key's bytes in the platform default charset. BigInteger drops
     * leading zeros, so the result can be shorter than 40 characters. Null gives an empty string,
     * and if SHA-1 is unavailable the raw key is returned.
     */
    protected String hashKey(String key) {
        if (key == null) {
            return "";
        }
        try {
            MessageDigest b = MessageDigest.getInstance("SHA1");
            return new BigInteger(1, b.digest(key.getBytes())).toString(16);
        } catch (NoSuchAlgorithmException e) {
            Logger.errorWithThrowable("", "Could not find digest algorithm", e);
            return key;
        }
    }
}
