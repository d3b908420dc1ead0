/*
 * Tests the update check and the settings-page links against a local HTTP server started by
 * AppHost.qiDongFuWuQi before each test, with external storage reported as mounted so replies can
 * be cached as files. The update test checks the notification, the saved message code, the dialog
 * and the download intent. Other tests cover serializing a parsed reply, a read timeout on a
 * silent server, and the help link and its cache. Last comes behaviour with no network, with only
 * the cache, and with the server stopped, switched through the ConnectivityManager shadow.
 */
package cn.com.ellatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.activity.bean.AllJsonBean;
import cn.com.ellatix.internetrequest.handler.AllHttpJsonStringParseHandler;
import cn.com.ellatix.internetrequest.httprequest.AsyncHttpGet;
import cn.com.ellatix.internetrequest.other.RequestException;
import cn.com.ellatix.internetrequest.other.RequestResultCallback;
import cn.com.ellatix.utils.constantutils.SymEncrypt;
import cn.com.ellatix.utils.imageloadutils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 更新检查和设置页的链接，经由本机的替身服务器；没有网络时用 SD 卡上的缓存 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WangLuoTest {
	/**
	 * Under LazyApplication ON, the application is created on the getApplication() call in setup.
	 */
	private Application app;

	@Before
	public void sdKa() throws Exception {
		AppHost.qiDongFuWuQi();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
	}

	private String xiaZaiHuanCun() throws Exception {
		// The cache file is named by the MD5 of the request URL plus ".txt", under txt_path.
		File f = new File(EllaTixApplication.txt_path + MD5Utils.getMd5Value("http://app.example:600/xyk/link.php?action=5") + ".txt");
		// The file may be written after the click returns, so the read waits until it has content.
		AppHost.dengDai(() -> f.length() > 0);
		// The file holds encrypted bytes; decrypt returns the reply text.
		return SymEncrypt.decrypt(Files.readAllBytes(f.toPath()), "123456", "DES");
	}

	@Test
	public void gengXinJianCha() throws Exception {
		AppHost host = AppHost.qiDong();
		// Two seconds of looper time let the delayed update check run.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppHost.dengDai(() -> shadowOf(nm).size() == 1));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("记账宝新版本已发布", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The reply's message code is kept as "3" in the "banbenxinxi" preferences.
		assertEquals("3", app.getSharedPreferences("banbenxinxi", Context.MODE_PRIVATE).getString("messagecode", null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新信息:", shadowOf(dialog).getTitle().toString());
		assertEquals("记账宝 2.0：流水月历、统计饼图", ((TextView) shadowOf(dialog).getView()).getText().toString());
		// Confirming the dialog starts an ACTION_VIEW intent for the apk link.
		host.queDing();
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://app.example:600/xyk/download/jizhangbao-2.0.apk", it.getDataString());

		// 下一次检查(组再次启动)带上保存的消息编号：同一条消息不再通知，版本更新仍然提示
		Robolectric.buildActivity(MainEllaTixActivityGroup.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// The second group's check shows a new dialog, while the notification count staying at 1
		// shows no second notification was posted.
		assertTrue(AppHost.dengDai(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
		assertEquals(1, shadowOf(nm).size());
	}

	/** 解析出的回复(含版本信息)能整个序列化，如放进 Intent 或保存的 Bundle */
	@Test
	public void huiFuKeXuLieHua() throws Exception {
		AllJsonBean bean = new AllHttpJsonStringParseHandler()
				.handle(-2012, "{\"status\":\"yes\",\"result\":{\"link\":\"http://app.example:600/a.apk\",\"about\":\"新版\"}}");
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		// writeObject throws NotSerializableException if any object reachable from the bean is not
		// Serializable, so getting past it is the pass condition.
		out.writeObject(bean);
		out.close();
	}

	/** 服务器接受连接却一直不回复：GET 在读取超时后按超时失败回调，不会一直卡住 */
	@Test
	public void getDuQuChaoShi() throws Exception {
		// Port 0 picks a free port with a backlog of 1; the socket is never accepted or written
		// to, so the connect succeeds but no reply ever comes.
		ServerSocket bufuhui = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// -1 means no callback yet; onSuccess sets 0 and onFail sets the exception's code;
		// AtomicInteger is used because the callbacks run on thread t.
		final AtomicInteger code = new AtomicInteger(-1);
		AsyncHttpGet get = new AsyncHttpGet(null,
				"http://127.0.0.1:" + bufuhui.getLocalPort() + "/xyk/update.php", 1, null, new RequestResultCallback() {
					public void onSuccess(Object content) {
						code.set(0);
					}

					public void onFail(RequestException e) {
						code.set(e.code);
					}
				});
		Thread t = new Thread(get);
		t.start();
		// The wait is capped at 15 s; if the request is still hanging then, code stays -1 and the
		// assertion fails.
		t.join(15000);
		bufuhui.close();
		// The request must end through onFail with code 6.
		assertEquals(6, code.get());
	}

	@Test
	public void sheZhiLianJie() throws Exception {
		AppHost host = AppHost.qiDong();
		host.dian(R.id.Button_shezhi_jizhangshouye);
		host.dian(R.id.Button_remenbangzhu_shezhiye);
		assertTrue(AppHost.dengDai(() -> "正在打开帮助页面".equals(AppHost.tiShi())));
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://app.example:600/xyk/help.html", it.getDataString());
		// The same reply is cached, holding the help link as its result.
		assertTrue(xiaZaiHuanCun().contains("\"result\":\"http://app.example:600/xyk/help.html\""));
	}

	@Test
	public void meiYouWangLuoHeFuWuQiTingZhi() throws Exception {
		AppHost host = AppHost.qiDong();
		host.dian(R.id.Button_shezhi_jizhangshouye);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored after it is cleared.
		NetworkInfo youWang = cm.getActiveNetworkInfo();
		// 没有网络，也没有缓存
		shadowOf(cm).setActiveNetworkInfo(null);
		host.dian(R.id.Button_xiazaishuju_shezhiye);
		assertTrue(AppHost.dengDai(() -> "网络异常，暂无数据".equals(AppHost.tiShi())));
		// With neither network nor cache, nothing is opened.
		assertNull(shadowOf(app).getNextStartedActivity());

		// 有网络时回复被缓存；再断网，同一按钮用缓存：同样的提示和链接
		shadowOf(cm).setActiveNetworkInfo(youWang);
		host.dian(R.id.Button_xiazaishuju_shezhiye);
		assertTrue(AppHost.dengDai(() -> "正在打开帮助页面".equals(AppHost.tiShi())));
		assertTrue(xiaZaiHuanCun().length() > 0);
		// Started activities and toasts are cleared so the next assertions see only what the
		// offline click produces.
		shadowOf(app).clearNextStartedActivities();
		ShadowToast.reset();
		shadowOf(cm).setActiveNetworkInfo(null);
		host.dian(R.id.Button_xiazaishuju_shezhiye);
		assertTrue(AppHost.dengDai(() -> "正在打开帮助页面".equals(AppHost.tiShi())));
		assertEquals("http://app.example:600/xyk/help.html", shadowOf(app).getNextStartedActivity().getDataString());

		// 有网络但服务器停了：加载框消失，什么也不打开
		shadowOf(cm).setActiveNetworkInfo(youWang);
		// The server is stopped at once and its reference cleared; the finally block starts it
		// again so later tests have a server even if an assertion fails.
		AppHost.fuWuQi.stop(0);
		AppHost.fuWuQi = null;
		try {
			host.dian(R.id.Button_xiazaishuju_shezhiye);
			// The latest dialog right after the click is the loading dialog; waiting for it to
			// close shows the failed request was handled.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(AppHost.dengDai(() -> !loading.isShowing()));
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			AppHost.qiDongFuWuQi();
		}
	}
}
