package contractors.freelancer.client.product.com.freelancer;

/**
 * Holds the callback of a distance and duration lookup. Nothing in the app starts such a task, so
 * only the callback is declared.
 */
class GeoTask {
    /**
     * Receives the result as "seconds,metres".
     */
    interface Geo {
        void setDouble(String result);
    }
}
