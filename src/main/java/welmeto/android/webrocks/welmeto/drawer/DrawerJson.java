/*
 * Turns a JSON array response into drawer entries plus a list of parse errors. The constructor
 * parses at once, so callers can read getItems and getErrors right after building it. refresh
 * empties the entries but keeps the errors, and parseItem can then refill the entries by
 * appending.
 */
package welmeto.android.webrocks.welmeto.drawer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welmeto.android.webrocks.welmeto.utils.ErrorsModel;

public class DrawerJson {

    public List<ErrorsModel> errors_list = new ArrayList<>();
    public List<DrawerModel> items = new ArrayList<>();

    public DrawerJson(JSONArray response) {
        parseItem(response);
    }

    public List<DrawerModel> getItems() {
        return items;
    }

    public List<ErrorsModel> getErrors() {
        return errors_list;
    }

    public void parseItem(JSONArray response) {
        try {
            // An empty response makes this get throw, so parsing ends in the catch with one error
            // and no entries.
            JSONObject object = (JSONObject) response.get(0);

            if (response.length() > 0) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject itemsall = (JSONObject) response.get(i);
                    if (itemsall.has("items")) {
                        JSONArray array = itemsall.getJSONArray("items");
                        // Each element that has an items array adds one blank entry first, then
                        // one entry per item: a single element with three items yields four
                        // entries, with the blank one at index 0.
                        if (array != null) {

                            //header
                            items.add(new DrawerModel(
                                "",
                                "",
                                "",
                                ""
                            ));

                            for (int a = 0; a < array.length(); a++) {

                                JSONObject itemall = (JSONObject) array.get(a);

                                String category_id = itemall.getString("category_id");
                                String name = itemall.getString("name");
                                String icon = itemall.getString("icon");
                                String icon_map = itemall.getString("icon_map");

                                items.add(new DrawerModel(
                                    category_id,
                                    name,
                                    icon,
                                    icon_map
                                ));

                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            // A missing key or a wrong type stops parsing here, but entries added before the
            // failure stay in the list.
            errors_list.add(new ErrorsModel("unexpected"));
        }
    }

    public void refresh()
    {
        items.clear();
    }
}
