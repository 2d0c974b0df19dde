package com.ai.face.base;

import android.app.Activity;

/**
 * The screen UpdateTipHelper opens when the SDK's forced upgrade comes due under an Application
 * context, where no dialog can be shown: a plain, empty activity.
 */
public class FaceCameraActivity extends Activity {
}
