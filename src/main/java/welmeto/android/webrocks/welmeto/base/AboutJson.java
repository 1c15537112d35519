/*
 * Builds a list of AboutModel entries from a JSON array response. Each object in the array that
 * has an "items" array contributes one entry per element, built from that element's "name" and
 * "content" strings. Parsing runs once, in the constructor. A JSONException is caught and stored
 * as one "unexpected" ErrorsModel rather than thrown, so callers read getItems and getErrors
 * afterwards.
 */
package welmeto.android.webrocks.welmeto.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welmeto.android.webrocks.welmeto.utils.ErrorsModel;

public class AboutJson {

    public List<ErrorsModel> errors_list = new ArrayList<>();
    public List<AboutModel> items = new ArrayList<>();

    public AboutJson(JSONArray response){
        parseItem(response);
    }

    public List<AboutModel> getItems(){
        return items;
    }

    public List<ErrorsModel> getErrors(){
        return errors_list;
    }

    public void parseItem(JSONArray response) {
        try {
            // An empty response makes get(0) throw, so it ends up as an error rather than an empty
            // list.
            JSONObject object = (JSONObject) response.get(0);
            if (response.length() > 0) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject results = (JSONObject) response.get(i);
                    if(results.has("items")) {
                        JSONArray subitems = results.getJSONArray("items");
                        if(subitems != null) {
                            for (int j = 0; j < subitems.length(); j++) {
                                JSONObject sub = (JSONObject) subitems.get(j);
                                String name = sub.getString("name");
                                String details = sub.getString("content");
                                items.add(new AboutModel(name,details));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Entries added before the failing element stay in items.
            errors_list.add(new ErrorsModel("unexpected"));
        }
    }

    public void refresh() {
        // Only items is emptied; earlier errors stay in errors_list.
        items.clear();
    }

}
