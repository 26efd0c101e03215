package com.example.administrator.daidaiabu.ui.view.content;

import android.graphics.Bitmap;

/**
 * 回收不再需要的瓦片位图
 *
 * @see BitmapProvider
 */
public interface BitmapRecycler {

    /**
     * 回收位图
     *
     * @param bitmap 由{@link BitmapProvider} 提供的位图
     */
    void recycleBitmap(Bitmap bitmap);

}
