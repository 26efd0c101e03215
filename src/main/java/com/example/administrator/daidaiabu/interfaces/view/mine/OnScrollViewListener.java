/*
 * One callback reporting a ScrollView's scroll distance as an int y value.
 */
package com.example.administrator.daidaiabu.interfaces.view.mine;

/**
 * ScrollView滑动距离监听
 */

public interface OnScrollViewListener {

    void ListeningToSlidingDistanceScrollView(int y);

}
