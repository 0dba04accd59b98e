package mn.slide.ubhome.utils;

import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.model.Property;

// Pin and image values below are drawable resource ids.
public class MapUtil {

    /**
     * Geohash alphabet: a character's index in this string is its 5-bit value, so the order must
     * not change. indexOf is case-sensitive, so input must be lower-case.
     */
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    /**
     * Masks read a character's 5 bits from most to least significant, which is the order geohash
     * packs them.
     */
    private static final int[] BITS = {16, 8, 4, 2, 1};

    /**
     * Decodes a geohash to the centre of its cell. An empty string gives (0, 0), the centre of the
     * full range, and a null string throws NullPointerException. For example, "0" has all bits
     * clear: longitude is halved three times down to [-180, -135] and latitude twice down to [-90,
     * -45], giving (-67.5, -157.5).
     */
    public static LatLng decodeHash(String latlngHash){
        // Geohash interleaves bits starting with longitude.
        boolean even = true;
        double[] lat = new double[2];
        double[] lon = new double[2];

        lat[0] = -90.0;
        lat[1] = 90.0;
        lon[0] = -180.0;
        lon[1] = 180.0;


        for(int i = 0;i < latlngHash.length();i++){

            int cd = BASE32.indexOf(latlngHash.charAt(i));
            for(int j = 0;j < 5;j++){
                int mask = BITS[j];
                if(even){
                    refineInterval(lon, cd, mask);
                }else{
                    refineInterval(lat, cd, mask);
                }
                // The flag carries across characters and is not reset. With 5 bits per character,
                // the second character starts on latitude and the third on longitude again.
                even = !even;
            }

        }
        double lan_l = lat[0];
        double lan_m = lat[1];
        double lon_l = lon[0];
        double lon_m = lon[1];
        // Takes the midpoint of the final cell. Its error is at most half the interval width, and
        // each bit halves that width.
        double latitude = ( lan_l + lan_m )/2;
        double longitude = ( lon_l + lon_m )/2;

        return new LatLng(latitude,longitude);
    }

    /**
     * Halves the interval in place: a set bit keeps the upper half, a clear bit the lower half, so
     * interval[0] never exceeds interval[1].
     */
    private static void refineInterval(double[] interval, int cd, int mask) {
        if ((cd&mask) != 0)
            interval[0] = (interval[0] + interval[1])/2;
        else
            interval[1] = (interval[0] + interval[1])/2;
    }


    /**
     * Maps a type name, compared ignoring case, to a drawable id. Any name other than the twelve
     * listed falls back to 2130837986, and ptype must be non-null. These ids are the same as the
     * is_sell, normal branch of getPinId(Property), so a change there should be made here too.
     */
    public static int getPinId(String ptype) {
        int resId = 2130837986;
        if (ptype.equalsIgnoreCase("house")) {
            resId = 2130837893;
        } else if (ptype.equalsIgnoreCase("apartment")) {
            resId = 2130837817;
        } else if (ptype.equalsIgnoreCase("yurt")) {
            resId = 2130837981;
        } else if (ptype.equalsIgnoreCase("office")) {
            resId = 2130837936;
        } else if (ptype.equalsIgnoreCase("object")) {
            resId = 2130837921;
        } else if (ptype.equalsIgnoreCase("room")) {
            resId = 2130837952;
        } else if (ptype.equalsIgnoreCase("basement")) {
            resId = 2130837832;
        } else if (ptype.equalsIgnoreCase("hotel")) {
            resId = 2130837878;
        } else if (ptype.equalsIgnoreCase("hostel")) {
            resId = 2130837863;
        } else if (ptype.equalsIgnoreCase("garage")) {
            resId = 2130837848;
        } else if (ptype.equalsIgnoreCase("public")) {
            resId = 2130837907;
        } else if (ptype.equalsIgnoreCase("store")) {
            resId = 2130837967;
        }
        return resId;
    }

