/*
 * A menu entry that Android can pass in a Parcel: the Parcel constructor reads the nine fields in
 * the same order that writeToParcel writes them, and CREATOR uses it to rebuild objects.
 */
package com.dorritro.core.localVideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuInfo implements Parcelable {

	public int id;
	public int templateId;
	public String templateName;
	public int status;
	public String iconUrl;
	public int iconResId;
	public String tabName;
	public String actionUrl;
	public String expendinfo;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public MenuInfo(){
	}
	
	/**
	 * Read order must match writeToParcel exactly, or the fields shift into the wrong members.
	 */
	public MenuInfo(Parcel source){
		this();
		id = source.readInt();
		templateId = source.readInt();
		templateName = source.readString();
		status = source.readInt();
		iconUrl = source.readString();
		iconResId = source.readInt();
		tabName = source.readString();
		actionUrl = source.readString();
		expendinfo = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(templateId);
		dest.writeString(templateName);
		dest.writeInt(status);
		dest.writeString(iconUrl);
		dest.writeInt(iconResId);
		dest.writeString(tabName);
		dest.writeString(actionUrl);
		dest.writeString(expendinfo);
	}
	
	public static final Parcelable.Creator<MenuInfo> CREATOR = new Creator<MenuInfo>(){
		@Override
		public MenuInfo createFromParcel(Parcel source) {
			return new MenuInfo(source);
		}
		@Override
		public MenuInfo[] newArray(int size) {
			return new MenuInfo[size];
		}
	};
	
	/**
	 * Two entries are equal when both tabName and id match; a null tabName on this object throws a
	 * NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof MenuInfo){
			return tabName.equals(((MenuInfo)o).tabName) && id == ((MenuInfo)o).id;
		}
		
		return false;
	}

	/**
	 * Leaves out templateId, templateName and iconResId.
	 */
	@Override
	public String toString() {
		return "[id = " + id
				+", status = " + status
				+", iconUrl = " + iconUrl
				+", actionUrl = " + actionUrl
				+", tabName = " + tabName
				+", expendinfo = " + expendinfo + "]";
	}
}
