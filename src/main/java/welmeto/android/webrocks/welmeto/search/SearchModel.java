package welmeto.android.webrocks.welmeto.search;

public class SearchModel {

    public String business_id;
    public String category_id;
    public String name;
    public String latitude;
    public String longitude;
    public String icon;
    public String email;
    public String phone;
    public String url;
    public String address;
    public String icon_map;
    public String country;
    public String city;

    public SearchModel(String business_id, String category_id, String name, String latitude, String longitude, String icon, String email, String phone, String url, String address, String icon_map, String country, String city) {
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
        this.icon_map = icon_map;
        this.country = country;
        this.city = city;
    }
}
