/*
 * Binds the answer screen's views and launch extras onto the AnswerActivity fields before that
 * screen's own setup runs. In onCreate it installs its own view-change notifier, registers itself,
 * creates the tags adapter and reads the "ask", "id" and "property_id" extras, then restores the
 * previous notifier. Every setContentView call fires onViewChanged, which looks up each view by
 * id, hooks the send button to sendBtn and finally calls init. The nested IntentBuilder_ puts the
 * same extras into an Intent and starts the screen from a context, a framework fragment or a
 * support fragment.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.ui.adapter.TagsAdapter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnswerActivity_
    extends AnswerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_; a caller that builds its own Intent
     * must use the same strings, as AskListActivity does with "ask".
     */
    public final static String ASK_EXTRA = "ask";
    public final static String PROPERTY_ID_EXTRA = "property_id";
    public final static String ID_EXTRA = "id";
    /**
     * Per-instance notifier that the setContentView overloads use to tell this activity its views
     * now exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the installed static notifier, because
     * registerOnViewChangedListener attaches to whichever notifier is current; the adapter and
     * extras are set here so they are ready before any view callback that super.onCreate may
     * trigger.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tagsAdapter = TagsAdapter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Copies each extra only if its key is present; an absent key leaves the field as it was, so a
     * missing id stays 0 on first launch or keeps the earlier value after setIntent.
     */
    private void injectExtras_() {
        // getExtras returns null for an Intent without extras, hence the check below.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ASK_EXTRA)) {
                ask = ((Ask) extras_.getParcelable(ASK_EXTRA));
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getInt(ID_EXTRA);
            }
            if (extras_.containsKey(PROPERTY_ID_EXTRA)) {
                property_id = extras_.getInt(PROPERTY_ID_EXTRA);
            }
        }
    }

    /**
     * Static entry points for launching the screen; each returns a builder tied to the given
     * caller so startForResult can route the result back to it.
     */
    public static AnswerActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AnswerActivity_ .IntentBuilder_(fragment);
    }

    public static AnswerActivity_ .IntentBuilder_ intent(android.content.Context context) {
        return new AnswerActivity_ .IntentBuilder_(context);
    }

    public static AnswerActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AnswerActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is static, so the previous notifier is put back once setup ends and
        // other components get back the one they had.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_ so the adapter and extras are already set if the parent calls
        // setContentView here.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so onViewChanged can find the views;
        // calling setContentView a second time rebinds the fields and calls init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so ask, id and property_id follow the new Intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout has no view with that id.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        priceTv = ((TextView) hasViews.findViewById(R.id.price_tv));
        propertyIv = ((ImageView) hasViews.findViewById(R.id.property_iv));
        tomTv = ((TextView) hasViews.findViewById(R.id.tom_tv));
        valueTv = ((TextView) hasViews.findViewById(R.id.value_tv));
        jerryTv = ((TextView) hasViews.findViewById(R.id.jerry_tv));
        typeIv = ((ImageView) hasViews.findViewById(R.id.type_iv));
        favBtn = ((ImageView) hasViews.findViewById(R.id.fav_btn));
        tagsRecycler = ((RecyclerView) hasViews.findViewById(R.id.tags_recycler));
        nameTv = ((TextView) hasViews.findViewById(R.id.name_tv));
        dateTv = ((TextView) hasViews.findViewById(R.id.date_tv));
        questionTv = ((TextView) hasViews.findViewById(R.id.question_tv));
        commentEd = ((EditText) hasViews.findViewById(R.id.comment_ed));
        specialTv = ((TextView) hasViews.findViewById(R.id.special_tv));
        View view_send_btn = hasViews.findViewById(R.id.send_btn);
        // The click listener is attached only when the layout has a send button.
        if (view_send_btn!= null) {
            view_send_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendBtn();
                }

            }
            );
        }
        // Called last so init can use every bound view, the tags adapter and the extras.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AnswerActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor ran; startForResult uses it
         * to decide who receives the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, AnswerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment has to be attached when
            // the builder is made.
            super(fragment.getActivity(), AnswerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AnswerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Each setter stores its value under the key that injectExtras_ reads and returns the
         * builder for chaining.
         */
        public AnswerActivity_.IntentBuilder_ ask(Ask ask) {
            return super.extra(ASK_EXTRA, ask);
        }

        public AnswerActivity_.IntentBuilder_ id(int id) {
            return super.extra(ID_EXTRA, id);
        }

        public AnswerActivity_.IntentBuilder_ property_id(int property_id) {
            return super.extra(PROPERTY_ID_EXTRA, property_id);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then framework fragment, then an Activity context; a
            // plain Context cannot receive a result, so it only starts the screen and requestCode
            // is dropped. The support fragment path passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overloads taking an options Bundle are used only on API 16 (Jelly Bean)
                    // and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
