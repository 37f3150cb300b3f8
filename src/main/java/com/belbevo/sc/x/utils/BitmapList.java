/*
 * Process-wide cache of Bitmaps keyed by string. Values are held through SoftReferences, so the
 * garbage collector may reclaim them under memory pressure. The single instance is created eagerly
 * and shared through getInstance.
 */
package com.belbevo.sc.x.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapList {
    private static BitmapList instance = new BitmapList();
    private Map<String, SoftReference<Bitmap>> softReferenceMap = new HashMap<String, SoftReference<Bitmap>>();
    
    /**
     * 单例获取当前bitmap对象，在java多线程中使用synchronized进行同步处理
     * @return
     */
    public static synchronized BitmapList getInstance() {
        return instance;
    }
    
    /**
     * 保存bitmap
     * @param key
     * @param bitmap
     */
    public void saveBitMap(String key, Bitmap bitmap) {
        softReferenceMap.put(key, new SoftReference<Bitmap>(bitmap));
    }
    
    /**
     * 获取bitmap缓存
     * @param key
     * @return
     */
    public Bitmap getCachedBitMap(String key) {
        if (softReferenceMap.containsKey(key)) {
            // A key whose bitmap has already been collected yields null here, the same as a
            // missing key, and its stale entry stays in the map.
            return softReferenceMap.get(key).get();
        }
        return null;
    }
    
}
