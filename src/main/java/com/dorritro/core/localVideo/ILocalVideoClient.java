/*
 * Callbacks the local video core raises on its clients. Callers pass these method names as strings
 * to notifyClients, so renaming one here stops its delivery.
 */
package com.dorritro.core.localVideo;

import com.dorritro.core.ICoreClient;
import com.dorritro.core.localVideo.bean.VideoDriInfo;
import com.dorritro.framework.mediaEngine.VideoInfo;

import java.util.List;

/**
 * core回调client中实现的接口
 */
public interface ILocalVideoClient extends ICoreClient {
    void onGetVideoInfoList(List<VideoInfo> videoInfoList);
    void onGetVideoInfo(VideoInfo videoInfo);
    void onGetVideoInfoDirList(List<VideoDriInfo> videoDriInfoList);

    void onSaveVideoInfo(int resultCode);

    void onReloadVideoInfos(String path);
    void getEditBtnOnclick(String path);
    /**
     * Receives 0 when the delete succeeded and -1 when it failed.
     */
    void onDeleteVideoInfo(int resultCode);
}
