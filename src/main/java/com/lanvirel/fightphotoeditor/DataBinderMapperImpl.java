/*
 * Turns inflated views into binding objects for data binding. A static table maps three layout
 * resource IDs to local codes 1 to 3, and getDataBinder checks that the root view's tag equals the
 * expected "layout/<name>_0" string before building the matching binding. An unknown layout gives
 * null, a known layout with no tag throws RuntimeException, and a wrong tag throws
 * IllegalArgumentException. collectDependencies adds the base adapters mapper, and the array
 * overload only validates a tag and returns null in every case.
 */
package com.lanvirel.fightphotoeditor;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import app.ui.player.PlayerAdBinding;
import app.ui.player.PlayerOverlayBinding;
import app.ui.player.PlayerOverlayLiteBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYBACKGROUNDS = 1;

  private static final int LAYOUT_ACTIVITYIMAGEERASER = 2;

  private static final int LAYOUT_ACTIVITYMOVIEEFFECT = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local codes start at 1 and 0 can mean
   * "not a layout handled here".
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_backgrounds, LAYOUT_ACTIVITYBACKGROUNDS);
    layoutIds.put(R.layout.activity_image_eraser, LAYOUT_ACTIVITYIMAGEERASER);
    layoutIds.put(R.layout.activity_movie_effect, LAYOUT_ACTIVITYMOVIEEFFECT);
  }

  @Override
  public final List collectDependencies() {
    // Adds the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown layout IDs skip everything below and return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBACKGROUNDS: {
          if ("layout/activity_backgrounds_0".equals(tag)) {
            return new PlayerOverlayBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_backgrounds is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEERASER: {
          if ("layout/activity_image_eraser_0".equals(tag)) {
            return new PlayerAdBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_image_eraser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIEEFFECT: {
          if ("layout/activity_movie_effect_0".equals(tag)) {
            // mapBindings fills slots by the binding's view indices across the tagged hierarchy; a
            // size of 30 covers indices 0 to 29.
            Object[] bindings = new Object[30];
            ViewDataBinding.mapBindings(view, bindings, PlayerOverlayLiteBinding.sViewsWithIds, true);
            LinearLayout linearLayout16 = (LinearLayout) bindings[16];
            LottieAnimationView lottieView23 = (LottieAnimationView) bindings[23];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            ImageButton imageButton7 = (ImageButton) bindings[7];
            TextView textView8 = (TextView) bindings[8];
            ImageView imageView2 = (ImageView) bindings[2];
            LinearLayout linearLayout6 = (LinearLayout) bindings[6];
            ImageButton imageButton11 = (ImageButton) bindings[11];
            TextView textView12 = (TextView) bindings[12];
            RelativeLayout relativeLayout15 = (RelativeLayout) bindings[15];
            FrameLayout frameLayout17 = (FrameLayout) bindings[17];
            ImageButton imageButton9 = (ImageButton) bindings[9];
            TextView textView10 = (TextView) bindings[10];
            TextView textView19 = (TextView) bindings[19];
            RelativeLayout relativeLayout28 = (RelativeLayout) bindings[28];
            ImageView imageView27 = (ImageView) bindings[27];
            LinearLayout linearLayout18 = (LinearLayout) bindings[18];
            Button button21 = (Button) bindings[21];
            ImageView imageView3 = (ImageView) bindings[3];
            RelativeLayout relativeLayout24 = (RelativeLayout) bindings[24];
            RecyclerView recyclerView5 = (RecyclerView) bindings[5];
            RelativeLayout relativeLayout22 = (RelativeLayout) bindings[22];
            ImageButton imageButton26 = (ImageButton) bindings[26];
            ImageButton imageButton25 = (ImageButton) bindings[25];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            TextView textView14 = (TextView) bindings[14];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            ImageButton imageButton13 = (ImageButton) bindings[13];
            ImageButton imageButton29 = (ImageButton) bindings[29];
            Button button20 = (Button) bindings[20];
            // Only 14 of the collected views are passed to this constructor.
            PlayerOverlayLiteBinding binding = new PlayerOverlayLiteBinding(view, relativeLayout0, imageButton7,
                textView8, imageView2, imageButton11, textView12, relativeLayout15, frameLayout17, imageButton9,
                textView10, imageView3, textView14, imageButton13);
            // mDirtyFlags is set to -1, then to 1 under the binding's lock before requestRebind() is
            // called.
            binding.mDirtyFlags = -1L;
            // Clears the tag on the binding's rootLayout, then stores the binding on the view
            // under R.id.dataBinding so later lookups on that view return it.
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            // Schedules the first evaluation of the binding now that the dirty flag is set.
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_movie_effect is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before any layout lookup.
    if(views.length == 0) {
       return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and even a valid tag still leads to the null return
      // below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
