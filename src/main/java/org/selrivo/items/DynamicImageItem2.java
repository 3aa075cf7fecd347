/*
 * Pairs a full image URL with a thumbnail URL and passes both through an Android Parcel.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicImageItem2 implements Parcelable 
{
	public static final Parcelable.Creator CREATOR = new DynamicImageItem2Creator();
	
	String imageUrl = "";
	String thumbUrl = "";
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl( String url ) {
		imageUrl = url;
	}
	
	public String getThumbUrl() {
		return thumbUrl;
	}
	
	public void setThumbUrl( String url ) {
		thumbUrl = url;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * imageUrl is written before thumbUrl, and a reader must keep that order.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( imageUrl );
		parcel.writeString( thumbUrl );
	}
}
