/*
 * Clears the in-memory session by nulling the application's current user and server info.
 */
package com.zalvorio.vp.module.account.module.login;

import com.zalvorio.vp.module.TApplication;

/**
 * In-memory login session.
 */
public class LoginSession {

    /** No user is stored: drop any user and server info still held in memory. */
    public static void reset() {
        TApplication.currentUser = null;
        TApplication.serverInfo = null;
    }
}
