package com.prirevik.network.wrapper;

import java.io.IOException;

/**
 * Turns the bytes that come in and go out of a connection into their other form (e.g. decrypted and inflated).
 */
public interface StreamWrapper {

    byte[] wrapIn(byte[] bytes) throws IOException;

    byte[] wrapOut(byte[] bytes) throws IOException;

    void closeIn();

    void closeOut();
}
