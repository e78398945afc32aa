/*
 * Describes an input macro: an id, a core name, an optional memory-based direction check, and a
 * list of timed keys whose long codes each pack up to four 16-bit key codes. combineKeys builds
 * those packed codes. getKeys(false) lazily derives and caches a copy with d-pad left and right
 * swapped in every slot. Parceling carries only the id, core and raw key list, in one fixed order
 * shared by writeToParcel and the Parcel constructor.
 */
package com.zenverex.libemucore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeySprite implements Parcelable {
	/**
	 * Defaults are segment -1, offset 0, value 0 and length 1. The Parcel constructor reads the
	 * four fields in the same order writeToParcel writes them.
	 */
	public static class DirectionCheck implements Parcelable {
		public int segment;
		public long offset;
		public long directionValue;
		public int memLength;

		public DirectionCheck() {
			segment = -1;
			offset = 0;
			directionValue = 0;
			memLength = 1;
		}

		public DirectionCheck(int s, long o, long dirv, int len) {
			this.segment = s;
			this.offset = o;
			this.directionValue = dirv;
			this.memLength = len;
		}
		
		public DirectionCheck(android.os.Parcel p) {
			segment = -1;
			offset = 0;
			directionValue = 0;
			memLength = 1;
			
			this.segment = p.readInt();
			this.offset = p.readLong();
			this.directionValue = p.readLong();
			this.memLength = p.readInt();
		}
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(segment);
			dest.writeLong(offset);
			dest.writeLong(directionValue);
			dest.writeInt(memLength);
		}
		
		public static final Creator<DirectionCheck> CREATOR = new Creator<DirectionCheck>() {
			
			@Override
			public DirectionCheck createFromParcel(Parcel source) {
				return new DirectionCheck(source);
			}

			@Override
			public DirectionCheck[] newArray(int size) {
				return new DirectionCheck[size];
			}
		};
	}

	public static class Key implements Parcelable {
		/**
		 * Can carry several key codes packed 16 bits each, as produced by combineKeys.
		 */
		public long keyCode;

		public int timeToDown;
		public int timeToUp;

		public Key() {
			keyCode = 0;
			timeToDown = 0;
			timeToUp = 0;
		}

		public Key(long _keycode, int _toDown, int _toUp) {
			keyCode = _keycode;
			timeToDown = _toDown;
			timeToUp = _toUp;
		}
		
		/**
		 * The read order keyCode, timeToDown, timeToUp must match writeToParcel below.
		 */
		public Key(android.os.Parcel p) {
			keyCode = 0;
			timeToDown = 0;
			timeToUp = 0;
			
			keyCode = p.readLong();
			timeToDown = p.readInt();
			timeToUp = p.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(keyCode);
			dest.writeInt(timeToDown);
			dest.writeInt(timeToUp);
		}
		
		public static final Creator<Key> CREATOR = new Creator<Key>() {
			
			@Override
			public Key createFromParcel(Parcel source) {
				return new Key(source);
			}

			@Override
			public Key[] newArray(int size) {
				return new Key[size];
			}
		};
	}

	private int _macroId;

	private String _core;

	private DirectionCheck _dirCheck;
	private List<Key> _keys;
	/**
	 * Built on the first getKeys(false) call and returned as-is on later calls.
	 */
	private List<Key> _lKeys;

	public KeySprite() {
		_macroId = -1;
		_core = null;

		_dirCheck = null;
	}
	
	/**
	 * _dirCheck is not in the parcel, so it is null after unparceling; _lKeys starts null and is
	 * rebuilt on demand.
	 */
	public KeySprite(Parcel p) {
		_dirCheck = null;
		
		_macroId = p.readInt();
		_core = p.readString();
		_keys = p.createTypedArrayList(Key.CREATOR);
	}

	/**
	 * Shifts the running value left 16 bits per key and adds the key's low 16 bits, stopping after
	 * four keys, so the first key lands in the highest used slot. E.g. combineKeys(21, 96) = (21
	 * << 16) + 96 = 1376352.
	 */
	public static long combineKeys(int... keyValue) {
		long result = 0;
		int len = 0;

		for (int key : keyValue) {
			if (len >= 4) {
				break;
			}

			result <<= 16;
			result += (key & 0xFFFF);
			++len;
		}

		return result;
	}

	public static ArrayList<Key> createList(Key ... keys) {
		ArrayList<Key> ret = new ArrayList<Key>();
		Collections.addAll(ret, keys);

		return ret;
	}
	
	/**
	 * Creates the list on first use, so keys can be added to a freshly built KeySprite.
	 */
	public void addKeys(Key ... keys) {
		if (_keys == null)
			_keys = new ArrayList<Key>();
		Collections.addAll(_keys, keys);
	}

	public String getCore() {
		return _core;
	}

	public DirectionCheck getDirCheck() {
		return _dirCheck;
	}

	public List<Key> getKeys() {
		return _keys;
	}

	/**
	 * With isRaw true this returns _keys itself; otherwise _keys must be non-null. E.g. a code (22
	 * << 16) + 96 becomes (21 << 16) + 96, and the timings are copied over unchanged.
	 */
	public List<Key> getKeys(boolean isRaw) {
		if (isRaw)
			return _keys;

		if (_lKeys == null) {
			_lKeys = new ArrayList<Key>();
			for (Key e : _keys) {
				Key k = new Key();
				k.timeToDown = e.timeToDown;
				k.timeToUp = e.timeToUp;

				long keyCode = 0;

				for (int i = 0; i < 4; ++i) {
					// swap d-pad right (22) and left (21) in each 16-bit key slot
					int oK = (int) ((e.keyCode >> i * 16) & 0xFFFF);
					if (oK == 22)
						oK = 21;
					else if (oK == 21)
						oK = 22;
					// Casting to long before shifting keeps slots 2 and 3, at bits 32 to 63, from
					// being lost to an int shift.
					keyCode += ((long) oK << i * 16);
				}

				k.keyCode = keyCode;

				_lKeys.add(k);
			}
		}

		return _lKeys;
	}

	public int getMacroId() {
		return _macroId;
	}

	public void setCore(String core) {
		_core = core;
	}

	public void setDirCheck(DirectionCheck dirCheck) {
		_dirCheck = dirCheck;
	}

	public void setKeys(List<Key> keys) {
		this._keys = keys;
	}

	public void setKeys(Key ... keys) {
		_keys = createList(keys);
	}

	public void setMacroId(int macroId) {
		this._macroId = macroId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final int MACRO_1 = 313;
	public static final int MACRO_2 = 314;
	public static final int MACRO_3 = 315;
	public static final int MACRO_4 = 316;
	
	public static final Creator<KeySprite> CREATOR = new Creator<KeySprite>() {
		
		@Override
		public KeySprite createFromParcel(Parcel source) {
			return new KeySprite(source);
		}

		@Override
		public KeySprite[] newArray(int size) {
			return new KeySprite[size];
		}
	};

	/**
	 * The order must match the KeySprite(Parcel) constructor: id, core, then the typed key list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this._macroId);
		dest.writeString(this._core);
		dest.writeTypedList(this._keys);
	}
}
