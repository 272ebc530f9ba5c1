/*
 * Defines the categories of items to sign, each pairing a fixed sort position with a title string
 * resource, plus nested enums listing the item type codes for each group. Every nested constant
 * carries a title resource. Some also carry an isSignable flag, and some carry a jsonName string
 * that can differ from the constant's own name. Three nested enums offer fromJson, which maps a
 * code string to a constant by its exact name and returns null instead of throwing when nothing
 * matches. All fields in every enum are final, so none of them hold mutable state.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import com.calrinor.nl.mobile.payments.R;
import util.log.Logger;

public enum SignItemCategory
{
    /**
     * The first argument equals each constant's ordinal as declared, from 0 to 12. The enum does
     * not check that positions stay unique or ordered, so a new constant needs its own number.
     */
    PAYMENTS(0, R.string.paymentOrdersSigningInbox),
    CANCEL_PAYMENTS(1, R.string.paymentsCancelSigningInbox),
    DEBT(2, R.string.directDebtSigningInbox),
    CANCEL_DEBT(3, R.string.directDebtCancelSigningInbox),
    REFUND_DEBT(4, R.string.directDebtRefundSigningInbox),
    INVESTIMENT_TASKS(5, R.string.investmentSigningInbox),
    CANCEL_INVESTIMENT_TASKS(6, R.string.cancelInvestmentSigningInbox),
    INQUIRIES_AND_ORDERS(7, R.string.investmentStandingOrder),
    /**
     * CARD_SETTINGS_TASKS and CARD_TASKS share the same title resource, so the title alone does
     * not tell them apart.
     */
    CARD_SETTINGS_TASKS(8, R.string.inbox_card_key),
    CARD_TASKS(9, R.string.inbox_card_key),
    VIRTUAL_CARD_SETTINGS_TASKS(10, R.string.card_limits),
    /**
     * UNKNOWN holds 0 rather than an R.string reference, and 0 is never a valid Android resource
     * id, so there is no title string to resolve for it.
     */
    UNKNOWN(11, 0),
    GENERIC(12, R.string.card_settings_headers_tasks);

    /**
     * Set once in the constructor, and used as the ordering key rather than ordinal().
     */
    public final int sortingPosition;
    public final int titleResId;

    SignItemCategory(int sortingPosition, int titleResId)
    {
        this.sortingPosition = sortingPosition;
        this.titleResId = titleResId;
    }

    /**
     * Arguments are (isSignable, titleResId). Only the first five constants are signable, and the
     * remaining sixteen are not. There is no fromJson here, so Enum.valueOf with an unmatched name
     * throws IllegalArgumentException instead of returning null.
     */
    public static enum PaymentsType
    {
        TPS_SCT_CR          (true,  R.string.detailSigningItemPaymentOrder),
        TPS_SCTA_CR         (true,  R.string.detailSigningItemACRPaymentOrder),
        TPS_SCTSO_CR        (true,  R.string.detailSigningItemStandingOrder),
        TPS_SCTSO_MD        (true,  R.string.detailSigningItemModifyStandingOrder),
        TPS_SCTU_CR         (true,  R.string.mSigning13),
        TPS_OLO_CR          (false, R.string.detailSigningItemOtherTransferPaymentOrder),
        TPS_OLA_CR          (false, R.string.detailSigningItemOtherTransferACRPaymentOrder),
        TPS_SPO_CR          (false, R.string.detailSigningItemSEPAPaymentOrder),
        TPS_PO_CR           (false, R.string.mSignDescriptionsEUR3),
        TPS_POV_CR          (false, R.string.detailSigningItemPOVPaymentOrder),
        TPS_ELA_CR          (false, R.string.paymentSigningTitleELAPaymentOrder),
        TPS_EUR_CR          (false, R.string.paymentSigningTitleElisaPaymentOrder),
        TPS_CBP_CR          (false, R.string.detailSigningItemPaymentLink),
        TPS_CBT_CR          (false, R.string.paymentSigningTitleCBTCollectionOrder),
        TPS_CBTU_CR         (false, R.string.detailSigningItemCBTUCollectionOrder),
        TPS_CHQ_CR          (false, R.string.paymentSigningTitleOutstandingChequePayment),
        TPS_OTC_CR          (false, R.string.detailSigningItemOTCPaymentOrder),
        TPS_PO_MD           (false, R.string.mSigning2),
        TPS_POV_MD          (false, R.string.mSigning8),
        TPS_CSO0_CR         (false, R.string.detailSigningItemCSO0PaymentOrder),
        TPS_SCTFB_CR        (false, R.string.mDetailsSignTitleSCTSC);

        public final boolean isSignable;
        public final int titleResId;

        PaymentsType(boolean isSignable, int titleResId)
        {
            this.isSignable = isSignable;
            this.titleResId = titleResId;
        }
    }

    /**
     * Same argument order as PaymentsType. Only the first four constants are signable, and the
     * other fourteen are not.
     */
    public static enum CancelPaymentsType
    {
        TPS_SCT_CA          (true,  R.string.detailSigningItemCancelPaymentOrder),
        TPS_SCTA_CA         (true,  R.string.detailSigningItemCancelACRPaymentOrder),
        TPS_SCTSO_CA        (true,  R.string.detailSigningItemCancelStandingOrder),
        TPS_SCTU_CA         (true,  R.string.detailSigningItemCancelSCTUPaymentOrder),
        TPS_OLO_CA          (false, R.string.detailSigningItemCancelOtherTransferPaymentOrder),
        TPS_OLA_CA          (false, R.string.detailSigningItemCancelOtherTransferACRPaymentOrder),
        TPS_SPO_CA          (false, R.string.detailSigningItemCancelSEPAPaymentOrder),
        TPS_PO_CA           (false, R.string.mSigning3),
        TPS_POV_CA          (false, R.string.detailSigningItemCancelPOVPaymentOrder),
        TPS_ELA_CA          (false, R.string.paymentSigningTitleCancelELAPaymentOrder),
        TPS_EUR_CA          (false, R.string.paymentSigningTitleCancelElisaPaymentOrder),
        TPS_CBP_CA          (false, R.string.detailSigningItemCancelPaymentLink),
        TPS_CBT_CA          (false, R.string.paymentSigningTitleCancelCBTCollectionOrder),
        TPS_CBTU_CA         (false, R.string.detailSigningItemCancelCBTUCollectionOrder),
        TPS_CHQ_CA          (false, R.string.paymentSigningTitleCancelOutstandingChequePayment),
        TPS_OTC_CA          (false, R.string.detailSigningItemCancelOTCPaymentOrder),
        TPS_CSO0_CA         (false, R.string.invoiceOptionTitle),
        TPS_SCTFB_CA        (false, R.string.mDetailsSignTitleCancelSCTSC);

        public final boolean isSignable;
        public final int titleResId;

        CancelPaymentsType(boolean isSignable, int titleResId)
        {
            this.isSignable = isSignable;
            this.titleResId = titleResId;
        }
    }

    /**
     * Title only, with no isSignable flag. CancelDirectDebtType below has the same shape, and each
     * holds a single constant.
     */
    public static enum DirectDebtType
    {
        TPS_INC_CR          (R.string.mDetailsSignTitleOnetimeDirectDebt);

        public final int titleResId;

        DirectDebtType(int titleResId)
        {
            this.titleResId = titleResId;
        }
    }

    public static enum CancelDirectDebtType
    {
        TPS_INC_CA          (R.string.mDetailsSignTitleCancelOnetimeDirectDebt);

        public final int titleResId;

        CancelDirectDebtType(int titleResId)
        {
            this.titleResId = titleResId;
        }
    }

    public static enum RefundDirectDebtType
    {
        /**
         * This is the only constant, so fromJson can match nothing but the exact text TPS_SDDR_CR.
         */
        TPS_SDDR_CR         (true, R.string.mDetailsSignTitleDirectDebtRefund);

        public final boolean isSignable;
        public final int titleResId;

        RefundDirectDebtType(boolean isSignable, int titleResId)
        {
            this.isSignable = isSignable;
            this.titleResId = titleResId;
        }

        /**
         * Enum.valueOf matches the declared name exactly and is case-sensitive. For example,
         * fromJson("TPS_SDDR_CR") returns TPS_SDDR_CR, while fromJson("tps_sddr_cr") makes valueOf
         * throw IllegalArgumentException, which is logged and turned into null. A null argument
         * makes valueOf throw NullPointerException, and that is not caught here.
         */
        public static RefundDirectDebtType fromJson(String str)
        {
            try {
                return RefundDirectDebtType.valueOf(str);
            } catch(IllegalArgumentException e) {
                Logger.logStackTrace(e);
            }

            return null;
        }
    }

    public static enum InvestmentsTasksType
    {
        /**
         * The constructor takes (titleResId, isSignable), the reverse of PaymentsType, so swapping
         * the arguments while copying entries between the enums would not compile. The four *_CR
         * entries are signable, and the other four are not.
         */
        TPS_STOCK_CR        (R.string.details_signing_item_investments_tps_CR, true),
        TPS_OPTION_CR       (R.string.mSigning12, true),
        TPS_BOND_CR         (R.string.mSigning6, true),
        TPS_INVFUND_CR      (R.string.mSigning7, true),
        TPS_INS             (R.string.mSigning11, false),
        TPS_SWI             (R.string.details_signing_item_investments_tps_swi, false),
        TPS_PBO             (R.string.details_signing_item_investments_tps_pbo, false),
        TPS_PBW             (R.string.mSigning10, false);

        public final boolean isSignable;
        public final int titleResId;

        InvestmentsTasksType(int titleResId, boolean isSignable)
        {
            this.isSignable = isSignable;
            this.titleResId = titleResId;
        }

        /**
         * Same lookup as RefundDirectDebtType.fromJson: an exact name match, or null after logging
         * for an unknown name.
         */
        public static InvestmentsTasksType fromJson(String str)
        {
            try {
                return InvestmentsTasksType.valueOf(str);
            } catch(IllegalArgumentException e) {
                Logger.logStackTrace(e);
            }

            return null;
        }
    }

    /**
     * Title only. Its fromJson follows the same exact-name rule and returns null for unknown
     * names.
     */
    public static enum CancelInvestmentsTasksType
    {
        TPS_STOCK_CA     (R.string.details_signing_item_investments_tps_cancel),
        TPS_OPTION_CA    (R.string.mSigning4),
        TPS_BOND_CA      (R.string.mSigning5),
        TPS_INVFUND_CA   (R.string.mSigning1),
        TPS_PBV          (R.string.details_signing_item_investments_tps_pbv);

        public final int titleResId;

        CancelInvestmentsTasksType(int titleResId)
        {
            this.titleResId = titleResId;
        }

        public static CancelInvestmentsTasksType fromJson(String str)
        {
            try {
                return CancelInvestmentsTasksType.valueOf(str);
            } catch(IllegalArgumentException e) {
                Logger.logStackTrace(e);
            }

            return null;
        }
    }

    /**
     * Here jsonName differs from the constant name, so codes must be matched against jsonName and
     * not through valueOf. Neither entry's titleResId is an R.string reference. This GENERIC is a
     * separate constant from SignItemCategory.GENERIC.
     */
    public static enum InquiriesAndOrdersType
    {
        GRIP_SUBSCRIPTION   ("PFM_SUB", -1, true),
        GENERIC             ("", 0, true);

        public final String jsonName;
        public final boolean isSignable;
        public final int titleResId;

        /**
         * Argument order is (jsonName, titleResId, isSignable). Enum constructors are private
         * anyway, so the modifier changes nothing.
         */
        private InquiriesAndOrdersType(String jsonName, int titleResId, boolean isSignable)
        {
            this.jsonName = jsonName;
            this.titleResId = titleResId;
            this.isSignable = isSignable;
        }
    }

    public static enum CardSettingsTasksType
    {
        /**
         * Each jsonName is identical to its constant's name. TPS_PPPL_CR and TPS_PPLI_CR share one
         * title.
         */
        TPS_PP_CR           ("TPS_PP_CR",       R.string.card_change_code_title),
        TPS_PPPL_CR         ("TPS_PPPL_CR",     R.string.card_settings_title),
        TPS_PPLI_CR         ("TPS_PPLI_CR",     R.string.card_settings_title),
        TPS_PPLD_CR         ("TPS_PPLD_CR",     R.string.details_card_delete_cardkey_title);

        public final String jsonName;
        public final int titleResId;

        CardSettingsTasksType(String jsonName, int titleResId)
        {
            this.jsonName = jsonName;
            this.titleResId = titleResId;
        }
    }

    public static enum CardTasksType
    {
        /**
         * The jsonName values contain a hyphen, which cannot appear in a Java identifier, so these
         * codes can only be matched through jsonName.
         */
        REISSUE_DEBIT_CARD("SP-REISSUE",  R.string.details_signing_item_card_reissue),
        UNBLOCK_DEBIT_CARD("SP-UNBLOCK",  R.string.details_signing_item_card_unblock);

        public final String jsonName;
        public final int titleResId;

        CardTasksType(String jsonName, int titleResId)
        {
            this.jsonName = jsonName;
            this.titleResId = titleResId;
        }
    }

    public static enum VirtualCardSettingsTasksType
    {
        /**
         * The constant name and jsonName differ, so valueOf with the jsonName text would throw.
         */
        VIRTUAL_CARD_LIMITS("TPS_VDCPOS_CR", R.string.details_signing_virtual_card_limits);

        public final String jsonName;
        public final int titleResId;

        VirtualCardSettingsTasksType(String jsonName, int titleResId)
        {
            this.jsonName = jsonName;
            this.titleResId = titleResId;
        }
    }
}
