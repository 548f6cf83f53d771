package contractors.freelancer.client.product.com.freelancer;

import java.util.List;

/**
 * Callback that receives a list result.
 */
public abstract class AsyncListResponse {

    /**
     * Receives an untyped List; the receiver must know the element type.
     */
    public abstract void processFinish(List list);
}
