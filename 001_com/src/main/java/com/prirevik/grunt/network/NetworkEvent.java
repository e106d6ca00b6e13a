package com.prirevik.grunt.network;

/**
 * What the network side hands a MessageListener with the reply.
 */
public class NetworkEvent {
}
