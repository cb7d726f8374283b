/*
 * Serves a fixed list of country codes with their name and flag resources, both as a read-only
 * content provider and as an in-process singleton reached through getInstance. initialize fills
 * three structures that every lookup reads: a code-to-CountryInfo map, a code map that drives the
 * full-list query, and a flag list kept in insertion order. initialize must therefore run before
 * any getter. The platform runs it from onCreate with getContext(), while getInstance builds a
 * separate object around the context it is given, so the two do not share state. query returns a
 * MatrixCursor of code and localized name rows, and insert, update and delete change nothing.
 */
package vat.check.lib.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CountryInfo;
import unnamed.ResourceIds;

import vat.check.lib.VATCheckProApp;

public class VATCheckCountryProvider extends ContentProvider {
	
    /**
     * Both patterns use a fixed authority, not one from app config: code 1 is the whole list and
     * code 2 is one country by code.
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("vat.check.lib.provider.countries", 
        				  "countries",
                          1);
        uriMatcher.addURI("vat.check.lib.provider.countries",
 				 		  "country/*", 
						  2);
    	
    }
	
    /**
     * Each cursor from query has exactly these two columns, in this order.
     */
    private static final String[] columns = {"_id", "countryName"};

	/**
	 * Created by getInstance on first use; onCreate never sets it, so the platform-created
	 * provider is a different object.
	 */
	private static VATCheckCountryProvider instance;

	/**
	 * Used only by getCountryName to turn a name resource into text.
	 */
	private Context context;
	/**
	 * Boxed flag resource ids at the positions given by the addCountry call order.
	 */
	private List flagResources;
	private HashMap codes;
	/**
	 * Filled in initialize before the countries are added.
	 */
	private HashMap codeAliases;
	/**
	 * The main lookup behind getCountry, getCountries, getCount and getCountryName.
	 */
	private HashMap countryByCode;
	
	public VATCheckCountryProvider() {
	}

	private VATCheckCountryProvider(Context context) {
		this.context = context;
	}
	
	/**
	 * The order of addCountry calls sets the indexes for getFlagResourceAt: 27 entries, so index 0 is
	 * "at" and index 26 is "sk". Keys are lower-case and case-sensitive.
	 */
	private void initialize() {
		countryByCode = new HashMap();
		flagResources = new ArrayList();
		codes = new HashMap();
		codeAliases = new HashMap();
		codeAliases.put("hr", "hu");
		codeAliases.put("da", "dk");
		codeAliases.put("cz", "cs");
		codeAliases.put("ca", "es");
		codeAliases.put("sv", "se");

		addCountry(new CountryInfo("at", ResourceIds.country_at, ResourceIds.flag_at, ResourceIds.flag_at_space));
		addCountry(new CountryInfo("be", ResourceIds.country_be, ResourceIds.flag_be, ResourceIds.flag_be_space));
		addCountry(new CountryInfo("bg", ResourceIds.country_bg, ResourceIds.flag_bg, ResourceIds.flag_bg_space));
		addCountry(new CountryInfo("cy", ResourceIds.country_cy, ResourceIds.flag_cy, ResourceIds.flag_cy_space));
		addCountry(new CountryInfo("cz", ResourceIds.country_cz, ResourceIds.flag_cz, ResourceIds.flag_cz_space));
		addCountry(new CountryInfo("de", ResourceIds.country_de, ResourceIds.flag_de, ResourceIds.flag_de_space));
		addCountry(new CountryInfo("dk", ResourceIds.country_dk, ResourceIds.flag_dk, ResourceIds.flag_dk_space));
		addCountry(new CountryInfo("ee", ResourceIds.country_ee, ResourceIds.flag_ee, ResourceIds.flag_ee_space));
		// The code is "el" while the flag resources are the gr ones, so lookups must use "el".
		addCountry(new CountryInfo("el", ResourceIds.country_el, ResourceIds.flag_gr, ResourceIds.flag_gr_space));
		addCountry(new CountryInfo("es", ResourceIds.country_es, ResourceIds.flag_es, ResourceIds.flag_es_space));
		addCountry(new CountryInfo("fi", ResourceIds.country_fi, ResourceIds.flag_fi, ResourceIds.flag_fi_space));
		addCountry(new CountryInfo("fr", ResourceIds.country_fr, ResourceIds.flag_fr, ResourceIds.flag_fr_space));
		addCountry(new CountryInfo("gb", ResourceIds.country_gb, ResourceIds.flag_gb, ResourceIds.flag_gb_space));
		addCountry(new CountryInfo("hu", ResourceIds.country_hu, ResourceIds.flag_hu, ResourceIds.flag_hu_space));
		addCountry(new CountryInfo("ie", ResourceIds.country_ie, ResourceIds.flag_ie, ResourceIds.flag_ie_space));
		addCountry(new CountryInfo("it", ResourceIds.country_it, ResourceIds.flag_it, ResourceIds.flag_it_space));
		addCountry(new CountryInfo("lt", ResourceIds.country_lt, ResourceIds.flag_lt, ResourceIds.flag_lt_space));
		addCountry(new CountryInfo("lu", ResourceIds.country_lu, ResourceIds.flag_lu, ResourceIds.flag_lu_space));
		addCountry(new CountryInfo("lv", ResourceIds.country_lv, ResourceIds.flag_lv, ResourceIds.flag_lv_space));
		addCountry(new CountryInfo("mt", ResourceIds.country_mt, ResourceIds.flag_mt, ResourceIds.flag_mt_space));
		addCountry(new CountryInfo("nl", ResourceIds.country_nl, ResourceIds.flag_nl, ResourceIds.flag_nl_space));
		addCountry(new CountryInfo("pl", ResourceIds.country_pl, ResourceIds.flag_pl, ResourceIds.flag_pl_space));
		addCountry(new CountryInfo("pt", ResourceIds.country_pt, ResourceIds.flag_pt, ResourceIds.flag_pt_space));
		addCountry(new CountryInfo("ro", ResourceIds.country_ro, ResourceIds.flag_ro, ResourceIds.flag_ro_space));
		addCountry(new CountryInfo("se", ResourceIds.country_se, ResourceIds.flag_se, ResourceIds.flag_se_space));
		addCountry(new CountryInfo("si", ResourceIds.country_si, ResourceIds.flag_si, ResourceIds.flag_si_space));
		addCountry(new CountryInfo("sk", ResourceIds.country_sk, ResourceIds.flag_sk, ResourceIds.flag_sk_space));
	}
	
