/*
 * Adapts a list of VideoInfo entries to grid or list rows, showing a thumbnail, name, duration,
 * size and resolution, plus a checkbox per item in edit mode whose state is read from the map
 * passed to setDisplayCheck. setData filters out hidden entries, and getView reuses rows through a
 * ViewHolder tagged with the layout resource id, inflating a new row when that id differs.
 * Thumbnails come from ImageManager: custom entries load their path as an image file, and the rest
 * go through a VideoThumbFetcher. The thumbnail container's size comes from setmThumbWxH; until it
 * is called both dimensions are 0.
 */
package com.dorritro.client.ui.localvideo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritro.framework.image.ImageConfig;
import com.dorritro.framework.image.ImageManager;
import com.dorritro.framework.image.RecycleImageView;
import com.dorritro.framework.mediaEngine.VideoInfo;
import com.dorritro.framework.util.TimeUtil;
import com.dorritro.framework.util.Util;
import com.dorritro.framework.util.log.MLog;
import com.dorritro.lemon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoGridAdapter extends BaseAdapter {

    private final static String TAG = "<LocalVideoMatchAdapter>";

    /**
     * Indices into LAYOUT_DEFAULT; setLayout must be given one of these because getView indexes
     * that array directly.
     */
    public static final int LAYOUT_ICON = 0;

    public static final int LAYOUT_LIST = 1;

    private static final int[] LAYOUT_DEFAULT = {
            R.layout.listitem_icon_default, R.layout.listitem_list_default
    };

    private final Context mContext;

    private ArrayList<VideoInfo> mOriginalData = new ArrayList<VideoInfo>();

    private int mSelected = -1;

    private int mLayoutStyle = 0;

    private int mThumbWidth;

    private int mThumbHeight;

    private VideoThumbFetcher mFetcher;

    private ItemOnClickListener mItemOnClickListener;

    private boolean mEditMode = false;

    /**
     * Held by reference, not copied, and read on each getView; in edit mode it must have an entry
     * for every shown position because getView unboxes the value.
     */
    private Map<Integer, Boolean> mCheckBoxSelected;

    /**
     * Callback contract stored through setItemOnClickListener, reporting taps together with the
     * current edit mode and long presses.
     */
    public interface ItemOnClickListener {
        void onClickListener(int position, boolean editMode, VideoInfo info);

        void onLongClickListener(int position, VideoInfo info);
    }

    public VideoGridAdapter(Context ct) {
        super();
        this.mContext = ct;
        this.mFetcher = new VideoThumbFetcher(ct, 0.5625);
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    /**
     * Switches edit mode and redraws all rows at once.
     */
    public void setDisplayCheck(boolean displayCheckBox,
            Map<Integer, Boolean> checkBoxSelected) {
        mEditMode = displayCheckBox;
        this.mCheckBoxSelected = checkBoxSelected;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new style applies on the next getView, where rows from the old style
     * are inflated again.
     */
    public void setLayout(int layout) {
        this.mLayoutStyle = layout;
    }

    public void setSelected(int selected) {
        this.mSelected = selected;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return mOriginalData.size();
    }

    @Override
    public VideoInfo getItem(int position) {
        // Positions past the end return null instead of throwing.
        return position < mOriginalData.size() ? mOriginalData.get(position)
                : null;
    }

    public ArrayList<VideoInfo> getDataList() {
        // Returns the internal list itself, so changes made through it alter the adapter's data
        // without notifying the view.
        return mOriginalData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setmThumbWxH(int width, int height) {
        mThumbWidth = width;
        mThumbHeight = height;
    }

    public void setIndex(int selIndex) {
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored; with dataReset false, entries are appended. Hidden entries are
     * skipped, so adapter positions can differ from liveList positions: [A, B hidden, C] puts A at
     * 0 and C at 1.
     */
    public void setData(List<VideoInfo> liveList, boolean dataReset) {
        if (liveList == null)
            return;

        if (dataReset) {
            mOriginalData.clear();
        }

        for (VideoInfo dat : liveList) {
            if (!dat.isHide)
                mOriginalData.add(dat);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An out-of-range position returns convertView unchanged, which may be null.
        if (mOriginalData.size() > 0 && position < mOriginalData.size()
                && position >= 0) {

            final VideoInfo videoInfo = getItem(position);
            final int layout = LAYOUT_DEFAULT[mLayoutStyle];
            ViewHolder holder = null;
            // A recycled row is reused only if its holder's viewId equals the current layout
            // resource; e.g. after switching from icon to list style, the old icon rows are
            // inflated again.
            if (convertView == null
                    || ((ViewHolder) convertView.getTag()).viewId != layout) {
                convertView = LayoutInflater.from(mContext).inflate(layout,
                        parent, false);
                holder = new ViewHolder();
                holder.viewId = layout;
                holder.mCheckBox = (CheckBox) convertView
                        .findViewById(R.id.checked_box);
                holder.mFileName = ((TextView) convertView
                        .findViewById(R.id.file_name));
                holder.mFileSize = ((TextView) convertView
                        .findViewById(R.id.file_info));
                holder.mDuration = ((TextView) convertView
                        .findViewById(R.id.duration));
                holder.mThumbImage = (RecycleImageView) convertView
                        .findViewById(R.id.thumb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon rows size thumb_container through LinearLayout params and list rows size
            // left_content through RelativeLayout params; these casts rely on those parents in the
            // two layouts.
            if (mLayoutStyle == LAYOUT_ICON) {
                FrameLayout thumbFrameLayout = (FrameLayout) convertView
                        .findViewById(R.id.thumb_container);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumbFrameLayout
                        .getLayoutParams();

                lp.width = mThumbWidth;
                lp.height = mThumbHeight;
                thumbFrameLayout.setLayoutParams(lp);
            } else {
                RelativeLayout thumbFrameLayout = (RelativeLayout) convertView
                        .findViewById(R.id.left_content);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumbFrameLayout
                        .getLayoutParams();
                lp.width = mThumbWidth;
                lp.height = mThumbHeight;
                thumbFrameLayout.setLayoutParams(lp);
            }

            if (holder.mThumbImage != null) {
                String url = videoInfo.getPath() + File.separator
                        + videoInfo.getName();
                // Custom entries load the path as an ordinary image file; other entries pass the
                // fetcher and VideoInfo so a thumbnail can be produced from the video.
                if (videoInfo.custom) {
                    ImageManager.instance().loadImageFile(url,
                            holder.mThumbImage,
                            new ImageConfig(ImageConfig.ImagePrecision.Big,
                                    ImageConfig.ImageTransparency.ARGB_8888),
                            R.drawable.default_live_drawable);
                } else {
                    ImageManager.instance().loadLocalImage(url,
                            holder.mThumbImage,
                            new ImageConfig(ImageConfig.ImagePrecision.Big,
                                    ImageConfig.ImageTransparency.ARGB_8888),
                            R.drawable.default_live_drawable, this.mFetcher,
                            videoInfo);
                }
            }

            // Checkbox state comes from the shared map, so a recycled row always shows the state
            // for its current position.
            if (mEditMode && holder.mCheckBox != null) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.mCheckBox.setChecked(mCheckBoxSelected.get(position));
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
            }

            if (holder.mFileName != null) {
                if (mLayoutStyle == LAYOUT_ICON) {
                    holder.mFileName.setText(videoInfo.getName());
                } else {

                    // List rows get a 1-based number prefix: position 2 and name "clip.mp4" give
                    // "3.clip.mp4"; indexOf finds the first dot, right after the number, so the
                    // span colours only "3.".
                    String title = String.valueOf(position + 1) + "."
                            + videoInfo.getName();
                    int index = title.indexOf(".");
                    SpannableString ss = new SpannableString(title);
                    ss.setSpan(new ForegroundColorSpan(0xFF10BCC9), 0,
                            index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mFileName.setText(ss);
                }
            }

            if (holder.mDuration != null) {
                if (mLayoutStyle == LAYOUT_ICON) {
                    // The duration is divided by 1000000L and cast to int before formatting; icon
                    // rows append the size after two spaces.
                    String duration = TimeUtil.IntToDurationString(
                            (int) (videoInfo.getDuration() / 1000000L), false);
                    String fileSize = Util.sizeString(videoInfo.getSize());
                    holder.mDuration.setText(duration + "  " + fileSize);
                } else {
                    String duration = TimeUtil.IntToDurationString(
                            (int) (videoInfo.getDuration() / 1000000L), false);

                    holder.mDuration.setText(duration);
                }

            }

            // Custom entries hide size and duration. In grid mode, and for custom entries, the
            // file-size view is set INVISIBLE again further down whatever is set here.
            if (videoInfo.custom) {
                holder.mFileSize.setVisibility(View.INVISIBLE);
                holder.mDuration.setVisibility(View.INVISIBLE);
            } else {
                holder.mFileSize.setVisibility(View.VISIBLE);
                holder.mDuration.setVisibility(View.VISIBLE);
            }

            // Only non-custom list rows show the resolution and size text; trim removes the
            // leading spaces when the resolution string is empty.
            if (holder.mFileSize != null && mLayoutStyle == LAYOUT_LIST && !videoInfo.custom) {
                String fileSize = Util.sizeString(videoInfo.getSize());
                String picSize = Util.picturesizeString(
                        videoInfo.getVideoWidth(), videoInfo.getVideoHeight());
                String info = picSize + "  " + fileSize;
                holder.mFileSize.setText(info.trim());
                holder.mFileSize.setVisibility(View.VISIBLE);
            } else {
                holder.mFileSize.setVisibility(View.INVISIBLE);
            }

        } else {
            // Rows out of range are logged rather than bound.
            MLog.error(TAG, "getView() /mOriginalData.size() = "
                    + mOriginalData.size() + ", position = " + position
                    + ", so just return convertView");
        }

        return convertView;
    }

    /**
     * viewId stores the layout resource the row was inflated from and drives the reuse check in
     * getView.
     */
    public final class ViewHolder {
        public int viewId;

        public CheckBox mCheckBox;

        public View mClickContainer;

        public TextView mFileName;

        public TextView mDuration;

        public TextView mFileSize;

        public RecycleImageView mThumbImage;

    }
}
