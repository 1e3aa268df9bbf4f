package com.draveno.server;

import com.alibaba.fastjson.JSONObject;
import com.draveno.server.StandInServer.Reply;
import com.draveno.server.StandInServer.Request;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Login and account: codes sent to a phone (kept, and checked once), code and password login,
 * register, a new password and binding a third-party account to a phone. A login answers the user
 * with its token and grade.
 */
class LoginServices {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final long RESEND_MILLIS = 60_000L;
    private final SecureRandom mRandom = new SecureRandom();
    private final State mState;

    LoginServices(State state) {
        mState = state;
    }

    void register(Map<String, Function<Request, Reply>> services) {
        services.put("Login.getCode", this::getCode);
        services.put("Login.LoginByCode", this::loginByCode);
        services.put("Login.Login", this::login);
        services.put("Login.Reg", this::reg);
        services.put("Login.Forget", this::forget);
        services.put("Login.getBindCode", this::getCode);
        services.put("Login.bindMobile", this::bindMobile);
    }

    private JSONObject userByMobile(String mobile) {
        return Catalog.find(mState.array("users"), "mobile", mobile);
    }

    private Reply getCode(Request request) {
        String phone = request.get("account");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return Reply.error(1001, "请输入正确的手机号");
        }
        JSONObject codes = mState.object("sent_codes");
        JSONObject sent = codes.getJSONObject(phone);
        long now = System.currentTimeMillis();
        if (sent != null && now - sent.getLongValue("time") < RESEND_MILLIS) {
            return Reply.error(1002, "验证码已发送，请稍后再试");
        }
        JSONObject code = new JSONObject(true);
        code.put("code", String.format("%06d", mRandom.nextInt(1_000_000)));
        code.put("time", now);
        codes.put(phone, code);
        return Reply.okMsg("验证码已发送");
    }

    /**
     * True, and the code used up, when it is the one last sent to the phone.
     */
    private boolean useCode(String phone, String code) {
        JSONObject sent = phone == null ? null : mState.object("sent_codes").getJSONObject(phone);
        if (sent == null || code == null || !code.equals(sent.getString("code"))) {
            return false;
        }
        mState.object("sent_codes").remove(phone);
        return true;
    }

    /**
     * A new user, with an id that no user or teacher holds and an invite code of its own.
     */
    private JSONObject newUser(String phone) {
        String id;
        do {
            id = Integer.toString(2000 + Integer.parseInt(Catalog.nextId(mState, "user")));
        } while (Catalog.user(mState, id) != null || Catalog.teacher(mState, id) != null);
        JSONObject user = new JSONObject(true);
        user.put("id", id);
        user.put("user_nickname", "学员" + phone.substring(7));
        user.put("avatar", StandInServer.address() + State.IMAGES + "avatar.png");
        user.put("mobile", phone);
        user.put("coin", "0");
        user.put("integral", "0");
        user.put("gradeid", "0");
        user.put("gradename", "");
        user.put("agentcode", "DV" + id);
        mState.array("users").add(user);
        return user;
    }

    /**
     * A new session for the user, answered as the app's login reads it.
     */
    private Reply signIn(JSONObject user, int isreg, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mState.object("sessions").put(user.getString("id"), token);
        JSONObject info = user.clone();
        info.put("token", token);
        info.put("gradeid", user.getString("gradeid") == null ? "0" : user.getString("gradeid"));
        info.put("isreg", isreg);
        info.put("vipid", Catalog.vipLevel(user));
        return Reply.okMsg(msg, info);
    }

    private Reply loginByCode(Request request) {
        synchronized (mState) {
            String phone = request.get("username");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Reply.error(1001, "请输入正确的手机号");
            }
            if (!useCode(phone, request.get("code"))) {
                return Reply.error(1003, "验证码错误");
            }
            JSONObject user = userByMobile(phone);
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(phone);
            }
            return signIn(user, isNew ? 1 : 0, "登录成功");
        }
    }

    private Reply login(Request request) {
        synchronized (mState) {
            String phone = request.get("username");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Reply.error(1001, "请输入正确的手机号");
            }
            JSONObject user = userByMobile(phone);
            if (user == null) {
                return Reply.error(1004, "该手机号未注册");
            }
            String pass = mState.object("login_passwords").getString(user.getString("id"));
            if (pass == null || !pass.equals(request.get("pass"))) {
                return Reply.error(1005, "密码错误");
            }
            return signIn(user, 0, "登录成功");
        }
    }

    private Reply reg(Request request) {
        synchronized (mState) {
            String phone = request.get("username");
            String pass = request.get("pass");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Reply.error(1001, "请输入正确的手机号");
            }
            if (userByMobile(phone) != null) {
                return Reply.error(1006, "该手机号已注册");
            }
            if (pass == null || pass.length() < 6) {
                return Reply.error(1007, "密码至少6位");
            }
            if (!useCode(phone, request.get("code"))) {
                return Reply.error(1003, "验证码错误");
            }
            JSONObject user = newUser(phone);
            mState.object("login_passwords").put(user.getString("id"), pass);
            return signIn(user, 1, "注册成功");
        }
    }

    private Reply forget(Request request) {
        synchronized (mState) {
            String phone = request.get("username");
            String pass = request.get("pass");
            JSONObject user = phone == null ? null : userByMobile(phone);
            if (user == null) {
                return Reply.error(1004, "该手机号未注册");
            }
            if (pass == null || pass.length() < 6) {
                return Reply.error(1007, "密码至少6位");
            }
            if (!useCode(phone, request.get("code"))) {
                return Reply.error(1003, "验证码错误");
            }
            mState.object("login_passwords").put(user.getString("id"), pass);
            return Reply.okMsg("密码已修改");
        }
    }

    /**
     * Binds a third-party account (its openid) to the phone's user, made if none has it, with the
     * code last sent to the phone.
     */
    private Reply bindMobile(Request request) {
        synchronized (mState) {
            String phone = request.get("mobile");
            String openid = request.get("openid");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return Reply.error(1001, "请输入正确的手机号");
            }
            if (openid == null || openid.isEmpty()) {
                return Reply.error(1008, "第三方账号无效");
            }
            if (!useCode(phone, request.get("code"))) {
                return Reply.error(1003, "验证码错误");
            }
            JSONObject user = userByMobile(phone);
            if (user == null) {
                user = newUser(phone);
            }
            user.put("openid", openid);
            return Reply.okMsg("绑定成功");
        }
    }
}
