/*
 * Carries an index, a label and a count, and moves them through an Android Parcel.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionItem implements Parcelable {

	public int index;
	public String label;
	public int count; 
	
	public static final Parcelable.Creator CREATOR = new ActionItemCreator();
	
	public ActionItem( int _index, String _label, int _count ){
		this.index = _index;
		this.label = _label;
		this.count = _count;
	}
	
	/**
	 * Reads int, string, int in the same order writeToParcel writes them. Changing one side
	 * without the other shifts every later field.
	 */
	public ActionItem( Parcel in ){
		this.index = in.readInt();
		this.label = in.readString();
		this.count = in.readInt();
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt( index );
		dest.writeString( label );
		dest.writeInt( count );
	}
}
