package util.request;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.Expose;

/**
 * Builds the body for creating or updating a saving target and returns it as a String.
 */
public class SavingTargetRequest {

    @Expose
    public SavingTargetBody savingTarget;

    /**
     * savingTarget is filled first because the returned string is built from this object's current
     * state. This chain has one more excludeFieldsWithoutExposeAnnotation() step than updateSavingTargetBodyRequest, so the two
     * methods can give different output for the same input.
     */
    public String createSavingTargetBodyRequest(Contract contract, MutationAmountInfo savingTargetMutation) {
        createSavingTargetRequestObject(contract, savingTargetMutation);
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * Same fill step as the create path, without the extra excludeFieldsWithoutExposeAnnotation() call in the chain.
     */
    public String updateSavingTargetBodyRequest(Contract contract, MutationAmountInfo savingTargetMutation) {
        createSavingTargetRequestObject(contract, savingTargetMutation);
        return new GsonBuilder().create().toJson(this);
    }

    /**
     * Replaces savingTarget on every call, so a reused request holds only the latest mutation.
     * contract, savingTargetMutation and its amount must be non-null or this throws
     * NullPointerException.
     */
    private void createSavingTargetRequestObject(Contract contract, MutationAmountInfo savingTargetMutation) {
        savingTarget = new SavingTargetBody();
        savingTarget.amount = savingTargetMutation.amount.toDouble();
        savingTarget.iban = contract.contractIban;
        savingTarget.name = savingTargetMutation.label;
        savingTarget.id = savingTargetMutation.reference;
    }

    public static class SavingTargetBody {
        @Expose
        public double amount;
        @Expose
        public String name;
        @Expose
        public String iban;
        public String id;
    }
}
