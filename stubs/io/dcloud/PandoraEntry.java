// Stand-in for the uni-app runtime's launcher activity (not served). It is the host page: it makes
// itself UTSAndroid's current activity, and hands every activity result to the UTS listeners.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.uts.UTSAndroid;

public class PandoraEntry extends Activity {
    /** Intent action under which a return point (WeChat login or payment) hands its answer over. */
    public static final String ACTION_HAND_OVER = "io.dcloud.action.HAND_OVER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()));
        text.setTextSize(24);
        setContentView(text);
        UTSAndroid.INSTANCE.setUniActivity(this);
        UTSAndroid.INSTANCE.setAppContext(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UTSAndroid.INSTANCE.setUniActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UTSAndroid.INSTANCE.dispatchActivityResult(requestCode, resultCode, data);
    }

    /** Brings the host page back with the answer a return point was opened with, and closes it. */
    public static void handOver(Activity returnPoint) {
        Intent answer = new Intent(returnPoint, PandoraEntry.class)
                .setAction(ACTION_HAND_OVER)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (returnPoint.getIntent().getExtras() != null) {
            answer.putExtras(returnPoint.getIntent().getExtras());
        }
        returnPoint.startActivity(answer);
        returnPoint.finish();
    }
}
