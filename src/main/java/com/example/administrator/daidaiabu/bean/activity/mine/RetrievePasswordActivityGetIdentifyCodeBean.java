/*
 * Declares no members of its own; every field and accessor comes from OldBaseBean.
 */
package com.example.administrator.daidaiabu.bean.activity.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

public class RetrievePasswordActivityGetIdentifyCodeBean extends OldBaseBean {
}
