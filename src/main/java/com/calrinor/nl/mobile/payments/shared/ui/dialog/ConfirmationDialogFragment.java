/*
 * Renders a DialogConfiguration as a confirmation panel inside its host activity. onViewCreated
 * binds the views, reads the configuration from the arguments, fills the title, message, icon and
 * buttons, and wires the button clicks. On first creation the content slides up before its first
 * frame and then starts an animated icon; after recreation only the icon restarts. A positive
 * click logs analytics, sets RESULT_OK and finishes at once. A negative click logs analytics, sets
 * RESULT_CANCELED and slides the content down, finishing when that animation ends.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;

import com.calrinor.nl.mobile.payments.R;

public class ConfirmationDialogFragment extends BaseFragment implements View.OnClickListener
{
    private DialogConfiguration configuration;
    private ViewGroup contentView;
    private ViewGroup container;
    private ImageView icon;
    private TextView message;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView title;

    /**
     * The arguments are expected to come from createArguments, whose key onViewCreated reads back.
     */
    public static ConfirmationDialogFragment newInstance(Bundle arguments)
    {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static Bundle createArguments(DialogConfiguration configuration)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_extra_dialog_configuration", configuration);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        Bundle extras = getArguments();
        // Without a configuration the views keep their layout defaults and the buttons get no
        // click handling.
        configuration = extras.getParcelable("bundle_extra_dialog_configuration");
        if(configuration != null)
        {
            applyConfiguration();
            c_2.a(positiveButton, this);
            c_2.a(negativeButton, this);
        }
        // A fresh fragment waits for layout before animating in, while a recreated one skips the
        // slide and only restarts the icon.
        if(!isRecreated())
        {
            scheduleEntryAnimation(true);
        }
        else
            startIconAnimation();

    }

    private void bindViews(View view)
    {
        container = (ViewGroup)view.findViewById(R.id.dialog_container);
        contentView = (ViewGroup)view.findViewById(R.id.dialog_content);
        icon = (ImageView)view.findViewById(R.id.dialog_icon);
        title = (TextView) view.findViewById(R.id.dialog_title);
        message = (TextView)view.findViewById(R.id.dialog_message);
        positiveButton = (TextView)view.findViewById(R.id.dialog_positive_button);
        negativeButton = (TextView)view.findViewById(R.id.dialog_negative_button);
    }

    private void applyConfiguration()
    {
        int gravity = configuration.getGravity();
        applyTitle();
        applyMessage();
        applyIcon();
        applyButtons();
        // -1 is the builder's default and leaves the layout's own gravity in place.
        if(gravity != -1)
        {
            message.setGravity(gravity);
            title.setGravity(gravity);
        }
    }

    private void applyTitle()
    {
        String title = configuration.getTitle();
        int titleResId = configuration.getTitleResId();
        // A resource id wins over a string when both are set; the view is hidden only when there
        // is no id and the string is null or empty.
        if(titleResId == 0 && TextUtils.isEmpty(title))
        {
            this.title.setVisibility(View.GONE);
        }
        else if(titleResId != 0)
            this.title.setText(titleResId);
        else if(!TextUtils.isEmpty(title))
            this.title.setText(title);
    }

    private void applyMessage()
    {
        CharSequence message = configuration.getMessage();
        int messageResId = configuration.getMessageResId();
        // The same rule applies as for the title: a resource id first, then non-empty text,
        // otherwise the view is hidden.
        if(messageResId == 0 && TextUtils.isEmpty(message))
        {
            this.message.setVisibility(View.GONE);
        }
        else if(messageResId != 0)
            this.message.setText(messageResId);
        else if(!TextUtils.isEmpty(message))
            this.message.setText(message);
    }

    private void applyIcon()
    {
        int iconId = configuration.getIconResId();
        if(iconId != 0)
            icon.setImageResource(iconId);
        else
            icon.setVisibility(View.GONE);
    }

    private void applyButtons()
    {
        DialogButton positiveButton = configuration.getPositiveButton();
        DialogButton negativeButton = configuration.getNegativeButton();
        // A null button in the configuration hides that view; otherwise the enum's captionId
        // becomes its text.
        if(positiveButton != null)
            this.positiveButton.setText(positiveButton.captionId);
        else
            this.positiveButton.setVisibility(View.GONE);
        if(negativeButton != null)
            this.negativeButton.setText(negativeButton.captionId);
        else
            this.negativeButton.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_confirmation_dialog;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // One listener serves both buttons, so the view id tells them apart.
        if(id == R.id.dialog_positive_button)
        {
            logPositiveAnalytics();
            getActivity().setResult(Activity.RESULT_OK);
            // The positive path finishes without the slide-out animation.
            closeActivity();
        }
        else if(id == R.id.dialog_negative_button)
        {
            logNegativeAnalytics();
            getActivity().setResult(Activity.RESULT_CANCELED);
            // Finishing is deferred to the end of the slide-out started here.
            animateContent(false);
        }
    }

    private void closeActivity()
    {
        getActivity().finish();
    }

    private void logPositiveAnalytics()
    {
        AnalyticsActionCase action = configuration.getPositiveAction();
        if(action != null)
            trackAction(action);
        AnalyticsEvent event = configuration.getPositiveEvent();
        if(event != null)
            trackEvent(event);
    }

    private void logNegativeAnalytics()
    {
        AnalyticsActionCase action = configuration.getNegativeAction();
        if(action != null)
            trackAction(action);
        AnalyticsEvent event = configuration.getNegativeEvent();
        if(event != null)
            trackEvent(event);
    }

    private void scheduleEntryAnimation(final boolean animate)
    {
        this.container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // The listener removes itself so it runs once. It returns false to skip this
                // frame, so the content is never drawn at rest before sliding in, and by now the
                // heights are measured.
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                animateContent(animate);
                return false;
            }
        });
    }

    private void animateContent(final boolean animate)
    {
        float yFrom = 0;
        float yTo = 0;
        // The content height is halved with integer division before being added, so a container of
        // 1000 and content of 401 give 1000 + 200 = 1200.
        float distance = container.getHeight() + contentView.getHeight() / 2;
        // Entering slides from the distance below up to 0. Leaving slides from 0 down to the
        // distance.
        if(animate)
            yFrom = distance;
        else
            yTo = distance;
        // Entry takes 500 ms and exit takes 300 ms.
        long duration = 300;
        if(animate)
            duration = 500;
        else
            duration = 300;
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, yFrom, yTo).setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // The end of the entry starts the icon, and the end of the exit finishes the
                // activity.
                if(animate)
                    startIconAnimation();
                else
                    closeActivity();
            }
        });
        animator.start();
    }

    private void startIconAnimation()
    {
        // Only frame animations are restarted; stop comes before start so the animation begins
        // again from its first frame.
        if(icon.getDrawable() instanceof AnimationDrawable)
        {
            AnimationDrawable animation = (AnimationDrawable)icon.getDrawable();
            if(animation != null)
            {
                animation.stop();
                animation.start();
            }
        }
    }

    @Override
    protected void onResumed()
    {
        super.onResumed();
        // This runs on every resume, so the state analytics are logged again each time the dialog
        // comes back to the front.
        AnalyticsStateCase stateAction = configuration.getStateAction();
        if(stateAction != null)
            trackState(stateAction);
        AnalyticsEvent stateEvent = configuration.getStateEvent();
        if(stateEvent != null)
            trackEvent(stateEvent);
    }
}
