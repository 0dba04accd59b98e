/*
 * Turns map data into values the map screen can draw. decodeHash converts a geohash string into
 * the LatLng at the centre of its cell, and the other public methods choose a drawable id for a
 * Property from its type string and flags. decodeHash reads the hash five bits per character and
 * passes each bit to refineInterval, which halves a latitude or longitude range in place. The pin
 * and image methods are independent nested if-chains that share no state. Each one compares the
 * type against the same twelve names with equalsIgnoreCase and keeps its starting value when no
 * name matches.
 */
package mn.slide.ubhome.utils;

import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;

// Pin and image values below are drawable resource ids.
public class MapUtil {

    /**
     * Geohash alphabet: a character's position in this string is its 5-bit value, from 0 for the
     * first character to 31 for the last. The lookup is case-sensitive, so only these exact
     * characters get their values.
     */
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    /**
     * Masks for the five bits of one character, most significant first, so the bits are read in
     * the order the hash encodes them.
     */
    private static final int[] BITS = {16, 8, 4, 2, 1};

    /**
     * Decodes by bisection: it starts from the whole globe, each bit halves either the longitude
     * or the latitude range, and the result is the centre of the final box. An empty string skips
     * the loop and returns (0, 0), the centre of the full ranges. A character not in BASE32 gives
     * indexOf -1, whose bits are all set, so each of its five bits keeps the upper half.
     */
    public static LatLng decodeHash(String latlngHash){
        // Bits alternate between the axes, starting with longitude. The flag is not reset per
        // character, and five is odd, so every second character begins with a latitude bit.
        boolean even = true;
        // Each array holds the {lower, upper} bounds of the current range, and refineInterval
        // narrows it in place.
        double[] lat = new double[2];
        double[] lon = new double[2];

        // The full ranges in degrees; every later bound is a midpoint inside them, so the result
        // always stays within these limits.
        lat[0] = -90.0;
        lat[1] = 90.0;
        lon[0] = -180.0;
        lon[1] = 180.0;


        for(int i = 0;i < latlngHash.length();i++){

            // Example for the one-character hash "7": index 7 is binary 00111. Lon bit 0 gives
            // [-180, 0], lat 0 gives [-90, 0], lon 1 gives [-90, 0], lat 1 gives [-45, 0] and lon
            // 1 gives [-45, 0], so the result is (-22.5, -22.5).
            int cd = BASE32.indexOf(latlngHash.charAt(i));
            for(int j = 0;j < 5;j++){
                int mask = BITS[j];
                if(even){
                    refineInterval(lon, cd, mask);
                }else{
                    refineInterval(lat, cd, mask);
                }
                even = !even;
            }

        }
        // The midpoint of the final box is within half a box width of any point with this hash.
        // Each extra character shrinks the box area by a factor of 32, one halving per bit.
        double lan_l = lat[0];
        double lan_m = lat[1];
        double lon_l = lon[0];
        double lon_m = lon[1];
        double latitude = ( lan_l + lan_m )/2;
        double longitude = ( lon_l + lon_m )/2;

        return new LatLng(latitude,longitude);
    }

    /**
     * A set bit keeps the upper half by raising the lower bound to the midpoint, and a clear bit
     * keeps the lower half by lowering the upper bound. So interval[0] <= interval[1] always holds
     * and the width halves on each call. The array is changed in place, which is how decodeHash
     * sees the result.
     */
    private static void refineInterval(double[] interval, int cd, int mask) {
        if ((cd&mask) != 0)
            interval[0] = (interval[0] + interval[1])/2;
        else
            interval[1] = (interval[0] + interval[1])/2;
    }


