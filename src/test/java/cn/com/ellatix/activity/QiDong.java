/*
 * Runs the app under Robolectric to print what it shows rather than to assert anything. It starts
 * the local server and launches through AppHost, then prints the first page's visible text. After
 * moving the main looper two seconds ahead, it prints the title and content of an update dialog
 * titled "更新信息:" if one appears.
 */
package cn.com.ellatix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 启动应用(不是测试，测试运行不会选中它)：README 的启动命令用 Robolectric 作宿主运行它。
 * 先启动本机的替身服务器，再从启动图标进入，打印首页显示的内容和 2 秒后的更新检查。
 */
@RunWith(RobolectricTestRunner.class)
public class QiDong {

	@Test
	public void qiDong() throws Exception {
		AppHost.qiDongFuWuQi();
		AppHost app = AppHost.qiDong();
		System.out.println("== " + app.ye().getClass().getSimpleName());
		daYin(app.ye().getWindow().getDecorView());
		// idleFor moves the main looper's clock two seconds forward, so posts delayed up to then
		// are run.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		if (AppHost.dengDai(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "更新信息:".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())))) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("== " + shadowOf(d).getTitle());
			daYin(shadowOf(d).getView());
		}
	}

	/** 按界面顺序打印看得见的文字 */
	private static void daYin(View v) {
		// Returning on INVISIBLE or GONE skips the whole subtree; the walk is depth-first in child
		// order, and buttons and edit boxes print too, since they extend TextView.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				daYin(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
