/*
 * Loads bitmaps off the UI thread, starting one new thread per loadImage call, and hands each
 * result to an OnImageLoadListener on the thread that built the loader, through the shared
 * Handler. Each worker first blocks on lock while mAllowLoad is false; lock() clears the flag and
 * unlock() sets it and wakes the waiting workers. Lookup goes from the in-memory soft-reference
 * cache keyed by URL, to a file on external storage named after the URL's last path segment, to a
 * network download that is saved to that file and then decoded from it. Success callbacks are
 * dropped while loading is disallowed, but error callbacks are always posted.
 */
package cn.com.ellatix.utils.imageloadutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.ellatix.utils.constantutils.ConstantUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片
 */
public class SyncImageLoader {

	/**
	 * Monitor that worker threads wait on while mAllowLoad is false; unlock() is the only method
	 * that calls notifyAll on it.
	 */
	private Object lock = new Object();
	/**
	 * 当为true时，允许加载图片
	 */
	private volatile boolean mAllowLoad = true;
	/**
	 * 是否第一次进入此界面
	 */
	private boolean firstLoad = true;
	/**
	 * 开始加载图片的position
	 */
	private int mStartLoadLimit = 0;
	/**
	 * 停止加载图片的position
	 */
	private int mStopLoadLimit = 0;
	/**
	 * Handler() binds to the Looper of the constructing thread, so the loader must be created on a
	 * thread with a Looper, and every listener callback runs on that thread.
	 */
	final Handler handler = new Handler();

	/** 缓存Bitmap的HashMap(各加载线程同时读写，所以同步) */
	private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	/**
	 * 构造方法
	 */
	public SyncImageLoader() {
	}

	/**
	 * 设置加载图片的position
	 * 
	 * @param startLoadLimit
	 * @param stopLoadLimit
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted window is ignored and the previous limits stay in force, e.g.
		// setLoadLimit(10, 5) changes nothing.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	/**
	 * 重置加载状态
	 */
	public void restore() {
		mAllowLoad = true;
		// restore() only sets flags and does not notify threads already waiting on lock; only
		// unlock() wakes them.
		firstLoad = true;
	}

	/**
	 * 暂时停止加载
	 */
	public void lock() {
		mAllowLoad = false;
		// With firstLoad cleared, loads after unlock() are limited to positions inside the
		// start/stop window.
		firstLoad = false;
	}

