/*
 * Holds the hot search words, each wrapped in its own MapBean with a single word field, so showing
 * them means pulling word out of every entry.
 */
package com.example.administrator.daidaiabu.bean.fragment.search;

import com.example.administrator.daidaiabu.bean.OldBaseBean;

import java.util.List;

/**
 * <p>
 * 说明：热门搜索词
 */
public class SearchFragmentGetHotWordsBean extends OldBaseBean {

    private List<MapBean> map;

    public List<MapBean> getMap() {
        return map;
    }

    public void setMap(List<MapBean> map) {
        this.map = map;
    }

    public static class MapBean {

        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
