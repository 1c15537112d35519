/*
 * Turns a JSON array response into BusinessModel entries. Every object that has an "items" array
 * contributes one entry per element, built from ten string fields such as business_id, name,
 * latitude, longitude, phone and address. The constructor parses at once. Any JSONException,
 * including one from a missing key or from an empty response where get(0) fails, is caught and
 * stored as a single "unexpected" ErrorsModel, so callers check getErrors alongside getItems.
 */
package welmeto.android.webrocks.welmeto.business;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welmeto.android.webrocks.welmeto.utils.ErrorsModel;

public class BusinessJson {

    public List<ErrorsModel> errors_list = new ArrayList<>();
    public List<BusinessModel> items = new ArrayList<>();

    public BusinessJson(JSONArray response){
        parseItem(response);
    }

    public List<BusinessModel> getItems(){
        return items;
    }

    public List<ErrorsModel> getErrors(){
        return errors_list;
    }

    public void parseItem(JSONArray response) {
        try {
            JSONObject object = (JSONObject) response.get(0);
            if (response.length() > 0) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject results = (JSONObject) response.get(i);
                    if(results.has("items")) {
                        JSONArray subitems = results.getJSONArray("items");
                        if(subitems != null) {
                            for (int j = 0; j < subitems.length(); j++) {
                                JSONObject sub = (JSONObject) subitems.get(j);
                                // getString throws when a key is absent, so every element must
                                // carry all ten keys; one incomplete element stops the loop there,
                                // keeping the entries before it.
                                String business_id = sub.getString("business_id");
                                String category_id = sub.getString("category_id");
                                String name = sub.getString("name");
                                String latitude = sub.getString("latitude");
                                String longitude = sub.getString("longitude");
                                String icon = sub.getString("icon");
                                String email = sub.getString("email");
                                String phone = sub.getString("phone");
                                String url = sub.getString("url");
                                String address = sub.getString("address");
                                items.add(new BusinessModel(business_id,category_id,name,latitude,longitude,
                                        icon,email,phone,url,address));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            errors_list.add(new ErrorsModel("unexpected"));
        }
    }

    public void refresh() {
        // Clears items only; errors_list keeps its contents.
        items.clear();
    }
}
