/*
 * One category entry for the drawer and Categories lists: id, display name, icon-font glyph and
 * map pin image.
 */
package welmeto.android.webrocks.welmeto.drawer;

public class DrawerModel {

    public String category_id;
    public String name;
    public String icon;
    public String icon_map;

    public DrawerModel(String category_id, String name, String icon, String icon_map) {
        this.category_id = category_id;
        this.name = name;
        this.icon = icon;
        this.icon_map = icon_map;
    }
}
