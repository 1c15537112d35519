/*
 * The text of one problem met while parsing a server answer. The parsers collect these alongside
 * their items.
 */
package welmeto.android.webrocks.welmeto.utils;

/**
 * One error met while parsing a server answer.
 */
public class ErrorsModel {

    public String error;

    public ErrorsModel(String error) {
        this.error = error;
    }
}
