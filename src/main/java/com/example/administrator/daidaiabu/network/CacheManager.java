/*
 * Fetches JSON for a path from the server and falls back to a file cache keyed by that same path
 * when the reply is empty. A non-empty reply overwrites the cache before it is parsed. getData
 * sends a key/value map through HttpSubmitManager, while getListData sends only the path through
 * HttpGetManager.
 */
package com.example.administrator.daidaiabu.network;

import android.text.TextUtils;

import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;

import java.util.List;
import java.util.Map;

//缓存数据管理
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static CacheManager sDownManager = new CacheManager();
    private CacheManager(){

    }
    public static CacheManager getInstance() {
        return sDownManager;
    }
    /**
     * The cache key is the path alone, so calls with different map values share one cached entry.
     * The method returns null only when both the network reply and the cache are empty.
     */
    public <T> T getData(String path, Map<String,Object> map, Class<T> tClass){
        String jsonData = HttpSubmitManager.getInstance().submitKeyValueMapByGet(path,map);
        LogUtils.erro("服务器返回的JSON：" + jsonData);
        if(TextUtils.isEmpty(jsonData)){
            jsonData = CacheFileManager.getInstance().getCacheData(path);
            if(TextUtils.isEmpty(jsonData)){
                return null;
            }
        }else{
            //此处说明返回值不为空，那么缓存
            CacheFileManager.getInstance().saveCacheData(path,jsonData);
        }
        return JsonHelperUtils.parseObject(jsonData,tClass);
    }
    public <T>List<T> getListData(String path,Class<T> cl){
        String jsonData = HttpGetManager.getInstance().getData(path);
        if(TextUtils.isEmpty(jsonData)){
            jsonData = CacheFileManager.getInstance().getCacheData(path);
            if(TextUtils.isEmpty(jsonData)){
                return null;
            }
        }else{
            //此处说明返回值不为空，那么缓存
            CacheFileManager.getInstance().saveCacheData(path,jsonData);
        }
        return JsonHelperUtils.parseList(jsonData,cl);
    }
}
