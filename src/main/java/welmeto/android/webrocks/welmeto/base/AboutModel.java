/*
 * A name plus its details text, filled from each entry's content field.
 */
package welmeto.android.webrocks.welmeto.base;

public class AboutModel {

    public String name;
    public String details;

    public AboutModel(String name, String details) {
        this.name = name;
        this.details = details;
    }
}
