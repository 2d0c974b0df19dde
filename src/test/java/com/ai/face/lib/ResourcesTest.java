package com.ai.face.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** The strings the SDK reads (com.ai.face.lib.R.string, through app.face and com.ai.face). */
    private static final String[] SDK_STRINGS = {
            "context_type_error", "threshold_scope_tips", "silent_threshold_scope_tips",
            "liveness_step_size", "compare_time_scope_tips", "timeout_scope_tips",
            "liveness_type_size_error", "input_camera_data_error", "search_threshold_scope_tips",
            "search_interval_time_scope_tips", "face_search_angle_too_large", "update_sdk_tips_title",
            "update_sdk_dialog_tips", "update_sdk_toast_tips", "incompatible_version_tips"};

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /** Each string, array and colour resolves under its own name at the id its R class states; the allow-lists are empty. */
    @Test
    public void resourcesResolveAtTheirStatedIds() throws Exception {
        for (String name : SDK_STRINGS) {
            int id = R.string.class.getField(name).getInt(null);
            assertEquals(name, res.getResourceEntryName(id));
            assertFalse(name, res.getString(id).isEmpty());
        }
        for (int id : new int[]{R.array.EncrolBase, R.array.AndroidMessageSearch, R.array.OneTimeVerify}) {
            assertEquals("array", res.getResourceTypeName(id));
            assertEquals(res.getResourceEntryName(id), 0, res.getStringArray(id).length);
        }
        assertEquals("EncrolBase", res.getResourceEntryName(R.array.EncrolBase));

        // the colours the demo layouts show (com.selmeVan.demo.R.color), two of them named by the SDK's R too
        for (String name : new String[]{"black", "white", "grey", "black_overlay", "face_main_color",
                "blue_sky", "green", "orange", "transparent"}) {
            assertEquals(name, res.getResourceEntryName(com.selmeVan.demo.R.color.class.getField(name).getInt(null)));
        }
        assertEquals(0xFFFFFFFF, res.getColor(R.color.white, null));
        assertEquals(0x99000000, res.getColor(R.color.black_overlay, null));
        assertEquals(0xFF000000, res.getColor(com.selmeVan.demo.R.color.black, null));
        assertEquals(0, res.getColor(com.selmeVan.demo.R.color.transparent, null));
    }
}
