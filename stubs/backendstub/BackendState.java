// Stands in for the data the bank's backend holds (see BackendServer). Plain fields, in memory:
// tests and the start command set them, handlers read and change them under the state's lock.
package backendstub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendState {

    /** The app-compatibility rule: versions below "rejectBelow" are rejected, below "deprecateBelow" deprecated. */
    public static final class VersionRule {
        public String rejectBelow;
        public String deprecateBelow;

        public VersionRule(String rejectBelow, String deprecateBelow) {
            this.rejectBelow = rejectBelow;
            this.deprecateBelow = deprecateBelow;
        }

        /** 2 rejected, 1 deprecated, 0 accepted. */
        int level(String version) {
            if (compareVersions(version, rejectBelow) < 0) return 2;
            if (compareVersions(version, deprecateBelow) < 0) return 1;
            return 0;
        }
    }

    public static final class DisturbanceMessage {
        public String id;
        public String header;
        public String details;
        public String type;
        public String status = "ACTIVE";
        /** App name the message is meant for; null for every app. */
        public String appName;

        public DisturbanceMessage(String id, String header, String details, String type) {
            this.id = id;
            this.header = header;
            this.details = details;
            this.type = type;
        }
    }

    /** A remote-configuration bundle: flat string entries and the time they last changed. */
    public static final class Bundle {
        public final Map<String, String> entries = new LinkedHashMap<>();
        public long lastModified = System.currentTimeMillis() / 1000 * 1000;
    }

    /** Rule for the app version sent to /appcompatibilities. */
    public VersionRule appVersionRule = new VersionRule("0", "0");
    /** Rule for the OS version sent to /appcompatibilities. */
    public VersionRule osVersionRule = new VersionRule("0", "0");

    public final List<DisturbanceMessage> disturbanceMessages = new ArrayList<>();

    /** Bundles by file name ("remotefunctionalities.json", "chat/proactive_chat.json"...), then language code. */
    public final Map<String, Map<String, Bundle>> bundles = new HashMap<>();

    /** Communication language per BC number: {isoLangCode, isoLangCountryCode}. */
    public final Map<String, String[]> communicationLanguages = new HashMap<>();
    /** The language of a BC number that never chose one. */
    public String[] defaultCommunicationLanguage = {"nl", "NL"};

    /** Sets one bundle entry, which makes the bundle newer than any copy the app holds. */
    public synchronized void putBundleEntry(String file, String language, String key, String value) {
        Bundle bundle = bundles.computeIfAbsent(file, f -> new HashMap<>()).computeIfAbsent(language, l -> new Bundle());
        bundle.entries.put(key, value);
        bundle.lastModified = Math.max(bundle.lastModified + 1000, System.currentTimeMillis() / 1000 * 1000);
    }

    /** An out-of-band message: kind, id, MIME type, text and the alias (locale) it was sent under. */
    public static final class OobMessage {
        public String type;
        public String id;
        public String mimeType;
        public String body;
        public String alias;

        public OobMessage(String type, String id, String mimeType, String body, String alias) {
            this.type = type;
            this.id = id;
            this.mimeType = mimeType;
            this.body = body;
            this.alias = alias;
        }
    }

    /** An out-of-band client registered by a user: its messages waiting for it and those it sent. */
    public static final class OobClient {
        public final String userId;
        public final String userAlias;
        public final java.util.Deque<OobMessage> inbox = new java.util.ArrayDeque<>();
        public final List<OobMessage> sent = new ArrayList<>();

        public OobClient(String userId, String userAlias) {
            this.userId = userId;
            this.userAlias = userAlias;
        }
    }

    /** Out-of-band clients by client id, which the service hands out at registration. */
    public final Map<String, OobClient> oobClients = new LinkedHashMap<>();

    /** Compares dotted versions by their numbers ("12.10" > "12.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]");
        String[] y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(number(i < x.length ? x[i] : "0"), number(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) end++;
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /** A computer's QR login for a user: the challenge its code shows and the handle both sides name it by. */
    public static final class QrLogin {
        public final String userId;
        public final String challenge;
        public final String challengeHandle;
        /** PENDING until the user's app answers the challenge, then CONFIRMED. */
        public String status = "PENDING";

        public QrLogin(String userId, String challenge, String challengeHandle) {
            this.userId = userId;
            this.challenge = challenge;
            this.challengeHandle = challengeHandle;
        }

        /** Whether an app's response signs this login's challenge. */
        boolean accepts(String response) {
            return response != null && !response.isEmpty() && !"null".equals(response);
        }
    }

    /** QR logins by challenge handle. */
    public final Map<String, QrLogin> qrLogins = new LinkedHashMap<>();
}
