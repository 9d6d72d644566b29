/*
 * Connects SkinPreviewActivity to its layout by storing the favourite button in mFavBtn and
 * routing clicks on four buttons to onBtnsClick. The constructor does the binding; unbind undoes
 * it once by detaching every listener and clearing every reference.
 */
package com.obroto.amazingskins.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obroto.amazingskins.R;

public class SkinPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks these bindings as cleared.
   */
  private SkinPreviewActivity target;

  /**
   * Each bound view is kept so unbind can detach its click listener.
   */
  private View favouriteBtnView;

  private View shareBtnView;

  private View saveToGalleryView;

  private View saveToGameView;

  @UiThread
  public SkinPreviewActivity_ViewBinding(SkinPreviewActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinPreviewActivity_ViewBinding(final SkinPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, and castView checks that
    // the view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.btn_favourite, "field 'mFavBtn' and method 'onBtnsClick'");
    target.mFavBtn = Utils.castView(view, R.id.btn_favourite, "field 'mFavBtn'", ImageView.class);
    favouriteBtnView = view;
    // ButterKnife's debouncing listener passes the clicked view on, so onBtnsClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_skin_btn, "method 'onBtnsClick'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_skin_to_gallery, "method 'onBtnsClick'");
    saveToGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnsClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_skin_to_game, "method 'onBtnsClick'");
    saveToGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnsClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinPreviewActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavBtn = null;

    favouriteBtnView.setOnClickListener(null);
    favouriteBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    saveToGalleryView.setOnClickListener(null);
    saveToGalleryView = null;
    saveToGameView.setOnClickListener(null);
    saveToGameView = null;
  }
}
