/*
 * Drives song recognition through the ACRCloud client and shows the match. One button toggles
 * between starting and cancelling a search, using STOPORSTART, mProcessing and a frame animation.
 * start() creates the client lazily and begins recognition, and the SDK later calls back onResult
 * and onVolumeChanged on this fragment as its listener. onResult parses the JSON reply into the
 * shared Music objects and the first result row, then resets the button to its start state.
 * onDestroy releases the client so the next start() builds a new one.
 */
package com.welsavan.homeactivity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.acrcloud.rec.sdk.ACRCloudClient;
import com.acrcloud.rec.sdk.ACRCloudConfig;
import com.acrcloud.rec.sdk.IACRCloudListener;
import com.welsavan.music.R;
import com.welsavan.musicall.Music;
import com.welsavan.mylrc.MyLrcActivity;
import com.welsavan.utils.TimeUtils;
import com.welsavan.utils.ToastUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the two-argument constructor; a fragment the system recreates goes
 * through the empty one, so tres and title are not restored then.
 */
@SuppressLint("ValidFragment")
public class Fragment_music extends Fragment implements IACRCloudListener {

	/**
	 * These four objects are the same instances held in musicNum, so music1 carries whatever
	 * onResult stores into musicNum[0].
	 */
	private Music music1, music2, music3, music4;
	private TextView mResult;
	private TextView mVolume;
	ImageView anim;
	AnimationDrawable drawable;

	TextView tv_name;// 点击搜索音乐
	Music[] musicNum; // 音乐集合
	TextView[] num; // 音乐显示集合

	String tag = "avater";
	/**
	 * Holds the text built from the last result: title and artist lines plus the raw reply, or
	 * just the raw reply on error.
	 */
	private String tres;
	private String title;
	private TextView tvMusicArtist;
	private TextView tvMusicName;
	TextView showmusic1;
	TextView showmusic2;
	TextView showmusic3;
	TextView showreult;
	TextView showmusic4;

	// 是否正在搜索
	private boolean mProcessing = false;
	// 初始化搜索
	private boolean initState = false;
	// path : 得到一个路径
	private String path = "";
	// boolean :控制点
	private boolean STOPORSTART = true;

	private ACRCloudClient mClient;
	private ACRCloudConfig mConfig;
	private Context context;
	View view;
	private TextView textView;
	public Fragment_music() {
	}

	public Fragment_music(String tres, String title) {
		this.context = getActivity();
		this.tres = tres;
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_music, null);

		textView = (TextView) view.findViewById(R.id.title_name);
		textView.setText(getResources().getString(R.string.Music_recognition));
		mVolume = (TextView) view.findViewById(R.id.volume);
		anim = (ImageView) view.findViewById(R.id.fragment_music_anim);
		// The ImageView's background must be an AnimationDrawable, or this cast fails.
		drawable = (AnimationDrawable) anim.getBackground();
		setupView();

