/*
 * Shows a zoomable city map bitmap and paints each road outline onto it in a color for that road's
 * traffic grade. setImage shows the bitmap and draws a first overlay from whatever grades
 * ImageHelper already holds, which is all green when there are none. It then starts a
 * DownloadList, which calls getLink off the main thread to fetch and parse the grade XML, calls
 * drawOverlay again and invalidates the view. Drawing goes straight into the bitmap cached in
 * ImageHelper, so the colors stay in that shared bitmap.
 */
package mn.slide.ubhome.ui.traffic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.client.SlideSupportClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.traffic.model.ImageHelper;
import mn.slide.ubhome.ui.traffic.model.Link;
import mn.slide.ubhome.ui.traffic.model.Point;
import mn.slide.ubhome.ui.traffic.model.Road;
import mn.slide.ubhome.view.imagezoom.ImageViewTouch;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Response;

public class TrafficJamActivity extends BaseActivity {

    ImageViewTouch mImageView;
    ProgressBar progressBar;
    boolean processRunning = false;
    private Paint paint;
    /**
     * Holds the current grades. drawOverlay reloads this field from ImageHelper.gradeList, so
     * assigning only this field does not change what gets drawn.
     */
    ArrayList<Link> gradeList;
    private Context context;
    private Canvas canvas;

    /**
     * Needs context to be set first, as onCreate does before setImage. The Canvas wraps the cached
     * bitmap from getBitmap, which is the same object setImage gave to mImageView, so the drawing
     * appears there once the view is invalidated.
     */
    final void drawOverlay() {
        Bitmap alteredBitmap = ImageHelper.getBitmap(context);
        canvas = new Canvas(alteredBitmap);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);

        gradeList = ImageHelper.gradeList;
        drawPath();
    }

    private void drawPath() {

        List<Road> roads = ImageHelper.getMapRoot(this).roads;

        for (int i = 0; i < roads.size(); i++) {

            int id = roads.get(i).id;
            Path wallPath = new Path();

            List<Point> points = roads.get(i).point;

            // Map coordinates are halved and then scaled by pxfixer. The outline is closed so that
            // it fills as a polygon.
            wallPath.moveTo(pxfixer(points.get(0).getX() / 2), pxfixer(points.get(0).getY() / 2));
            for (int j = 1; j < points.size(); j++) {
                wallPath.lineTo(pxfixer(points.get(j).getX() / 2), pxfixer(points.get(j).getY() / 2));
            }
            wallPath.close();

            if (gradeList != null && gradeList.size()!=0) {
                // Only roads that have a grade entry are painted
                for (int j = 0; j < gradeList.size(); j++) {

                    // The first grade entry whose id equals the road id picks the color, and the
                    // break stops the search, so a duplicate id later in the list is ignored.
                    // Grade 1 is green, 2 is yellow and 3 is red. Any other grade sets a
                    // transparent color, which under the default paint mode leaves the bitmap
                    // unchanged.
                    if (gradeList.get(j).id == id) {
                        switch (gradeList.get(j).trafficGrade) {
                            case 1:
                                paint.setColor(Color.GREEN);
                                break;
                            case 2:
                                paint.setColor(Color.YELLOW);
                                break;
                            case 3:
                                paint.setColor(Color.RED);
                                break;
                            default:
                                paint.setColor(Color.TRANSPARENT);
                        }
                        canvas.drawPath(wallPath, paint);
                        break;
                    }
                }
            } else
            {
                // With no grades at all, every road is painted green.
                paint.setColor(Color.GREEN);
                canvas.drawPath(wallPath, paint);
            }

        }

    }

    /**
     * Scales an already halved map coordinate by the bitmap width divided by 2000. For a
     * 1000-pixel-wide bitmap the factor is 0.5, so a raw x of 800 becomes 400 after halving and
     * 200 here.
     */
    private float pxfixer(float point) {

        Bitmap bitmap = ImageHelper.getBitmap(context);

        return bitmap.getWidth()/2000f * point;
    }

    private List<Link> lastLinks = null;

    /**
     * Blocks on execute(), so it must run off the main thread, as DownloadList does. If the body
     * is null or parsing fails, it returns whatever this field already held, which may be an
     * earlier result or null: the field takes a new list only once it is read to the end.
     */
    public List<Link> getLink() {
        UbHomeConnection connection = SlideSupportClient.getInstance().getClient(UbHomeConnection.class);
        try {
            Response<String> response = connection.getTrafficNoApache().execute();
            if(response.body()!=null) {
                List<Link> links = new ArrayList<>();
                Link link = null;
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(response.body()));
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // getName is null for non-tag events, but name is read only in the START_TAG
                    // and END_TAG cases.
                    String name = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            // Tag names are matched without regard to case. Values from the id,
                            // trafficGrade, speed and length tags go into the Link opened by the
                            // latest link tag.
                            if (name.equalsIgnoreCase("link")) {
                                link = new Link();
                            } else if (name.equalsIgnoreCase("id")) {
                                link.id = Integer.parseInt(parser.nextText());
                            } else if (name.equalsIgnoreCase("trafficGrade")) {
                                link.trafficGrade = Integer.parseInt(parser.nextText());
                            } else if (name.equalsIgnoreCase("speed")) {
                                link.speed = Integer.parseInt(parser.nextText());
                            } else if (name.equalsIgnoreCase("length")) {
                                link.length = Float.parseFloat(parser.nextText());
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            // A closing links tag ends parsing early and publishes the list.
                            // Without one, the list is published when END_DOCUMENT stops the loop.
                            if (name.equalsIgnoreCase("link")) {
                                links.add(link);
                            } else if (name.equalsIgnoreCase("links")) {
                                lastLinks = links;
                                return lastLinks;
                            }
                            break;
                        default:
                            break;
                    }
                    event = parser.next();
                }
                lastLinks = links;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return lastLinks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        mImageView = (ImageViewTouch) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.title_activity_traffic));
        initToolbar(toolbar, 7);

        // context must be set before setImage, because drawOverlay and pxfixer pass it to
        // getBitmap.
        context = this;

        setImage();
    }


    public void setImage() {

        mImageView.setImageBitmapReset(ImageHelper.getBitmap(this), true);
        Display display = getWindowManager().getDefaultDisplay();

        android.graphics.Point point = new android.graphics.Point();
        display.getSize(point);

        int width = point.x;
        mImageView.zoomTo(4.5f, width / 2 + 200, 0, 200);

        // Draws with the grades already cached, before the download finishes.
        drawOverlay();
        // processRunning is set here and cleared in DownloadList.onPostExecute, both on the main
        // thread, so this activity runs only one download at a time.
        if (!processRunning) {

            processRunning = true;
            progressBar.setVisibility(View.VISIBLE);
            new DownloadList(TrafficJamActivity.this).execute();
        }
    }


}
