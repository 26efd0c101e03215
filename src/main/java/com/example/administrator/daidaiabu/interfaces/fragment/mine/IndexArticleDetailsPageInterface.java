/*
 * One callback carrying an int selector named who when an article's details page is opened.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.mine;

/**
 * 文章详情Interface
 */
public interface IndexArticleDetailsPageInterface {

    void indexArticleDetailsPage (int who);
}
