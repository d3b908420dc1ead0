/*
 * Loads images in the background for callers that supply a callback. get answers from ImageManager
 * when the URL key is already in its map. Otherwise it registers the callback with CallBackManager
 * and queues the URL. A single worker thread takes URLs from the queue, fetches each bitmap with
 * safeGet and posts it to a Handler, which passes it to CallBackManager.callBack on the handler's
 * thread. The worker stops when the queue is empty. The worker's empty-queue check and
 * startDownLoadImageThread share this object's lock, so a URL queued as the worker stops is picked
 * up by a new worker.
 */
package cn.com.ellatix.utils.imageloadutils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.ellatix.activity.application.EllaTixApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

//Starts just one thread to download pictures from a url queue.

//LazyImageLoader主要用来下载图片。先下载图片到sd卡中，
//第一次进入用默认图片。下载完成后根据每个图片的链接地址回调并设置图片。

public class LazyImageLoader {
	public static final String extra_img ="extra_img";
	public static final String extra_img_url ="extra_img_url";
	public static final int message_id = 1;
	/**
	 * Built once per loader from the application's static context.
	 */
	public ImageManager imageManager= new ImageManager(EllaTixApplication.context);
	public CallBackManager callBackManager = new CallBackManager();
	// the url queue(不设上限：放入时不会卡住调用它的界面线程)
	public BlockingQueue <String> urlQueue = new LinkedBlockingQueue<String>();
	
	//a thread which will download picture from special url
	private DownLoadImageThread downloadImageThread  = new DownLoadImageThread();
	/**
	 * A Handler made with no arguments is bound to the Looper of the thread that constructs this
	 * loader, so callbacks run on that thread.
	 */
	Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case message_id:
					Bundle data = msg.getData();
					// The bitmap can be null after a failed download; it is still passed on and
					// each callback decides what to do with it.
					String url = (String) data.getSerializable(extra_img_url);
					Bitmap bitmap = data.getParcelable(extra_img);
					callBackManager.callBack(url, bitmap);
					break;
				}
			}
		};
	
	/**
	 * 这里只从map和文件中获取，获取不到就算了，下载等待时间留给DownLoadImageThread里去做
	 * 首先判断内存中是否有这个图片的地址，如果没有、建立一个call
	 * back，存入到回调管理者记录，并且返回null；如果有就取出图片
	 * 
	 * @param url
	 * @param path
	 * @param imageCallBack
	 * @return 返回图片
	 */
	public Bitmap get(String url,String path,ImageLoaderCallBack imageCallBack){
		Bitmap bitmap = null;
		// When the key is present, no callback is registered and nothing is queued, so the caller
		// gets only what getFromCaChe returns now.
		if (imageManager.contains(url)) {
			bitmap = imageManager.getFromCaChe(url, path);
		}else{ //如果不在缓存中，建立回调 ，并且启动下载图片线程
			// The callback is registered before the URL is queued, so a fast download already
			// finds it waiting.
			callBackManager.put(url, imageCallBack);
			startDownLoadImageThread(url);
		}
		return bitmap;		
	}
	
	/**
	 * 删除内存缓存中的图片
	 * @param url
	 * @param path
	 */
	public void deleteUrlFromCache(String url,String path){
		if (imageManager.contains(url)) {
			imageManager.deleteCacheUrl(url);
		}
	}
	
	/**
	 * 开启下载图片线程
	 * @param url
	 */
	public synchronized void startDownLoadImageThread(String url){
		// Runs under the same lock as the worker's poll, so the isRun check below sees whether the
		// worker has decided to stop.
		putUrlToUrlQueue(url);
		
		//取出现有线程的状态 
		Thread.State state = downloadImageThread.getState();
		// A finished Thread cannot be started again, so once the worker has stopped, a new one
		// replaces it.
		if (state == Thread.State.NEW) {
			downloadImageThread.start();
		}else if (!downloadImageThread.isRun) {//isRun为false表示线程已退出或正在退出
			downloadImageThread = new DownLoadImageThread();
			downloadImageThread.start();
		}
	}
	
	
	/**
	 * 将url放入队列
	 * @param url
	 */
	public void putUrlToUrlQueue(String url){
		// Skips URLs already waiting; a URL the worker has already taken out can be queued again.
		if (!urlQueue.contains(url)) {
			try {
				urlQueue.put(url);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 下载图片线程,防止内存消耗过大，当所有地址都完成，退出线程，释放掉资源。
	 */
	public class DownLoadImageThread extends Thread{
		public boolean isRun = true;
		/**
		 * Files are cached under the application's image path.
		 */
		public String path = EllaTixApplication.img_path;
		@Override
		public void run() {
			try {
				while (isRun) {
					String url;
					// 与 startDownLoadImageThread 同锁：决定退出时先标记，之后放入的url由新线程下载
					synchronized (LazyImageLoader.this) {
						// poll does not block: null means the queue is empty. isRun is cleared
						// under the lock, so a concurrent startDownLoadImageThread either queued
						// its URL before this poll or sees isRun false and starts a new thread.
						url = urlQueue.poll();
						if (url == null) {
							isRun = false;
							break;//取不到就退出；
						}
					}
					// The download runs outside the lock, so callers can keep queuing URLs
					// meanwhile.
					Bitmap bitmap = imageManager.safeGet(url, path);
					Message msg = handler.obtainMessage(message_id);
					Bundle data = msg.getData();
					data.putSerializable(extra_img_url, url);
					data.putParcelable(extra_img, bitmap);
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception stops the worker; URLs still queued wait for the next
				// startDownLoadImageThread call.
				isRun=false;
			}finally{
				isRun=false;
			}
		}
		
	}
	
	

}
