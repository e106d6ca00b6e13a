package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;

/*
 * Stand-in for the Facebook SDK 3.x web dialog (com.facebook.widget.WebDialog; the SDK is an aar only): a plain
 * stand-in for a device without Facebook, an empty dialog with the action as its title.
 */
public class WebDialog extends Dialog {

    WebDialog(Context context, String action) {
        super(context);
        setTitle(action);
    }

    public static class Builder {
        private final Context context;
        private final String action;

        public Builder(Context context, Session session, String action, Bundle parameters) {
            this.context = context;
            this.action = action;
        }

        public WebDialog build() {
            return new WebDialog(context, action);
        }
    }
}
