/*
 * Loads bitmaps from URLs on a fixed thread pool and keeps decoded ones in an LRU cache keyed by
 * URL. loadImage answers from the cache at once when it can. Otherwise it queues a download and
 * later reports the result to the single CallBack on the main thread, where the cache is also
 * updated.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import galsalia.tv.cdtv2.net.HttpHelper;

/**
 * 异步加载网络图片
 */
public class AsyncImageLoader {

	public interface CallBack {
		void loaded(String path, Bitmap bitmap);
	}

	private LruCache<String, Bitmap> cache;
	private ExecutorService executor;
	private Handler handler = new Handler(Looper.getMainLooper());
	private CallBack callBack;

	/**
	 * cacheSize: 最多缓存的图片张数；threads: 同时下载的线程数
	 */
	public AsyncImageLoader(Context context, int cacheSize, int threads, CallBack callBack) {
		// LruCache counts entries by default, so cacheSize is a number of bitmaps, not bytes.
		cache = new LruCache<String, Bitmap>(cacheSize);
		executor = Executors.newFixedThreadPool(threads);
		this.callBack = callBack;
	}

	/**
	 * 有缓存时直接返回，否则返回null并在后台下载，完成后在主线程回调
	 */
	public Bitmap loadImage(final String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		// If loadImage is called again for an uncached path before the first download finishes,
		// each call queues its own download.
		executor.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = HttpHelper.getEntity(path, null, 1).getContent();
					final Bitmap bm = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						public void run() {
							// A null bitmap from a failed decode is not cached, but it is still
							// passed to the callback.
							if (bm != null) {
								cache.put(path, bm);
							}
							callBack.loaded(path, bm);
						}
					});
				} catch (Exception e) {
					// On a network or IO error only a log line is written; the callback is not
					// called.
					SDLog.e("info", "图片加载失败:" + path);
				}
			}
		});
		return null;
	}
}
