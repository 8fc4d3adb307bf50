/*
 * Provides one lazily created, shared list of background choices, built on the first getInstance
 * call and reused afterwards. The list holds 48 image backgrounds, bg1 to bg48 in order, so index
 * i maps to resource bg(i + 1), and every entry is tagged TYPE_DRAWABLE.
 */
package com.alnorio.CollageFlowerEditor.model;

import com.alnorio.CollageFlowerEditor.R;

import java.util.ArrayList;

public class Background
{
	/**
	 * The cached instance, null until the first getInstance call.
	 */
	private static Background background;

	/**
	 * These are the type tags stored in BG.type. TYPE_COLOR marks entries whose value is a colour
	 * rather than a resource id, though this list adds none.
	 */
	public static final int TYPE_COLOR = 1;
	public static final int TYPE_DRAWABLE = 2;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private Background()
	{
		// bgsDrawable already exists here because field initialisers run before the constructor
		// body, even though the field is declared further down.
		bgsDrawable.add(new BG(R.mipmap.bg1, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg2, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg3, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg4, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg5, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg6, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg7, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg8, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg9, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg10, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg11, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg12, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg13, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg14, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg15, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg16, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg17, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg18, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg19, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg20, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg21, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg22, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg23, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg24, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg25, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg26, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg27, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg28, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg29, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg30, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg31, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg32, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg33, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg34, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg35, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg36, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg37, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg38, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg39, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg40, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg41, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg42, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg43, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg44, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg45, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg46, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg47, TYPE_DRAWABLE));
		bgsDrawable.add(new BG(R.mipmap.bg48, TYPE_DRAWABLE));
	}

	public static Background getInstance(){
		// The instance is created on the first call only; later calls return the same object and
		// the same list.
		if(background == null)
			background = new Background();
		return background;
	}
	/**
	 * Public and mutable, so anything added or removed is seen by every later getInstance caller.
	 */
	public ArrayList<BG> bgsDrawable = new ArrayList<BG>();
}
