/*
 * Empty class with no fields, constructors or methods of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

public class BidResponsesOverView {
}
