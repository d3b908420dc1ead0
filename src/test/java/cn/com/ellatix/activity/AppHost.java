package cn.com.ellatix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.ellatix.stack_meneger.ScreenTAGManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 测试助手(不是测试)：像用户一样从启动图标进入，在组里点、输入、选 */
public class AppHost {
	public MainEllaTixActivityGroup group;

	/** 启动器意图 -> 启动页(建分类表) -> MainEllaTixActivityGroup -> 首页 */
	public static AppHost qiDong() throws InterruptedException {
		ScreenTAGManager.getScreenManager().popAllStringTAG();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("cn.com.ellatix.activity", ShouYeActivity.class.getName());
		Robolectric.buildActivity(ShouYeActivity.class, launcher).setup();
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		AppHost host = new AppHost();
		host.group = Robolectric.buildActivity(MainEllaTixActivityGroup.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	/** 组里当前显示的页面 */
	public AllActivity_EllaTix ye() {
		return (AllActivity_EllaTix) group.getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T view(int id) {
		return (T) ye().findViewById(id);
	}

	public String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public void dian(int id) {
		view(id).performClick();
		idle();
	}

	/** 点金额框，在组的键盘上输入，再按完成 */
	public void shuRuJinE(int id, String jine) {
		dian(id);
		KeyboardView.OnKeyboardActionListener l = ReflectionHelpers.callInstanceMethod(group.keyboardview,
				"getOnKeyboardActionListener");
		for (char c : jine.toCharArray()) {
			l.onKey(c, null);
		}
		l.onKey(android.inputmethodservice.Keyboard.KEYCODE_CANCEL, null);
		idle();
	}

	/** 在最新的列表对话框里选第 index 项 */
	public void xuan(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** 在最新的日期对话框里选一天(month 为 1 到 12) */
	public void xuanRiQi(int year, int month, int day) {
		android.app.DatePickerDialog d = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, day);
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	public void queDing() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** 最近的提示文字(showToast_Center 的自定义视图，或 Toast.makeText 的文字) */
	public static String tiShi() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等后台线程(网络请求)把结果交回主线程，最多约 10 秒 */
	public static boolean dengDai(java.util.function.BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		return ok.getAsBoolean();
	}

	/** 本机 600 端口上的替身服务器(stubs/server)，整个测试 JVM 只启动一次 */
	public static com.sun.net.httpserver.HttpServer fuWuQi;

	public static void qiDongFuWuQi() throws java.io.IOException {
		if (fuWuQi == null) {
			fuWuQi = stubserver.EllaTixServer.start(600, "stubs/server/fuwuqi.properties");
		}
	}
}
