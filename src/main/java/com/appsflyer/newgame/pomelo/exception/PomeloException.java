/*
 * Checked exception the Pomelo codecs throw for messages they cannot encode or decode.
 */
package com.appsflyer.newgame.pomelo.exception;

public class PomeloException extends Exception {

    public PomeloException(String message) {
        super(message);
    }
}
