/*
 * Runs the view, extra and bean injection around DetailActivity so that its fields are filled
 * before init runs. onCreate installs this activity's own notifier and registers the activity on
 * it. It then reads the tags and video adapter instances and the "property" and "id" extras, and
 * only then runs the base onCreate. Each setContentView overload fires onViewChanged, which looks
 * up the views, attaches the button click handlers and then calls init. The notifier that was
 * current before is put back once the base onCreate returns. setIntent reads the extras again from
 * the new intent.
 */
package mn.slide.ubhome.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.adapter.TagsAdapter_;
import mn.slide.ubhome.ui.adapter.VideoViewAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injecting subclass. It reads the "property" and "id" extras, creates the tags and video
 * adapters, binds the views, wires the clicks and then calls init. Start this class, not
 * DetailActivity.
 */
public final class DetailActivity_
    extends DetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the Parcelable Property extra; launchers must use this exact string or the field is
     * not filled.
     */
    public final static String PROPERTY_EXTRA = "property";
    /**
     * Key for the int id extra, read with getInt.
     */
    public final static String ID_EXTRA = "id";
    /**
     * Notifier owned by this activity; every setContentView overload notifies it, and it holds
     * this activity as the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * registerOnViewChangedListener is static, so it registers on whichever notifier
     * replaceNotifier has made current; that is why onCreate swaps in onViewChangedNotifier_
     * before calling this.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tagsAdapter = TagsAdapter_.getInstance_(this);
        videoViewAdapter = VideoViewAdapter_.getInstance_(this);
        // Extras are read after the adapters are set, and all of it happens before super.onCreate,
        // so init sees these fields already set.
        injectExtras_();
    }

    /**
     * Runs both from onCreate and from setIntent; with no extras bundle nothing changes, and a
     * missing key leaves that field as it was.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROPERTY_EXTRA)) {
                // getParcelable returns the stored object, and the cast needs the sender to have
                // stored a Property under this key.
                property = ((Property) extras_.getParcelable(PROPERTY_EXTRA));
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getInt(ID_EXTRA);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current so it can be restored below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs only after injection, so a setContentView inside it already finds
        // adapters and extras in place when onViewChanged and init run.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered by later code from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Called by onViewChangedNotifier_ after each setContentView; findViewById returns null for an
     * id the layout lacks, so that field stays null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        contentScroll = ((View) hasViews.findViewById(mn.slide.ubhome.R.id.contentScroll));
        mortgageBtn = ((View) hasViews.findViewById(mn.slide.ubhome.R.id.mortgageBtn));
        codeBtn = ((View) hasViews.findViewById(mn.slide.ubhome.R.id.codeBtn));
        loaderView = ((LinearLayout) hasViews.findViewById(mn.slide.ubhome.R.id.loaderView));
        fieldLinear = ((LinearLayout) hasViews.findViewById(mn.slide.ubhome.R.id.fieldLinear));
        codeLinear = ((LinearLayout) hasViews.findViewById(mn.slide.ubhome.R.id.codeLinear));
        imagePager = ((ViewPager) hasViews.findViewById(mn.slide.ubhome.R.id.imagePager));
        tagsRecycler = ((RecyclerView) hasViews.findViewById(mn.slide.ubhome.R.id.tagsRecycler));
        videoRecycler = ((RecyclerView) hasViews.findViewById(mn.slide.ubhome.R.id.videoRecycler));
        typeIv = ((ImageView) hasViews.findViewById(mn.slide.ubhome.R.id.typeIv));
        favBtn = ((ImageView) hasViews.findViewById(mn.slide.ubhome.R.id.favBtn));
        priceTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.priceTv));
        placeTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.placeTv));
        nearTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.nearTv));
        dateTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.dateTv));
        textTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.textTv));
        phoneTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.phoneTv));
        emailTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.emailTv));
        ownerBtn = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.ownerBtn));
        questionEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.questionEd));
        askEmailEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.askEmailEd));
        // favBtn is looked up a second time for its listener; each listener is set only when its
        // view exists, so a layout without a button skips it silently.
        View view_favBtn = hasViews.findViewById(mn.slide.ubhome.R.id.favBtn);
        if (view_favBtn!= null) {
            view_favBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.favBtn();
                }

            });
        }
        // mapBtn, streetViewBtn, wrongBtn, askBtn, editBtn and deleteBtn have no field here; they
        // are looked up only to attach their click handlers.
        View view_mapBtn = hasViews.findViewById(mn.slide.ubhome.R.id.mapBtn);
        if (view_mapBtn!= null) {
            view_mapBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.mapBtn();
                }

            });
        }
        View view_ownerBtn = hasViews.findViewById(mn.slide.ubhome.R.id.ownerBtn);
        if (view_ownerBtn!= null) {
            view_ownerBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.ownerBtn();
                }

            });
        }
        View view_streetViewBtn = hasViews.findViewById(mn.slide.ubhome.R.id.streetViewBtn);
        if (view_streetViewBtn!= null) {
            view_streetViewBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.streetViewBtn();
                }

            });
        }
        View view_mortgageBtn = hasViews.findViewById(mn.slide.ubhome.R.id.mortgageBtn);
        if (view_mortgageBtn!= null) {
            view_mortgageBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.mortgageBtn();
                }

            });
        }
        View view_wrongBtn = hasViews.findViewById(mn.slide.ubhome.R.id.wrongBtn);
        if (view_wrongBtn!= null) {
            view_wrongBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.wrongBtn();
                }

            });
        }
        View view_askBtn = hasViews.findViewById(mn.slide.ubhome.R.id.askBtn);
        if (view_askBtn!= null) {
            view_askBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.askBtn();
                }

            });
        }
        View view_codeBtn = hasViews.findViewById(mn.slide.ubhome.R.id.codeBtn);
        if (view_codeBtn!= null) {
            view_codeBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.codeBtn();
                }

            });
        }
        View view_editBtn = hasViews.findViewById(mn.slide.ubhome.R.id.editBtn);
        if (view_editBtn!= null) {
            view_editBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.editBtn();
                }

            });
        }
        View view_deleteBtn = hasViews.findViewById(mn.slide.ubhome.R.id.deleteBtn);
        if (view_deleteBtn!= null) {
            view_deleteBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DetailActivity_.this.deleteBtn();
                }

            });
        }
        // init runs last, after every field and listener is set, so it can use them; a second
        // setContentView call would bind again and run init again.
        init();
    }

    /**
     * Each overload lets the base set the content first, so the lookups in onViewChanged see the
     * new view hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * A replaced intent only refreshes property and id; views are not bound again and init does
     * not rerun.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

}
