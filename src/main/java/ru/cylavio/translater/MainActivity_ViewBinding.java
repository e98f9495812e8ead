/*
 * Binds MainActivity's @BindView fields to the views with their ids and connects the four click
 * handlers to its @OnClick methods. The constructor fills the fields and keeps each clickable view
 * so unbind can later clear its listener. unbind reverses this once; a second call throws.
 */
package ru.cylavio.translater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View okButtonView;

  private View arrowBtnView;

  private View addTranslateBtnView;

  private View shareAllBtnView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the activity's decor view, so every id is looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so a
    // layout missing one of these views fails at bind time.
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.textEdit, "field 'textEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'okButton'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    okButtonView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one
    // finishes, so double taps call okButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowBtn, "field 'arrowBtn' and method 'arrowBtn'");
    target.arrowBtn = Utils.castView(view, R.id.arrowBtn, "field 'arrowBtn'", Button.class);
    arrowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.addTranslateBtn, "field 'addTranslateBtn' and method 'addTranslate'");
    target.addTranslateBtn = Utils.castView(view, R.id.addTranslateBtn, "field 'addTranslateBtn'", Button.class);
    addTranslateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTranslate();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.information_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.posts_recycle_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shareAllBtn, "field 'shareAllBtn' and method 'shareAll'");
    target.shareAllBtn = Utils.castView(view, R.id.shareAllBtn, "field 'shareAllBtn'", ImageButton.class);
    shareAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareAll();
      }
    });
    target.loading_spinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loading_spinner'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  /**
   * Nulls the target first so a second call hits the check above. It then clears every bound field
   * and removes each stored listener so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textEdit = null;
    target.okButton = null;
    target.arrowBtn = null;
    target.addTranslateBtn = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.shareAllBtn = null;
    target.loading_spinner = null;
    target.mainLayout = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    arrowBtnView.setOnClickListener(null);
    arrowBtnView = null;
    addTranslateBtnView.setOnClickListener(null);
    addTranslateBtnView = null;
    shareAllBtnView.setOnClickListener(null);
    shareAllBtnView = null;
  }
}
