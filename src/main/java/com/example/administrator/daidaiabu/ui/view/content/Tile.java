/*
 * Holds one tile's grid position, size, source data and decoded bitmap, plus a cancel flag that
 * the loading side checks before and after decoding.
 */
package com.example.administrator.daidaiabu.ui.view.content;

import android.graphics.Bitmap;

/**
 * 地图的一块瓦片：某个细节层中第column列、第row行的图片
 *
 * @see BitmapProvider
 */
public class Tile {

    //列
    private int mColumn;
    //行
    private int mRow;
    //瓦片在所属细节层中的宽高（像素）
    private int mWidth;
    private int mHeight;
    //细节层的数据，例如切片文件路径的格式串
    private Object mData;
    //解码出的位图，未加载时为null
    private Bitmap mBitmap;
    //已不再需要时置为true，加载线程据此放弃结果
    private volatile boolean mCancelled;

    public Tile(int column, int row, int width, int height, Object data) {
        mColumn = column;
        mRow = row;
        mWidth = width;
        mHeight = height;
        mData = data;
    }

    public int getColumn() {
        return mColumn;
    }

    public int getRow() {
        return mRow;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * 瓦片左边在细节层中的位置（像素）
     */
    public int getLeft() {
        // Example: column 3 with 256 px tiles starts at 768.
        return mColumn * mWidth;
    }

    /**
     * 瓦片上边在细节层中的位置（像素）
     */
    public int getTop() {
        return mRow * mHeight;
    }

    public Object getData() {
        return mData;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Setting null marks the tile as not drawable; it does not free the old bitmap.
        mBitmap = bitmap;
    }

    /**
     * Writes a volatile flag, so a loader thread sees the cancel at once.
     */
    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
