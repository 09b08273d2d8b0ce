/*
 * Checks the notification inbox. Rows show the message and a reformatted date, with today's row in
 * a different colour. Back returns to the feed, and an empty list, unparsable data or a signed-out
 * user give no list. openInbox writes the wanted notifications into a private copy of the stub
 * data, marks the user as signed in and opens the inbox from the feed's button, so each test only
 * supplies the JSON.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.openFeed;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Helper.SS_Helper_PreferenceClass;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SS_NotificationTest {

    @Test
    public void inboxListsNotificationsWithTodayMarkedAndBackOpensTheFeed() throws Exception {
        // Today's date in the stub's yyyy-MM-dd form, so one row counts as today on whatever day
        // the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SS_Activity_Notification inbox = openInbox("[{\"notificationid\":\"1\",\"notification\":\"New effects\",\"n_date\":\"" + today + "\"},"
                + "{\"notificationid\":\"2\",\"notification\":\"1000 views\",\"n_date\":\"2026-03-21\"}]");
        waitFor(() -> inbox.notificationList.getChildCount() == 2);
        // Rows show dates as dd-MMM-yyyy. Today's row uses redcolor and older rows use
        // colorPrimary.
        assertRow(inbox, 0, "New effects", new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), R.color.redcolor);
        assertRow(inbox, 1, "1000 views", "21-Mar-2026", R.color.colorPrimary);

        inbox.onBackPressed();
        // Back from the inbox starts the feed with checkScreen set to HomeScreen instead of only
        // finishing.
        assertEquals("HomeScreen", launchNext(inbox, SS_Activity_Main.class).getIntent().getStringExtra("checkScreen"));
    }

    @Test
    public void anEmptyOrFailedInboxShowsNoDataAndSignedOutOpensNothing() throws Exception {
        // Uses the default stub data for the signed-out check, before openInbox switches to a
        // copy.
        SS_TestHost.server(false);
        SS_Activity_Main main = openFeed();
        main.btnNotification.performClick();
        // When signed out, the button only shows a toast and starts no screen.
        assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        SS_Activity_Notification inbox = openInbox("[]");
        waitFor(() -> inbox.no_data_layout.getVisibility() == View.VISIBLE);

        // A body that is not JSON must end in the same empty state as an empty array.
        SS_Activity_Notification failed = openInbox("not json");
        waitFor(() -> failed.no_data_layout.getVisibility() == View.VISIBLE);
    }

    static SS_Activity_Notification openInbox(String notifications) throws Exception {
        // Each call gets a fresh copy, so writing notifications.json never changes the shared stub
        // data or another test's data.
        File data = SS_TestHost.server(true);
        Files.write(new File(data, "notifications.json").toPath(), notifications.getBytes(StandardCharsets.UTF_8));
        SS_Activity_Main main = openFeed();
        // Sets only the signed-in flag in preferences; no real sign-in is done.
        SS_Helper_PreferenceClass.putBoolean(main, "isLogin", true);
        main.btnNotification.performClick();
        return launchNext(main, SS_Activity_Notification.class);
    }

    static void assertRow(SS_Activity_Notification inbox, int row, String message, String date, int colour) {
        View view = inbox.notificationList.getChildAt(row);
        assertEquals(message, ((TextView) view.findViewById(R.id.message)).getText().toString());
        TextView dattime = view.findViewById(R.id.dattime);
        assertEquals(date, dattime.getText().toString());
        // The date's background is a plain ColorDrawable, compared with the colour resource
        // resolved through the activity.
        assertEquals(inbox.getColor(colour), ((ColorDrawable) dattime.getBackground()).getColor());
    }
}
