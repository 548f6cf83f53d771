/*
 * Declares HirerRequest, a public class with no fields or methods.
 */
package contractors.freelancer.client.product.com.freelancer;

public class HirerRequest {
}
