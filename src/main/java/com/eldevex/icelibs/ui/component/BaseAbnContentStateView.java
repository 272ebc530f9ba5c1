package com.eldevex.icelibs.ui.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import util.parcel.ParcelUtils;

/**
 * A layout that shows one of four states; placeholder, empty, content or error state.
 */
public abstract class BaseAbnContentStateView extends FrameLayout {
	private final View placeholderView;
	private View emptyView;
	private final View errorView;
	/**
	 * Receives every child added through addView, including children declared inside this layout
	 * in XML.
	 */
	private final ViewGroup contentView;
	/**
	 * Starts as CONTENT. stateSet records that setState has run, so a restored state never
	 * overrides a state the caller chose.
	 */
	private ContentState state = ContentState.CONTENT;
	private AnimatorSet stateAnimator;
	/**
	 * -1 means no empty icon has been chosen; applyState only sets the icon for ids of zero or
	 * more.
	 */
	private int emptyIconResId = -1;
	private boolean stateSet = false;
	private boolean emptyIconAnimated;

	protected abstract int getEmptyLayoutResId();
	protected abstract int getErrorLayoutResId();
	protected abstract int getPlaceholderLayoutResId();

	protected abstract int getEmptyTextViewId();
	protected abstract int getEmptyImageViewId();

	public BaseAbnContentStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The abstract layout and id getters are called from this constructor, before subclass field
	 * initializers run, so they must not depend on subclass fields.
	 */
	public BaseAbnContentStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Children are added in a fixed order: placeholder 0, empty 1, error 2, content 3.
		// setEmptyLayout relies on index 1.
		placeholderView = inflater.inflate(getPlaceholderLayoutResId(), this, false);
		addChildView(placeholderView, -1, layoutParams, false);
		emptyView = inflater.inflate(getEmptyLayoutResId(), this, false);
		addChildView(emptyView, -1, layoutParams, false);
		errorView = inflater.inflate(getErrorLayoutResId(), this, false);
		addChildView(errorView, -1, layoutParams, false);

		// Must exist before any call to addView, which routes into it; the views above bypass it
		// through addChildView.
		contentView = new FrameLayout(context);
		addChildView(contentView, -1, layoutParams, false);

