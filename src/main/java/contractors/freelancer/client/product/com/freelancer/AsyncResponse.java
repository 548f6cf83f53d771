package contractors.freelancer.client.product.com.freelancer;

/**
 * Interface is used to call the onPostExecute result of the AsyncTask to the main view (activity).
 */
public interface AsyncResponse {
    /**
     * Receives null when the task could not parse a count; the shown caller ignores the returned
     * int.
     */
    int processFinish(Integer result);
}
