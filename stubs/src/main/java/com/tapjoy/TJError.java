package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's error (com.tapjoy.TJError, not served by any registry).
 */
public class TJError {
}
