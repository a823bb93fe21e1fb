// Part of the stand-in of the app's server (not rebuilt): what the Mine tab's screens need beyond the account flow.
package com.zalvorio.stub.server;

/**
 * The Mine tab's methods (user info, language, version check, share address, club check) are
 * answered by AccountMethods and ClubMethods; this keeps files (the pictures users sent in a chat)
 * for the photo browser.
 */
public class MineMethods {

    /** Keeps a file as an upload would and returns its URL on this server. */
    public static String storeFile(byte[] bytes, String ext) {
        return Files.store(bytes, ext);
    }
}
