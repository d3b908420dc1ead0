/*
 * Caches bitmaps by URL at two levels: a map of soft references in memory and one file per URL in
 * a given folder. The file is named after the URL's last path segment. safeGet tries the file
 * first and puts a hit into the map; on a miss, downloadImage streams the response into that file
 * through writeToFile and then decodes the bitmap from disk. A fresh download is not put into the
 * map here; the next safeGet for that URL finds the file and adds it then. Only the map is guarded
 * by this object's lock; file and network work run unlocked.
 */
package cn.com.ellatix.utils.imageloadutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpException;

public class ImageManager {
	public Context context;
	/**
	 * Soft references can be cleared under memory pressure, so a present key can still yield null
	 * from getFromMapCaChe; getFromCaChe then falls back to the file.
	 */
	public Map<String,SoftReference<Bitmap>> imgCache; 
    
    public ImageManager(Context context){
		this.context = context;
		imgCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * Checks only that the key exists, not that its bitmap is still held.
	 */
	public synchronized boolean contains(String url) {
		return imgCache.containsKey(url);
	}
	
	
	public synchronized void deleteCacheUrl(String url){
		if (imgCache.containsKey(url)) {
			imgCache.remove(url);
		}
	}
	
	/**
	 * 先在map内存中查找，如果没有再在文件缓存中查找图片
	 * @param url
	 * @param path
	 * @return
	 */
	public Bitmap getFromCaChe(String url, String path){
		//首先在内存中查找,MAP中的缓存
		Bitmap bitmap = getFromMapCaChe(url);
		//如果内存中没有再在文件中查找,文件中的缓存
		if (bitmap == null) {
			// A bitmap found in the file here is returned but not put back into the map.
			bitmap = getFromFileCaChe(url, path);
		}
		return  bitmap;
	}
	
	
	public Bitmap safeGet(String url,String path) throws HttpException{
		//首先在文件中查找
		Bitmap bitmap = getFromFileCaChe(url, path);
		if (bitmap != null) {
			synchronized (this) {
				// Locked because the download thread writes to this HashMap while other threads
				// read it through contains and getFromMapCaChe.
				imgCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}else {
			//如果文件中没有，从网络下载，并且存入文件，非线程安全的！
			bitmap = downLoadImage(url,path);
		}
		
		return bitmap;
	}
	
	
	
	
	/**
	 * 根据url网址下载图片并且存入文件中
	 * @param path
	 * @param urlString
	 */
	public Bitmap downLoadImage(String urlString,String path)
	               throws HttpException{
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn =(HttpURLConnection)url.openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = null;
			// writeToFile reads the stream, or skips it when the file already exists, and returns
			// the file path or null.
			String pathName = writeToFile(urlString, path, is);
			conn.disconnect();
			if (pathName != null && pathName.length() > 0) {
				// The bitmap is decoded from the saved file, so what is returned matches what
				// later cache reads will load.
				bitmap  = BitmapFactory.decodeFile(pathName);
			}
			return  bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Bad URLs and I/O errors both give null, and no exception reaches the caller.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 保存为文件
	 * @param urlString
	 * @param path
	 * @param is
	 * @return 图片路径名字
	 */
	public String writeToFile(String urlString,String path, InputStream is){
		String pathName = null;
		byte[] buffer = new byte[1024];
        // Used as the name when the URL is null or empty.
        String fileName = "name.jpg";
        BufferedInputStream bis = null;
        boolean isBisClosed = false;
        BufferedOutputStream bos = null;
        boolean isBosClosed = false;
        if ( is != null ) {
            try {
            	
                   
        		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {	      		
        			
        			File destDir = new File(path);
        			if (!destDir.exists()) {
        				destDir.mkdirs();
        			}
        			
                    if (urlString != null && urlString.length() != 0 ){
                          fileName = urlString.substring( urlString.lastIndexOf( "/" ) + 1 );
                    }
                    pathName = path + fileName;
                    
                    File apkFile = new File(pathName);
        	          // An existing file is taken as already cached and returned without reading
        	          // the stream.
        	          if (apkFile.exists()) {        	        	  
        	        	  return pathName;
        	          }else
        	          {
        	        	 // 使用DataInputStream流写入文件
        	        	 int byteread = 0; 
        	        	 DataInputStream in =new DataInputStream(is);
        	        	 FileOutputStream out = new FileOutputStream(apkFile);
        	        	 try {
        	             // Copies in chunks of up to 1024 bytes until read returns -1.
        	             while ( (byteread = in.read(buffer)) != -1) {   
        	                  out.write(buffer, 0, byteread);   
        	              }  
        	        	 } catch (IOException e) {
        	        		 // 读到一半失败：删掉不完整的文件，免得以后当作缓存的图片
        	        		 out.close();
        	        		 // Deletes the partial file before rethrowing; the outer catch then
        	        		 // prints the error and the method returns null.
        	        		 apkFile.delete();
        	        		 throw e;
        	        	 } finally {
        	             in.close();
        	             out.close();
        	        	 }
        	             return pathName;
        	          }
        		}else 
        		{
        			return null;
        		}
                
            } catch (Exception e) {
     
                    e.printStackTrace();
                
            } finally {
                  if (isBisClosed){
                      try {
                            bis.close();
                      } catch (IOException e) {
                            e.printStackTrace();
                      }
                }
                  if (isBosClosed){
                      try {
                            bos.flush();
                            bos.close();
                      } catch (IOException e) {
                            e.printStackTrace();
                      }
                }
            }
            return null;
        }
          return null;
    }
	
	public Bitmap getFromFileCaChe(String url,String path){
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {	      		
			
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			
			// Same naming rule as writeToFile, so a read finds the file that a download wrote.
			String fileName = "name.jpg";
			if (url != null && url.length() != 0 ){
				fileName = url.substring( url.lastIndexOf( "/" ) + 1 );
			}
			
			File f = new File(path+fileName);
			InputStream is =null;
			try {
				is = new BufferedInputStream(new FileInputStream(f));
				// Returns null if the file cannot be decoded; a missing file throws
				// FileNotFoundException, which also gives null.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				return bitmap;
			} catch (FileNotFoundException e) {
				return null;
			}finally{				
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else
		{
			return null;		
		}
	}
	/**
	 * 从map缓存中查找图片，软引用
	 * @param url
	 * @return
	 */
	public Bitmap getFromMapCaChe(String url){
		SoftReference<Bitmap> ref;
		synchronized (this) {
			// Only the map lookup is locked; the referenced bitmap may already have been cleared,
			// in which case null is returned.
			ref = imgCache.get(url);
		}
		Bitmap bitmap = null;
		if (ref != null) {
			bitmap = ref.get();
		}
		return  bitmap;
	}
	
	/**
	 * 转换成MD5格式
	 * @param url
	 * @return
	 */
	public String getMD5String(String url){
		// Not used for cache file names in this class, which come from the URL's last segment.
		return MD5Utils.getMd5Value(url);
	}
	

}
