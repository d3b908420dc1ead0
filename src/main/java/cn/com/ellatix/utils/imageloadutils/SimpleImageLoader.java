/*
 * Shows images in ImageViews through the application's LazyImageLoader, with a default bitmap
 * until the download arrives. The view's tag records which URL the view currently wants, and the
 * callback ignores results for any other URL. deleteImage removes the cached image files from a
 * folder.
 */
package cn.com.ellatix.utils.imageloadutils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import cn.com.ellatix.activity.application.EllaTixApplication;

import java.io.File;

//SimpleImageLoader是工具类，可以显示对应的图片
public class SimpleImageLoader {
	/**
	 * 显示图片
	 * @param imageView
	 * @param url
	 * @param defaultBm
	 */
	public static void  showImage(ImageView imageView,String url,Bitmap defaultBm){
		// The tag is set before the request so the callback can tell whether this view still wants
		// this URL.
		imageView.setTag(url);
		Bitmap bitmap = EllaTixApplication.lazyImageLoader.get(url, EllaTixApplication.img_path, getCallBack(url, imageView));
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
		}else{
			// The default stays until the callback, if any was registered, sets the downloaded
			// bitmap.
			imageView.setImageBitmap(defaultBm);
		}
	}
	/**
	 * 下载完成后将图片设置到tag匹配的imageview上
	 * @param imageView
	 * @param url
	 * @return
	 */
	private static ImageLoaderCallBack getCallBack(final String url,final ImageView imageView)  {
		return new ImageLoaderCallBack() {
			@Override
			public void refresh(String url2, Bitmap bitmap) {
				// Example: a view reused for URL B before A finishes has tag B, so A's result is
				// ignored; a null bitmap is skipped and the default remains.
				if (imageView.getTag().toString().equals(url2) && bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		};
	}
	/**
	 * 删除SD卡上存储的图片
	 * @param path
	 */
	public static void deleteImage(String path){
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {	      		
			
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			
			String[] filenamelist = destDir.list();
			if (filenamelist!=null && filenamelist.length>0) {
				for (int i = 0; i < filenamelist.length; i++) {
					// Plain concatenation, so path must end with a separator; File.delete fails on
					// a non-empty subfolder.
					File f = new File(path+filenamelist[i]);
					if (f.exists()) {
						f.delete();
					}
				}
			}
		}
	}
	
	
}
