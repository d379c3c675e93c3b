/*
 * Declares a detail screen's binding as forty-two public final fields. These cover platform views,
 * androidx widgets, a circular image view from a third-party library, the app's own layout
 * classes, and four nested bindings. The constructor copies each argument into its field in
 * parameter order, and each nested binding is also registered as contained right after its
 * assignment. The class inflates and looks up nothing itself: a subclass must supply every
 * argument already cast.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.common.view.AspectRationedLayout;
import com.valvilio.room.ui.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentCoordinateDetailBinding extends ViewDataBinding {

  protected FragmentCoordinateDetailBinding(Object _bindingComponent, View _root
      , View dividerView
      , EditText commentEdit
      , LinearLayout coordinateLayout
      , HeaderEditCoordinateBinding headerBinding
      , ImageView imageView1
      , ImageView imageView2
      , ImageView imageView3
      , CircleImageView circleImageView1
      , ImageView imageView4
      , CircleImageView circleImageView2
      , ImageView imageView5
      , LinearLayout linearLayout1
      , ViewCoordinateItemsBinding itemsBinding
      , LinearLayout linearLayout2
      , FooterCoordinateDetailBinding footerBinding
      , LinearLayout linearLayout3
      , FrameLayout frameLayout
      , LinearLayout linearLayout4
      , LinearLayout linearLayout5
      , LinearLayout linearLayout6
      , ViewRecommendItemsBinding recommendBinding
      , LinearLayout linearLayout7
      , TextView titleText
      , ProgressBar progressBar
      , View bottomView
      , RelativeLayout relativeLayout1
      , RelativeLayout relativeLayout2
      , LinearLayout linearLayout8
      , RecyclerView recyclerView
      , NestedScrollView scrollView
      , AspectRationedLayout aspectLayout
      , TextView textView1
      , TextView textView2
      , ExpandableTextView expandableText
      , TextView textView3
      , TextView textView4
      , TextView textView5
      , TextView textView6
      , TextView textView7
      , TextView textView8
      , TextView textView9
      , TextView textView10
      ) {
    // Passes 4 instead of 0. This class holds four nested bindings, and each is handed to setContainedBinding()
    // below.
    super(_bindingComponent, _root, 4);
    // Each argument goes into the field of the same name. A value passed as null is stored
    // unchanged, with no check.
    this.dividerView = dividerView;
    this.commentEdit = commentEdit;
    this.coordinateLayout = coordinateLayout;
    this.headerBinding = headerBinding;
    // Each nested binding is stored in its field first and then passed to setContainedBinding(). The same order
    // repeats for the other three.
    setContainedBinding(headerBinding);
    // Plain view fields between nested bindings are simple assignments; only the four
    // binding-typed arguments get the extra setContainedBinding() call.
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.circleImageView1 = circleImageView1;
    this.imageView4 = imageView4;
    this.circleImageView2 = circleImageView2;
    this.imageView5 = imageView5;
    this.linearLayout1 = linearLayout1;
    // Nested binding for the items section; its views are reached through its own fields, not this
    // class's.
    this.itemsBinding = itemsBinding;
    setContainedBinding(itemsBinding);
    this.linearLayout2 = linearLayout2;
    // A FooterCoordinateDetailBinding, the type whose implementation maps ten footer views and
    // exposes an inherited rootLayout.
    this.footerBinding = footerBinding;
    setContainedBinding(footerBinding);
    this.linearLayout3 = linearLayout3;
    this.frameLayout = frameLayout;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    // Last of the four nested bindings, which matches the count of 4 passed to the superclass.
    this.recommendBinding = recommendBinding;
    setContainedBinding(recommendBinding);
    this.linearLayout7 = linearLayout7;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.bottomView = bottomView;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.linearLayout8 = linearLayout8;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.aspectLayout = aspectLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.expandableText = expandableText;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
  }
  /**
   * All fields are public and final, set once by the constructor, so callers read views directly
   * and cannot swap them later.
   */
  public final View dividerView;
  public final EditText commentEdit;
  public final LinearLayout coordinateLayout;
  /**
   * A nested binding, not a view; its own layout's views are reached through its fields.
   */
  public final HeaderEditCoordinateBinding headerBinding;
  public final ImageView imageView1;
  public final ImageView imageView2;
  public final ImageView imageView3;
  /**
   * Type comes from the third-party circleimageview library; circleImageView2 uses the same type.
   */
  public final CircleImageView circleImageView1;
  public final ImageView imageView4;
  public final CircleImageView circleImageView2;
  public final ImageView imageView5;
  public final LinearLayout linearLayout1;
  /**
   * Holds a ViewCoordinateItemsBinding, one of the four contained bindings.
   */
  public final ViewCoordinateItemsBinding itemsBinding;
  public final LinearLayout linearLayout2;
  /**
   * Holds a FooterCoordinateDetailBinding; its buttons and containers are reached through it, not
   * through this class.
   */
  public final FooterCoordinateDetailBinding footerBinding;
  public final LinearLayout linearLayout3;
  public final FrameLayout frameLayout;
  /**
   * linearLayout1 to linearLayout8 are separate views. The numbering follows parameter order only
   * and implies no nesting among them.
   */
  public final LinearLayout linearLayout4;
  public final LinearLayout linearLayout5;
  public final LinearLayout linearLayout6;
  /**
   * A contained ViewRecommendItemsBinding, registered through setContainedBinding() like the other
   * three.
   */
  public final ViewRecommendItemsBinding recommendBinding;
  public final LinearLayout linearLayout7;
  public final TextView titleText;
  public final ProgressBar progressBar;
  public final View bottomView;
  public final RelativeLayout relativeLayout1;
  public final RelativeLayout relativeLayout2;
  public final LinearLayout linearLayout8;
  /**
   * This class only stores the RecyclerView reference; an adapter and a layout manager must be set
   * elsewhere.
   */
  public final RecyclerView recyclerView;
  /**
   * A NestedScrollView, so scrolling content placed inside it, such as recyclerView, can take part
   * in nested scrolling.
   */
  public final NestedScrollView scrollView;
  /**
   * Typed as the app's AspectRationedLayout class rather than a platform layout.
   */
  public final AspectRationedLayout aspectLayout;
  public final TextView textView1;
  public final TextView textView2;
  /**
   * Typed as the app's ExpandableTextView rather than a plain TextView, so it is stored in its own
   * field outside the textView1 to textView10 run.
   */
  public final ExpandableTextView expandableText;
  public final TextView textView3;
  public final TextView textView4;
  public final TextView textView5;
  public final TextView textView6;
  public final TextView textView7;
  public final TextView textView8;
  public final TextView textView9;
  /**
   * Last of the ten numbered TextViews, assigned from the final constructor argument.
   */
  public final TextView textView10;
}
