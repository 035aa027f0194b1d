// Stand-in for Gson's (obfuscated) JSON error: an unchecked exception carrying its message.
package com.google.gson;

public class o_2 extends RuntimeException {
    public o_2(String message) {
        super(message);
    }
}
