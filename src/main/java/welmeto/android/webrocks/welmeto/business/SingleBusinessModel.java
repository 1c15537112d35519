/*
 * Extends the list fields with what the Business screen shows on its own. It adds the details
 * text, the category's map pin, the category name and the country and city.
 */
package welmeto.android.webrocks.welmeto.business;

/**
 * A business as its own page shows it: the list fields and its details, pin, category and place.
 */
public class SingleBusinessModel extends BusinessModel {

    /**
     * Kept exactly as the server sends it, markup included. A details value of <p>d</p> stays
     * <p>d</p>.
     */
    public String details;
    public String icon_map;
    public String category;
    public String country;
    public String city;

    public SingleBusinessModel(String business_id, String category_id, String name, String latitude, String longitude,
                               String icon, String email, String phone, String url, String address, String details,
                               String icon_map, String category, String country, String city) {
        super(business_id, category_id, name, latitude, longitude, icon, email, phone, url, address);
        this.details = details;
        this.icon_map = icon_map;
        this.category = category;
        this.country = country;
        this.city = city;
    }
}
