package util.offering;

/**
 * Local codes of the offering providers the app knows; -1 stands for an unknown provider.
 */
public final class OfferingCodes {

    public static final class Bank {
        public static final int RABO_BANK = 0;
        public static final int SNS_BANK = 1;
        public static final int TRIODOS = 2;
        public static final int BUNQ = 3;
        public static final int ASN = 4;
        public static final int REGIO_BANK = 5;
        public static final int ING_BANK = 6;
        public static final int MONEYOU = 7;
    }
}
