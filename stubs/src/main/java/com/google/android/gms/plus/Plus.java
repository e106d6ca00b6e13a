package com.google.android.gms.plus;

/*
 * Stand-in for Google+'s entry point (com.google.android.gms.plus.Plus; not served by any registry).
 */
public final class Plus {
    public static final People PeopleApi = new People();
}
