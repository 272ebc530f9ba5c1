/*
 * Holds a user's profile as public mutable fields and lets it pass between Android components as a
 * Parcelable. Identity rests on baseNumber and sequenceNumber: isSameKey compares both in full,
 * isSameAccount and getShortKey use only two digits taken from the sequence number, and getFullKey
 * pads both into one string. computeHash fills hashHex and hashBase64 from one SHA-256 digest, and
 * getHashHex falls back to decoding the Base64 form. writeToParcel and the Parcel constructor must
 * handle every field in the same order, because the stream carries no field names.
 */
package com.calrinor.nl.mobile.payments.core.data.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import util.log.Logger;
import util.parcel.ParcelUtils;

/**
 * A user profile.
 */
public class UserProfile implements Parcelable {
    /**
     * Matches only a whole string of ten digits, an underscore, two digits, an underscore and five
     * digits, so extractKeySuffix can rely on the last five characters being the final digit
     * group.
     */
    private static final Pattern REFERENCE_PATTERN = Pattern.compile("\\d{10}_\\d{2}_\\d{5}");

    public long version;
    public String name;
    public long baseNumber;
    public int sequenceNumber;
    public boolean active;
    public UserLevel userLevel;
    public String keyAlias;
    @Deprecated
    public byte[] keyBytes;
    public boolean pushEnabled;
    public boolean locked;
    public boolean blocked;
    public String language;
    public int retryCount;
    public String label;

    @Deprecated
    public String legacyId;
    @Deprecated
    public int legacyCode;
    @Deprecated
    public String legacyName;

    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String address;
    public String city;
    public String postalCode;

    public String deviceId;
    public FingerprintDisableReason fingerprintDisableReason;
    /**
     * New profiles start as UNREGISTERED; the copy and Parcel constructors replace this default
     * with the source's value.
     */
    public PushTokenRegistrationStatus pushTokenStatus = PushTokenRegistrationStatus.UNREGISTERED;
    public String authToken;
    public Long expiresAt;
    public String hashBase64;
    /**
     * hashHex and hashBase64 are two encodings of one digest that computeHash sets together;
     * getHashHex can rebuild the first from the second.
     */
    public String hashHex;
    public String sessionToken;

    public boolean verified;
    public long createdTime;
    public long modifiedTime;
    public long expiryTime;

    public boolean canLogin;
    public boolean canPay;
    public boolean canTransfer;
    public boolean canView;
    public boolean canApprove;
    public boolean canSign;
    public boolean canRequest;
    public boolean canDelete;
    public boolean canManage;

    /**
     * Cleared together with deviceId when fingerprint use is disabled; hasSignature only tests for
     * null, so an empty array still counts as a signature.
     */
    public byte[] signature;

    public boolean rememberMe;
    public boolean privacyStatementSeen;

    /**
     * Constructs an empty UserProfile.
     */
    public UserProfile() {
    }

    /**
     * Copies a UserProfile.
     *
     * @param profile A user profile.
     */
    public UserProfile(final UserProfile profile) {
        // Every field is copied, and the two byte arrays are duplicated so later changes to one
        // profile's arrays don't reach the other; all other fields are assigned directly.
        this.version = profile.version;
        this.name = profile.name;
        this.baseNumber = profile.baseNumber;
        this.sequenceNumber = profile.sequenceNumber;
        this.active = profile.active;
        this.userLevel = profile.userLevel;
        this.keyAlias = profile.keyAlias;
        this.keyBytes = profile.keyBytes == null ? null : Arrays.copyOf(profile.keyBytes, profile.keyBytes.length);
        this.pushEnabled = profile.pushEnabled;
        this.locked = profile.locked;
        this.blocked = profile.blocked;
        this.language = profile.language;
        this.retryCount = profile.retryCount;
        this.label = profile.label;

        this.legacyId = profile.legacyId;
        this.legacyCode = profile.legacyCode;
        this.legacyName = profile.legacyName;

        this.firstName = profile.firstName;
        this.lastName = profile.lastName;
        this.email = profile.email;
        this.phone = profile.phone;
        this.address = profile.address;
        this.city = profile.city;
        this.postalCode = profile.postalCode;

        this.deviceId = profile.deviceId;
        this.fingerprintDisableReason = profile.fingerprintDisableReason;
        this.pushTokenStatus = profile.pushTokenStatus;
        this.authToken = profile.authToken;
        this.expiresAt = profile.expiresAt;
        this.hashBase64 = profile.hashBase64;
        this.hashHex = profile.hashHex;
        this.sessionToken = profile.sessionToken;

        this.verified = profile.verified;
        this.createdTime = profile.createdTime;
        this.modifiedTime = profile.modifiedTime;
        this.expiryTime = profile.expiryTime;

        this.canLogin = profile.canLogin;
        this.canPay = profile.canPay;
        this.canTransfer = profile.canTransfer;
        this.canView = profile.canView;
        this.canApprove = profile.canApprove;
        this.canSign = profile.canSign;
        this.canRequest = profile.canRequest;
        this.canDelete = profile.canDelete;
        this.canManage = profile.canManage;

        this.signature = profile.signature != null ? Arrays.copyOf(profile.signature, profile.signature.length) : null;

        this.rememberMe = profile.rememberMe;
        this.privacyStatementSeen = profile.privacyStatementSeen;
    }

