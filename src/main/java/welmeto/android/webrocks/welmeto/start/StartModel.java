/*
 * Title, subtitle and photo address for one start page row.
 */
package welmeto.android.webrocks.welmeto.start;

public class StartModel {

    public String title;
    public String subtitle;
    public String photo;

    public StartModel(String title, String subtitle, String photo) {
        this.title = title;
        this.subtitle = subtitle;
        this.photo = photo;
    }
}
