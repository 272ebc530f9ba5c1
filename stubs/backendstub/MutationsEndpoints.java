// Stands in for the bank's transaction service (see BackendServer): GET mutations/{account_key} lists the
// transactions of one of the session's customer's accounts (by IBAN), newest first, a page of pageSize at a
// time. lastMutationKey pages on to older ones, mostRecentMutationKey asks only for newer ones; searchText (in the
// counter IBAN, name or description),
// amountFrom/amountTo (size of the amount), cdIndicatorAmountFrom (CREDIT/DEBIT) and bookDateFrom/bookDateTo
// (epoch milliseconds, Amsterdam days) filter them. Without a session it answers 401, an unknown account 404.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static backendstub.AccountsEndpoints.map;

final class MutationsEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/mutations/{account}", MutationsEndpoints::mutations);
    }

    /** {mutationsList: {mutations: [{mutation: {...}, actions: []}], clearCacheIndicator, lastMutationKey}} */
    private static Response mutations(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, map());
        BackendState.Account account = request.state.accounts(customer).stream()
                .filter(a -> a.iban.equals(request.param("account"))).findFirst().orElse(null);
        if (account == null) return Response.error(404, "ACCOUNT_NOT_FOUND", request.param("account"));
        int pageSize = Integer.parseInt(request.query.getOrDefault("pageSize", "20"));
        List<Object> page = new ArrayList<>();
        String lastKey = null, added = null;
        for (int i = account.mutations.size() - 1; i >= 0; i--) {
            BackendState.Mutation m = account.mutations.get(i);
            if (!matches(request, m)) continue;
            if (page.size() == pageSize) { lastKey = added; break; }
            page.add(map("mutation", detail(account, m), "actions", new ArrayList<>()));
            added = m.key;
        }
        return Response.json(200, map("mutationsList", map("mutations", page, "clearCacheIndicator", false, "lastMutationKey", lastKey)));
    }

    private static boolean matches(Request request, BackendState.Mutation m) {
        String last = request.query("lastMutationKey"), recent = request.query("mostRecentMutationKey");
        String text = request.query("searchText"), cd = request.query("cdIndicatorAmountFrom");
        String from = request.query("amountFrom"), to = request.query("amountTo");
        return (last == null || m.key.compareTo(last) < 0) && (recent == null || m.key.compareTo(recent) > 0)
                && (text == null || (m.counterIban + " " + m.counterName + " " + m.description).toLowerCase().contains(text.toLowerCase()))
                && (from == null || m.amount.abs().compareTo(new BigDecimal(from)) >= 0)
                && (to == null || m.amount.abs().compareTo(new BigDecimal(to)) <= 0)
                && (cd == null || cd.equals(m.amount.signum() < 0 ? "DEBIT" : "CREDIT"))
                && (request.query("bookDateFrom") == null || m.bookDate.compareTo(day(request.query("bookDateFrom"))) >= 0)
                && (request.query("bookDateTo") == null || m.bookDate.compareTo(day(request.query("bookDateTo"))) <= 0);
    }

    private static String day(String epochMillis) {
        return DateTimeFormatter.BASIC_ISO_DATE.format(Instant.ofEpochMilli(Long.parseLong(epochMillis)).atZone(ZoneId.of("Europe/Amsterdam")));
    }

    private static Object detail(BackendState.Account account, BackendState.Mutation m) {
        java.util.Map<String, Object> d = map("accountNumber", String.valueOf(account.number), "paymentStatus", "DEFAULT",
                "sourceInquiryNumber", m.key, "statusTimestamp", 0L);
        d.putAll(map("descriptionLines", List.of(m.description), "amount", m.amount.toPlainString(),
                "balanceAfterMutation", m.balanceAfter.toPlainString(), "debitCredit", m.amount.signum() < 0 ? "DEBIT" : "CREDIT",
                "mutationCode", m.amount.signum() < 0 ? "658" : "654", "currencyIsoCode", "EUR", "valueDate", m.bookDate, "transactionTimestamp", m.key,
                "counterAccountNumber", m.counterIban, "counterAccountName", m.counterName, "counterAccountType", "IBAN",
                "indicatorDigitalInvoice", false));
        return d;
    }
}
