/*
 * Holds a login result as a bind flag plus the raw JSON data object; the two inner classes declare
 * the field sets of an unbound and a bound user, named after the server's keys.
 */
package com.draveno.main.bean.login;

import com.alibaba.fastjson.JSONObject;

public class ThirdLoginResultBean {

    public int bind;
    public JSONObject data;

    public boolean isBind() {
        // Only the exact value 1 counts as bound; 0, 2 or any other value gives false.
        return bind == 1;
    }

    public class UNBindData {

        private String id;
        private String openid;
        private String source;
        private String login_type;
        private String avatar;
        private String avatar_thumb;
        private String user_nickname;
        private String user_id;
    }

    public class BindData {

        public String id;
        public String user_nickname;
        public String avatar;
        public String avatar_thumb;
        public String sex;
        public String mobile;
        public String coin;
        public String gradeid;
        public String signature;
        public String token;
        public String login_type;
        public String code;
        public String type;
        public String isreg;
        public String vipid;
        public String gradename;
    }
}
