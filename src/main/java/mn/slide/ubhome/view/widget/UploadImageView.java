/*
 * A tile for one property image in an upload list, tied to an ImageUploadAdapter that holds every
 * image in the list. bind shows either the server copy, reached through the dump link, or the
 * local thumbnail. Loading the thumbnail into target also starts the upload when the image is
 * marked uploading, and the server's reply then replaces the adapter's entry. Tapping the tile
 * asks the server to make this image the main one; the delete button asks the server to remove it.
 * Both actions are refused when there is no connection or while any image in the adapter is still
 * uploading.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import mn.slide.ubhome.R;
import mn.slide.ubhome.client.ImageUploadClient;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.ui.adapter.ImageUploadAdapter;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The layout must supply imageUpload, productType and progressBar. UploadImageView_ wires an
 * optional deleteBtn child to deleteBtn().
 */
@EViewGroup(R.layout.view_upload_image)
public class UploadImageView extends FrameLayout implements View.OnClickListener{

    @ViewById
    ImageView imageUpload;

    @ViewById
    TextView productType;

    @ViewById
    ProgressBar progressBar;

    Context context;

    /**
     * Set by bind. onClick, deleteBtn and the upload callbacks all read it, so the tile must be
     * bound before it is clicked.
     */
    ImageUploadAdapter adapter;

    /**
     * The image this tile shows. A successful upload replaces it with the server's reply, so later
     * clicks use the id and dump link the server returned.
     */
    PropertyImage propertyImage;

    protected UbHomeConnection connection;

    public UploadImageView(Context context) {
        super(context);
        this.context = context;

        // Retrofit service used for the set-main and remove calls. Uploads go through
        // ImageUploadClient instead.
        connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);

