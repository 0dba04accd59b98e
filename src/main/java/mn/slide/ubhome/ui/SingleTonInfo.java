/*
 * Loads the Info object cached in the "UBHOME" preferences under "INFO" once, when the singleton
 * is built, and indexes it into lookup maps by sale type and property type, by field id, and by
 * location id. The overloads that take no sale type read the current sale type and property type
 * from the SearchParameters singleton, through getSaleType. getSaleType forces the sell flag on
 * when no flag is set, so it changes shared search state. The constructor and
 * getPropertyTypesOfSaleType also insert an "all" entry into the cached lists. If nothing was
 * cached, info stays null and every map stays empty.
 */
package mn.slide.ubhome.ui;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.model.MinMaxPrice;
import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.Legend;
import mn.slide.ubhome.model.field.SaleType;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.utils.ComplexPreferences;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SingleTonInfo {

    private Info info;


    public final static String ONE_STRING = "is_one";
    public final static String RENT_STRING = "is_rent";
    public final static String SELL_STRING = "is_sell";


    /**
     * Maps a sale type string to its property types. It stores the list returned by SaleType
     * itself, not a copy, so getPropertyTypesOfSaleType's insertion shows up in every later
     * lookup.
     */
    private Map<String,List<PropertyType>> propertyTypesOfType= new HashMap<String,List<PropertyType>>();
    /**
     * Keys are Pair(saleType, propertyType). Pair compares both members by equals, so a freshly
     * built Pair finds an existing entry.
     */
    private Map<Pair<String,String>,List<Legend>> legendsOfSaleType_Type = new HashMap<>();
    private Map<Pair<String,String>,Field> defaultFieldOfSaleType_Type = new HashMap<>();
    private Map<Pair<String,String>,List<Field>> fieldsOfSaleType_Type = new HashMap<>();
    /**
     * Key shape is Pair(saleType, Pair(propertyType, fieldId)). getFieldOfSaleType_Type_ID must
     * build exactly this nesting, with the id boxed to Integer.
     */
    private Map<Pair<String,Pair<String, Integer>>,Field> fieldOfSaleType_Type_ID = new HashMap<>();
    private Map<Pair<String,String>,PropertyType> propertyTypeOfSaleType_Type = new HashMap<>();

    private Map<Tom,List<Jerry>> jerriesOfTom = new HashMap<>();

    /**
     * SparseArray.append is fastest when ids arrive in ascending order, but out-of-order ids are
     * still stored correctly.
     */
    private SparseArray<Tom> tomOfId = new SparseArray<>();
    private SparseArray<Jerry> jerryOfId = new SparseArray<>();
    private SparseArray<Nibble> nibbleOfId = new SparseArray<>();

    private ComplexPreferences complexPreferences;

    public SingleTonInfo() {
        complexPreferences = ComplexPreferences.getComplexPreferences(UbHomeApplication.getInstance(),
                "UBHOME", Context.MODE_PRIVATE);

        info = complexPreferences.getObject("INFO", Info.class);
        if(info!=null) {
            for (SaleType st : info.getSale_type()) {
                propertyTypesOfType.put(st.getType(), st.getProperty_types());
                for (PropertyType pt : st.getProperty_types()) {
                    // Raw Pair of the two type strings, shared as the key for the default field,
                    // property type, legends and fields maps.
                    Pair p = new Pair(st.getType(), pt.getType());
                    defaultFieldOfSaleType_Type.put(p, pt.getDefault_field());
                    propertyTypeOfSaleType_Type.put(p, pt);
                    if (pt.getLegends() != null && pt.getLegends().size() > 0) {
                        legendsOfSaleType_Type.put(p, pt.getLegends());
                        for (Legend l : pt.getLegends()) {
                            if (l.getFields() != null && l.getFields().size() > 0) {
                                // A later legend's fields are appended to the list already built
                                // from earlier legends. For example, legends with fields [a,b] and
                                // [c] give [a,b,c].
                                if (fieldsOfSaleType_Type.containsKey(p)) {
                                    List<Field> fields = new ArrayList<Field>();
                                    fields.addAll(l.getFields());
                                    fieldsOfSaleType_Type.get(p).addAll(fields);
                                } else
                                    // A copy: later legends' fields stay out of this legend's list.
                                    fieldsOfSaleType_Type.put(p, new ArrayList<Field>(l.getFields()));

                                for (Field f : l.getFields()) {
                                    // If two legends hold the same field id under one sale type
                                    // and property type, the later field replaces the earlier one.
                                    Pair typeAndId = new Pair(pt.getType(), f.getId());
                                    Pair key = new Pair(st.getType(), typeAndId);
                                    fieldOfSaleType_Type_ID.put(key, f);
                                }
                            }
                        }
                    }
                }
            }

            for(Tom tom: info.getToms()) {

                if(tom.getJerries()!=null && tom.getJerries().size()>0) {

                    for(Jerry jerry: tom.getJerries()) {
                        jerryOfId.append(jerry.getId(),jerry);
                        if(jerry.getNibbles()!=null && jerry.getNibbles().size()>0) {

                            for(Nibble nibble: jerry.getNibbles()) {
                                nibbleOfId.append(nibble.getId(),nibble);
                            }

                        }
                    }
                }
                // Stored even when the jerries list is null or empty, so getJerries returns
                // exactly what the Tom holds.
                jerriesOfTom.put(tom,tom.getJerries());
                tomOfId.append(tom.getId(),tom);
            }

            // Prepend an "all" price entry (id -1) unless one is already present
            boolean isAny = false;
            // getPrice resolves the sale type from SearchParameters at construction time, so only
            // that sale type's price list gets the "all" entry.
            for (MinMaxPrice min: getPrice())
                if(min.getId()==-1) {
                    isAny = true;
                    break;
                }
            if(!isAny) {
                MinMaxPrice any= new MinMaxPrice();
                any.setLabel("Бүгд");
                any.setId(-1);
                getPrice().add(0,any);
            }
        }
    }

    /**
     * Resolves the sale type from the three search flags in priority order one, rent, sell. With
     * is_rent and is_sell both true, it returns "is_rent". When no flag is true, it sets is_sell
     * on the shared SearchParameters first, so the result is then "is_sell".
     */
    private String getSaleType() {

        if ((SearchParameters.getInstance().getIs_one() == null || !SearchParameters.getInstance().getIs_one()) &&
                (SearchParameters.getInstance().getIs_sell() == null || !SearchParameters.getInstance().getIs_sell()) &&
                (SearchParameters.getInstance().getIs_rent() == null || !SearchParameters.getInstance().getIs_rent())){
            SearchParameters.getInstance().setIs_sell(true);
        }


        return  SearchParameters.getInstance().getIs_one() != null && SearchParameters.getInstance().getIs_one() ? "is_one" :
                SearchParameters.getInstance().getIs_rent() != null && SearchParameters.getInstance().getIs_rent() ? "is_rent" :
                        SearchParameters.getInstance().getIs_sell() != null && SearchParameters.getInstance().getIs_sell() ? "is_sell" : null;
    }

    public Field getDefaultField() {
        // The property type may be null, for example when the "all" entry is chosen. Pair
        // tolerates nulls, and such a key simply finds nothing.
        Pair p = new Pair(getSaleType(),SearchParameters.getInstance().getType());
        return defaultFieldOfSaleType_Type.get(p);
    }

    public Field getFieldOfSaleType_Type_ID(int id) {
        // The int id is boxed to Integer here so the key equals the one built in the constructor.
        Pair typeAndId = new Pair(SearchParameters.getInstance().getType(),id);
        Pair key = new Pair(getSaleType(),typeAndId);
        return fieldOfSaleType_Type_ID.get(key);
    }



    public List<Field> getFieldsOfSaleTypeType() {
        Pair p = new Pair(getSaleType(),SearchParameters.getInstance().getType());
        return fieldsOfSaleType_Type.get(p);
    }

    /**
     * Looks up by explicit arguments and leaves SearchParameters untouched.
     */
    public List<Field> getFieldsOfSaleTypeType(String saleType, String type) {
        Pair p = new Pair(saleType,type);
        return fieldsOfSaleType_Type.get(p);
    }

    public Info getInfo() {
        return info;
    }

    public List<Jerry> getJerries(Tom tom) {
        return jerriesOfTom.get(tom);
    }

    public Jerry getJerryOfId(int id) {
        return jerryOfId.get(id);
    }

    public List<Legend> getLegendsOfSaleType_Type() {
        Pair p = new Pair(getSaleType(),SearchParameters.getInstance().getType());
        return legendsOfSaleType_Type.get(p);
    }

    public List<Legend> getLegendsOfSaleType_Type(String saleType, String type) {
        Pair p = new Pair(saleType,type);
        return legendsOfSaleType_Type.get(p);
    }

    public Nibble getNibbleOfid(int id) {
        return nibbleOfId.get(id);
    }

    public List<PropertyType> getPlace_types() {
        return info.getPlace_types();
    }

    /**
     * Sell maps to the buy price list. The first getSaleType call may already have forced the sell
     * flag on.
     */
    public List<MinMaxPrice> getPrice() {
        return getSaleType().equalsIgnoreCase(ONE_STRING) ? info.getPrice().getOne() :
                getSaleType().equalsIgnoreCase(SELL_STRING) ? info.getPrice().getBuy() :
                        getSaleType().equalsIgnoreCase(RENT_STRING) ? info.getPrice().getRent() : null;
    }

    public PropertyType getPropertyTypeOfSaleType_Type() {
        Pair p = new Pair(getSaleType(),SearchParameters.getInstance().getType());
        return propertyTypeOfSaleType_Type.get(p);
    }

    public PropertyType getPropertyTypeOfSaleType_Type(String saleType, String type) {
        Pair p = new Pair(saleType,type);
        return propertyTypeOfSaleType_Type.get(p);
    }

    public List<PropertyType> getPropertyTypes() {
        return propertyTypesOfType.get(getSaleType());
    }

    public List<PropertyType> getPropertyTypes(String saleType) {
        return propertyTypesOfType.get(saleType);
    }

    /**
     * Returns the display names of the current sale type's property types, with an "all" entry
     * first. Throws if no list exists for that sale type.
     */
    public String[] getPropertyTypesOfSaleType() {

        int i=0;
        String saleType = getSaleType();
        // Prepend an "all" entry (without a type) unless one is already present
        boolean isExist = false;
        // The "all" entry is the only one with a null type, so finding one means it was already
        // inserted. Repeated calls therefore add it only once.
        for(PropertyType propertyType: propertyTypesOfType.get(saleType))
            if(propertyType.getType()==null) {
                isExist = true;
                break;
            }
        if(!isExist) {
            PropertyType anyProperty = new PropertyType();
            anyProperty.setName("Бүгд");
            // Inserts into the shared map list, so getPropertyTypes also returns the entry
            // afterward. For example, [A,B] becomes [all,A,B] and the result has length 3.
            propertyTypesOfType.get(saleType).add(0, anyProperty);

        }
        String pTypes[] = new String[propertyTypesOfType.get(saleType).size()];
        for(PropertyType propertyType : propertyTypesOfType.get(saleType)) {
            pTypes[i] = propertyType.getName();
            i++;
        }

        return pTypes;
    }

    public Tom getTomOfId(int id) {
        return tomOfId.get(id);
    }



    public List<Tom> getToms() {
        return info.getToms();
    }
}
