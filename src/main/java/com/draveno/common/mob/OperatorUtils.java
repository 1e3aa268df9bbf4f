/*
 * Reads the SIM's operator code from TelephonyManager and maps it to one of four int constants. A
 * missing app context, a missing telephony service or an empty code gives UNKNOWN, and so does any
 * code the switch doesn't list.
 */
package com.draveno.common.mob;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draveno.common.CommonAppContext;

/**
 * The mobile operator of the SIM, from its operator code (MCC+MNC).
 */
public class OperatorUtils {
    private static final int UNKNOWN = 0;
    private static final int CMCC = 1;
    private static final int UNICOM = 2;
    private static final int TELECOM = 3;

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 no SIM or another operator.
     */
    public static int getCellularOperatorType() {
        // A static application context; it is null until it has been set.
        Context context = CommonAppContext.sInstance;
        if (context == null) {
            return UNKNOWN;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return UNKNOWN;
        }
        // Empty when no SIM operator is available.
        String operator = manager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return UNKNOWN;
        }
        // Only whole, exact codes match, e.g. "46001" gives UNICOM (2); any other string falls to
        // the default.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return CMCC;
            case "46001":
            case "46006":
            case "46009":
                return UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return TELECOM;
            default:
                return UNKNOWN;
        }
    }
}
