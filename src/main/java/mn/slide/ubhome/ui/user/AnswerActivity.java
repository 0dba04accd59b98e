/*
 * Shows one question about a property and lets the user post an answer to it. AndroidAnnotations
 * injects the extras and views, then runs init after onCreate sets the layout. init fills the
 * question from the Ask extra or, when that extra is absent, fetches the question by id, and in
 * both cases it loads the property for the header. sendBtn posts the trimmed answer and closes
 * with RESULT_OK on success. A 401 from the property call or the answer call opens the login
 * screen and finishes this activity.
 */
package mn.slide.ubhome.ui.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.adapter.TagsAdapter;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.TypefaceSpan;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class AnswerActivity extends BaseActivity {

    /**
     * id names the Ask and is used when no Ask extra is given. property_id names the property only
     * while ask is null.
     */
    @Extra
    int id, property_id;

    @Bean
    TagsAdapter tagsAdapter;

    @ViewById
    ImageView propertyIv, typeIv, favBtn;

    @ViewById
    TextView nameTv, jerryTv, valueTv, dateTv, tomTv, priceTv, specialTv, questionTv;

    @ViewById
    Toolbar toolbar;

    @ViewById
    RecyclerView tagsRecycler;

    @ViewById
    EditText commentEd;

    @Extra
    Ask ask;

    @AfterViews
    void init() {
        // cancelAll removes every notification this app has posted, not only the one that may have
        // opened this screen.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The title gets the custom typeface span across its whole length.
        SpannableString actionBarTitle = new SpannableString("Хариу бичих");
        actionBarTitle.setSpan(new TypefaceSpan(this, "Mogul-Magistral-Bold.ttf"),
                0, actionBarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setTitle(actionBarTitle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        tagsRecycler.setHasFixedSize(true);
        tagsRecycler.setLayoutManager(linearLayoutManager);
        // The adapter injected by @Bean is replaced by a new one here. The new one is the adapter
        // attached to the list and later filled by initProperty.
        tagsAdapter = new TagsAdapter(context);
        tagsRecycler.setAdapter(tagsAdapter);

        if (ask != null) {
            if (ask.getAsker() != null) {
                nameTv.setText(ask.getAsker().getName());
            } else {
                nameTv.setText("Зочин");
            }
            dateTv.setText(Utils.convertDateFormatTime(ask.getCreated_at()));
            questionTv.setText(ask.getQuestion());

            commentEd.setText(ask.getAnswer());
        } else {
            getAsk();
        }

        // connection runs right after getAsk is enqueued and before that Ask arrives, so when no
        // Ask extra was given the property comes from property_id.
        connection();
    }

    void connection() {
        int id = property_id;

        if (ask != null)
            id = ask.getProperty_id();

        connection.getProperty(id).enqueue(new Callback<Property>() {
            @Override
            public void onFailure(Call<Property> call, Throwable t) {
                UbHomeApplication.getInstance().errorServer();
            }

            @Override
            public void onResponse(Call<Property> call, Response<Property> response) {
                // Only code 200 shows the property, and any other success code falls to the error
                // branch. A 401 sends the user to login with isLogin set and no transition
                // animation, and this screen is finished.
                if (response.code() == 200) {
                    initProperty(response.body());
                } else if (response.code() == 401) {
                    Intent intent = new Intent(AnswerActivity.this, LoginActivity_.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
            }
        });
    }

    void initProperty(Property property) {
        // Tags show only when the list is non-empty; otherwise the tag row is hidden.
        if (property.getTags() != null && property.getTags().size() > 0) {
            tagsAdapter.setData(property.getTags());
            tagsRecycler.setVisibility(View.VISIBLE);
        } else {
            tagsRecycler.setVisibility(View.GONE);
        }

        typeIv.setImageResource(MapUtil.getPropertyImage(property));
        priceTv.setText(Utils.getFormatedPrice(property));

        // tomTv joins the names of tom, jerry and nibble with commas, so with all three named A, B
        // and C it reads "A, B, C".
        if (property.getTom() != null)
            tomTv.setText(property.getTom().getName());

        if (property.getJerry() != null)
            tomTv.setText(tomTv.getText().toString() + ", " + property.getJerry().getName());

        if (property.getNibble() != null) {
            tomTv.setText(tomTv.getText().toString() + ", " + property.getNibble().getName());
        }

        // jerryTv shows the near text.
        if (property.getNear() != null)
            jerryTv.setText(property.getNear());

        // The image URL is Constants.IMAGE_URL followed by the dump image path, and ic_default
        // shows until Glide has loaded it.
        Glide.with(context)
                .load(Constants.IMAGE_URL + property.getDump_image())
                .placeholder(R.drawable.ic_default)
                .into(propertyIv);

        if (property.getListview_string() != null) {
            valueTv.setText(property.getListview_string());
        } else {
            valueTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the Ask by the id extra and fills the same views that init fills from an Ask extra.
     * Storing the result in ask makes sendBtn answer ask.getId() afterwards. A non-success
     * response is parsed into an APIError and shown, and a network failure goes to the
     * application's errorServer.
     */
    void getAsk() {
        connection.getAsk(id).enqueue(new Callback<Ask>() {
            @Override
            public void onFailure(Call<Ask> call, Throwable t) {
                UbHomeApplication.getInstance().errorServer();
            }

            @Override
            public void onResponse(Call<Ask> call, Response<Ask> response) {
                if (response.isSuccess()) {
                    ask = response.body();
                    if (ask.getAsker() != null) {
                        nameTv.setText(ask.getAsker().getName());
                    } else {
                        nameTv.setText("Зочин");
                    }
                    dateTv.setText(Utils.convertDateFormatTime(ask.getCreated_at()));
                    questionTv.setText(ask.getQuestion());

                    commentEd.setText(ask.getAnswer());
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
    }

    @Click
    void sendBtn() {
        // Whitespace-only text shows a dialog instead of sending, and the trimmed text is what
        // gets sent. Until the Ask has loaded, the id extra names the Ask answered.
        if (commentEd.getText().toString().trim().length() > 0) {
            connection.propertyAnswer(ask != null ? ask.getId() : id, commentEd.getText().toString().trim()).enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    UbHomeApplication.getInstance().errorServer();
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // On success the caller receives RESULT_OK and this screen closes. A 401 leads
                    // to login in the same way as in connection.
                    if (response.isSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.code() == 401) {
                        Intent intent = new Intent(AnswerActivity.this, LoginActivity_.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                }
            });
        } else {
            messageDialog("Хариултаа бичнэ үү");
        }
    }
}
