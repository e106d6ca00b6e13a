package com.prirevik.dragonsoul.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no GPU: libGDX's Android backend is told that OpenGL ES 2.0 is there, so that it
 * sets up its view (which draws nothing, as no surface ever comes).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
