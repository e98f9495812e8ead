/*
 * Connects StatisticsActivity's annotated fields to views in its layout. The constructor looks up
 * each id in the source view, assigns the typed view into the activity's field and routes clicks
 * on the close button to clickBtn. unbind reverses this by clearing the fields and the listener.
 * It can run only once, because a second call finds target null and throws.
 */
package ru.cylavio.translater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View closeStatisticsBtnView;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // The window's decor view contains the whole content layout, so every id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, and the string
    // names the field in that error.
    target.vkAvatarImageViewStatistics = Utils.findRequiredViewAsType(source, R.id.vk_avatar_imageview_statistics, "field 'vkAvatarImageViewStatistics'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_statistics, "field 'closeStatisticsBtn' and method 'clickBtn'");
    target.closeStatisticsBtn = Utils.castView(view, R.id.btn_close_statistics, "field 'closeStatisticsBtn'", ImageButton.class);
    closeStatisticsBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls clickBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
    target.titleTranslateTextView = Utils.findRequiredViewAsType(source, R.id.titleTranslateStatisticsTextView, "field 'titleTranslateTextView'", TextView.class);
    target.spinnerLoaderStatistics = Utils.findRequiredViewAsType(source, R.id.spinner_loader_statistics, "field 'spinnerLoaderStatistics'", ProgressBar.class);
    target.recyclerViewStatistics = Utils.findRequiredViewAsType(source, R.id.recycler_view_statistics, "field 'recyclerViewStatistics'", RecyclerView.class);
    target.statisticsMainLayout = Utils.findRequiredViewAsType(source, R.id.statistics_main_layout, "field 'statisticsMainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vkAvatarImageViewStatistics = null;
    target.closeStatisticsBtn = null;
    target.titleTranslateTextView = null;
    target.spinnerLoaderStatistics = null;
    target.recyclerViewStatistics = null;
    target.statisticsMainLayout = null;

    // Removing the listener drops its reference to target, so the button no longer keeps the
    // activity reachable through it.
    closeStatisticsBtnView.setOnClickListener(null);
    closeStatisticsBtnView = null;
  }
}