    /**
     * Maps a type name, compared ignoring case, to a drawable id. Any name other than the twelve
     * listed falls back to R.drawable.pin_default, and ptype must be non-null. These ids are the same as the
     * is_sell, normal branch of getPinId(Property), so a change there should be made here too.
     */
    public static int getPinId(String ptype) {
        // Starts at the fallback and is overwritten at most once, since the else-if chain stops at
        // the first matching name.
        int resId = R.drawable.pin_default;
        // Example: "Hostel" fails the "hotel" test, matches the "hostel" one and gives
        // pin_hostel_sell_normal.
        if (ptype.equalsIgnoreCase("house")) {
            resId = R.drawable.pin_house_sell_normal;
        } else if (ptype.equalsIgnoreCase("apartment")) {
            resId = R.drawable.pin_apartment_sell_normal;
        } else if (ptype.equalsIgnoreCase("yurt")) {
            resId = R.drawable.pin_yurt_sell_normal;
        } else if (ptype.equalsIgnoreCase("office")) {
            resId = R.drawable.pin_office_sell_normal;
        } else if (ptype.equalsIgnoreCase("object")) {
            resId = R.drawable.pin_object_sell_normal;
        } else if (ptype.equalsIgnoreCase("room")) {
            resId = R.drawable.pin_room_sell_normal;
        } else if (ptype.equalsIgnoreCase("basement")) {
            resId = R.drawable.pin_basement_sell_normal;
        } else if (ptype.equalsIgnoreCase("hotel")) {
            resId = R.drawable.pin_hotel_sell_normal;
        } else if (ptype.equalsIgnoreCase("hostel")) {
            resId = R.drawable.pin_hostel_sell_normal;
        } else if (ptype.equalsIgnoreCase("garage")) {
            resId = R.drawable.pin_garage_sell_normal;
        } else if (ptype.equalsIgnoreCase("public")) {
            resId = R.drawable.pin_public_sell_normal;
        } else if (ptype.equalsIgnoreCase("store")) {
            resId = R.drawable.pin_store_sell_normal;
        }
        // No flag is read here, so this overload gives the same id for special, watch-later and
        // normal listings of a type.
        return resId;
    }

