/*
 * Declares an empty package-private class with no fields or methods.
 */
package contractors.freelancer.client.product.com.freelancer;

class HirerImagesAdapter {
}
