/*
 * Requests that clients send to the local video core. The load, save and delete requests answer
 * later through ILocalVideoClient callbacks, while the cache getters return their values directly.
 */
package com.dorritro.core.localVideo;

import android.content.Context;

import com.dorritro.core.IBaseCore;
import com.dorritro.core.localVideo.bean.VideoDriInfo;
import com.dorritro.framework.mediaEngine.VideoInfo;

import java.util.List;

/**
 * client调用core中实现的接口
 */
public interface ILocalVideoCore extends IBaseCore {

    /**
     * forceInDB suppresses the disk scan.
     */
    void getVideoInfoList(Context ctx, boolean searchDisk, boolean forceInDB);
    /**
     * Called back with the database read; null means the read failed.
     */
    void getVideoInfoInDB(List<VideoInfo> videoInfoList);

    void getVideoInfo(long videoId);

    void saveVideoInfo(VideoInfo videoInfo, int type);

    void renameVideoInfo(VideoInfo videoInfo);

    void updateLastPosition(VideoInfo videoInfo);

    void deleteVideoInfo(List<VideoInfo> videoInfoList);

    List<VideoInfo> getPlayListCache();
    void setPlayListCache(List<VideoInfo> list);

    List<VideoDriInfo> getVideoInfoDirListCache();

    /**
     * Applies to the next list that is loaded, not to lists already sent.
     */
    public void setSortMode(int mode, boolean needReverseSort);
}
