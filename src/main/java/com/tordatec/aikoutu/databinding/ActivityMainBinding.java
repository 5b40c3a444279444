/*
 * Holds typed references to the image view, the linear layout and the three buttons of the
 * activity_main layout. inflate creates the tree, optionally attaches it to a parent, and passes
 * it to bind. bind resolves each view by ID and builds the binding through the constructor, so
 * callers reach the views through its fields instead of repeated lookups.
 */
package com.tordatec.aikoutu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.aikoutu.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final Button savePicture;

  @NonNull
  public final Button selectBackground;

  @NonNull
  public final Button selectPicture;

  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout ll, @NonNull Button savePicture, @NonNull Button selectBackground,
      @NonNull Button selectPicture) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ll = ll;
    this.savePicture = savePicture;
    this.selectBackground = selectBackground;
    this.selectPicture = selectPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Adding after inflation keeps attachment under the flag's control, while the parent has still
    // shaped the root's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id left at the missing view's ID. The views
    // are checked in a fixed order, so the first missing one in that order is the one reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.save_picture;
      Button savePicture = rootView.findViewById(id);
      if (savePicture == null) {
        break missingId;
      }

      id = R.id.select_background;
      Button selectBackground = rootView.findViewById(id);
      if (selectBackground == null) {
        break missingId;
      }

      id = R.id.select_picture;
      Button selectPicture = rootView.findViewById(id);
      if (selectPicture == null) {
        break missingId;
      }

      // Casts the root, so bind only works on a view whose root type is RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, imageView, ll, savePicture,
          selectBackground, selectPicture);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
