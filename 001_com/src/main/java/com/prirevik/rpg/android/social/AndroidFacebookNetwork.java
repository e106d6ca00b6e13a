/*
 * Connects the game's social-network interface to the Facebook Android SDK. Sign-in and sign-out
 * go through a Session whose token and expiry are also kept in private SharedPreferences, so a
 * later launch can reopen the session without showing a login screen. Every session transition
 * passes through sessionCallback to onSessionStateChange, which stores the token, runs a pending
 * user lookup, rebuilds the map of friends who have the app installed, and then fires the one-shot
 * sign-in or sign-out callback and clears it. Profile pictures are downloaded on a worker thread
 * and turned into libGDX drawables on the render thread. The hosting Activity must forward its
 * lifecycle events to the public on* methods so UiLifecycleHelper can track the session.
 */
package com.prirevik.rpg.android.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.Gdx;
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
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.social.ISocialNetwork;
import com.prirevik.rpg.ui.resources.Strings;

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

public class AndroidFacebookNetwork implements ISocialNetwork {
    
    /**
     * The token and expiry keys are written together and removed together, and hasSavedSession
     * requires both. FB_USER is never removed here, so the last user ID survives sign-out.
     */
    private static final String FB_PREFS = "facebook-session";
    private static final String FB_TOKEN_KEY = "fbAccessToken";
    private static final String FB_TOKEN_EXPIRE = "fbTokenExpiration";
    private static final String FB_USER = "fbUser";

    private Activity activity;

    private UiLifecycleHelper uiHelper;
    
    /**
     * This one instance is given both to UiLifecycleHelper and to every Session open call, so
     * every state transition reaches onSessionStateChange.
     */
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * These are pending one-shot callbacks: each is set to null right after it fires, and
     * clearListeners drops all three.
     */
    private ISocialNetwork.SignInCallback signInCallback;
    private ISocialNetwork.SignOutCallback signOutCallback;
    private ISocialNetwork.UserInfoCallback userInfoCallback;
    
    /**
     * Keyed by Graph user ID, this map holds only friends whose installed property was true in the
     * last friends lookup. It is rebuilt on each lookup and emptied on sign-out.
     */
    private Map<String, GraphUser> friends = new HashMap<String, GraphUser>();
    /**
     * Nothing is ever evicted from this map. Entries are added on the libGDX render thread by
     * ProfileDownloader.
     */
    private Map<String, Drawable> cachedDrawables = new HashMap<String, Drawable>();

    /**
     * Must run during the Activity's creation, because savedState is handed to
     * UiLifecycleHelper.onCreate.
     */
    public AndroidFacebookNetwork(Activity activity, Bundle savedState) {
        this.activity = activity;
        
        uiHelper = new UiLifecycleHelper(activity, sessionCallback);
        uiHelper.onCreate(savedState);
    }
    
    @Override
    public boolean isSignedIn() {
        // Only an opened active session counts. No active session, or one that is still opening or
        // already closed, gives false.
        return Session.getActiveSession() != null ? Session.getActiveSession().isOpened() : false;
    }

    @Override
    public void init() {
        // The session is reopened silently only when both stored values exist. With none stored,
        // init does nothing, so no login UI appears at startup.
        if (hasSavedSession()) {
            ensureOpenSession();
        }
    }

    @Override
    public void signIn(ISocialNetwork.SignInCallback onSignInSuccess) {
        // The callback fires later from onSessionStateChange, on success only after the friends
        // lookup, so it is stored before the session is touched.
        this.signInCallback = onSignInSuccess;
        ensureOpenSession();
    }

    @Override
    public void signOut(ISocialNetwork.SignOutCallback onSignOut) {
        // The outcome is reported from onSessionStateChange when the close transition arrives;
        // success means that transition carried no exception.
        this.signOutCallback = onSignOut;
        this.friends.clear();
        if (Session.getActiveSession() != null) {
            // closeAndClearTokenInformation drops the SDK's copy of the token, and
            // clearSessionInfo removes this class's copy, so neither init nor ensureOpenSession
            // reopens from it.
            Session.getActiveSession().closeAndClearTokenInformation();
            clearSessionInfo();
        }
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.FACEBOOK;
    }
    
