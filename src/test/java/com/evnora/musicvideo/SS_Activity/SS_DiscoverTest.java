/*
 * Robolectric tests of the discover path. The route goes from the feed's search button to the
 * section list, into one section's grid, into a single-video feed, and then back out to the home
 * feed. launchNext starts each queued intent as the next activity, and waitFor polls until server
 * data has filled the lists. A second test opens a section that has no videos on the server.
 */
package com.evnora.musicvideo.SS_Activity;

import static com.evnora.musicvideo.SS_Activity.SS_TestHost.launchNext;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.openFeed;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.settle;
import static com.evnora.musicvideo.SS_Activity.SS_TestHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import android.view.View;
import android.widget.TextView;

import com.evnora.musicvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SS_DiscoverTest {

    @Before
    public void setUp() throws Exception {
        SS_TestHost.server(false);
    }

    @Test
    public void sectionsOpenTheirVideosWhichPlayInTheFeed() {
        SS_Activity_Main main = openFeed();
        main.btnSearch.performClick();
        SS_Activity_Discover discover = launchNext(main, SS_Activity_Discover.class);
        // Three section rows are expected. The first row's name and user id, and the second row's
        // user id, must match the server's data.
        waitFor(() -> discover.discoverList.getChildCount() == 3);
        View dance = discover.discoverList.getChildAt(0);
        assertEquals("Dance Hits", text(dance, R.id.sectionName));
        assertEquals("@dancehits2", text(dance, R.id.userid));
        assertEquals("@comedy1", text(discover.discoverList.getChildAt(1), R.id.userid));

        dance.findViewById(R.id.btnCategory).performClick();
        SS_Activity_DiscoverDetail detail = launchNext(discover, SS_Activity_DiscoverDetail.class);
        // The section name travels as the "section" extra. The second test passes "Cooking" the
        // same way and gets an empty grid.
        assertEquals("Dance Hits", detail.getIntent().getStringExtra("section"));
        waitFor(() -> detail.videoList.getChildCount() == 2);
        // Ids are Strings, and the second card of this section has id "2".
        assertEquals("2", detail.datalist.get(1).getId());

        detail.videoList.getChildAt(1).findViewById(R.id.playVideo).performClick();
        SS_Activity_Main played = launchNext(detail, SS_Activity_Main.class);
        // privious_player is set once the feed's player exists. Waiting for it ensures the first
        // item is bound before its views are read.
        waitFor(() -> played.privious_player != null);
        // The played feed holds only the tapped video, not the whole section.
        assertEquals(1, played.datalist.size());
        assertEquals("Street battle in the rain", text(played.layoutManager.findViewByPosition(0), R.id.desc_txt));

        // Back from the played video returns to discover. Back from discover then opens the home
        // feed with checkScreen set to "HomeScreen".
        played.onBackPressed();
        launchNext(played, SS_Activity_Discover.class);
        discover.onBackPressed();
        assertEquals("HomeScreen", launchNext(discover, SS_Activity_Main.class).getIntent().getStringExtra("checkScreen"));
    }

    @Test
    public void aSectionWithoutVideosShowsAnEmptyGrid() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SS_Activity_DiscoverDetail.class).putExtra("section", "Cooking");
        SS_Activity_DiscoverDetail detail = Robolectric.buildActivity(SS_Activity_DiscoverDetail.class, intent).setup().get();
        // settle lets pending loads finish before the count is checked, so the zero items are
        // final and not just not yet loaded.
        settle();
        assertEquals(0, detail.videoList.getAdapter().getItemCount());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
