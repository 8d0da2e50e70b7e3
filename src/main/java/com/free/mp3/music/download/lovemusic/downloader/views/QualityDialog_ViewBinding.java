/*
 * Connects a QualityDialog to its inflated layout view. The constructor stores four required
 * TextViews into the dialog's fields and puts debounced click listeners on three option views,
 * each passing the tapped view on to the dialog's onViewClicked. unbind undoes this once: it drops
 * the target, nulls the fields, removes the listeners and forgets the option views. A second call
 * throws.
 */
package com.free.mp3.music.download.lovemusic.downloader.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.mp3.music.download.lovemusic.downloader.R;

/**
 * Binds the texts of QualityDialog and sends the three options' clicks to onViewClicked.
 */
public class QualityDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private QualityDialog target;

  /**
   * The option views are kept only so that unbind can detach their listeners.
   */
  private View common1View;

  private View common2View;

  private View common3View;

  @UiThread
  public QualityDialog_ViewBinding(final QualityDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // type, so the layout must hold all of these views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.adHintTv = Utils.findRequiredViewAsType(source, R.id.adhint_tv, "field 'adHintTv'", TextView.class);
    target.common3HintTv = Utils.findRequiredViewAsType(source, R.id.common3_hint_tv, "field 'common3HintTv'", TextView.class);
    target.common3Tv = Utils.findRequiredViewAsType(source, R.id.common3_tv, "field 'common3Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common1_tv, "method 'onViewClicked'");
    common1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common2_tv, "method 'onViewClicked'");
    common2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third option is the row R.id.common3_ll, so a tap anywhere in that row counts; its two
    // TextViews are bound only as fields.
    view = Utils.findRequiredView(source, R.id.common3_ll, "method 'onViewClicked'");
    common3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.adHintTv = null;
    target.common3HintTv = null;
    target.common3Tv = null;

    common1View.setOnClickListener(null);
    common1View = null;
    common2View.setOnClickListener(null);
    common2View = null;
    common3View.setOnClickListener(null);
    common3View = null;
  }
}
