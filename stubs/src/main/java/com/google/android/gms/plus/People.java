package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

/*
 * Stand-in for Google+'s people API (com.google.android.gms.plus.People; not served by any registry): a plain
 * stand-in for a device without Play services, where the client is never connected, so there is no current
 * person and loading the people fails with no one in the buffer.
 */
public class People {

    public PendingResult<LoadPeopleResult> loadConnected(GoogleApiClient apiClient) {
        return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
            @Override
            public Status getStatus() {
                return new Status(Status.API_NOT_CONNECTED);
            }

            @Override
            public PersonBuffer getPersonBuffer() {
                return new PersonBuffer();
            }
        });
    }

    public Person getCurrentPerson(GoogleApiClient apiClient) {
        return null;
    }

    public interface LoadPeopleResult extends Result {

        PersonBuffer getPersonBuffer();
    }
}