    /**
     * Picks the deal kind first, then the state, then the type. is_sell is checked before is_one,
     * and everything else falls to the last group. Unknown types get R.drawable.pin_default in every group,
     * and getType() must not return null.
     */
    public static int getPinId(Property realEstate) {
        // Stays the fallback unless one of the twelve names matches inside the single group that
        // the flag tests below select.
        int resId = R.drawable.pin_default;
        String ptype = realEstate.getType();
        // Deal kind picks the sell, one or rent family of ids. The rent family is reached by any
        // listing with neither is_sell nor is_one set, and the rent flag itself is never read
        // here. getPropertyImage tests is_rent first instead, so a listing with both is_rent and
        // is_sell gets a sell pin but a rent image.
        if (realEstate.is_sell()) {
            // getIs_special is a boxed Boolean, so it is null-checked before unboxing, and null
            // counts as not special. Special is tested before watch-later, so a listing that is
            // both shows the special pin.
            if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
                //special
                if (ptype.equalsIgnoreCase("house")) {
                    // Example: type "House", is_sell true, is_special true gives this id, because
                    // equalsIgnoreCase ignores the capital H.
                    resId = R.drawable.pin_house_sell_special;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_sell_special;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_sell_special;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_sell_special;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_sell_special;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_sell_special;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_sell_special;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_sell_special;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_sell_special;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_sell_special;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_sell_special;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_sell_special;
                }
            }else if(realEstate.isWatchlater()){
                //watchlater
                if (ptype.equalsIgnoreCase("house")) {
                    // Example: type "house", is_sell true, is_special null and watch-later gives
                    // this id. Null is not special, so the watch-later test decides.
                    resId = R.drawable.pin_house_sell_later;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_sell_later;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_sell_later;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_sell_later;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_sell_later;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_sell_later;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_sell_later;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_sell_later;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_sell_later;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_sell_later;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_sell_later;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_sell_later;
                }
            }else {
                //normal
                if (ptype.equalsIgnoreCase("house")) {
                    // Reached when is_special is false or null and the listing is not watch-later.
                    resId = R.drawable.pin_house_sell_normal;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_sell_normal;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_sell_normal;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_sell_normal;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_sell_normal;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_sell_normal;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_sell_normal;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_sell_normal;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_sell_normal;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_sell_normal;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_sell_normal;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_sell_normal;
                }
            }
        } else if (realEstate.is_one()) {
            // Reached only when is_sell is false, so a listing with both is_sell and is_one set
            // takes the sell pins above. The special-then-watch-later order and the null handling
            // are the same as in the sell family; only the ids change.
            if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
                //special
                if (ptype.equalsIgnoreCase("house")) {
                    resId = R.drawable.pin_house_one_special;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_one_special;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_one_special;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_one_special;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_one_special;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_one_special;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_one_special;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_one_special;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_one_special;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_one_special;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_one_special;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_one_special;
                }
            } else if(realEstate.isWatchlater()){
                //watchlater
                if (ptype.equalsIgnoreCase("house")) {
                    // Example: type "house", is_sell false, is_one true, is_special false and
                    // watch-later gives this id.
                    resId = R.drawable.pin_house_one_later;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_one_later;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_one_later;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_one_later;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_one_later;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_one_later;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_one_later;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_one_later;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_one_later;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_one_later;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_one_later;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_one_later;
                }
            }else{
                //normal
                if (ptype.equalsIgnoreCase("house")) {
                    // Neither special nor watch-later, with is_one set and is_sell clear.
                    resId = R.drawable.pin_house_one_normal;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_one_normal;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_one_normal;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_one_normal;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_one_normal;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_one_normal;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_one_normal;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_one_normal;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_one_normal;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_one_normal;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_one_normal;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_one_normal;
                }
            }
        } else {
            // Runs for every listing where both is_sell and is_one are false, whatever its rent
            // flag. It repeats the same three-state order.
            if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
                //special
                if (ptype.equalsIgnoreCase("house")) {
                    // Example: type "house" with no sell or one flag and is_special true gives
                    // this id, whether or not the listing is watch-later.
                    resId = R.drawable.pin_house_rent_special;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_rent_special;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_rent_special;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_rent_special;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_rent_special;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_rent_special;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_rent_special;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_rent_special;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_rent_special;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_rent_special;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_rent_special;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_rent_special;
                }
            }else if(realEstate.isWatchlater()) {
                //watchlater
                if (ptype.equalsIgnoreCase("house")) {
                    // Example: type "house", no sell or one flag, is_special null and watch-later
                    // gives this id.
                    resId = R.drawable.pin_house_rent_later;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_rent_later;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_rent_later;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_rent_later;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_rent_later;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_rent_later;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_rent_later;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_rent_later;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_rent_later;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_rent_later;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_rent_later;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_rent_later;
                }
            } else{
                //normal
                if (ptype.equalsIgnoreCase("house")) {
                    // Example: type "HOUSE", no sell or one flag, not special and not watch-later
                    // gives this id.
                    resId = R.drawable.pin_house_rent_normal;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = R.drawable.pin_apartment_rent_normal;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = R.drawable.pin_yurt_rent_normal;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = R.drawable.pin_office_rent_normal;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = R.drawable.pin_object_rent_normal;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = R.drawable.pin_room_rent_normal;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = R.drawable.pin_basement_rent_normal;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = R.drawable.pin_hotel_rent_normal;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = R.drawable.pin_hostel_rent_normal;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = R.drawable.pin_garage_rent_normal;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = R.drawable.pin_public_rent_normal;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = R.drawable.pin_store_rent_normal;
                }
            }
        }


        // At most one assignment runs per call. So the id is either pin_default or the single pin
        // for the matched kind, state and type: 3 kinds by 3 states by 12 types gives 108 pins
        // besides the fallback.
        return resId;
    }

    /**
     * The selected pin depends only on the special and watch-later state, never on the deal kind.
     * Unknown types fall back to the same R.drawable.pin_default as the unselected pins.
     */
    public static int getPinIdSelected(Property realEstate) {
        int resId = R.drawable.pin_default;
        String ptype = realEstate.getType();

        // Same boxed-Boolean null check as getPinId(Property): null is not special, and special is
        // tested before watch-later.
        if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
            //special
            if (ptype.equalsIgnoreCase("house")) {
                // Example: type "house" with is_special true gives this id whichever deal-kind
                // flag the listing has.
                resId = R.drawable.pin_house_selected_special;
            } else if (ptype.equalsIgnoreCase("apartment")) {
                resId = R.drawable.pin_apartment_selected_special;
            } else if (ptype.equalsIgnoreCase("yurt")) {
                resId = R.drawable.pin_yurt_selected_special;
            } else if (ptype.equalsIgnoreCase("office")) {
                resId = R.drawable.pin_office_selected_special;
            } else if (ptype.equalsIgnoreCase("object")) {
                resId = R.drawable.pin_object_selected_special;
            } else if (ptype.equalsIgnoreCase("room")) {
                resId = R.drawable.pin_room_selected_special;
            } else if (ptype.equalsIgnoreCase("basement")) {
                resId = R.drawable.pin_basement_selected_special;
            } else if (ptype.equalsIgnoreCase("hotel")) {
                resId = R.drawable.pin_hotel_selected_special;
            } else if (ptype.equalsIgnoreCase("hostel")) {
                resId = R.drawable.pin_hostel_selected_special;
            } else if (ptype.equalsIgnoreCase("garage")) {
                resId = R.drawable.pin_garage_selected_special;
            } else if (ptype.equalsIgnoreCase("public")) {
                resId = R.drawable.pin_public_selected_special;
            } else if (ptype.equalsIgnoreCase("store")) {
                resId = R.drawable.pin_store_selected_special;
            }
        }else if(realEstate.isWatchlater()){
            //watchlater
            if (ptype.equalsIgnoreCase("house")) {
                // Watch-later listings that are not special take the selected later ids.
                resId = R.drawable.pin_house_selected_later;
            } else if (ptype.equalsIgnoreCase("apartment")) {
                resId = R.drawable.pin_apartment_selected_later;
            } else if (ptype.equalsIgnoreCase("yurt")) {
                resId = R.drawable.pin_yurt_selected_later;
            } else if (ptype.equalsIgnoreCase("office")) {
                resId = R.drawable.pin_office_selected_later;
            } else if (ptype.equalsIgnoreCase("object")) {
                resId = R.drawable.pin_object_selected_later;
            } else if (ptype.equalsIgnoreCase("room")) {
                resId = R.drawable.pin_room_selected_later;
            } else if (ptype.equalsIgnoreCase("basement")) {
                resId = R.drawable.pin_basement_selected_later;
            } else if (ptype.equalsIgnoreCase("hotel")) {
                resId = R.drawable.pin_hotel_selected_later;
            } else if (ptype.equalsIgnoreCase("hostel")) {
                resId = R.drawable.pin_hostel_selected_later;
            } else if (ptype.equalsIgnoreCase("garage")) {
                resId = R.drawable.pin_garage_selected_later;
            } else if (ptype.equalsIgnoreCase("public")) {
                resId = R.drawable.pin_public_selected_later;
            } else if (ptype.equalsIgnoreCase("store")) {
                resId = R.drawable.pin_store_selected_later;
            }
        }else {
            //normal
            if (ptype.equalsIgnoreCase("house")) {
                // Neither special nor watch-later. The three states by twelve types give 36
                // selected pins besides the fallback.
                resId = R.drawable.pin_house_selected_normal;
            } else if (ptype.equalsIgnoreCase("apartment")) {
                resId = R.drawable.pin_apartment_selected_normal;
            } else if (ptype.equalsIgnoreCase("yurt")) {
                resId = R.drawable.pin_yurt_selected_normal;
            } else if (ptype.equalsIgnoreCase("office")) {
                resId = R.drawable.pin_office_selected_normal;
            } else if (ptype.equalsIgnoreCase("object")) {
                resId = R.drawable.pin_object_selected_normal;
            } else if (ptype.equalsIgnoreCase("room")) {
                resId = R.drawable.pin_room_selected_normal;
            } else if (ptype.equalsIgnoreCase("basement")) {
                resId = R.drawable.pin_basement_selected_normal;
            } else if (ptype.equalsIgnoreCase("hotel")) {
                resId = R.drawable.pin_hotel_selected_normal;
            } else if (ptype.equalsIgnoreCase("hostel")) {
                resId = R.drawable.pin_hostel_selected_normal;
            } else if (ptype.equalsIgnoreCase("garage")) {
                resId = R.drawable.pin_garage_selected_normal;
            } else if (ptype.equalsIgnoreCase("public")) {
                resId = R.drawable.pin_public_selected_normal;
            } else if (ptype.equalsIgnoreCase("store")) {
                resId = R.drawable.pin_store_selected_normal;
            }
        }
        // For the same Property, this method and getPinId(Property) agree on type and state; the
        // selected pin drops only the deal kind.
        return resId;
    }

    /**
     * Chooses the image by deal kind, then by type. is_rent is checked first, so it wins over
     * is_sell and is_one. The result stays R.drawable.type_house_rent when no kind flag holds, and also for rent
     * houses and unknown rent types.
     */
    public static final int getPropertyImage(Property realEstate) {
        int resId = R.drawable.type_house_rent;
        // Kind flags are tested in rent, sell, one order. is_special and watch-later are never
        // read, so the image depends only on kind and type. getType() is called again in each
        // test, and a null type throws at the first comparison.
        if (realEstate.is_rent()) {
            if (realEstate.getType().equalsIgnoreCase("house")) {
                // keeps the default image
            } else if (realEstate.getType().equalsIgnoreCase("apartment")) {
                resId = R.drawable.type_apartment_rent;
            } else if (realEstate.getType().equalsIgnoreCase("yurt")) {
                resId = R.drawable.type_yurt_rent;
            } else if (realEstate.getType().equalsIgnoreCase("office")) {
                resId = R.drawable.type_office_rent;
            } else if (realEstate.getType().equalsIgnoreCase("object")) {
                resId = R.drawable.type_object_rent;
            } else if (realEstate.getType().equalsIgnoreCase("room")) {
                resId = R.drawable.type_room_rent;
            } else if (realEstate.getType().equalsIgnoreCase("basement")) {
                resId = R.drawable.type_basement_rent;
            } else if (realEstate.getType().equalsIgnoreCase("hotel")) {
                resId = R.drawable.type_hotel_rent;
            } else if (realEstate.getType().equalsIgnoreCase("hostel")) {
                resId = R.drawable.type_hostel_rent;
            } else if (realEstate.getType().equalsIgnoreCase("garage")) {
                resId = R.drawable.type_garage_rent;
            } else if (realEstate.getType().equalsIgnoreCase("public")) {
                resId = R.drawable.type_public_rent;
            } else if (realEstate.getType().equalsIgnoreCase("store")) {
                resId = R.drawable.type_store_rent;
            }
        } else if (realEstate.is_sell()) {
            if (realEstate.getType().equalsIgnoreCase("house")) {
                resId = R.drawable.type_house_sell;
            } else if (realEstate.getType().equalsIgnoreCase("apartment")) {
                resId = R.drawable.type_apartment_sell;
            } else if (realEstate.getType().equalsIgnoreCase("yurt")) {
                resId = R.drawable.type_yurt_sell;
            } else if (realEstate.getType().equalsIgnoreCase("office")) {
                resId = R.drawable.type_office_sell;
            } else if (realEstate.getType().equalsIgnoreCase("object")) {
                resId = R.drawable.type_object_sell;
            } else if (realEstate.getType().equalsIgnoreCase("room")) {
                resId = R.drawable.type_room_sell;
            } else if (realEstate.getType().equalsIgnoreCase("basement")) {
                resId = R.drawable.type_basement_sell;
            } else if (realEstate.getType().equalsIgnoreCase("hotel")) {
                resId = R.drawable.type_hotel_sell;
            } else if (realEstate.getType().equalsIgnoreCase("hostel")) {
                resId = R.drawable.type_hostel_sell;
            } else if (realEstate.getType().equalsIgnoreCase("garage")) {
                resId = R.drawable.type_garage_sell;
            } else if (realEstate.getType().equalsIgnoreCase("public")) {
                resId = R.drawable.type_public_sell;
            } else if (realEstate.getType().equalsIgnoreCase("store")) {
                resId = R.drawable.type_store_sell;
            } else {
                // Reached only when is_rent is false and is_sell is true. Here an unknown type
                // falls back to the sell house image, not to the rent default set at the start.
                resId = R.drawable.type_house_sell;
            }
        } else if (realEstate.is_one()) {
            if (realEstate.getType().equalsIgnoreCase("house")) {
                resId = R.drawable.type_house_one;
            } else if (realEstate.getType().equalsIgnoreCase("apartment")) {
                resId = R.drawable.type_apartment_one;
            } else if (realEstate.getType().equalsIgnoreCase("yurt")) {
                resId = R.drawable.type_yurt_one;
            } else if (realEstate.getType().equalsIgnoreCase("office")) {
                resId = R.drawable.type_office_one;
            } else if (realEstate.getType().equalsIgnoreCase("object")) {
                resId = R.drawable.type_object_one;
            } else if (realEstate.getType().equalsIgnoreCase("room")) {
                resId = R.drawable.type_room_one;
            } else if (realEstate.getType().equalsIgnoreCase("basement")) {
                resId = R.drawable.type_basement_one;
            } else if (realEstate.getType().equalsIgnoreCase("hotel")) {
                resId = R.drawable.type_hotel_one;
            } else if (realEstate.getType().equalsIgnoreCase("hostel")) {
                resId = R.drawable.type_hostel_one;
            } else if (realEstate.getType().equalsIgnoreCase("garage")) {
                resId = R.drawable.type_garage_one;
            } else if (realEstate.getType().equalsIgnoreCase("public")) {
                resId = R.drawable.type_public_one;
            } else if (realEstate.getType().equalsIgnoreCase("store")) {
                resId = R.drawable.type_store_one;
            } else {
                // Reached only when is_rent and is_sell are both false. Unknown types take the
                // one-family house image, as the sell family does.
                resId = R.drawable.type_house_one;
            }
        }
        // Example: type "office", is_rent false, is_sell false and is_one true gives
        // type_office_one. The same listing with type "villa" gives type_house_one.
        return resId;
    }
}
