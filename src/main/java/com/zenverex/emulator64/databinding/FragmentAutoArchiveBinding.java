/*
 * Holds typed references to the views of the fragment_auto_archive layout. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up an auto-save switch, two check
 * boxes and a RecyclerView by id, then passes them with the root to the constructor. All fields
 * are final, so one instance always points into a single inflated tree. bind throws on the first
 * id it cannot find rather than returning an object with a null field.
 */
package com.zenverex.emulator64.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.emulator64.R;

public final class FragmentAutoArchiveBinding implements ViewBinding {
  /**
   * The same view object bind received, cast to LinearLayout; getRoot returns it, and callers hand
   * it to whatever hosts the layout.
   */
  public final LinearLayout rootView;

  public final SwitchCompat autoSaveSwitch;

  public final CheckBox cbAutoArchive;

  public final CheckBox cbScreenshot;

  public final RecyclerView recyclerView;

  public FragmentAutoArchiveBinding(LinearLayout rootView, SwitchCompat autoSaveSwitch, CheckBox cbAutoArchive, CheckBox cbScreenshot, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.autoSaveSwitch = autoSaveSwitch;
    this.cbAutoArchive = cbAutoArchive;
    this.cbScreenshot = cbScreenshot;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAutoArchiveBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentAutoArchiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the value returned is
    // the layout's own root rather than parent, while parent still supplies layout params; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auto_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAutoArchiveBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the first id not
      // found; for example, if cb_auto_archive is absent the last two lookups are skipped and the
      // exception names cb_auto_archive.
      id = R.id.auto_save_switch;
      SwitchCompat autoSaveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveSwitch == null) {
        break missingId;
      }

      id = R.id.cb_auto_archive;
      CheckBox cbAutoArchive = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoArchive == null) {
        break missingId;
      }

      id = R.id.cb_screenshot;
      CheckBox cbScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (cbScreenshot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentAutoArchiveBinding((LinearLayout) rootView, autoSaveSwitch, cbAutoArchive, cbScreenshot, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
