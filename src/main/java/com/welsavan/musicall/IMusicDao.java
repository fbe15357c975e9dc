/*
 * Contract for loading the music list through a ContentResolver.
 */
package com.welsavan.musicall;

import android.content.ContentResolver;

import java.util.ArrayList;

public interface IMusicDao {
	ArrayList<Music> getMusics(ContentResolver cr);
}
