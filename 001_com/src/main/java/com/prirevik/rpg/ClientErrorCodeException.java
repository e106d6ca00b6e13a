package com.prirevik.rpg;

import com.prirevik.rpg.util.localization.ClientErrorCode;

/**
 * A rule of the game refused what the player tried; the code says which one, and an int or a
 * string extra fills the code's text (e.g. the team level needed).
 */
public class ClientErrorCodeException extends Exception {

    private final ClientErrorCode errorCode;
    private final int intExtra;
    private final String stringExtra;

    public ClientErrorCodeException(ClientErrorCode errorCode) {
        this(errorCode, 0, null);
    }

    public ClientErrorCodeException(ClientErrorCode errorCode, int intExtra) {
        this(errorCode, intExtra, null);
    }

    public ClientErrorCodeException(ClientErrorCode errorCode, String stringExtra) {
        this(errorCode, 0, stringExtra);
    }

    private ClientErrorCodeException(ClientErrorCode errorCode, int intExtra, String stringExtra) {
        super(errorCode + (stringExtra != null ? " " + stringExtra : intExtra != 0 ? " " + intExtra : ""));
        this.errorCode = errorCode;
        this.intExtra = intExtra;
        this.stringExtra = stringExtra;
    }

    public ClientErrorCode getErrorCode() {
        return errorCode;
    }

    public int getIntExtra() {
        return intExtra;
    }

    public String getStringExtra() {
        return stringExtra;
    }
}
