/*
 * Shows the stored block list of phone numbers in a RecyclerView and keeps it in step with
 * storage. onCreateView loads the list through refreshItems and registers changeObserver, whose
 * onChange reloads the list and pushes it to the adapter on each later change until onDestroyView
 * unregisters it. onAttach has to run first, because it sets activity and creates the dimming mask
 * that showPopup fades in behind a bottom popup offering two ways to add numbers; every dismissal
 * of that popup fades the mask out again. Item callbacks either call the item's number or delete
 * it from both the list and the repository.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener of every BlockListItem that refreshItems builds, so item actions come
 * back to onItemAdded and onItemRemoved.
 */
public final class BlockListFragment extends BaseFragment implements BlockListItem.OnItemActionListener {

	/**
	 * Builds the popup on the first call only and keeps it in popupWindow, so later calls go
	 * straight to showing it. It throws if onAttach has not yet set activity and backgroundMask.
	 */
	public static final void showPopup(BlockListFragment fragment, final View anchorView) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(anchorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
		PopupWindow popupWindowL2 = fragment.popupWindow;
		if (popupWindowL2 == null) {
			DialogActivity activity = fragment.activity;
			if (activity == null) {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			View contentView = LayoutInflater.from(activity).inflate(R.layout.call_assistant_chose_method_popup_window, null);
			fragment.popupWindow = new PopupWindow(contentView);
			PopupWindow popupWindowL3 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL3);
			// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the full width; the -2
			// below is WRAP_CONTENT, so its height follows the inflated layout.
			popupWindowL3.setWidth(-1);
			PopupWindow popupWindowL4 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL4);
			popupWindowL4.setHeight(-2);
			PopupWindow popupWindowL5 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL5);
			// Focusable plus outside-touchable lets a touch outside the popup or the back key
			// close it, and that close still runs the dismiss listener set below.
			popupWindowL5.setFocusable(true);
			PopupWindow popupWindowL6 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL6);
			popupWindowL6.setOutsideTouchable(true);
			PopupWindow popupWindowL7 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL7);
			popupWindowL7.setBackgroundDrawable(new ColorDrawable(0));
			PopupWindow popupWindowL8 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL8);
			popupWindowL8.setAnimationStyle(R.style.CommonPopupWindowStyle);
			PopupWindow popupWindowL9 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL9);
			popupWindowL9.update();
			PopupWindow popupWindowL10 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL10);
			// Every way of closing the popup (cancel, delayed dismiss, outside touch) ends here,
			// so the mask is always faded out and hidden afterwards.
			popupWindowL10.setOnDismissListener(() -> hidePopupMask(fragment));
			// The first two rows each start a different entry screen and then close the popup
			// after a delay; the cancel button closes it at once.
			View itemContainer1 = contentView.findViewById(R.id.item_container_1);
			itemContainer1.setOnClickListener(v -> openInputNumbers(fragment, v));
			View itemContainer2 = contentView.findViewById(R.id.item_container_2);
			itemContainer2.setOnClickListener(v -> openContractsImport(fragment, v));
			View cancelButton = contentView.findViewById(R.id.cancel_button);
			cancelButton.setOnClickListener(v -> onCancelClicked(fragment, v));
		}
		PopupWindow popupWindowL11 = fragment.popupWindow;
		Preconditions.checkNotNull(popupWindowL11);
		// A call made while the popup is already showing does nothing, not even the mask fade.
		if (!popupWindowL11.isShowing()) {
			View maskView = fragment.backgroundMask;
			if (maskView == null) {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			// onAttach or hideMaskView left the mask GONE at alpha 0, so it has to become visible
			// before it can fade to alpha 1 over 300 ms.
			maskView.setVisibility(View.VISIBLE);
			View backgroundMaskL = fragment.backgroundMask;
			if (backgroundMaskL == null) {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			AnimatorBuilder it = ViewAnimator.animate(backgroundMaskL);
			it.alpha(1);
			it.duration(300);
			it.start();
			PopupWindow popupWindowL12 = fragment.popupWindow;
			Preconditions.checkNotNull(popupWindowL12);
			// 81 is Gravity.BOTTOM (80) | Gravity.CENTER_HORIZONTAL (1), so the popup sits centred
			// on the bottom edge with no offset; anchorView only supplies the window to attach to.
			popupWindowL12.showAtLocation(anchorView, 81, 0, 0);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ContentObserver observer = changeObserver;
		Preconditions.checkNotNullParameter(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
		try {
			Context context = KeyValueStore.appContext;
			Preconditions.checkNotNull(context);
			ContentResolver contentResolver = context.getContentResolver();
			if (contentResolver != null) {
				contentResolver.unregisterContentObserver(observer);
			}
		} catch (Throwable ignored) {
		}
		itemViews.clear();
	}

	/**
	 * Needs activity from onAttach for the layout manager; it fills the list once from storage and
	 * only then starts observing, so onChange handles only later changes.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
		View view = inflater.inflate(R.layout.call_assistant_fragment_block_list, container, false);
		View findViewById = view.findViewById(R.id.empty_container);
		Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
		emptyContainer = findViewById;
		View recyclerViewL = view.findViewById(R.id.recycler_view);
		Preconditions.checkNotNullExpressionValue(recyclerViewL, StringDecoder.decode(new byte[]{}, new byte[]{}));
		RecyclerView recycler = (RecyclerView) recyclerViewL;
		recyclerView = recycler;
		RecyclerView recyclerViewL2 = recyclerView;
		if (recyclerViewL2 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		DialogActivity activity2 = activity;
		if (activity2 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		recyclerViewL2.setLayoutManager(new SmoothScrollLinearLayoutManager(activity2));
		// The adapter is given the same items list that refreshItems rebuilds in place, and later
		// updateItems calls pass that shared list back in.
		ArrayList arrayListL = items;
		adapter = new ItemAdapter(arrayListL, null);
		RecyclerView recyclerViewL3 = recyclerView;
		if (recyclerViewL3 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		ItemAdapter<BaseItem<?>> adapterL = adapter;
		if (adapterL == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		recyclerViewL3.setAdapter(adapterL);
		ItemAdapter<BaseItem<?>> adapterL2 = adapter;
		if (adapterL2 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		adapterL2.setAutoCollapseOnExpand(true);
		RecyclerView recyclerViewL4 = recyclerView;
		if (recyclerViewL4 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		// Changes to the items do not alter the RecyclerView's own size, so it can skip relayout
		// of itself on item updates.
		recyclerViewL4.setHasFixedSize(true);
		// The adapter is refreshed only when refreshItems reports that it rebuilt items.
		if (refreshItems()) {
			ItemAdapter<BaseItem<?>> adapterL4 = adapter;
			if (adapterL4 == null) {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
			adapterL4.updateItems(items, false);
		}
		KeyValueStore.Companion.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}), changeObserver);
		return view;
	}

	/**
	 * Static bridge that changeObserver's onChange uses to reach the instance refreshItems.
	 */
	public static final boolean refreshItemsFrom(BlockListFragment fragment) {
		return fragment.refreshItems();
	}

	/**
	 * Needs popupWindow to have been built by showPopup, otherwise checkNotNull throws; dismissing
	 * runs the listener that fades the mask.
	 */
	public static final void dismissPopup(BlockListFragment fragment) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		PopupWindow popupWindowL = fragment.popupWindow;
		Preconditions.checkNotNull(popupWindowL);
		popupWindowL.dismiss();
	}

	/**
	 * Posted by openInputNumbers to run 500 ms after it starts the next screen.
	 */
	public static final void dismissPopupDelayed(BlockListFragment fragment) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		PopupWindow popupWindowL = fragment.popupWindow;
		Preconditions.checkNotNull(popupWindowL);
		popupWindowL.dismiss();
	}

	/**
	 * Click handler of the popup's cancel button; it only closes the popup.
	 */
	public static final void onCancelClicked(BlockListFragment fragment, View it) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		PopupWindow popupWindowL = fragment.popupWindow;
		Preconditions.checkNotNull(popupWindowL);
		popupWindowL.dismiss();
	}

	/**
	 * Starts InputNumbersActivity from the host activity, then posts the dismissal on the
	 * fragment's handler 500 ms later, so the popup stays up while the new screen opens.
	 */
	public static final void openInputNumbers(BlockListFragment fragment, View it) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Activity hostActivity = fragment.activity;
		if (hostActivity == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		DialogActivity intentContext = fragment.activity;
		if (intentContext == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		hostActivity.startActivity(new Intent(intentContext, InputNumbersActivity.class));
		Handler popupHandler = fragment.handler;
		popupHandler.postDelayed(() -> dismissPopupDelayed(fragment), 500L);
	}

	/**
	 * Same flow as openInputNumbers, but it starts ContractsImportActivity.
	 */
	public static final void openContractsImport(BlockListFragment fragment, View it) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Activity hostActivity = fragment.activity;
		if (hostActivity == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		DialogActivity intentContext = fragment.activity;
		if (intentContext == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		hostActivity.startActivity(new Intent(intentContext, ContractsImportActivity.class));
		Handler popupHandler = fragment.handler;
		popupHandler.postDelayed(() -> dismissPopup(fragment), 500L);
	}

	/**
	 * Fades the mask to alpha 0 over 200 ms and sets it GONE only once the fade ends, so the fade
	 * stays visible and the mask stops taking part in layout.
	 */
	public static final void hidePopupMask(BlockListFragment fragment) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		View backgroundMaskL = fragment.backgroundMask;
		if (backgroundMaskL == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		AnimatorBuilder animatorBuilder = ViewAnimator.animate(backgroundMaskL);
		animatorBuilder.alpha(0);
		animatorBuilder.duration(200);
		animatorBuilder.withEndAction(() -> hideMaskView(fragment));
		animatorBuilder.start();
	}

	/**
	 * Leaves the mask GONE at alpha 0, the state that showPopup expects before fading it in.
	 */
	public static final void hideMaskView(BlockListFragment fragment) {
		Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		View backgroundMaskL = fragment.backgroundMask;
		if (backgroundMaskL == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		backgroundMaskL.setVisibility(View.GONE);
	}

	/**
	 * Passes the item's subtitle, which refreshItems filled from the stored number, to
	 * CallAssistantUtils.makeCall, using the host activity as the context.
	 */
	@Override
	public void onItemAdded(BlockListItem item) {
		Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
		CallAssistantUtils callAssistantUtils = CallAssistantUtils.INSTANCE;
		DialogActivity hostActivity = activity;
		if (hostActivity == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		callAssistantUtils.makeCall(hostActivity, item.subtitle);
	}

	/**
	 * Changes the screen before storage: the item leaves items and the adapter at once, then its
	 * number is removed from the repository. If the stored list then matches items, a later
	 * onChange finds no difference and leaves the adapter alone.
	 */
	@Override
	public void onItemRemoved(BlockListItem item) {
		Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
		items.remove(item);
		ItemAdapter<BaseItem<?>> adapterL = adapter;
		if (adapterL == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		adapterL.updateItems(items, true);
		BlockListRepository callAssistantHelper = BlockListRepository.instance;
		// removeFromBlackList takes a list, so the single number is wrapped in a one-element array
		// first.
		String[] numbers = {
				item.subtitle
		};
		callAssistantHelper.removeFromBlackList(CollectionHelper.toList(numbers));
	}

	/** Reloads the items from the stored block list; returns false when nothing changed. */
	public final boolean refreshItems() {
		// Equality is by position: the lists match only at the same size with each title and
		// subtitle equal to the stored name and number at the same index, so a reorder counts as a
		// change. Example: stored [A, B] against items [B, A] differs at index 0 and triggers a
		// rebuild.
		BlockListRepository callAssistantHelper = BlockListRepository.instance;
		List<com.oh.app.modules.callassistant.data.BlackListData.Item> blackList = callAssistantHelper.getBlackList();
		int size = blackList.size();
		boolean unchanged = true;
		if (size != items.size()) {
			unchanged = false;
		} else if (!items.isEmpty()) {
			int count = items.size();
			int i = 0;
			while (i < count) {
				int next = i + 1;
				// TextUtils.equals treats two nulls as equal, so an entry with no name on both
				// sides still matches.
				if (!TextUtils.equals(items.get(i).title, blackList.get(i).name) || !TextUtils.equals(items.get(i).subtitle, blackList.get(i).number)) {
					unchanged = false;
					break;
				}
				i = next;
			}
		}
		if (unchanged) {
			return false;
		}
		// Rebuilds from scratch and makes this fragment the listener of each new item.
		items.clear();
		Iterator<com.oh.app.modules.callassistant.data.BlackListData.Item> iterator = blackList.iterator();
		while (iterator.hasNext()) {
			BlackListData.Item item = iterator.next();
			BlockListItem blackListItem = new BlockListItem(item.name, item.number);
			blackListItem.listener = this;
			items.add(blackListItem);
		}
		View view = emptyContainer;
		if (view != null) {
			// 0 is View.VISIBLE and 8 is View.GONE, so the empty placeholder shows only when the
			// rebuilt list has no items.
			view.setVisibility(items.isEmpty() ? 0 : 8);
			return true;
		}
		// Reached only when onCreateView has not yet set emptyContainer, and by then items has
		// already been rebuilt.
		Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
		throw null;
	}

	/**
	 * The cast throws unless the context is a DialogActivity. The dim mask starts transparent and
	 * GONE, gets the black_60_transparent colour, and is appended as the last child of the
	 * activity's android.R.id.content view; if that view is missing, the mask is created but never
	 * added.
	 */
	@Override
	public void onAttach(Context context) {
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		super.onAttach(context);
		activity = (DialogActivity) context;
		View backgroundMaskL = new View(activity);
		backgroundMask = backgroundMaskL;
		backgroundMaskL.setAlpha(0);
		View hiddenMask = backgroundMask;
		if (hiddenMask == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		hiddenMask.setVisibility(View.GONE);
		View backgroundMaskL3 = backgroundMask;
		if (backgroundMaskL3 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		DialogActivity activity2 = this.activity;
		if (activity2 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		backgroundMaskL3.setBackgroundColor(ContextColors.getColor(activity2, R.color.black_60_transparent));
		DialogActivity activity3 = this.activity;
		if (activity3 == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		ViewGroup viewGroup = (ViewGroup) activity3.findViewById(android.R.id.content);
		if (viewGroup != null) {
			View view = backgroundMask;
			if (view != null) {
				viewGroup.addView(view);
			} else {
				Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
				throw null;
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * onChange runs on that thread; it throws if it runs before onCreateView has built the
	 * adapter.
	 */
	public BlockListFragment() {
		Handler handler2 = new Handler();
		this.changeObserver = new ContentObserver(handler2) {
			@Override
			public void onChange(boolean selfChange) {
				if (BlockListFragment.refreshItemsFrom(BlockListFragment.this)) {
					BlockListFragment fragment = BlockListFragment.this;
					ItemAdapter<BaseItem<?>> adapterL = fragment.adapter;
					if (adapterL == null) {
						Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
						throw null;
					}
					adapterL.updateItems(fragment.items, false);
				}
			}
		};
	}


	public ItemAdapter<BaseItem<?>> adapter;
	/**
	 * Created once in the constructor and reused for each register and unregister pair.
	 */
	public final ContentObserver changeObserver;
	/**
	 * Dim overlay created in onAttach; showPopup fades it in, and hidePopupMask and hideMaskView
	 * fade and hide it.
	 */
	public View backgroundMask;
	public DialogActivity activity;
	public RecyclerView recyclerView;
	public Map<Integer, View> itemViews = new LinkedHashMap<>();
	/**
	 * Null until the first showPopup; each dismiss method relies on it being set.
	 */
	public PopupWindow popupWindow;
	public View emptyContainer;
	/**
	 * Shared with the adapter, rebuilt in place by refreshItems and shrunk by onItemRemoved.
	 */
	public final ArrayList<BlockListItem> items = new ArrayList<>();
	/**
	 * Used only to delay closing the popup after starting another screen.
	 */
	public final Handler handler = new Handler();
}
