package com.prirevik.rpg;

import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Arrays;

/**
 * A rule of the game refused what the player tried; the code says which one.
 */
public class ClientErrorCodeException extends Exception {

    private final ClientErrorCode errorCode;

    public ClientErrorCodeException(ClientErrorCode errorCode, Object... args) {
        super(errorCode + (args.length > 0 ? " " + Arrays.toString(args) : ""));
        this.errorCode = errorCode;
    }

    public ClientErrorCode getErrorCode() {
        return errorCode;
    }
}
