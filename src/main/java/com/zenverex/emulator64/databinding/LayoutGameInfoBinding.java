/*
 * Binds a game info panel. bind resolves the banner image, two LinearLayout containers and a
 * series of text views under the given root, such as developer, genre, rating, size, title and
 * version. It returns them all in one holder. The root is cast to ConstraintLayout and stored
 * twice, as rootView and as main. Lookups run in a fixed order, and the first missing id ends bind
 * with a NullPointerException carrying its resource name.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenverex.emulator64.R;

public final class LayoutGameInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageFilterView banner;

  public final LinearLayout infoContainer;

  public final TextView developer;

  public final TextView genre;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  public final ConstraintLayout main;

  public final TextView players;

  public final TextView publisher;

  public final TextView rating;

  public final TextView releaseDate;

  public final TextView size;

  public final TextView title;

  public final TextView version;

  public final TextView tags;

  public final TextView intro;

  public final LinearLayout contentLayout;

  /**
   * contentLayout is the last parameter although bind finds it third, and the eleven TextView
   * parameters share a type, so misordered arguments still compile but wire the wrong views.
   */
  public LayoutGameInfoBinding(ConstraintLayout rootView, ImageFilterView banner,
      LinearLayout infoContainer, ConstraintLayout main, TextView developer, TextView genre,
      TextView players, TextView publisher, TextView rating, TextView releaseDate, TextView size,
      TextView title, TextView version, TextView tags, TextView intro, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.infoContainer = infoContainer;
    this.developer = developer;
    this.genre = genre;
    this.main = main;
    this.players = players;
    this.publisher = publisher;
    this.rating = rating;
    this.releaseDate = releaseDate;
    this.size = size;
    this.title = title;
    this.version = version;
    this.tags = tags;
    this.intro = intro;
    this.contentLayout = contentLayout;
  }

  /**
   * Takes an already inflated root; the class offers no inflate, so callers inflate the panel or
   * take it from a larger layout.
   */
  public static LayoutGameInfoBinding bind(View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    missingId: {
      id = 2131362292;
      ImageFilterView banner = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131362359;
      LinearLayout infoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = 2131362375;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The root layout is also exposed as its own field.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The root cast above runs before these text views are checked, so a root that is not a
      // ConstraintLayout throws ClassCastException even when a later id is also missing.
      id = 2131362915;
      TextView developer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = 2131362918;
      TextView genre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = 2131362939;
      TextView players = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (players == null) {
        break missingId;
      }

      id = 2131362944;
      TextView publisher = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (publisher == null) {
        break missingId;
      }

      id = 2131362988;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = 2131362997;
      TextView releaseDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      id = 2131363039;
      TextView size = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = 2131363040;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363052;
      TextView version = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // tags and intro use named resource constants but fail in the same way as the ids before
      // them.
      id = R.id.tags;
      TextView tags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      // main fills both the rootView and main parameters, so those two fields refer to one view.
      return new LayoutGameInfoBinding(main, banner, infoContainer, main, developer, genre,
          players, publisher, rating, releaseDate, size, title, version, tags, intro, contentLayout);
    }
    // The name is resolved with the root's resources, which fits because every id in this method
    // was searched under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
