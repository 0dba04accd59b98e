/*
 * Screen that either creates a new agent or edits the agent passed in the agent extra, and
 * requires an uploaded picture before saving. init fills the form from an existing agent and sets
 * the title and button text. Tapping the image opens a two-item list leading to gallery or camera
 * picking through ImageChooserManager, whose result returns via onActivityResult and then
 * onImageChosen. onImageChosen uploads the file behind a progress dialog and stores filePath only
 * on success; isComplete requires filePath before addAgentBtn calls updateAgent or createAgent and
 * finishes with RESULT_OK. chooserType and chooserPath are kept in the saved state so the chooser
 * can be rebuilt after recreation.
 */
package mn.slide.ubhome.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import mn.slide.ubhome.R;
import mn.slide.ubhome.client.ImageUploadClient;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity
public class CreateAgentActivity extends BaseActivity implements ImageChooserListener {

    @ViewById
    EditText nameEd, emailEd, phoneNumberEd, phoneNumberEd1, phoneNumberEd2;
    @ViewById
    ImageView userImageView;
    /**
     * Agent to edit; null means a new agent is created. Its presence picks the branch in init,
     * addAgentBtn and onImageChosen.
     */
    @Extra
    Agent agent;
    @ViewById
    Button addAgentBtn;
    @ViewById
    LinearLayout loaderView;
    @ViewById
    Toolbar toolbar;
    /**
     * Set by chooseImage or takePicture; it is null after recreation until onActivityResult
     * rebuilds it through reinitializeImageChooser.
     */
    private ImageChooserManager imageChooserManager;
    /**
     * Request code of the last chooser started, 291 or 294; it is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private int chooserType;
    /**
     * The path returned by the chooser, kept for reinitializeImageChooser.
     */
    private String chooserPath;
    /**
     * Holds either the uploaded picture's path or the existing agent's image name. isComplete
     * only checks that it is non-empty.
     */
    String filePath;

