/*
 * Unit tests for the JSON parsers behind every screen, fed literal arrays. An empty array gives no
 * items and one error. Parsing stops at the first entry missing a key and keeps the entries before
 * it. Objects without items are skipped and items arrays are joined. The drawer gets a blank
 * header per array, and values are read as text.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import welmeto.android.webrocks.welmeto.base.AboutJson;
import welmeto.android.webrocks.welmeto.business.BusinessJson;
import welmeto.android.webrocks.welmeto.business.SingleBusinessJson;
import welmeto.android.webrocks.welmeto.drawer.DrawerJson;
import welmeto.android.webrocks.welmeto.search.SearchJson;
import welmeto.android.webrocks.welmeto.start.StartJson;

/**
 * The rules every screen rests on: how the parsers read the web API's answers.
 */
public class JsonParsersTest {

    private static JSONArray json(String text) throws Exception {
        // Single quotes become double quotes, so test JSON needs no escaping inside Java strings.
        // Test data therefore cannot contain a literal apostrophe.
        return new JSONArray(text.replace('\'', '"'));
    }

    @Test
    public void emptyAnswerGivesNoItemsAndOneError() throws Exception {
        JSONArray empty = json("[]");
        assertEquals(0, new StartJson(empty).getItems().size());
        // A parser built on an empty array reports exactly one error.
        assertEquals(1, new StartJson(empty).getErrors().size());
        assertEquals(1, new DrawerJson(empty).getErrors().size());
        assertEquals(1, new BusinessJson(empty).getErrors().size());
        assertEquals(1, new SingleBusinessJson(empty).getErrors().size());
        assertEquals(1, new SearchJson(empty).getErrors().size());
        assertEquals(1, new AboutJson(empty).getErrors().size());
        assertEquals(0, new AboutJson(empty).getItems().size());
    }

    @Test
    public void entryMissingAKeyStopsParsingAndKeepsTheOnesBefore() throws Exception {
        StartJson start = new StartJson(json("[{'items':[{'photo':'p1','title':'T1','subtitle':'S1'},"
                + "{'photo':'p2','title':'T2'},{'photo':'p3','title':'T3','subtitle':'S3'}]}]"));
        // The second entry lacks subtitle, so only the first item is kept. The third entry is
        // never read, and the failure adds one error.
        assertEquals(1, start.getItems().size());
        assertEquals(1, start.getErrors().size());
        assertEquals("T1", start.getItems().get(0).title);
        assertEquals("S1", start.getItems().get(0).subtitle);
        assertEquals("p1", start.getItems().get(0).photo);
    }

    @Test
    public void objectsWithoutItemsAreSkippedAndItemsArraysJoined() throws Exception {
        AboutJson about = new AboutJson(json("[{'other':1},{'items':[{'name':'A','content':'<b>a</b>'}]},"
                + "{'items':[{'name':'B','content':'b'}]}]"));
        // The object without items adds neither an item nor an error, and the two arrays join in
        // order: A then B.
        assertEquals(2, about.getItems().size());
        assertEquals(0, about.getErrors().size());
        assertEquals("<b>a</b>", about.getItems().get(0).details);
        assertEquals("B", about.getItems().get(1).name);
    }

    @Test
    public void drawerStartsEachItemsArrayWithABlankHeader() throws Exception {
        DrawerJson drawer = new DrawerJson(json("[{'items':[{'category_id':'7','name':'Hoteluri','icon':'h',"
                + "'icon_map':'http://x/pin.png'}]}]"));
        // One category yields two items, because a blank header with empty fields comes first,
        // matching DrawerAdapter's position 0.
        assertEquals(2, drawer.getItems().size());
        assertEquals("", drawer.getItems().get(0).category_id);
        assertEquals("", drawer.getItems().get(0).name);
        assertEquals("7", drawer.getItems().get(1).category_id);
        assertEquals("http://x/pin.png", drawer.getItems().get(1).icon_map);
    }

    @Test
    public void singleBusinessKeepsDetailsAndIconMapApart() throws Exception {
        SingleBusinessJson single = new SingleBusinessJson(json("[{'items':[{'business_id':'1','category_id':'7',"
                + "'name':'N','latitude':44.4,'longitude':26.1,'icon':'','email':'e','phone':'p','url':'u',"
                + "'address':'a','icon_map':'pin','details':'<p>d</p>','category':'c','country':'RO','city':'B'}]}]"));
        assertEquals("<p>d</p>", single.getItems().get(0).details);
        assertEquals("pin", single.getItems().get(0).icon_map);
        // A numeric latitude comes back as its text, so 44.4 becomes "44.4".
        assertEquals("44.4", single.getItems().get(0).latitude);
        assertEquals("B", single.getItems().get(0).city);
    }
}
