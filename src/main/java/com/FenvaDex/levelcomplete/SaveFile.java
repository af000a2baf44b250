/*
 * Serializable wrapper holding one BaseEnemy reference, set by the two-argument constructor and
 * read back by getData.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.enemy.BaseEnemy;

import java.io.Serializable;

public final class SaveFile implements Serializable{

	private BaseEnemy data;

    public SaveFile(){}
	
    public SaveFile(String aName, BaseEnemy data) {
    	this.data = data;
	}
		 
	public final BaseEnemy getData() {
		return data;
	}
	
	
}
