/*
 * Translates server error message codes into internal numeric status codes. Each constant name is
 * a message code prefixed with MESSAGE_, and its mappedValue is the internal code. Many message
 * codes share one value; for example, every *_0050 constant maps to 410. Lookup goes by constant
 * name only, so declaration order carries no meaning, and any code without a matching constant
 * falls back to 400.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error;

import java.util.Locale;

/**
 * Maps server error message codes to internally known status codes.
 */
public enum AbnServerErrorMapping {

    /**
     * A new message code needs a constant named MESSAGE_ plus the upper-case code, because
     * parseCode matches the whole name exactly, prefix included.
     */
    MESSAGE_SEC06C_0011(430),
    MESSAGE_SEC06C_0012(430),
    MESSAGE_SEC06C_0021(411),
    MESSAGE_SEC06C_0022(411),
    MESSAGE_SEC06C_0050(410),
    MESSAGE_SEC02L_0011(430),
    MESSAGE_SEC02L_0012(430),
    MESSAGE_SEC02L_0021(411),
    MESSAGE_SEC02L_0022(411),
    MESSAGE_SEC02L_0025(412),
    MESSAGE_SEC02L_0030(420),
    MESSAGE_SEC02L_0031(421),
    MESSAGE_SEC02L_0050(410),
    MESSAGE_SEC06C_S_0011(430),
    MESSAGE_SEC06C_S_0012(430),
    MESSAGE_SEC06C_S_0021(411),
    MESSAGE_SEC06C_S_0022(411),
    MESSAGE_SEC06C_S_0050(410),
    MESSAGE_SEC06C_0025(412),
    MESSAGE_SEC06C_S_0025(412),
    MESSAGE_SEC02L_S_0011(430),
    MESSAGE_SEC02L_S_0012(430),
    MESSAGE_SEC02L_S_0021(411),
    MESSAGE_SEC02L_S_0022(411),
    MESSAGE_SEC02L_S_0025(412),
    MESSAGE_SEC02L_S_0031(421),
    MESSAGE_SEC02L_S_0050(410),
    MESSAGE_BAI001_5020(430),
    MESSAGE_BAI001_5027(410),
    MESSAGE_SEC28V_0021(411),
    MESSAGE_SEC28V_0025(412),
    MESSAGE_SEC28V_0031(421),
    MESSAGE_SEC28V_0050(410),
    MESSAGE_SEC26L_0050(410),
    MESSAGE_SEC26L_0021(411),
    MESSAGE_SEC25S_0050(410),
    MESSAGE_SEC25S_0021(411),
    MESSAGE_SEC25S_0025(412),
    MESSAGE_SEC25S_0030(421),
    MESSAGE_SEC24C_0021(411),
    MESSAGE_SEC24C_0050(410),
    MESSAGE_SEC06S_0031(421),
    MESSAGE_SEC06S_0030(420),
    MESSAGE_SEC06S_0021(411),
    MESSAGE_SEC06S_0020(411),
    MESSAGE_SEC16ST_0120(411),
    MESSAGE_SEC16ST_0121(411),
    MESSAGE_SEC15S_0125(412),
    MESSAGE_SEC16ST_0110(554),
    MESSAGE_SEC14S_0210(554),
    MESSAGE_ACI026_0021(464),
    MESSAGE_ACI026_0022(464),
    MESSAGE_RST104_1001(464),
    MESSAGE_BAI104_9040(464),
    MESSAGE_SEC15S_0220(464),
    MESSAGE_SEC15S_0221(464),
    MESSAGE_RST108_0001(465),
    MESSAGE_BAI001_6029(542),
    MESSAGE_BAI001_6030(543),
    MESSAGE_BAI010_6005(555),
    MESSAGE_BAI010_6006(555),
    MESSAGE_BAI010_6009(555),
    MESSAGE_BAI108_0656(556),
    MESSAGE_BAI108_0653(556),
    MESSAGE_BAI532_6029(566),
    MESSAGE_RST532_0014(566),
    MESSAGE_SEC29A_0110(561),
    MESSAGE_SEC29A_0120(561),
    MESSAGE_SEC29A_0121(561),
    MESSAGE_SEC29A_0125(561),
    MESSAGE_SEC29B_0110(561),
    MESSAGE_SEC29B_0120(561),
    MESSAGE_SEC29B_0121(561),
    MESSAGE_SEC29B_0125(561),
    MESSAGE_SEC29B_0220(561),
    MESSAGE_SEC29B_0222(561),
    MESSAGE_SEC29B_0221(562),
    MESSAGE_RST015_1001(570),
    MESSAGE_BAI532_1047(563),
    MESSAGE_BAI532_2001(564),
    MESSAGE_BAI532_2002(564),
    MESSAGE_SEC29D_0221(565),
    MESSAGE_BAI538_0002(567),
    MESSAGE_BAI538_0053(568),
    MESSAGE_SEC29A_U_0110(554),
    MESSAGE_SEC29A_U_0120(411),
    MESSAGE_SEC29A_U_0121(411),
    MESSAGE_SEC29A_U_0125(412),
    MESSAGE_SEC29B_U_0110(554),
    MESSAGE_SEC29B_U_0120(411),
    MESSAGE_SEC29B_U_0121(411),
    MESSAGE_SEC29B_U_0125(412),
    MESSAGE_SEC29B_U_0220(464),
    MESSAGE_SEC29B_U_0221(464),
    MESSAGE_SEC31B_S_0002(571),
    MESSAGE_SEC31B_S_0063(572),
    MESSAGE_BAI573_1142(573),
    MESSAGE_BPMALT_1003(409),
    MESSAGE_BPMALT_1004(415),
    MESSAGE_BPMALT_1015(403),
    MESSAGE_BAI736_0001(600),
    MESSAGE_BAI736_0002(601),
    MESSAGE_BAI736_0003(601),
    MESSAGE_BAI736_0006(601);

    /**
     * Internal code returned by parseCode; values such as 410, 411, 412 and 430 recur across many
     * constants.
     */
    public final int mappedValue;

    private AbnServerErrorMapping(int mappedValue) {
        this.mappedValue = mappedValue;
    }

    /**
     * Based on a service error code return the server code known internally
     * @param code error code returned by the service
     * @return the locally know mapping for an error code, or 400 as default
     */
    public static int parseCode(String code) {
        // The input must equal a full constant name apart from case. Upper-casing with Locale.US
        // keeps the match independent of the device locale, where a Turkish locale would turn i
        // into a dotted capital I. Example: message_sec02l_0030 becomes MESSAGE_SEC02L_0030 and
        // yields 420.
        try {
            return AbnServerErrorMapping.valueOf(code.toUpperCase(Locale.US)).mappedValue;
        } catch(Exception e) {
            // A null code fails in toUpperCase, and an unknown name makes valueOf throw
            // IllegalArgumentException; both end here and yield 400.
            return 400;
        }
    }
}
