/*
 * One callback passing the text entered for a published comment or reply.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.exercise;

/**
 * 详情页发布评论、回复操作
 */
public interface DetailsPagePublishedOperationInterfaces {

    void detailsPagePublishedOperation(String publishedAbstract);

}
