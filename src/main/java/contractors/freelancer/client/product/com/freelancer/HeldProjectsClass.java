package contractors.freelancer.client.product.com.freelancer;

/**
 * One held project row.
 */
class HeldProjectsClass extends AllPublishedProjectsClass {
}
