/*
 * Connects FirstPageFragment's six menu tiles to its layout. bind finds each required view in
 * source, stores it in the matching field and sends every tile's clicks to the one shared onClick.
 * unbind clears those fields. bind must run before the fields are used.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.view.View;

import com.alnorio.CollageFlowerEditor.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FirstPageFragment$$ViewBinder<T extends com.alnorio.CollageFlowerEditor.ui.FirstPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.camera, "field 'camera' and method 'onClick'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    // Each tile gets a debouncing listener that forwards taps to onClick, so one handler serves
    // all six tiles and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery' and method 'onClick'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collage, "field 'collage' and method 'onClick'");
    target.collage = finder.castView(view, R.id.collage, "field 'collage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shape, "field 'shape' and method 'onClick'");
    target.shape = finder.castView(view, R.id.shape, "field 'shape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rate, "field 'rate' and method 'onClick'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared here. The listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.camera = null;
    target.gallery = null;
    target.collage = null;
    target.shape = null;
    target.rate = null;
    target.more = null;
  }
}
