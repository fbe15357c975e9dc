/*
 * Shared string constants for broadcast intent actions and intent extra keys, so that senders and
 * receivers match on the same values. The actions cover previous, play or pause, next, progress
 * updates, start of playback, switching the play and pause buttons, and local or tape music. The
 * extras name the position, current position, duration, music list and music name.
 */
package com.welsavan.musicall;

public interface ApplicationConst {
	/* 广播Action */
	String INTENT_ACTION_PREVIOUS = "cn.com.tarena.music_player_2.intent.action.PREVIOUS";
	String INTENT_ACTION_PLAY_OR_PAUSE = "cn.com.tarena.music_player_2.intent.action.PLAY_OR_PAUSE";
	String INTENT_ACTION_NEXT = "cn.com.tarena.music_player_2.intent.action.NEXT";
    String INTENT_ACTION_UPDATE_PROGRESS="cn.com.tarena.music_player_2.intent.action.UPDATE_PROGRESS";
    String INTENT_ACTION_START_PLAY="cn.com.tarena.music_player_2.intent.action.START_PLAY";
    /* 设置播放按钮 */
    String INTENT_ACTION_SET_PLAY_BUTTON ="cn.com.tarena.music_player_2.intent.action.SET_PLAY_BUTTON";
    /* 设置暂停按钮 */
    String INTENT_ACTION_SET_PAUSE_BUTTON ="cn.com.tarena.music_player_2.intent.action.SET_PAUSE_BUTTON";

    /* 本地音乐 */
    String INTENT_ACTION_LOCAL_MUSIC = "com.welsavan.music_player.intent.put.LOCAL_MUSIC";
    
    
    
    String INTENT_ACTION_TAPE_MUSIC = "com.welsavan.music_player.intent.put.TAPE_MUSIC";

    String INTENT_ACTION_PLAY="!"; 
    
    /* 广播Extra */
    String INTENT_EXTRA_POSITION = "1";
    String INTENT_EXTRA_CURRENT_POSITION = "cn.com.tarena.music_player_2.intent.extra.CURRENT_POSITION";
    String INTENT_EXTRA_DURATION = "cn.com.tarena.music_player_2.intent.extra.DURATION";
    String INTENT_EXTRA_MUSIC_LIST = "cn.com.tarena.music_player_2.intent.extra.MUSIC_LIST";
    String INTENT_EXTRA_MUSIC_NAME = "cn.com.tarena.music_player_2.intent.extra.MUSIC_NAME";
}