    /**
     * Compares the base numbers and sequence numbers of two user profiles.
     *
     * @param op1 Left-hand side parameter.
     * @param op2 Right-hand side parameter.
     * @return true if the base numbers and sequence numbers of both profiles are equal (or both are null), false otherwise.
     */
    public static boolean isSameKey(UserProfile op1, UserProfile op2) {
        // Two nulls count as the same key and a single null as different; otherwise baseNumber and
        // the full sequenceNumber must both match.
        if (op1 == null) {
            return (op2 == null);
        }
        if (op2 == null) {
            return false;
        }
        return op1.baseNumber == op2.baseNumber && op1.sequenceNumber == op2.sequenceNumber;
    }

    /**
     * Compares the base numbers and the two-digit suffixes of the sequence numbers of two user profiles.
     *
     * @return True if the base numbers and the two-digit suffixes of the sequence numbers are equal (or both are null);
     * otherwise, false.
     */
    public static boolean isSameAccount(UserProfile op1, UserProfile op2) {
        // Same null rules as isSameKey, but only the two digits from getTwoDigitSuffix are
        // compared, so sequence numbers 1234 and 9235 match (both give "23") while 1234 and 1244
        // do not.
        if (op1 == null) {
            return (op2 == null);
        }
        if (op2 == null) {
            return false;
        }
        return op1.baseNumber == op2.baseNumber && op1.getTwoDigitSuffix().equals(op2.getTwoDigitSuffix());
    }

    /**
     * Returns the third- and second-last digits of the sequence number, each replaced by '0' when missing.
     */
    public String getTwoDigitSuffix() {
        // Works on the decimal text of sequenceNumber, taking the characters at positions len-3
        // and len-2 and skipping the last digit; missing positions become '0'. For 1234 this gives
        // "23", for 45 it gives "04" and for 5 it gives "00".
        StringBuilder buf = new StringBuilder();
        char[] array = String.valueOf(sequenceNumber).toCharArray();

        int len = array.length;
        if (len >= 3) {
            buf.append(array[len - 3]);
        } else {
            buf.append('0');
        }
        if (len >= 2) {
            buf.append(array[len - 2]);
        } else {
            buf.append('0');
        }
        return buf.toString();
    }

    public static String extractKeySuffix(String ref) {
        // Null input or any string that doesn't match the pattern in full gives null; for a match
        // such as "0123456789_01_54321" the last five characters, "54321", are exactly the
        // five-digit group.
        if (ref != null && REFERENCE_PATTERN.matcher(ref).matches()) {
            return ref.substring(ref.length() - 5);
        }
        return null;
    }

    public String getFullKey() {
        // Pads baseNumber to ten digits and sequenceNumber to four, so 123 and 45 give
        // "0000000123_0045"; the widths are minimums, so longer numbers are written in full.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%010d", baseNumber) + "_" + String.format(Locale.US, "%04d", sequenceNumber);
    }

    public String getShortKey() {
        // Uses getTwoDigitSuffix instead of the whole sequence number, so base 123 with sequence
        // 1234 gives "0000000123_23".
        return String.format(Locale.US, "%010d", baseNumber) + "_" + getTwoDigitSuffix();
    }

