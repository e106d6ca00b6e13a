package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Google+'s buffer of people (com.google.android.gms.plus.model.people.PersonBuffer; not served by
 * any registry).
 */
public final class PersonBuffer {
    private final List<Person> people = new ArrayList<Person>();

    public int getCount() {
        return people.size();
    }

    public Person get(int position) {
        return people.get(position);
    }

    public void close() {
        people.clear();
    }
}
