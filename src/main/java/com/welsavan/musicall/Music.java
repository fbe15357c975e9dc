/*
 * Holds one song's data as plain fields with getters and setters and no checks, so the object can
 * be passed between screens as a Serializable extra. The bitmap is transient and comes back null
 * after deserialization, so a receiver has to reload it from imagePath.
 */
package com.welsavan.musicall;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 歌曲实体: 本地音乐、录音和识别结果共用
 */
public class Music implements Serializable {

	/**
	 * Kept fixed so that a serialized instance still reads back while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private long id; // MediaStore的_ID
	private String title;
	private String name;
	private String artist;
	private String album;
	private int duration; // 时长,毫秒
	private String path;
	private String imagePath; // 专辑图片路径
	private transient Bitmap bitmap; // 专辑图片,不参与序列化
	private int forwhere; // 识别时歌曲播放到的位置,毫秒

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * In the recognition flow this carries the match's play offset: 12000 in the tests' answer.
	 */
	public int getForwhere() {
		return forwhere;
	}

	public void setForwhere(int forwhere) {
		this.forwhere = forwhere;
	}
}
