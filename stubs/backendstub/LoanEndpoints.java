// Stands in for the bank's backend endpoints the personal loan's details call (see BackendServer): the contract and the
// credit of one of the session's customer's loans (BackendState.loans), the balance with this month's interest on what is owed.
package backendstub;

import backendstub.BackendServer.Request;
import backendstub.BackendServer.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;

final class LoanEndpoints {

    private static final String CONTRACTS = "/ssr/consumercredits/creditsmaintenance/v1/contracts/{id}/";

    static void register(BackendServer server) {
        server.route("GET", CONTRACTS + "contract", LoanEndpoints::contract)
                .route("GET", CONTRACTS + "credit", LoanEndpoints::credit);
    }

    /** The session's customer's loan with the path's contract number, or null. */
    private static BackendState.Loan loan(Request request) {
        String customer = AccountsEndpoints.customer(request);
        if (customer == null) return null;
        for (BackendState.Loan loan : request.state.loans.getOrDefault(customer, new ArrayList<>())) {
            if (String.valueOf(loan.number).equals(request.param("id"))) return loan;
        }
        return null;
    }

    /** {contractNumber, contractType, contractStatus, contractStartDate, isDefaulter, ...}: defaulting while payments are in arrears. */
    private static Response contract(Request request) {
        BackendState.Loan loan = loan(request);
        if (loan == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("id"));
        return Response.ok(AccountsEndpoints.map("contractNumber", loan.number, "primaryContractNumber", loan.number, "contractType", loan.name,
                "contractStatus", loan.owed.signum() > 0 ? "ACTIVE" : "REDEEMED", "contractStartDate", loan.startDate, "contractSignedDate", loan.startDate,
                "isDefaulter", loan.arrears.signum() > 0, "isCreditBlocked", false));
    }

    /** {creditAmount, creditBalance, creditBalanceWithoutInterest, nextPaymentAmount, nextPaymentDate, ...}: the next payment is the monthly one plus the arrears. */
    private static Response credit(Request request) {
        BackendState.Loan loan = loan(request);
        if (loan == null) return Response.error(404, "CONTRACT_NOT_FOUND", request.param("id"));
        BigDecimal interest = loan.owed.multiply(loan.annualInterest).divide(BigDecimal.valueOf(1200), 2, RoundingMode.HALF_UP);
        BackendState.Account from = loan.settlement;
        return Response.ok(AccountsEndpoints.map("numberOfMonths", loan.months, "creditAmount", loan.amount.intValue(), "creditBalance", loan.owed.add(interest),
                "creditBalanceWithoutInterest", loan.owed, "nextPaymentAmount", loan.monthlyPayment.add(loan.arrears), "arrearsAmount", loan.arrears,
                "nextPaymentDate", LocalDate.now().withDayOfMonth(1).plusMonths(1).toString(), "monthlyPayment", loan.monthlyPayment,
                "annualInterestPercentage", loan.annualInterest, "monthlyInterestPercentage", loan.annualInterest.divide(BigDecimal.valueOf(12), 4, RoundingMode.HALF_UP),
                "remainingNumberOfMonths", loan.remainingMonths, "theoreticalTerm", loan.months, "creditDuration", loan.months, "creditPurpose", loan.purpose,
                "productCode", "PL", "advancePaymentAmount", 0, "availableWithdrawalAmount", 0,
                "settlementAccountNumber", from == null ? null : from.iban, "settlementAccountHolderName", from == null ? null : from.holder));
    }
}
