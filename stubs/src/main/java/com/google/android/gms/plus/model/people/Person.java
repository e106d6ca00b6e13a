package com.google.android.gms.plus.model.people;

import java.util.List;

/*
 * Stand-in for a Google+ person (com.google.android.gms.plus.model.people.Person; not served by any registry).
 */
public interface Person {

    Person freeze();

    boolean hasId();

    String getId();

    boolean hasDisplayName();

    String getDisplayName();

    boolean hasAgeRange();

    AgeRange getAgeRange();

    boolean hasBirthday();

    String getBirthday();

    boolean hasCurrentLocation();

    String getCurrentLocation();

    boolean hasGender();

    int getGender();

    boolean hasLanguage();

    String getLanguage();

    boolean hasName();

    Name getName();

    boolean hasNickname();

    String getNickname();

    boolean hasPlacesLived();

    List<PlacesLived> getPlacesLived();

    boolean hasImage();

    Image getImage();

    interface AgeRange {

        boolean hasMin();

        int getMin();

        boolean hasMax();

        int getMax();
    }

    interface Name {

        boolean hasGivenName();

        String getGivenName();

        boolean hasFamilyName();

        String getFamilyName();
    }

    interface PlacesLived {

        boolean hasValue();

        String getValue();
    }

    interface Image {

        boolean hasUrl();

        String getUrl();
    }
}
