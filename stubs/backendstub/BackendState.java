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

    /** A remote-configuration bundle: flat string entries (or, for a list file such as the digital shop's catalogue, its items) and the time they last changed. */
    public static final class Bundle {
        public final Map<String, String> entries = new LinkedHashMap<>();
        public final List<Map<String, Object>> items = new ArrayList<>();
        public long lastModified = System.currentTimeMillis() / 1000 * 1000;
    }

    /** Rule for the app version sent to /appcompatibilities. */
    public VersionRule appVersionRule = new VersionRule("0", "0");
    /** Rule for the OS version sent to /appcompatibilities. */
    public VersionRule osVersionRule = new VersionRule("0", "0");

    public final List<DisturbanceMessage> disturbanceMessages = new ArrayList<>();

    /** Bundles by file name ("remotefunctionalities.json", "chat/proactive_chat.json"...), then language code. */
    public final Map<String, Map<String, Bundle>> bundles = new HashMap<>();

    /** The bank's help content (pathfinder) by tcm id: its subject tree, nodes {title, type: subject|instant-answer, subjects, answer: [{title, text}]}. */
    public final Map<String, List<Map<String, Object>>> pathfinders = new HashMap<>();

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

    /** Adds one item to a list bundle (the digital shop's categories, a category's products), which makes it newer than any copy the app holds. */
    public synchronized void addBundleItem(String file, String language, Map<String, Object> item) {
        Bundle bundle = bundles.computeIfAbsent(file, f -> new HashMap<>()).computeIfAbsent(language, l -> new Bundle());
        bundle.items.add(item);
        bundle.lastModified = Math.max(bundle.lastModified + 1000, System.currentTimeMillis() / 1000 * 1000);
    }

    /**
     * The bank's remote configuration as the stand-in starts with it, in both languages the app asks for: each entry a job's
     * code reads as a required value or as the switch of its entry point, and the help tree the functionalities name.
     * Addresses point at the stand-in itself (baseUrl). An entry put before the start stays.
     */
    public synchronized void seedRemoteConfiguration(String baseUrl) {
        for (String language : new String[] {"en", "nl"}) {
            boolean english = language.equals("en");
            Map<String, String> functionalities = new LinkedHashMap<>();
            functionalities.put("SEPA_COUNTRY_CODES", "AD,AT,BE,BG,CH,CY,CZ,DE,DK,EE,ES,FI,FR,GB,GI,GR,HR,HU,IE,IS,IT,LI,LT,LU,LV,MC,MT,NL,NO,PL,PT,RO,SE,SI,SK,SM,VA");
            functionalities.put("PRIVACY_STATEMENT_URL", baseUrl + "privacy");
            functionalities.put("SSO_PREFERRED_NAME_URL", baseUrl + "preferredname");
            functionalities.put("SSO_STOP_PAPER_STATEMENTS_URL", baseUrl + "paperstatements");
            functionalities.put("SSO_ONLINE_APPOINTMENT_MAKING_CREATE_URL", baseUrl + "oam/create");
            functionalities.put("SSO_ONLINE_APPOINTMENT_MAKING_OVERVIEW_URL", baseUrl + "oam/overview");
            functionalities.put("DEVICE_BINDING_MAX", "5");
            functionalities.put("MB_MULTIBANKING_FEATURE_TOGGLE2", "true");
            functionalities.put("MB_SAVINGS_SAVING_GOAL_SUGGESTIONS", english ? "Holiday,New car" : "Vakantie,Nieuwe auto");
            functionalities.put("CONSTELLATION_TIKKIE_ANDROID_ENABLED", "true");
            functionalities.put("CONSTELLATION_TIKKIE_ANDROID_CONTEXTUAL_ENABLED", "true");
            functionalities.put("TIKKIE_ALLOWED_MIN_AMOUNT_IN_CENTS", "100");
            functionalities.put("TIKKIE_ALLOWED_MAX_AMOUNT_IN_CENTS", "50000");
            functionalities.put("CONSTELLATION_GRIP_ANDROID_ENABLED", "true");
            functionalities.put("CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_ENABLED", "true");
            functionalities.put("CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_NOT_INSTALLED", english ? "Get Grip" : "Download Grip");
            functionalities.put("CONSTELLATION_GRIP_ANDROID_CONTEXTUAL_INSTALLED", "Open Grip");
            // The help tree's tcm id, read by the pathfinder under the empty key.
            functionalities.put("", "1-2345");
            // The contact options of the flow every customer gets (IvrLocalDataSource's IVR_BASIC).
            functionalities.put("IVR_BASIC_MAIN_SECTIONS", "IVR_HELP");
            functionalities.put("IVR_HELP_TITLE", english ? "Help" : "Hulp");
            functionalities.put("IVR_HELP_ITEMS", "IVR_SERVICE");
            functionalities.put("IVR_SERVICE_TYPE", "number");
            functionalities.put("IVR_SERVICE_TITLE", english ? "Customer service" : "Klantenservice");
            functionalities.put("IVR_SERVICE_NUMBER", "0201234567");
            functionalities.put("IVR_SERVICE_ALERT", english ? "Call customer service?" : "Klantenservice bellen?");
            functionalities.forEach((key, value) -> seedBundleEntry("remotefunctionalities.json", language, key, value));

            Map<String, String> faqs = new LinkedHashMap<>();
            faqs.put("FAQ_CATEGORIES_LIST", "CARDS");
            faqs.put("FAQ_CATEGORIES_CARDS", english ? "Cards" : "Passen");
            faqs.put("FAQ_LIST_ANDROID_CARDS", "FAQ_7");
            faqs.put("FAQ_7_QUESTION", english ? "Lost your card?" : "Pas kwijt?");
            faqs.put("FAQ_7_ANSWER", english ? "Block it in the app." : "Blokkeer hem in de app.");
            faqs.forEach((key, value) -> seedBundleEntry("faqs.json", language, key, value));
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        answer.add(new LinkedHashMap<>(Map.of("title", "Lost card", "text", "<p>Block it in the app.</p>")));
        List<Map<String, Object>> subjects = new ArrayList<>();
        subjects.add(new LinkedHashMap<>(Map.of("title", "Lost card", "type", "instant-answer", "answer", answer)));
        List<Map<String, Object>> tree = new ArrayList<>();
        tree.add(new LinkedHashMap<>(Map.of("title", "Cards", "type", "subject", "subjects", subjects)));
        pathfinders.putIfAbsent("1-2345", tree);
    }

    private void seedBundleEntry(String file, String language, String key, String value) {
        Map<String, Bundle> byLanguage = bundles.get(file);
        if (byLanguage == null || byLanguage.get(language) == null || !byLanguage.get(language).entries.containsKey(key))
            putBundleEntry(file, language, key, value);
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
        /** The customer whose registration code registered the client; null if none. */
        public Customer customer;

        public OobClient(String userId, String userAlias) {
            this.userId = userId;
            this.userAlias = userAlias;
        }
    }

    /** Out-of-band clients by client id, which the service hands out at registration. */
    public final Map<String, OobClient> oobClients = new LinkedHashMap<>();
    /** Out-of-band registration codes handed out and not used yet, with the customer each was handed to. */
    public final Map<String, Customer> oobRegistrationCodes = new HashMap<>();

    /** A customer (BC number): the account and card number the app logs in with; whether ID verification may bind a device. */
    public static final class Customer {
        public final long accountNumber;
        public final int cardNumber;
        public final String bcNumber;
        /** The secret on the customer's bank card, which the card reader (edentifier.Edentifier) answers challenges with. */
        public final byte[] cardSecret = java.util.UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        public boolean idVerificationAllowed;
        /** The activation with an ID document (IdnvEndpoints): the id of the document check passed, and whether a selfie was checked against it. */
        public String documentCheckId;
        public boolean selfieChecked;
        /** The highest daily limit the bank allows the customer, in euros. */
        public long bankLimit = 5000;
        /** The daily limit the customer set when binding a device; null if none. */
        public Long dailyLimit;
        /** User preference entries ({id, ...}) by id. */
        public final Map<String, Map<String, Object>> preferences = new LinkedHashMap<>();
        /** The bank's personal contacts for the customer: {name, phoneNumber, imageUrl, typeDetails}. */
        public final List<Map<String, Object>> pointOfContacts = new ArrayList<>();
        /** Personal details (PersonalDetailsEndpoints): short name, e-mail address, mobile and landline numbers and their calling codes. */
        public String name = "J. Jansen", email, phone, landLine;
        /** Whether the bank holds a copy of the customer's identity document (an investment depot's details ask for it). */
        public boolean identityDocumentOnFile = true;
        public int callingCode = 31, landLineCallingCode = 31;
        /** The customer's (official) home address in the Netherlands, or none. */
        public String street, houseNumber, postcode, city;
        /** The number of the customer's post box (its postal address, at the home address's postcode and city), or none. */
        public String postbox;
        /** The customer's logos (LogoEndpoints), their JPG bytes by "type/id". */
        public final Map<String, byte[]> logos = new LinkedHashMap<>();
        /** The customer's appointments with the bank's advisers (AppointmentEndpoints). */
        public final List<Appointment> appointments = new ArrayList<>();
        /** The business contacts (companies, other persons) the customer acts for (PersonalDetailsEndpoints). */
        public final List<Customer> represents = new ArrayList<>();
        /** What the chat service keeps for the customer (ChatEndpoints' storage): "secureKey" of his open chat, "lastReadIndex". */
        public final Map<String, String> chatStorage = new HashMap<>();

        public Customer(long accountNumber, int cardNumber, String bcNumber) {
            this.accountNumber = accountNumber;
            this.cardNumber = cardNumber;
            this.bcNumber = bcNumber;
        }
    }

    /** An appointment with an adviser: its channel ("face2face", "telephone" or "webex"), start and end in Dutch time, the adviser,
     *  the branch's address (none away from a branch) and its status ("new" until it is held or cancelled). */
    public static final class Appointment {
        public final String id, channel, adviser, address;
        public final java.time.LocalDateTime start, end;
        public String status = "new";

        public Appointment(String id, String channel, java.time.LocalDateTime start, java.time.LocalDateTime end, String adviser, String address) {
            this.id = id;
            this.channel = channel;
            this.start = start;
            this.end = end;
            this.adviser = adviser;
            this.address = address;
        }
    }

    /** The questions the bank asks before an appointment, by intent: {id, intentId, mode, startingQuestionId, questions: [...]}. */
    public final Map<String, Map<String, Object>> appointmentQuestions = new HashMap<>();

    /** A device bound to a customer: PENDING until its first OTP is proved (finishbinding), then ACTIVE. */
    public static final class BoundDevice {
        public final String toolId;
        public final Customer customer;
        public final String uniqueAppId;
        public final String name;
        public final String registrationCode;
        public byte[] tokenKey;
        public String pin;
        public String status = "PENDING";
        /** The fingerprint login usage (TOUCHIDPIN): "0" active, "1" disabled, null never added; and the fingerprint PIN handed out when it was added. */
        public String fingerprintUsage, fingerprintPin;
        public final String enrollmentDate = java.time.LocalDate.now().toString();

        public BoundDevice(String toolId, Customer customer, String uniqueAppId, String name, String registrationCode) {
            this.toolId = toolId;
            this.customer = customer;
            this.uniqueAppId = uniqueAppId;
            this.name = name;
            this.registrationCode = registrationCode;
        }
    }

    /** A session: its customer once known, the PIN proved in it, the device it uses and its open challenges. */
    public static final class Session {
        public Customer customer;
        public String pin;
        public BoundDevice device;
        public boolean loggedIn;
        /** Logged in with the fingerprint (TOUCHIDPIN) rather than the PIN. */
        public boolean fingerprint;
        /** Soft-token PIN challenges by handle: {sessionKey, nonce, softTokenId}. */
        public final Map<String, byte[][]> pinChallenges = new HashMap<>();
        public String scenarioChallenge;
        /** Whether the signing basket's challenge is for the customer's card reader rather than the bound device. */
        public boolean cardReaderSigning;
        /** The payments in the session's signing basket (PaymentEndpoints). */
        public final List<Payment> basket = new ArrayList<>();
        /** Service requests (PersonalDetailsEndpoints) waiting to be signed, by sign item id: each applies its change; those in the signing basket. */
        public final Map<String, Runnable> requests = new LinkedHashMap<>();
        public final List<Runnable> basketRequests = new ArrayList<>();
        /** A new payment to a risky counter account (riskyAccounts), waiting for the card reader's extra verification. */
        public Payment unverified;
    }

    /** Texts by id. */
    public final Map<String, String> texts = new HashMap<>();

    /** Customers by "accountNumber/cardNumber". */
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    /** The bank's call centre by phone number: how long (seconds) its longest waiting caller waits; a number not listed is closed. */
    public final Map<String, Integer> callCentreWaits = new LinkedHashMap<>();
    /** Bound devices by tool id. */
    public final Map<String, BoundDevice> boundDevices = new LinkedHashMap<>();
    /** How many tool ids were handed out; a new device takes the next number, which no removal frees. */
    public int issuedToolIds;
    /** Sessions by the value of their session cookie. */
    public final Map<String, Session> sessions = new HashMap<>();
    /** The keys apps prove themselves with at token provisioning, by key id. */
    public final Map<String, byte[]> provisioningKeys = new HashMap<>();
    /** Open login challenges by handle: {toolId, or "accountNumber/cardNumber" for the card reader, challenge}. */
    public final Map<String, String[]> loginChallenges = new HashMap<>();

    public synchronized Customer addCustomer(long accountNumber, int cardNumber, String bcNumber) {
        Customer customer = new Customer(accountNumber, cardNumber, bcNumber);
        customers.put(accountNumber + "/" + cardNumber, customer);
        return customer;
    }

    /** A new session of the customer (null: not known yet); gives the value of its session cookie. */
    public synchronized String openSession(Customer customer) {
        String cookie = java.util.UUID.randomUUID().toString();
        Session session = new Session();
        session.customer = customer;
        sessions.put(cookie, session);
        return cookie;
    }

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

    /** A payment account of a customer: number, IBAN, name, holder and balance in euros. */
    public static final class Account {
        public final long number;
        public final String iban;
        public final String name;
        public final String holder;
        public java.math.BigDecimal balance;
        /** The contract's product group: PAYMENT_ACCOUNTS, a savings group such as VARIABLE_SAVINGS_TOR_FLAT, or INVESTMENTS. */
        public String productGroup = "PAYMENT_ACCOUNTS";
        /** Interest accrued on a savings account and not yet paid out, in euros. */
        public java.math.BigDecimal accruedInterest = java.math.BigDecimal.ZERO;
        /** The payment alerts switched on for the account: {_resourceType, limit | lowLimit | highLimit: {amount, currencyCode}}. */
        public List<Object> paymentAlerts = new ArrayList<>();
        /** The contract's transfer options, such as TRANSFER_DEBIT; null: the contract names none. */
        public List<String> transferOptions;
        /** Whether the investment account may trade options (its contract then allows MANAGE_OPTION_ORDERS). */
        public boolean optionTrading;

        public Account(long number, String iban, String name, String holder, java.math.BigDecimal balance) {
            this.number = number;
            this.iban = iban;
            this.name = name;
            this.holder = holder;
            this.balance = balance;
        }

        String id() {
            return "PA_" + number;
        }

        /** The account's transactions, oldest first. */
        public final List<Mutation> mutations = new ArrayList<>();
        /** An investment account's (product group INVESTMENTS) positions and its orders, oldest first. */
        public final List<Position> positions = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        /** A guided investment's (product group PROFILE_FUND_SETTINGS) plan, null until a goal is set. */
        public Plan plan;

        /** The balance; an investment account's is the value of its positions. */
        java.math.BigDecimal worth() {
            if (!"INVESTMENTS".equals(productGroup) && !"PROFILE_FUND_SETTINGS".equals(productGroup)) return balance;
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (Position p : positions) sum = sum.add(p.value());
            return sum;
        }

        /** Books a transaction: it changes the balance and is listed with the balance after it. */
        public synchronized Mutation book(Mutation mutation) {
            balance = balance.add(mutation.amount);
            mutation.balanceAfter = balance;
            mutation.key = mutation.bookDate + String.format("%09d", mutations.size());
            mutations.add(mutation);
            return mutation;
        }
    }

    /** A booked transaction: counter account, amount in euros (negative: money out), description, book date yyyyMMdd. */
    public static final class Mutation {
        public final String counterIban;
        public final String counterName;
        public final java.math.BigDecimal amount;
        public final String description;
        public final String bookDate;
        /** Book date then booking sequence: sorts as booked; the transaction's timestamp and source inquiry number. */
        String key;
        java.math.BigDecimal balanceAfter;

        public Mutation(String counterIban, String counterName, java.math.BigDecimal amount, String description, String bookDate) {
            this.counterIban = counterIban;
            this.counterName = counterName;
            this.amount = amount;
            this.description = description;
            this.bookDate = bookDate;
        }
    }

    /** A holding of an investment account: the instrument's code, ISIN, name and type (STOCK, FUND, BOND, OPTION...), the quantity held,
     *  and in euros its price now, at the last close and as bought. */
    public static final class Position {
        public final String code, isin, name, type;
        public java.math.BigDecimal quantity, price, closingPrice, costPrice;
        /** An option's underlying instrument (its series), CALL or PUT, expiration date and strike (execution price) in euros; unset for others. */
        public Position underlying;
        public String callPut;
        public java.time.LocalDate expiry;
        public java.math.BigDecimal strike;

        public Position(String code, String isin, String name, String type, String quantity, String price, String closingPrice, String costPrice) {
            this.code = code;
            this.isin = isin;
            this.name = name;
            this.type = type;
            this.quantity = new java.math.BigDecimal(quantity);
            this.price = new java.math.BigDecimal(price);
            this.closingPrice = new java.math.BigDecimal(closingPrice);
            this.costPrice = new java.math.BigDecimal(costPrice);
        }

        java.math.BigDecimal value() {
            return quantity.multiply(price);
        }
    }

    /** A guided investment's plan: its goal (LABEL_CHILD_STUDY, ...), the amount aimed at by the target date (yyyy-MM-dd), the risk
     *  profile, the periodic deposit and its frequency (MONTHLY, QUARTERLY, ...), whether orders still wait (PENDING_ORDERS), and the
     *  value the investment had at past moments (epoch milliseconds). */
    public static final class Plan {
        public String goal, goalAmount, targetDate, riskProfile, deposit, frequency;
        public boolean pending;
        public final Map<Long, java.math.BigDecimal> history = new java.util.TreeMap<>();

        public Plan(String goal, String goalAmount, String targetDate, String riskProfile, String deposit, String frequency) {
            this.goal = goal;
            this.goalAmount = goalAmount;
            this.targetDate = targetDate;
            this.riskProfile = riskProfile;
            this.deposit = deposit;
            this.frequency = frequency;
        }
    }

    /** The instruments the bank trades, searched and ordered by code or ISIN: Positions of which only the code, ISIN, name, type and
     *  current and closing prices count. */
    public final List<Position> market = new ArrayList<>();

    /** An order on an investment account: its number, the position's instrument, BUY or SELL, quantity, limit in euros, status (SEND, CURRENT, EXECUTION, ...). */
    public static final class Order {
        public final String number = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        public final Position instrument;
        public final String side, quantity, limit;
        public String status;
        public final long sent = System.currentTimeMillis();
        /** False while the order waits as a sign item (InvestmentsEndpoints); only signed orders are listed and open. */
        public boolean signed = true;
        /** False for a fund order by amount: its quantity is then that amount in euros. */
        public boolean parts = true;
        /** An option order's OPEN or CLOSE; null for others. */
        public String openClose;

        public Order(Position instrument, String side, String quantity, String limit, String status) {
            this.instrument = instrument;
            this.side = side;
            this.quantity = quantity;
            this.limit = limit;
            this.status = status;
        }
    }

    /** A personal loan: contract number, product name, purpose (CAR, RENOVATION, ...), start date yyyy-MM-dd, amount lent and still owed
     *  (without interest) in euros, annual interest percentage, term and months to go, monthly payment, payments in arrears, the account it is paid from. */
    public static final class Loan {
        public final int number;
        public final String name, purpose, startDate;
        public java.math.BigDecimal amount, owed, annualInterest, monthlyPayment, arrears = java.math.BigDecimal.ZERO;
        public int months, remainingMonths;
        public Account settlement;

        public Loan(int number, String name, String purpose, String startDate, String amount, String owed, String annualInterest, int months, int remainingMonths, String monthlyPayment) {
            this.number = number;
            this.name = name;
            this.purpose = purpose;
            this.startDate = startDate;
            this.amount = new java.math.BigDecimal(amount);
            this.owed = new java.math.BigDecimal(owed);
            this.annualInterest = new java.math.BigDecimal(annualInterest);
            this.months = months;
            this.remainingMonths = remainingMonths;
            this.monthlyPayment = new java.math.BigDecimal(monthlyPayment);
        }
    }

    /** Personal loans per customer (BC number). */
    public final Map<String, List<Loan>> loans = new HashMap<>();

    /** A mortgage: contract number (digits), product name, holder, the house it is secured on (street, house number, postal code, city),
     *  the IBAN its payments are collected from; its loan parts. */
    public static final class Mortgage {
        public final String contractNr, name, holder;
        public String street, houseNumber, postalCode, city, mandate;
        public final List<LoanPart> parts = new ArrayList<>();

        public Mortgage(String contractNr, String name, String holder) {
            this.contractNr = contractNr;
            this.name = name;
            this.holder = holder;
        }
    }

    /** A mortgage's loan part: number, description, redemption method (Annuitair, Lineair, Aflossingsvrij), principal and remaining debt in euros,
     *  annual interest percentage, end date yyyy-MM-dd, status (Open, or Proposal while only offered). */
    public static final class LoanPart {
        public final String number, description, method, endDate;
        public java.math.BigDecimal principal, remaining, interestRate;
        public String status = "Open";

        public LoanPart(String number, String description, String method, String principal, String remaining, String interestRate, String endDate) {
            this.number = number;
            this.description = description;
            this.method = method;
            this.principal = new java.math.BigDecimal(principal);
            this.remaining = new java.math.BigDecimal(remaining);
            this.interestRate = new java.math.BigDecimal(interestRate);
            this.endDate = endDate;
        }
    }

    /** Mortgages per customer (BC number), listed among the customer's agreements. */
    public final Map<String, List<Mortgage>> mortgages = new HashMap<>();

    /** Accounts per customer (BC number), in the order opened. */
    public final Map<String, List<Account>> accounts = new HashMap<>();

    public synchronized void openAccount(String customer, Account account) {
        accounts.computeIfAbsent(customer, c -> new ArrayList<>()).add(account);
    }

    /** An insurance agreement of a customer: contract id (digits), product id (691 long travel, 680 liability), name, holder;
     *  a liability insurance's cover: insured amount, policy excess and premium in euros, household (YOU, YOU_AND_PARTNER, ...), premium frequency (Monthly, Annually). */
    public static final class Insurance {
        public final String contractId, productId, name, holder;
        public String insuredAmount, excess, premium, household, frequency;

        public Insurance(String contractId, String productId, String name, String holder) {
            this.contractId = contractId;
            this.productId = productId;
            this.name = name;
            this.holder = holder;
        }
    }

    /** Insurances per customer (BC number), listed with the accounts among the customer's agreements. */
    public final Map<String, List<Insurance>> insurances = new HashMap<>();

    /** A SEPA payment or standing order from an account on an (its first) execution date (epoch millis): booked once signed, if due and of a fixed amount (PaymentEndpoints). */
    public static final class Payment {
        public final String id;
        public final Account from;
        /** The counter account, its name, the amount, the description and the date; a signed change sets them anew. */
        public String to;
        public String toName;
        public java.math.BigDecimal amount;
        public String description;
        public long executionDate;
        public boolean signed;
        public boolean booked;
        /** A standing order's recurrence (MONTH, WEEK, DAY) and its multiplier, last execution date and the months it skips; no recurrence for a single payment. */
        public String recurrence;
        public int multiplier;
        public long lastExecutionDate;
        public List<?> blockedMonths;
        /** A variable standing order's limits (no amount): the least and most it moves, and the balance it leaves. */
        public java.math.BigDecimal minimumTransferAmount, maximumTransferAmount, remainingBalance;
        /** The message key of the bank's reason for refusing the payment; null while it has not refused it. */
        public String rejectReason;

        public Payment(String id, Account from, String to, String toName, java.math.BigDecimal amount, String description, long executionDate) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.toName = toName;
            this.amount = amount;
            this.description = description;
            this.executionDate = executionDate;
        }
    }

    /** Payments created, oldest first. */
    public final List<Payment> payments = new ArrayList<>();
    /** Counter accounts (IBANs) the bank's fraud check marks risky: a new payment to one needs extra verification with the card reader. */
    public final java.util.Set<String> riskyAccounts = new java.util.HashSet<>();

    /** A saving target: its id, name and amount in euros (SavingTargetEndpoints). */
    public static final class SavingTarget {
        public final String id;
        public final String name;
        public final java.math.BigDecimal amount;

        public SavingTarget(String id, String name, java.math.BigDecimal amount) {
            this.id = id;
            this.name = name;
            this.amount = amount;
        }
    }

    /** The saving target of each savings account (IBAN). */
    public final Map<String, SavingTarget> savingTargets = new HashMap<>();

    /** A debit card on an account (IBAN) of a customer: its id, sequence number, printed name, state and who suspended (blocked) it. */
    public static final class Card {
        public final String id;
        public final String iban;
        public final String sequenceNumber;
        public final String holder;
        /** CREATED, AWAITING_ACTIVATION, ACTIVATED or TERMINATED. */
        public String state = "ACTIVATED";
        /** Who blocked the card ("customer", "bank", "fraud"); empty while it is not blocked. */
        public final List<String> suspendedBy = new ArrayList<>();
        /** Its permanent limits in euros: cash from ATMs, payments at points of sale. */
        public int atmLimit = 500, posLimit = 2500;
        /** Its temporary limits as their request carried them ({duration: {type, startDate, endDate}, limit: {amount, currencyCode}}); null while there is none. */
        public Map<?, ?> atmTemporary, posTemporary;
        /** Its geo profile as its request carried it ({geoProfile, duration: {type, startDate, endDate}}), and a temporary one (null while there is none). */
        public Map<?, ?> geoProfile = Map.of("geoProfile", "EUROPE", "duration", Map.of("type", "PERMANENT")), geoTemporary;
        /** The ids of the wallet (Google Pay) tokens the bank issued for it, oldest first. */
        public final List<String> walletTokens = new ArrayList<>();

        public Card(String id, String iban, String sequenceNumber, String holder) {
            this.id = id;
            this.iban = iban;
            this.sequenceNumber = sequenceNumber;
            this.holder = holder;
        }
    }

    /** Debit cards per customer (BC number). */
    public final Map<String, List<Card>> cards = new HashMap<>();
    /** Wallet pre-digitization requests by id: the tokens issued once signed; the push status confirmed for each token. */
    public final Map<String, List<String>> digitizations = new HashMap<>();
    public final Map<String, String> pushStatus = new HashMap<>();

    /** A service request on a debit card (BLOCK, UNBLOCK, REISSUE): DATAENTRY until complete, SIGN once it waits to be signed, EXECUTE once the bank carries it out. */
    public static final class CardRequest {
        public final String processId = java.util.UUID.randomUUID().toString();
        public final String customer;
        public final Card card;
        public final String type;
        public String state = "DATAENTRY";
        public int reissueReasonCode;
        public final long created = System.currentTimeMillis();

        public CardRequest(String customer, Card card, String type) {
            this.customer = customer;
            this.card = card;
            this.type = type;
        }
    }

    /** Debit card service requests by process id. */
    public final Map<String, CardRequest> cardRequests = new LinkedHashMap<>();

    /** A credit card contract of a customer: contract number, card name, holder and credit limit in euros; whether the customer
     *  approved seeing it in the app (credit card enrollment); its transactions, oldest first. */
    public static final class CreditCard {
        public final long contractNumber;
        public final String name, holder;
        public final java.math.BigDecimal creditLimit;
        public boolean approved;
        public final List<CardTransaction> transactions = new ArrayList<>();

        public CreditCard(long contractNumber, String name, String holder, java.math.BigDecimal creditLimit) {
            this.contractNumber = contractNumber;
            this.name = name;
            this.holder = holder;
            this.creditLimit = creditLimit;
        }
    }

    /** A credit card transaction: date (epoch millis), description, merchant, amount in euros (negative: money back),
     *  type (TRANSACTION, AUTHORIZATION not booked yet, PAYMENT) and whether it was billed. */
    public static final class CardTransaction {
        public final long date;
        public final String description, merchant, type;
        public final java.math.BigDecimal amount;
        public boolean billed;

        public CardTransaction(long date, String description, String merchant, java.math.BigDecimal amount, String type) {
            this.date = date;
            this.description = description;
            this.merchant = merchant;
            this.amount = amount;
            this.type = type;
        }
    }

    /** Credit cards per customer (BC number). */
    public final Map<String, List<CreditCard>> creditCards = new HashMap<>();

    /** Output settings for business contacts (paper statements and the like) per customer (BC number), by name. */
    public final Map<String, List<String>> outputSettings = new HashMap<>();

    /** Ids of the sign items (the task list) waiting for each customer (BC number): a waiting payment's id (payments) gives its details. */
    public final Map<String, List<String>> signItems = new HashMap<>();

    /** Relevant-content banners per customer (BC number) and app page: id, title, text, link. */
    public final Map<String, Map<String, String[]>> banners = new HashMap<>();

    /** The bank's web content pages by content (TCM) id: title, subtitle, text. */
    public final Map<String, String[]> webContent = new HashMap<>();

    /** A secure message in a customer's mailbox: id, sender, subject, HTML content, whether it was read. */
    public static final class Message {
        public final String id = java.util.UUID.randomUUID().toString();
        public final String from;
        public final String subject;
        public final String content;
        public final long date = System.currentTimeMillis();
        public boolean seen;
        /** The message type (SERVICE, ALERT, ...) and an alert's subtype code. */
        public String type = "SERVICE";
        public int subType;

        public Message(String from, String subject, String content) {
            this.from = from;
            this.subject = subject;
            this.content = content;
        }
    }

    /** The inbox of each customer (BC number), newest last. */
    public final Map<String, List<Message>> messages = new HashMap<>();

    List<Account> accounts(String customer) {
        return accounts.getOrDefault(customer, new ArrayList<>());
    }

    /** A payee in a customer's address book (a payment model) and the actions the customer may take on it. */
    public static final class Payee {
        public final long id;
        public final long contactId;
        public final String accountNumber;
        public String name;
        public String alias;
        public String remittanceInfo;
        public final List<String> actions = new ArrayList<>(java.util.Arrays.asList("UPDATE", "DELETE"));

        Payee(long id, String accountNumber, String name, String alias, String remittanceInfo) {
            this.id = id;
            this.contactId = id + 1000;
            this.accountNumber = accountNumber;
            this.name = name;
            this.alias = alias;
            this.remittanceInfo = remittanceInfo;
        }
    }

    /** The address book of each customer (BC number), in the order the payees were added. */
    public final Map<String, List<Payee>> payees = new HashMap<>();

    private long lastPayeeId;

    public synchronized Payee addPayee(String customer, String accountNumber, String name, String alias, String remittanceInfo) {
        Payee payee = new Payee(++lastPayeeId, accountNumber, name, alias, remittanceInfo);
        payees.computeIfAbsent(customer, c -> new ArrayList<>()).add(payee);
        return payee;
    }

    /** A computer's QR login (or transfer, QrEndpoints) for a user: the challenge its code shows and the handle both sides name it by. */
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

        /** Whether an app's response is the OTP of this login's challenge, made with the PIN of an active device bound to its user (account_card, as the app names the user). */
        boolean accepts(BoundDevice device, String response) throws Exception {
            return device != null && "ACTIVE".equals(device.status)
                    && userId.equals(String.format(java.util.Locale.US, "%010d_%04d", device.customer.accountNumber, device.customer.cardNumber))
                    && SessionEndpoints.otp(device, device.pin, challenge).equals(response);
        }
    }

    /** QR logins by challenge handle. */
    public final Map<String, QrLogin> qrLogins = new LinkedHashMap<>();

    /** Onboarding applications (the onboarding request as the app reads it) by orchestrator process id. */
    public final Map<String, Map<String, Object>> onboardingRequests = new LinkedHashMap<>();

    /** The Dutch address register the onboarding address lookup reads, by "zip code street number". */
    public final Map<String, Map<String, Object>> addresses = new HashMap<>();

    /** What the bank's reading of an identity document finds, by the app's docType ("passport", "idcard", "driving license",
     *  "residence permit"): the customer's details as printed on it, in the onboarding request's businessContact form. */
    public final Map<String, Map<String, Object>> documentReadings = new LinkedHashMap<>();

    /** The identity images an onboarding application received, by orchestrator process id: docType, side and Base64 data. */
    public final Map<String, List<Map<String, Object>>> identityImages = new LinkedHashMap<>();

    /** Identity verifications (IDV) by transaction id, with their status: one started on the bank's website goes on in the app by link. */
    public final Map<String, String> idvTransactions = new LinkedHashMap<>();

    /** A web shop's iDEAL payment (IdealEndpoints): its id and random string, amount in euros, the shop, its IBAN and return URL, the shop's order and
     *  description; OPEN until the customer confirms it (VALID, booked from the account chosen) or cancels it (CANCELLED); the shop may let it lapse (EXPIRED). */
    public static final class IdealPayment {
        public final long id;
        public final String randomizedString = java.util.UUID.randomUUID().toString().replace("-", "");
        public final java.math.BigDecimal amount;
        public final String merchant, merchantIban, returnUrl, purchaseId, description;
        public String status = "OPEN";
        /** The session that signed in to it, the account chosen in it, and the account it was booked from. */
        Session session;
        String chosenAccount;
        public Account paidFrom;

        public IdealPayment(long id, java.math.BigDecimal amount, String merchant, String merchantIban, String returnUrl, String purchaseId, String description) {
            this.id = id;
            this.amount = amount;
            this.merchant = merchant;
            this.merchantIban = merchantIban;
            this.returnUrl = returnUrl;
            this.purchaseId = purchaseId;
            this.description = description;
        }
    }

    /** iDEAL payments by "id;randomizedString", as the link and the app name them. */
    public final Map<String, IdealPayment> idealPayments = new LinkedHashMap<>();

    public synchronized IdealPayment addIdealPayment(IdealPayment payment) {
        idealPayments.put(payment.id + ";" + payment.randomizedString, payment);
        return payment;
    }

    /** A Tikkie (TikkieEndpoints) by the id its link ends in: a private one's payment event (named after who asks) or a business one's payment
     *  request (the business's display name), its description and the IBAN it is paid into; a fixed amount per payer in cents, or none (the payer
     *  types one) from its minimum up to its maximum; the iDEAL payments made for it. */
    public static final class Tikkie {
        public final String id, name, iban, description;
        public final boolean business;
        public final Long amountInCents;
        public final long minAmountInCents, maxAmountInCents;
        public final List<IdealPayment> payments = new ArrayList<>();

        public Tikkie(String id, boolean business, String name, String iban, String description, Long amountInCents, long minAmountInCents, long maxAmountInCents) {
            this.id = id;
            this.business = business;
            this.name = name;
            this.iban = iban;
            this.description = description;
            this.amountInCents = amountInCents;
            this.minAmountInCents = minAmountInCents;
            this.maxAmountInCents = maxAmountInCents;
        }
    }

    public final Map<String, Tikkie> tikkies = new LinkedHashMap<>();

    public synchronized Tikkie addTikkie(Tikkie tikkie) {
        tikkies.put(tikkie.id, tikkie);
        return tikkie;
    }

    /** A shop's iDEAL QR code (IdealEndpoints) by the id its link ends in: the beneficiary, its IBAN and the description; a fixed amount in euros,
     *  or one the payer changes within its minimum and maximum; the iDEAL payments made for it. */
    public static final class IdealQrCode {
        public final String id, beneficiary, iban, description;
        public final boolean amountChangeable;
        public final java.math.BigDecimal amount, minAmount, maxAmount;
        public final List<IdealPayment> payments = new ArrayList<>();

        public IdealQrCode(String id, String beneficiary, String iban, String description, boolean amountChangeable, java.math.BigDecimal amount,
                           java.math.BigDecimal minAmount, java.math.BigDecimal maxAmount) {
            this.id = id;
            this.beneficiary = beneficiary;
            this.iban = iban;
            this.description = description;
            this.amountChangeable = amountChangeable;
            this.amount = amount;
            this.minAmount = minAmount;
            this.maxAmount = maxAmount;
        }
    }

    public final Map<String, IdealQrCode> idealQrCodes = new LinkedHashMap<>();

    /** Another bank app's enrolment request (GripEndpoints), by its uuid: the phone number it was made on, and the customer who consented once linked. */
    public static final class GripEnrolment {
        public final String uuid, phoneNumber;
        public String bcNumber;

        public GripEnrolment(String uuid, String phoneNumber) {
            this.uuid = uuid;
            this.phoneNumber = phoneNumber;
        }
    }

    public final Map<String, GripEnrolment> gripEnrolments = new LinkedHashMap<>();
    /** The customers (bc numbers) whose PFM subscription was signed. */
    public final java.util.Set<String> pfmSigned = new java.util.HashSet<>();

    /** Another bank whose accounts a customer can add (multibanking): its offerings and, by BC number, the accounts it holds for the customer. */
    public static final class OtherBank {
        public final String id, name;
        /** Offering names by offering id. */
        public final Map<String, String> offerings = new LinkedHashMap<>();
        public final Map<String, List<ExternalAccount>> accounts = new HashMap<>();
        /** The authorisation codes the bank's page handed back, by the state it was opened with. */
        public final Map<String, String> codes = new HashMap<>();

        public OtherBank(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /** What the bank's authorisation page does once the customer agrees: gives the code its return link carries. */
        public synchronized String authorise(String state) {
            String code = java.util.UUID.randomUUID().toString();
            codes.put(state, code);
            return code;
        }
    }

    /** An account at another bank: its balance and its transactions (date, amount, counter party name and IBAN, description). */
    public static final class ExternalAccount {
        public final String id = java.util.UUID.randomUUID().toString(), iban, label;
        public final OtherBank bank;
        public java.math.BigDecimal balance;
        public final List<Object[]> transactions = new ArrayList<>();

        public ExternalAccount(OtherBank bank, String iban, String label, java.math.BigDecimal balance) {
            this.bank = bank;
            this.iban = iban;
            this.label = label;
            this.balance = balance;
        }
    }

    public final List<OtherBank> otherBanks = new ArrayList<>();
    /** The multibanking terms each customer accepted (signed), by BC number. */
    public final Map<String, Map<String, Object>> multibankingOptIns = new HashMap<>();
    /** The accounts at other banks each customer gave the bank consent to read, by BC number. */
    public final Map<String, List<ExternalAccount>> consents = new HashMap<>();
    /** Registrations waiting for the other bank's authorisation, by their state: {BC number, offering id}. */
    public final Map<String, String[]> registrations = new HashMap<>();

    /** A website's iDIN request (IdinEndpoints): its transaction id and random string, the website (merchant, trade name) and its return address,
     *  the attribute set types it asks for; OPEN until a customer accepts it (ACCEPTED, with the attributes the customer chose to share) or rejects it (REJECTED); it may lapse (EXPIRED). */
    public static final class IdinRequest {
        public final String trxId = String.valueOf(System.nanoTime()), random = java.util.UUID.randomUUID().toString().replace("-", "");
        public final String merchant, tradeName, returnUrl;
        public final List<String> requested;
        public String status = "OPEN";
        /** The customer who accepted (or rejected) it and what was shared: attribute set type -> value. */
        public Customer customer;
        public final Map<String, String> shared = new LinkedHashMap<>();

        public IdinRequest(String merchant, String tradeName, String returnUrl, String... requested) {
            this.merchant = merchant;
            this.tradeName = tradeName;
            this.returnUrl = returnUrl;
            this.requested = java.util.Arrays.asList(requested);
        }
    }

    /** iDIN requests by "trxid;random", as the link and the app name them. */
    public final Map<String, IdinRequest> idinRequests = new LinkedHashMap<>();
    /** The BC numbers of the customers who accepted the bank's iDIN terms (opted in). */
    public final java.util.Set<String> idinOptIns = new java.util.HashSet<>();

    public synchronized IdinRequest addIdinRequest(IdinRequest request) {
        idinRequests.put(request.trxId + ";" + request.random, request);
        return request;
    }

    /**
     * A consent a third-party provider asked of a customer (ConsentEndpoints): its type (SEPA, NONSEPA or CAF), duration in
     * days and scopes (scope to description); RECEIVED until the customer chooses an account, PENDING_SIGNING until signed,
     * then AUTHORISED for that account and the scopes chosen.
     */
    public static final class ProviderConsent {
        public final String id, customer, clientName, type, signingAdapterId = "PSD2";
        public final int duration;
        public final Map<String, String> scopes = new LinkedHashMap<>();
        public String status = "RECEIVED", accountNumber;
        public List<String> grantedScopes;

        public ProviderConsent(String id, String customer, String clientName, String type, int duration) {
            this.id = id;
            this.customer = customer;
            this.clientName = clientName;
            this.type = type;
            this.duration = duration;
        }
    }

    /** The consents providers asked for, by id. */
    public final Map<String, ProviderConsent> providerConsents = new LinkedHashMap<>();

    /**
     * A chat with the bank (ChatEndpoints): its customer, the subject and page it was started from, and its transcript, each
     * message {from: {nickname, participantId, type: Client|Agent|External}, index (from 1), text, type, utcTime in ms}.
     */
    public final class Chat {
        public final String chatId = java.util.UUID.randomUUID().toString(), secureKey = java.util.UUID.randomUUID().toString();
        public final Customer customer;
        public final String subject, startedFrom;
        public final List<Map<String, Object>> transcript = new ArrayList<>();
        public boolean ended, customerTyping;

        public Chat(Customer customer, String subject, String startedFrom) {
            this.customer = customer;
            this.subject = subject;
            this.startedFrom = startedFrom;
        }

        /** Adds one event (type "Message", "ParticipantJoined", ...) of [nickname] as [role] to the transcript; waiting connects get it. */
        public Map<String, Object> add(String role, String nickname, String type, String text) {
            synchronized (BackendState.this) {
                Map<String, Object> from = new LinkedHashMap<>();
                from.put("nickname", nickname);
                from.put("participantId", "Client".equals(role) ? 1 : 2);
                from.put("type", role);
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("from", from);
                message.put("index", transcript.size() + 1);
                message.put("text", text);
                message.put("type", type);
                message.put("utcTime", System.currentTimeMillis());
                transcript.add(message);
                BackendState.this.notifyAll();
                return message;
            }
        }

        /** The bank's agent [nickname] says [text] (joining the chat first if he has not yet). */
        public void agentSays(String nickname, String text) {
            synchronized (BackendState.this) {
                if (transcript.stream().noneMatch(m -> "ParticipantJoined".equals(m.get("type")) && "Agent".equals(((Map<?, ?>) m.get("from")).get("type"))))
                    add("Agent", nickname, "ParticipantJoined", null);
                add("Agent", nickname, "Message", text);
            }
        }
    }

    /** Chats by secure key. */
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    /** A CometD client of the chat service: the session it shook hands in, the chat it follows and how much of its transcript it got. */
    public static final class ChatClient {
        public final Session session;
        public Chat chat;
        public int delivered;
        public boolean keyDelivered;

        public ChatClient(Session session) {
            this.session = session;
        }
    }

    /** The chat service's CometD clients by client id. */
    public final Map<String, ChatClient> chatClients = new HashMap<>();

    /** The chat started last. */
    public synchronized Chat lastChat() {
        return chats.values().stream().reduce((a, b) -> b).orElse(null);
    }
}