	private void addCountry(CountryInfo countryInfo) {
		// A repeated code would replace the map entry while flagResources still grew, making getCount
		// differ from the list size.
		countryByCode.put(countryInfo.getCode(), countryInfo);
		// Each code is stored as both key and value; query iterates these values to list every
		// country.
		codes.put(countryInfo.getCode(), countryInfo.getCode());
		flagResources.add(new Integer(countryInfo.getFlagResource()));
	}

	public final int getFlagResourceAt(int index) {
		// Valid indexes are 0 to getCount()-1; any other index throws IndexOutOfBoundsException.
		return ((Integer) flagResources.get(index)).intValue();
	}
	
	/**
	 * An unknown code gives a null entry here and a NullPointerException on getNameResource.
	 */
	private String getCountryName(String country) {
		CountryInfo obj = (CountryInfo) countryByCode.get(country);
		// getString resolves the name in the context's current locale.
		return context.getString(obj.getNameResource());
	}

	public final CountryInfo getCountry(String code) {
		return (CountryInfo) countryByCode.get(code);
	}

	/**
	 * This is a live view of a HashMap, so it does not keep insertion order. Use getFlagResourceAt
	 * for a stable order.
	 */
	public final Collection getCountries() {
		return countryByCode.values();
	}
			
	private static String getDefaultCountryCode() {
		// The configured language string is used as a country code, so getDefaultCountry returns
		// null unless it equals one of the codes added in initialize.
		return VATCheckProApp.getConfig().getLanguage();
	}

	public final int getCount() {
		// 27 with the list built in initialize.
		return countryByCode.size();
	}
	
	public final CountryInfo getDefaultCountry() {
		String code = getDefaultCountryCode();
		return getCountry(code);
	}
	
	public static VATCheckCountryProvider getInstance(Context context) {
		// The first call fixes the context; later calls ignore their argument and return the same
		// object.
		if (instance == null) {
			instance = new VATCheckCountryProvider(context);
			instance.initialize();
		}
		
		return instance;
	}

	public int delete(Uri uri, String s, String[] as) {
		// Nothing is deleted; 0 rows is always reported.
		return 0;
	}

	public Uri insert(Uri uri, ContentValues contentvalues) {
		// Nothing is stored, and null is returned in place of a row URI.
		return null;
	}

	public boolean onCreate() {
		// The platform sets the context before onCreate, so getCountryName can resolve names once
		// initialize has run.
		context = getContext();
		initialize();
		return true;
	}

	public String getType(Uri uri)
    {
        String type;

        switch (uriMatcher.match(uri)) {
			case 1:
			    type = "vnd.android.cursor.dir/vnd.vat.check.countries";
				break;
			case 2:
			    type = "vnd.android.cursor.item/vnd.vat.check.countries";
			    break;
			default:
			    throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        
        return type;
    }

	public Cursor query(Uri uri, String[] projection, String selection, 
			            String[] selectionArgs, String sortOrder) 
	{
    	MatrixCursor cursor = new MatrixCursor(columns);

    	switch(uriMatcher.match(uri)) {
			case 2:    
				// The _id column holds the two-letter code string rather than a number.
				// An unknown code gives no row.
				if (getCountry(uri.getPathSegments().get(1)) == null) {
					break;
				}
				Object countryName[] = {uri.getPathSegments().get(1), 
										getCountryName(uri.getPathSegments().get(1))};
										
				cursor.addRow(countryName);
			    break;
			default:
    			// HashMap iteration order, so rows do not follow the addCountry order.
    			Iterator countries = codes.values().iterator(); 
    		    while (countries.hasNext()) 
				{
		    		String country = ((String) countries.next());
		    		Object countryRow[] = {country, getCountryName(country)};
		    		
		    		cursor.addRow(countryRow);
		        }
				break;
		}

    	cursor.setNotificationUri(getContext().getContentResolver(), uri);
    	
		return cursor;
	}
	
	public int update(Uri uri, ContentValues contentvalues, 
					 String s, String[] as) {
		// Nothing is updated; 0 rows is always reported.
		return 0;
	}
	
}
