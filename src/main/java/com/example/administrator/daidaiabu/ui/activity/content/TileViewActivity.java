package com.example.administrator.daidaiabu.ui.activity.content;

import android.os.Bundle;

import com.example.administrator.daidaiabu.ui.activity.BaseActivity;
import com.example.administrator.daidaiabu.ui.view.content.TileView;

/**
 * 以瓦片地图为整个页面内容的Activity基类，子类在onCreate中配置地图
 */
public class TileViewActivity extends BaseActivity {

    private TileView mTileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTileView = new TileView(this);
        setContentView(mTileView);
    }

    public TileView getTileView() {
        return mTileView;
    }

    /**
     * 地图完成布局后，把地图坐标(x, y)移到视图中心
     */
    public void frameTo(final double x, final double y) {
        mTileView.post(new Runnable() {
            @Override
            public void run() {
                mTileView.scrollToAndCenter(x, y);
            }
        });
    }
}
