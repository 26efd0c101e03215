/*
 * Contract for the content option presenter: classification data, picture and video-or-article
 * data by pn and labelId, and chat status saving.
 */
package com.example.administrator.daidaiabu.presenter.activity.content;

public interface ContentOptionActiivtyPresenter {
    void requestContentClassificationData();
    void requestContentPicturesData(int pn, String labelId, boolean isSpecificOpt);
    void requestContentVideoOrAricleData(int pn, String labelId, boolean isSpecificOpt);
    void sendChatStatus(String childId, String token, String status, String user, String userAccept);
}
