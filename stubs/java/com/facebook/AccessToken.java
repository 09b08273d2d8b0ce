// Stand-in for Facebook's AccessToken: holds the signed-in user's id and names.
package com.facebook;

public final class AccessToken {
    final String userId;
    final String firstName;
    final String lastName;

    public AccessToken(String userId, String firstName, String lastName) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }
}
