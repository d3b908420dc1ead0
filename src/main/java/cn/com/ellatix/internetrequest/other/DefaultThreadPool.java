package cn.com.ellatix.internetrequest.other;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池
 */
public class DefaultThreadPool {
	private static DefaultThreadPool instance;
	private ExecutorService pool = Executors.newFixedThreadPool(5);

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(Runnable r) {
		pool.execute(r);
	}

	public static synchronized void shutdown() {
		if (instance != null) {
			instance.pool.shutdownNow();
			instance = null;
		}
	}
}
