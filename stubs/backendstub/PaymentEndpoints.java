// Stands in for the bank's backend endpoints of SEPA transfers (see BackendServer): the type options of a transfer
// (SEPA or not, by the counter account's country), the account holder check of a name and IBAN against the accounts
// the bank keeps, the creation of a payment instruction (refused over the balance or the customer's daily limit),
// which waits as a sign item of the task list (BackendState.signItems) until the session's bound device signs it with
// the OTP of its PIN and the basket's challenge (as SessionEndpoints checks a login), or, when the basket's payments due now go over the
// daily limit, only the customer's card reader (edentifier.Edentifier) does; signing books it when its
// execution date has come: the balance goes down (and up at a counter account the bank keeps). A scheduled payment's change or
// cancellation waits as a sign item too, and is applied once signed; the list tells scheduled payments from those in
// progress (due, not yet booked) and those the bank refused (with its reason). A payment to a counter account the state marks risky
// first needs extra verification: the answer warns (MESSAGE_RST108_0001), and only the card reader's response to the
// verification challenge (edentifier.Edentifier with the customer's card) makes it a sign item.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;
import backendstub.BackendState.Account;
import backendstub.BackendState.Payment;
import backendstub.BackendState.Session;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PaymentEndpoints {

    /** Countries of the SEPA scheme, by the first two letters of an IBAN. */
    private static final List<String> SEPA = Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR",
            "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MC", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK", "SM");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.route("GET", "/paymentinstructiontypeoptions", PaymentEndpoints::typeOptions)
                .route("POST", "/paymentaccountholdervalidation", PaymentEndpoints::accountHolder)
                .route("POST", "/paymentaccountholdervalidation/accountswitchinginstructionvalidation", PaymentEndpoints::accountSwitching)
                .route("POST", "/paymentinstructions/single/sepa", PaymentEndpoints::create)
                .route("GET", "/paymentinstructions/single", PaymentEndpoints::list)
                .route("GET", "/paymentinstructions/single/sepa/session/verificationchallenge", PaymentEndpoints::verificationChallenge)
                .route("POST", "/paymentinstructions/single/sepa/session/verificationresponse", PaymentEndpoints::verificationResponse)
                .route("GET", "/paymentinstructions/single/sepa/{key}", PaymentEndpoints::details)
                .route("POST", "/session/signingbasket", PaymentEndpoints::basket)
                .route("GET", "/session/signingbasket/signingmethods", PaymentEndpoints::signingMethods)
                .route("GET", "/session/signingbasket/challenge", PaymentEndpoints::challenge)
                .route("POST", "/session/signingbasket/response", PaymentEndpoints::response);
    }

    /** ?orderingAccountNumber&counterAccountNumber -> {paymentInstructionTypeOptionList: {paymentInstructionTypeOptions: [{paymentInstructionTypeOption}]}}. */
    private static Response typeOptions(Request request) {
        Session session = SessionEndpoints.session(request);
        if (session == null || own(request, request.query("orderingAccountNumber")) == null) return Response.error(401, "NO_SESSION", "no such account in session");
        String counter = String.valueOf(request.query("counterAccountNumber"));
        Map<String, Object> option = map("indicationGeoblockBlacklistCheck", false, "indicationStandingOrderPossible", true,
                "instantPaymentIndicator", true, "indicationCreditorAgentRequired", false, "csmIndicator", false, "paymentServiceProviderAvailable", true);
        option.put("interfaceType", SEPA.contains(counter.length() < 2 ? "" : counter.substring(0, 2)) ? "SEPA" : "INTERNATIONAL");
        option.put("requiredCreditorInformation", "NAME");
        List<Object> options = new ArrayList<>();
        options.add(map("paymentInstructionTypeOption", option));
        return Response.json(200, map("paymentInstructionTypeOptionList", map("paymentInstructionTypeOptions", options)));
    }

    /** {paymentaccountholder: {name, iban}} -> {paymentaccountholdervalidation: {name, iban, nameSuggestion, messages}}: a name that is not the holder's of an account the bank keeps gets its holder as suggestion (0001), an IBAN it does not keep is not checked (0006). */
    private static Response accountHolder(Request request) {
        Map<?, ?> holder = (Map<?, ?>) request.bodyAs(Map.class).get("paymentaccountholder");
        String name = String.valueOf(holder.get("name")).trim();
        Account account = anyAccount(request.state, String.valueOf(holder.get("iban")));
        List<Object> messages = new ArrayList<>();
        String suggestion = null;
        if (account == null) messages.add(map("messageType", "INFO", "messageKey", "MESSAGE_BAI694_0006"));
        else if (!account.holder.equalsIgnoreCase(name)) {
            messages.add(map("messageType", "INFO", "messageKey", "MESSAGE_BAI694_0001"));
            suggestion = account.holder;
        }
        return Response.json(200, map("paymentaccountholdervalidation", map("name", name, "iban", holder.get("iban"), "nameSuggestion", suggestion, "messages", messages)));
    }

    /** The bank keeps no record of switched accounts: no new IBAN, no messages. */
    private static Response accountSwitching(Request request) {
        return Response.json(200, map("oldIBAN", "", "oldBIC", "", "newIBAN", "", "newBIC", "", "startDate", "", "endDate", ""));
    }

    /** {sepaPaymentInstruction: {accountNumber, paymentInstructionTransactionPart: {accountNumber, amount, counterParties, remittanceInfo}, and for a standing order recurrenceFrequency, frequencyMultiplier, lastExecutionDate, blockedMonths, and for a variable one no amount but minimumTransferAmount, maximumTransferAmount, remainingBalance}} -> {sepaPaymentInstruction: {id}}: a payment of the session's customer, waiting to be signed (to a risky account: a warning, and it waits for verification). */
    private static Response create(Request request) {
        Session session = SessionEndpoints.session(request);
        Map<?, ?> instruction = (Map<?, ?>) request.bodyAs(Map.class).get("sepaPaymentInstruction");
        Map<?, ?> original = (Map<?, ?>) instruction.get("originalPaymentInstruction");
        if (session != null && original != null && "CANCEL".equals(original.get("intendedAction"))) return cancel(request, session, (Map<?, ?>) original.get("originalId"));
        if (session != null && original != null && "UPDATE".equals(original.get("intendedAction"))) return update(request, session, (Map<?, ?>) original.get("originalId"), instruction);
        Account from = own(request, String.valueOf(instruction.get("accountNumber")));
        if (session == null || from == null) return Response.error(401, "NO_SESSION", "no such account in session");
        Map<?, ?> part = (Map<?, ?>) instruction.get("paymentInstructionTransactionPart");
        BigDecimal amount = amount(part.get("amount"));
        if (amount != null && amount.compareTo(from.balance) > 0) return Response.error(400, "INSUFFICIENT_BALANCE", "amount exceeds the balance");
        if (overDailyLimit(request, session, amount == null ? BigDecimal.ZERO : amount)) return Response.error(400, "DAILY_LIMIT_EXCEEDED", "amount exceeds the daily limit");
        Map<?, ?> creditor = (Map<?, ?>) ((List<?>) part.get("counterParties")).get(0);
        Payment payment = new Payment(new BigInteger(40, RANDOM).toString(), from, String.valueOf(part.get("accountNumber")),
                String.valueOf(creditor.get("name")), amount, (String) part.get("remittanceInfo"), ((Number) part.get("executionDate")).longValue());
        if (instruction.get("recurrenceFrequency") != null) {
            payment.recurrence = (String) instruction.get("recurrenceFrequency");
            payment.multiplier = Integer.parseInt(String.valueOf(instruction.get("frequencyMultiplier")));
            payment.lastExecutionDate = ((Number) instruction.get("lastExecutionDate")).longValue();
            payment.blockedMonths = (List<?>) instruction.get("blockedMonths");
            payment.minimumTransferAmount = amount(instruction.get("minimumTransferAmount"));
            payment.maximumTransferAmount = amount(instruction.get("maximumTransferAmount"));
            payment.remainingBalance = amount(instruction.get("remainingBalance"));
        }
        request.state.payments.add(payment);
        if (request.state.riskyAccounts.contains(payment.to)) {
            session.unverified = payment;
            return Response.json(200, map("messages", Arrays.asList(map("messageType", "WARNING", "messageKey", "MESSAGE_RST108_0001"))));
        }
        request.state.signItems.computeIfAbsent(session.customer.bcNumber, c -> new ArrayList<>()).add(payment.id);
        return Response.json(200, map("sepaPaymentInstruction", map("id", map("sourceId", "SEPA", "id1", payment.id, "id2", "", "id3", ""))));
    }

    /** ?deviceType&accountNumber&cardNumber -> {verificationChallenge: {challenge, referenceData}}: 8 digits for the card reader of the session's customer, with the counter account of the payment waiting for verification. */
    private static Response verificationChallenge(Request request) {
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null || session.unverified == null) return Response.error(400, "NOTHING_TO_VERIFY", "no payment waits for verification");
        if (!"EDENTIFIER2".equals(request.query("deviceType")) || !String.valueOf(session.customer.accountNumber).equals(request.query("accountNumber"))
                || !String.valueOf(session.customer.cardNumber).equals(request.query("cardNumber"))) return Response.error(400, "UNKNOWN_DEVICE", "not the customer's card");
        session.scenarioChallenge = String.format("%08d", RANDOM.nextInt(100_000_000));
        return Response.json(200, map("verificationChallenge", map("challenge", session.scenarioChallenge, "referenceData", session.unverified.to)));
    }

    /** {verificationResponse: {response}}: the card reader's answer to the challenge makes the waiting payment a sign item -> {sepaPaymentInstruction: {id}}. */
    private static Response verificationResponse(Request request) throws Exception {
        Session session = SessionEndpoints.session(request);
        Object response = ((Map<?, ?>) request.bodyAs(Map.class).get("verificationResponse")).get("response");
        if (session == null || session.unverified == null || session.scenarioChallenge == null
                || !edentifier.Edentifier.response(session.customer.cardSecret, session.scenarioChallenge).equals(response)) {
            return Response.error(400, SessionEndpoints.WRONG_PIN, "card reader response does not match");
        }
        Payment payment = session.unverified;
        session.unverified = null;
        session.scenarioChallenge = null;
        request.state.signItems.computeIfAbsent(session.customer.bcNumber, c -> new ArrayList<>()).add(payment.id);
        return Response.json(200, map("sepaPaymentInstruction", map("id", map("sourceId", "SEPA", "id1", payment.id, "id2", "", "id3", ""))));
    }

    /** ?accountNumber&status -> {singlePaymentInstructionList: {singlePaymentInstructions: [...]}}: the account's signed payments not yet booked, of the statuses asked for. */
    private static Response list(Request request) {
        Account account = own(request, request.query("accountNumber"));
        if (account == null) return Response.error(401, "NO_SESSION", "no such account in session");
        List<String> statuses = Arrays.asList(String.valueOf(request.query("status")).split(","));
        List<Object> items = new ArrayList<>();
        for (Payment p : request.state.payments) {
            if (p.from == account && p.signed && !p.booked && statuses.contains(status(p))) items.add(instruction(p));
        }
        return Response.json(200, map("singlePaymentInstructionList", map("singlePaymentInstructions", items)));
    }

    /** SEPA;id;; -> the instruction of a payment of the session's customer. */
    private static Response details(Request request) {
        String[] key = request.pathParams.get("key").split(";", -1);
        for (Payment p : request.state.payments) {
            if (key.length > 1 && p.id.equals(key[1]) && own(request, p.from.iban) != null) return Response.json(200, instruction(p));
        }
        return Response.error(404, "NOT_FOUND", "no such payment instruction");
    }

    /** REJECTED once the bank refused it; INPROGRESS for a single payment whose execution date has come but that is not booked yet; else SCHEDULED. */
    private static String status(Payment p) {
        if (p.rejectReason != null) return "REJECTED";
        return p.recurrence == null && p.executionDate <= System.currentTimeMillis() ? "INPROGRESS" : "SCHEDULED";
    }

    /** The instruction with its status (a refused one with its reason); a scheduled one may be cancelled or changed, one in progress only cancelled, a refused one neither. */
    private static Map<String, Object> instruction(Payment p) {
        Map<String, Object> part = map("accountNumber", p.to, "amount", p.amount, "currencyIsoCode", "EUR", "executionDate", p.executionDate,
                "remittanceInfo", p.description, "remittanceInfoType", "UNSTRUCTURED", "counterParties", Arrays.asList(map("name", p.toName)));
        String status = status(p);
        List<Object> actions = new ArrayList<>();
        if (!"REJECTED".equals(status)) actions.add(map("name", "CANCEL", "userActionIndicator", "ALLOWED"));
        if ("SCHEDULED".equals(status)) actions.add(map("name", "MODIFY", "userActionIndicator", "ALLOWED"));
        Map<String, Object> instruction = map("resourceType", "SepaCreditTransferPaymentInstruction", "status", status, "statusReasonKey", p.rejectReason, "accountNumber", p.from.iban,
                "id", map("sourceId", "SEPA", "id1", p.id, "id2", "", "id3", ""), "paymentInstructionTransactionPart", part);
        if (p.recurrence != null) instruction.putAll(map("recurrenceFrequency", p.recurrence, "frequencyMultiplier", p.multiplier, "lastExecutionDate", p.lastExecutionDate, "blockedMonths", p.blockedMonths));
        return map("singlePaymentInstruction", instruction, "actions", actions);
    }

    /** The cancellation of a scheduled or pending payment of the session's customer waits as a sign item; signing it drops the payment. */
    private static Response cancel(Request request, Session session, Map<?, ?> originalId) {
        return signLater(request, session, originalId, request.state.payments::remove);
    }

    /** A request on the scheduled payment [originalId] names, run on it once its sign item is signed. */
    private static Response signLater(Request request, Session session, Map<?, ?> originalId, java.util.function.Consumer<Payment> change) {
        for (Payment p : request.state.payments) {
            if (p.id.equals(originalId.get("id1")) && !p.booked && own(request, p.from.iban) != null) {
                String id = new BigInteger(40, RANDOM).toString();
                session.requests.put(id, () -> change.accept(p));
                return Response.json(200, map("sepaPaymentInstruction", map("id", map("sourceId", "SEPA", "id1", id, "id2", "", "id3", ""))));
            }
        }
        return Response.error(404, "NOT_FOUND", "no such payment instruction");
    }

    /** The change of a scheduled payment of the session's customer waits as a sign item; signing it gives the payment the request's counter party, amount, date and description (a standing order stays one). */
    private static Response update(Request request, Session session, Map<?, ?> originalId, Map<?, ?> instruction) {
        Map<?, ?> part = (Map<?, ?>) instruction.get("paymentInstructionTransactionPart");
        return signLater(request, session, originalId, p -> {
            p.to = String.valueOf(part.get("accountNumber"));
            p.toName = String.valueOf(((Map<?, ?>) ((List<?>) part.get("counterParties")).get(0)).get("name"));
            p.amount = amount(part.get("amount"));
            p.executionDate = ((Number) part.get("executionDate")).longValue();
            p.description = (String) part.get("remittanceInfo");
        });
    }

    /** {signingBasket: {signitemIds: [{signItemId: {sourceId, itemId}}]}}: the session's basket holds these unsigned payments of its customer. */
    private static Response basket(Request request) {
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        session.basket.clear();
        session.basketRequests.clear();
        for (Object item : (List<?>) ((Map<?, ?>) request.bodyAs(Map.class).get("signingBasket")).get("signitemIds")) {
            Object id = ((Map<?, ?>) ((Map<?, ?>) item).get("signItemId")).get("itemId");
            if (session.requests.containsKey(id)) session.basketRequests.add(session.requests.remove(id));
            for (Payment p : request.state.payments) {
                if (p.id.equals(id) && !p.signed && own(request, p.from.iban) != null) session.basket.add(p);
            }
        }
        return Response.json(200, map());
    }

    /** Whether [amount], with the customer's payments booked today, goes over his daily limit. */
    private static boolean overDailyLimit(Request request, Session session, BigDecimal amount) {
        long limit = session.customer.dailyLimit == null ? session.customer.bankLimit : session.customer.dailyLimit;
        for (Payment p : request.state.payments) {
            if (p.booked && own(request, p.from.iban) != null && day(p.executionDate).equals(day(System.currentTimeMillis()))) amount = amount.add(p.amount);
        }
        return amount.compareTo(BigDecimal.valueOf(limit)) > 0;
    }

    /** {signingMethodList: [{signingMethod: {deviceType, connectionType, indicationDefault}}]}: the session's bound device signs a basket whose payments due now stay within the daily limit; the card reader with the customer's bank card signs any basket. */
    private static Response signingMethods(Request request) {
        Session session = SessionEndpoints.session(request);
        if (session == null || session.basket.isEmpty() && session.basketRequests.isEmpty()) return Response.error(400, "EMPTY_BASKET", "nothing to sign");
        BigDecimal due = BigDecimal.ZERO;
        for (Payment p : session.basket) if (p.amount != null && p.executionDate <= System.currentTimeMillis()) due = due.add(p.amount);
        List<Object> methods = new ArrayList<>();
        boolean pin = session.device != null && !overDailyLimit(request, session, due);
        if (pin) methods.add(map("signingMethod", map("deviceType", "BOUNDDEVICE", "connectionType", "USERPIN", "indicationDefault", true)));
        methods.add(map("signingMethod", map("deviceType", "EDENTIFIER2", "connectionType", "UNCONNECTED", "indicationDefault", !pin)));
        return Response.json(200, map("signingMethodList", methods));
    }

    /** ?toolId (or deviceType=EDENTIFIER2&accountNumber&cardNumber) -> {signingBasketChallenge: {challenge}} for the session's own device (or 8 digits for the customer's card reader). */
    private static Response challenge(Request request) {
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return Response.error(401, "NO_SESSION", "no customer in session");
        session.cardReaderSigning = "EDENTIFIER2".equals(request.query("deviceType"))
                && String.valueOf(session.customer.accountNumber).equals(request.query("accountNumber")) && String.valueOf(session.customer.cardNumber).equals(request.query("cardNumber"));
        if (!session.cardReaderSigning && (session.device == null || !session.device.toolId.equals(request.query("toolId")))) return Response.error(400, "UNKNOWN_DEVICE", "not the session's device");
        session.scenarioChallenge = session.cardReaderSigning ? String.format("%08d", RANDOM.nextInt(100_000_000)) : new BigInteger(32, RANDOM).toString();
        return Response.json(200, map("signingBasketChallenge", map("challenge", session.scenarioChallenge)));
    }

    /** {signingBasketResponse: {response}}: the OTP of the device's PIN and the challenge (or the card reader's response to it) books the basket's payments. */
    private static Response response(Request request) throws Exception {
        Session session = SessionEndpoints.session(request);
        Object signed = ((Map<?, ?>) request.bodyAs(Map.class).get("signingBasketResponse")).get("response");
        if (session == null || session.scenarioChallenge == null || (session.cardReaderSigning
                ? !edentifier.Edentifier.response(session.customer.cardSecret, session.scenarioChallenge).equals(signed)
                : session.device == null || !SessionEndpoints.otp(session.device, session.device.pin, session.scenarioChallenge).equals(signed))) {
            return Response.error(400, SessionEndpoints.WRONG_PIN, "signing response does not match");
        }
        session.scenarioChallenge = null;
        List<Object> items = new ArrayList<>();
        for (Payment p : session.basket) {
            p.signed = true;
            request.state.signItems.getOrDefault(session.customer.bcNumber, new ArrayList<>()).remove(p.id);
            if (p.amount != null && p.executionDate <= System.currentTimeMillis()) book(request.state, p);
            items.add(map("signItem", map("type", "PAYMENT", "sourceId", "SEPA", "itemId", p.id, "numberOfRequiredCosigners", 0,
                    "updateStatus", map("indicationUpdateSuccessful", true))));
        }
        session.basket.clear();
        session.basketRequests.forEach(Runnable::run);
        session.basketRequests.clear();
        Map<String, Object> result = map("indicationContinueSigning", false, "indicationVerifiedOk", true,
                "indicationNewChallengePossible", false, "indicationAllUpdatesSuccessful", true);
        return Response.json(200, map("signingBasket", map("signingResult", result, "signItemList", items)));
    }

    /** Moves the amount from the payment's account to its counter account, if the bank keeps it. */
    private static void book(BackendState state, Payment p) {
        p.from.balance = p.from.balance.subtract(p.amount);
        Account to = anyAccount(state, p.to);
        if (to != null) to.balance = to.balance.add(p.amount);
        p.booked = true;
    }

    /** An amount the request carries, or null: a variable standing order carries none, only its limits. */
    private static BigDecimal amount(Object sent) {
        return sent == null ? null : new BigDecimal(String.valueOf(sent));
    }

    /** The bank's day (in Amsterdam) of a moment. */
    private static java.time.LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.of("Europe/Amsterdam")).toLocalDate();
    }

    /** The account of the session's customer with this IBAN, or null. */
    static Account own(Request request, String iban) {
        Session session = SessionEndpoints.session(request);
        if (session == null || session.customer == null) return null;
        for (Account a : request.state.accounts(session.customer.bcNumber)) if (a.iban.equalsIgnoreCase(iban)) return a;
        return null;
    }

    private static Account anyAccount(BackendState state, String iban) {
        for (List<Account> list : state.accounts.values()) for (Account a : list) if (a.iban.equalsIgnoreCase(iban)) return a;
        return null;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }
}
