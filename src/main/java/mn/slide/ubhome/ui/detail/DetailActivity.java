/*
 * Shows one listing and keeps three pieces of state in step: the listing (property), the accepted
 * guest code (code) and whether anything changed (isUpdate). init draws any listing passed in at
 * once, then connection() fetches the server copy and showProperty() redraws the whole screen from
 * it. Favourite toggles, a successful code check and a return from the edit screen each call
 * returnResult, so the caller's result always holds the latest listing. Edit and delete reuse
 * code, which loadByCode sets only after the server accepts it.
 */
package mn.slide.ubhome.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.adapter.PropertyImageAdapter;
import mn.slide.ubhome.ui.adapter.TagsAdapter;
import mn.slide.ubhome.ui.adapter.VideoViewAdapter;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;
import mn.slide.ubhome.ui.user.MyListActivity_;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.ExactLinearLayoutManager;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.widget.PropertyFieldView;
import mn.slide.ubhome.view.widget.PropertyFieldView_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A listing's detail screen. It shows the "property" extra at once, or the one whose "id" a push
 * message gave, and loads the full listing with property/get. It hands "property", "isUpdate" and
 * "isDelete" back to the caller that started it for a result.
 */
@EActivity
public class DetailActivity extends BaseActivity {

    /**
     * May be null when only id is given. init then waits for the fetch before anything is drawn.
     */
    @Extra
    Property property;
    /**
     * When property is given, init overwrites this with property.getId(), so any id extra is
     * ignored.
     */
    @Extra
    int id;

    @ViewById
    Toolbar toolbar;
    /**
     * codeBtn shows only for listings with no owner account, and only until a code is accepted.
     */
    @ViewById
    View contentScroll, mortgageBtn, codeBtn;
    /**
     * codeLinear is visible only while code is non-null.
     */
    @ViewById
    LinearLayout loaderView, fieldLinear, codeLinear;
    @ViewById
    ViewPager imagePager;
    @ViewById
    RecyclerView tagsRecycler, videoRecycler;
    @ViewById
    ImageView typeIv, favBtn;
    @ViewById
    TextView priceTv, placeTv, nearTv, dateTv, textTv, phoneTv, emailTv, ownerBtn;
    @ViewById
    EditText questionEd, askEmailEd;

    @Bean
    TagsAdapter tagsAdapter;
    @Bean
    VideoViewAdapter videoViewAdapter;

