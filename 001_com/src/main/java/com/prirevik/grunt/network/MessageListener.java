package com.prirevik.grunt.network;

/**
 * Gets a reply message of type T.
 */
public interface MessageListener<T> {

    void onReceive(NetworkEvent event, T message);
}
