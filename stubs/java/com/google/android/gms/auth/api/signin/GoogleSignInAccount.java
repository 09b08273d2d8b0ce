// Stand-in for Play services' GoogleSignInAccount: the user the sign-in screen returned.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;

    /**
     * Public here; Play services gives no public constructor for accounts.
     */
    public GoogleSignInAccount(String id, String givenName, String familyName, Uri photoUrl) {
        this.id = id;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