        // click event on this view
        this.setOnClickListener(this);
    }

    public void bind(final PropertyImage propertyImage, final ImageUploadAdapter adapter) {
        // The tile gets a 5 dp left margin when the adapter already holds at least one item, and
        // no margin when it is empty.
        if (adapter.getItemCount() > 0) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int marginLeft = Utils.convertDip2Pixels(context, 5);
            params.setMargins(marginLeft, 0, 0, 0);

            this.setLayoutParams(params);
        } else {
            this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        this.propertyImage = propertyImage;
        this.adapter = adapter;

        // if dump link exist
        if (this.propertyImage.getDump_link() != null) {
            // An image with a dump link is already on the server. It gets no progress bar and is
            // loaded from Constants.IMAGE_URL followed by the dump link.
            progressBar.setVisibility(GONE);

            // The productType label is visible only on the main image.
            if (this.propertyImage.is_main()) productType.setVisibility(View.VISIBLE);
            else productType.setVisibility(GONE);

            Glide.with(context)
                    .load(Constants.IMAGE_URL + this.propertyImage.getDump_link())
                    .into(imageUpload);
        }
        else {
            if (this.propertyImage.is_main()) productType.setVisibility(View.VISIBLE);
            else productType.setVisibility(GONE);

            // Without a dump link the local thumbnail is decoded as a bitmap into target, whose
            // callback may start the upload.
            Glide.with(context).load(this.propertyImage.getThumbPath()).asBitmap().into(target);
        }
    }

    /**
     * Glide calls onResourceReady once the thumbnail is decoded. An upload starts only from there,
     * so an image whose thumbnail never loads is never sent.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            imageUpload.setImageBitmap(bitmap);

            // Only images marked uploading are sent; for the others the thumbnail is just
            // displayed.
            if (propertyImage.isUploading()) {
                progressBar.setVisibility(View.VISIBLE);
                File file = new File(Uri.parse(propertyImage.getLocalPath()).getPath());

                RequestParams params = new RequestParams();

                try {
                    // property_id and code are added only when set. The id is turned into a string
                    // by concatenating it with an empty string.
                    if (propertyImage.getProperty_id() != null) params.add("property_id", propertyImage.getProperty_id() + "");
                    if (propertyImage.getCode() != null) params.add("code", propertyImage.getCode());

                    // If the file is missing, put throws FileNotFoundException. The image then
                    // leaves the list and nothing is posted.
                    params.put("file", file);
                }
                catch(FileNotFoundException e) {
                    e.printStackTrace();
                    adapter.removePropertyImage(propertyImage);
                    return;
                }

                // The relative path "property/upload_image" is resolved by ImageUploadClient.
                ImageUploadClient.post("property/upload_image", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Walks the adapter's images, counting the index i, until one has the same
                        // local path as this tile's image. If it is the third entry, i is 2 and
                        // slot 2 gets the reply body parsed as a PropertyImage, with uploading
                        // cleared. If nothing matches, nothing changes and the progress bar stays
                        // visible.
                        int i = 0;
                        for (PropertyImage pi : adapter.getPropertyImages()) {
                            if (propertyImage.getLocalPath().equals(pi.getLocalPath())) {
                                Gson gson = new Gson();
                                // The reply bytes are decoded with the platform default charset
                                // before Gson parses them.
                                propertyImage = gson.fromJson(new String(responseBody), PropertyImage.class);
                                propertyImage.setIsUploading(false);

                                progressBar.setVisibility(GONE);

                                adapter.setPropertyImage(i, propertyImage);
                                break;
                            }
                            else i++;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The image did not reach the server: it leaves the list, so the others
                        // can be deleted or made main again, and the user is told.
                        adapter.removePropertyImage(propertyImage);
                        // The message comes from a string resource. The two font file names set
                        // the dialog's typefaces.
                        new MaterialDialog.Builder(context)
                                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                                .content(getResources().getString(R.string.messsage_general_exception))
                                .positiveText(R.string.agree)
                                .show();
                    }
                });
            }
        }
    };

    /**
     * Runs from the deleteBtn child through the listener set in UploadImageView_.
     */
    @Click
    void deleteBtn() {
        if (Utils.isConnected(context)) {
            boolean isUploading = false;

            // A single image still uploading anywhere in the list blocks this action on every
            // tile. A failed upload removes its image from the list, which lifts the block.
            for (PropertyImage pi : adapter.getPropertyImages()) {
                if (pi.isUploading()) {
                    isUploading = true;
                    break;
                }
            }

            if (isUploading) {
                // Shows a fixed message string and does nothing else.
                new MaterialDialog.Builder(context)
                        .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                        .content("Бүх зураг хуулагдсаны дараа энэ үйлдийг хийнэ үү")
                        .positiveText(R.string.agree)
                        .show();
            }
            else {
                // A separate fixed message is shown when this tile's own image is still marked
                // uploading.
                if (propertyImage.isUploading()) {
                    new MaterialDialog.Builder(context)
                            .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                            .content("Энэ үйлдэл одоогоор идэвхгүй байна")
                            .positiveText(R.string.agree)
                            .show();
                }
                else {
                    Call<Void> imageCall;
                    // When the image has a code, the two-argument call sends it along with the id;
                    // otherwise only the id is sent.
                    if (propertyImage.getCode() != null) {
                        imageCall = connection.removeImage(propertyImage.getId(), propertyImage.getCode());
                    }
                    else {
                        imageCall = connection.removeImage(propertyImage.getId());
                    }

                    imageCall.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Only status 200 removes the image. Other statuses, and the network
                            // failures handled below, leave the list as it was without a message.
                            if (response.code() == 200) {
                                for (PropertyImage pi : adapter.getPropertyImages()) {
                                    // Looks for an entry with the same dump link, then removes
                                    // this tile's own object.
                                    if (propertyImage.getDump_link().equals(pi.getDump_link())) {
                                        adapter.removePropertyImage(propertyImage);
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                }
            }
        }
        else {
            new MaterialDialog.Builder(context)
                    .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                    .content(getResources().getString(R.string.check_internet))
                    .positiveText(R.string.agree)
                    .show();
        }
    }

    /**
     * Makes this image the main one, under the same connection and uploading checks as deleteBtn.
     */
    @Override
    public void onClick(View view) {
        if (Utils.isConnected(context)) {
            boolean isUploading = false;

            for (PropertyImage pi : adapter.getPropertyImages()) {
                if (pi.isUploading()) {
                    isUploading = true;
                    break;
                }
            }

            if (isUploading) {
                new MaterialDialog.Builder(context)
                        .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                        .content("Бүх зураг хуулагдсаны дараа энэ үйлдийг хийнэ үү")
                        .positiveText(R.string.agree)
                        .show();
            }
            else {
                if (propertyImage.isUploading()) {
                    new MaterialDialog.Builder(context)
                            .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                            .content("Энэ үйлдэл одоогоор идэвхгүй байна")
                            .positiveText(R.string.agree)
                            .show();
                }
                else {
                    connection.setMainImage(propertyImage.getId()).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // On status 200 every slot is written back by index. The entry whose
                            // dump link matches gets this tile's image with is_main set true;
                            // every other entry has is_main cleared. With three images and this
                            // one second, slots 0 and 2 become non-main and slot 1 becomes main.
                            if (response.code() == 200) {
                                int i = 0;
                                for (PropertyImage pi : adapter.getPropertyImages()) {
                                    if (propertyImage.getDump_link().equals(pi.getDump_link())) {
                                        propertyImage.setIs_main(true);
                                        adapter.setPropertyImage(i, propertyImage);
                                    } else {
                                        pi.setIs_main(false);
                                        adapter.setPropertyImage(i, pi);
                                    }
                                    i++;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                }
            }
        }
        else {
            new MaterialDialog.Builder(context)
                    .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                    .content(getResources().getString(R.string.check_internet))
                    .positiveText(R.string.agree)
                    .show();
        }
    }

}
