/*
 * Caches map state for the whole process in static fields: the decoded map bitmap, the road
 * outlines parsed from the UbMap.xml asset, and the latest traffic grades. getBitmap and
 * getMapRoot build their values on the first call and return the cached object after that.
 * gradeList is written by DownloadList and read by drawOverlay. Because the bitmap is shared and
 * mutable, anything drawn on it stays for every later caller.
 */
package mn.slide.ubhome.ui.traffic.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import mn.slide.ubhome.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ImageHelper {

    public static Bitmap ub_map;
    public static MapRoot mapRoot;
    public static ArrayList<Link> gradeList;

    public static Bitmap getBitmap(Context context) {
        try {
            if (ub_map == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTempStorage = new byte[8 * 1024];
                options.inSampleSize = 1;
                // copy with isMutable true gives a writable bitmap, which a Canvas needs. RGB_565
                // uses two bytes per pixel and has no alpha, and an inSampleSize of 1 decodes at
                // full size.
                ub_map = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_1000, options).copy(Bitmap.Config.RGB_565, true);
            }

        } catch (Exception e) {
            // On failure ub_map stays null, so null is returned and the next call tries the decode
            // again.
            e.printStackTrace();
        }

        return ub_map;
    }


    public static MapRoot getMapRoot(Context context) {
        if (mapRoot == null) {
            try {
                // mapRoot is assigned before parsing starts. If parsing throws, the partly filled
                // root stays cached, and later calls return it without parsing again.
                mapRoot = new MapRoot();
                Point point = null;
                Road road = null;

                mapRoot.roads = new ArrayList<Road>();

                XmlPullParserFactory factory;
                factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();

                xpp.setInput(new InputStreamReader(context.getAssets().open("UbMap.xml")));

                int eventType = xpp.getEventType();
                // The loop is left at the closing mapRoot tag or by an exception. The && keeps the
                // null name of non-tag events from being dereferenced.
                while (true) {

                    String name = xpp.getName();
                    if (eventType == XmlPullParser.END_TAG && name.equalsIgnoreCase("mapRoot")) {
                        break;
                    }

                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.START_TAG:

                            // For example, a road element holding id 5 and a Frame with one point
                            // of x 10 and y 20 yields a Road with id 5. Its point list is created
                            // at Frame and holds one Point (10, 20). The point is appended at its
                            // closing tag, and the road at its own closing tag.
                            if (name.equalsIgnoreCase("road")) {
                                road = new Road();
                            } else if (name.equalsIgnoreCase("id")) {
                                road.id = Integer.parseInt(xpp.nextText());
                            } else if (name.equalsIgnoreCase("RoadName")) {
                                road.RoadName = xpp.nextText();
                            } else if (name.equalsIgnoreCase("StartPoint")) {
                                road.StartPoint = xpp.nextText();
                            } else if (name.equalsIgnoreCase("EndPoint")) {
                                road.EndPoint = xpp.nextText();
                            } else if (name.equalsIgnoreCase("Frame")) {
                                road.point = new ArrayList<Point>();
                            } else if (name.equalsIgnoreCase("point")) {
                                point = new Point();
                            } else if (name.equalsIgnoreCase("x")) {
                                point.setX(Float.parseFloat(xpp.nextText()));
                            } else if (name.equalsIgnoreCase("y")) {
                                point.setY(Float.parseFloat(xpp.nextText()));
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("road")) {
                                mapRoot.roads.add(road);
                            } else if (name.equalsIgnoreCase("point")) {
                                road.point.add(point);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                    }
                    eventType = xpp.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mapRoot;
    }

}