		//Apply the current state, will configure the visibility
		applyState(state);
	}

	protected View getErrorView() {
		return errorView;
	}

	/**
	 * Sets all visibilities at once with no animation. Used at construction, on restore, and when
	 * setState repeats the current state.
	 */
	private void applyState(ContentState state) {
		switch(state) {
			case ERROR:
				// Apply error state visually
				errorView.setVisibility(VISIBLE);
				emptyView.setVisibility(GONE);
				placeholderView.setVisibility(GONE);
				contentView.setVisibility(GONE);
				break;
			case PLACEHOLDER:
				// Apply placeholder state visually
				errorView.setVisibility(GONE);
				emptyView.setVisibility(GONE);
				placeholderView.setVisibility(VISIBLE);
				contentView.setVisibility(GONE);
				break;
			case EMPTY:
				// Apply empty state visually
				errorView.setVisibility(GONE);
				emptyView.setVisibility(VISIBLE);
				placeholderView.setVisibility(GONE);
				contentView.setVisibility(GONE);

				// Set defined icon
				ImageView iconView = (ImageView) emptyView.findViewById(getEmptyImageViewId());
				if (iconView != null && emptyIconResId >= 0) {
					iconView.setImageResource(emptyIconResId);
				}

				// Restart the icon animation if it is enabled
				if (iconView != null && emptyIconAnimated) {
					// When emptyIconAnimated is true, the icon drawable must be an
					// AnimationDrawable or this cast throws.
					AnimationDrawable ad = (AnimationDrawable) iconView.getDrawable();
					if (ad != null) {
						// start alone leaves a running animation as it is; stopping first makes it
						// restart from the first frame.
						ad.stop();
						ad.start();
					}
				}
				break;
			case CONTENT:
			default:
				// Apply content state visually
				errorView.setVisibility(GONE);
				emptyView.setVisibility(GONE);
				placeholderView.setVisibility(GONE);
				contentView.setVisibility(VISIBLE);
				break;
		}
	}

	/**
	 * The ViewGroup addView overloads end up here, so no outside child can land beside the state
	 * views.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		//All children being added will go into content container
		addChildView(child, index, params, true);
	}

	private void addChildView(View child, int index, ViewGroup.LayoutParams params, boolean content) {
		if (content) {
			contentView.addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	/**
	 * Retrieve the content state, which is one of the following:<br/>
	 * {@link ContentState#CONTENT}<br/>
	 * {@link ContentState#EMPTY}<br/>
	 * {@link ContentState#ERROR}<br/>
	 * {@link ContentState#PLACEHOLDER}
	 *
	 * @return the current state
	 */
	public ContentState getState() {
		return state;
	}

	/**
	 * Set the content state for this view, to be any of the following:<br/>
	 * {@link ContentState#CONTENT}<br/>
	 * {@link ContentState#EMPTY}<br/>
	 * {@link ContentState#ERROR}<br/>
	 * {@link ContentState#PLACEHOLDER}
	 *
	 * @param state the state to set
	 */
	public void setState(final ContentState state) {
		// Marks the state as chosen by the caller even when it is unchanged, which stops
		// onRestoreInstanceState from replacing it.
		this.stateSet = true;
		if (this.state == state) {
			//If the new state is the same as the previous
			//just apply the view changes
			applyState(this.state);
			return;
		}

		//We will apply animation and change the visibility
		this.state = state;

		if (stateAnimator != null) {
			//Cancel the previous animator and remove all listeners
			stateAnimator.cancel();
			stateAnimator.removeAllListeners();
		}

		// A fresh set for each change; the show methods fill and start it in a pre-draw callback.
		stateAnimator = new AnimatorSet();

		// There is no default branch, and a null state throws NullPointerException at this switch.
		switch (state) {
			case EMPTY:
				showEmpty();
				break;
			case PLACEHOLDER:
				showPlaceholder();
				break;
			case ERROR:
				showError();
				break;
			case CONTENT:
				showContent();
				break;
		}
	}

	/**
	 * Shows the container now and animates on the next pre-draw. The placeholder fades out over
	 * 200 ms, then the content fades in over 200 ms, 400 ms in all. Only the placeholder fades;
	 * error and empty are simply hidden at the end.
	 */
	protected void showContent() {
		//Display the content container
		contentView.setVisibility(VISIBLE);
		//We add a pre-draw listener to get ready
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				//Remove pre-draw listener first
				getViewTreeObserver().removeOnPreDrawListener(this);

				//No-op if state has changed
				if (state != ContentState.CONTENT) {
					// Returning true lets the frame draw; false would skip it.
					return true;
				}

				//Animate here
				contentView.setAlpha(0);
				Animator contentAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1);
				contentAnimator.setDuration(200);
				Animator placeholderAnimator = ObjectAnimator.ofFloat(placeholderView, View.ALPHA, 0);
				placeholderAnimator.setDuration(200);
				stateAnimator.playSequentially(placeholderAnimator, contentAnimator);

				stateAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					// End and cancel share the same cleanup, so an interrupted fade never leaves
					// content transparent or other views showing.
					@Override
					public void onAnimationEnd(Animator animator) {
						//Reset alpha
						contentView.setAlpha(1);
						errorView.setVisibility(GONE);
						emptyView.setVisibility(GONE);
						placeholderView.setVisibility(GONE);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
						//Reset alpha
						contentView.setAlpha(1);
						errorView.setVisibility(GONE);
						emptyView.setVisibility(GONE);
						placeholderView.setVisibility(GONE);
					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});

				stateAnimator.start();
				return true;
			}
		});
	}

	/**
	 * The placeholder fades in over 200 ms while any visible empty or error view fades out at the
	 * same time. Content goes INVISIBLE at once and keeps its layout space.
	 */
	protected void showPlaceholder() {
		//Display the placeholder container
		placeholderView.setVisibility(VISIBLE);
		//We set the content visibility to invisible first
		contentView.setVisibility(INVISIBLE);
		//We add a pre-draw listener to get ready
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				//Remove pre-draw listener first
				getViewTreeObserver().removeOnPreDrawListener(this);

				//No-op if state has changed
				if (state != ContentState.PLACEHOLDER) {
					return true;
				}

				//Animate here
				placeholderView.setAlpha(0);
				List<Animator> animatorList = new ArrayList<>();
				// Only views currently shown get a fade-out; GONE views have nothing to animate.
				if (emptyView.getVisibility() == VISIBLE) {
					animatorList.add(ObjectAnimator.ofFloat(emptyView, View.ALPHA, 0));
				}
				if (errorView.getVisibility() == VISIBLE) {
					animatorList.add(ObjectAnimator.ofFloat(errorView, View.ALPHA, 0));
				}
				animatorList.add(ObjectAnimator.ofFloat(placeholderView, View.ALPHA, 1));
				stateAnimator.playTogether(animatorList);
				// The set's duration overrides each child's duration, so every fade here takes 200
				// ms.
				stateAnimator.setDuration(200);

				stateAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						//Reset alpha
						placeholderView.setAlpha(1);

						//Reset
						errorView.setVisibility(GONE);
						emptyView.setVisibility(GONE);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
						//Reset alpha
						placeholderView.setAlpha(1);

						//Reset
						errorView.setVisibility(GONE);
						emptyView.setVisibility(GONE);
					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});

				stateAnimator.start();
				return true;
			}
		});
	}

	/**
	 * The placeholder fades out, then the error view fades in. The set's 200 ms applies to each
	 * step, 400 ms in all. Content ends INVISIBLE, not GONE as in applyState.
	 */
	private void showError() {
		//Display the error container
		errorView.setVisibility(VISIBLE);
		//We add a pre-draw listener to get ready
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				//Remove pre-draw listener first
				getViewTreeObserver().removeOnPreDrawListener(this);

				//No-op if state has changed
				if (state != ContentState.ERROR) {
					return true;
				}

				//Animate here
				errorView.setAlpha(0);
				ObjectAnimator errorAnimator = ObjectAnimator.ofFloat(errorView, View.ALPHA, 1);
				ObjectAnimator placeholderAnimator = ObjectAnimator.ofFloat(placeholderView, View.ALPHA, 0);
				stateAnimator.playSequentially(placeholderAnimator, errorAnimator);
				stateAnimator.setDuration(200);

				stateAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						//Reset alpha
						errorView.setAlpha(1);

						//Reset
						contentView.setVisibility(INVISIBLE);
						emptyView.setVisibility(GONE);
						placeholderView.setVisibility(GONE);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
						//Reset alpha
						errorView.setAlpha(1);

						//Reset
						contentView.setVisibility(INVISIBLE);
						emptyView.setVisibility(GONE);
						placeholderView.setVisibility(GONE);
					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});

				stateAnimator.start();
				return true;
			}
		});
	}

	/**
	 * The empty view fades in while the placeholder fades out, both over the same 200 ms. The icon
	 * animation restarts after the fade, whether it ends or is cancelled.
	 */
	private void showEmpty() {
		//Display the empty container
		emptyView.setVisibility(VISIBLE);
		//We add a pre-draw listener to get ready
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				//Remove pre-draw listener first
				getViewTreeObserver().removeOnPreDrawListener(this);

				//No-op if state has changed
				if (state != ContentState.EMPTY) {
					return true;
				}

				//Animate here
				emptyView.setAlpha(0);
				ObjectAnimator emptyAnimator = ObjectAnimator.ofFloat(emptyView, View.ALPHA, 1);
				ObjectAnimator placeholderAnimator = ObjectAnimator.ofFloat(placeholderView, View.ALPHA, 0);
				stateAnimator.playTogether(emptyAnimator, placeholderAnimator);
				stateAnimator.setDuration(200);

				stateAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {

					}

					@Override
					public void onAnimationEnd(Animator animator) {
						//Reset alpha
						emptyView.setAlpha(1);

						//Reset
						contentView.setVisibility(INVISIBLE);
						errorView.setVisibility(GONE);
						placeholderView.setVisibility(GONE);

						// Restart the icon animation if it is enabled
						ImageView iconView = (ImageView) emptyView.findViewById(getEmptyImageViewId());
						if (iconView != null && emptyIconAnimated) {
							AnimationDrawable ad = (AnimationDrawable) iconView.getDrawable();
							if (ad != null) {
								ad.stop();
								ad.start();
							}
						}
					}

					@Override
					public void onAnimationCancel(Animator animator) {
						//Reset alpha
						emptyView.setAlpha(1);

						//Reset
						contentView.setVisibility(INVISIBLE);
						errorView.setVisibility(GONE);
						placeholderView.setVisibility(GONE);

						// Restart the icon animation if it is enabled
						ImageView iconView = (ImageView) emptyView.findViewById(getEmptyImageViewId());
						if (iconView != null && emptyIconAnimated) {
							AnimationDrawable ad = (AnimationDrawable) iconView.getDrawable();
							if (ad != null) {
								ad.stop();
								ad.start();
							}
						}
					}

					@Override
					public void onAnimationRepeat(Animator animator) {

					}
				});

				stateAnimator.start();
				return true;
			}
		});
	}

	/**
	 * Set the empty state with the provided icon resource and text resource, which can be animated or not.
	 * @param iconResId The resource id of the icon image resource
	 * @param textResId The resource id of the text resource
	 * @param animate True to enable the animation of the icon, false for a static icon
	 */
	public void setEmptyState(final int iconResId, final int textResId, final boolean animate) {
		//Set the text for empty state
		TextView emptyTitleText = (TextView) emptyView.findViewById(getEmptyTextViewId());
		// Both ids must exist in the current empty layout; after setEmptyLayout replaces it, a
		// missing id throws NullPointerException.
		emptyTitleText.setText(textResId);

		//Set the icon for empty state
		ImageView iconView = (ImageView) emptyView.findViewById(getEmptyImageViewId());
		// Stored so that applyState and the saved state can reapply the icon later.
		emptyIconResId = iconResId;
		emptyIconAnimated = animate;
		iconView.setImageResource(emptyIconResId);
	}

	/**
	 * Set the empty state with the provided icon resource and text, which can be animated or not.<br/>
	 * Consider using {@link #setEmptyState(int, int, boolean)} if your text may change for different locales.
	 * @param iconResId The resource id of the icon image resource
	 * @param text The text to be displayed
	 * @param animate True to enable the animation of the icon, false for a static icon
	 */
	public void setEmptyState(final int iconResId, final String text, final boolean animate) {
		//Set the text for empty state
		TextView emptyTitleText = (TextView) emptyView.findViewById(getEmptyTextViewId());
		emptyTitleText.setText(text);

		//Set the icon for empty state
		ImageView iconView = (ImageView) emptyView.findViewById(getEmptyImageViewId());
		emptyIconResId = iconResId;
		emptyIconAnimated = animate;
		iconView.setImageResource(emptyIconResId);
	}

	/**
	 * Set an alternative empty view that will replace the default.<br/>
	 * Note that if you are using this, you will not be able to use both {@link #setEmptyState(int, int, boolean)}
	 * and {@link #setEmptyState(int, String, boolean)} to provide the empty state view as they will be handled by
	 * the default empty state view!
	 *
	 * @param resourceId The resource id of the layout to inflate
	 * @return the inflated empty view
	 */
	public View setEmptyLayout(final int resourceId) {
		//Remove the existing empty state
		this.emptyView.setVisibility(GONE);
		removeView(this.emptyView);

		//Set the new empty state layout
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.emptyView = inflater.inflate(resourceId, this, false);
		// Index 1 puts the new view back between placeholder and error, keeping the constructor's
		// child order. Its visibility is whatever the layout declares until the next state change.
		addChildView(emptyView, 1, layoutParams, false);
		return emptyView;
	}

	/**
	 * Subclasses must call this when saving. The saved object must be a BaseContentSavedState,
	 * since onRestoreInstanceState casts to one.
	 */
	protected void saveState(BaseContentSavedState savedState) {
		savedState.state = state;
		savedState.emptyIconResId = emptyIconResId;
		savedState.emptyIconAnimated = emptyIconAnimated;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		BaseContentSavedState savedState = (BaseContentSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// Icon settings are restored even when the state itself is not.
		emptyIconAnimated = savedState.emptyIconAnimated;
		emptyIconResId = savedState.emptyIconResId;
		if (!stateSet) {
			//We only apply restored state if setState has not been called yet
			this.state = savedState.state;
			// A restored state is applied without animation.
			applyState(this.state);
		}
	}

	public enum ContentState {
		ERROR,
		CONTENT,
		PLACEHOLDER,
		EMPTY
	}

	/**
	 * Subclasses supply the Parcelable CREATOR that calls the Parcel constructor.
	 */
	public abstract static class BaseContentSavedState extends BaseSavedState {

		private ContentState state;
		private int emptyIconResId;
		private boolean emptyIconAnimated;

		protected BaseContentSavedState(Parcel in) {
			super(in);
			state = ParcelUtils.readEnum(in, ContentState.class);
			emptyIconResId = in.readInt();
			emptyIconAnimated = ParcelUtils.readBoolean(in);
		}

		protected BaseContentSavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Fields are written as state, icon id, animated flag; the Parcel constructor must
			// read them in the same order.
			super.writeToParcel(out, flags);
			ParcelUtils.writeEnum(out, state);
			out.writeInt(emptyIconResId);
			ParcelUtils.writeBoolean(out, emptyIconAnimated);
		}

		@Override
		public String toString() {
			String str = "BaseAbnContentStateView.BaseContentSavedState{"
					+ Integer.toHexString(System.identityHashCode(this));

			// state is null until saveState fills it, and is then left out.
			if (state != null) {
				str += " currentState=" + state;
			}

			str += " iconEmptyResId=" + emptyIconResId;
			str += " isEmptyIconAnimated=" + emptyIconAnimated;

			return str + "}";
		}
	}

}
