/*
 * Exception that carries an IabResult, taking its message from that result; every constructor ends
 * in the one taking a result and a cause, so the code and message forms build the result first.
 */
package com.zalvorio.vp.pay.unity_googlepay.util;

@SuppressWarnings("serial")
public class IabException extends Exception {
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() { return result; }
}
