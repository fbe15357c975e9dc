/*
 * Fetches the music list by delegating to a new MusicDao from the factory.
 */
package com.welsavan.musicall;

import android.content.ContentResolver;

import java.util.ArrayList;

public class MusicBiz {
	
	public ArrayList<Music> getMusics(ContentResolver cr){
		return MusicDaoFactory.newInstance().getMusics(cr);
	}
}
