/*
 * A tab entry that Android can pass in a Parcel: the Parcel constructor reads the five fields in
 * the same order that writeToParcel writes them, and CREATOR uses that constructor to rebuild
 * objects.
 */
package com.dorritro.core.localVideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TableMenuInfo implements Parcelable{

    public int id;
    public String tabName;
    public int status;
    public String actionUrl;
    public String expendinfo;

    @Override
    public int describeContents() {
        return 0;
    }

    public TableMenuInfo(){
    }

    /**
     * Read order must match writeToParcel, or values land in the wrong fields.
     */
    public TableMenuInfo(Parcel source){
        this();
        id = source.readInt();
        tabName = source.readString();
        status = source.readInt();
        actionUrl = source.readString();
        expendinfo = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tabName);
        dest.writeInt(status);
        dest.writeString(actionUrl);
        dest.writeString(expendinfo);
    }

    public static final Parcelable.Creator<TableMenuInfo> CREATOR = new Creator<TableMenuInfo>(){
        @Override
        public TableMenuInfo createFromParcel(Parcel source) {
            return new TableMenuInfo(source);
        }
        @Override
        public TableMenuInfo[] newArray(int size) {
            return new TableMenuInfo[size];
        }
    };

    /**
     * Equal when tabName and id both match; status, actionUrl and expendinfo are ignored, and a
     * null tabName on this object throws.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof TableMenuInfo){
            return tabName.equals(((TableMenuInfo)o).tabName) && id == ((TableMenuInfo)o).id;
        }

        return false;
    }

    /**
     * Lists all five fields for logging.
     */
    @Override
    public String toString() {
        return "[id = " + id
                +", tabName = " + tabName
                +", status = " + status
                +", actionUrl = " + actionUrl
                +", expendinfo = " + expendinfo + "]";
    }
}
