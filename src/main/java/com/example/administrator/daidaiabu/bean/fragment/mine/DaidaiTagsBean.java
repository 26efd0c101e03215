package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：可选的呆呆标签
 */
public class DaidaiTagsBean extends OldBaseBean {

    /**
     * The tag texts, in the order the tag layout shows them.
     */
    private List<String> map;

    public List<String> getMap() {
        return map;
    }

    public void setMap(List<String> map) {
        this.map = map;
    }
}
