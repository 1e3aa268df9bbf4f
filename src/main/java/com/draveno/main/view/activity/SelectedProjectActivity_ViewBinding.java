/*
 * Binds the five views of SelectedProjectActivity by resource id and sets those fields back to
 * null on unbind.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.view.view.CharacterNavigationView;

public class SelectedProjectActivity_ViewBinding implements Unbinder {
  private SelectedProjectActivity target;

  public SelectedProjectActivity_ViewBinding(SelectedProjectActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedProjectActivity_ViewBinding(SelectedProjectActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the view is missing or not of the given type.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.radioGroupLeft = Utils.findRequiredViewAsType(source, R.id.rg_menu_left, "field 'radioGroupLeft'", RadioGroup.class);
    target.radioGroupTop = Utils.findRequiredViewAsType(source, R.id.rg_menu_top, "field 'radioGroupTop'", RadioGroup.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.recycler_view_course, "field 'refreshView'", RxRefreshView.class);
    target.characterNavigationView = Utils.findRequiredViewAsType(source, R.id.view_character_nav, "field 'characterNavigationView'", CharacterNavigationView.class);
  }

  @Override
  public void unbind() {
    SelectedProjectActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields are null, so no code may use them afterwards.
    target.edtSearch = null;
    target.radioGroupLeft = null;
    target.radioGroupTop = null;
    target.refreshView = null;
    target.characterNavigationView = null;
  }
}
