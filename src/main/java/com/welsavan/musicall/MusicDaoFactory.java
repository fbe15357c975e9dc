/*
 * Returns a new MusicDao instance on every call to newInstance.
 */
package com.welsavan.musicall;

public class MusicDaoFactory {

	public static MusicDao newInstance(){
		return new MusicDao();
	}
}
