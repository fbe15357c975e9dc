/*
 * Reads every audio row from the external MediaStore table into Music objects, asking MusicFileDao
 * for each album's art path by album key. When the query yields no cursor, an empty list is
 * returned.
 */
package com.welsavan.musicall;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 从MediaStore读取本地音乐列表
 */
public class MusicDao implements IMusicDao {

	@Override
	public ArrayList<Music> getMusics(ContentResolver cr) {
		ArrayList<Music> musics = new ArrayList<Music>();

		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// The column order fixes the indexes read below: 0 id, 1 title, 2 artist, 3 album, 4
		// duration, 5 path, 6 album key.
		String[] projection = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_KEY };
		// No selection and no sort order, so every row comes back in the provider's order.
		Cursor c = cr.query(uri, projection, null, null, null);

		/* 没有媒体库时返回空列表 */
		if (c == null) {
			return musics;
		}
		while (c.moveToNext()) {
			Music music = new Music();
			music.setId(c.getLong(0));
			music.setTitle(c.getString(1));
			music.setArtist(c.getString(2));
			music.setAlbum(c.getString(3));
			music.setDuration(c.getInt(4));
			music.setPath(c.getString(5));
			/* 专辑图片路径 */
			music.setImagePath(MusicFileDao.getInstance().getMusicImagePath(cr, c.getString(6)));
			musics.add(music);
		}
		c.close();
		return musics;
	}
}
