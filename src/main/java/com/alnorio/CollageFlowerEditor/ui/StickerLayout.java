/*
 * Lists the stickers of STICKERS in a grid and closes on the first tap, handing back the tapped
 * grid position as the sticker's index. The index is the only thing returned, so the array order
 * here and the order the editors use to turn it back into a drawable must match entry for entry.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.adapter.ImageAdapter;

/**
 * The sticker picker of the three editors (request 101). A tap puts the sticker's index, 0..49,
 * in MainActivity.position and returns RESULT_OK; the editor reads it from there.
 */
public class StickerLayout extends Activity {

    /** Same order as the editors' stickers arrays: stickern1..22, then sticker1..28. */
    public static final int[] STICKERS = new int[]{R.drawable.stickern1, R.drawable.stickern2, R.drawable.stickern3,
            R.drawable.stickern4, R.drawable.stickern5, R.drawable.stickern6, R.drawable.stickern7, R.drawable.stickern8,
            R.drawable.stickern9, R.drawable.stickern10, R.drawable.stickern11, R.drawable.stickern12, R.drawable.stickern13,
            R.drawable.stickern14, R.drawable.stickern15, R.drawable.stickern16, R.drawable.stickern17, R.drawable.stickern18,
            R.drawable.stickern19, R.drawable.stickern20, R.drawable.stickern21, R.drawable.stickern22, R.drawable.sticker1,
            R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6,
            R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11,
            R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16,
            R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21,
            R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24, R.drawable.sticker25, R.drawable.sticker26,
            R.drawable.sticker27, R.drawable.sticker28};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving with back sets no result, so the caller gets RESULT_CANCELED and
        // MainActivity.position keeps its old value.
        setContentView(R.layout.sticker_layout);
        GridView grid = (GridView) findViewById(R.id.stickergrid);
        // The adapter is built from STICKERS, so grid position n stands for STICKERS[n]; for
        // example position 30 is sticker9, as the 22 stickern entries come first.
        grid.setAdapter(new ImageAdapter(this, STICKERS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index travels in a static field rather than in the result Intent, so the
                // caller has to read it on RESULT_OK before another pick overwrites it.
                MainActivity.position = position;
                // The Intent is empty; the result code alone signals that a sticker was chosen.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }
}
