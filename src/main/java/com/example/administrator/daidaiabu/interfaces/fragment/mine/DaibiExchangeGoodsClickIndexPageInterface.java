/*
 * One callback receives a goods item's id, time, counts, image URL, texts and name as separate
 * positional arguments.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

public interface DaibiExchangeGoodsClickIndexPageInterface {

    void indexExchangeGoodsPage (long goodsId,String time,int availableDaibiNumber, String
            imageUrl, boolean isGoods, String goodsDetails, String goodsRemark, int dins, String goodsName);

}
