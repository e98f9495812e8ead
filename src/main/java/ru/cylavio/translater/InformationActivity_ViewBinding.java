/*
 * Binds InformationActivity's annotated fields to views found under a root view. It also wires the
 * logo and statistics views to call logoClick and clickStatistics through debouncing click
 * listeners. The constructor does every lookup at once and fails if a required view is missing or
 * of the wrong type. It keeps the two clickable views so unbind can detach their listeners. unbind
 * clears each field it set and may run only once.
 */
package ru.cylavio.translater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View logoView;

  private View statisticsBtnView;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.information_toolbar, "field 'toolbar'", Toolbar.class);
    target.informationRuText = Utils.findRequiredViewAsType(source, R.id.informationRuText, "field 'informationRuText'", TextView.class);
    target.informationTyvaText = Utils.findRequiredViewAsType(source, R.id.informationTyvaText, "field 'informationTyvaText'", TextView.class);
    // Fetched as a plain View first because the same view both fills the logo field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'logoClick'");
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
    logoView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call logoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.statisticsBtn, "field 'statisticsBtn' and method 'clickStatistics'");
    target.statisticsBtn = Utils.castView(view, R.id.statisticsBtn, "field 'statisticsBtn'", ImageButton.class);
    statisticsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStatistics();
      }
    });
    target.informationLayout = Utils.findRequiredViewAsType(source, R.id.informationLayout, "field 'informationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.informationRuText = null;
    target.informationTyvaText = null;
    target.logo = null;
    target.statisticsBtn = null;
    target.informationLayout = null;

    // Removing the listeners drops their references to the activity, so the view no longer keeps
    // it reachable after unbind.
    logoView.setOnClickListener(null);
    logoView = null;
    statisticsBtnView.setOnClickListener(null);
    statisticsBtnView = null;
  }
}
