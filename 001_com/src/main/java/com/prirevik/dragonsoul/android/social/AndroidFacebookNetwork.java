/*
 * Connects the game to Facebook through the Facebook Android SDK session. It signs the player in
 * and out, fetches their profile fields, lists friends who have the app, downloads friend pictures
 * into GL textures, and shows invite dialogs and the Facebook page. One Session.StatusCallback
 * sends every session change to onSessionStateChange, which saves the token and expiry in the
 * "facebook-session" shared preferences, refreshes friends and then fires the pending sign-in
 * listener, or reports a failed sign-in or a sign-out. The host activity must forward its
 * lifecycle calls so the UiLifecycleHelper can track the session.
 */
package com.prirevik.dragonsoul.android.social;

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
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.an;
import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.b.r;
import com.facebook.AccessToken;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphLocation;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.prirevik.dragonsoul.analytics.events.AnalyticsEvent;
import com.prirevik.dragonsoul.game.data.misc.MiscConstant;
import com.prirevik.dragonsoul.game.data.misc.MiscConstants;
import com.prirevik.dragonsoul.network.messages.AuthType;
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
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidFacebookNetwork implements SocialNetwork {
    /**
     * Preference key for the player's id, written by saveUserID after a successful profile lookup
     * and read back by getCachedID.
     */
    private static final String FB_USER = "fbUser";

    /**
     * Runs on a background thread started by getProfileDrawable. It fetches the picture over the
     * network, then posts texture creation to the libGDX render thread, which caches the result
     * and notifies the callback. On a network or decode failure the callback is never called.
     */
    class ProfileDownloader implements Runnable {
        final AndroidFacebookNetwork network;
        String id;
        ProfileDrawableCallback callback;

        public ProfileDownloader(AndroidFacebookNetwork network, String id, ProfileDrawableCallback callback) {
            this.network = network;
            this.id = id;
            this.callback = callback;
        }

        public void run() {
            try {
                // The id is put into the path unescaped, and the query asks the Graph API for a
                // 100 by 100 version of the profile picture.
                String picUrl = "https://graph.facebook.com/" + id + "/picture?width=100&height=100";
                // decodeStream returns null when the bytes are not an image; that case is logged
                // and no texture is made.
                final Bitmap bmp = BitmapFactory.decodeStream((InputStream)(new URL(picUrl)).getContent());
                if (bmp == null) {
                    Gdx.app.error("AndroidFacebook", "could not decode picture for " + id);
                    return;
                }
                // texture upload has to happen on the GL thread
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        // The texture is allocated at the bitmap's size, then filled by uploading
                        // the Bitmap straight into its GL handle with GLUtils, which skips a copy
                        // through a Pixmap.
                        Texture texture = new Texture(bmp.getWidth(), bmp.getHeight(), Pixmap.Format.RGBA8888);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.l());
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
                        // Unbinding leaves texture unit state as it was, so later GL calls don't
                        // write into this texture by accident.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        // The pixels now live on the GPU and the bitmap is not used again, so its
                        // native memory is freed at once.
                        bmp.recycle();
                        an region = new an(texture);
                        i drawable = new r(region);
                        // Caching before the callback means a later request for the same id is
                        // answered from cachedDrawables without another download.
                        network.cachedDrawables.put(id, drawable);
                        callback.onProfileDrawable(id, drawable);
                    }
                });
            } catch (MalformedURLException e) {
                // Errors are only logged, so a caller waiting on the callback gets no reply for
                // this id.
                Gdx.app.error("AndroidFacebook", "exception while getting picture", e);
            } catch (IOException e) {
                Gdx.app.error("AndroidFacebook", "exception while getting picture", e);
            }
        }
    }

    /**
     * Preference file and keys for the saved session; the expiry is stored as epoch milliseconds.
     */
    private static final String FB_PREFS = "facebook-session";
    private static final String FB_TOKEN_KEY = "fbAccessToken";
    private static final String FB_TOKEN_EXPIRE = "fbTokenExpiration";

    /**
     * Wraps the SDK session lifecycle; it is built with sessionCallback, so every state change
     * reaches onSessionStateChange.
     */
    private UiLifecycleHelper uiHelper;

    private Activity activity;

    /**
     * Pending sign-in listener, held until the session opens and the friend lookup finishes, or
     * until the session closes.
     */
    SignInCallback signInCallback;
    private SignOutCallback signOutCallback;
    UserInfoCallback userInfoCallback;

    /**
     * Field initializers run before this body, so sessionCallback is already set when the helper
     * is built even though it is declared lower in the class.
     */
    public AndroidFacebookNetwork(Activity activity, Bundle savedState) {

        this.activity = activity;
        uiHelper = new UiLifecycleHelper(activity, sessionCallback);
        uiHelper.onCreate(savedState);

    }

    @Override
    public void achievementUpdate(int achievementId, String achievementKey) {
        // Achievements are not offered through Facebook, so callers must not route achievement
        // calls to this network.
        throw new UnsupportedOperationException("facebook doesn't support achievements");
    }

    /**
     * Removes only the token and expiry. The cached user id stays, so getCachedID still returns
     * the last player after sign-out.
     */
    final void clearSessionInfo() {
        SharedPreferences.Editor editor = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE).edit();
        editor.remove(FB_TOKEN_KEY);
        editor.remove(FB_TOKEN_EXPIRE);
        editor.commit();
    }

    @Override
    public void clearListeners() {
        signInCallback = null;
        signOutCallback = null;
        userInfoCallback = null;
    }

    /**
     * called when a session is opened or closed
     * @param session session that changed
     * @param state   updated state
     * @param exception an exception that occurred
     */
    final void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Any opened state, including a token update, saves the token and refreshes friends. A
        // profile request deferred while login was shown is served here.
        if (state.isOpened()) {
            saveSessionInfo(session.getAccessToken(), session.getExpirationDate());
            if (userInfoCallback != null) {
                userLookup();
            }
            // Sign-in is reported only after the friend map is rebuilt, so getFriendIDs is current
            // when the listener runs.
            friendsLookup(new Runnable() {
                public void run() {
                    if (signInCallback != null) {
                        signInCallback.onSignIn(true);
                        signInCallback = null;
                    }
                }
            });
        }
        else {
            // A closed state fails a pending sign-in. The sign-out listener fires on any non-open
            // state, with success meaning no exception came with it.
            if (state.isClosed() && signInCallback != null) {
                signInCallback.onSignIn(false);
                signInCallback = null;
            }
            if (signOutCallback != null) {
                signOutCallback.onSignOut(exception == null);
                signOutCallback = null;
            }
        }
    }

    /**
     * Returns true if the session is already open, or if a saved token is being reopened; that
     * reopen finishes later through sessionCallback. Returns false when a fresh login UI is
     * started, so callers skip their work. On a first launch with no saved preferences,
     * openActiveSession is called with login UI allowed and the result is false.
     */
    final boolean ensureOpenSession() {
        if (!isSignedIn()) {
            if (hasSavedSession()) {
                // The saved token is rebuilt with no last-refresh date, source or permission list;
                // only the token string and expiry come from preferences.
                AccessToken accessToken = AccessToken.createFromExistingAccessToken(getSessionToken(), getTokenExpiration(), null, null, null);
                Session.openActiveSessionWithAccessToken(activity, accessToken, sessionCallback);
            }
            else {
                Session.openActiveSession(activity, true, sessionCallback);
                return false;
            }
        }
        return true;
    }

    public AppEventsLogger getAppEventsLogger() {
        return uiHelper.getAppEventsLogger();
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.FACEBOOK;
    }

    @Override
    public String getCachedID() {
        // Null when no profile lookup has yet succeeded.
        SharedPreferences settings = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        String user = settings.getString(FB_USER, null);
        return user;
    }

    public String getFriendDisplayName(String id) {
        // Returns an empty string when the id is not among the friends who have the app installed.
        String name = "";
        GraphUser user = friends.get(id);
        if (user != null) {
            name = user.getName();
        }
        return name;
    }

    public List<String> getFriendIDs() {
        // Copies the keys into a fresh list, so callers can change it without touching the map.
        // The order follows the HashMap, not the response.
        List<String> result = new ArrayList<>();
        for (String id : friends.keySet()) {
            result.add(id);
        }
        return result;
    }

    /**
     * Holds only friends whose "installed" property is true, keyed by Facebook id; rebuilt by
     * friendsLookup and cleared by signOut.
     */
    Map<String, GraphUser> friends = new HashMap<>();
    private void friendsLookup(final Runnable onCompleted) {
        Request request = Request.newGraphPathRequest(Session.getActiveSession(), "me/friends", null);
        Bundle params = request.getParameters();
        // Asks for id, name and installed. Only the entries in this one response are read.
        params.putString("fields", TextUtils.join(",", new String[]{"id", "name", "installed"}));
        request.setParameters(params);

        request.setCallback(new Request.Callback() {
            public void onCompleted(Response response) {
                // The map is cleared even when the request fails, leaving it empty. onCompleted
                // still runs, so sign-in is reported as successful either way.
                friends.clear();
                List<String> friendIds = new ArrayList<>();
                GraphMultiResult friendResult = response.getGraphObjectAs(GraphMultiResult.class);
                if (friendResult != null) {

                    for (GraphUser friend : friendResult.getData().castToListOf(GraphUser.class)) {
                        // A friend with no "installed" property counts as not having the app.
                        boolean installed = friend.getProperty("installed") != null ?
                                (boolean)friend.getProperty("installed") : false;

                        if (installed) {
                            friendIds.add(friend.getId());
                            friends.put(friend.getId(), friend);
                        }
                    }
                }

                if (onCompleted != null) {
                    onCompleted.run();
                }
            }

        });
        request.executeAsync();

    }

    /**
     * Profile drawables keyed by user id, filled by ProfileDownloader; nothing here removes
     * entries.
     */
    Map<String, i> cachedDrawables = new HashMap<>();
    public void getProfileDrawable(String id, ProfileDrawableCallback callback) {
        // With a null callback nothing is done and no download starts.
        if (callback != null) {
            // A cache hit answers at once on the calling thread. A miss starts a new thread per
            // call, so two requests for one id before the first finishes both download.
            if (cachedDrawables.containsKey(id)) {
                callback.onProfileDrawable(id, cachedDrawables.get(id));
            } else {
                ProfileDownloader dl = new ProfileDownloader(this, id, callback);
                Thread t = new Thread(dl);
                t.start();
            }
        }
    }

    private String getSessionToken() {
        SharedPreferences settings = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        String token = settings.getString(FB_TOKEN_KEY, null);
        return token;
    }

    private Date getTokenExpiration() {
        SharedPreferences settings = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        // A missing key gives 0, the epoch. hasSavedSession checks that both keys exist before
        // these values are used.
        long expire = settings.getLong(FB_TOKEN_EXPIRE, 0);
        return new Date(expire);
    }

    private boolean hasSavedSession() {
        SharedPreferences settings = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        return settings.contains(FB_TOKEN_KEY) && settings.contains(FB_TOKEN_EXPIRE);
    }

    /**
     * Only reopens from a saved token and never shows the login UI; with nothing saved it does
     * nothing.
     */
    public void init() {
        if (hasSavedSession()) {
            ensureOpenSession();
        }
    }

    public void inviteFriends(final String referralCode) {
        // If a login has to be started, the invite is dropped and must be requested again after
        // sign-in.
        if (ensureOpenSession()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle params = new Bundle();
                    // The message comes from the analytics enum's text. The filter limits the
                    // picker to people without the app, and data carries the referral code with
                    // each request.
                    params.putString("message", AnalyticsEvent.FACEBOOK_INVITE_MESSAGE.toString());
                    params.putString("filters", "app_non_users");
                    params.putString("data", referralCode);
                    showDialogWithoutNotificationBar("apprequests", params);
                }
            });
        }
    }

    /**
     * A missing active session counts as signed out.
     */
    @Override
    public boolean isSignedIn() {
        if (Session.getActiveSession() != null) {
            return Session.getActiveSession().isOpened();
        }
        else {
            return false;
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        // The session is closed without clearing its token, so the saved preferences still let
        // init reopen it on the next launch.
        uiHelper.onDestroy();
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().close();
        }
    }
    public void onPause() {
        uiHelper.onPause();
    }

    public void onResume() {
        uiHelper.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        uiHelper.onSaveInstanceState(outState);
    }

    /**
     * store the auth info in our shared preferences
     */
    private void saveSessionInfo(String accessToken, Date expirationDate) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(FB_TOKEN_KEY, accessToken);
        // Stored as milliseconds so getTokenExpiration can rebuild the Date.
        editor.putLong(FB_TOKEN_EXPIRE, expirationDate.getTime());
        editor.commit();
    }

    final void saveUserID(String userID) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(FB_USER, userID);
        editor.commit();
    }

    @Override
    public void requestUserInfo(UserInfoCallback listener) {
        userInfoCallback = listener;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (ensureOpenSession()) {
                    userLookup();
                }
            }
        });
    }

    @Override
    public void showAchievements() {
        // Same as achievementUpdate: achievements are not offered through Facebook.
        throw new UnsupportedOperationException("facebook doesn't support achievements");
    }

    public void showFriends() {
        // When a login has to start, the picker is not shown.
        if (ensureOpenSession()) {
            Intent pickerIntent = new Intent();
            pickerIntent.setData(PickerActivity.FRIEND_PICKER);
            pickerIntent.setClass(activity, PickerActivity.class);
            activity.startActivity(pickerIntent);
        }
    }

    /**
     * Called from inviteFriends on the UI thread. The fullscreen flag hides the status bar while
     * the web dialog is up.
     */
    final void showDialogWithoutNotificationBar(String action, Bundle params) {
        WebDialog dialog = (new WebDialog.Builder(activity, Session.getActiveSession(), action, params))
                .build();
        Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }

    public void showHomePage() {
        try {
            // getPackageInfo throws when the Facebook app is not installed, which falls to the web
            // URL in the outer catch.
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + MiscConstants.getString(MiscConstant.FACEBOOK_PAGE_ID)));
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(MiscConstants.getString(MiscConstant.FACEBOOK_HOMEPAGE_URL)));
                activity.startActivity(intent2);
            }
        }
        catch (Exception e) {
            // The outer catch also catches a failure of the inner fallback and retries the same
            // web intent.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(MiscConstants.getString(MiscConstant.FACEBOOK_HOMEPAGE_URL)));
            activity.startActivity(intent2);
        }

    }

    @Override
    public void signIn(SignInCallback listener) {
        // If the session is already open, ensureOpenSession makes no state change, so this
        // listener is not called until a later change.
        signInCallback = listener;
        ensureOpenSession();
    }

    @Override
    public void signOut(SignOutCallback listener) {
        // The close below reaches onSessionStateChange as a closed state, which fires this
        // listener. With no active session it is stored but not called here.
        signOutCallback = listener;
        friends.clear();
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            clearSessionInfo();
        }
    }

    /**
     * The single status callback handed to the SDK for every open call and the lifecycle helper.
     */
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    final void userLookup() {
        // Fields start at defaults and each one present in the response overwrites its default;
        // all values reach the listener as strings in an EnumMap.
        Request request = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
            public void onCompleted(GraphUser user, Response response) {
                String firstname = "";
                String lastname = "";
                String gender = "";
                String locale = "";
                int timezone = 100; // arbitrary invalid timezone
                int minage = 0;
                int maxage = 0;
                String hometown = "";
                String location = "";
                // A null user means the request failed. For authentication errors the token is
                // closed and cleared, so the next ensureOpenSession starts a fresh login instead
                // of reusing the rejected token.
                if (user == null) {
                    ACRA.getErrorReporter().a(new Throwable("" + response.getError()));
                    // Any exception while reading the error or closing the session is reported
                    // instead of leaving the callback.
                    try {
                        FacebookRequestError.Category category = response.getError().getCategory();
                        if (category == FacebookRequestError.Category.AUTHENTICATION_RETRY ||
                                category == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
                            Session.getActiveSession().closeAndClearTokenInformation();
                            clearSessionInfo();
                        }
                    } catch (Exception err) {
                        ACRA.getErrorReporter().a(err);
                    }

                    // the lookup failed; drop the callback so it is not called again
                    userInfoCallback = null;
                } else {
                    try {
                        firstname = user.getFirstName();
                        lastname = user.getLastName();

                        {
                            Object object = user.getProperty("gender");
                            if (object != null) {
                                gender = object.toString();
                            }
                        }
                        {
                            Object object = user.getProperty("locale");
                            if (object != null) {
                                locale = object.toString();
                            }
                        }
                        {
                            // The timezone may arrive as an Integer or a Double. A Double is
                            // truncated, so 5.5 becomes 5, and any other type is reported while
                            // 100 is kept.
                            Object object = user.getProperty("timezone");
                            if (object != null) {
                                if (object instanceof Integer) {
                                    timezone = (Integer)object;
                                } else if (object instanceof Double) {
                                    timezone = (int)((Double)object).doubleValue();
                                } else {
                                    ACRA.getErrorReporter().a(
                                            new Throwable("Facebook timezone is not an integer or double: " + object));
                                }
                            }
                        }
                        {
                            // age_range is a JSON object whose keys are optional. A missing key
                            // keeps 0, so {"min":21} gives minage 21 and maxage 0.
                            Object object = user.getProperty("age_range");
                            if (object instanceof JSONObject) {
                                JSONObject obj = (JSONObject)object;
                                try {
                                    minage = obj.getInt("min");
                                } catch(JSONException e) {
                                    //ignore
                                }
                                try {
                                    maxage = obj.getInt("max");
                                } catch(JSONException e) {
                                    //ignore
                                }
                            }
                        }
                        {
                            Object object = user.getProperty("hometown");
                            if (object instanceof JSONObject) {
                                // The raw JSONObject is wrapped as a GraphObject so its "name"
                                // property can be read through the SDK's typed access.
                                object = GraphObject.Factory.create((JSONObject) object);
                                GraphLocation location2 = ((GraphObject) object).cast(GraphLocation.class);
                                Object name = location2.getProperty("name");
                                if (name != null) {
                                    hometown = name.toString();
                                }
                            }
                        }
                        {
                            GraphPlace place = user.getLocation();
                            if (place != null) {
                                location = place.getName();
                            }
                        }

                    } catch(Exception e) {
                        // One catch covers every field: an exception partway keeps the values read
                        // so far and defaults for the rest, and the info is still delivered.
                        ACRA.getErrorReporter().a(e);
                    }

                    // The id is saved before delivery so getCachedID has it even when no listener
                    // is waiting.
                    saveUserID(user.getId());
                    Map<UserInfoKey, String> values = new EnumMap<>(UserInfoKey.class);
                    values.put(UserInfoKey.ID, user.getId());
                    values.put(UserInfoKey.FIRSTNAME, firstname);
                    values.put(UserInfoKey.TIMEZONE, Integer.toString(timezone));
                    values.put(UserInfoKey.HOMETOWN, hometown);
                    values.put(UserInfoKey.LOCATION, location);
                    values.put(UserInfoKey.LOCALE, locale);
                    values.put(UserInfoKey.LASTNAME, lastname);
                    values.put(UserInfoKey.GENDER, gender);
                    values.put(UserInfoKey.MINAGE, Integer.toString(minage));
                    values.put(UserInfoKey.MAXAGE, Integer.toString(maxage));
                    // The listener may have been cleared by clearListeners; the lookup still saves
                    // the id.
                    if (userInfoCallback != null) {
                        userInfoCallback.onUserInfo(values);
                        userInfoCallback = null;
                    }
                }
            }
        });
        Bundle params = request.getParameters();
        // Explicit fields are requested so each property read above appears in the response when
        // the user has it.
        params.putString("fields", TextUtils.join(",", new String[]{"id", "first_name", "timezone", "hometown", "location", "locale", "last_name", "gender", "age_range"}));
        request.setParameters(params);
        request.executeAsync();
    }
}
