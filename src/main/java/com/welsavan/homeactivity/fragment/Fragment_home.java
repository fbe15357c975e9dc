/*
 * Shows the home tab's four category buttons and, on a tap, opens HanguoActivity with the button's
 * label as TITLE and a category number as Tag. onCreateView inflates the layout into the view
 * field. The buttons are looked up and wired only later, in onActivityCreated, so setView depends
 * on that field already being set.
 */
package com.welsavan.homeactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welsavan.music.R;

/**
 * 音乐库窗口: 四个分类按钮,各自打开HanguoActivity
 */
public class Fragment_home extends Fragment implements View.OnClickListener {
	View view;
	/**
	 * Filled by setView and null until onActivityCreated has run; all four share this fragment as
	 * their click listener.
	 */
	private Button korean, chinese, funny, nanshann;

	public Fragment_home() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout attributes are not resolved against
		// container.
		view = inflater.inflate(R.layout.fragment_home, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView();
		setListener();
	}

	private void setView() {
		korean = (Button) view.findViewById(R.id.Korean);
		chinese = (Button) view.findViewById(R.id.Chinese);
		funny = (Button) view.findViewById(R.id.Funny);
		nanshann = (Button) view.findViewById(R.id.nanshann);
	}

	private void setListener() {
		korean.setOnClickListener(this);
		chinese.setOnClickListener(this);
		funny.setOnClickListener(this);
		nanshann.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tag 0 韩国, 1 粤语, 2 恶搞, 3 南山南, 与HanguoActivity一致
		int tag;
		// Example: tapping the Chinese button sends Tag 1. Any view id not listed returns before
		// an Intent is built, so nothing starts.
		switch (v.getId()) {
		case R.id.Korean:
			tag = 0;
			break;
		case R.id.Chinese:
			tag = 1;
			break;
		case R.id.Funny:
			tag = 2;
			break;
		case R.id.nanshann:
			tag = 3;
			break;
		default:
			return;
		}
		Intent intent = new Intent(getActivity(), HanguoActivity.class);
		Bundle bundle = new Bundle();
		// The title is the button's current label text, so changing the label in the layout
		// changes what the next screen receives.
		bundle.putString("TITLE", ((Button) v).getText().toString());
		bundle.putInt("Tag", tag);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
