/*
 * List adapter that turns Music objects into list rows and recycles row views through a ViewHolder
 * stored as each view's tag. Entries without an album show their name, fixed placeholder artist
 * and album text, and a blank duration; the others show title, artist, album and an mm:ss
 * duration. Album art is decoded from its image path and cached on the Music object, with the
 * launcher icon as the fallback.
 */
package com.welsavan.musicall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavan.music.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MusicAdapter extends BaseAdapter {

	private ArrayList<Music> musics;
	private Context context;
	private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
	
	public MusicAdapter(Context context, ArrayList<Music> musics) {
		this.context = context;
		// With UTC, a millisecond count formats as elapsed time: 125000 becomes 02:05. The mm
		// field is the minute within the hour, so 3725000 (one hour, two minutes, five seconds)
		// also shows 02:05.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 时长不随时区偏移
		setMusics(musics);
	}

	private void setMusics(ArrayList<Music> musics) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.musics = musics == null ? new ArrayList<Music>() : musics;
	}

	@Override
	public int getCount() {
		return musics.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Runs only when no recycled view is offered; the holder lookups then happen once per
			// row view rather than on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.music_list_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_music_list_item_name);
			holder.tvDuration = (TextView) convertView.findViewById(R.id.tv_music_list_item_duration);
			holder.tvArtist = (TextView) convertView.findViewById(R.id.tv_music_list_item_artist);
			holder.tvAlbum = (TextView) convertView.findViewById(R.id.tv_music_list_item_album);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_music_list_item_image);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Music music = musics.get(position);
		
		if(music.getAlbum() == null){
			holder.tvName.setText(music.getName());
			holder.tvArtist.setText("Avater");
			holder.tvAlbum.setText("Is You!");
			holder.tvDuration.setText(" ");
		}else{
			holder.tvName.setText(music.getTitle());
			holder.tvArtist.setText(music.getArtist());
			holder.tvAlbum.setText(music.getAlbum());
			holder.tvDuration.setText(sdf.format(new Date(music.getDuration())));
		}
		
		/* setBitmap */
		if (music.getBitmap() == null && music.getImagePath() != null) {
			// Decoded once and cached on the Music object. decodeFile returns null when it fails,
			// so that entry is tried again on its next bind.
			Bitmap bm = BitmapFactory.decodeFile(music.getImagePath());
			music.setBitmap(bm);
		}

		/* View.setImage */
		if (music.getBitmap() != null) {
			holder.ivImage.setImageBitmap(music.getBitmap());
			Log.d("", "size -> " + music.getBitmap().getByteCount());
		} else {
			holder.ivImage.setImageResource(R.drawable.ic_launcher);
		}
		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports the same id, 0.
		return 0;
	}
	
	private class ViewHolder{
		TextView tvName;
		TextView tvDuration;
		TextView tvArtist;
		TextView tvAlbum;
		ImageView ivImage;
	}
}
