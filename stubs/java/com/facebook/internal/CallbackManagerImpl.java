// Stand-in for Facebook's CallbackManagerImpl: turns the sign-in screen's result into a callback.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

public final class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> callback;

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        if (callback == null) {
            return true;
        }
        // The user is read from plain id, first_name and last_name extras on the result Intent,
        // whereas the Facebook SDK builds its LoginResult through its own login flow.
        String id = data == null ? null : data.getStringExtra("id");
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (id == null) {
            callback.onError(new FacebookException("Sign-in returned no user"));
        } else {
            Profile.setCurrentProfile(new Profile(id));
            callback.onSuccess(new LoginResult(
                    new AccessToken(id, data.getStringExtra("first_name"), data.getStringExtra("last_name"))));
        }
        return true;
    }
}
