/*
 * Binds one CollectModel into a grid cell holding a single image view: it sizes the cell, loads
 * the model's top picture or a placeholder, and reports taps. bind stores a transition URL tag on
 * the image and sets a click listener. A tap registers the view under a shared transition key and
 * then hands the model to the callback.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.utils.ViewUtils;

public class CollectImageViewHolder extends RecyclerView.ViewHolder implements CollectModelBinder {
   public ImageLoader3 glideRequests;
   public ImageView imageView;
   public final int cellHeight;
   public final int cellWidth;
   public Resources resources;

   public CollectImageViewHolder(CollectImageBinding binding, int cellWidth, int cellHeight) {
      super(binding.getRoot());
      RoomApp.netComponent.inject(this);
      this.imageView = binding.image;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
   }

   @Override
   public void bind(@NonNull CollectModel model, @NonNull ResultCallback<CollectModel> callback) {
      // The result of setSquareSize replaces the field, so the later steps use whatever view it
      // returns.
      this.imageView = ViewUtils.setSquareSize(this.imageView, this.cellWidth, this.cellHeight);
      if (model.getImageTop() != null) {
         PictureModel imageTop = model.getImageTop();
         if (imageTop.getUrl() != null) {
            this.imageView.setTag(R.id.transition_image_url, imageTop.getScaledDownUrl(600, 600).toString());
         }

         int size = Math.round((float)this.cellWidth / (float)this.cellHeight);
         this.glideRequests.with(this.itemView.getContext()).load(imageTop.getScaledDownUrl(size, size)).override(size, size).centerCrop().placeholder(R.drawable.common_no_image).into(this.imageView);
      } else {
         // The no-image branch still writes this tag, which overwrites any URL left by a model
         // previously bound to this recycled holder.
         this.imageView.setTag(R.id.transition_image_url, "DummyInvalidUrlToEnableNoImageTransition");
         this.imageView.setImageResource(R.drawable.common_no_image);
      }

      // Setting the listener on every bind replaces the previous one, so a tap always reports the
      // model bound last.
      this.imageView.setOnClickListener(view -> this.onImageClick(callback, model, view));
   }

   public final void onImageClick(ResultCallback callback, CollectModel model, View view) {
      // The view is registered before the callback runs, so whatever the callback starts can find
      // it under this key.
      SharedTransitions.getInstance().register(this.resources.getString(R.string.transition_image_1), view);
      callback.accept(model);
   }
}
