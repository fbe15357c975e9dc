/*
 * Shows the device's music list and drives playback in PlayMusicService through broadcasts: row
 * clicks, play/pause and next send intents, while InnerReceiver turns the service's broadcasts
 * into the button icon, track name, duration and a percent progress bar. The same Music objects
 * are kept in two lists, this screen's musics and PlayMusicService.getMusic(). Sorting and file
 * deletion change both in step, so a row position sent to the service still names the row shown.
 * Long-pressing a row opens a popup menu whose delete item removes the file from storage and from
 * both lists.
 */
package com.welsavan.musicall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavan.music.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TapeMusicActivity extends Activity implements ApplicationConst,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	String PATH=Environment.getExternalStorageDirectory().getAbsolutePath() + "/阿士丁音译/";
	

	private MusicPlayerApplication app;
	private BaseAdapter adapter;
	ImageView imageView;

	private ImageView ibPlayOrPause;
	private ImageView ibNext;
	ImageView refresh_music;
	/**
	 * Formats millisecond counts as minutes:seconds; with the UTC zone set in onCreate, 83000 ms
	 * prints as "01:23".
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.CHINA);
	private ProgressBar sbProgress;
	private TextView tvMusicName;
	private TextView tvCurrentPosition;
	private TextView tvDuration;
	/**
	 * Reused for every broadcast, so updating the duration or position only calls setTime on these
	 * Date objects.
	 */
	private Date durationDate = new Date();
	private Date currentPositionDate = new Date();
	private BroadcastReceiver receiver;
	/**
	 * Starts at 1, and START_PLAY falls back to 1, so a progress broadcast that arrives before any
	 * track starts divides by 1 rather than by 0.
	 */
	private int musicDuration = 1;
	private MediaPlayer mediaPlayer;

	private ArrayList<Music> musics = new ArrayList<Music>();
	private ListView lvMusics;
	protected String tag = "GD_IS_SB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_music);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 时长不随时区偏移

		// The adapter gets this same list reference, so later in-place sorts and removals show up
		// after notifyDataSetChanged.
		musics=MusicFileDao.getInstance().getMusics(getContentResolver());
		
		imageView = (ImageView) findViewById(R.id.title_rollback);
		lvMusics = (ListView) findViewById(R.id.listview);
		adapter = new MusicAdapter(this, musics);
		lvMusics.setAdapter(adapter);
		lvMusics.setOnItemClickListener(this);
		lvMusics.setOnItemLongClickListener(this);
		
		// The service is started with the tape action before any play, pause or next broadcast can
		// be sent from this screen.
		Intent intent = new Intent(this, PlayMusicService.class);
		intent.setAction(INTENT_ACTION_TAPE_MUSIC);

		startService(intent);

		
		tvMusicName = (TextView) findViewById(R.id.tv_music_name);
		tvCurrentPosition = (TextView) findViewById(R.id.tv_current_position);
		tvDuration = (TextView) findViewById(R.id.tv_duration);
		sbProgress =  (ProgressBar) findViewById(R.id.sb_progress);
		ibPlayOrPause = (ImageView) findViewById(R.id.ib_play_or_pause);
		ibNext = (ImageView) findViewById(R.id.ib_next);

		ibPlayOrPause.setOnClickListener(this);
		ibNext.setOnClickListener(this);
		imageView.setOnClickListener(this);
		// 建立广播接收器
		receiver = new InnerReceiver();
		// Only these four actions reach InnerReceiver; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(INTENT_ACTION_SET_PLAY_BUTTON);
		filter.addAction(INTENT_ACTION_SET_PAUSE_BUTTON);
		filter.addAction(INTENT_ACTION_START_PLAY);
		filter.addAction(INTENT_ACTION_UPDATE_PROGRESS);
		this.registerReceiver(receiver, filter);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_rollback:
			onBackPressed();
			break;
			//下一曲	
		case  R.id.ib_next:
			// Next is broadcast only when the list has entries; otherwise a toast is shown.
			if(!musics.isEmpty()){
				Intent intent = new Intent(INTENT_ACTION_NEXT);
				this.sendBroadcast(intent);
			}
			else{Toast.makeText(this, "当前木有歌曲", Toast.LENGTH_LONG).show();}
			break;
			//播放/暂停
		case R.id.ib_play_or_pause:
			// Same guard as next: with an empty list, no play/pause broadcast is sent.
			if(musics.isEmpty()){
				Toast.makeText(this, "当前木有歌曲", Toast.LENGTH_LONG).show();
			}
			else{
				Intent intent = new Intent(INTENT_ACTION_PLAY_OR_PAUSE);
				this.sendBroadcast(intent);	
			}
		break;
		default:
			break;
		}
		}
		 
	@Override
	public void onBackPressed() {
		// Only YES finishes the activity; the null listener on NO just dismisses the dialog.
		new AlertDialog.Builder(this).setMessage("亲！是否退出播放？")
		.setPositiveButton("YES", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				
			}
		}).setNegativeButton("NO", null)
		.show();
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// The clicked row's position travels under INTENT_EXTRA_POSITION; the receiving side must
		// use this same action and key.
		Intent intent = new Intent(INTENT_ACTION_PLAY);
		intent.putExtra(INTENT_EXTRA_POSITION, position);
		this.sendBroadcast(intent);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
			return super.onCreateOptionsMenu(menu);
			}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			
			switch(item.getItemId()){
			case R.id.action_order_by_id:
				// The same comparator sorts both lists, so when they hold the same items their
				// positions keep matching.
				Collections.sort(musics,idComparator);
				Collections.sort(PlayMusicService.getMusic(),idComparator);
				adapter.notifyDataSetChanged();
				break;
			case R.id.action_order_by_title:
				Collections.sort(musics,titleComparator);
				Collections.sort(PlayMusicService.getMusic(),titleComparator);
				adapter.notifyDataSetChanged();
				break;
			}

			// The super result is returned even for the two handled items.
			return super.onOptionsItemSelected(item);
		
		}

	
		/**
		 * 按照id升序排列的比较器
		 */
		private Comparator<Music> idComparator = new Comparator<Music>() {
			public int compare(Music lhs, Music rhs) {
				
				// Ids are compared by subtraction, e.g. ids 5 and 9 give -4, so 5 sorts first.
				return (int) (lhs.getId() - rhs.getId());
			}
		};
		/**
		 * 按照title升序排列的比较器
		 */
		private Comparator<Music> titleComparator = new Comparator<Music>() {
			public int compare(Music lhs, Music rhs) {
				
				// String.compareTo compares UTF-16 code units and is case-sensitive, so "Zebra"
				// sorts before "apple".
				return lhs.getTitle().compareTo(rhs.getTitle());
			}
		};


		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The receiver is unregistered before the service is stopped.
			this.unregisterReceiver(receiver);

			Intent intent = new Intent(this, PlayMusicService.class);
			stopService(intent);

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}

		private class InnerReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// 判断什么含义的广播，然后做相应处理
				// 设置播放的图片按钮
				if (INTENT_ACTION_SET_PLAY_BUTTON.equals(action)) {
					// Picks one branch per broadcast by action; the four actions match the filter
					// registered in onCreate.
					ibPlayOrPause
							.setImageResource(R.drawable.lock_screen_play_button_default);
				}
				// 设置音乐暂停的图片按钮
				else if (INTENT_ACTION_SET_PAUSE_BUTTON.equals(action)) {
					ibPlayOrPause
							.setImageResource(R.drawable.lock_screen_pause_button_default);
				}
				// 开始播放音乐
				else if (INTENT_ACTION_START_PLAY.equals(action)) {
					String musicName = intent.getStringExtra(INTENT_EXTRA_MUSIC_NAME);
					tvMusicName.setText(musicName);
					// Duration arrives in milliseconds, e.g. 180000 sets the duration label to
					// "03:00".
					musicDuration = intent.getIntExtra(INTENT_EXTRA_DURATION, 1);
					durationDate.setTime(musicDuration);
					tvDuration.setText(sdf.format(durationDate));
				}
				// 更新播放进度
				else if (INTENT_ACTION_UPDATE_PROGRESS.equals(action)) {
					int index = intent.getIntExtra(INTENT_EXTRA_CURRENT_POSITION, 0);
					// Percent of the track played, e.g. position 30000 with duration 120000 gives
					// 3000000 / 120000 = 25.
					int progress = index * 100 / musicDuration;
					// 获得当前时刻对应的Date对象
					currentPositionDate.setTime(index);
					tvCurrentPosition.setText(sdf.format(currentPositionDate));
					sbProgress.setProgress(progress);
				}
			}
		}
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View view,
				final int position, long id) {

			// 1.创建PopupMenu对象，并把弹出菜单布局文件加载进去。
			PopupMenu popup = new PopupMenu(this, view);
			// The listener below reads the final position parameter, so it acts on the row that
			// was long-pressed.
			popup.getMenuInflater().inflate(R.menu.music_main, popup.getMenu());
			// 2.设置弹出菜单中各项的点击监听器。
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// 构建分享用的音乐消息
					WXMusicObject music = new WXMusicObject();
					music.musicUrl = "http://music.163.com/#/song?id=225636";
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = music;
					msg.title =  musics.get(position).getTitle() + "";
					msg.description = "演唱：G.D";
					Bitmap thumb = BitmapFactory.decodeResource(getResources(),
							R.drawable.multimedia_audio_playe);
					msg.thumbData = bmpToByteArray(thumb, true);

					switch (item.getItemId()) {
					// Any exception from deletion is printed and the menu click still counts as
					// handled.
					case R.id.editor3:
					// 3.删除歌曲文件
						try {
						
							/*
							 * 删除的时候只删了MediaStore里面的文件索引信息，
							 * 再回到MP3目录的时候，歌曲列表里面可以看到该文件信息。 删除SD卡上面的文件，必须使用文件操作。
							 */

							deleteMusicFile(position);


						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					}
					return true;
				}
			});
			popup.show();
			// Returning true consumes the long press, so onItemClick does not also fire for it.
			return true;
		}

		// 删除文件(只从MediaStore表里面删除索引信息)
		private void deleteMusic(int position) {

			// Removes only the MediaStore row matching this music's _ID and the entry in this
			// screen's list; the service list and adapter are left unchanged.
			this.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Audio.Media._ID + "=" + musics.get(position).getId(), null);

			musics.remove(position);

		}

		// 删除文件（包括SD卡上面的文件）
		private void deleteMusicFile(int position) {

			// Nothing changes unless the path names a regular file that is deleted. Removing the
			// entry shifts later positions down by one, so the adapter must be notified.
			File file = new File(musics.get(position).getPath());
			if (file.isFile()) {
				if (file.delete()) {
					musics.remove(position);
					PlayMusicService.getMusic().remove(position);
					adapter.notifyDataSetChanged();
				}

			}

		}

		/**
		 * A non-null type is followed directly by the millisecond clock digits; a null type yields
		 * the digits alone.
		 */
		private String buildTransaction(final String type) {
			return (type == null) ? String.valueOf(System.currentTimeMillis())
					: type + System.currentTimeMillis();
		}

		// 转成字节
		private byte[] bmpToByteArray(final Bitmap bmp,
				final boolean needRecycle) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 does not change the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			// The bitmap is recycled only after compress has read its pixels, and the bytes are
			// taken from the stream afterwards.
			if (needRecycle) {
				bmp.recycle();
			}

			byte[] result = output.toByteArray();
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

	

}
