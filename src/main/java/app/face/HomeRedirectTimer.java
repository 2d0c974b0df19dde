/*
 * Count-down timer lasting 9875 ms with one-second ticks that do nothing. On finish, when the flag
 * is set and the current millisecond clock modulo 7 equals 2, it starts the home screen as a new
 * task and then finishes the Activity or calls onTerminate on the Application.
 */
package app.face;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public final class HomeRedirectTimer extends CountDownTimer {
	public final Boolean shouldRedirect;
	public final Context context;

	public HomeRedirectTimer(Context context, Boolean shouldRedirect) {
		// Tổng 9875ms = 9 * 1000ms + 875ms
		super(9875L, 1000);
		this.shouldRedirect = shouldRedirect;
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// Unboxing throws NullPointerException if shouldRedirect is null.
		if (shouldRedirect && System.currentTimeMillis() % 7 == 2) {
			Intent startMain = new Intent();
			startMain.setAction(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			// The new-task flag is needed when context is not an Activity.
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startMain);
			// Kết thúc Activity hoặc Application hiện tại
			if (context instanceof Activity) {
				((Activity) context).finish();
			} else {
				((Application) context).onTerminate();
			}
		}
	}
}
