/*
 * Submits the slot content for the speech fragment through CacheManager off the main thread. A
 * progress dialog that cannot be cancelled is shown from onPreExecute until onPostExecute closes
 * it. The outcome goes to the fragment's onSubmitSlotSuccess with a fixed text, or to
 * onSubmitSlotFail with either a fixed text or the server message.
 */
package com.example.administrator.daidaiabu.implement.fragment.mine;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.example.administrator.daidaiabu.bean.fragment.mine.ListenToYourSpeechFragmentSlotBean;
import com.example.administrator.daidaiabu.network.CacheManager;
import com.example.administrator.daidaiabu.ui.fragment.mine.ListenToYourSpeechFragment;

import java.util.Map;

public class SubmitSlotContentTask extends AsyncTask<String, Integer, ListenToYourSpeechFragmentSlotBean> {
    private Class<ListenToYourSpeechFragmentSlotBean> mListenToYourSpeechFragmentSlotBeanClass;
    private String mUrl;
    private ListenToYourSpeechFragment mListenToYourSpeechFragment;
    private Map<String, Object> mParams;
    /**
     * The dialog is created in onPreExecute, and onPostExecute depends on it. This works because
     * execute runs onPreExecute first on the UI thread.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The request uses only these fields; any strings passed to execute are ignored.
     */
    public SubmitSlotContentTask(String url, ListenToYourSpeechFragment listenToYourSpeechFragment,Map<String, Object> params,Class<ListenToYourSpeechFragmentSlotBean> listenToYourSpeechFragmentSlotBeanClass){
        this.mUrl = url;
        this.mListenToYourSpeechFragment = listenToYourSpeechFragment;
        this.mParams = params;
        this.mListenToYourSpeechFragmentSlotBeanClass = listenToYourSpeechFragmentSlotBeanClass;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    private void showProgressDialog() {
        // The fragment must still be attached so that getContext gives a context for the dialog.
        mProgressDialog = new ProgressDialog(mListenToYourSpeechFragment.getContext());
        // With setCancelable(false), the back key cannot close the dialog, so the screen stays
        // blocked until onPostExecute dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在努力加载中...");
        mProgressDialog.show();
    }

    @Override
    protected ListenToYourSpeechFragmentSlotBean doInBackground(String... params) {
        try {
            // Any parsed bean is returned, whatever its result. A null reply or an
            // exception comes back as null.
            ListenToYourSpeechFragmentSlotBean listenToYourSpeechFragmentSlotBean =  CacheManager.getInstance().getData(mUrl,mParams,mListenToYourSpeechFragmentSlotBeanClass);
            //判断json
            if(listenToYourSpeechFragmentSlotBean != null){
                return listenToYourSpeechFragmentSlotBean;
            }   //end if
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }   //end doInBackground
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


    @Override

    protected void onPostExecute(ListenToYourSpeechFragmentSlotBean listenToYourSpeechFragmentSlotBean) {
        super.onPostExecute(listenToYourSpeechFragmentSlotBean);
        // The dialog is dismissed before the branch, so it closes on success, on server failure
        // and on a null result alike.
        mProgressDialog.dismiss();
        // A null reply or an exception reaches here as null and shows the fixed text; a
        // server-side failure shows the server message.
        if(listenToYourSpeechFragmentSlotBean == null){
            mListenToYourSpeechFragment.onSubmitSlotFail("提交失败！");
        }else {
            if(listenToYourSpeechFragmentSlotBean.isResult()){
                mListenToYourSpeechFragment.onSubmitSlotSuccess("提交成功！");
            }else {
                mListenToYourSpeechFragment.onSubmitSlotFail(listenToYourSpeechFragmentSlotBean.getMessage());
            }
        }
    }

}
