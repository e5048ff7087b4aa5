/*
 * List item for a special-clean category. It collects AppJunkInfo entries, keeps them sorted by
 * size and keeps a running total. It binds a title, the formatted size, an icon chosen by type and
 * up to four preview images into its ItemViewHolder. Previews load one after another through
 * Glide: each finished load posts the next position to the item's Handler, moving to the next slot
 * on success and retrying the same slot on failure. Clicking the row puts the list in
 * JunkInfoCache and opens ImageDetailActivity; release() stops further preview and placeholder
 * updates.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpecialCleanItemAdapter extends BaseItem implements CheckableItem {

	public final Context context;
	public final int type;
	public final String title;
	public final String subtitle;
	public final String sourcePath;
	/**
	 * Holds no two entries with the same path, because addJunkInfo rejects duplicates. Preview
	 * positions index into this list.
	 */
	public final List<AppJunkInfo> junkList;
	/**
	 * Created on the constructing thread, so Glide callbacks post their follow-up loads back to
	 * that thread's looper.
	 */
	public final Handler handler;
	/**
	 * Sum of the sizes of every entry accepted by addJunkInfo. Zero selects the grey size colour
	 * on bind.
	 */
	public long totalSize;
	/**
	 * Stays null until assigned elsewhere. While it is null, each bind of type 6 or 7 submits an
	 * AppIconLoadTask.
	 */
	public Drawable placeholderDrawable;
	/**
	 * True from construction. While true, the row shows the progress bar and hides the size and
	 * the right icon.
	 */
	public boolean editing;
	/**
	 * Set by release(). Once true, showPlaceholder and loadPreviewImage return without touching
	 * any view.
	 */
	public boolean released;

	/**
	 * Copies the current placeholder into the holder's icon view, unless the item has been
	 * released.
	 */
	public static final void showPlaceholder(SpecialCleanItemAdapter adapter, ItemViewHolder holder) {
		Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (adapter.released) {
			return;
		}
		holder.iconView.setImageDrawable(adapter.placeholderDrawable);
	}

	/**
	 * An entry whose path equals an existing one is ignored; TextUtils.equals also treats two null
	 * paths as equal. Otherwise the entry is inserted before the first entry with a strictly
	 * smaller size, and its size is added to totalSize.
	 */
	public final void addJunkInfo(AppJunkInfo junkInfo) {
		Preconditions.checkNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
		boolean any = false;
		Iterator<AppJunkInfo> iterator = this.junkList.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				break;
			}
			AppJunkInfo existing = iterator.next();
			if (TextUtils.equals(existing.path, junkInfo.path)) {
				any = true;
				break;
			}
		}
		if (any) {
			return;
		}
		// keep the list ordered by size, largest first
		int numAdded = 0;
		// Example: sizes [500, 200, 100] and a new entry of 200. Neither 500 nor 200 is smaller,
		// so it goes in at index 2, giving [500, 200, 200, 100]. Equal sizes therefore stay in
		// arrival order.
		int count = this.junkList.size();
		int i = 0;
		while (true) {
			if (i < count) {
				int index = i++;
				AppJunkInfo current = this.junkList.get(index);
				if (junkInfo.size > current.size) {
					// After the insert the loop falls through to break. Count was read before the
					// add, so going on would step onto the shifted entries.
					this.junkList.add(index, junkInfo);
					numAdded = 1;
				} else {
					continue;
				}
			}
			break;
		}
		// No smaller entry was found, which includes an empty list, so the new entry goes at the
		// end.
		if (numAdded == 0) {
			this.junkList.add(junkInfo);
		}
		this.totalSize += junkInfo.size;
	}

	/**
	 * Loads the entry at adapterPosition into imageView and chains the next load from the
	 * listener. The chain stops when the item is released, when imageView is null (slot 4 has no
	 * successor), or when the position runs past the list. Example with three entries that all
	 * load: slot 1 gets 0, slot 2 gets 1, slot 3 gets 2, then position 3 is out of range and the
	 * chain ends.
	 */
	public final void loadPreviewImage(final int adapterPosition, final AppCompatImageView imageView, final ItemViewHolder holder) {
		if (this.released) {
			return;
		}
		if (imageView != null && adapterPosition < this.junkList.size()) {
			RequestBuilder<Drawable> request = Glide.with(this.context).load(this.junkList.get(adapterPosition).path);
			RequestListener<Drawable> listener = new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
					Preconditions.checkNotNullParameter(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
					Preconditions.checkNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
					SpecialCleanItemAdapter adapter = SpecialCleanItemAdapter.this;
					// Glide does not allow starting a new load from inside a listener callback, so
					// the follow-up is posted to the handler.
					adapter.handler.post(() -> loadNextIntoSameView(adapter, adapterPosition, imageView, holder));
					// Returning false lets Glide go on with its normal handling of the target.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					Preconditions.checkNotNullParameter(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
					Preconditions.checkNotNullParameter(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
					Preconditions.checkNotNullParameter(dataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));
					SpecialCleanItemAdapter adapter = SpecialCleanItemAdapter.this;
					adapter.handler.post(() -> loadNextIntoNextView(imageView, holder, adapter, adapterPosition));
					return false;
				}

				// on failure, try the next item in the same preview slot
				public static final void loadNextIntoSameView(SpecialCleanItemAdapter adapter, int position, AppCompatImageView view, ItemViewHolder itemHolder) {
					Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
					Preconditions.checkNotNullParameter(itemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
					// Retrying with the next entry in the same view means an unreadable file
					// leaves no gap among the previews. A run of failures can walk the rest of the
					// list in this one slot.
					adapter.loadPreviewImage(position + 1, view, itemHolder);
				}

				// on success, load the next item into the following preview slot
				public static final void loadNextIntoNextView(AppCompatImageView view, ItemViewHolder itemHolder, SpecialCleanItemAdapter adapter, int position) {
					Preconditions.checkNotNullParameter(itemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
					Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
					// Slots advance 1, 2, 3, 4. From slot 4, or from any other view, nextImageView
					// stays null, and that null ends the chain in loadPreviewImage.
					AppCompatImageView nextImageView = null;
					if (view == itemHolder.previewImage1) {
						nextImageView = itemHolder.previewImage2;
					} else if (view == itemHolder.previewImage2) {
						nextImageView = itemHolder.previewImage3;
					} else if (view == itemHolder.previewImage3) {
						nextImageView = itemHolder.previewImage4;
					}

					adapter.loadPreviewImage(position + 1, nextImageView, itemHolder);
				}
			};
			// The listener is attached before into(), so both success and failure trigger the
			// chained next load.
			request.listener(listener).into(imageView);

		}
	}

	/**
	 * Every view is set again on each bind, because RecyclerView reuses holders across items. Type
	 * 1 shows the video drawable. Types 6 and 7 show the placeholder and start a background load
	 * while it is still null. Any other type shows the picture drawable. Previews start at entry 0
	 * in the first slot only when the list is non-empty; otherwise the container is hidden and the
	 * bottom line is shown.
	 */
	@Override
	public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int index, List payloads) {
		ItemViewHolder itemHolder = (ItemViewHolder) holder;
		Preconditions.checkNotNullParameter(itemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
		itemHolder.titleView.setText(this.title);
		// A zero total is drawn grey and any other total green.
		itemHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(this.totalSize, true));
		if (this.totalSize == 0L) {
			itemHolder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.black_36_transparent));
		} else {
			itemHolder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.primary_green));
		}

		if (this.type != 1) {
			if (this.type == 6 || this.type == 7) {
				if (this.placeholderDrawable == null) {
					BackgroundTasks.INSTANCE.submit(new AppIconLoadTask(this, itemHolder));
				}

				// Until the placeholder exists this sets a null drawable, which clears any icon
				// left over from a recycled row.
				itemHolder.iconView.setImageDrawable(this.placeholderDrawable);
			} else {
				itemHolder.iconView.setImageResource(R.drawable.svg_special_clean_picture);
			}
		} else {
			itemHolder.iconView.setImageResource(R.drawable.svg_special_clean_video);
		}

		if (this.editing) {
			itemHolder.progressBar.setVisibility(View.VISIBLE);
			itemHolder.sizeView.setVisibility(View.INVISIBLE);
			itemHolder.rightIcon.setVisibility(View.INVISIBLE);
		} else {
			itemHolder.progressBar.setVisibility(View.GONE);
			itemHolder.sizeView.setVisibility(View.VISIBLE);
			itemHolder.rightIcon.setVisibility(View.VISIBLE);
		}

		// The click listener is attached again on every bind, so a recycled view opens this item's
		// details.
		itemHolder.itemView.setOnClickListener((v) -> startDetailActivity(this, v));
		if (this.junkList.isEmpty()) {
			itemHolder.imageContainer.setVisibility(View.GONE);
			itemHolder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			itemHolder.imageContainer.setVisibility(View.VISIBLE);
			itemHolder.bottomLine.setVisibility(View.GONE);
			loadPreviewImage(0, itemHolder.previewImage1, itemHolder);
		}

	}

	/**
	 * The full junk list goes to the detail screen through JunkInfoCache rather than the Intent.
	 * Type, a title and sourcePath go in as extras. Types 6 and 7 get a title built from the
	 * short-video string resource with this item's title; other types use subtitle.
	 */
	public static final void startDetailActivity(SpecialCleanItemAdapter adapter, View view) {
		Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
		JunkInfoCache.INSTANCE.setAppJunkList(adapter.junkList);
		Intent intent = new Intent(adapter.context, ImageDetailActivity.class);
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adapter.type);
		if (adapter.type != 6 && adapter.type != 7) {
			intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adapter.subtitle);
		} else {
			String detailToolbarTitle = adapter.context.getString(R.string.special_clean_detail_toolbar_title_short_video, adapter.title);
			intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), detailToolbarTitle);
		}

		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adapter.sourcePath);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or the platform throws.
		if (!(adapter.context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		adapter.context.startActivity(intent);
	}

	/**
	 * Equality is by identity only, so two items with the same field values are still distinct.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	/**
	 * Mixes context, type, title, totalSize, the junk list and the handler with the multiplier 31.
	 * Because totalSize and the list change, the hash changes as entries are added.
	 */
	@Override
	public int hashCode() {
		int result = (this.context.hashCode() * 31 + this.type) * 31;
		result = HashUtils.combine(this.title, result, 31);
		result = (Long.hashCode(this.totalSize) + result) * 31;
		result = (this.junkList.hashCode() + result) * 31;
		return this.handler.hashCode() + result;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(View itemView, FlexibleAdapter adapter) {
		Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
		return new ItemViewHolder(itemView, adapter);
	}

	/**
	 * Only marks the item. Pending Glide callbacks still run, but the next loadPreviewImage call
	 * returns at once.
	 */
	@Override
	public void release() {
		released = true;
	}

	/**
	 * Starts with an empty list, totalSize 0, editing on and no placeholder. The no-argument
	 * Handler binds to the current thread's looper, so the item must be built on a thread that has
	 * one.
	 */
	public SpecialCleanItemAdapter(Context context, int type, String title, String subtitle, String sourcePath) {
		super();
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(sourcePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.context = context;
		this.type = type;
		this.title = title;
		this.subtitle = subtitle;
		this.sourcePath = sourcePath;
		this.junkList = new ArrayList<>();
		this.handler = new Handler();
		this.editing = true;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.special_clean_home_external_item;
	}

	/**
	 * Holds the row's views, each looked up once by id and null-checked, so a layout that lacks
	 * one of these ids fails when the holder is built.
	 */
	public final class ItemViewHolder extends BaseViewHolder2 {

		public final AppCompatImageView iconView;
		public final TextView titleView;
		public final TextView sizeView;
		public final ProgressBar progressBar;
		public final View rightIcon;
		public final View bottomLine;
		public final ViewGroup imageContainer;
		/**
		 * The four preview slots that loadNextIntoNextView fills, in this order.
		 */
		public final AppCompatImageView previewImage1;
		public final AppCompatImageView previewImage2;
		public final AppCompatImageView previewImage3;
		public final AppCompatImageView previewImage4;

		public ItemViewHolder(View itemView, FlexibleAdapter<?> adapter) {
			super(itemView, adapter, false);
			Preconditions.checkNotNullParameter(SpecialCleanItemAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
			Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
			View iconImageView = itemView.findViewById(R.id.icon_image_view);
			Preconditions.checkNotNullExpressionValue(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.iconView = (AppCompatImageView) iconImageView;
			View titleLabel = itemView.findViewById(R.id.title_label);
			Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.titleView = (TextView) titleLabel;
			View sizeLabel = itemView.findViewById(R.id.size_label);
			Preconditions.checkNotNullExpressionValue(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.sizeView = (TextView) sizeLabel;
			View scanProgressBar = itemView.findViewById(R.id.scan_progress_bar);
			Preconditions.checkNotNullExpressionValue(scanProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.progressBar = (ProgressBar) scanProgressBar;
			View rightIconView = itemView.findViewById(R.id.right_icon);
			Preconditions.checkNotNullExpressionValue(rightIconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.rightIcon = rightIconView;
			View bottomLineView = itemView.findViewById(R.id.bottom_line_view);
			Preconditions.checkNotNullExpressionValue(bottomLineView, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.bottomLine = bottomLineView;
			View containerView = itemView.findViewById(R.id.image_view_container);
			Preconditions.checkNotNullExpressionValue(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.imageContainer = (ViewGroup) containerView;
			View previewView1 = itemView.findViewById(R.id.preview_image_view_1);
			Preconditions.checkNotNullExpressionValue(previewView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.previewImage1 = (AppCompatImageView) previewView1;
			View previewView2 = itemView.findViewById(R.id.preview_image_view_2);
			Preconditions.checkNotNullExpressionValue(previewView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.previewImage2 = (AppCompatImageView) previewView2;
			View previewView3 = itemView.findViewById(R.id.preview_image_view_3);
			Preconditions.checkNotNullExpressionValue(previewView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.previewImage3 = (AppCompatImageView) previewView3;
			View previewView4 = itemView.findViewById(R.id.preview_image_view_4);
			Preconditions.checkNotNullExpressionValue(previewView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
			this.previewImage4 = (AppCompatImageView) previewView4;
		}
	}
}
