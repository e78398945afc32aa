/*
 * Holds one turbo binding: a trigger key, a key value and two interval ints for the down and up
 * phases. It has getters and setters, and its Parcelable support writes and reads the four ints in
 * one shared order.
 */
package com.zenverex.libemucore;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyTurbo implements Parcelable {
	int triggerKey;
	int keyValue;
	
	int toDownInterval;
	int toUpInterval;
	
	/**
	 * Leaves all four fields at 0 until the setters run.
	 */
	public KeyTurbo() {
		
	}
	
	public KeyTurbo(Parcel p) {
		triggerKey = p.readInt();
		keyValue = p.readInt();
		toDownInterval = p.readInt();
		toUpInterval = p.readInt();
	}

	public int getKeyValue() {
		return keyValue;
	}

	public int getToDownInterval() {
		return toDownInterval;
	}

	public int getToUpInterval() {
		return toUpInterval;
	}

	public int getTriggerKey() {
		return triggerKey;
	}

	public void setKeyValue(int keyValue) {
		this.keyValue = keyValue;
	}

	public void setToDownInterval(int toDownInterval) {
		this.toDownInterval = toDownInterval;
	}

	public void setToUpInterval(int toUpInterval) {
		this.toUpInterval = toUpInterval;
	}

	public void setTriggerKey(int triggerKey) {
		this.triggerKey = triggerKey;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(triggerKey);
		dest.writeInt(keyValue);
		dest.writeInt(toDownInterval);
		dest.writeInt(toUpInterval);
	}
	
	public static final Creator<KeyTurbo> CREATOR = new Creator<KeyTurbo>() {
		
		@Override
		public KeyTurbo createFromParcel(Parcel source) {
			return new KeyTurbo(source);
		}

		@Override
		public KeyTurbo[] newArray(int size) {
			return new KeyTurbo[size];
		}
	};
}
