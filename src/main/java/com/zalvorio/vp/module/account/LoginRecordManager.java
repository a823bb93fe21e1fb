/*
 * Lazily created singleton whose save only writes a log line with the request's sequence, type,
 * account and bind state.
 */
package com.zalvorio.vp.module.account;

import android.content.Context;

import com.zalvorio.vp.utils.LogUtils;

/**
 * Binds the logged-in uid as the push alias. The push SDK is not part of this build, so the
 * request is only logged.
 */
public class LoginRecordManager {

    /** Incremented by callers before each save, so every request carries a new number. */
    public static int sequence = 0;

    private static LoginRecordManager instance;

    /** type 2 sets the alias to account; loggedIn tells whether it is bound. */
    public static class LoginRecord {
        public int type;
        public String account;
        public boolean loggedIn;
    }

    private LoginRecordManager() {
    }

    public static synchronized LoginRecordManager getInstance() {
        if (instance == null) {
            instance = new LoginRecordManager();
        }
        return instance;
    }

    /**
     * The sequence argument, not the static field, is what appears in the log line.
     */
    public void save(Context context, int sequence, LoginRecord record) {
        LogUtils.log("qf", "push alias #" + sequence + " type " + record.type + ": " + record.account
                + (record.loggedIn ? " bound" : " unbound"));
    }
}
