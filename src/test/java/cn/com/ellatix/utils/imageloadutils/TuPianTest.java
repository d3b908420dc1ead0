/*
 * Tests the three image loaders against a JDK HttpServer on a free loopback port with three paths.
 * /tu/ serves a 3x2 PNG made with ImageIO for tu.png and 404 otherwise, /duan/ breaks off after 10
 * bytes, and /man/ blocks until the fangKai latch is released. The tests check that images are
 * shown and saved to disk, that missing and truncated downloads report errors without leaving
 * files, and that queuing many requests while the download thread is busy returns promptly.
 */
package cn.com.ellatix.utils.imageloadutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import cn.com.ellatix.activity.AppHost;
import cn.com.ellatix.activity.application.EllaTixApplication;
import cn.com.ellatix.utils.constantutils.ConstantUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/** 按 URL 加载图片：本机的小服务器提供一张 3x2 的 PNG */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TuPianTest {
	private HttpServer server;
	private String url;
	/** /man/ 下的请求等它放开才回答(下载线程一直忙) */
	private final CountDownLatch fangKai = new CountDownLatch(1);

	@Before
	public void qiDong() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Forces the application to be created, which LazyApplication otherwise defers.
		RuntimeEnvironment.getApplication();
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		final byte[] bytes = png.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tu/", ex -> {
			boolean you = ex.getRequestURI().getPath().endsWith("/tu.png");
			// 设备上 URL.getContent() 对图片也返回输入流；JDK 对 image/* 另有处理器，所以按字节流发送
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// A length of -1 sends no body; any name other than tu.png gets 404.
			ex.sendResponseHeaders(you ? 200 : 404, you ? bytes.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				if (you) {
					out.write(bytes);
				}
			}
		});
		// /duan/：发出一段数据后断开，图片只下载了一半
		server.createContext("/duan/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// A length of 0 selects chunked transfer; throwing after the flush drops the exchange,
			// so the client receives only 10 bytes.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(bytes, 0, 10);
			ex.getResponseBody().flush();
			throw new IOException("duan kai");
		});
		server.createContext("/man/", ex -> {
			try {
				fangKai.await();
			} catch (InterruptedException e) {
			}
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tu/tu.png";
	}

	@After
	public void tingZhi() {
		// Releases any /man/ handler still waiting before the server is stopped without delay.
		fangKai.countDown();
		server.stop(0);
	}

	@Test
	public void simpleImageLoaderXianShiTuPian() throws Exception {
		ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
		Bitmap moren = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		SimpleImageLoader.showImage(iv, url, moren);
		// The default bitmap is shown at once, before the download finishes.
		assertSame(moren, ((BitmapDrawable) iv.getDrawable()).getBitmap());
		assertTrue(AppHost.dengDai(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap() != moren));
		assertEquals(3, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
		// The downloaded image is saved under img_path by its file name.
		assertTrue(new File(EllaTixApplication.img_path + "tu.png").length() > 0);
	}

	@Test
	public void syncImageLoaderHuiDiao() throws Exception {
		final List<Object> jieguo = new ArrayList<Object>();
		SyncImageLoader.OnImageLoadListener l = new SyncImageLoader.OnImageLoadListener() {
			public void onImageLoad(Integer t, ImageView imageView, boolean iscircle, Bitmap bitmap) {
				// Success appends the bitmap and failure appends "error", so the list length
				// counts callbacks.
				jieguo.add(bitmap);
			}

			public void onError(Integer t, ImageView imageView) {
				jieguo.add("error");
			}
		};
		ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
		new SyncImageLoader().loadImage(5, url, iv, false, l);
		assertTrue(AppHost.dengDai(() -> jieguo.size() == 1));
		assertNotNull(jieguo.get(0));
		assertEquals(2, ((Bitmap) jieguo.get(0)).getHeight());

		// meiyou.png gets a 404, which must arrive as onError.
		new SyncImageLoader().loadImage(6, url.replace("tu.png", "meiyou.png"), iv, false, l);
		assertTrue(AppHost.dengDai(() -> jieguo.size() == 2));
		assertEquals("error", jieguo.get(1));

		// 下载到一半断开：报错，且不留下半个文件当作缓存
		new SyncImageLoader().loadImage(7, url.replace("/tu/tu.png", "/duan/duan.png"), iv, false, l);
		assertTrue(AppHost.dengDai(() -> jieguo.size() == 3));
		assertEquals("error", jieguo.get(2));
		// The picture folder on external storage must hold no partial duan.png.
		assertTrue(!new File(Environment.getExternalStorageDirectory() + ConstantUtils.picture_FileName + "duan.png").exists());
	}

	@Test
	public void lazyImageLoaderDuanKaiHePaiDui() throws Exception {
		// 下载到一半断开：回调收到空图，不留下半个文件
		String duan = url.replace("/tu/tu.png", "/duan/duan2.png");
		ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
		SimpleImageLoader.showImage(iv, duan, null);
		LazyImageLoader loader = EllaTixApplication.lazyImageLoader;
		// The URL's entry leaves the callback map once its download has ended.
		assertTrue(AppHost.dengDai(() -> !loader.callBackManager.callbackMap.containsKey(duan)));
		assertTrue(!new File(EllaTixApplication.img_path + "duan2.png").exists());

		// 下载线程忙时排上 60 张图：放入队列不会卡住调用的界面线程
		Thread jie = new Thread(() -> {
			for (int i = 0; i < 60; i++) {
				// Each URL is a different /man/ path, so each is queued separately; the first one
				// keeps the download thread blocked.
				loader.get(url.replace("/tu/tu.png", "/man/" + i + ".png"), EllaTixApplication.img_path, null);
			}
		});
		jie.start();
		jie.join(5000);
		// All 60 get calls must return within 5 s while the download thread is blocked.
		assertTrue(!jie.isAlive());
		// Releasing the latch lets the waiting requests answer 404, so the queue drains.
		fangKai.countDown();
		assertTrue(AppHost.dengDai(() -> loader.urlQueue.isEmpty()));
	}
}
