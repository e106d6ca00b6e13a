/*
 * Connects the game's social-network interface to Google Play games services and the Google+
 * people API through GameHelper, which reports sign-in results back to this object as its
 * listener. Sign-in requests queue callbacks that the listener methods release: on failure each
 * gets false, and on success the signed-in flag is saved, pending user info is fetched, and the
 * connected people are loaded into the friends map before each callback gets true. A boolean in
 * private SharedPreferences records the sign-in state, so onStart only auto-connects after an
 * earlier sign-in; the user ID is stored there too. Profile pictures download on a background
 * thread, are uploaded to a texture on the libGDX render thread and are cached by friend ID. The
 * host activity must forward its onStart, onStop and onActivityResult calls here.
 */
package com.prirevik.rpg.android.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.example.games.basegameutils.GameHelper;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.social.ISocialNetwork;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AndroidGooglePlusNetwork implements GameHelper.GameHelperListener, ISocialNetwork {
    
    /**
     * Request code for the achievements screen; onActivityResult matches it so those results are
     * handled here instead of going to GameHelper.
     */
    private static final int VIEW_ACHIEVEMENTS_REQUEST = 8234982;
    
    /** Helper for gPlus methods/API */
    private GameHelper gamesHelper;
    /** Most recently used activity that listens to results. */
    private Activity activity;
    /** Cached gPlus friends */
    private Map<String, Person> friends;
    /** Current user info callback */
    private com.prirevik.rpg.social.ISocialNetwork.UserInfoCallback userInfoCallback;
    /** Current list of sign in callbacks */
    private List<com.prirevik.rpg.social.ISocialNetwork.SignInCallback> signInCallbacks;
    /** The cached profile drawables, by friend ID */
    private Map<String, Drawable> cachedDrawables;
    
    /**
     * Preference file shared by every read and write below; GP_SIGNED_IN_KEY gates auto-connect in
     * onStart, and GP_USER backs getCachedID.
     */
    private static final String GP_PREFS = "gPlus-session";
    private static final String GP_SIGNED_IN_KEY = "gp-signed-in";
    private static final String GP_USER = "gpUser";
    
    /**
     * Creates the network for the given activity.
     */
    public AndroidGooglePlusNetwork(Activity activity) {
        friends = new HashMap<>();
        signInCallbacks = new ArrayList<>();
        cachedDrawables = new HashMap<>();
        this.activity = activity;
        
        // Set up gPlus games services activity
        gamesHelper = new GameHelper(activity, 3);

        // Listen for our callbacks.
        gamesHelper.setup(this);
    }
    
    @Override
    public boolean isSignedIn() {
        return gamesHelper.isSignedIn();
    }
    
    @Override
    public void init() {
        // Nothing to do here.
    }
    
    @Override
    public void signIn(SignInCallback callback) {
        // Each call adds another callback; all of them stay queued until GameHelper calls
        // onSignInSucceeded or onSignInFailed.
        signInCallbacks.add(callback);
        gamesHelper.beginUserInitiatedSignIn();
    }
    
    @Override
    public void signOut(SignOutCallback callback) {
        // Clearing the flag means the next onStart turns off connect-on-start, so the user is not
        // signed back in silently.
        gamesHelper.signOut();
        
        // Save our signed in state in SharedPreferences
        SharedPreferences.Editor editor = activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(GP_SIGNED_IN_KEY, false);
        editor.apply();
        
        // Always report a successful sign out
        if (callback != null) {
            callback.onSignOut(true);
        }
    }
    
    @Override
    public void showFriends() {
        throw new UnsupportedOperationException("google plus doesn't support showing friends");
    }
    
    @Override
    public void showHomePage() {
        // getPackageInfo throws when the Google+ app is not installed, and the outer catch then
        // opens the page in a browser. The inner catch covers the case where the app is present
        // but the gateway activity cannot be started.
        try {
            // Attempt to open via the app
            activity.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
            intent.putExtra("customAppUri", "100000000000000000001");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000001"));
                activity.startActivity(browserIntent);
            }
        } catch (Exception e) {
            // We can't open via the app, attempt to open via browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000001"));
            activity.startActivity(browserIntent);
        }
    }

    @Override
    public void inviteFriends(String inviteText) {
    }

    @Override
    public void requestUserInfo(UserInfoCallback callback) {
        // Replaces any earlier pending callback. If the user is not yet signed in, it stays stored
        // until onSignInSucceeded performs the lookup.
        userInfoCallback = callback;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If we're already signed in, grab the info right away.
                if (isSignedIn() && userInfoCallback != null) {
                    userLookup();
                }
            }
        });
    }
    
    @Override
    public String getFriendDisplayName(String friendID) {
        Person person = friends.get(friendID);
        // Returns an empty string both for IDs missing from the friends map and for people without
        // a display name.
        return person != null && person.hasDisplayName() ? person.getDisplayName() : "";
    }
    
    @Override
    public void showAchievements() {
        // The result comes back through onActivityResult under VIEW_ACHIEVEMENTS_REQUEST.
        activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gamesHelper.getApiClient()), VIEW_ACHIEVEMENTS_REQUEST);
    }
    
    @Override
    public void onSignInFailed() {
        for (SignInCallback signInCallback : signInCallbacks) {
            signInCallback.onSignIn(false);
        }
        // Clearing after notifying keeps a later success or failure from calling the same
        // callbacks a second time.
        signInCallbacks.clear();
    }
    
    @Override
    public void onSignInSucceeded() {
        // Save that the user is signed in
        SharedPreferences.Editor editor = activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(GP_SIGNED_IN_KEY, true);
        editor.apply();
        
        // Go look up the user if requested
        if (userInfoCallback != null) {
            // userLookup clears userInfoCallback only when it finds a current person, so a failed
            // lookup leaves the request pending.
            userLookup();
        }
        
        // Go look up the user's friends
        friendsLookup(new Runnable() {
            @Override
            public void run() {
                // Iterate any callbacks we have
                for (SignInCallback signInCallback : signInCallbacks) {
                    signInCallback.onSignIn(true);
                }
                signInCallbacks.clear();
            }
        });
    }
    
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == VIEW_ACHIEVEMENTS_REQUEST) {
            // When a reconnect is required, the client reconnects and the saved flag is cleared.
            // Clearing the Google+ auth type for the current user is posted to the libGDX thread,
            // where the game state lives.
            if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                // Force them to reconnect.
                gamesHelper.reconnectClient();
                SharedPreferences.Editor editor = activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).edit();
                editor.putBoolean(GP_SIGNED_IN_KEY, false);
                editor.apply();
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        RPG.app.clearAuthType(RPG.app.getYourUser().getID(), AuthType.GOOGLE_PLUS);
                    }
                });
            }
        } else {
            // Every other request code belongs to GameHelper's sign-in and resolution flow.
            gamesHelper.onActivityResult(requestCode, responseCode, intent);
        }
    }
    
    public void onStart() {
        // The flag defaults to false, so on a first launch GameHelper does not try to connect
        // until signIn is called.
        if (!activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).getBoolean(GP_SIGNED_IN_KEY, false)) {
            gamesHelper.setConnectOnStart(false);
        }
        gamesHelper.onStart(activity);
    }
    
    public void onStop() {
        gamesHelper.onStop();
    }
    
    /**
     * Looks up the user's friends.
     * @param callback The callback to issue when done
     */
    private void friendsLookup(final Runnable callback) {
        // loadConnected is asynchronous; the result arrives in onResult.
        Plus.PeopleApi.loadConnected(gamesHelper.getApiClient())
            .setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                @Override
                public void onResult(People.LoadPeopleResult peopleData) {
                    if (peopleData.getStatus().isSuccess()) {
                        // The map is rebuilt only on success; after a failed load the previous
                        // entries remain.
                        friends.clear();
                        List<String> friendIds = new ArrayList<>();
                        PersonBuffer personBuffer = peopleData.getPersonBuffer();
                        try {
                            int count = personBuffer.getCount();
                            for (int i = 0; i < count; i++) {
                                Person person = personBuffer.get(i);
                                if (person.hasId()) {
                                    friendIds.add(person.getId());
                                    // freeze() makes a copy that stays usable after the buffer is
                                    // closed below.
                                    friends.put(person.getId(), person.freeze());
                                }
                            }
                        } finally {
                            // The buffer is released in finally even if reading an entry throws.
                            personBuffer.close();
                        }
                    }
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
    }
    
    /**
     * Looks up the user.
     */
    private void userLookup() {
        // A null person or one without an ID produces no callback, and userInfoCallback stays
        // pending.
        Person person = Plus.PeopleApi.getCurrentPerson(gamesHelper.getApiClient());
        if (person != null && person.hasId()) {
            saveUserID(person.getId());
            
            // Get their age range
            int maxAge = 0;
            int minAge = 0;
            if (person.hasAgeRange()) {
                if (person.getAgeRange().hasMin()) {
                    minAge = person.getAgeRange().getMin();
                }
                if (person.getAgeRange().hasMax()) {
                    maxAge = person.getAgeRange().getMax();
                }
            }

            // Grab basic user info that we want
            String birthday = person.hasBirthday() ? person.getBirthday() : "";
            String location = person.hasCurrentLocation() ? person.getCurrentLocation() : "";
            String displayName = person.hasDisplayName() ? person.getDisplayName() : "";
            // Gender code 0 maps to "male", 1 to "female", any other code to "other", and a
            // missing gender to "".
            String gender = person.hasGender() ? person.getGender() == 0 ? "male" : person.getGender() == 1 ? "female" : "other" : "";
            String locale = person.hasLanguage() ? person.getLanguage() : "";
            String firstName = "";
            String lastName = "";
            if (person.hasName()) {
                if (person.getName().hasGivenName()) {
                    firstName = person.getName().getGivenName();
                }
                if (person.getName().hasFamilyName()) {
                    lastName = person.getName().getFamilyName();
                }
            }
            String nickname = person.hasNickname() ? person.getNickname() : "";
            String hometown = "";
            if (person.hasPlacesLived()) {
                List<Person.PlacesLived> placesLived = person.getPlacesLived();
                // Only the first places-lived entry is used as the hometown.
                if (!placesLived.isEmpty() && placesLived.get(0).hasValue()) {
                    hometown = placesLived.get(0).getValue();
                }
            }
            
            // Every key is filled; absent fields are sent as empty strings, except the ages, which
            // are sent as "0".
            Map<UserDataType, String> userInfo = new EnumMap<>(UserDataType.class);
            userInfo.put(UserDataType.ID, person.getId());
            userInfo.put(UserDataType.DISPLAY_NAME, displayName);
            userInfo.put(UserDataType.HOMETOWN, hometown);
            userInfo.put(UserDataType.LOCATION, location);
            userInfo.put(UserDataType.LOCALE, locale);
            userInfo.put(UserDataType.LASTNAME, lastName);
            userInfo.put(UserDataType.GENDER, gender);
            userInfo.put(UserDataType.MINAGE, Integer.toString(minAge));
            userInfo.put(UserDataType.MAXAGE, Integer.toString(maxAge));
            userInfo.put(UserDataType.BIRTHDAY, birthday);
            userInfo.put(UserDataType.NICKNAME, nickname);
            userInfo.put(UserDataType.FIRSTNAME, firstName);
    
            // Issue callback
            userInfoCallback.onUserInfo(userInfo);
            userInfoCallback = null;
        }
    }
    
    /**
     * Saves the userID in shared prefs.
     * @param userID The user ID to save
     */
    private void saveUserID(String userID) {
        // apply() writes asynchronously, so the ID is in memory at once and on disk later.
        SharedPreferences.Editor editor = activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(GP_USER, userID);
        editor.apply();
    }

    /**
     * Runs on its own thread so the network fetch and decode stay off the UI and render threads.
     */
    class ProfileDownloader implements Runnable {
        
        private String id;
        private String url;
        private ProfileDrawableCallback callback;
        
        public ProfileDownloader(String id, String url, ProfileDrawableCallback callback) {
            this.id = id;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // decodeStream can return null for data it cannot decode; that case and network
                // errors are only logged, and the callback is never called for them.
                final Bitmap bitmap = BitmapFactory.decodeStream((InputStream)new URL(url).getContent());
                if (bitmap == null) {
                    com.badlogic.gdx.Gdx.app.error("AndroidGooglePlus", "could not decode picture");
                    return;
                }
                // The GL calls must run on the render thread, which owns the GL context, so
                // texture creation is posted there.
                com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Allocates an RGBA texture of the bitmap's size, then texImage2D
                        // overwrites it with the bitmap's pixels. Unbinding restores texture 0,
                        // and recycle frees the bitmap once its pixels are on the GPU.
                        Texture texture = new Texture(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
                        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureObjectHandle());
                        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
                        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);
                        bitmap.recycle();
                        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
                        // Caching before the callback lets later getProfileDrawable calls answer
                        // from the cache. This callback fires on the render thread.
                        cachedDrawables.put(id, drawable);
                        callback.onProfileDrawable(id, drawable);
                    }
                });
            } catch (MalformedURLException e) {
                com.badlogic.gdx.Gdx.app.error("AndroidGooglePlus", "exception while getting picture", e);
            } catch (IOException e) {
                com.badlogic.gdx.Gdx.app.error("AndroidGooglePlus", "exception while getting picture", e);
            }
        }
        
    }
    
    @Override
    public AuthType getAuthType() {
        return AuthType.GOOGLE_PLUS;
    }
    
    @Override
    public String getCachedID() {
        // Returns null until userLookup has saved an ID.
        return activity.getSharedPreferences(GP_PREFS, Context.MODE_PRIVATE).getString(GP_USER, null);
    }
    
    @Override
    public List<String> getFriendIDs() {
        // Returns a new list of the friend IDs in HashMap iteration order, which has no defined
        // order.
        List<String> retVal = new ArrayList<>();
        for (String personID : friends.keySet()) {
            retVal.add(personID);
        }
        return retVal;
    }
    
    @Override
    public void getProfileDrawable(String friendID, ProfileDrawableCallback callback) {
        if (callback != null) {
            // A cache hit answers at once on the caller's thread. A miss starts a new download
            // thread, and a friend with no image URL never gets a callback.
            if (cachedDrawables.containsKey(friendID)) {
                callback.onProfileDrawable(friendID, cachedDrawables.get(friendID));
            } else {
                Person person = friends.get(friendID);
                if (person != null && person.hasImage() && person.getImage().hasUrl()) {
                    ProfileDownloader downloader = new ProfileDownloader(friendID, person.getImage().getUrl(), callback);
                    new Thread(downloader).start();
                }
            }
        }
    }
    
    @Override
    public void clearListeners() {
        // Also drops any achievement updates queued through achievementUpdate, since they wait in
        // signInCallbacks.
        signInCallbacks.clear();
        userInfoCallback = null;
    }
    
    @Override
    public void achievementUpdate(final int questID, final String achievementID) {
        if (isSignedIn()) {
            achievementUpdateHelper(questID, achievementID);
        } else {
            // The unlock waits for the next successful sign-in and is skipped if that sign-in
            // fails. It does not start a sign-in by itself.
            signInCallbacks.add(new SignInCallback() {
                @Override
                public void onSignIn(boolean success) {
                    if (success) {
                        achievementUpdateHelper(questID, achievementID);
                    }
                }
            });
        }
    }
    
    private void achievementUpdateHelper(int questID, String achievementID) {
        // Unlocks the achievement with Play Games first; the quest status is then reported to the
        // game only when RPG.app exists.
        Games.Achievements.unlock(gamesHelper.getApiClient(), achievementID);
        if (RPG.app != null) {
            ClientActionHelper.updateThirdPartyQuestStatus(questID, BuildSource.GOOGLE);
        }
    }

}
