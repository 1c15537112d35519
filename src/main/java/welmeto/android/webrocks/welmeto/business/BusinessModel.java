/*
 * Carries one business's list fields from the parser to the map. Every field is a String, and
 * subclasses add the fields that their own screens need. The constructor only copies its
 * arguments.
 */
package welmeto.android.webrocks.welmeto.business;

/**
 * A business as the map lists it.
 */
public class BusinessModel {

    public String business_id;
    public String category_id;
    public String name;
    /**
     * Coordinates stay as text. The parser turns a numeric JSON value such as 44.4 into "44.4", so
     * callers parse these strings before using them as numbers.
     */
    public String latitude;
    public String longitude;
    public String icon;
    public String email;
    public String phone;
    public String url;
    public String address;

    public BusinessModel(String business_id, String category_id, String name, String latitude, String longitude,
                         String icon, String email, String phone, String url, String address) {
        this.business_id = business_id;
        this.category_id = category_id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.email = email;
        this.phone = phone;
        this.url = url;
        this.address = address;
    }
}
