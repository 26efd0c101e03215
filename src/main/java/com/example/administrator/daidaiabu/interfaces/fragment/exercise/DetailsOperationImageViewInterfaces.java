/*
 * Image-list callbacks: adding takes no argument, while deleting and viewing the enlarged image
 * both receive the item's int position.
 */
package com.example.administrator.daidaiabu.interfaces.fragment.exercise;

/**
 *Details 的添加删除查看大图操作，Fragment回调处理
 */
public interface DetailsOperationImageViewInterfaces {

    void operationAddImage ();

    void operationDeleteImage (int position);

    void operationSeeBigImage (int position);

}
