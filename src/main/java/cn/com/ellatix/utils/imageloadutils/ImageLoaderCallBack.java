package cn.com.ellatix.utils.imageloadutils;

import android.graphics.Bitmap;

//The interface for callback function
//下载图片回调接口，刷新UI
public interface ImageLoaderCallBack {
    void refresh(String url, Bitmap bitmap);
}