    @Override
    public void showFriends() {
        // The picker opens only when ensureOpenSession returns true. When an interactive login had
        // to start instead, nothing opens and the call must be repeated after sign-in.
        if (ensureOpenSession()) {
            Intent pickerIntent = new Intent();
            pickerIntent.setData(PickerActivity.FRIEND_PICKER);
            pickerIntent.setClass(activity, PickerActivity.class);
            activity.startActivity(pickerIntent);
        }
    }
    
    @Override
    public void showHomePage() {
        try {
            PackageManager pm = activity.getPackageManager();
            // getPackageInfo throws when the Facebook app package is not installed; the outer
            // catch then opens the homepage URL in a browser.
            pm.getPackageInfo("com.facebook.katana", 0);

            // This deep link carries the configured page ID. If no activity can handle it, the
            // inner catch falls back to the web URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" 
                    + SupportLinks.getValue(SupportLinks.SupportLink.FACEBOOK_PAGE_ID)));
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(SupportLinks.getValue(SupportLinks.SupportLink.FACEBOOK_HOMEPAGE_URL)));
                activity.startActivity(intent);
            }
        }
        catch (Exception e) {
            // catch any exceptions to force backup
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(SupportLinks.getValue(SupportLinks.SupportLink.FACEBOOK_HOMEPAGE_URL)));
            activity.startActivity(intent);
        }
    }

    @Override
    public void inviteFriends(final String referralCode) {
        if (ensureOpenSession()) {
            // Android dialogs are built and shown on the UI thread, so the dialog work is posted
            // there instead of running on the calling thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Bundle params = new Bundle();
                    params.putString("message", Strings.INVITE_FACEBOOK_MESSAGE.toString());
                    // The filter limits recipients to friends who do not use the app yet. The
                    // referral code travels in the request's data field.
                    params.putString("filters", "app_non_users");
                    params.putString("data", referralCode);
                    showDialogWithoutNotificationBar("apprequests", params);
                }

            });
        }
    }
    
    @Override
    public void requestUserInfo(
            ISocialNetwork.UserInfoCallback onUserInfoCallback) {
        // The callback is stored first so either path can deliver it: userLookup here when a
        // session opens, or onSessionStateChange, which calls userLookup whenever this field is
        // non-null after a session opens.
        this.userInfoCallback = onUserInfoCallback;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (ensureOpenSession()) {
                    userLookup();
                }
            }
        });
    }
    
    @Override
    public String getCachedID() {
        // Returns the ID written by saveUserID after a successful me lookup. It is null until the
        // first such lookup.
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        return fbPrefs.getString(FB_USER, null);
    }
    
    @Override
    public List<String> getFriendIDs() {
        // Builds a new list from the keys, so changes the caller makes never touch the friends
        // map. The order follows HashMap iteration.
        List<String> ids = new ArrayList<String>();
        for (String id : this.friends.keySet()) {
            ids.add(id);
        }
        return ids;
    }
    
    @Override
    public void getProfileDrawable(String userID,
            ProfileDrawableCallback callback) {
        // A null callback means nothing happens, not even a download. A cache hit answers
        // synchronously on the caller's thread. Each miss starts its own thread, so two calls for
        // the same uncached ID both download.
        if (callback != null) {
            if (cachedDrawables.containsKey(userID)) {
                callback.onProfileDrawable(userID, cachedDrawables.get(userID));
            }
            else {
                ProfileDownloader downloader = new ProfileDownloader(userID, callback);
                new Thread(downloader).start();
            }
        }
    }

    @Override
    public String getFriendDisplayName(String userID) {
        GraphUser friend = this.friends.get(userID);
        // Only installed friends from the last lookup are known. Any other ID, including the
        // player's own, gives an empty string.
        return friend != null ? friend.getName() : "";
    }

    @Override
    public void showAchievements() {
        // Both achievement methods always throw, so callers must not send achievement calls to
        // this network.
        throw new UnsupportedOperationException("facebook doesn't support achievements");
    }

    @Override
    public void achievementUpdate(int percent, String achievement) {
        throw new UnsupportedOperationException("facebook doesn't support achievements");
    }

    /**
     * The hosting Activity forwards these events so UiLifecycleHelper can complete login results
     * and keep the session's state across pause, resume and recreation.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        uiHelper.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        uiHelper.onDestroy();
        // The session is closed without clearing its token, so the stored token can reopen it on
        // the next launch.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().close();
        }
    }

    public void onResume() {
        uiHelper.onResume();
    }

    public void onPause() {
        uiHelper.onPause();
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // The token and expiry are saved on every opened state, including token refreshes, so the
        // stored copy stays current.
        if (state.isOpened()) {
            saveSessionInfo(session.getAccessToken(), session.getExpirationDate());
            if (this.userInfoCallback != null) {
                userLookup();
            }
            // Success is reported only after the friends lookup finishes, so getFriendIDs is
            // filled when the callback runs. The callback still runs if that request failed, with
            // an empty map.
            friendsLookup(new Runnable() {
                @Override
                public void run() {
                    if (signInCallback != null) {
                        signInCallback.onSignIn(true);
                        signInCallback = null;
                    }
                }
            });
        }
        else {
            // Only a closed state ends a pending sign-in with false. Any state that is not opened
            // reports a pending sign-out.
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
    
    private void showDialogWithoutNotificationBar(String action, Bundle params) {
        // FLAG_FULLSCREEN hides the status bar while the dialog is up, matching a full-screen
        // game.
        WebDialog dialog = new WebDialog.Builder(activity, Session.getActiveSession(), action,
                params).build();
        Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
    }
    
    /**
     * Returns true when already signed in, or when reopening from the stored token has started,
     * which still completes asynchronously. Returns false only when an interactive login was
     * started with the login UI allowed.
     */
    private boolean ensureOpenSession() {
        boolean opened = true;
        if (!isSignedIn()) {
            if (hasSavedSession()) {
                // The stored token is rebuilt with null permission lists. The open result arrives
                // through sessionCallback.
                Session.openActiveSessionWithAccessToken(activity, 
                        AccessToken.createFromExistingAccessToken(getSessionToken(), 
                                getTokenExpiration(), null, null, null), 
                                sessionCallback);
            }
            else {
                Session.openActiveSession(activity, true, sessionCallback);
                opened = false;
            }
        }
        
        return opened;
    }

    private void saveSessionInfo(String sessionToken, Date sessionExpire) {
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        Editor editor = fbPrefs.edit();
        editor.putString(FB_TOKEN_KEY, sessionToken);
        // The expiry is stored as epoch milliseconds. apply writes to disk in the background, but
        // the in-memory preferences update at once, so hasSavedSession sees the new values
        // immediately.
        editor.putLong(FB_TOKEN_EXPIRE, sessionExpire.getTime());
        editor.apply();
    }
    
    private void clearSessionInfo() {
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        Editor editor = fbPrefs.edit();
        editor.remove(FB_TOKEN_KEY);
        editor.remove(FB_TOKEN_EXPIRE);
        editor.apply();
    }
    
    private boolean hasSavedSession() {
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        return fbPrefs.contains(FB_TOKEN_KEY) && fbPrefs.contains(FB_TOKEN_EXPIRE);
    }
    
    private String getSessionToken() {
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        return fbPrefs.getString(FB_TOKEN_KEY, null);
    }
    
    private Date getTokenExpiration() {
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        // The default of 0 applies only when the key is missing, and ensureOpenSession calls this
        // only after hasSavedSession has confirmed the key exists.
        return new Date(fbPrefs.getLong(FB_TOKEN_EXPIRE, 0));
    }
    
    private void saveUserID(String userID) {
        SharedPreferences fbPrefs = activity.getSharedPreferences(FB_PREFS, Context.MODE_PRIVATE);
        Editor editor = fbPrefs.edit();
        editor.putString(FB_USER, userID);
        editor.apply();
    }
    
    private void userLookup() {
        Request me = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
            // callback after Graph API response with user object
            @Override
            public void onCompleted(GraphUser user, Response response) {
                // the lookup failed, report it and drop the session on auth errors
                if (user ==  null) {
                    // The error is reported before its category is examined. Concatenating a null
                    // error yields the text "null".
                    ACRA.getErrorReporter().handleSilentException(new Throwable("" + response.getError()));
                    try {
                        // If getError() returned null, getCategory throws a NullPointerException,
                        // which the catch below reports.
                        FacebookRequestError.Category errorCategory = response.getError().getCategory();
                        // Only authentication failures close the session and wipe the stored
                        // token, so the next ensureOpenSession starts a fresh login. Any other
                        // error leaves the session as it is.
                        if (errorCategory == FacebookRequestError.Category.AUTHENTICATION_RETRY
                                || errorCategory == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION) {
                            Session session = Session.getActiveSession();
                            session.closeAndClearTokenInformation();
                            clearSessionInfo();
                        }
                    }
                    catch (Exception e) {
                        
                        ACRA.getErrorReporter().handleSilentException(e);
                    }
                    // On failure the pending callback is dropped without being called, so the
                    // caller gets no result.
                    userInfoCallback = null;
                }
                else {
                    // grab data out of the user object
                    String firstName = "";
                    String lastName = "";
                    String gender = "";
                    String locale = "";
                    String hometown = "";
                    String location = "";
                    // Each default stays when its field is missing or cannot be read. For example,
                    // timezone remains 100 when the property is absent or of an unexpected type,
                    // and the ages remain 0.
                    int timezone = 100;
                    int minAge = 0;
                    int maxAge = 0;
                    
                    try {
                        firstName = user.getFirstName();
                        lastName = user.getLastName();
                        
                        // these have no typed getters, so read them as raw properties
                        Object temp = user.getProperty("gender");
                        gender = (temp != null ? temp.toString() : "");
                        temp = user.getProperty("locale");
                        locale = (temp != null ? temp.toString() : "");
                        temp = user.getProperty("timezone");
                        if (temp != null) {
                            if (temp instanceof Integer) {
                                // JSON numbers can arrive as Integer or Double. A Double is
                                // truncated toward zero, so 5.5 becomes 5 and -3.5 becomes -3.
                                timezone = (Integer) temp;
                            }
                            else if (temp instanceof Double) {
                                timezone = (int) ((Double) temp).doubleValue();
                            }
                            else {
                                ACRA.getErrorReporter().handleSilentException(new Throwable("Facebook timezone is not an integer or double: " + temp));
                            }
                        }
                        temp = user.getProperty("age_range");
                        // min and max are read separately, so a range holding only min 21 gives
                        // minAge 21 and maxAge 0.
                        if (temp instanceof JSONObject) {
                            JSONObject ageRange = (JSONObject) temp;
                            try {
                                minAge = ageRange.getInt("min");
                            }
                            catch (JSONException e) {
                                // don't care
                            }
                            try {
                                maxAge = ageRange.getInt("max");
                            }
                            catch (JSONException e) {
                                // don't care
                            }
                        }
                        temp = user.getProperty("hometown");
                        if (temp instanceof JSONObject) {
                            // The hometown object is wrapped as a GraphLocation only to read its
                            // name. A value that is not a JSONObject leaves hometown empty.
                            GraphObject go = GraphObject.Factory.create((JSONObject) temp);
                            GraphLocation loc = go.cast(GraphLocation.class);
                            Object name = loc.getProperty("name");
                            hometown = (name != null ? name.toString() : "");
                        }
                        
                        GraphPlace place = user.getLocation();
                        location = place != null ? place.getName() : "";
                    }
                    catch (Exception e) {
                        
                        // An exception stops the remaining parsing, but the values already read
                        // are kept and the callback still receives them.
                        ACRA.getErrorReporter().handleSilentException(e);
                    }

                    // save the user id for caching
                    saveUserID(user.getId());

                    // pass the collected user data to the callback
                    Map<ISocialNetwork.UserDataType, String> userData = new EnumMap<ISocialNetwork.UserDataType, String>(ISocialNetwork.UserDataType.class);
                    userData.put(ISocialNetwork.UserDataType.ID, user.getId());
                    userData.put(ISocialNetwork.UserDataType.FIRSTNAME, firstName);
                    userData.put(ISocialNetwork.UserDataType.TIMEZONE, Integer.toString(timezone));
                    userData.put(ISocialNetwork.UserDataType.HOMETOWN, hometown);
                    userData.put(ISocialNetwork.UserDataType.LOCATION, location);
                    userData.put(ISocialNetwork.UserDataType.LOCALE, locale);
                    userData.put(ISocialNetwork.UserDataType.LASTNAME, lastName);
                    userData.put(ISocialNetwork.UserDataType.GENDER, gender);
                    userData.put(ISocialNetwork.UserDataType.MINAGE, Integer.toString(minAge));
                    userData.put(ISocialNetwork.UserDataType.MAXAGE, Integer.toString(maxAge));

                    // clearListeners may have nulled the callback while the request was in flight;
                    // in that case the collected data is dropped.
                    if (userInfoCallback != null) {
                        userInfoCallback.onUserInfo(userData);
                        userInfoCallback = null;
                    }
                }
            }
        });
        
        // The Graph API returns only the listed fields, so every property read in the callback
        // must appear here. Removing "age_range", for example, leaves minAge and maxAge at 0.
        Bundle params = me.getParameters();
        params.putString("fields", TextUtils.join(",", new String[] {
                "id",
                "first_name",
                "timezone",
                "hometown",
                "location",
                "locale",
                "last_name",
                "gender",
                "age_range",
        }));
        me.setParameters(params);
        me.executeAsync();
    }
    
    private void friendsLookup(final Runnable runnable) {
        Request friendRequest = Request.newGraphPathRequest(Session.getActiveSession(),
                "me/friends", null);
        Bundle params = friendRequest.getParameters();
        params.putString("fields", TextUtils.join(",", new String[] {
            "id",
            "name",
            "installed"
        }));
        friendRequest.setParameters(params);
        friendRequest.setCallback(new Request.Callback() {

            @Override
            public void onCompleted(Response response) {
                // The map is cleared before parsing, so a failed response with no GraphMultiResult
                // leaves it empty rather than stale.
                friends.clear();
                List<String> friendIds = new ArrayList<String>();
                GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
                if (multiResult != null) {
                    GraphObjectList<GraphUser> users = multiResult.getData().castToListOf(
                            GraphUser.class);
                    for (GraphUser user : users) {
                        boolean installed = false;
                        // A missing installed property counts as not installed.
                        if ((user.getProperty("installed")) != null) {
                            installed = (Boolean) user.getProperty("installed");
                        }
                        if (installed) {
                            friendIds.add(user.getId());
                            friends.put(user.getId(), user);
                        }
                    }
                }

                if (runnable != null) {
                    runnable.run();
                }
            }

        });
        friendRequest.executeAsync();
    }
    
    /**
     * Fetches and decodes the picture on a background thread, then hands the Bitmap to the libGDX
     * render thread through postRunnable, where the GL context needed for texture upload lives.
     */
    class ProfileDownloader implements Runnable {

        private String id;
        private ProfileDrawableCallback callback;
        
        public ProfileDownloader(String id, ProfileDrawableCallback callback) {
            this.id = id;
            this.callback = callback;
        }
        
        @Override
        public void run() {
            try {
                // Asks for a 100 by 100 picture of the given user ID.
                URL imageURL = new URL("https://graph.facebook.com/" + this.id + "/picture?width=100&height=100");
                // decodeStream returns null for data it can't decode, and then no texture is built.
                final Bitmap bitmap = BitmapFactory.decodeStream((InputStream) imageURL.getContent());
                if (bitmap == null) {
                    Gdx.app.error("AndroidFacebook", "could not decode picture");
                    return;
                }
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // The texture is allocated at the bitmap's size, then GLUtils.texImage2D
                        // fills it straight from the Bitmap. Unbinding afterwards keeps later
                        // libGDX binds unaffected.
                        Texture texture = new Texture(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureObjectHandle());
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        // The bitmap is recycled only after the upload, because its pixels are
                        // needed until then.
                        bitmap.recycle();
                        
                        Drawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
                        // The cache write and the callback both run on the render thread. On any
                        // download or decode failure the error is only logged and the callback is
                        // never called.
                        cachedDrawables.put(id, drawable);
                        callback.onProfileDrawable(id, drawable);
                    }
                    
                });
            }
            catch (MalformedURLException e) {
                // Errors are logged through libGDX instead of being thrown, since nothing on this
                // worker thread could handle them.
                Gdx.app.error("AndroidFacebook", "exception while getting picture", e);
            }
            catch (IOException e) {
                Gdx.app.error("AndroidFacebook", "exception while getting picture", e);
            }
        }
        
    }
    
    public AppEventsLogger getAppEventsLogger() {
        // Exposes the helper's logger so callers can record app events.
        return uiHelper.getAppEventsLogger();
    }

    @Override
    public void clearListeners() {
        // In-flight requests then finish without notifying anyone, though their side effects, such
        // as saving the token or user ID, still happen.
        signInCallback = null;
        signOutCallback = null;
        userInfoCallback = null;
    }

}
