/*
 * Gives typed access to the eleven child views of activity_xiangkuangzxj and to its RelativeLayout
 * root. inflate builds the view tree and hands it to bind. bind looks up each view by id and fails
 * at the first id it cannot find. The constructor only stores what bind found.
 */
package com.tordatec.xiangkuangzxj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordatec.xiangkuangzxj.R;

/** Holds the views of the activity_xiangkuangzxj layout. */
public final class ActivityXiangkuangzxjBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btPhoto;

  @NonNull
  public final Button btnOther;

  @NonNull
  public final ImageView imageV;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final RelativeLayout ll2;

  @NonNull
  public final TextView xiangkuangAlbum;

  @NonNull
  public final ImageView xiangkuangBack;

  @NonNull
  public final RelativeLayout xiangkuangBar;

  @NonNull
  public final LinearLayout xiangkuangBottom;

  @NonNull
  public final ImageView xiangkuangImg;

  /**
   * Stores the views as found; bind checks each one for null before calling this.
   */
  public ActivityXiangkuangzxjBinding(@NonNull RelativeLayout rootView, @NonNull Button btPhoto,
      @NonNull Button btnOther, @NonNull ImageView imageV, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull RelativeLayout ll2, @NonNull TextView xiangkuangAlbum,
      @NonNull ImageView xiangkuangBack, @NonNull RelativeLayout xiangkuangBar,
      @NonNull LinearLayout xiangkuangBottom, @NonNull ImageView xiangkuangImg) {
    this.rootView = rootView;
    this.btPhoto = btPhoto;
    this.btnOther = btnOther;
    this.imageV = imageV;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ll2 = ll2;
    this.xiangkuangAlbum = xiangkuangAlbum;
    this.xiangkuangBack = xiangkuangBack;
    this.xiangkuangBar = xiangkuangBar;
    this.xiangkuangBottom = xiangkuangBottom;
    this.xiangkuangImg = xiangkuangImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiangkuangzxjBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiangkuangzxjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root itself. parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_xiangkuangzxj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiangkuangzxjBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was missing.
    // The checks run in declaration order and stop at the first miss.
    missingId: {
      id = R.id.bt_photo;
      Button btPhoto = rootView.findViewById(id);
      if (btPhoto == null) {
        break missingId;
      }

      id = R.id.btn_other;
      Button btnOther = rootView.findViewById(id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.image_v;
      ImageView imageV = rootView.findViewById(id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ll2;
      RelativeLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.xiangkuang_album;
      TextView xiangkuangAlbum = rootView.findViewById(id);
      if (xiangkuangAlbum == null) {
        break missingId;
      }

      id = R.id.xiangkuang_back;
      ImageView xiangkuangBack = rootView.findViewById(id);
      if (xiangkuangBack == null) {
        break missingId;
      }

      id = R.id.xiangkuang_bar;
      RelativeLayout xiangkuangBar = rootView.findViewById(id);
      if (xiangkuangBar == null) {
        break missingId;
      }

      id = R.id.xiangkuang_bottom;
      LinearLayout xiangkuangBottom = rootView.findViewById(id);
      if (xiangkuangBottom == null) {
        break missingId;
      }

      id = R.id.xiangkuang_img;
      ImageView xiangkuangImg = rootView.findViewById(id);
      if (xiangkuangImg == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new ActivityXiangkuangzxjBinding((RelativeLayout) rootView, btPhoto, btnOther, imageV,
          iv1, iv2, ll2, xiangkuangAlbum, xiangkuangBack, xiangkuangBar, xiangkuangBottom,
          xiangkuangImg);
    }
    // For example, if iv2 is absent, id is R.id.iv2 and the message ends with its full resource
    // name, in the form package:id/iv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
