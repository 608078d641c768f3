package com.elnolin.lianshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnolin.lianshang.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start from the manifest's launcher: the guide on the first start of a version, straight to the
 * tab host on the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsTheGuideThenTheNextStartGoesStraightToMain() {
        AppHost host = new AppHost();
        assertTrue(host.launch() instanceof GuideActivity);
        assertTrue(host.click(R.id.guide_start_btn) instanceof MainActivity);

        AppHost next = new AppHost();
        assertTrue(next.launch() instanceof MainActivity);
        assertEquals(MainActivity.class, next.top().getClass());
    }
}
