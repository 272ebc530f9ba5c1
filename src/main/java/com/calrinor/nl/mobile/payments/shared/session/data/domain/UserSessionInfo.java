/*
 * Plain mutable holder for the signed-in user's session: level, enabled flag, user id, session and
 * refresh tokens, language and locale. It is not Parcelable and performs no checks, so each value
 * is whatever the last setter stored. enabled starts false and the other fields start null until
 * set.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import com.calrinor.nl.mobile.payments.core.data.domain.UserLevel;

/**
 * The {@link UserSessionInfo} POJO contains the user session information.
 *
 */
public class UserSessionInfo {

    private UserLevel userLevel;
    private boolean enabled;
    private String userId;
    private String sessionToken;
    private String refreshToken;
    /**
     * Language and locale are separate strings with no consistency check, so updating one does not
     * update the other.
     */
    private String language;
    private String locale;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
