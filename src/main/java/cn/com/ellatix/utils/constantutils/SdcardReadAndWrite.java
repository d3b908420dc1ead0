/*
 * Saves, reads, lists and deletes files on external storage, and does nothing, or returns null or
 * false, unless storage reports MEDIA_MOUNTED. One save writes plain UTF-8 text. The other
 * encrypts through SymEncrypt and writes the bytes through FileOperation, and readStringFromSdCard
 * reverses only that encrypted form, using the same static algorithm and key fields. Most methods
 * build paths as path + name + extension with no separator added, so the folder argument must
 * already end with one. Several methods create the folder as a side effect, even the ones that
 * only check or delete.
 */
package cn.com.ellatix.utils.constantutils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class SdcardReadAndWrite {
	
	/**
	 * Both fields are used by saveTextInfoFile and readStringFromSdCard; changing either stops
	 * earlier encrypted files from decrypting to their text.
	 */
	private static String jiami_type = "DES";// 加密方式
	private static String jiami_pass = "123456";// 加密所用的KEY
	
	/**
	 * 往sdcard文件夹中存入一个不加密的文件
	 * @param filename
	 * @param file_geshi
	 * @param file_path
	 * @param jsonString
	 * @return
	 */
	public static String saveTextInfoFile_bujiami(String filename,String file_geshi,String file_path,String jsonString) {
		String fileName=null;
		try {
			
			// For example, "data" + ".json" gives "data.json", which is returned; the file written
			// is file_path + "data.json".
			fileName=filename+file_geshi;
			
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File destDir = new File(file_path);
				if (!destDir.exists()) {
					// The result of mkdirs is not checked; if the folder can't be made, the
					// FileOutputStream below throws, the catch runs and null is returned.
					destDir.mkdirs();
				}
				FileOutputStream fout = new FileOutputStream(file_path+fileName);
				Writer writer=new OutputStreamWriter(fout,"UTF-8");
				try {
					writer.write(jsonString);
				} finally {
					// The writer is closed first so its buffered characters are flushed into fout
					// before fout is closed.
					writer.close();
					fout.close();
				}
			} else {
				// A null return tells the caller that nothing was written.
				fileName=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileName=null;
		}
		return fileName;
	}

	
	
	
	
	/**
	 * 往sdcard文件夹中存入一个加密的文件
	 * @param filename
	 * @param file_geshi
	 * @param file_path
	 * @param jsonString
	 * @return
	 */
	public static String saveTextInfoFile(String filename,String file_geshi,String file_path,String jsonString) {
		String fileName=null;
		try {
			
			fileName=filename+file_geshi;
			
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				File destDir = new File(file_path);
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				
				 // 二进制加密存储   
		        byte[]outputBytes = SymEncrypt.encrypt(jsonString, jiami_pass, jiami_type);   
		        // The encrypted bytes go to the same concatenated path as in the plain save.
		        FileOperation.writeBytes(file_path+fileName, outputBytes);  
		        
			} else {
				fileName=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileName=null;
		}
		return fileName;
	}

	
	/**
	 * 得到sdcard中一个文件下的所有文件名字列表
	 * @param file_path
	 * @return
	 */
	public  static String[] gethuanCunNameList(String file_path) {
		
	  	  // Null when storage is unmounted or the folder is missing; File.list also gives null
	  	  // when the path is not a directory.
	  	  String[] filenamelist = null;
		  // 判断文件是否存在
	  	  if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {	      		
	          File apkFile = new File(file_path);
	          if (apkFile.exists()) { 
	        	  filenamelist = apkFile.list();
	          }
	       } 
		return filenamelist;
	}
	
	
	
	/**
	 * sdcard中 一个文件夹中 是否存在指定名称的文件
	 * 
	 */
	public static boolean isExitsFileName(String filename,String file_geshi,String path)
	{    	        
		boolean fileExist = false;
		
		  // 判断文件是否存在
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File destDir = new File(path);
			if (!destDir.exists()) {
				// Creates the folder even though this method only checks for a file.
				destDir.mkdirs();
			}
						
			String file_name=filename+file_geshi;
			// Exact name match: "a" + ".txt" matches only an entry named "a.txt".
			String[] tempnamelist=gethuanCunNameList(path);
			
			if(tempnamelist!=null)
			{
				for (int i = 0; i < tempnamelist.length; i++) {
					if(file_name.equals(tempnamelist[i]))
					{
						fileExist=true;
						break;
					}
				}
			}			
		}
		return fileExist;
	}
	
	
	/**
	 * 从sdcard中读取一个加密字符串文件，并返回这个字符串
	 */
	public static String readStringFromSdCard(String path,String filename,String file_geshi)
	{
		String outputStr=null;
		// 判断文件是否存在
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File f = new File(path+filename+file_geshi);
			if (f.exists()) { 
				// If readBytes returns null, outputStr stays null and no decryption is tried.
				byte[]inputBytes = FileOperation.readBytes(path+filename+file_geshi);  
		         if(inputBytes !=null){
		         // 解密       
		          outputStr = SymEncrypt.decrypt(inputBytes, jiami_pass, jiami_type);
		         }	         
			}else
			{
				outputStr=null;
			}
		}else
		{
			outputStr=null;
		}		
		 return outputStr;
	 }
		
	/**
	 * 删除sdcard文件夹下所有的文件
	 * @param file_path
	 */
	public static void deleteAllFilesOfSDcard(String file_path) {
	
		if (Environment.getExternalStorageState().equals( android.os.Environment.MEDIA_MOUNTED)) {
			File destDir = new File(file_path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
		    String[] filelist = destDir.list();
		    // File.list returns null when the path is not a directory or cannot be read.
		    if (filelist == null) {
		    	return;
		    }
	        for (int i = 0; i < filelist.length; i++) {
	            File delfile;
	            // Accepts a path with or without a trailing separator, unlike the other methods
	            // here.
	            if (file_path.endsWith(File.separator)) {
	            	delfile = new File(file_path+ filelist[i]);
	            }
	            else {
	            	delfile = new File(file_path+File.separator+ filelist[i]);
	            }
	            // Only plain files are deleted; subfolders and their contents are left.
	            if (delfile.isFile()) {
	              delfile.delete();
	            } 
	        }
		}
	}
	
	
	/**
	 * 删除sdcard文件夹下指定名称的一个文件
	 * @param file_path
	 * @param filename
	 * @param file_geshi
	 */
	public static void deleteOneFilesOfSDcard(String file_path,String filename,String file_geshi) {
	
		if (Environment.getExternalStorageState().equals( android.os.Environment.MEDIA_MOUNTED)) {
			File destDir = new File(file_path);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
		  
	          // Plain concatenation, so file_path needs a trailing separator here.
	          File delfile=new File(file_path+filename+file_geshi);
	           if (delfile.exists()) {
	              delfile.delete();
	            } 
	       
		}
	}
	
	
	
	
}
