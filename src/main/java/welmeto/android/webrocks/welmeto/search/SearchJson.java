/*
 * Parses a JSON array response into business search results and records a single error when the
 * JSON does not fit. Parsing runs inside the constructor, so getItems and getErrors already hold
 * the outcome once it returns. No blank leading entry is added here, unlike the drawer parser.
 * refresh clears only the results list.
 */
package welmeto.android.webrocks.welmeto.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welmeto.android.webrocks.welmeto.utils.ErrorsModel;

public class SearchJson {

    public List<ErrorsModel> errors_list = new ArrayList<>();
    public List<SearchModel> items = new ArrayList<>();

    public SearchJson(JSONArray response) {
        parseItem(response);
    }

    public List<SearchModel> getItems() {
        return items;
    }

    public List<ErrorsModel> getErrors() {
        return errors_list;
    }

    public void parseItem(JSONArray response) {
        try {
            // This read throws on an empty array and sends control straight to the catch, so an
            // empty response gives one error and no results.
            JSONObject object = (JSONObject) response.get(0);

            if (response.length() > 0) {
                // Results from every element that has an items key are appended in response order
                // into one flat list.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject itemsall = (JSONObject) response.get(i);
                    if (itemsall.has("items")) {
                        JSONArray array = itemsall.getJSONArray("items");
                        if (array != null) {
                            for (int a = 0; a < array.length(); a++) {

                                JSONObject itemall = (JSONObject) array.get(a);

                                // All thirteen keys are required: getString throws when any of
                                // them is absent, so one incomplete business ends parsing for that
                                // business and every one after it.
                                String business_id = itemall.getString("business_id");
                                String category_id = itemall.getString("category_id");
                                String name = itemall.getString("name");
                                String latitude = itemall.getString("latitude");
                                String longitude = itemall.getString("longitude");
                                String icon = itemall.getString("icon");
                                String email = itemall.getString("email");
                                String phone = itemall.getString("phone");
                                String url = itemall.getString("url");
                                String address = itemall.getString("address");
                                String icon_map = itemall.getString("icon_map");
                                String country = itemall.getString("country");
                                String city = itemall.getString("city");

                                // Values go to the constructor in the same order they were read,
                                // with business_id first and city last.
                                items.add(new SearchModel(

                                    business_id,
                                    category_id,
                                    name,
                                    latitude,
                                    longitude,
                                    icon,
                                    email,
                                    phone,
                                    url,
                                    address,
                                    icon_map,
                                    country,
                                    city

                                ));

                            }

                        }

                    }
                }
            }
        }
        catch (JSONException e) {
            // Results parsed before the failing entry remain in items.
            errors_list.add(new ErrorsModel("unexpected"));
        }
    }

    public void refresh()
    {
        items.clear();
    }
}