    /**
     * Computes the SHA-256 hash of the profile ID.
     *
     * @param profileId The user profile ID.
     */
    public void computeHash(final long profileId) {
        // The digest covers the decimal text of profileId in UTF-8, so 42 hashes the two bytes of
        // "42".
        final String source = String.valueOf(profileId);

        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");

            digest.update(source.getBytes("UTF-8"));
            final byte[] hashBytes = digest.digest();
            // Both fields receive the same 32-byte digest, as 64 lowercase hex characters and as
            // 44 Base64 characters without line breaks. If the digest can't be created, the
            // exception is swallowed and both fields keep their previous values.
            hashHex = toHex(hashBytes);
            hashBase64 = Base64.encodeToString(hashBytes, Base64.NO_WRAP);
        } catch (final NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Fixed algorithm and encoding => Should never arrive here.
        }
    }

    /**
     * Returns the hash value encoded in hexadecimal.
     *
     * @return The hash value encoded in hexadecimal.
     */
    public String getHashHex() {
        // A stored non-empty hex value is returned as is; otherwise the hex is rebuilt from
        // hashBase64.
        if (hashHex != null && hashHex.length() > 0) {
            return hashHex;
        }

        // This local shadows the field, so the rebuilt value is returned but not stored and each
        // call decodes again; Base64 that can't be decoded is logged and yields null.
        String hashHex = null;
        try {
            final byte[] hashBytes = Base64.decode(hashBase64, Base64.NO_WRAP);
            hashHex = toHex(hashBytes);
        } catch (final IllegalArgumentException e) {
            Logger.logStackTrace(e);
        }
        return hashHex;
    }

    public boolean hasSignature() {
        return signature != null;
    }

    /**
     * Disabling fingerprint use also drops deviceId and signature, so hasSignature returns false
     * until a new signature is set.
     */
    public void setFingerprintDisableReason(FingerprintDisableReason reason) {
        this.deviceId = null;
        this.fingerprintDisableReason = reason;
        this.signature = null;
    }

    /**
     * Only the reason is cleared; the deviceId and signature removed by
     * setFingerprintDisableReason stay null.
     */
    public void clearFingerprintDisableReason() {
        this.fingerprintDisableReason = null;
    }

    public boolean hasSessionToken() {
        // Both null and empty tokens count as absent.
        return !TextUtils.isEmpty(sessionToken);
    }

    /**
     * Exact, case-sensitive match; a null lastName gives false because the constant is the
     * receiver of equals.
     */
    public boolean isBusiness() {
        // lastName holds the IVR type; IVR_ZAK is the business one.
        return "IVR_ZAK".equals(lastName);
    }

    public boolean hasName() {
        // Names made only of whitespace count as absent.
        return name != null && !name.trim().equals("");
    }

    /**
     * Sets the session token.
     *
     * @param value The value to set.
     */
    public void setSessionToken(final String value) {
        sessionToken = value;
    }

    @Deprecated
    public void setKeyData(String keyAlias, byte[] keyBytes) {
        // Stores the array reference as given, whereas the copy constructor duplicates it.
        this.keyAlias = keyAlias;
        this.keyBytes = keyBytes;
    }

    // Parcelable
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format: the Parcel constructor reads the same fields in the
        // same sequence, so adding, removing or moving a field means changing both methods in
        // step.
        parcel.writeLong(version);
        parcel.writeString(name);
        parcel.writeLong(baseNumber);
        parcel.writeInt(sequenceNumber);
        ParcelUtils.writeBoolean(parcel, active);
        ParcelUtils.writeEnum(parcel, userLevel);
        parcel.writeString(keyAlias);
        // Each byte array is preceded by a presence byte, 0x00 for null and 0x01 otherwise, and
        // then its length, so the reader can size the array before readByteArray fills it.
        if (keyBytes == null) {
            parcel.writeByte((byte) 0x00);
        } else {
            parcel.writeByte((byte) 0x01);
            parcel.writeInt(keyBytes.length);
            parcel.writeByteArray(keyBytes);
        }
        ParcelUtils.writeBoolean(parcel, pushEnabled);
        ParcelUtils.writeBoolean(parcel, locked);
        ParcelUtils.writeBoolean(parcel, blocked);
        parcel.writeString(language);
        parcel.writeInt(retryCount);
        parcel.writeString(label);

        parcel.writeString(legacyId);
        parcel.writeInt(legacyCode);
        parcel.writeString(legacyName);

        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(address);
        parcel.writeString(city);
        parcel.writeString(postalCode);

        parcel.writeString(deviceId);
        ParcelUtils.writeEnum(parcel, fingerprintDisableReason);
        ParcelUtils.writeEnum(parcel, pushTokenStatus);
        parcel.writeString(authToken);
        ParcelUtils.writeNullableLong(parcel, expiresAt);
        parcel.writeString(hashBase64);
        parcel.writeString(hashHex);
        parcel.writeString(sessionToken);

        ParcelUtils.writeBoolean(parcel, verified);
        parcel.writeLong(createdTime);
        parcel.writeLong(modifiedTime);
        parcel.writeLong(expiryTime);

        ParcelUtils.writeBoolean(parcel, canLogin);
        ParcelUtils.writeBoolean(parcel, canPay);
        ParcelUtils.writeBoolean(parcel, canTransfer);
        ParcelUtils.writeBoolean(parcel, canView);
        ParcelUtils.writeBoolean(parcel, canApprove);
        ParcelUtils.writeBoolean(parcel, canSign);
        ParcelUtils.writeBoolean(parcel, canRequest);
        ParcelUtils.writeBoolean(parcel, canDelete);
        ParcelUtils.writeBoolean(parcel, canManage);

        if (signature == null) {
            parcel.writeByte((byte) 0x00);
        } else {
            parcel.writeByte((byte) 0x01);
            parcel.writeInt(signature.length);
            parcel.writeByteArray(signature);
        }
        ParcelUtils.writeBoolean(parcel, rememberMe);
        ParcelUtils.writeBoolean(parcel, privacyStatementSeen);
    }

    /**
     * Field initialisers run before this body, so pushTokenStatus briefly holds UNREGISTERED and
     * is then replaced by the parceled value; every read consumes the next value in
     * writeToParcel's order.
     */
    protected UserProfile(Parcel parcel) {
        version = parcel.readLong();
        name = parcel.readString();
        baseNumber = parcel.readLong();
        sequenceNumber = parcel.readInt();
        active = ParcelUtils.readBoolean(parcel);
        userLevel = ParcelUtils.readEnum(parcel, UserLevel.class);
        keyAlias = parcel.readString();
        // Any presence byte other than 0x01 is read as null; otherwise the following int sets the
        // array size that readByteArray fills.
        if (parcel.readByte() == 0x01) {
            this.keyBytes = new byte[parcel.readInt()];
            parcel.readByteArray(keyBytes);
        } else {
            this.keyBytes = null;
        }
        pushEnabled = ParcelUtils.readBoolean(parcel);
        locked = ParcelUtils.readBoolean(parcel);
        blocked = ParcelUtils.readBoolean(parcel);
        language = parcel.readString();
        retryCount = parcel.readInt();
        label = parcel.readString();

        legacyId = parcel.readString();
        legacyCode = parcel.readInt();
        legacyName = parcel.readString();

        firstName = parcel.readString();
        lastName = parcel.readString();
        email = parcel.readString();
        phone = parcel.readString();
        address = parcel.readString();
        city = parcel.readString();
        postalCode = parcel.readString();

        deviceId = parcel.readString();
        fingerprintDisableReason = ParcelUtils.readEnum(parcel, FingerprintDisableReason.class);
        pushTokenStatus = ParcelUtils.readEnum(parcel, PushTokenRegistrationStatus.class);
        authToken = parcel.readString();
        expiresAt = ParcelUtils.readNullableLong(parcel);
        hashBase64 = parcel.readString();
        hashHex = parcel.readString();
        sessionToken = parcel.readString();

        verified = ParcelUtils.readBoolean(parcel);
        createdTime = parcel.readLong();
        modifiedTime = parcel.readLong();
        expiryTime = parcel.readLong();

        canLogin = ParcelUtils.readBoolean(parcel);
        canPay = ParcelUtils.readBoolean(parcel);
        canTransfer = ParcelUtils.readBoolean(parcel);
        canView = ParcelUtils.readBoolean(parcel);
        canApprove = ParcelUtils.readBoolean(parcel);
        canSign = ParcelUtils.readBoolean(parcel);
        canRequest = ParcelUtils.readBoolean(parcel);
        canDelete = ParcelUtils.readBoolean(parcel);
        canManage = ParcelUtils.readBoolean(parcel);

        if (parcel.readByte() == 0x01) {
            this.signature = new byte[parcel.readInt()];
            parcel.readByteArray(signature);
        } else {
            this.signature = null;
        }
        rememberMe = ParcelUtils.readBoolean(parcel);
        privacyStatementSeen = ParcelUtils.readBoolean(parcel);
    }

    /**
     * Android uses this to rebuild profiles from a Parcel through the protected constructor and to
     * create typed arrays of them.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(final Parcel parcel) {
            return new UserProfile(parcel);
        }

        @Override
        public UserProfile[] newArray(final int length) {
            return new UserProfile[length];
        }
    };

    // Helper methods
    // ----------------------------------------------------------------------------------------------------------------
    private String toHex(final byte[] bytes) {
        // Each byte becomes two lowercase hex characters; for a Byte argument %02x formats the
        // unsigned value, so -1 becomes "ff".
        final StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (final byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
