/*
 * Builds music entries from the files in one fixed folder under public external storage, and can
 * look up an album's art path through MediaStore. getMusics lists the folder, strips each file's
 * extension to get the name and title, and gives every entry the same fixed album. Because the
 * album is set, MusicAdapter shows the title rather than the placeholder text.
 */
package com.welsavan.musicall;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class MusicFileDao {

	private static MusicFileDao musicFileDao;
	
	/**
	 * Created lazily on the first call and returned unchanged after that.
	 */
	public static MusicFileDao getInstance(){
		if(musicFileDao == null){
			musicFileDao = new MusicFileDao();
		}
		return musicFileDao;
	}
	
	String getMusicImagePath(ContentResolver cr, String albumKey){
		String path = null;
		
		if(albumKey != null){
			Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
			String[] projection = {MediaStore.Audio.Albums.ALBUM_ART};
			String selection = MediaStore.Audio.Albums.ALBUM_KEY + "=?";
			String[] selectionArgs = {albumKey};
			Cursor c = cr.query(uri, projection, selection, selectionArgs, null);
			
			// Returns the first matching row's ALBUM_ART; the result is null when there is no key,
			// no cursor or no row.
			if(c != null && c.moveToFirst())
				path = c.getString(0);
			
		}
		return path;
	}
	
	public ArrayList<Music> getMusics(ContentResolver cr) {
		/* 返回从存储目录中获取到的歌曲列表 */
		ArrayList<Music> musics = new ArrayList<Music>();
		
		/* 获取外部存储卡上的音乐目录 */
		File dir = Environment.getExternalStoragePublicDirectory("/阿士丁音译/");
		 File[] files =dir.listFiles();
		 
		 /* 目录不可读时返回空列表 */
		if(files==null){
			return musics;
		}
		 
		for (int i = 0; i < files.length; i++) {
			
			Music music = new Music();
			music.setPath(files[i].getAbsolutePath());
			String fileName = files[i].getName();
			/* 去掉扩展名,没有扩展名时保留全名 */
			int dot = fileName.lastIndexOf(".");
			// Cuts at the last dot, so song.v2.mp3 becomes song.v2, while a name with no dot, such
			// as README, stays whole.
			String name = dot < 0 ? fileName : fileName.substring(0,dot);  
			music.setName(name);
			music.setTitle(name);
			music.setAlbum("阿士丁音译");
			Log.i("bb", "music"+music);
			musics.add(music);
		}
		
		return musics;
	}

}
