/*
 * Declares FeedBackHire, an empty class with no members.
 */
package contractors.freelancer.client.product.com.freelancer;

public class FeedBackHire{
}
