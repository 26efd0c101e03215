/*
 * Posts the exchange-prize form to the given URL as key-value pairs on a background thread, parses
 * the reply into the given bean class, and reports to the goods details fragment on the main
 * thread. A missing response, an unparsable body or an exception all become null, which shows a
 * fixed error text. A parsed reply whose result flag is false passes on the server message
 * instead.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.OldBaseBean;
import com.example.administrator.daidaiabu.network.HttpSubmitManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.ExchangeGoodsDetailsFragment;
import com.example.administrator.daidaiabu.utils.CommonUtil;
import com.example.administrator.daidaiabu.utils.JsonHelperUtils;
import com.example.administrator.daidaiabu.utils.LogUtils;
import com.squareup.okhttp.Response;

import java.util.Map;

/**
 * 提交兑换商品信息
 */
public class SubmitExchangePrizesTask extends AsyncTask<String,Integer,OldBaseBean> {

    private String url;   //请求的地址
    private ExchangeGoodsDetailsFragment mExchangeGoodsDetailsFragment;     //兑换商品详情页面
    private Map<String,Object> params;  //请求参数
    private Class<OldBaseBean> mBaseBean;   //解析json用的实体类
    /**
     * The URL and params come only from this constructor; any strings passed to execute are
     * ignored by doInBackground.
     */
    public SubmitExchangePrizesTask(String url, ExchangeGoodsDetailsFragment exchangeGoodsDetailsFragment, Map<String,Object> params,Class<OldBaseBean> baseBean){
        this.url = url;
        mExchangeGoodsDetailsFragment = exchangeGoodsDetailsFragment;
        this.params = params;
        mBaseBean = baseBean;
    }   //end Constructor

    @Override
    protected OldBaseBean doInBackground(String... urls) {
        Response response = HttpSubmitManager.getInstance().submitKeyValueMapByPost(url,params);
        if(CommonUtil.notEmpty(response)){
            try {
                // The body stream can be read only once, so the JSON string is kept and used for
                // both the log and the parse.
                String json = response.body().string();
                LogUtils.erro("提交完成之后返回的json：" + json);
                OldBaseBean oldBaseBean = JsonHelperUtils.parseObject(json,mBaseBean);
                if(CommonUtil.notEmpty(oldBaseBean)){
                    return oldBaseBean;
                }   //end if
            }catch (Exception e){
                e.printStackTrace();
            }   //end catch
        }   //end if
        return null;
    }   //end doInBackground

    @Override
    protected void onPostExecute(OldBaseBean oldBaseBean) {
        super.onPostExecute(oldBaseBean);
        // Null covers every failure in doInBackground, so this check separates network or parse
        // failures from refusals by the server.
        if(CommonUtil.notEmpty(oldBaseBean)){   //请求成功
            if(oldBaseBean.isResult()){     //响应成功
                mExchangeGoodsDetailsFragment.submitExchangePrizesSuccessful(oldBaseBean);
            }else {     //响应失败
                mExchangeGoodsDetailsFragment.submitExchangePrizesError(oldBaseBean.getMessage());
            }   //end else
        }else {     //请求失败
            mExchangeGoodsDetailsFragment.submitExchangePrizesError("提交兑换奖品失败！");
        }   //end else
    }   //end onPostExecute
}
