/*
 * Connects the views of a HostFragment layout to the fragment's fields and later releases them.
 * The constructor searches the given root view for each ID and stores the view it finds on the
 * fragment. unbind sets those same fields to null and drops its reference to the fragment, so it
 * can succeed only once per binding. The binding must be built after the layout is inflated. After
 * unbind, the fragment's view fields must not be read.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import butterknife.internal.Utils;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;

public class HostFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, which marks this binding
   * as cleared.
   */
  private HostFragment target;

  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.target = target;

    // Each lookup searches the view tree under source for the ID and casts the result to the given
    // class. Butterknife throws if the view is absent, and the quoted field name is used in that
    // error message.
    target.llVersionContainer = Utils.findRequiredViewAsType(source, R.id.ll_version_container, "field 'llVersionContainer'", LinearLayout.class);
    target.itvArrow = Utils.findRequiredViewAsType(source, R.id.itv_arrow, "field 'itvArrow'", IconTextView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    // The pager field is bound to the can_scroll_view ID, not to an ID named after the field.
    // Renaming that layout ID therefore breaks this lookup.
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'vpCourse'", ViewPager.class);
    // This view is bound as a plain View with no cast, so any view type found at this ID is
    // accepted.
    target.viewTablayoutTop = Utils.findRequiredView(source, R.id.view_tablayout_top, "field 'viewTablayoutTop'");
    target.cbFragmentMyIndex = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'cbFragmentMyIndex'", ConvenientBanner.class);
    target.flTopViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_top_view_container, "field 'flTopViewContainer'", FrameLayout.class);
    target.tvVerison = Utils.findRequiredViewAsType(source, R.id.tv_verison, "field 'tvVerison'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    // The field is named ivMessage but is typed as IconTextView and looked up by the itv_message
    // ID.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.itv_message, "field 'ivMessage'", IconTextView.class);
    target.viewRead = Utils.findRequiredView(source, R.id.view_read, "field 'viewRead'");
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    HostFragment target = this.target;
    // The check runs before anything is cleared, so a second unbind fails loudly instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the old view tree be garbage collected while the fragment object
    // itself stays alive.
    target.llVersionContainer = null;
    target.itvArrow = null;
    target.crlRefresh = null;
    target.appbar = null;
    target.tabCourse = null;
    target.vpCourse = null;
    target.viewTablayoutTop = null;
    target.cbFragmentMyIndex = null;
    target.flTopViewContainer = null;
    target.tvVerison = null;
    target.tvGrade = null;
    target.tvSearch = null;
    target.rlMessage = null;
    target.ivMessage = null;
    target.viewRead = null;
    target.clSnackbar = null;
  }
}
