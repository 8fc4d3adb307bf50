package com.alnorio.CollageFlowerEditor.model;

/**
 * resIds holds a colour value when type is Background.TYPE_COLOR and a drawable resource id when
 * it is TYPE_DRAWABLE.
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
