/*
 * Checks the sign-in screen against the stub backend. A Google or Facebook account handed back to
 * the screen is recorded in preferences and by the backend, and then the feed opens. Missing names
 * fall back to defaults, and a cancelled or refused sign-up leaves the user signed out. signIn
 * plays the external sign-in screen's part: it captures the intent the button starts and answers
 * it with an account intent, so each test only picks the button and the extras. Results are
 * checked through SS_Helper_PreferenceClass and also by asking the backend directly with profile.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.openFeed;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.profile;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.settle;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Profile;
import com.facebook.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SS_LoginTest {

    @Before
    public void setUp() throws Exception {
        SS_TestHost.server(false);
    }

    @Test
    public void googleAndFacebookSignInRecordTheUserAndOpenTheFeed() throws Exception {
        // On a signed-out feed the profile button must lead to the sign-in screen, which
        // launchNext asserts.
        SS_Activity_Main main = openFeed();
        main.btnProfile.performClick();
        SS_Activity_Login login = launchNext(main, SS_Activity_Login.class);
        // Google accounts are given as id, givenName and familyName extras. The returned intent is
        // the feed start that signIn has already checked.
        Intent opened = signIn(login, login.googleLogin, new Intent().putExtra("id", "g-100").putExtra("givenName", "Ada").putExtra("familyName", "Lovelace"));
        // Building the feed from that exact intent checks that it loads the stub's 4 items after
        // sign-in.
        SS_Activity_Main feed = Robolectric.buildActivity(SS_Activity_Main.class, opened).setup().get();
        waitFor(() -> feed.privious_player != null);
        assertEquals(4, feed.recyclerView.getAdapter().getItemCount());
        assertTrue(SS_Helper_PreferenceClass.getBoolean(login, "isLogin"));
        assertEquals("g-100", SS_Helper_PreferenceClass.getString(login, "userid"));
        SS_Reaponse_Profile.UserProfile user = profile("g-100");
        // For a Google sign-in the backend stores the given and family names and a signup type of
        // gmail. One joined string compares all three at once.
        assertEquals("Ada Lovelace gmail", user.firstName + " " + user.lastName + " " + user.signupType);

        // A second sign-in screen in the same test, so this Facebook sign-in overwrites the stored
        // userid.
        SS_Activity_Login facebook = Robolectric.setupActivity(SS_Activity_Login.class);
        // Facebook accounts use first_name and last_name extras instead.
        signIn(facebook, facebook.facebookLogin, new Intent().putExtra("id", "fb-7").putExtra("first_name", "Linus").putExtra("last_name", "Tor"));
        assertEquals("fb-7", SS_Helper_PreferenceClass.getString(facebook, "userid"));
        user = profile("fb-7");
        assertEquals("Linus Tor facebook", user.firstName + " " + user.lastName + " " + user.signupType);
    }

    @Test
    public void missingNamesFallBackToTheAppsName() throws Exception {
        SS_Activity_Login google = Robolectric.setupActivity(SS_Activity_Login.class);
        // Only an id and no name extras, so the stored names must come from the fallback.
        signIn(google, google.googleLogin, new Intent().putExtra("id", "g-200"));
        assertEquals("Music Video User", profile("g-200").firstName + " " + profile("g-200").lastName);

        SS_Activity_Login facebook = Robolectric.setupActivity(SS_Activity_Login.class);
        signIn(facebook, facebook.facebookLogin, new Intent().putExtra("id", "fb-8"));
        // For Facebook the fallback fills only the first name and leaves the last name empty. In
        // the Google case above, first and last name together read "Music Video User".
        assertEquals("Music Video", profile("fb-8").firstName);
        assertEquals("", profile("fb-8").lastName);
    }

    @Test
    public void cancelledSignInStaysSignedOutAndCloseFinishes() {
        SS_Activity_Login login = Robolectric.setupActivity(SS_Activity_Login.class);
        login.facebookLogin.performClick();
        Intent request = shadowOf(login).getNextStartedActivity();
        // A cancelled result carries null data. The screen must not sign in, start anything or
        // close itself.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Uses settle, not waitFor, because the expected outcome is that nothing happens.
        settle();
        assertFalse(SS_Helper_PreferenceClass.getBoolean(login, "isLogin"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        login.btnClose.performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSignUpTheServerRefusesLeavesTheUserSignedOutWithAnError() {
        SS_Activity_Login login = Robolectric.setupActivity(SS_Activity_Login.class);
        login.googleLogin.performClick();
        // An empty id is the account the backend refuses in this test. Its answer arrives later,
        // so the wait is on the error toast.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", ""));
        waitFor(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog the screen opened last must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SS_Helper_PreferenceClass.getBoolean(login, "isLogin"));
        // null because nothing was ever stored under userid.
        assertNull(SS_Helper_PreferenceClass.getString(login, "userid"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Does the sign-in screen's part: answers the app's sign-in request with this account. */
    static Intent signIn(SS_Activity_Login login, View button, Intent account) {
        // The click starts the sign-in request. Taking it with getNextStartedActivity removes it
        // from the queue, so the later wait only sees what the screen starts after the result.
        button.performClick();
        Intent request = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, account);
        // Facebook loads the Profile some time after the sign-in result: it isn't there yet.
        Profile.setCurrentProfile(null);
        // The feed is started only after the backend answers, which takes several looper steps.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent opened = shadowOf(login).getNextStartedActivity();
        // Every successful sign-in must open the feed. The intent is returned so callers can build
        // that feed themselves.
        assertEquals(SS_Activity_Main.class.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
