package com.draveno.common.mob;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draveno.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One share or login target: its type (see MobConst) with the name and icon shown for it.
 */
public class MobBean {
    private final String mType;
    private int mName;
    private final int mIcon;

    public MobBean(String type) {
        mType = type;
        if (MobConst.QQ.equals(type)) {
            mName = R.string.mob_qq;
            mIcon = R.drawable.icon_mob_qq;
        } else if (MobConst.WX.equals(type)) {
            mName = R.string.mob_wx;
            mIcon = R.drawable.icon_mob_wx;
        } else {
            mName = R.string.mob_pill;
            mIcon = R.drawable.icon_mob_pill;
        }
    }

    public String getType() {
        return mType;
    }

    public int getName() {
        return mName;
    }

    public void setName(int name) {
        mName = name;
    }

    public int getIcon() {
        return mIcon;
    }

    /**
     * The login targets from the config's JSON array text, e.g. ["qq","wx"], in that order. Types
     * with no ShareSDK platform are left out; no text gives an empty list.
     */
    public static List<MobBean> getLoginTypeList(String loginType) {
        List<MobBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(loginType)) {
            return list;
        }
        List<String> types = JSON.parseArray(loginType, String.class);
        if (types == null) {
            return list;
        }
        for (String type : types) {
            if (MobConst.MAP.containsKey(type)) {
                list.add(new MobBean(type));
            }
        }
        return list;
    }
}
