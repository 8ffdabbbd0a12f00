/*
 * Holds either a bucket's id, name and url or an arbitrary object, each with a flag. Equality and
 * hash use only bucketId, so entries made from objects all share id 0 and compare equal.
 */
package com.dorsalia.videomakerreverse.medialibraryvideo;

public class BucketEntry {
	public String bucketName;
	public int bucketId;
	public String bucketUrl = null;
	boolean flag;
	Object obj;

	public BucketEntry(int id, String name, String bucketUrl, boolean flag) {
		this.bucketId = id;
		this.bucketName = ensureNotNull(name);
		this.bucketUrl = bucketUrl;
		this.flag = flag;
	}

	public BucketEntry(Object obj, boolean flag) {
		this.obj = obj;
		this.flag = flag;
	}

	public Object getObj() {
		return obj;
	}

	public boolean getFlag() {
		return flag;
	}

	@Override
	public int hashCode() {
		return bucketId;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BucketEntry))
			return false;
		BucketEntry entry = (BucketEntry) object;
		return bucketId == entry.bucketId;
	}

	/**
	 * Turns a null name into an empty string.
	 */
	public static String ensureNotNull(String value) {
		return value == null ? "" : value;
	}

}
