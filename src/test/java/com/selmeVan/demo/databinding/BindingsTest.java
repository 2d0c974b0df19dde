/*
 * Inflates every generated view binding of the demo layouts on a fixed 360x640dp xhdpi screen. It
 * checks that each public instance field holds a view of its declared type whose id name, turned
 * to camel case, matches the field name. It also checks that a custom cover view read its XML text
 * and that bind reports a missing required child by its resource name. With native graphics, two
 * screens must draw the expected pixels. render lays a root out to the full display size and draws
 * it into a bitmap, and camel derives the expected field name.
 */
package com.selmeVan.demo.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeVan.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindingsTest {
    private static final Class<?>[] BINDINGS = {
            ActivityAboutFaceAppBinding.class, ActivityAddFaceFeatureBinding.class,
            ActivityCaptureFaceBinding.class, ActivityCustomCameraBinding.class,
            ActivityFaceDataMangerBinding.class, ActivityFaceSearchBinding.class,
            ActivityFaceSearchByImageBinding.class, ActivityFaceSearchMnBinding.class,
            ActivityFaceSearchNaviBinding.class, ActivityFaceVerificationBinding.class,
            ActivityFaceVerificationCpu32Binding.class, ActivityFaceVerifyNaviBinding.class,
            ActivityLivenessDetectionBinding.class, ActivitySelmeVanNaviBinding.class,
            ActivitySelmeVanSettingsBinding.class, ActivityTwoFaceImageVerifyBinding.class,
            ActivityUvcCameraAddFaceBinding.class, ActivityUvcCameraSelmevanActivityBinding.class,
            AdapterFaceImageListItemBinding.class, AdapterFaceVerifyListItemBinding.class,
            DialogConfirmAddFaceBinding.class, FragmentFaceSearchUvcCameraBinding.class,
            FragmentUvcCameraBinding.class, FragmentUvcCameraLivenessBinding.class,
            VerifyEmptyLayoutBinding.class};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Every binding inflates its layout, each field holds the view whose id name it carries; bind names a missing child. */
    @Test
    public void everyBindingInflatesItsLayoutAndBindReportsAMissingChild() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        Resources res = activity.getResources();
        for (Class<?> type : BINDINGS) {
            // Every generated binding has a static inflate and an instance getRoot but no common
            // type, so both are looked up by reflection.
            Object binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = (View) type.getMethod("getRoot").invoke(binding);
            int views = 0;
            for (Field f : type.getFields()) {
                // Static fields are skipped so that only the instance fields holding views are
                // checked.
                if (Modifier.isStatic(f.getModifiers())) continue;
                View v = (View) f.get(binding);
                assertNotNull(type.getSimpleName() + "." + f.getName(), v);
                assertTrue(type.getSimpleName() + "." + f.getName(), f.getType().isInstance(v));
                // A root exposed through a field whose name starts with rootView is exempt from
                // the id-name check and is not counted.
                if (v == root && f.getName().startsWith("rootView")) continue;
                // view binding names a field after its id: silent_Score -> silentScore, empty_view -> emptyView
                assertEquals(type.getSimpleName(), f.getName(), camel(res.getResourceEntryName(v.getId())));
                views++;
            }
            // Each binding must expose at least one view field besides its root.
            assertTrue(type.getSimpleName(), views > 0);
        }

        // the cover read its XML attributes (attrs pinned at 0x7f04...)
        ActivityAddFaceFeatureBinding add = ActivityAddFaceFeatureBinding.inflate(inflater);
        // The tip text equals a string resource, which shows that the cover's custom attributes
        // were applied during inflation.
        assertEquals(res.getString(R.string.keep_face_visible), add.faceCover.getTipText().toString());

        // Removing the child and rebinding that same root makes bind's lookup fail. The message
        // carries the full package:id/name of the missing view.
        add.getRoot().removeView(add.faceCover);
        try {
            ActivityAddFaceFeatureBinding.bind(add.getRoot());
            fail("bind without face_cover");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: cn.pelronor.erpapp:id/face_cover", e.getMessage());
        }
    }

    /** The home screen and a camera screen draw readable: texts, the white cover with its hole, the back arrow. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void naviAndCameraScreensRender() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        Bitmap navi = render(ActivitySelmeVanNaviBinding.inflate(inflater).getRoot(), "target/activity_face_ai_navi.png");
        ActivityFaceVerificationBinding verify = ActivityFaceVerificationBinding.inflate(inflater);
        Bitmap camera = render(verify.getRoot(), "target/activity_face_verification.png");

        // A pixel two in from the bottom-left corner of the home screen must be white.
        assertEquals(Color.WHITE, navi.getPixel(2, navi.getHeight() - 2));
        View back = verify.back;
        // Centre of the back view, from its left and top within its parent.
        int arrowX = back.getLeft() + back.getWidth() / 2, arrowY = back.getTop() + back.getHeight() / 2;
        assertEquals(0xFF212121, camera.getPixel(arrowX, arrowY)); // the arrow's shaft, on the cover
        assertEquals(Color.WHITE, camera.getPixel(camera.getWidth() / 2, camera.getHeight() - 2)); // cover
        View cover = verify.faceCover;
        // Only the cover's size is used, so this point is the cover's centre when the cover sits
        // at the root's origin.
        assertEquals(Color.BLACK, camera.getPixel(cover.getWidth() / 2, cover.getHeight() / 2)); // hole shows the preview area
        // On a fresh render without a file, the bottom pixel that was white must now come out red.
        // This shows the flash colour fills the cover outside the hole.
        verify.faceCover.setFlashColor(Color.RED);
        assertEquals(Color.RED, render(verify.getRoot(), null).getPixel(camera.getWidth() / 2, camera.getHeight() - 2));
    }

    /**
     * Sets layout params, measures with EXACTLY specs and lays out at 0,0, so the root fills a w
     * by h bitmap. At 360x640dp and xhdpi's 2x density, that is 720 pixels wide. A null png skips
     * writing the file.
     */
    private Bitmap render(View root, String png) throws Exception {
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (png != null) {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }

    /**
     * Drops each underscore and upper-cases the character that follows it, keeping every other
     * character as is. For example, a_b_c gives aBC, and a__b gives aB.
     */
    private static String camel(String idName) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : idName.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }
}