	/**
	 * 恢复加载
	 */
	public void unlock() {
		// notifyAll requires holding lock; it wakes every loader thread that blocked while loading
		// was disallowed. The flag is set under the same lock that the loaders check it under, so
		// no loader can miss the wake-up.
		synchronized (lock) {
			mAllowLoad = true;
			lock.notifyAll();
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param position
	 *            图片在列表中的位置
	 * @param imageUrl
	 *            图片的url地址
	 * @param imageView
	 * @param iscircle
	 *            是否需要圆形切图 true:需要 false:不需要
	 * @param listener
	 *            图片加载监听接口
	 */
	public void loadImage(final Integer position, final String imageUrl,
			final ImageView imageView, final boolean iscircle,
			final OnImageLoadListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The wait is done under lock, the same monitor unlock() notifies on, and the flag
				// is checked under it as well.
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// While firstLoad is true, a load happens whatever the position.
				if (mAllowLoad && firstLoad) {
					loadImageFromAll(imageUrl, position, imageView, iscircle,
							listener);
				}
				// The window is inclusive at both ends, e.g. limits 3 and 8 load positions 3
				// through 8.
				if (mAllowLoad && position <= mStopLoadLimit
						&& position >= mStartLoadLimit) {
					loadImageFromAll(imageUrl, position, imageView, iscircle,
							listener);
				}
			}
		}).start();
	}

	/**
	 * 优先从缓存获取，如果缓存没有，再间接从SD卡或读取网络获取
	 * 
	 * @param mImageUrl
	 * @param mt
	 * @param imageView
	 * @param iscircle
	 * @param mListener
	 */
	private void loadImageFromAll(final String mImageUrl, final Integer mt,
			final ImageView imageView, final boolean iscircle,
			final OnImageLoadListener mListener) {
		/****************************** 从缓存中读取 ******************************/
		// 从缓存中获取当前图片的软引用(一次取出，别的线程此时清空缓存也无妨)
		SoftReference<Bitmap> softReference = imageCache.get(mImageUrl);
		// A hit is still posted through the handler, so the listener always runs on the handler's
		// thread and never on the worker.
		if (softReference != null) {
			final Bitmap bitmap = softReference.get();

			// 判断是否被释放了
			if (bitmap != null) {
				handler.post(new Runnable() {
					public void run() {
						if (mAllowLoad) {
							mListener.onImageLoad(mt, imageView, iscircle,
									bitmap);
						}
					}
				});
				return;
			}
		}

		/****************************** 从SD卡和网络上获取 ******************************/
		try {
			Bitmap bitmap = loadImageFromUrl(mImageUrl);
			if (bitmap != null) {
				// Once the cache holds more than 50 entries it is emptied before the insert, so it
				// never holds more than 51.
				if (imageCache.size() > 50) {
					imageCache.clear();
				}
				imageCache.put(mImageUrl, new SoftReference<Bitmap>(bitmap));
			}
			// A null bitmap from a failed decode still goes to onImageLoad, not to onError.
			final Bitmap mBitmap = bitmap;
			handler.post(new Runnable() {
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(mt, imageView, iscircle, mBitmap);
					}
				}
			});
		} catch (IOException e) {
			// Unlike the success path, this callback is not gated by mAllowLoad.
			handler.post(new Runnable() {
				public void run() {
					mListener.onError(mt, imageView);
				}
			});
			e.printStackTrace();
		}
	}

	/**
	 * 查找本地图片，如果没有，直接从网络加载
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		// 判断SD卡是否处于挂载状态。
		Bitmap bitmap;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String str_name = "name.jpg";
			if (url != null && url.length() != 0) {
				str_name = url.substring(url.lastIndexOf("/") + 1);
			}
			// Plain string concatenation, so any path separators come only from
			// ConstantUtils.picture_FileName.
			String pic_path = Environment.getExternalStorageDirectory()
					+ ConstantUtils.picture_FileName + str_name;
			File picFile = new File(pic_path);
			if (picFile.exists()) {
				// 如果存在则直接使用
				bitmap = BitmapFactory.decodeFile(pic_path);
			} else {
				// 如果不存在则从网络获取
				URL netUrl = new URL(url);
				InputStream inputStream = (InputStream) netUrl.getContent();
				if (inputStream != null) {
					DataInputStream dataInputStream = new DataInputStream(
							inputStream);
					FileOutputStream fileOutputStream = new FileOutputStream(
							picFile);
					byte[] buffer = new byte[1024];
					int byteread = 0;
					try {
						while ((byteread = dataInputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, byteread);

						}
					} catch (IOException e) {
						// 读到一半失败：删掉不完整的文件，免得以后当作缓存的图片
						fileOutputStream.close();
						// A partly written file is removed so a later call does not take it for a
						// complete cached image.
						picFile.delete();
						throw e;
					} finally {
						fileOutputStream.close();
						dataInputStream.close();
						inputStream.close();
					}
				}
				// The downloaded file now exists, so this recursive call takes the exists branch
				// and decodes it from disk.
				bitmap = loadImageFromUrl(url);
				// 递归，再次调用该方法，从本地直接读取
			}
		} else {
			// SD卡不可用时直接从网络加载
			URL netUrl = new URL(url);
			// With no mounted storage nothing is written to disk, and the stream is decoded
			// directly.
			InputStream inputStream = (InputStream) netUrl.getContent();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		}
		return bitmap;
	}

	/**
	 * 回调函数，加载UI
	 */
	public interface OnImageLoadListener {
		public void onImageLoad(Integer t, ImageView imageView,
				boolean iscircle, Bitmap bitmap);

		public void onError(Integer t, ImageView imageView);
	}
}
