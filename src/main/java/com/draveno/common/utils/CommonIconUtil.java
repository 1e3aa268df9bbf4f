package com.draveno.common.utils;

import com.draveno.common.R;

/**
 * Icons shared by several screens.
 */
public class CommonIconUtil {
    private static final int CASH_TYPE_ALI = 1;
    private static final int CASH_TYPE_WX = 2;

    /**
     * The icon of a withdrawal account type: 1 Alipay, 2 WeChat, anything else a bank card.
     */
    public static int getCashTypeIcon(int type) {
        if (type == CASH_TYPE_ALI) {
            return R.drawable.icon_cash_ali;
        } else if (type == CASH_TYPE_WX) {
            return R.drawable.icon_cash_wx;
        }
        return R.drawable.icon_cash_bank;
    }
}
