/*
 * Tests the anatomy screens reached from home. It covers the region menu's three buttons and its
 * ways back, each region's slide menu of muscles and the detail panel a pick fills in, how back
 * closes the panel before the screen, and that each region image pans and zooms through
 * TouchClass. The @Before sets FlagLogin to 2, so every launch passes the splash straight to
 * HomeActivity. Touch events are built by hand with exact coordinates, so the resulting image
 * matrix can be checked number for number.
 */
package com.torrania.muscleanatomy;

import static com.torrania.muscleanatomy.AppDriver.launch;
import static com.torrania.muscleanatomy.AppDriver.next;
import static com.torrania.muscleanatomy.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.muscleanatomy.utility.Utility;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnatomyTest {
    /**
     * Both arrays keep the same order, so index i pairs a region's button with that region's
     * image.
     */
    private static final int[] REGION_BUTTONS = {R.id.btnUpperBody, R.id.btnMiddleBody, R.id.btnLowerBody};
    private static final int[] REGION_IMAGES = {R.id.img_UpperPart, R.id.img_MiddlePart, R.id.img_LowerPart};

    @Before
    public void logIn() {
        Utility.setIntegerSharedPreference(RuntimeEnvironment.getApplication(), "FlagLogin", 2);
    }

    /**
     * Each call launches the app afresh from the splash, so every region is reached from a new
     * menu screen.
     */
    private static Activity regionMenu() throws Exception {
        Activity home = launch();
        tap(home, R.id.btnAnimation);
        return next(home);
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void regionMenuOpensEachRegionAndGoesHome() throws Exception {
        Activity menu = regionMenu();
        tap(menu, R.id.btnUpperBody);
        // The upper region's start shows as a recorded intent, and the menu is not finishing after
        // it.
        assertEquals(UpperBodyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isFinishing());

        // Clicked without settling, no screen has started yet; the Middle screen appears only once
        // next lets the menu's delay pass.
        menu.findViewById(R.id.btnMiddleBody).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(MiddleBodyActivity.class, next(menu).getClass());

        menu = regionMenu();
        tap(menu, R.id.btnLowerBody);
        assertEquals(LowerBodyActivity.class, next(menu).getClass());

        menu = regionMenu();
        // Both the header's back button and the system back return to HomeActivity, each from a
        // fresh menu.
        tap(menu, R.id.btnBackHeader);
        assertEquals(HomeActivity.class, next(menu).getClass());
        menu = regionMenu();
        menu.onBackPressed();
        assertEquals(HomeActivity.class, next(menu).getClass());
    }

    @Test
    public void eachRegionListsItsMusclesAndShowsOne() throws Exception {
        // Each region row gives the header title, the second list entry, and the start of that
        // muscle's origin text.
        String[][] regions = {
                {"Upper", "2. Trapezius", "External occipital protuberance"},
                {"Upper Extremity", "2. Supraspinatus", "Supraspinous fossa"},
                {"Lower Extremity", "2. Gluteus medius", "Outer surface of the ilium"}};
        for (int i = 0; i < regions.length; i++) {
            Activity menu = regionMenu();
            tap(menu, REGION_BUTTONS[i]);
            Activity region = next(menu);
            assertEquals(regions[i][0], ((TextView) region.findViewById(R.id.txtMiddleHeaderLayout)).getText());

            tap(region, R.id.btnmenu);
            assertEquals(View.VISIBLE, visibility(region, R.id.SlideMenuLayout));
            ListView list = (ListView) region.findViewById(R.id.listView);
            // Item 1 is the second muscle, and the entries carry their number prefix.
            assertEquals(regions[i][1], list.getAdapter().getItem(1));

            // Clicking position 1 fills the detail panel, closes the slide menu and shows the
            // bottom panel.
            list.performItemClick(null, 1, 1);
            assertTrue(((TextView) region.findViewById(R.id.txtORIGINInfo)).getText().toString().startsWith(regions[i][2]));
            assertEquals(View.GONE, visibility(region, R.id.SlideMenuLayout));
            assertEquals(View.VISIBLE, visibility(region, R.id.BottomLayout));

            // The first back only hides the bottom panel; the second back finishes the screen.
            region.onBackPressed();
            assertEquals(View.GONE, visibility(region, R.id.BottomLayout));
            assertFalse(region.isFinishing());
            region.onBackPressed();
            assertTrue(region.isFinishing());
            // Only the middle and lower regions are checked to open Anatomy3DAnimationActivity
            // when they finish.
            if (i > 0) {
                assertEquals(Anatomy3DAnimationActivity.class, next(region).getClass());
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void upperRegionHidesAnEmptySection() throws Exception {
        Activity upper = Robolectric.setupActivity(UpperBodyActivity.class);
        // The muscle list is a static field, so it is read with get(null). Blanking the first
        // muscle's nervesupply before picking that muscle shows that an empty section is hidden
        // while the filled ones stay visible.
        Field field = UpperBodyActivity.class.getDeclaredField("jsonObjArraylist");
        field.setAccessible(true);
        ((List<JSONObject>) field.get(null)).get(0).put("nervesupply", "");
        ((ListView) upper.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals(View.GONE, visibility(upper, R.id.txtNERVESUPPLYlayout));
        assertEquals(View.VISIBLE, visibility(upper, R.id.txtINSERTIONlayout));
        assertEquals(View.VISIBLE, visibility(upper, R.id.txtACTIONlayout));
    }

    /**
     * Builds a MotionEvent with one pointer for each x,y pair, with pointer ids 0, 1 and so on, so
     * TouchClass's spacing and midpoint see exactly the given coordinates.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachRegionImageMovesAndZooms() throws Exception {
        for (int i = 0; i < REGION_BUTTONS.length; i++) {
            Activity menu = regionMenu();
            tap(menu, REGION_BUTTONS[i]);
            ImageView image = (ImageView) next(menu).findViewById(REGION_IMAGES[i]);
            // A one-finger drag from (10,10) to (40,50) should leave a translation of (30,40).
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));
            float[] values = new float[9];
            image.getImageMatrix().getValues(values);
            assertEquals(30, values[Matrix.MTRANS_X], 0.01);
            assertEquals(40, values[Matrix.MTRANS_Y], 0.01);

            // The second gesture starts from that translated matrix. Pointers at x 100 and x 200
            // put the midpoint at (150,100) and the spacing at 100.
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
            // Shifting pointer index 1 into the action marks the second finger as the one going
            // down.
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    100, 100, 200, 100));
            // The spacing grows to 200, so the scale is 2 about x 150, and translate x becomes 2 *
            // (30 - 150) + 150 = -90, the same as 2 * 30 - 150.
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
            image.getImageMatrix().getValues(values);
            assertEquals(2, values[Matrix.MSCALE_X], 0.01);
            assertEquals(2, values[Matrix.MSCALE_Y], 0.01);
            assertEquals(2 * 30 - 150, values[Matrix.MTRANS_X], 0.01);
        }
    }
}