		return view;
	}

	/**
	 * 初始化界面数据
	 */
	private void setupView() {
		mResult = (TextView) view.findViewById(R.id.result);
		// A model directory under external storage is created if absent; the result of mkdirs is
		// not checked.
		path = Environment.getExternalStorageDirectory().toString()
				+ "/acrcloud/model";
		File fileDir = new File(path);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		tvMusicName = (TextView) view.findViewById(R.id.tv_music_name);
		tv_name = (TextView) view.findViewById(R.id.fragment_music_textview); // 搜索周围音乐点击
																				// 文本

		showmusic1 = (TextView) view.findViewById(R.id.tv_show_music1); // 音乐 1
		showmusic2 = (TextView) view.findViewById(R.id.tv_show_music2); // 音乐 2
		showmusic3 = (TextView) view.findViewById(R.id.tv_show_music3);
		showmusic4 = (TextView) view.findViewById(R.id.tv_show_music4);

		num = new TextView[4]; // 存放4首 音乐显示
		num[0] = showmusic1;
		num[1] = showmusic2;
		num[2] = showmusic3;
		num[3] = showmusic4;

		music1 = new Music(); // 创建音乐对象
		music2 = new Music();
		music3 = new Music();
		music4 = new Music();

		musicNum = new Music[4]; // 创建音乐集合
		musicNum[0] = music1;
		musicNum[1] = music2;
		musicNum[2] = music3;
		musicNum[3] = music4;

		showmusic2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		showmusic1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle mBundle = new Bundle();
				Intent intent = new Intent(getActivity(), MyLrcActivity.class);
				// The Music object is passed as a Serializable extra under the key "music1", so it
				// holds only what the last onResult wrote.
				mBundle.putSerializable("music1", music1);
				Log.i("name", "music=" + music1);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});

		view.findViewById(R.id.iv_imagebutton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// STOPORSTART true means the next press starts a search, and false means
						// it cancels the running one.
						if (STOPORSTART) { // 当boolean = true时，
							// 取消 +开始
							start();
							mResult.setVisibility(View.VISIBLE); // display
							// start() leaves mProcessing false when init or startRecognize fails,
							// so the button stays in its start state and the failure message
							// already set stays visible.
							if (!mProcessing) { // 初始化或开始失败: 留下失败提示, 仍是开始
								return;
							}
							mResult.setText("开始搜索"); // 显示
							anim.setVisibility(View.VISIBLE); // 可见
							showmusic1.setVisibility(View.GONE);
							showmusic2.setVisibility(View.GONE);
							drawable.start(); // 开始
							STOPORSTART = false; // 执行下一步取消操作。
							tv_name.setText(""); // 显示文本 取消

						} else { // false 时【取消】
							cancel();
							drawable.stop();
							anim.setVisibility(View.GONE);
							STOPORSTART = true; // 再创建下一步即开始操作，
							mResult.setText("取消 搜索 "); // 显示
							tv_name.setText(R.string.Click_to_find_music);
						}
					}
				});
	}

	public void start() {
		// The client is set up once and reused. If initWithConfig returns false, initState stays
		// false and the next call builds a fresh client and tries again.
		if (!this.initState) {
			this.mConfig = new ACRCloudConfig();
			this.mConfig.acrcloudListener = this;// 库初始化成功后，ACRCloudListener被调用
			this.mConfig.context = getActivity();
			this.mConfig.host = "ap-southeast-1.api.acrcloud.com";
			this.mConfig.accessKey = "YOUR_ACCESS_KEY";
			this.mConfig.accessSecret = "YOUR_ACCESS_SECRET";
			this.mConfig.reqMode = ACRCloudConfig.ACRCloudRecMode.REC_MODE_REMOTE;
			this.mClient = new ACRCloudClient();
			this.initState = this.mClient.initWithConfig(this.mConfig);
			if (!this.initState) {
				Toast.makeText(getActivity(), "init error", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		// Guards against a second startRecognize while one is running. mProcessing is set before
		// the call and cleared again if the client is missing or refuses to start.
		if (!this.mProcessing) {
			this.mProcessing = true;
			if (this.mClient == null || !this.mClient.startRecognize()) { // 开始

				this.mProcessing = false;
				mResult.setText("搜索 失败!");
			}
		}
	}

	protected void stopRecordToRecognize() {

		// Asks the client to stop recording and recognise what it has captured; mProcessing is
		// cleared even when nothing was running.
		if (mProcessing && this.mClient != null) {
			this.mClient.stopRecordToRecognize();
		}
		mProcessing = false;
	}

	protected void cancel() {

		// Acts only while a search is running. It also hides all four result rows, which onResult
		// shows again only for row 0.
		if (mProcessing && this.mClient != null) {
			this.mProcessing = false;
			this.mClient.cancel(); // 取消
			num[0].setVisibility(View.GONE);
			num[1].setVisibility(View.GONE);
			num[2].setVisibility(View.GONE);
			num[3].setVisibility(View.GONE);
		}
	}

	/**
	 * 监听接口
	 */
	@Override
	public void onResult(String result) { // onResult是acrcloud识别结果的回调。通过mClient.startRecognize()开始识别指纹
		// The client is cancelled as soon as a reply arrives, and mProcessing is cleared so the
		// next start() calls startRecognize again.
		if (this.mClient != null) {

			this.mClient.cancel(); // 取消识别
			this.mProcessing = false;
		}

		tres = "\n";
		try {
			JSONObject json = new JSONObject(result);
			JSONObject status = json.getJSONObject("status");
			Log.i(tag, "status--->" + status);
			int code = status.getInt("code");
			// A nonzero status code shows the network-failure toast, and the else branch below
			// puts the raw reply into tres.
			if (code != 0) {
				ToastUtils.ToastShow(getActivity(), "网络连接失败,请检查您的网络！");
			}
			if (code == 0) {

				JSONObject metadata = json.getJSONObject("metadata");
				if (metadata.has("humming")) {
					JSONArray hummings = metadata.getJSONArray("humming");
					// At most two entries are read, because the loop breaks after index 1. Each
					// entry overwrites musicNum[0], and the field title keeps the last humming
					// title for returntitle().
					for (int i = 0; i < hummings.length(); i++) {
						JSONObject humming = (JSONObject) hummings.get(i);
						title = humming.getString("title");// 标题

						musicNum[0].setName(title);
						Log.d(tag, "humming-->title:" + title);
						JSONArray artists = humming.getJSONArray("artists");
						JSONObject tArtist = (JSONObject) artists.get(0);
						String name = tArtist.getString("name");
						Log.d(tag, "humming-->name:" + name);
						musicNum[0].setAlbum(name);

						tres = tres + (i + 1) + ".  Title: " + title
								+ "    Artist: " + name + "\n";
						if (i == 1) {
							break;
						}
					}
				}
				if (metadata.has("music")) {
					JSONArray musics = metadata.getJSONArray("music");
					// Like the humming loop, this reads at most two entries, and both write into
					// musicNum[0] and num[0]. For example, with three matches A, B and C, row 0
					// ends up showing B, C is never read, and tres gets two lines both numbered 1.
					for (int i = 0; i < musics.length(); i++) {
						JSONObject music = (JSONObject) musics.get(i);
						// This local title shadows the field, so music matches do not change what
						// returntitle() returns.
						String title = music.getString("title");
						Log.i(tag, "music--->title:  " + title);
						musicNum[0].setName(title);
						JSONArray artists = music.getJSONArray("artists");
						String play_inTime = music.getString("play_offset_ms");
						// The playback offset and duration are stored as milliseconds, while
						// TimeUtils gives formatted copies used only for logging.
						musicNum[0].setForwhere(Integer.parseInt(play_inTime));
						String playtm = TimeUtils.dateFornormal(play_inTime); // 将毫秒转换成标准时间格式
						Log.i(tag, "music歌曲定位的位置play_inTime--->" + playtm);
						String duration = music.getString("duration_ms");
						musicNum[0].setDuration(Integer.parseInt(duration));
						Log.i(tag, "music---->duration:  " + duration);
						String dur = TimeUtils.dateFornormal(duration);
						Log.i(tag, "duration---->  " + dur);

						JSONObject tArtist = (JSONObject) artists.get(0);
						String name = tArtist.getString("name");
						musicNum[0].setArtist(name);
						Log.i(tag, "music---->artist  " + name);

						tres = tres + (1) + ".  Title: " + title
								+ "    Artist: " + name + "\n";
						num[0].setVisibility(View.VISIBLE);
						num[0].setText(1 + " . " + title
								+ "  " + " 演唱 ： "
								+ name);

						if (i == 1) {
							break;
						}
					}
				}
				tres = tres + "\n\n" + result;

			} else {
				tres = result;
				drawable.stop();
				tv_name.setText(R.string.Click_to_find_music); // 没有结果
			}
		} catch (JSONException e) {
			// On malformed JSON, tres holds the raw reply, and the UI reset below still runs
			// because it sits outside the try.
			tres = result;
			e.printStackTrace();
		}
		drawable.stop();
		anim.setVisibility(View.GONE);
		tv_name.setText(R.string.Click_to_find_music); // 点击搜索 音乐
		// Returns the toggle to its start state so the next press begins a new search.
		STOPORSTART = true;
		Log.d(tag, "tres------>" + tres); // 输出结果
		mResult.setText("搜索 结果 ：");
	}

	@Override
	public void onVolumeChanged(double volume) {

		// The raw double is appended to the localized label without rounding.
		mVolume.setText(getResources().getString(R.string.volume) + volume);
	}

	public String returntitle() {

		return title;
	}

	public String returnartist() {

		// Despite the method name, this returns the whole accumulated result text in tres.
		return tres;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("MainActivity", "release");
		if (this.mClient != null) {
			this.mClient.cancel();
			this.mClient.release();
			// Clearing initState and mClient makes a later start() build a new client, and the
			// null checks elsewhere skip the released one.
			this.initState = false;
			this.mClient = null;
		}
	}
}
