/*
 * A search result: the business list fields plus the category's map pin, used as a photo fallback,
 * and the country and city used to build the location line.
 */
package welmeto.android.webrocks.welmeto.search;

import welmeto.android.webrocks.welmeto.business.BusinessModel;

/**
 * A search result: the list fields of a business, its category's pin and its place.
 */
public class SearchModel extends BusinessModel {

    public String icon_map;
    public String country;
    public String city;

    public SearchModel(String business_id, String category_id, String name, String latitude, String longitude,
                       String icon, String email, String phone, String url, String address, String icon_map,
                       String country, String city) {
        super(business_id, category_id, name, latitude, longitude, icon, email, phone, url, address);
        this.icon_map = icon_map;
        this.country = country;
        this.city = city;
    }
}
