/*
 * One callback receives an exchange record's details as seven positional arguments. Callers must
 * keep the long, the booleans and the Strings in exactly this order.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

public interface DaibiExchangeRecordClickIndexPageInterface {

    void indexPageDaibiExchangeRecordDetailes (long isChange, String multiDaibiNumber, boolean
            isSend, boolean diesSuccessfulExchange, String orderNumber, String orderNumerCode,
                                               String goodsName);

}
