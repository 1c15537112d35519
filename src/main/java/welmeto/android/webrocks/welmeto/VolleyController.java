/*
 * Keeps one shared Volley request queue for the whole process. getInstance creates the controller
 * on its first call, and getRequestQueue builds the queue on its first call. The instance and its
 * queue then last for the life of the process.
 */
package welmeto.android.webrocks.welmeto;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue that every screen shares.
 */
public class VolleyController {

    private static VolleyController instance;
    private RequestQueue requestQueue;
    private final Context context;

    private VolleyController(Context context) {
        // Only the application context is kept, so the long-lived singleton never holds on to an
        // activity. The context passed to later getInstance calls is ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized VolleyController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyController(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }
}
