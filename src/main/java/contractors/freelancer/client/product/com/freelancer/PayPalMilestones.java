/*
 * Declares an empty package-private class with no members.
 */
package contractors.freelancer.client.product.com.freelancer;

class PayPalMilestones{
}
