/*
 * Gson model of the payment model list reply. A page wraps the entries, and each entry pairs the
 * actions allowed on it with a payment model whose bank address, contact and owner nest below it.
 * PaymentModelApiImpl sends the same entry type back as the body of create and update calls.
 */
package util.paymentmodel.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookAction;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

public class PaymentModelListResult extends BaseAbnServerResult
{
    @NotNull
    public PaymentModelPage paymentModelList;

    @Override
    public boolean isOutputValid()
    {
        // This reads paymentModelList without a null check, so that field must already be set. A
        // count missing from the JSON stays at its default of 0 and passes, while -1 fails.
        return paymentModelList.totalNumberOfElements > -1;
    }

    public static class PaymentModelPage extends ValidatedObjectKt
    {
        @NotNull
        @NotNullElements
        public List<PaymentModelEntry> paymentModels;
        /**
         * Total across all pages, which the server sends only when includeTotalNumberOfElements is
         * requested.
         */
        public long totalNumberOfElements;
    }

    public static class PaymentModelEntry extends ValidatedObjectKt
    {
        public List<PaymentModelAction> actions;
        public List<Object> messages;

        @Expose
        @NotNull
        public PaymentModel paymentModel;
    }

    public static class PaymentModelAction extends ValidatedObjectKt
    {
        public AddressBookAction name;
        public String userActionIndicator;
    }

    public static class PaymentModel extends ValidatedObjectKt
    {
        @Expose
        public String accountNumber;

        public PaymentAddress addressBank;

        @Expose
        public String alias;

        public String bic;

        @Expose
        public PaymentContact contact;

        @Expose
        public String costCorrespondent;

        /**
         * Used as the path id for updating and deleting a payment model.
         */
        public long id;
        public String nameBank;

        @Expose
        public String remittanceInfo;
    }

    public static class PaymentAddress extends ValidatedObjectKt
    {
        public String addressLine1;
        public String addressLine2;
        public String countryCode;
    }

    public static class PaymentContact extends ValidatedObjectKt
    {
        public PaymentAddress address;
        /**
         * Used as the path id for a contact update, separate from the payment model id.
         */
        public long id;

        @Expose
        public String name;

        @Expose
        public ContactOwner owner;
    }

    public static class ContactOwner extends ValidatedObjectKt
    {
        @Expose
        @SerializedName(value = "class")
        public String ownerClass;

        @Expose
        public String reference;
    }
}
