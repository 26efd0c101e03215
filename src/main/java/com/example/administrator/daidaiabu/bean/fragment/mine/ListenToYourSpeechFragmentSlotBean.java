package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

/**
 * <p>
 * 说明：提交吐槽内容的结果，只用到 OldBaseBean 的 result 和 message
 */
public class ListenToYourSpeechFragmentSlotBean extends OldBaseBean {
}
