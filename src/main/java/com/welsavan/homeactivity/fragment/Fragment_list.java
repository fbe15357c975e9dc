/*
 * Shows a music-list screen with a title and two radio buttons, each of which opens a different
 * player activity. onCreateView inflates the layout and keeps it in the view field.
 * onActivityCreated then looks up the widgets in that view and attaches this fragment as their
 * shared click listener, so the lookup depends on onCreateView having run first.
 */
package com.welsavan.homeactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welsavan.music.R;
import com.welsavan.musicall.PlayMusicActivity;
import com.welsavan.musicall.TapeMusicActivity;

public class Fragment_list extends Fragment implements View.OnClickListener {
	private TextView textView;
	View view;
	private RadioButton memusic, tapemusic;

	public Fragment_list() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so no layout params from the container are applied. The
		// view is stored because setView searches it later.
		view = inflater.inflate(R.layout.fragment_listmusic, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView();
		setListener();
	}

	private void setView() {
		textView = (TextView) view.findViewById(R.id.title_name);
		textView.setText(getResources().getString(R.string.Music_list));
		memusic = (RadioButton) view.findViewById(R.id.memusic);
		tapemusic = (RadioButton) view.findViewById(R.id.tape_music);
	}

	private void setListener() {
		memusic.setOnClickListener(this);
		tapemusic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two radio buttons registered in setListener route clicks here, and each id maps
		// to one target activity.
		switch (v.getId()) {
		case R.id.memusic:
			Intent intent = new Intent(getActivity(), PlayMusicActivity.class);
			startActivity(intent);
			break;
		case R.id.tape_music:
			Intent intentThere = new Intent(getActivity(),
					TapeMusicActivity.class);
			startActivity(intentThere);
			break;
		default:
			break;
		}
	}
}
