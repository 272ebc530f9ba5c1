// Stands in for the bank's backend endpoints the guided investment screens call (see BackendServer): a guided investment's
// (product group PROFILE_FUND_SETTINGS) plan (BackendState.Plan: goal, target, risk profile, periodic deposit) with its value (its
// positions priced at their quotes), its gross performance against what its positions cost, and the history of its value: the values
// the plan recorded, then today's.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GuidedInvestmentEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/profilefundsettings/v2/{contractNumber}", GuidedInvestmentEndpoints::settings)
                .route("GET", "/portfolioperformances/{contractNumber}", GuidedInvestmentEndpoints::performance)
                .route("GET", "/portfoliohistory/{contractNumber}", GuidedInvestmentEndpoints::history);
    }

    /** The session's customer's guided investment with the path's contract number, or null. */
    private static BackendState.Account account(Request request) {
        String customer = AccountsEndpoints.customer(request);
        for (BackendState.Account account : customer == null ? new ArrayList<BackendState.Account>() : request.state.accounts(customer)) {
            if ("PROFILE_FUND_SETTINGS".equals(account.productGroup) && String.valueOf(account.number).equals(request.param("contractNumber"))) return account;
        }
        return null;
    }

    /** {profileFundSettings: {goal, goalAmount, targetDate, selectedRiskProfile, periodicInvestmentSettings, positionValue, status}}: without
     *  a plan only the value; the value empty while nothing is invested. */
    private static Response settings(Request request) {
        BackendState.Account account = account(request);
        if (account == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("contractNumber"));
        BackendState.Plan plan = account.plan;
        Map<String, Object> value = AccountsEndpoints.euros(account.positions.isEmpty() ? null : account.worth().toPlainString());
        if (plan == null) return Response.ok(AccountsEndpoints.map("profileFundSettings", AccountsEndpoints.map("positionValue", value)));
        return Response.ok(AccountsEndpoints.map("profileFundSettings", AccountsEndpoints.map("goal", plan.goal, "goalAmount", AccountsEndpoints.euros(plan.goalAmount),
                "targetDate", plan.targetDate, "selectedRiskProfile", AccountsEndpoints.map("riskProfile", AccountsEndpoints.map("id", 1, "riskProfileType", plan.riskProfile)),
                "periodicInvestmentSettings", AccountsEndpoints.map("frequency", plan.frequency, "amount", AccountsEndpoints.euros(plan.deposit)),
                "positionValue", value, "status", plan.pending ? "PENDING_ORDERS" : "ACTIVE")));
    }

    /** {portfolioPerformance: {contractNumber, startDate, grossPerformanceValue, grossPerformancePercentage}}: the positions' value against
     *  their cost, since the first recorded value. */
    private static Response performance(Request request) {
        BackendState.Account account = account(request);
        if (account == null || account.plan == null) return Response.json(404, AccountsEndpoints.map("errors", List.of()));
        BigDecimal cost = BigDecimal.ZERO;
        for (BackendState.Position p : account.positions) cost = cost.add(p.quantity.multiply(p.costPrice));
        BigDecimal gross = account.worth().subtract(cost);
        long start = account.plan.history.isEmpty() ? System.currentTimeMillis() : account.plan.history.keySet().iterator().next();
        return Response.json(200, AccountsEndpoints.map("portfolioPerformance", AccountsEndpoints.map("contractNumber", String.valueOf(account.number),
                "startDate", java.time.Instant.ofEpochMilli(start).atZone(java.time.ZoneId.of("Europe/Amsterdam")).toLocalDate().toString(),
                "grossPerformanceValue", AccountsEndpoints.euros(gross.toPlainString()),
                "grossPerformancePercentage", cost.signum() == 0 ? 0 : gross.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP))));
    }

    /** {portfolioValueHistory: {portfolioValues: [{value, epochDate}]}}: the recorded values and today's, in whole euros, oldest first. */
    private static Response history(Request request) {
        BackendState.Account account = account(request);
        if (account == null || account.plan == null) return Response.json(404, AccountsEndpoints.map("errors", List.of()));
        List<Object> values = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> e : account.plan.history.entrySet()) values.add(point(e.getValue(), e.getKey()));
        values.add(point(account.worth(), System.currentTimeMillis()));
        return Response.json(200, AccountsEndpoints.map("portfolioValueHistory", AccountsEndpoints.map("portfolioValues", values)));
    }

    private static Map<String, Object> point(BigDecimal value, long date) {
        return AccountsEndpoints.map("value", value.setScale(0, RoundingMode.HALF_UP).longValue(), "epochDate", date);
    }
}
