/*
 * Checks under Robolectric that the login and the payment return activities each pass a result on
 * to PandoraEntry and then close. assertHandsOver starts the given activity with an error-code
 * extra of 0. It reads the next started activity from the shadow and checks the target class, the
 * hand-over action and the copied extra, then checks that the first activity is finishing.
 */
package cn.pelronor.erpapp.wxapi;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.PandoraEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXReturnPointsTest {
    private void assertHandsOver(Class<? extends Activity> returnPoint) {
        Intent fromWeChat = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        Activity activity = Robolectric.buildActivity(returnPoint, fromWeChat).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandoraEntry.class.getName(), next.getComponent().getClassName());
        assertEquals(PandoraEntry.ACTION_HAND_OVER, next.getAction());
        // The default of -1 makes a dropped extra fail instead of matching 0.
        assertEquals(0, next.getIntExtra("_wxapi_baseresp_errcode", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAndPaymentReturnPointsHandOverToTheHost() {
        assertHandsOver(WXEntryActivity.class);
        assertHandsOver(WXPayEntryActivity.class);
    }
}
