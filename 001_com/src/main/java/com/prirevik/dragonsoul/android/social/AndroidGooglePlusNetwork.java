/*
 * Connects the game's social layer to Google Play Games and Google+ through the helper held in
 * gamesHelper. It signs the player in and out, unlocks achievements, loads the player's profile
 * and connected people, and downloads friends' profile pictures. Requests made before sign-in
 * completes are queued in signInCallbacks. onSignInSucceeded or onSignInFailed then drains that
 * queue once; on success it first fills friends and answers any pending user-info request. A
 * signed-in flag and the last user id persist in a private shared-preferences file, and onStart
 * reads the flag before handing the activity to the helper. Profile pictures are fetched on a
 * worker thread, uploaded as GL textures inside a runnable passed to h.a.postRunnable, and cached
 * by friend id.
 */
package com.prirevik.dragonsoul.android.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.badlogic.gdx.graphics.g2d.an;
import com.badlogic.gdx.graphics.p;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.h;
import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.b.r;
import com.google.a.a.a.a_2;
import com.google.a.a.a.c_2;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.prirevik.dragonsoul.DragonSoulGame;
import com.prirevik.dragonsoul.data.types.AuthType;
import com.prirevik.dragonsoul.data.types.SocialPlatform;
import com.prirevik.dragonsoul.game.AchievementTracker;
import com.prirevik.dragonsoul.social.ProfileDrawableCallback;
import com.prirevik.dragonsoul.social.SignInCallback;
import com.prirevik.dragonsoul.social.SignOutCallback;
import com.prirevik.dragonsoul.social.SocialNetwork;
import com.prirevik.dragonsoul.social.UserInfoCallback;
import com.prirevik.dragonsoul.social.UserInfoKey;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AndroidGooglePlusNetwork implements c_2, SocialNetwork {

    /**
     * Private preferences file holding the cached user id under GP_USER (written by saveUserID,
     * read by getCachedID) and the signed-in flag under GP_SIGNED_IN_KEY.
     */
    private static final String GP_PREFS = "gPlus-session";
    private static final String GP_USER = "gpUser";
    /**
     * Set to true in onSignInSucceeded and to false in signOut and after the achievements screen
     * returns 10001; onStart reads it with a default of false.
     */
    private static final String GP_SIGNED_IN_KEY = "gp-signed-in";
    /**
     * Request code for the achievements screen, which lets onActivityResult tell its result apart
     * from the results forwarded to gamesHelper.
     */
    private static final int VIEW_ACHIEVEMENTS_REQUEST = 8234982;

    private a_2 gamesHelper;
    private Activity activity;
    /**
     * People loaded by friendsLookup, keyed by their id; the map is replaced on each successful
     * load and left untouched when a load fails.
     */
    Map<String, Person> friends = new HashMap<>();
    /**
     * Work waiting for the next sign-in outcome; each entry is called once with true or false, and
     * the list is then emptied.
     */
    List<SignInCallback> signInCallbacks = new ArrayList<>();
    /**
     * Profile drawables by friend id, filled inside the runnable posted from ProfileDownloader so
     * repeated getProfileDrawable calls answer without a new download.
     */
    Map<String, i> cachedDrawables = new HashMap<>();
    /**
     * Pending user-info request; userLookup answers it and sets it back to null, so each callback
     * gets at most one answer.
     */
    private UserInfoCallback userInfoCallback;
    
    /**
     * The helper is built around the activity and given this object, which implements c_2, through
     * gamesHelper.a.
     */
    public AndroidGooglePlusNetwork(Activity activity) {
        this.activity = activity;
        this.gamesHelper = new a_2(activity, 3);
        
        this.gamesHelper.a(this);
    }

    @Override
    public void achievementUpdate(final int questId, final String achievementId) {
        if (isSignedIn()) {
            achievementUpdateHelper(questId, achievementId);
        } else {
            signInCallbacks.add(new SignInCallback() {
                
                @Override
                public void onSignIn(boolean success) {
                    if (success) {
                        achievementUpdateHelper(questId, achievementId);
                    }
                }
            });
        }
    }
    
    /**
     * Unlocks the achievement through the Games API using the value from gamesHelper.b(), then
     * records the quest for the Google platform, but only while the game instance exists.
     */
    final void achievementUpdateHelper(final int questId, final String achievementId) {
        Games.Achievements.unlock(gamesHelper.b(), achievementId);
        
        if (DragonSoulGame.instance != null) {
            AchievementTracker.track(questId, SocialPlatform.GOOGLE);
        }
    }
    
    @Override
    public void clearListeners() {
        // Pending callbacks are dropped without being called, so deferred achievement unlocks
        // queued by achievementUpdate are lost.
        this.signInCallbacks.clear();
        this.userInfoCallback = null;
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.GOOGLE_PLUS;
    }

    @Override
    public String getCachedID() {
        // Returns null until saveUserID has stored an id from a successful userLookup.
        return activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).getString(GP_USER, null);
    }

    public String getFriendDisplayName(String id) {
        Person friend = friends.get(id);
        // Returns an empty string for an id that is not in friends and for a person without a
        // display name.
        return friend != null && friend.hasDisplayName() ? friend.getDisplayName() : "";
    }

    public List<String> getFriendIDs() {
        // Builds a new list from the keys, so callers can change it without touching friends; the
        // order follows the HashMap and is not fixed.
        List<String> result = new ArrayList<>();
        for (Iterator<String> it = this.friends.keySet().iterator(); it.hasNext();) {
            result.add(it.next());
        }
        return result;
    }

    /**
     * Downloads one picture URL and, on success, builds a drawable and reports it to the callback.
     * On a decode failure or an I/O error it only logs, and the callback is never called.
     */
    private class ProfileDownloader implements Runnable {
        final AndroidGooglePlusNetwork network;
        String id;
        private String url;
        ProfileDrawableCallback callback;

        public ProfileDownloader(AndroidGooglePlusNetwork network, String id, String url, ProfileDrawableCallback callback) {
            this.network = network;
            this.id = id;
            this.url = url;
            this.callback = callback;
        }
        
        @Override
        public void run() {
            try {
                // Runs on the worker thread started by getProfileDrawable, which keeps the
                // blocking network read and decode off the caller's thread; decodeStream returns
                // null for data it cannot decode.
                final Bitmap bitmap = BitmapFactory.decodeStream((InputStream) new URL(this.url).getContent());
                if (bitmap == null) {
                    h.a.error("AndroidGooglePlus", "could not decode picture");
                    return;
                }
                
                // Only the decoded bitmap crosses into the posted runnable; all GL calls happen
                // inside it and none on the worker thread.
                h.a.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Upload the bitmap into a texture on the GL thread
                        s texture = new s(bitmap.getWidth(), bitmap.getHeight(), p.RGBA8888);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.l());
                        
                        // Uploads the bitmap's pixels at mip level 0 into the texture bound just
                        // above; binding 0 afterwards leaves no texture bound for later drawing
                        // code.
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                        
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        
                        // The pixels now live in the texture, so the bitmap's memory is released,
                        // and the bitmap must not be used after this.
                        bitmap.recycle();
                        
                        i drawable = new r(new an(texture));
                        // Caching before the callback means a getProfileDrawable call made from
                        // inside the callback already finds the entry.
                        network.cachedDrawables.put(id, drawable);
                        callback.onDrawableLoaded(id, drawable);
                    }
                });
                
            } catch (MalformedURLException e) {
                h.a.error("AndroidGooglePlus", "exception while getting picture", e);
            } catch (IOException e) {
                h.a.error("AndroidGooglePlus", "exception while getting picture", e);
            }
        }
    }
    
    /**
     * A null callback makes the call a no-op. A cached id is answered synchronously on the calling
     * thread; otherwise a new thread downloads the friend's image. An id not in friends, or a
     * person without an image URL, gets no answer at all.
     */
    public void getProfileDrawable(String id, ProfileDrawableCallback callback) {
        if (callback == null) {
            return;
        }
        
        if (cachedDrawables.containsKey(id)) {
            callback.onDrawableLoaded(id, cachedDrawables.get(id));
            return;
        }
        
        Person friend = friends.get(id);
        if (friend != null && friend.hasImage() && friend.getImage().hasUrl()) {
            Thread t = new Thread(new ProfileDownloader(this, id, friend.getImage().getUrl(), callback));
            t.start();
        }
    }

    public void init() {
    }

    public void inviteFriends(String extraInformation) {
    }

    @Override
    public boolean isSignedIn() {
        return this.gamesHelper.c();
    }

    /**
     * Only the achievements request code is handled here, and only for response 10001. In that
     * case the helper's m() is called, and the signed-in flag is cleared so the next onStart calls
     * gamesHelper.b(false). A login for the current session's user is then posted. Every other
     * request code goes to gamesHelper.a.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == VIEW_ACHIEVEMENTS_REQUEST) {
            if (responseCode == 10001) {
                this.gamesHelper.m();
                
                SharedPreferences prefs = activity.getSharedPreferences(AndroidGooglePlusNetwork.GP_PREFS, Context.MODE_PRIVATE);
                Editor editor = prefs.edit();
                editor.putBoolean(AndroidGooglePlusNetwork.GP_SIGNED_IN_KEY, false);
                editor.commit();
                h.a.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        DragonSoulGame.instance.login(DragonSoulGame.instance.getSession().getUserId(), AuthType.GOOGLE_PLUS);
                    }
                });
            }
        } else {
            this.gamesHelper.a(requestCode, responseCode, intent);
        }
    }

    @Override
    public void onSignInFailed() {
        // Every queued caller is told false, including deferred achievement unlocks, which are
        // then dropped.
        for (SignInCallback callback : signInCallbacks) {
            callback.onSignIn(false);
        }
        signInCallbacks.clear();
    }

    @Override
    public void onSignInSucceeded() {
        SharedPreferences prefs = activity.getSharedPreferences(AndroidGooglePlusNetwork.GP_PREFS, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        // Persisting true lets onStart skip the gamesHelper.b(false) call on later starts.
        editor.putBoolean(AndroidGooglePlusNetwork.GP_SIGNED_IN_KEY, true);
        editor.commit();

        // Answers a user-info request that arrived before sign-in finished, because
        // requestUserInfo does nothing on its own while signed out.
        if (userInfoCallback != null) {
            userLookup();
        }
        
        // Sign-in callbacks run only after the friend load returns, so they can read friends. They
        // are also told true when that load fails, in which case friends is unchanged.
        friendsLookup(new Runnable() {
            @Override
            public void run() {
                for (SignInCallback callback : signInCallbacks) {
                    callback.onSignIn(true);
                }
                signInCallbacks.clear();
            }
        });
    }

    public void onStart() {
        // The flag is false on first launch, after signOut and after the 10001 result; in those
        // cases gamesHelper.b(false) is called before gamesHelper.a(activity).
        if (!activity.getSharedPreferences(AndroidGooglePlusNetwork.GP_PREFS, Context.MODE_PRIVATE).getBoolean(GP_SIGNED_IN_KEY,
                false)) {
            this.gamesHelper.b(false);
        }
        this.gamesHelper.a(this.activity);

    }

    public void onStop() {
        this.gamesHelper.d();
    }

    @Override
    public void requestUserInfo(UserInfoCallback callback) {
        // A newer request replaces any pending one, so only the latest callback is answered.
        this.userInfoCallback = callback;
        
        // The lookup is moved onto the UI thread. If the user is not signed in yet, the callback
        // stays stored and onSignInSucceeded answers it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn() && userInfoCallback != null) {
                    userLookup();
                }
            
            }
        });
    }

    @Override
    public void showAchievements() {
        // The screen's result comes back through onActivityResult under VIEW_ACHIEVEMENTS_REQUEST.
        Intent achivements = Games.Achievements.getAchievementsIntent(this.gamesHelper.b());
        activity.startActivityForResult(achivements, VIEW_ACHIEVEMENTS_REQUEST);
    }

    public void showFriends() {
        // Always throws, so callers must not use it with this network.
        throw new UnsupportedOperationException("google plus doesn't support showing friends");

    }

    private void friendsLookup(final Runnable callback) {
        // Loads the people connected to the signed-in player; the result arrives asynchronously in
        // onResult.
        PendingResult<LoadPeopleResult> ppl = Plus.PeopleApi.loadConnected(this.gamesHelper.b());
        ppl.setResultCallback(new ResultCallback<LoadPeopleResult>() {

            @Override
            public void onResult(LoadPeopleResult peopleData) {
                if (peopleData.getStatus().isSuccess()) {
                    // The old map is cleared only after a successful status, so a failed load
                    // keeps the previous friends.
                    friends.clear();
                    List<String> ids = new ArrayList<String>();
                    PersonBuffer persons = peopleData.getPersonBuffer();
                    try {
                        int count = persons.getCount();
                        for (int i = 0; i < count; i++) {
                            // freeze() makes a copy that stays valid after the buffer is closed in
                            // the finally block. People without an id are skipped because they
                            // cannot be keyed.
                            Person friend = persons.get(i).freeze();
                            if (friend.hasId()) {
                                ids.add(friend.getId());
                                friends.put(friend.getId(), friend);
                            }
                        }

                    } finally {
                        // Closing in finally releases the buffer even if reading an entry throws.
                        persons.close();
                    }
                }
                
                // The callback runs on success and on failure alike.
                if (callback != null) {
                    callback.run();
                }
            }

        });

    }

    public void showHomePage() {
        try {
            // getPackageInfo throws when the Google+ app is not installed, and the outer catch
            // then opens the web page in a browser instead.
            activity.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            Intent openCirclesIntent = new Intent(Intent.ACTION_VIEW);

            openCirclesIntent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
            openCirclesIntent.putExtra("customAppUri", "100000000000000000000");

            try {
                activity.startActivity(openCirclesIntent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000"));
                activity.startActivity(intent);

            }

        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000"));
            activity.startActivity(intent);
        }

    }

    @Override
    public void signIn(SignInCallback callback) {
        signInCallbacks.add(callback);
        // The callback waits in signInCallbacks until onSignInSucceeded or onSignInFailed drains
        // the list.
        this.gamesHelper.f();
    }

    @Override
    public void signOut(SignOutCallback callback) {
        // Clearing the flag below makes the next onStart call gamesHelper.b(false). The callback
        // is always told true, whatever the helper did.
        this.gamesHelper.e();

        SharedPreferences prefs = activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putBoolean(GP_SIGNED_IN_KEY, false);
        editor.commit();

        if (callback != null) {
            callback.onSignOut(true);
        }
    }
    
    final void userLookup() {
        // When there is no current person, or the person has no id, nothing is saved and
        // userInfoCallback stays set, so a later onSignInSucceeded can answer it.
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(this.gamesHelper.b());
        if (currentPerson != null && currentPerson.hasId()) {
            saveUserID(currentPerson.getId());
            
            // Ages default to 0 when the range or either bound is missing, so a range with only a
            // minimum of 18 yields MINAGE "18" and MAXAGE "0".
            int maxAge = 0;
            int minAge = 0;
            
            if (currentPerson.hasAgeRange()) {
                if (currentPerson.getAgeRange().hasMin()) {
                    minAge = currentPerson.getAgeRange().getMin();
                }
                if (currentPerson.getAgeRange().hasMax()) {
                    maxAge = currentPerson.getAgeRange().getMax();
                }
            }
            
            String birthday = currentPerson.hasBirthday() ? currentPerson.getBirthday() : "";
            String location = currentPerson.hasCurrentLocation() ? currentPerson.getCurrentLocation() : "";
            String displayName = currentPerson.hasDisplayName() ? currentPerson.getDisplayName() : "";
            // A gender value of 0 maps to male, 1 to female and any other value to other; a
            // missing gender gives an empty string.
            String gender = currentPerson.hasGender() ? currentPerson.getGender() == 0 ? "male" : currentPerson.getGender() == 1 ? "female" : "other" : "";
            String locale = currentPerson.hasLanguage() ? currentPerson.getLanguage() : "";
            
            String firstName = "";
            String lastName = "";
            if (currentPerson.hasName()) {
                if (currentPerson.getName().hasGivenName()) {
                    firstName = currentPerson.getName().getGivenName();
                }
                if (currentPerson.getName().hasFamilyName()) {
                    lastName = currentPerson.getName().getFamilyName();
                }
            }
            
            String nickname = currentPerson.hasNickname() ? currentPerson.getNickname() : "";
            
            String hometown = "";
            // Only the first entry in the places-lived list is used as the hometown.
            if (currentPerson.hasPlacesLived()) {
                List<Person.PlacesLived> livedAt = currentPerson.getPlacesLived();
                if (!livedAt.isEmpty()) {
                    if (livedAt.get(0).hasValue()) {
                        hometown = livedAt.get(0).getValue();
                    }
                }
            }
            
            // Every key is always present: missing fields are empty strings and ages are decimal
            // strings.
            Map<UserInfoKey, String> results = new EnumMap<UserInfoKey, String>(UserInfoKey.class);
            results.put(UserInfoKey.ID, currentPerson.getId());
            results.put(UserInfoKey.DISPLAY_NAME, displayName);
            results.put(UserInfoKey.HOMETOWN, hometown);
            results.put(UserInfoKey.LOCATION, location);
            results.put(UserInfoKey.LOCALE, locale);
            results.put(UserInfoKey.LASTNAME, lastName);
            results.put(UserInfoKey.GENDER, gender);
            results.put(UserInfoKey.MINAGE, Integer.toString(minAge));
            results.put(UserInfoKey.MAXAGE, Integer.toString(maxAge));
            results.put(UserInfoKey.BIRTHDAY, birthday);
            results.put(UserInfoKey.NICKNAME, nickname);
            results.put(UserInfoKey.FIRSTNAME, firstName);

            // Both callers check that the callback is non-null before calling; clearing it after
            // delivery means each request is answered once.
            userInfoCallback.onUserInfo(results);
            userInfoCallback = null;
        }
    }

    /**
     * The id is committed synchronously, so getCachedID sees it as soon as this returns.
     */
    private void saveUserID(String id) {
        SharedPreferences prefs = activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(GP_USER, id);
        editor.commit();
    }
}
