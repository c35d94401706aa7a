/*
 * Binds the search box, the region list and the selection widget of a RegionActivity to its
 * fields, on top of the views the base binding already handles, and clears them again in unbind.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.SelectRegionView;

public class RegionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegionActivity target;

  @UiThread
  public RegionActivity_ViewBinding(RegionActivity target) {
    // With no root given, the lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionActivity_ViewBinding(RegionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has the wrong type.
    target.etRegionSearch = Utils.findRequiredViewAsType(source, R.id.et_region_search, "field 'etRegionSearch'", EditText.class);
    target.recyclerRegion = Utils.findRequiredViewAsType(source, R.id.recycler_region, "field 'recyclerRegion'", RecyclerView.class);
    target.selectRegionView = Utils.findRequiredViewAsType(source, R.id.select_region_view, "field 'selectRegionView'", SelectRegionView.class);
  }

  @Override
  public void unbind() {
    RegionActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegionSearch = null;
    target.recyclerRegion = null;
    target.selectRegionView = null;

    // The base class's fields are released last, after this class's own.
    super.unbind();
  }
}
