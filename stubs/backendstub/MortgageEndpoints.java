// Stands in for the bank's backend endpoint the mortgage dashboard, its overview and its loan parts' details call (see BackendServer):
// one of the session's customer's mortgages (BackendState.mortgages) with its loan parts, the total still owed and each part's
// monthly payment computed from what is owed, the rate and the months left to its end date.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MortgageEndpoints {

    static void register(BackendServer server) {
        server.route("GET", "/nl/havikonline/data/mortgages/v3/{contractId}", MortgageEndpoints::mortgage);
    }

    /** {data: {contractNr, totalRemainingDebt, totalMonthlyPaymentAmount, realEstateCollateral, loanParts: [...], ...}}; 401 without a session, 404 for a contract the customer does not have. */
    private static Response mortgage(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return Response.json(401, new LinkedHashMap<>());
        for (BackendState.Mortgage m : request.state.mortgages.getOrDefault(customer, new ArrayList<>())) {
            if (!m.contractNr.equals(request.param("contractId"))) continue;
            BigDecimal remaining = BigDecimal.ZERO, monthly = BigDecimal.ZERO;
            List<Object> parts = new ArrayList<>();
            for (BackendState.LoanPart p : m.parts) {
                BigDecimal payment = monthlyPayment(p);
                remaining = remaining.add(p.remaining);
                monthly = monthly.add(payment);
                parts.add(AccountsEndpoints.map("loanPartNumber", p.number, "description", p.description, "redemptionMethod", p.method,
                        "remainingDebt", amount(p.remaining), "principalSum", amount(p.principal), "loanPartEnddate", p.endDate,
                        "monthlyPaymentAmount", amount(payment), "loanPartStatus", p.status, "mutationPossibilities", new ArrayList<>(),
                        "interestRate", p.interestRate.toPlainString()));
            }
            Map<String, Object> house = AccountsEndpoints.map("streetName", m.street, "houseNumber", m.houseNumber, "postalCode", m.postalCode,
                    "city", m.city, "country", "NL");
            return Response.json(200, AccountsEndpoints.map("data", AccountsEndpoints.map("totalRemainingDebt", amount(remaining),
                    "totalMonthlyPaymentAmount", amount(monthly), "contractNr", m.contractNr, "directDebitMandate", m.mandate,
                    "paymentMethod", "DirectDebitMandate", "realEstateCollateral", house, "mortgageCheckPossible", false,
                    "myMessagesPossible", false, "loanParts", parts)));
        }
        return Response.json(404, new LinkedHashMap<>());
    }

    /** This month's interest on what is owed, plus the repayment: none for Aflossingsvrij, an equal share of the months left for Lineair, else what makes an annuity. */
    private static BigDecimal monthlyPayment(BackendState.LoanPart p) {
        BigDecimal rate = p.interestRate.divide(BigDecimal.valueOf(1200), MathContext.DECIMAL64);
        BigDecimal interest = p.remaining.multiply(rate);
        long months = Math.max(1, ChronoUnit.MONTHS.between(LocalDate.now(), LocalDate.parse(p.endDate)));
        BigDecimal payment;
        if (p.method.equals("Aflossingsvrij")) payment = interest;
        else if (p.method.equals("Lineair")) payment = interest.add(p.remaining.divide(BigDecimal.valueOf(months), MathContext.DECIMAL64));
        else if (rate.signum() == 0) payment = p.remaining.divide(BigDecimal.valueOf(months), MathContext.DECIMAL64);
        else payment = interest.divide(BigDecimal.ONE.subtract(BigDecimal.ONE.add(rate).pow((int) -months, MathContext.DECIMAL64)), MathContext.DECIMAL64);
        return payment.setScale(2, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> amount(BigDecimal value) {
        return AccountsEndpoints.euros(value.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }
}
