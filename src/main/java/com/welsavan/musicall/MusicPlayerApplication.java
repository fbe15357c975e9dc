/*
 * Application object that loads the music list once at process start and holds it, together with a
 * play-mode integer, for the whole app.
 */
package com.welsavan.musicall;

import android.app.Application;

import java.util.ArrayList;

public class MusicPlayerApplication extends Application {

	private ArrayList<Music> musics;
	private int playMode;

	@Override
	public void onCreate() {
		super.onCreate();
		musics = new MusicBiz().getMusics(getContentResolver());
	}

	public ArrayList<Music> getMusics() {
		return musics;
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}
	
}
