/*
 * Parses a JSON array response into start screen cards, each built from a photo, title and
 * subtitle, and collects one error if the structure does not match. The constructor does the
 * parsing, and refresh clears the cards but leaves the error list.
 */
package welmeto.android.webrocks.welmeto.start;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welmeto.android.webrocks.welmeto.utils.ErrorsModel;

public class StartJson {

    public List<ErrorsModel> errors_list = new ArrayList<>();
    public List<StartModel> items = new ArrayList<>();

    public StartJson(JSONArray response) {
        parseItem(response);
    }

    public List<StartModel> getItems() {
        return items;
    }

    public List<ErrorsModel> getErrors() {
        return errors_list;
    }

    public void parseItem(JSONArray response) {
        try {
            // On an empty array this get throws, so the result is one error and no cards.
            JSONObject object = (JSONObject) response.get(0);

            if (response.length() > 0) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject itemsall = (JSONObject) response.get(i);
                    if (itemsall.has("items")) {
                        JSONArray array = itemsall.getJSONArray("items");
                        if (array != null) {
                            // The items of every element are appended in order into one list.
                            for (int a = 0; a < array.length(); a++) {

                                JSONObject itemall = (JSONObject) array.get(a);

                                String photo = itemall.getString("photo");
                                String title = itemall.getString("title");
                                String subtitle = itemall.getString("subtitle");

                                // The model takes title, subtitle and photo, which is a different
                                // order from the reads above.
                                items.add(new StartModel(
                                    title,
                                    subtitle,
                                    photo
                                ));

                            }

                        }

                    }
                }
            }
        }
        catch (JSONException e) {
            // Cards parsed before the failure are kept.
            errors_list.add(new ErrorsModel("unexpected"));
        }
    }

    public void refresh()
    {
        items.clear();
    }
}