    /**
     * The code a guest owner typed, once property/get_by_code accepted it. Edit and delete send it.
     */
    String code;
    /**
     * Once set to true it is never reset. returnResult sends it so the caller knows to refresh.
     */
    boolean isUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
    }

    @AfterViews
    void init() {
        // setSupportActionBar must run first, or getSupportActionBar() on the next line returns
        // null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getCustomFontString(R.string.title_activity_detail));
        // Finishing here keeps whatever result returnResult last set.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each RecyclerView needs its own layout manager, so tags and videos get separate
        // horizontal ones.
        ExactLinearLayoutManager tagsLlm = new ExactLinearLayoutManager(this);
        tagsLlm.setOrientation(ExactLinearLayoutManager.HORIZONTAL);
        tagsRecycler.setLayoutManager(tagsLlm);
        tagsRecycler.setAdapter(tagsAdapter);
        ExactLinearLayoutManager videoLlm = new ExactLinearLayoutManager(this);
        videoLlm.setOrientation(ExactLinearLayoutManager.HORIZONTAL);
        videoRecycler.setLayoutManager(videoLlm);
        videoRecycler.setAdapter(videoViewAdapter);

        // A signed-in user asks under the account's e-mail; anyone else types one.
        if (getSavedUser() != null && getSavedUser().getEmail() != null) {
            // With this field hidden, askBtn reads the saved user's e-mail instead.
            askEmailEd.setVisibility(View.GONE);
        }

        if (property != null) {
            id = property.getId();
            // Drawing the passed copy first avoids an empty screen while the full listing loads.
            showProperty();
        }
        // Runs even when a listing was passed in, so that copy is always refreshed from the
        // server.
        connection();
    }

    /**
     * Loads the full listing (property/get also counts it as recently seen). A failure matters
     * only when there is nothing to show yet.
     */
    void connection() {
        // With a listing already shown, the refresh runs without a loader.
        if (property == null) {
            loaderView.setVisibility(View.VISIBLE);
        }
        connection.getProperty(id).enqueue(new Callback<Property>() {
            @Override
            public void onResponse(Call<Property> call, Response<Property> response) {
                loaderView.setVisibility(View.GONE);
                // Only status 200 counts as success. Any other code, even another 2xx, takes the
                // error branch.
                if (response.code() == 200) {
                    property = response.body();
                    showProperty();
                } else if (property == null) {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
            }

            @Override
            public void onFailure(Call<Property> call, Throwable t) {
                loaderView.setVisibility(View.GONE);
                if (property == null) {
                    errorServer();
                }
            }
        });
    }

    /**
     * Needs a non-null property. It runs again after every fetch, so every view is reset here
     * rather than added to.
     */
    void showProperty() {
        contentScroll.setVisibility(View.VISIBLE);
        if (property.getTitle() != null) {
            setTitle(getCustomFontString(property.getTitle()));
        }
        // A new pager adapter is built on each redraw, so images always match the latest listing.
        imagePager.setAdapter(new PropertyImageAdapter(this, property.getProperty_images()));
        // A null tag list leaves the tags from an earlier draw in place.
        if (property.getTags() != null) {
            tagsAdapter.setData(property.getTags());
        }
        videoViewAdapter.setData(property.getProperty_videos());
        // Hides the video row when there are no videos, so no empty strip shows.
        videoRecycler.setVisibility(videoViewAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

        typeIv.setImageResource(MapUtil.getPropertyImage(property));
        priceTv.setText(Utils.getFormatedPrice(property));
        favBtn.setImageResource(property.isWatchlater() ? R.drawable.btn_star_big_favorited : R.drawable.btn_star_big_unfavorited);

        // Place: district, then subdistrict and area when given, e.g. "A, B, C".
        String place = property.getTom() != null ? property.getTom().getName() : "";
        if (property.getJerry() != null) {
            place = place + ", " + property.getJerry().getName();
        }
        if (property.getNibble() != null) {
            place = place + ", " + property.getNibble().getName();
        }
        placeTv.setText(place);
        nearTv.setText(property.getNear());
        dateTv.setText(Utils.convertDateFormatTime(property.getCreated_at()));
        textTv.setText(property.getAdditional_text());

        // Without this, each redraw after a refresh or code load would add the field rows a second
        // time.
        fieldLinear.removeAllViews();
        if (property.getProperty_fields() != null) {
            for (PropertyField field : property.getProperty_fields()) {
                PropertyFieldView fieldView = PropertyFieldView_.build(this);
                fieldView.bind(field);
                fieldLinear.addView(fieldView);
            }
        }

        // Contact: every phone given, one a line, and the e-mail.
        String phones = property.getPhone() != null ? property.getPhone() : "";
        // Blank extra phones are skipped. For example, phones "1", "" and "3" give "1\n3". A null
        // first phone becomes "".
        if (property.getPhone2() != null && property.getPhone2().length() > 0) {
            phones = phones + "\n" + property.getPhone2();
        }
        if (property.getPhone3() != null && property.getPhone3().length() > 0) {
            phones = phones + "\n" + property.getPhone3();
        }
        phoneTv.setText(phones);
        emailTv.setText(property.getEmail());

        // A listing with an owner account leads to that owner's listings; one a guest posted can
        // be opened by its code instead.
        if (property.getUser() != null) {
            ownerBtn.setText(property.getUser().getName());
            ownerBtn.setVisibility(View.VISIBLE);
            codeBtn.setVisibility(View.GONE);
        } else {
            ownerBtn.setVisibility(View.GONE);
            // Hidden once code is set, because the listing is then already opened by its code.
            codeBtn.setVisibility(code == null ? View.VISIBLE : View.GONE);
        }
        codeLinear.setVisibility(code != null ? View.VISIBLE : View.GONE);
        // Mortgage is offered only for listings that are for sale.
        mortgageBtn.setVisibility(property.is_sell() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets what the caller reads in onActivityResult.
     */
    void returnResult(boolean isDelete) {
        // Each call replaces the previous result. Only deleteProperty finishes the screen itself.
        Intent data = new Intent();
        data.putExtra("property", (Parcelable) property);
        data.putExtra("isUpdate", isUpdate);
        data.putExtra("isDelete", isDelete);
        setResult(RESULT_OK, data);
    }

    @Click
    void favBtn() {
        // The endpoint is picked from the current flag, which flips only after a 200. A failed
        // call leaves the star as it was.
        Call<Void> call = property.isWatchlater() ? connection.remove_watchlater(property.getId()) : connection.add_watchlater(property.getId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == 200) {
                    property.setWatchlater(!property.isWatchlater());
                    favBtn.setImageResource(property.isWatchlater() ? R.drawable.btn_star_big_favorited : R.drawable.btn_star_big_unfavorited);
                    successSnack(property.isWatchlater() ? "Амжилттай нэмэгдлээ" : "Амжилттай хасагдлаа");
                    // Records the change at once, so leaving by the back button still tells the
                    // caller the favourite changed.
                    isUpdate = true;
                    returnResult(false);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                errorServer();
            }
        });
    }

    @Click
    void mapBtn() {
        // NearByActivity_ receives the listing as a Parcelable extra.
        Intent intent = new Intent(this, NearByActivity_.class);
        intent.putExtra("property", (Parcelable) property);
        startActivity(intent);
    }

    @Click
    void ownerBtn() {
        Intent intent = new Intent(this, MyListActivity_.class);
        intent.putExtra("user", property.getUser());
        startActivity(intent);
    }

    @Click
    void streetViewBtn() {
        // Street view and mortgage use their generated builders with the listing as the extra.
        StreetViewActivity_.intent(this).property(property).start();
    }

    @Click
    void mortgageBtn() {
        MortgageActivity_.intent(this).property(property).start();
    }

    @Click
    void wrongBtn() {
        Intent intent = new Intent(this, WrongPropertyActivity_.class);
        intent.putExtra("property", (Parcelable) property);
        startActivity(intent);
    }

    @Click
    void askBtn() {
        // The field is hidden only if init found a saved user with an e-mail, so the hidden branch
        // reads that user's address.
        String email = askEmailEd.getVisibility() == View.VISIBLE ? askEmailEd.getText().toString().trim() : getSavedUser().getEmail();
        // The e-mail is checked before the question, so a bad address is reported first even if
        // the question is empty.
        if (!Utils.isValidEmail(email)) {
            messageDialog(getString(R.string.string_error_email));
        } else if (questionEd.getText().toString().trim().length() == 0) {
            messageDialog("Та асуултаа бичнэ үү");
        } else {
            hideKeyboard();
            connection.propertyAsk(property.getId(), email, questionEd.getText().toString().trim()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.code() == 200) {
                        // The question is cleared only on success, so a failed send keeps the text
                        // for a retry.
                        questionEd.setText(null);
                        successSnack("Таны асуулт илгээгдлээ");
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    errorServer();
                }
            });
        }
    }

    /**
     * Asks a guest owner for the listing's code (1 to 10 characters, as CodeActivity takes it).
     */
    @Click
    void codeBtn() {
        new MaterialDialog.Builder(this)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .title(R.string.detail_code)
                .positiveText(R.string.txt_ok)
                .negativeText(R.string.cancel)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 10)
                .input(getString(R.string.detail_code_hint), null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The range check counts spaces, but the code is trimmed before sending.
                        // For example, "  ab " passes as 5 characters and "ab" is sent.
                        loadByCode(input.toString().trim());
                    }
                })
                .show();
    }

    /**
     * Loads the listing with a code; once the server accepts it, edit and delete show.
     */
    void loadByCode(final String typed) {
        loaderView.setVisibility(View.VISIBLE);
        // Uses property.getId(), so a listing must already be loaded.
        connection.get_by_code(property.getId(), typed).enqueue(new Callback<Property>() {
            @Override
            public void onResponse(Call<Property> call, Response<Property> response) {
                loaderView.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // code is stored only after a 200, so a wrong code leaves codeBtn on screen
                    // and edit and delete hidden.
                    code = typed;
                    property = response.body();
                    showProperty();
                    // After an earlier change, the result is refreshed with the listing this code
                    // loaded.
                    if (isUpdate) {
                        returnResult(false);
                    }
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
            }

            @Override
            public void onFailure(Call<Property> call, Throwable t) {
                loaderView.setVisibility(View.GONE);
                errorServer();
            }
        });
    }

    @Click
    void editBtn() {
        // The request code 10003 must match the one checked in onActivityResult.
        PropertyCreateActivity_.intent(this).property(property).code(code).startForResult(10003);
    }

    @Click
    void deleteBtn() {
        new MaterialDialog.Builder(this)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .content(R.string.detail_delete_confirm)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteProperty();
                    }
                })
                .show();
    }

    void deleteProperty() {
        loaderView.setVisibility(View.VISIBLE);
        // The stored code goes with the request, as the same value the code load set.
        connection.deleteProperty(property.getId(), code).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                loaderView.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // The result must be set before finish() so the caller gets isDelete true.
                    returnResult(true);
                    finish();
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                loaderView.setVisibility(View.GONE);
                errorServer();
            }
        });
    }

    /**
     * 10003 comes back from the edit screen: the listing is loaded again with the code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and other request codes change nothing.
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            isUpdate = true;
            // The result is set before the reload. loadByCode sets it again with the fresh
            // listing, because isUpdate is now true.
            returnResult(false);
            // The returned intent's data is not read here. The listing is fetched again with the
            // stored code instead.
            loadByCode(code);
        }
    }
}
