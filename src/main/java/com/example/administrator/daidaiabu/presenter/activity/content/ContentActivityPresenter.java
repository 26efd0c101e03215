/*
 * Contract for the content screen's presenter: shuffling-figure data, classification data,
 * resources, and chat status saving.
 */
package com.example.administrator.daidaiabu.presenter.activity.content;

public interface ContentActivityPresenter {
    void requestShufflingFigureData();
    void makeContentClassificationData();
    void requestContentResourcesData(boolean isSpecificOut);
    void sendChatStatus(String childId, String token, String status, String user, String userAccept);
}
