package com.example.administrator.daidaiabu.ui.view.content;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 为瓦片提供位图
 *
 * @see BitmapRecycler
 */
public interface BitmapProvider {

    /**
     * 获取瓦片对应的位图
     *
     * @param tile    瓦片
     * @param context 上下文
     * @return 瓦片对应的位图
     */
    Bitmap getBitmap(Tile tile, Context context);

}