    /**
     * Picks the deal kind first, then the state, then the type. is_sell is checked before is_one,
     * and everything else falls to the last group. Unknown types get 2130837986 in every group,
     * and getType() must not return null.
     */
    public static int getPinId(Property realEstate) {
        int resId = 2130837986;
        String ptype = realEstate.getType();
        if (realEstate.is_sell()) {
            // getIs_special is a Boolean, and null counts as not special. Special wins over
            // watch-later when both hold; this order is repeated in each group.
            if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
                //special
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837896;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837820;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837984;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837939;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837924;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837955;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837835;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837881;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837866;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837851;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837909;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837969;
                }
            }else if(realEstate.isWatchlater()){
                //watchlater
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837894;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837818;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837982;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837937;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837922;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837953;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837833;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837879;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837864;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837849;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837908;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837968;
                }
            }else {
                //normal
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837893;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837817;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837981;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837936;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837921;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837952;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837832;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837878;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837863;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837848;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837907;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837967;
                }
            }
        } else if (realEstate.is_one()) {
            if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
                //special
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837892;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837816;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837980;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837935;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837920;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837951;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837831;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837877;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837862;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837847;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837906;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837966;
                }
            } else if(realEstate.isWatchlater()){
                //watchlater
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837891;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837815;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837979;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837934;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837919;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837950;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837830;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837876;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837861;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837846;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837905;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837965;
                }
            }else{
                //normal
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837890;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837814;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837978;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837933;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837918;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837949;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837829;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837875;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837860;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837845;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837904;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837964;
                }
            }
        } else {
            // Reached whenever neither is_sell nor is_one holds.
            if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
                //special
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837885;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837809;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837973;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837928;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837913;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837944;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837824;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837870;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837855;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837840;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837900;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837960;
                }
            }else if(realEstate.isWatchlater()) {
                //watchlater
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837883;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837807;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837971;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837926;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837911;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837942;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837822;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837868;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837853;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837838;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837899;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837959;
                }
            } else{
                //normal
                if (ptype.equalsIgnoreCase("house")) {
                    resId = 2130837882;
                } else if (ptype.equalsIgnoreCase("apartment")) {
                    resId = 2130837806;
                } else if (ptype.equalsIgnoreCase("yurt")) {
                    resId = 2130837970;
                } else if (ptype.equalsIgnoreCase("office")) {
                    resId = 2130837925;
                } else if (ptype.equalsIgnoreCase("object")) {
                    resId = 2130837910;
                } else if (ptype.equalsIgnoreCase("room")) {
                    resId = 2130837941;
                } else if (ptype.equalsIgnoreCase("basement")) {
                    resId = 2130837821;
                } else if (ptype.equalsIgnoreCase("hotel")) {
                    resId = 2130837867;
                } else if (ptype.equalsIgnoreCase("hostel")) {
                    resId = 2130837852;
                } else if (ptype.equalsIgnoreCase("garage")) {
                    resId = 2130837837;
                } else if (ptype.equalsIgnoreCase("public")) {
                    resId = 2130837898;
                } else if (ptype.equalsIgnoreCase("store")) {
                    resId = 2130837958;
                }
            }
        }


        return resId;
    }

    /**
     * The selected pin depends only on the special and watch-later state, never on the deal kind.
     * Unknown types fall back to the same 2130837986 as the unselected pins.
     */
    public static int getPinIdSelected(Property realEstate) {
        int resId = 2130837986;
        String ptype = realEstate.getType();

        if (realEstate.getIs_special() != null && realEstate.getIs_special()) {
            //special
            if (ptype.equalsIgnoreCase("house")) {
                resId = 2130837889;
            } else if (ptype.equalsIgnoreCase("apartment")) {
                resId = 2130837813;
            } else if (ptype.equalsIgnoreCase("yurt")) {
                resId = 2130837977;
            } else if (ptype.equalsIgnoreCase("office")) {
                resId = 2130837932;
            } else if (ptype.equalsIgnoreCase("object")) {
                resId = 2130837917;
            } else if (ptype.equalsIgnoreCase("room")) {
                resId = 2130837948;
            } else if (ptype.equalsIgnoreCase("basement")) {
                resId = 2130837828;
            } else if (ptype.equalsIgnoreCase("hotel")) {
                resId = 2130837874;
            } else if (ptype.equalsIgnoreCase("hostel")) {
                resId = 2130837859;
            } else if (ptype.equalsIgnoreCase("garage")) {
                resId = 2130837844;
            } else if (ptype.equalsIgnoreCase("public")) {
                resId = 2130837903;
            } else if (ptype.equalsIgnoreCase("store")) {
                resId = 2130837963;
            }
        }else if(realEstate.isWatchlater()){
            //watchlater
            if (ptype.equalsIgnoreCase("house")) {
                resId = 2130837887;
            } else if (ptype.equalsIgnoreCase("apartment")) {
                resId = 2130837811;
            } else if (ptype.equalsIgnoreCase("yurt")) {
                resId = 2130837975;
            } else if (ptype.equalsIgnoreCase("office")) {
                resId = 2130837930;
            } else if (ptype.equalsIgnoreCase("object")) {
                resId = 2130837915;
            } else if (ptype.equalsIgnoreCase("room")) {
                resId = 2130837946;
            } else if (ptype.equalsIgnoreCase("basement")) {
                resId = 2130837826;
            } else if (ptype.equalsIgnoreCase("hotel")) {
                resId = 2130837872;
            } else if (ptype.equalsIgnoreCase("hostel")) {
                resId = 2130837857;
            } else if (ptype.equalsIgnoreCase("garage")) {
                resId = 2130837842;
            } else if (ptype.equalsIgnoreCase("public")) {
                resId = 2130837902;
            } else if (ptype.equalsIgnoreCase("store")) {
                resId = 2130837962;
            }
        }else {
            //normal
            if (ptype.equalsIgnoreCase("house")) {
                resId = 2130837886;
            } else if (ptype.equalsIgnoreCase("apartment")) {
                resId = 2130837810;
            } else if (ptype.equalsIgnoreCase("yurt")) {
                resId = 2130837974;
            } else if (ptype.equalsIgnoreCase("office")) {
                resId = 2130837929;
            } else if (ptype.equalsIgnoreCase("object")) {
                resId = 2130837914;
            } else if (ptype.equalsIgnoreCase("room")) {
                resId = 2130837945;
            } else if (ptype.equalsIgnoreCase("basement")) {
                resId = 2130837825;
            } else if (ptype.equalsIgnoreCase("hotel")) {
                resId = 2130837871;
            } else if (ptype.equalsIgnoreCase("hostel")) {
                resId = 2130837856;
            } else if (ptype.equalsIgnoreCase("garage")) {
                resId = 2130837841;
            } else if (ptype.equalsIgnoreCase("public")) {
                resId = 2130837901;
            } else if (ptype.equalsIgnoreCase("store")) {
                resId = 2130837961;
            }
        }
        return resId;
    }

    /**
     * Chooses the image by deal kind, then by type. is_rent is checked first, so it wins over
     * is_sell and is_one. The result stays 2130837715 when no kind flag holds, and also for rent
     * houses and unknown rent types.
     */
    public static final int getPropertyImage(Property realEstate) {
        int resId = 2130837715;
        if (realEstate.is_rent()) {
            // getType() is called again for every comparison and must not return null.
            if (realEstate.getType().equalsIgnoreCase("house")) {
                // keeps the default image
            } else if (realEstate.getType().equalsIgnoreCase("apartment")) {
                resId = 2130837677;
            } else if (realEstate.getType().equalsIgnoreCase("yurt")) {
                resId = 2130837765;
            } else if (realEstate.getType().equalsIgnoreCase("office")) {
                resId = 2130837733;
            } else if (realEstate.getType().equalsIgnoreCase("object")) {
                resId = 2130837730;
            } else if (realEstate.getType().equalsIgnoreCase("room")) {
                resId = 2130837739;
            } else if (realEstate.getType().equalsIgnoreCase("basement")) {
                resId = 2130837683;
            } else if (realEstate.getType().equalsIgnoreCase("hotel")) {
                resId = 2130837712;
            } else if (realEstate.getType().equalsIgnoreCase("hostel")) {
                resId = 2130837708;
            } else if (realEstate.getType().equalsIgnoreCase("garage")) {
                resId = 2130837705;
            } else if (realEstate.getType().equalsIgnoreCase("public")) {
                resId = 2130837727;
            } else if (realEstate.getType().equalsIgnoreCase("store")) {
                resId = 2130837755;
            }
        } else if (realEstate.is_sell()) {
            if (realEstate.getType().equalsIgnoreCase("house")) {
                resId = 2130837713;
            } else if (realEstate.getType().equalsIgnoreCase("apartment")) {
                resId = 2130837675;
            } else if (realEstate.getType().equalsIgnoreCase("yurt")) {
                resId = 2130837763;
            } else if (realEstate.getType().equalsIgnoreCase("office")) {
                resId = 2130837731;
            } else if (realEstate.getType().equalsIgnoreCase("object")) {
                resId = 2130837728;
            } else if (realEstate.getType().equalsIgnoreCase("room")) {
                resId = 2130837737;
            } else if (realEstate.getType().equalsIgnoreCase("basement")) {
                resId = 2130837681;
            } else if (realEstate.getType().equalsIgnoreCase("hotel")) {
                resId = 2130837710;
            } else if (realEstate.getType().equalsIgnoreCase("hostel")) {
                resId = 2130837706;
            } else if (realEstate.getType().equalsIgnoreCase("garage")) {
                resId = 2130837703;
            } else if (realEstate.getType().equalsIgnoreCase("public")) {
                resId = 2130837725;
            } else if (realEstate.getType().equalsIgnoreCase("store")) {
                resId = 2130837753;
            } else {
                // Unknown sale types reuse the sale house image.
                resId = 2130837713;
            }
        } else if (realEstate.is_one()) {
            if (realEstate.getType().equalsIgnoreCase("house")) {
                resId = 2130837714;
            } else if (realEstate.getType().equalsIgnoreCase("apartment")) {
                resId = 2130837676;
            } else if (realEstate.getType().equalsIgnoreCase("yurt")) {
                resId = 2130837764;
            } else if (realEstate.getType().equalsIgnoreCase("office")) {
                resId = 2130837732;
            } else if (realEstate.getType().equalsIgnoreCase("object")) {
                resId = 2130837729;
            } else if (realEstate.getType().equalsIgnoreCase("room")) {
                resId = 2130837738;
            } else if (realEstate.getType().equalsIgnoreCase("basement")) {
                resId = 2130837682;
            } else if (realEstate.getType().equalsIgnoreCase("hotel")) {
                resId = 2130837711;
            } else if (realEstate.getType().equalsIgnoreCase("hostel")) {
                resId = 2130837707;
            } else if (realEstate.getType().equalsIgnoreCase("garage")) {
                resId = 2130837704;
            } else if (realEstate.getType().equalsIgnoreCase("public")) {
                resId = 2130837726;
            } else if (realEstate.getType().equalsIgnoreCase("store")) {
                resId = 2130837754;
            } else {
                // Unknown types under is_one reuse that group's house image.
                resId = 2130837714;
            }
        }
        return resId;
    }
}
