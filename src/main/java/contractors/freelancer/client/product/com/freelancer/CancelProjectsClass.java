package contractors.freelancer.client.product.com.freelancer;

/**
 * One cancelled project row.
 */
class CancelProjectsClass extends AllPublishedProjectsClass {
}
