package com.alnorio.CollageFlowerEditor.model;

/**
 * resIds holds one resource id; type is Background.TYPE_COLOR or TYPE_DRAWABLE.
 */
public class BG
{
	public BG (int resIds, int type){
		this.resIds = resIds;
		this.type = type;
	}
	public int resIds;
	public int type;
}
