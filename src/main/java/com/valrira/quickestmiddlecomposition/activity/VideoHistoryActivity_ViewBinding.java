/*
 * Looks up the three views of VideoHistoryActivity by id, assigns them to its fields and nulls
 * them again in unbind. Each lookup passes the field name, so a view that is missing or of another
 * type fails with a message naming the field. target is cleared first, so a second unbind throws.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;

public class VideoHistoryActivity_ViewBinding implements Unbinder {
  private VideoHistoryActivity target;

  public VideoHistoryActivity_ViewBinding(VideoHistoryActivity target, View source) {
    this.target = target;

    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.rvVideoHistory = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvVideoHistory'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.rvVideoHistory = null;
    target.llNoRecord = null;
  }
}
