package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's action request (com.tapjoy.TJActionRequest, not served by any registry).
 */
public interface TJActionRequest {
}
