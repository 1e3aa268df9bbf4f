package com.draveno.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Test-only hooks into the stand-in server's state, for tests alone (no service calls them): sign
 * a user in, credit a balance as a paid recharge would, and ship a book order as the seller would.
 */
public final class TestHooks {
    private TestHooks() {
    }

    /**
     * Starts a session for the user and gives its token; the app sends it with the uid.
     */
    public static String signIn(State state, String uid) {
        synchronized (state) {
            if (Catalog.user(state, uid) == null) {
                throw new IllegalArgumentException("no user " + uid);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            state.object("sessions").put(uid, token);
            return token;
        }
    }

    /**
     * Adds amount (yuan) to the user's balance ("coin"), with its record.
     */
    public static void creditBalance(State state, String uid, double amount) {
        synchronized (state) {
            JSONObject user = Catalog.user(state, uid);
            if (user == null) {
                throw new IllegalArgumentException("no user " + uid);
            }
            Catalog.addCoin(state, user, BigDecimal.valueOf(amount), "充值");
        }
    }

    /**
     * Ships the paid book order (its orderid), as the seller would; false when it is not waiting
     * to be shipped.
     */
    public static boolean shipBookOrder(State state, String orderId) {
        synchronized (state) {
            return BookServices.ship(state, orderId);
        }
    }
}