    final void chooseImage() {
        // 291: pick a picture from the gallery
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        // Old chooser files are cleared only on the gallery path, before choose starts the picker.
        imageChooserManager.clearOldFiles();
        try {
            // Exceptions from choose are only printed, so a failed start leaves chooserPath at its
            // old value and no result arrives.
            chooserPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the manager from the saved chooserType and chooserPath when the instance was lost
     * before the result arrived.
     */
    private void reinitializeImageChooser() {
        // Called only from onActivityResult for request code 291 or 294, using the type and path
        // restored in onCreate.
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(chooserPath);
    }

    private void showList(){
        new MaterialDialog.Builder(this)
                .items(R.array.imageResource)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Index 1 of the imageResource array opens the gallery; any other index,
                        // including 0, opens the camera.
                        if (which == 1) {
                            chooseImage();
                        } else {
                            takePicture();
                        }
                    }
                })
                .show();
    }

    final void takePicture() {
        // 294: capture a picture with the camera
        chooserType = 294;
        // Unlike chooseImage, old chooser files are not cleared here.
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            chooserPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Click
    public void addAgentBtn() {
        hideKeyboard();
        // isComplete shows its own message dialog on failure, so nothing more happens when it
        // returns false.
        if (isComplete()) {
            // The loader stays visible until one of the callbacks hides it.
            loaderView.setVisibility(View.VISIBLE);
            if (agent != null) {
                agent.setName(nameEd.getText().toString().trim());
                agent.setEmail(emailEd.getText().toString().trim());
                agent.setPhone(phoneNumberEd.getText().toString());
                // The update sends the image as null; the picture goes separately through the
                // upload in onImageChosen, which adds agent_id for an existing agent.
                agent.setImage(null);
                // Secondary phones are copied as typed, so a cleared field clears the agent's phone.
                agent.setPhone2(phoneNumberEd1.getText().toString());
                agent.setPhone3(phoneNumberEd2.getText().toString());
                connection.updateAgent(agent).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        loaderView.setVisibility(View.GONE);
                        if (response.isSuccess()) {
                            // RESULT_OK tells the starting activity that the save succeeded before
                            // this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Non-success HTTP responses are parsed into an APIError for the
                            // message, while onFailure shows a generic server error.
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
            } else {
                Agent newAgent = new Agent();
                newAgent.setName(nameEd.getText().toString().trim());
                newAgent.setEmail(emailEd.getText().toString().trim());
                newAgent.setPhone(phoneNumberEd.getText().toString());
                // For a new agent, empty secondary phones are left unset rather than set to empty
                // strings.
                if (phoneNumberEd1.getText().toString().length() != 0)
                    newAgent.setPhone2(phoneNumberEd1.getText().toString());
                if (phoneNumberEd2.getText().toString().length() != 0)
                    newAgent.setPhone3(phoneNumberEd2.getText().toString());
                connection.createAgent(newAgent).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        loaderView.setVisibility(View.GONE);
                        if (response.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            errorServer(error);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        errorServer();
                        loaderView.setVisibility(View.GONE);
                    }
                });
            }

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The views become available only after this call, which is when the @AfterViews init
        // runs.
        setContentView(R.layout.activity_agent);
        // Restores chooser state, so a picker result delivered after the activity was recreated
        // can still be handled.
        if (bundle != null) {
            chooserType = bundle.getInt("chooserType");
            chooserPath = bundle.getString("chooserPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserType", chooserType);
        outState.putString("chooserPath", chooserPath);
    }


    @AfterViews
    void init() {
        // setSupportActionBar must come first, since getSupportActionBar returns null until a
        // toolbar is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (agent != null) {
            // The current picture is loaded by appending the stored image name to IMAGE_URL.
            Glide.with(this)
                    .load(Constants.IMAGE_URL + agent.getImage())
                    .into(userImageView);
            // Seeding filePath with the existing image name lets an edit pass isComplete without a
            // new upload.
            filePath = agent.getImage();
            nameEd.setText(agent.getName());
            emailEd.setText(agent.getEmail());
            phoneNumberEd.setText(agent.getPhone());
            phoneNumberEd1.setText(agent.getPhone2());
            phoneNumberEd2.setText(agent.getPhone3());
            // Editing uses the create_agent string and a new agent uses add_agent; only the title
            // goes through getCustomFontString.
            setTitle(getCustomFontString(R.string.create_agent));
            addAgentBtn.setText(getString(R.string.create_agent));
        } else {
            setTitle(getCustomFontString(R.string.add_agent));
            addAgentBtn.setText(getString(R.string.add_agent));
        }
    }

    boolean isComplete() {
        // Checks run in order: image, email (empty, then format), name, phone. Only the first
        // failure is shown, and result becomes true only when all of them pass; trimming makes
        // whitespace-only input fail.
        boolean result = false;
        if (filePath == null || filePath.length() == 0)
            messageDialog(getString(R.string.err_img));
        else {
          if (emailEd.getText().toString().trim().length() == 0)
                    messageDialog(getString(R.string.err_email));
                else if (emailEd.getText().toString().trim().length() > 0 && !Utils.isValidEmail(emailEd.getText().toString().trim()))
                    messageDialog(getString(R.string.err_email));
                else if (nameEd.getText().toString().trim().length() == 0)
                    messageDialog(getString(R.string.err_name));
                else if (phoneNumberEd.getText().toString().trim().length() < 1)
                    messageDialog(getString(R.string.err_phone));
                else result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the two chooser request codes reach the manager; cancelled
        // picks are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 291 || requestCode == 294) {
                // A null manager means the activity was recreated while the picker was open.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Both listener callbacks post their work with runOnUiThread before touching views,
        // dialogs or toasts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    // The original path is parsed as a Uri and its path part is used, so a plain
                    // path and a file URI both yield a file path.
                    File file = new File(Uri.parse(image.getFilePathOriginal()).getPath());

                    // upload size limit in bytes
                    if (file.length() > 10383360L)
                        messageDialog("Зургны хэмжээ 10 мб-с бага байх ёстой");
                    else {
                        // The thumbnail is shown at once, before the upload finishes.
                        Glide.with(CreateAgentActivity.this)
                                .load(image.getFileThumbnail())
                                .into(userImageView);
                        RequestParams params = new RequestParams();
                        try {
                            // If the file cannot be opened, the exception is only printed and the
                            // request is still sent without it.
                            params.put("file", file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        final MaterialDialog dialog = new MaterialDialog.Builder(CreateAgentActivity.this)
                                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                                .title("Зураг хуулж байна")
                                .progress(false, 100)
                                .show();
                        // agent_id ties the upload to an existing agent; for a new agent it is
                        // omitted.
                        if (agent != null)
                            params.add("agent_id", String.valueOf(agent.getId()));
                        ImageUploadClient.post("user/upload_agent_image", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {
                                super.onProgress(bytesWritten, totalSize);
                                // Percentage sent, e.g. 250000 of 1000000 bytes gives 25.
                                // incrementProgress then adds only the difference from the
                                // dialog's current value, so the bar moves to 25 instead of adding
                                // 25 again.
                                long progress = (100 * bytesWritten) / totalSize;
                                // At completion the bar is set straight to 100, skipping the
                                // increment arithmetic.
                                if (bytesWritten == totalSize) {
                                    dialog.setProgress(100);
                                } else
                                    dialog.incrementProgress((int) progress - dialog.getCurrentProgress());
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                // Only a stored picture counts for the image check in isComplete.
                                filePath = image.getFilePathOriginal();
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                // On failure filePath keeps its previous value, so a new agent
                                // with no earlier successful upload still fails the image check.
                                dialog.dismiss();
                                errorServer();
                            }
                        });
                    }
                } else {
                    // A null image is reported through errorSnack, and nothing is uploaded.
                    errorSnack("Алдаа гарлаа та өөр зураг сонгоно уу");
                }
            }
        });
    }

    @Override
    public void onError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every chooser error shows the same long toast; the error text s is not shown.
                Toast.makeText(CreateAgentActivity.this, "Та зураг өгөх хүсэлтийг зөвшөөрөөгүй байна", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }

    @Click
    void userImageView(){
        // Tapping the picture opens the gallery-or-camera choice list.
        showList();
    }


}
